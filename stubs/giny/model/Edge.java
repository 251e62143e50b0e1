/* Stand-in for the Cytoscape 2 host's giny.model.Edge: an edge known by its identifier. */
package giny.model;

public interface Edge {
	public String getIdentifier();
}
