/*
 * Scores the similarity of two terms in an OntologyGraphModel by one of five measures picked by a
 * byte constant. evaluate gets every path from each term to its root through GraphPath and returns
 * 0 when the two first paths end at different roots. Otherwise N is the root's count plus one, and
 * a term's probability is its own count plus one over N, with counts read from the model's map.
 * findLatestCommonAncestor and getMaxInformationIndexes choose one shared ancestor as a (row,
 * position) pair into the second term's paths; ZZL, RESNIK, JIANG and LIN use that pair, while CAO
 * uses the whole ancestor sets.
 */
package cytoscape.PFPPipeline.GOParser.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import org._3pq.jgrapht.graph.SimpleDirectedGraph;

public class Similarity
{
	public static final byte ZZL = 0;

	public static final byte RESNIK = 1;

	//2logP(lca) - (logP(a) + logP(b))
	public static final byte JIANG = 2;

	//2logP(lca) / (logP(a) + logP(b))
	public static final byte LIN = 3;

	public static final byte CAO = 4;

	public static double evaluate(OntologyGraphModel graphModel, Object obj1, Object obj2,
			byte type)
	{
		SimpleDirectedGraph subGraph = graphModel.getGraph();
		HashMap nodeChildNumberMap = graphModel.getNodeChildNumberMap();
		Object[][] aPath = GraphPath.getPath2Root(subGraph, obj1);
		Object[][] bPath = GraphPath.getPath2Root(subGraph, obj2);
		// The last element of path row 0 is taken as the root, so only the first path of each term
		// decides whether the roots match.
		Object root1 = aPath[0][aPath[0].length - 1];
		Object root2 = bPath[0][bPath[0].length - 1];

		if (!root1.equals(root2))
		{
			System.out.println(obj1 + "\t" + obj2);
			return 0;
		}
		double graphNodeNumber = ((Integer) nodeChildNumberMap.get(root1))
				.floatValue() + 1;
		int[] lcaIndexes = findLatestCommonAncestor(aPath, bPath, subGraph,
				nodeChildNumberMap);

		switch (type)
		{
		case ZZL:
			return zzl(aPath, bPath, lcaIndexes[0], lcaIndexes[1]);
		// Example: the ancestor has 9 nodes below it and the root 99, so N is 100 and the result
		// is -ln(10/100), about 2.303.
		case RESNIK:
			return -Math.log((((Integer) nodeChildNumberMap
					.get(bPath[lcaIndexes[0]][lcaIndexes[1]])).floatValue() + 1)
					/ graphNodeNumber);
		case JIANG:
			return jiang(subGraph, nodeChildNumberMap,
					bPath[lcaIndexes[0]][lcaIndexes[1]], obj1, obj2,
					graphNodeNumber);
		case LIN:
			return lin(subGraph, nodeChildNumberMap,
					bPath[lcaIndexes[0]][lcaIndexes[1]], obj1, obj2,
					graphNodeNumber);
		case CAO:
			return cao(nodeChildNumberMap, aPath, bPath, obj1, obj2,
					graphNodeNumber);

		}
		return 0;
	}

	/**
	 * dim1 and dim2 locate the common ancestor in bPath, and size is the length of that row's tail
	 * from the ancestor to the root. Only aPath rows that end in the same tail, checked element by
	 * element from the ancestor on, are kept, and the longest of them is used.
	 */
	private static float zzl(Object[][] aPath, Object[][] bPath, int dim1,
			int dim2)
	{
		int size = bPath[dim1].length - dim2;
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
		int start;
		for (int i = 0; i < aPath.length; i++)
		{
			// start is the position the ancestor must hold in row i if the row ends with that
			// tail; it is negative when the row is too short.
			start = aPath[i].length - size;
			if (start > -1 && aPath[i][start].equals(bPath[dim1][dim2]))
				map.put(i, start);
		}

		Object[] keys = map.keySet().toArray();
		int[] indexes = new int[keys.length];

		for (int i = 0; i < keys.length; i++)
		{
			indexes[i] = ((Integer) keys[i]).intValue();
			boolean hit = true;

			for (int m = map.get(keys[i]).intValue(), n = dim2; m < aPath[indexes[i]].length
					&& n < bPath[dim1].length; m++, n++)
			{
				if (!aPath[indexes[i]][m].equals(bPath[dim1][n]))
				{
					hit = false;
					break;
				}
			}

			if (!hit)
				indexes[i] = -1;
		}

		// get the longest arm
		int index = -1;
		int maxPathNumber = 0;
		for (int i = 0; i < indexes.length; i++)
			if (indexes[i] > -1 && maxPathNumber < aPath[indexes[i]].length)
			{
				maxPathNumber = aPath[indexes[i]].length;
				index = indexes[i];
			}
		if( index < 0 )
		{
			System.out.println("Error!");
			return 0f ;
		}

		// Each weight is 1/2^length. With an aPath row of 4, a bPath row of 3 and a tail of 2, the
		// result is 2/4 - 1/16 - 1/8 = 0.3125.
		float d1 = (float) (1f / (2f * Math.pow(2, aPath[index].length - 1)));
		float d2 = (float) (1f / (2f * Math.pow(2, bPath[dim1].length - 1)));
		float d0 = (float) (1f / (2f * Math.pow(2, size - 1)));

		return 2 * d0 - d1 - d2;
	}

	/**
	 * Example: the ancestor has count 9, the two terms have counts 1 and 3, and N is 100. Then 2
	 * ln 0.1 is -4.605 and ln 0.02 + ln 0.04 is -7.131, giving about 0.646.
	 */
	private static double lin(SimpleDirectedGraph graph,
			HashMap nodeChildNumberMap, Object latestCommonAncestor,
			Object obj1, Object obj2, double rootChildrenNum)
	{
		double pc = (((Integer) nodeChildNumberMap.get(latestCommonAncestor))
				.floatValue() + 1)
				/ rootChildrenNum;
		double pc1 = (((Integer) nodeChildNumberMap.get(obj1)).floatValue() + 1)
				/ rootChildrenNum;
		double pc2 = (((Integer) nodeChildNumberMap.get(obj2)).floatValue() + 1)
				/ rootChildrenNum;
		return (2 * Math.log(pc) / (Math.log(pc1) + Math.log(pc2)));
	}

	/**
	 * Uses the same probabilities as lin but subtracts instead of dividing; with the numbers from
	 * lin, -4.605 + 7.131 gives about 2.526.
	 */
	private static double jiang(SimpleDirectedGraph graph,
			HashMap nodeChildNumberMap, Object latestCommonAncestor,
			Object obj1, Object obj2, double rootChildrenNum)
	{
		double pc = (((Integer) nodeChildNumberMap.get(latestCommonAncestor))
				.floatValue() + 1)
				/ rootChildrenNum;
		double pc1 = (((Integer) nodeChildNumberMap.get(obj1)).floatValue() + 1)
				/ rootChildrenNum;
		double pc2 = (((Integer) nodeChildNumberMap.get(obj2)).floatValue() + 1)
				/ rootChildrenNum;
		return 2 * Math.log(pc) - (Math.log(pc1) + Math.log(pc2));
	}

	/**
	 * Divides the summed information -ln p of the nodes that lie on paths of both terms by the sum
	 * over nodes on either term's paths. The root adds 0 to both sums. Example: paths {a, p, r}
	 * and {b, p, r} give info(p) / (info(a) + info(b) + info(p)).
	 */
	private static double cao(HashMap nodeChildNumberMap,
			Object[][] aPath, Object[][] bPath, Object obj1, Object obj2,
			double rootChildrenNum)
	{
		HashSet<Object> aSet = new HashSet<Object>();
		HashSet<Object> bSet = new HashSet<Object>();

		for (int i = 0; i < aPath.length; i++)
		{
			for (int j = 0; j < aPath[i].length; j++)
			{
				aSet.add(aPath[i][j]);
			}
		}

		for (int i = 0; i < bPath.length; i++)
		{
			for (int j = 0; j < bPath[i].length; j++)
			{
				bSet.add(bPath[i][j]);
			}
		}

		Object[] values = aSet.toArray();
		HashSet<Object> commonParentSet = new HashSet<Object> ();
		for( int i = 0; i < values.length; i++ )
		{
			if( bSet.contains(values[i]) )
				commonParentSet.add(values[i]) ;
		}
		
		HashSet<Object> allSet = new HashSet<Object>();
		allSet.addAll(aSet);
		allSet.addAll(bSet);
		
		double commonInfo = 0;
		values = commonParentSet.toArray();
		for( int j = 0; j < values.length; j++ )
		{
			double probability = ( ( (Integer) nodeChildNumberMap.get( values[j] ) ).floatValue() + 1 ) / rootChildrenNum ;
			commonInfo += -Math.log( probability ) ;
		}
		
		double allInfo = 0;
		values = allSet.toArray();
		for( int j = 0; j < values.length; j++ )
		{
			double probability = ( ( (Integer) nodeChildNumberMap.get( values[j] ) ).floatValue() + 1 ) / rootChildrenNum ;
			allInfo += -Math.log( probability ) ;
		}
		return commonInfo/allInfo ;
	}

	/**
	 * For each bPath row, the scan runs from the root end toward the term, so map keeps the
	 * smallest position whose node also lies on some aPath row. Rows with the longest tail from
	 * that node to the end are kept as (row, position) pairs, two ints per row, for
	 * getMaxInformationIndexes to choose from. Example: rows [b, x, p, r] and [b, q, r] with p and
	 * r shared give position 2 in both and tails of 2 and 1, so only row 0 with node p remains.
	 */
	private static int[] findLatestCommonAncestor(Object[][] aPath,
			Object[][] bPath, SimpleDirectedGraph graph,
			HashMap nodeChildNumberMap)
	{
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
		HashSet<Object> set = new HashSet<Object>();
		for (int i = 0; i < aPath.length; i++)
			for (int j = 0; j < aPath[i].length; j++)
				set.add(aPath[i][j]);

		for (int i = 0; i < bPath.length; i++)
			for (int j = bPath[i].length - 1; j > -1; j--)
				if (set.contains(bPath[i][j]))
					map.put(i, j);

		Object[] values = map.keySet().toArray();
		int maxCommonPathLength = 0;
		Vector<Object> vector = new Vector<Object>();

		for (int i = 0; i < values.length; i++)
		{
			int commonPathLength = (bPath[((Integer) values[i]).intValue()].length - map
					.get(values[i]).intValue());
			if (maxCommonPathLength < commonPathLength)
			{
				vector.clear();
				vector.add(values[i]);
				maxCommonPathLength = commonPathLength;
			} else
			{
				if (maxCommonPathLength == commonPathLength)
					vector.add(values[i]);
			}
		}

		int[] array = new int[vector.size() * 2];
		values = vector.toArray();
		for (int i = 0; i < array.length; i = i + 2)
		{
			array[i] = ((Integer) values[i / 2]).intValue();
			array[i + 1] = map.get(values[i / 2]).intValue();
		}

		return getMaxInformationIndexes(bPath, array, nodeChildNumberMap);
	}

	//picks the index pair whose node has the fewest descendants, so the most information,
	//preferring the longer path on ties
	private static int[] getMaxInformationIndexes(Object[][] path,
			int[] indexes, HashMap nodeChildNumberMap)
	{
		// Since every count+1 is below Float.MAX_VALUE, the first pair always replaces dim. An
		// empty index list returns {-1,-1}.
		float minCount = Float.MAX_VALUE;
		int[] dim = { -1, -1 };
		int count;
		for (int i = 0; i < indexes.length; i = i + 2)
		{
			count = ((Integer) nodeChildNumberMap
					.get(path[indexes[i]][indexes[i + 1]])).intValue() + 1;
			if (count < minCount)
			{
				dim[0] = indexes[i];
				dim[1] = indexes[i + 1];
				minCount = count;
			} else
			{
				if (minCount == count
						&& path[dim[0]].length < path[indexes[i]].length)
				{
					dim[0] = indexes[i];
					dim[1] = indexes[i + 1];
				}
			}
		}
		return dim;
	}
}
