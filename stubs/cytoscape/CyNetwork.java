/*
 * Stand-in for the Cytoscape 2 host's CyNetwork: a titled set of nodes and edges. As in
 * Cytoscape, adding an edge adds its two nodes too.
 */
package cytoscape;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CyNetwork {
	private final String title;
	private final LinkedHashSet<CyNode> nodes = new LinkedHashSet<CyNode>();
	private final LinkedHashSet<CyEdge> edges = new LinkedHashSet<CyEdge>();

	CyNetwork(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void addNode(CyNode node) {
		nodes.add(node);
	}

	public void addEdge(CyEdge edge) {
		nodes.add(edge.getSource());
		nodes.add(edge.getTarget());
		edges.add(edge);
	}

	public List<CyNode> nodesList() {
		return new ArrayList<CyNode>(nodes);
	}

	public List<CyEdge> edgesList() {
		return new ArrayList<CyEdge>(edges);
	}
}
