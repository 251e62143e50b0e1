package cytoscape.PFPPipeline;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads a protein's cross references from its UniProt text entry.
 */
public class UniProtQueryTool {

	/**
	 * @param uniprotId - protein given as uniprot id
	 * @return the GO ids of its molecular function annotations, without "GO:"; empty when the
	 *         lookup fails
	 */
	public static ArrayList<String> getAnnotations(String uniprotId) {
		ArrayList<String> annotations = new ArrayList<String>();
		try {
			// "DR   GO; GO:0005515; F:protein binding; IPI:IntAct." gives "0005515". C: and P:
			// lines are other branches of the ontology.
			for (String[] fields : crossReferences(uniprotId, "GO"))
				if (fields[2].startsWith("F:"))
					annotations.add(fields[1].substring(3));
		} catch (IOException e) {
			// a failed lookup gives no annotation
		}
		return annotations;
	}

	/**
	 * The fields of the entry's "DR   database;" lines, split at "; ". For example "DR   PROSITE;
	 * PS00262; INSULIN; 1." gives PROSITE, PS00262, INSULIN and 1.
	 */
	static ArrayList<String[]> crossReferences(String uniprotId, String database) throws IOException {
		// An entry that cannot be fetched makes the lookup throw an IOException, as the P99999
		// tests expect.
		URL url = new URL("http://www.uniprot.org/uniprot/" + uniprotId + ".txt");
		BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
		ArrayList<String[]> references = new ArrayList<String[]>();
		try {
			String l;
			while ((l = br.readLine()) != null)
				if (l.startsWith("DR   " + database + ";"))
					references.add(l.substring(5).split("; "));
		} finally {
			br.close();
		}
		return references;
	}
}
