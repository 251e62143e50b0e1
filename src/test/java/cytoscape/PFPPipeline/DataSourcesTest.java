/*
 * Checks the lookups the scoring and GO steps rest on: annotation and motif queries against
 * UniProt text entries, and the paths SearchOntology builds from Pipeline.goAnnotations through
 * the ontology it loads on first use. getAnnotations turns a failed lookup into an empty list,
 * whereas searchMotifs passes the IOException on, so the same unknown entry is tested both ways.
 */
package cytoscape.PFPPipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cytoscape.PFPPipeline.GOParser.SearchOntology;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the PIS and GO steps rest on, on the stand-in services' data and the shipped ontology.
 */
public class DataSourcesTest {
	/**
	 * Runs once before every test of the class, so all tests reach the same started services.
	 */
	@BeforeClass
	public static void startServices() throws IOException {
		Services.start();
	}

	@Test
	public void annotationsAreTheMolecularFunctionLines() {
		// P05019's entry also has a P: line
		assertEquals(Arrays.asList("0005179", "0008083", "0005158"), UniProtQueryTool.getAnnotations("P05019"));
		assertTrue(UniProtQueryTool.getAnnotations("P99999").isEmpty());
	}

	@Test
	public void motifsAreThePrositeAccessions() throws IOException {
		assertEquals(Arrays.asList("PS00299", "PS50053"), new Motifs().searchMotifs("P62987"));
	}

	@Test(expected = IOException.class)
	public void motifsOfAnUnknownEntryThrow() throws IOException {
		new Motifs().searchMotifs("P99999");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pathsRunFromEachTermToTheMolecularFunctionRoot() throws IOException {
		// 0019825 is_a 0005488 and part_of 0005344; 0001948 is an alt id of 0005515; 9999999 is
		// not in the ontology
		Pipeline.goAnnotations = new ArrayList[] { new ArrayList<String>(Arrays.asList("0019825", "9999999")),
				new ArrayList<String>(), new ArrayList<String>(Arrays.asList("0001948")) };
		SearchOntology.getPaths();
		// There is one entry per annotation list, the empty one included, so positions match
		// Pipeline.goAnnotations.
		assertEquals(3, SearchOntology.interactorPaths.size());
		assertEquals(new HashSet<Object>(Arrays.asList(Arrays.asList("0019825", "0005488", "0003674"),
				Arrays.asList("0019825", "0005344", "0140104", "0003674"))),
				new HashSet<Object>(SearchOntology.interactorPaths.get(0)));
		assertTrue(SearchOntology.interactorPaths.get(1).isEmpty());
		// The alt id resolves to its main term, so the path starts at 0005515 rather than 0001948.
		assertEquals(Arrays.asList(Arrays.asList("0005515", "0005488", "0003674")), SearchOntology.interactorPaths.get(2));
		assertEquals("oxygen binding", SearchOntology.id2Name("0019825"));
	}
}
