/* Stand-in for the Cytoscape 2 host's VisualMappingManager: the catalog and the style in use. */
package cytoscape.visual;

public class VisualMappingManager {
	private final CalculatorCatalog catalog = new CalculatorCatalog();
	private VisualStyle visualStyle;

	public CalculatorCatalog getCalculatorCatalog() {
		return catalog;
	}

	public void setVisualStyle(VisualStyle style) {
		visualStyle = style;
	}
}
