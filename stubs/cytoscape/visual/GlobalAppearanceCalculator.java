/* Stand-in for the Cytoscape 2 host's GlobalAppearanceCalculator: holds the background colour. */
package cytoscape.visual;

import java.awt.Color;

public class GlobalAppearanceCalculator {
	private Color defaultBackgroundColor;

	public void setDefaultBackgroundColor(Color color) {
		defaultBackgroundColor = color;
	}
}
