/*
 * Stand-in for the Cytoscape 2 desktop: a window with the west CytoPanel, the network views'
 * frames and a status line for the running task.
 */
package cytoscape.view;

import cytoscape.view.cytopanels.CytoPanelImp;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class CytoscapeDesktop extends JFrame {
	private final CytoPanelImp westPanel = new CytoPanelImp();
	private final NetworkViewManager networkViewManager = new NetworkViewManager();
	private final JLabel status = new JLabel(" ");

	public CytoscapeDesktop() {
		super("Cytoscape Desktop (stand-in)");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// as wide as Cytoscape's west panel, so the plug-in's panel wraps its controls
		westPanel.setPreferredSize(new Dimension(400, 0));
		add(westPanel, BorderLayout.WEST);
		add(networkViewManager, BorderLayout.CENTER);
		add(status, BorderLayout.SOUTH);
		setSize(1200, 800);
	}

	/** The west panel is the only CytoPanel of the stand-in. */
	public CytoPanelImp getCytoPanel(int compassDirection) {
		return westPanel;
	}

	public NetworkViewManager getNetworkViewManager() {
		return networkViewManager;
	}

	public void setStatus(String text) {
		status.setText(text);
	}

	public String getStatus() {
		return status.getText();
	}
}
