/* Stand-in for the Cytoscape 2 host's CalculatorCatalog: the visual styles by name. */
package cytoscape.visual;

import java.util.HashMap;

public class CalculatorCatalog {
	private final HashMap<String, VisualStyle> styles = new HashMap<String, VisualStyle>();

	public VisualStyle getVisualStyle(String name) {
		return styles.get(name);
	}

	/**
	 * A taken name is replaced here; Cytoscape throws instead.
	 */
	public void addVisualStyle(VisualStyle style) {
		styles.put(style.getName(), style);
	}
}
