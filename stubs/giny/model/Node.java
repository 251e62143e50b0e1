/* Stand-in for the Cytoscape 2 host's giny.model.Node: a node known by its identifier. */
package giny.model;

public interface Node {
	public String getIdentifier();
}
