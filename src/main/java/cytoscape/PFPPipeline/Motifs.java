package cytoscape.PFPPipeline;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the conserved PROSITE motifs of a protein.
 */
public class Motifs {

	/**
	 * @param uniprotId - protein given as uniprot id
	 * @return the PROSITE accessions in its UniProt entry, e.g. "PS00262"; empty when it has none
	 */
	public List<String> searchMotifs(String uniprotId) throws IOException {
		List<String> motifs = new ArrayList<String>();
		// The second field of a PROSITE line is the accession. Unlike getAnnotations, a failed
		// lookup throws here instead of returning an empty list.
		for (String[] fields : UniProtQueryTool.crossReferences(uniprotId, "PROSITE"))
			motifs.add(fields[1]);
		return motifs;
	}
}
