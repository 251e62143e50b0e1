package cytoscape.PFPPipeline.GOParser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org._3pq.jgrapht.DirectedGraph;
import org._3pq.jgrapht.Edge;

/**
 * Walks in a graph whose edges run from parent to child.
 */
public class GraphPath
{
	/** All descendants of node. */
	public static HashSet<Object> getLowerSubNodes(DirectedGraph graph, Object node)
	{
		return reach(graph, node, false);
	}

	/** All ancestors of node. */
	public static HashSet<Object> getUpperSubNodes(DirectedGraph graph, Object node)
	{
		return reach(graph, node, true);
	}

	/**
	 * Breadth-first walk along incoming edges (up) or outgoing edges (down). A node is queued only
	 * the first time it is found, so the walk ends even on cycles. The start node is in the result
	 * only if a cycle leads back to it.
	 */
	private static HashSet<Object> reach(DirectedGraph graph, Object node, boolean up)
	{
		HashSet<Object> found = new HashSet<Object>();
		LinkedList<Object> queue = new LinkedList<Object>();
		queue.add(node);
		while (!queue.isEmpty())
		{
			Object current = queue.removeFirst();
			List edges = up ? graph.incomingEdgesOf(current) : graph.outgoingEdgesOf(current);
			for (int i = 0; i < edges.size(); i++)
			{
				Edge edge = (Edge) edges.get(i);
				Object next = up ? edge.getSource() : edge.getTarget();
				if (found.add(next))
					queue.add(next);
			}
		}
		return found;
	}

	/** Every path from node to a root, node first and root last. */
	public static Object[][] getPath2Root(DirectedGraph graph, Object node)
	{
		ArrayList<Object[]> paths = new ArrayList<Object[]>();
		// end is null here, so a path stops at any node without parents.
		walkUp(graph, node, null, new ArrayList<Object>(), paths);
		return paths.toArray(new Object[0][]);
	}

	/**
	 * Extends path by node and then by each of its parents, and keeps it when it reaches end, or
	 * a root when end is null.
	 */
	private static void walkUp(DirectedGraph graph, Object node, Object end,
			ArrayList<Object> path, ArrayList<Object[]> paths)
	{
		path.add(node);
		List edges = graph.incomingEdgesOf(node);
		// With end given, the walk stops at end even if end has parents. Branches that reach a
		// root without meeting end add nothing.
		if (node.equals(end) || (end == null && edges.isEmpty()))
			paths.add(path.toArray());
		else
			for (int i = 0; i < edges.size(); i++)
				walkUp(graph, ((Edge) edges.get(i)).getSource(), end, path, paths);
		// Removing the node added above lets each sibling branch extend the same prefix, and
		// leaves the caller's path as it was.
		path.remove(path.size() - 1);
	}

	/** Adds one to the count of each node for every path it stands in. */
	public static void getCommonElements(Object[][] paths, HashMap<Object, Integer> counts)
	{
		// Counts add to what the map already holds. For example, paths {5,4,2,1} and {5,4,3,1}
		// give 5, 4 and 1 a count of 2, and give 2 and 3 a count of 1.
		for (int i = 0; i < paths.length; i++)
			for (int j = 0; j < paths[i].length; j++)
			{
				Integer count = counts.get(paths[i][j]);
				counts.put(paths[i][j], count == null ? 1 : count + 1);
			}
	}

	/** True when one node is an ancestor of the other. */
	public static boolean related(DirectedGraph graph, Object node1, Object node2)
	{
		// A node is not related to itself, because neither ancestor set contains its own start
		// node.
		return getUpperSubNodes(graph, node1).contains(node2)
				|| getUpperSubNodes(graph, node2).contains(node1);
	}

	/**
	 * Every directed path between the two nodes, keyed 0, 1, ..., each with the lower node first;
	 * empty when neither is an ancestor of the other.
	 */
	public static HashMap<Integer, Object[]> getPath2Node(DirectedGraph graph, Object node1, Object node2)
	{
		// When neither node is an ancestor of the other, node1 stays lower and the upward walk
		// never meets node2, so the map is empty.
		Object lower = node1, upper = node2;
		if (getUpperSubNodes(graph, node2).contains(node1))
		{
			lower = node2;
			upper = node1;
		}
		ArrayList<Object[]> paths = new ArrayList<Object[]>();
		// Equal nodes give no path.
		if (!lower.equals(upper))
			walkUp(graph, lower, upper, new ArrayList<Object>(), paths);
		HashMap<Integer, Object[]> map = new HashMap<Integer, Object[]>();
		for (int i = 0; i < paths.size(); i++)
			map.put(i, paths.get(i));
		return map;
	}
}
