/* Stand-in for the Cytoscape 2 host's CytoPanelImp: a tabbed panel whose tabs are found by title. */
package cytoscape.view.cytopanels;

import javax.swing.JTabbedPane;

public class CytoPanelImp extends JTabbedPane {
	public int indexOfComponent(String title) {
		return indexOfTab(title);
	}
}
