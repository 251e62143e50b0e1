/* Stand-in for the Cytoscape 2 host's CyNode: Cytoscape.getCyNode keeps one per identifier. */
package cytoscape;

import giny.model.Node;

public class CyNode implements Node {
	private final String identifier;

	CyNode(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}
}
