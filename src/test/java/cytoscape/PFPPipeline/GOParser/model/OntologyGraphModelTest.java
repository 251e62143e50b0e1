/*
 * Checks the ontology model end to end: loadGoDefinition reads OBO text into an id-to-term map,
 * the OntologyGraphModel constructor builds the parent-to-child graph from that map, and the tests
 * query paths, descendant counts, similarity scores, common parents, subgraphs and failures. Each
 * test starts from a map and model loaded afresh from a temporary file, and two tests swap in
 * extended text. The helpers turn returned paths into sets of id lists, so the order of the paths
 * is ignored while the order inside each path is checked.
 */
package cytoscape.PFPPipeline.GOParser.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cytoscape.PFPPipeline.GOParser.term.GO_term;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org._3pq.jgrapht.graph.SimpleDirectedGraph;
import org.junit.Before;
import org.junit.Test;

/**
 * The ontology model on a small OBO text: 1 is the root, 2 and 3 its children, 4 is_a 2 and
 * part_of 3 (alt id 40), 5 is_a 4, 6 is_a 3 and 7 is obsolete.
 */
public class OntologyGraphModelTest {
	/**
	 * The format-version line and the [Typedef] stanza lie outside any [Term], so the parser skips
	 * them, and the [Typedef] header also ends term 7.
	 */
	private static final String OBO = "format-version: 1.2\n\n"
			+ "[Term]\nid: GO:0000001\nname: root\n\n"
			+ "[Term]\nid: GO:0000002\nname: two\nis_a: GO:0000001 ! root\n\n"
			+ "[Term]\nid: GO:0000003\nname: three\nis_a: GO:0000001 ! root\n\n"
			+ "[Term]\nid: GO:0000004\nname: four\nalt_id: GO:0000040\nis_a: GO:0000002 ! two\n"
			+ "relationship: part_of GO:0000003 ! three\n\n"
			+ "[Term]\nid: GO:0000005\nname: five\nis_a: GO:0000004 ! four\n\n"
			+ "[Term]\nid: GO:0000006\nname: six\nis_a: GO:0000003 ! three\n\n"
			+ "[Term]\nid: GO:0000007\nname: seven\nis_obsolete: true\n\n"
			+ "[Typedef]\nid: part_of\nname: part of\n";

	private HashMap<String, GO_term> map;
	private OntologyGraphModel model;

	@Before
	public void load() throws Exception {
		map = OntologyGraphModel.loadGoDefinition(write(OBO), "GO:\\d{7}", "GO", ":", GoParser.OntologyDefineType.OBO);
		model = new OntologyGraphModel(map);
	}

	@Test
	public void loadKeysTermsByIdAndBuildsTheGraph() {
		assertEquals("four", map.get("0000004").getName());
		assertSame(map.get("0000004"), map.get("0000040"));
		// Term 7 is obsolete and stays out of the graph, leaving six vertices and the six edges
		// 2-1, 3-1, 4-2, 4-3, 5-4 and 6-3.
		assertEquals(new HashSet<GO_term>(Arrays.asList(term(7))), model.getObsoleteSet());
		assertEquals(6, model.getGraph().vertexSet().size());
		assertEquals(6, model.getGraph().edgeSet().size());
		// The child numbers count all descendants, not only direct children: the root has 2 to 6,
		// and 3 has 4, 5 and 6.
		assertEquals(Integer.valueOf(5), model.getNodeChildNumberMap().get(term(1)));
		assertEquals(Integer.valueOf(3), model.getNodeChildNumberMap().get(term(3)));
		assertEquals(Integer.valueOf(0), model.getNodeChildNumberMap().get(term(5)));
	}

	@Test
	public void pathsToTheRootStartAtTheTerm() {
		// Term 5 reaches the root over both parents of 4, and the root alone gives a single path
		// of length one.
		assertEquals(expected(ids(5, 4, 2, 1), ids(5, 4, 3, 1)), paths(model.getPathsOfNode2Root(term(5))));
		assertEquals(expected(ids(1)), paths(model.getPathsOfNode2Root(term(1))));
	}

	@Test
	public void similarityUsesTheDescendantCounts() {
		// probabilities (descendants + 1) / 6: 1 -> 1, 2 -> 3/6, 3 -> 4/6, 4 -> 2/6, 5 and 6 -> 1/6
		double shared = Math.log(1.5);
		// shared sums -log p over the common ancestors 3 and 1, where the root adds log 1 = 0; all
		// sums it over 1 to 6, every term at or above 5 or 6.
		double all = Math.log(2) + Math.log(1.5) + Math.log(3) + 2 * Math.log(6);
		assertEquals(shared / all, model.evalSimilarity(term(5), term(6)), 1e-9);
		// the lowest common ancestor of 5 and 6 is 3
		assertEquals(Math.log(1.5), model.evalSimilarity(term(5), term(6), Similarity.RESNIK), 1e-6);
		// Lin divides twice log p(3) by log p(5) + log p(6), and with both of those at 1/6 this
		// reduces to the ratio below.
		assertEquals(Math.log(4.0 / 6) / Math.log(1.0 / 6), model.evalSimilarity(term(5), term(6), Similarity.LIN), 1e-6);
		// An obsolete term, which is not in the graph, and a null term both score -1 instead of
		// throwing.
		assertEquals(-1, model.evalSimilarity(term(7), term(5)), 0);
		assertEquals(-1, model.evalSimilarity(null, term(5)), 0);
	}

	@Test
	public void similarityTakesTheMostInformativeOfEqualCommonAncestors() throws Exception {
		// 8 is_a 2 and 3, which stand at the same depth above 5 and 8; 2 has fewer descendants
		map = OntologyGraphModel.loadGoDefinition(write(OBO + "\n[Term]\nid: GO:0000008\nis_a: GO:0000002\nis_a: GO:0000003\n"),
				"GO:\\d{7}", "GO", ":", GoParser.OntologyDefineType.OBO);
		// Resnik picks 2 over 3 because log(7/4) is larger than log(7/5).
		model = new OntologyGraphModel(map);
		// probabilities (descendants + 1) / 7: 2 -> 4/7, 3 -> 5/7
		assertEquals(Math.log(7.0 / 4), model.evalSimilarity(term(5), term(8), Similarity.RESNIK), 1e-6);
	}

	/**
	 * Paths 5-4-2-1, 5-4-3-1 and 6-3-1 put 5, 4 and 3 in two paths and 1 in three, while 2 and 6
	 * stand in one each, so a common parent is a node counted in more than one path.
	 */
	@Test
	public void commonParentsStandInMoreThanOnePath() {
		// 5 has two paths, so 5 and 4 count twice as well as 3 and the root
		assertEquals(new HashSet<Object>(Arrays.asList(term(1), term(3), term(4), term(5))),
				model.getCommonParents(new ArrayList<Object>(Arrays.asList(term(5), term(6)))));
		// Paths 2-1 and 6-3-1 share only the root.
		assertEquals(new HashSet<Object>(Arrays.asList(term(1))),
				model.getCommonParents(new ArrayList<Object>(Arrays.asList(term(2), term(6)))));
	}

	@Test
	public void subGraphTakesTheLevelsAsked() {
		// The second argument is levels up and the third levels down: 1 stops at the parents 2 and
		// 3, 0 takes every level and -1 takes none, so the second graph ends at 4 itself.
		SimpleDirectedGraph oneUpAllDown = model.buildSubGraph(new ArrayList<Object>(Arrays.asList(term(4))), 1, 0);
		assertEquals(set(term(2), term(3)), set(OntologyGraphModel.getRoots(oneUpAllDown)));
		assertEquals(set(term(5)), set(OntologyGraphModel.getLeave(oneUpAllDown)));
		SimpleDirectedGraph allUpNoneDown = model.buildSubGraph(new ArrayList<Object>(Arrays.asList(term(4))), 0, -1);
		assertEquals(set(term(1)), set(OntologyGraphModel.getRoots(allUpNoneDown)));
		assertEquals(set(term(4)), set(OntologyGraphModel.getLeave(allUpNoneDown)));
	}

	@Test
	public void relatedTermsHavePathsBetweenThem() {
		// inOnePathway holds only when one term is an ancestor of the other; 5 and 6 merely share
		// the ancestor 3.
		assertTrue(model.inOnePathway(term(1), term(5)));
		assertFalse(model.inOnePathway(term(5), term(6)));
		assertEquals(expected(ids(5, 4, 2, 1), ids(5, 4, 3, 1)), paths(model.getPathsBetweenNodes(term(1), term(5)).values()));
		// Paths come lower term first, whichever order the arguments take.
		assertEquals(expected(ids(4, 3)), paths(model.getPathsBetweenNodes(term(4), term(3)).values()));
		assertTrue(model.getPathsBetweenNodes(term(5), term(6)).isEmpty());
	}

	@Test
	public void unreadableDefinitionsGiveGoException() throws IOException {
		// A missing file and a file without any [Term] both fail as GoException, not as
		// IOException or as an empty map.
		for (File file : new File[] { new File("no such file.obo"), write("format-version: 1.2\n") })
			try {
				OntologyGraphModel.loadGoDefinition(file, "GO:\\d{7}", "GO", ":", GoParser.OntologyDefineType.OBO);
				fail(file.getName());
			} catch (GoException e) {
			}
	}

	@Test(expected = GoException.class)
	public void isAToATermOutsideTheFileGivesGoException() throws Exception {
		// Term 8 names 9 as its parent, but 9 has no stanza, so loading and building the model
		// fails with GoException.
		new OntologyGraphModel(OntologyGraphModel.loadGoDefinition(write(OBO + "\n[Term]\nid: GO:0000008\nis_a: GO:0000009\n"),
				"GO:\\d{7}", "GO", ":", GoParser.OntologyDefineType.OBO));
	}

	private GO_term term(int number) {
		// Zero-pads the number to the seven digits that ids keep once "GO:" is stripped, e.g. 4
		// gives "0000004".
		return map.get(String.format("%07d", number));
	}

	private static List<String> ids(int... numbers) {
		List<String> ids = new ArrayList<String>();
		for (int number : numbers)
			ids.add(String.format("%07d", number));
		return ids;
	}

	@SafeVarargs
	private static Set<List<String>> expected(List<String>... paths) {
		return new HashSet<List<String>>(Arrays.asList(paths));
	}

	private static Set<List<String>> paths(Object[][] paths) {
		return paths(Arrays.asList(paths));
	}

	private static Set<List<String>> paths(Collection<?> paths) {
		Set<List<String>> ids = new HashSet<List<String>>();
		for (Object path : paths) {
			List<String> pathIds = new ArrayList<String>();
			for (Object term : (Object[]) path)
				pathIds.add(((GO_term) term).getId());
			ids.add(pathIds);
		}
		return ids;
	}

	private static Set<Object> set(Object... objects) {
		return new HashSet<Object>(Arrays.asList(objects));
	}

	private static File write(String text) throws IOException {
		File file = File.createTempFile("ontology", ".obo");
		file.deleteOnExit();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}
}
