/*
 * Stand-in for the Cytoscape 2 host's Cytoscape class, with only the members the plug-in calls.
 * It keeps the networks, nodes, edges, attributes and views that the plug-in makes, so that a
 * run can read them back.
 */
package cytoscape;

import cytoscape.data.CyAttributes;
import cytoscape.view.CyNetworkView;
import cytoscape.view.CytoscapeDesktop;
import cytoscape.visual.VisualMappingManager;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JInternalFrame;

public class Cytoscape {
	private static CytoscapeDesktop desktop;
	private static final LinkedHashSet<CyNetwork> networks = new LinkedHashSet<CyNetwork>();
	private static final HashMap<String, CyNode> nodes = new HashMap<String, CyNode>();
	private static final HashMap<String, CyEdge> edges = new HashMap<String, CyEdge>();
	private static final CyAttributes nodeAttributes = new CyAttributes();
	private static final CyAttributes edgeAttributes = new CyAttributes();
	private static final HashMap<CyNetwork, CyNetworkView> views = new HashMap<CyNetwork, CyNetworkView>();
	// Stands for "no view", as Cytoscape's null network view does.
	private static final CyNetworkView nullView = new CyNetworkView(new CyNetwork(""), "");
	private static CyNetworkView currentView = nullView;
	private static final VisualMappingManager visualMappingManager = new VisualMappingManager();

	public static synchronized CytoscapeDesktop getDesktop() {
		if (desktop == null)
			desktop = new CytoscapeDesktop();
		return desktop;
	}

	public static CyNetwork createNetwork(String title, boolean createView) {
		CyNetwork network = new CyNetwork(title);
		networks.add(network);
		if (createView)
			createNetworkView(network, title);
		return network;
	}

	public static void destroyNetwork(CyNetwork network) {
		destroyNetworkView(network);
		networks.remove(network);
	}

	public static Set<CyNetwork> getNetworkSet() {
		return new LinkedHashSet<CyNetwork>(networks);
	}

	public static synchronized CyNode getCyNode(String identifier, boolean create) {
		CyNode node = nodes.get(identifier);
		if (node == null && create)
			nodes.put(identifier, node = new CyNode(identifier));
		return node;
	}

	/** The edge source (value) target, where value is the edge's attribute of the given name. */
	public static synchronized CyEdge getCyEdge(CyNode source, CyNode target, String attributeName,
			Object attributeValue, boolean create) {
		String identifier = source.getIdentifier() + " (" + attributeValue + ") " + target.getIdentifier();
		CyEdge edge = edges.get(identifier);
		if (edge == null && create) {
			edges.put(identifier, edge = new CyEdge(identifier, source, target));
			edgeAttributes.setAttribute(identifier, attributeName, attributeValue);
		}
		return edge;
	}

	public static CyAttributes getNodeAttributes() {
		return nodeAttributes;
	}

	public static CyAttributes getEdgeAttributes() {
		return edgeAttributes;
	}

	/** Makes a view of the network, shows its frame on the desktop and makes it current. */
	public static CyNetworkView createNetworkView(CyNetwork network, String title) {
		CyNetworkView view = new CyNetworkView(network, title);
		views.put(network, view);
		JInternalFrame frame = getDesktop().getNetworkViewManager().getInternalFrame(view);
		getDesktop().getNetworkViewManager().add(frame);
		frame.setVisible(true);
		currentView = view;
		return view;
	}

	public static CyNetworkView getCurrentNetworkView() {
		return currentView;
	}

	public static void destroyNetworkView(CyNetworkView view) {
		views.values().remove(view);
		JInternalFrame frame = getDesktop().getNetworkViewManager().getInternalFrame(view);
		frame.dispose();
		getDesktop().getNetworkViewManager().remove(frame);
		if (currentView == view)
			currentView = nullView;
	}

	public static void destroyNetworkView(CyNetwork network) {
		if (views.containsKey(network))
			destroyNetworkView(views.get(network));
	}

	public static VisualMappingManager getVisualMappingManager() {
		return visualMappingManager;
	}
}
