/* Stand-in for the Cytoscape 2 host's NetworkViewManager: the desktop area holding the views' frames. */
package cytoscape.view;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class NetworkViewManager extends JDesktopPane {
	public JInternalFrame getInternalFrame(CyNetworkView view) {
		return view.frame;
	}
}
