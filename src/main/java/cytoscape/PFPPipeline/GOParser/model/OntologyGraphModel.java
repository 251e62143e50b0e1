/*
 * Builds a directed graph of ontology terms from an id-to-term map and answers questions about it.
 * Each is_a and part_of link becomes an edge from the parent to the child. The constructor runs
 * init, then removeObsolete, then stores for every remaining vertex the size of what
 * GraphPath.getLowerSubNodes returns. Similarity reads that count map through
 * getNodeChildNumberMap, so the map must be filled before any evalSimilarity call. Path,
 * common-parent and subgraph queries hand the traversal to GraphPath, and loadGoDefinition turns a
 * definition file into the map the constructor takes.
 */
package cytoscape.PFPPipeline.GOParser.model;

import cytoscape.PFPPipeline.GOParser.term.GO_term;
import cytoscape.PFPPipeline.GOParser.term.OBOGo_term;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org._3pq.jgrapht.graph.SimpleDirectedGraph;

public class OntologyGraphModel
{
	/**
	 * Terms that had no edge at all once the graph was built; they are removed from graph, so
	 * evalSimilarity returns -1 for them.
	 */
	private HashSet<GO_term> obsoleteSet;

	private SimpleDirectedGraph graph;

	/**
	 * Per term, the number of nodes GraphPath.getLowerSubNodes finds below it; Similarity turns
	 * count+1 over the root's count+1 into a probability.
	 */
	private HashMap<GO_term, Integer> nodeChildNumberMap;

	public OntologyGraphModel(HashMap<String, GO_term> map) throws GoException
	{
		graph = init(map);
		// Runs before the counting loop, so isolated terms get no entry in nodeChildNumberMap.
		obsoleteSet = removeObsolete();
		nodeChildNumberMap = new HashMap<GO_term, Integer>();
		Iterator iter = graph.vertexSet().iterator();

		while (iter.hasNext())
		{
			Object vertex = iter.next();
			if (vertex instanceof GO_term)
				nodeChildNumberMap.put((GO_term) vertex, GraphPath
						.getLowerSubNodes(graph, vertex).size());
		}
	}

	/**
	 * Every term is added as a vertex before any edge, because an edge needs both endpoints in the
	 * graph. A parent id missing from goMap gives a null source. Any exception while adding edges
	 * is rethrown as GoException carrying the source and target being handled at that moment.
	 */
	private SimpleDirectedGraph init(HashMap<String, GO_term> goMap)
			throws GoException
	{
		SimpleDirectedGraph g = new SimpleDirectedGraph();
		Vector<String> parents;
		GO_term sourceTerm = null;
		GO_term targetTerm = null;
		try
		{
			GO_term[] nodes = goMap.values().toArray(new GO_term[0]);

			for (int i = 0; i < nodes.length; i++)
				g.addVertex(nodes[i]);

			for (int i = 0; i < nodes.length; i++)
			{
				targetTerm = nodes[i];
				parents = targetTerm.getIs_a();
				if (parents != null)
					for (int j = 0; j < parents.size(); j++)
					{
						sourceTerm = goMap.get(parents.get(j));
						g
								.addEdge(new OntologyEdge(
										sourceTerm, targetTerm, "is_a"));
					}

				parents = targetTerm.getPart_of();
				if (parents != null)
					for (int j = 0; j < parents.size(); j++)
					{
						sourceTerm = goMap.get(parents.get(j));
						g
								.addEdge(new OntologyEdge(
										sourceTerm, targetTerm, "part_of"));
					}
			}
		} catch (Exception e)
		{
			System.out.println("The problems exists in!" + targetTerm + "**" + sourceTerm + "\n" + e);
			throw new GoException(sourceTerm, targetTerm);
		}
		return g;
	}

	private HashSet<GO_term> removeObsolete()
	{
		HashSet<GO_term> _obsoleteSet = new HashSet<GO_term>();
		// The vertices are copied to an array first, because removing vertices while iterating the
		// live vertex set would break the iteration.
		Object[] vertexs = graph.vertexSet().toArray();
		for (int i = 0; i < vertexs.length; i++)
			if (graph.inDegreeOf(vertexs[i]) == 0
					&& graph.outDegreeOf(vertexs[i]) == 0)
			{
				if (vertexs[i] instanceof GO_term)
					_obsoleteSet.add((GO_term) vertexs[i]);
				graph.removeVertex(vertexs[i]);
			}
		return _obsoleteSet;
	}

	/**
	 * A level of 0 takes every ancestor or descendant, a positive level takes that many steps, and
	 * a negative level skips that direction. Both directions fill the same subGraph, so
	 * buildSubGraph(list, 2, 0) holds the terms, their parents and grandparents, and all their
	 * descendants.
	 */
	public SimpleDirectedGraph buildSubGraph(ArrayList<Object> goTerms,
			int parentLevel, int childLevel)
	{
		SimpleDirectedGraph subGraph = new SimpleDirectedGraph();

		if (parentLevel == 0)
			getAllSubGraph(goTerms, subGraph, true);
		else if (parentLevel > 0)
			getPartSubGraph(goTerms, subGraph, parentLevel, true);

		if (childLevel == 0)
			getAllSubGraph(goTerms, subGraph, false);
		else if (childLevel > 0)
			getPartSubGraph(goTerms, subGraph, childLevel, false);

		return subGraph;
	}

	/**
	 * GraphPath.getCommonElements builds up one value per node in map over all the given terms;
	 * only nodes whose value is above 1 are returned.
	 */
	public HashSet<Object> getCommonParents(ArrayList goTerms)
	{
		HashMap<Object, Integer> map = new HashMap<Object, Integer>();
		HashSet<Object> commonSet = new HashSet<Object>();
		for (int i = 0; i < goTerms.size(); i++)
		{
			Object[][] nodePath = GraphPath.getPath2Root(graph, goTerms.get(i));
			GraphPath.getCommonElements(nodePath, map);
		}
		Object[] commonObjs = map.keySet().toArray();
		int value;
		for (int i = 0; i < commonObjs.length; i++)
		{
			value = map.get(commonObjs[i]).intValue();
			if (value > 1)
				commonSet.add(commonObjs[i]);
		}
		return commonSet;
	}

	public double evalSimilarity(GO_term node1, GO_term node2)
	{
		return evalSimilarity(node1,node2,Similarity.CAO);
	}

	/**
	 * Returns -1 when either term is null or is not a vertex, which includes terms dropped as
	 * isolated; otherwise type selects the measure in Similarity.
	 */
	public double evalSimilarity(GO_term node1, GO_term node2, byte type)
	{
		if (node1 == null || node2 == null)
			return -1f;

		if (graph.containsVertex(node1) && graph.containsVertex(node2))
			return Similarity.evaluate(this, node1, node2, type);
		return -1f;
	}

	public Object[][] getPathsOfNode2Root(GO_term node)
	{
		return GraphPath.getPath2Root(graph, node);
	}

	public boolean inOnePathway(GO_term node1, GO_term node2)
	{
		return GraphPath.related(graph, node1, node2);
	}

	public HashMap getPathsBetweenNodes(GO_term node1, GO_term node2)
	{
		return GraphPath.getPath2Node(graph, node1, node2);
	}

	/**
	 * Gathers the seeds plus every node GraphPath finds above them (toParent) or below them, then
	 * copies each node's incoming or outgoing edges from graph. Vertices go in first so that every
	 * copied edge already has both endpoints in subGraph.
	 */
	private void getAllSubGraph(ArrayList<Object> goids,
			SimpleDirectedGraph subGraph, boolean toParent)
	{
		HashSet<Object> nodeSet = new HashSet<Object>();
		nodeSet.addAll(goids);

		if (toParent)
			for (int i = 0; i < goids.size(); i++)
				nodeSet.addAll(GraphPath.getUpperSubNodes(graph, goids.get(i)));
		else
			for (int i = 0; i < goids.size(); i++)
				nodeSet.addAll(GraphPath.getLowerSubNodes(graph, goids.get(i)));

		subGraph.addAllVertices(nodeSet);

		Object[] nodes = nodeSet.toArray();
		if (toParent)
		{
			for (int i = 0; i < nodes.length; i++)
				subGraph.addAllEdges(graph.incomingEdgesOf(nodes[i]));
		} else
		{
			for (int i = 0; i < nodes.length; i++)
				subGraph.addAllEdges(graph.outgoingEdgesOf(nodes[i]));
		}
	}

	/**
	 * Walks level steps outward, breadth first: nodeSet holds the current frontier and is cleared
	 * and refilled with the nodes one edge further on. Example: level 2 toward parents from term T
	 * adds T's parents with their edges, then the grandparents with theirs.
	 */
	private void getPartSubGraph(ArrayList<Object> goids,
			SimpleDirectedGraph subGraph, int level, boolean toParent)
	{
		HashSet<Object> nodeSet = new HashSet<Object>();
		nodeSet.addAll(goids);
		subGraph.addAllVertices(goids);
		Object[] vectexes;
		Object[] edges;

		for (int i = 0; i < level; i++)
		{
			vectexes = nodeSet.toArray();
			nodeSet.clear();
			for (int m = 0; m < vectexes.length; m++)
			{

				if (toParent)
					edges = graph.incomingEdgesOf(vectexes[m]).toArray();
				else
					edges = graph.outgoingEdgesOf(vectexes[m]).toArray();

				for (int n = 0; n < edges.length; n++)
				{
					Object obj;
					if (toParent)
						obj = ((OntologyEdge) edges[n]).getSource();
					else
						obj = ((OntologyEdge) edges[n]).getTarget();
					nodeSet.add(obj);
					// The far endpoint is added before the edge so that both endpoints exist in
					// subGraph.
					subGraph.addVertex(obj);
					subGraph.addEdge((OntologyEdge) edges[n]);
				}
			}
		}
	}

	/**
	 * Vertices with no incoming edge in the given graph; in a partial subgraph these can be inner
	 * terms of the full ontology.
	 */
	public static Object[] getRoots(SimpleDirectedGraph subGraph)
	{
		Object[] vertexs = subGraph.vertexSet().toArray();
		Vector<Object> subRoot = new Vector<Object>();
		for (int i = 0; i < vertexs.length; i++)
			if (subGraph.incomingEdgesOf(vertexs[i]).size() == 0)
				subRoot.add(vertexs[i]);

		return subRoot.toArray();
	}

	/**
	 * Vertices with no outgoing edge in the given graph, counterpart of getRoots.
	 */
	public static Object[] getLeave(SimpleDirectedGraph subGraph)
	{
		Object[] vertexs = subGraph.vertexSet().toArray();
		Vector<Object> leave = new Vector<Object>();
		for (int i = 0; i < vertexs.length; i++)
			if (subGraph.outgoingEdgesOf(vertexs[i]).size() == 0)
				leave.add(vertexs[i]);

		return leave.toArray();
	}

	public SimpleDirectedGraph getGraph()
	{
		return graph;
	}

	public HashMap<GO_term, Integer> getNodeChildNumberMap()
	{
		return nodeChildNumberMap;
	}

	public HashSet<GO_term> getObsoleteSet()
	{
		return obsoleteSet;
	}

	/**
	 * Only the OBO type creates a parser. For any other type the parser stays null, the call on it
	 * fails inside the try, and the GoException below is thrown, as it is for a parse failure or
	 * an empty map.
	 */
	public static HashMap<String, GO_term> loadGoDefinition(
			File definition, String idPatternStr, String idPrefixStr,
			String connectStr, GoParser.OntologyDefineType ontologyType) throws GoException
	{
		GoParser parser = null;
		HashMap<String, GO_term> goMap = null;

		try
		{
			if (ontologyType.equals(GoParser.OntologyDefineType.OBO))
				parser = new OboGoParser(idPatternStr, idPrefixStr,
						connectStr, definition);
			goMap = parser.getTermMap();
		} catch (Exception e)
		{
			goMap = null;
		}

		if (parser == null || goMap == null || goMap.size() == 0)
		{
			throw new GoException(definition, ontologyType);
		}

		if (ontologyType == GoParser.OntologyDefineType.OBO)
		{
			// Keys are copied to an array first because the loop adds new keys to goMap. Each
			// alternative id is mapped to the same term object, so one term can sit under several
			// keys. A failure part way through is printed and the partly extended map is returned.
			String[] gos = goMap.keySet().toArray(new String[0]);
			try
			{
				OBOGo_term term;
				for (int i = 0; i < gos.length; i++)
				{
					term = (OBOGo_term) goMap.get(gos[i]);
					if (term.getAlt_id() != null && term.getAlt_id().size() > 0)
						for (int j = 0; j < term.getAlt_id().size(); j++)
							goMap.put(term.getAlt_id().get(j), term);
				}
			} catch (Exception e)
			{
				System.out.println(e);
			}
		}
		return goMap;
	}
}
