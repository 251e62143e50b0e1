/*
 * Stand-in for the Cytoscape 2 host's CyNetworkView. Instead of drawing the network, its frame
 * lists the nodes by their "shownLabel" attribute and the edges by their "label" attribute as
 * plain text.
 */
package cytoscape.view;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Refills a read-only text area from the network and the shared attribute tables, at construction
 * and on each redraw.
 */
public class CyNetworkView {
	private final CyNetwork network;
	private String visualStyle;
	final JInternalFrame frame;
	private final JTextArea text = new JTextArea();

	public CyNetworkView(CyNetwork network, String title) {
		this.network = network;
		frame = new JInternalFrame(network.getTitle(), true, false, true, true);
		text.setEditable(false);
		frame.add(new JScrollPane(text));
		frame.setSize(500, 400);
		redrawGraph(true, true);
	}

	public CyNetwork getNetwork() {
		return network;
	}

	public void setVisualStyle(String name) {
		visualStyle = name;
	}

	/**
	 * Ignores both flags, unlike Cytoscape, which lays out and applies the visual style when
	 * asked.
	 */
	public void redrawGraph(boolean layout, boolean vizmap) {
		StringBuilder lines = new StringBuilder("Nodes:\n");
		for (CyNode node : network.nodesList())
			lines.append("  ").append(shownLabel(node)).append('\n');
		lines.append("Edges:\n");
		for (CyEdge edge : network.edgesList())
			lines.append("  ").append(shownLabel(edge.getSource())).append(" -- ")
					.append(String.valueOf(Cytoscape.getEdgeAttributes().getAttribute(edge.getIdentifier(), "label"))
							.replace('\n', ' '))
					.append(" -- ").append(shownLabel(edge.getTarget())).append('\n');
		text.setText(lines.toString());
	}

	private static Object shownLabel(CyNode node) {
		return Cytoscape.getNodeAttributes().getAttribute(node.getIdentifier(), "shownLabel");
	}
}
