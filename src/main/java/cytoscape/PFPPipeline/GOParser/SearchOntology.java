package cytoscape.PFPPipeline.GOParser;

import cytoscape.PFPPipeline.Pipeline;
import cytoscape.PFPPipeline.GOParser.model.GoException;
import cytoscape.PFPPipeline.GOParser.model.GoParser;
import cytoscape.PFPPipeline.GOParser.model.OntologyGraphModel;
import cytoscape.PFPPipeline.GOParser.term.GO_term;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Finds the paths of the filtered interactors' GO annotations to the molecular function root in
 * the Gene Ontology file shipped beside this class, which is read once.
 */
public class SearchOntology {
	/**
	 * Id of the molecular function root, without "GO:". getPaths keeps only the paths that end
	 * here.
	 */
	public static final String ROOT = "0003674";

	/**
	 * One entry per entry of Pipeline.goAnnotations, in the same order: every path of each of its
	 * terms to the root, as GO ids without "GO:", the term first and the root last.
	 */
	public static ArrayList<ArrayList<ArrayList<String>>> interactorPaths;

	/**
	 * Set once by loadOntology and kept afterwards. id2Name reads goMap, so getPaths must have run
	 * first.
	 */
	private static HashMap<String, GO_term> goMap;
	private static OntologyGraphModel ontology;

	/**
	 * Rebuilds interactorPaths on every call, but loads the ontology only on the first. Every
	 * annotation list gets an entry, even one with no path, so index i still matches
	 * Pipeline.goAnnotations.
	 */
	public static void getPaths() throws IOException {
		loadOntology();
		interactorPaths = new ArrayList<ArrayList<ArrayList<String>>>();
		for (ArrayList<String> annotations : Pipeline.goAnnotations) {
			ArrayList<ArrayList<String>> paths = new ArrayList<ArrayList<String>>();
			for (String id : annotations) {
				GO_term term = goMap.get(id);
				// ids missing from the ontology, or obsolete there, have no path
				if (!ontology.getGraph().containsVertex(term))
					continue;
				for (Object[] path : ontology.getPathsOfNode2Root(term)) {
					ArrayList<String> ids = new ArrayList<String>();
					for (Object node : path)
						ids.add(((GO_term) node).getId());
					// Paths that end at a root of another branch are dropped.
					if (ids.get(ids.size() - 1).equals(ROOT))
						paths.add(ids);
				}
			}
			interactorPaths.add(paths);
		}
	}

	public static String id2Name(String id) {
		GO_term term = goMap.get(id);
		return term == null ? id : term.getName();
	}

	/**
	 * ontology is assigned last, so a failed load leaves it null and the next call tries again.
	 */
	private static void loadOntology() throws IOException {
		if (ontology != null)
			return;
		// The file is read from the plug-in's jar, so it is copied out for the parser.
		File file = File.createTempFile("gene_ontology", ".obo");
		// The copy is removed only when the JVM exits, not after parsing.
		file.deleteOnExit();
		InputStream in = SearchOntology.class.getResourceAsStream("gene_ontology.obo");
		try {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
		try {
			goMap = OntologyGraphModel.loadGoDefinition(file, "GO:\\d{7}", "GO", ":",
					GoParser.OntologyDefineType.OBO);
			ontology = new OntologyGraphModel(goMap);
		} catch (GoException e) {
			// Callers see parse and graph errors as IOException, the same as a failed copy.
			throw new IOException(e);
		}
	}
}
