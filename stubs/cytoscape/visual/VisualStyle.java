/* Stand-in for the Cytoscape 2 host's VisualStyle: a named holder of its appearance calculators. */
package cytoscape.visual;

public class VisualStyle {
	private final String name;
	private GlobalAppearanceCalculator globalAppearanceCalculator;
	private EdgeAppearanceCalculator edgeAppearanceCalculator;
	private NodeAppearanceCalculator nodeAppearanceCalculator;

	public VisualStyle(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The stand-in's calculators depend on nothing; the host's take the style's dependency. */
	public Object getDependency() {
		return null;
	}

	public void setGlobalAppearanceCalculator(GlobalAppearanceCalculator calculator) {
		globalAppearanceCalculator = calculator;
	}

	public void setEdgeAppearanceCalculator(EdgeAppearanceCalculator calculator) {
		edgeAppearanceCalculator = calculator;
	}

	public void setNodeAppearanceCalculator(NodeAppearanceCalculator calculator) {
		nodeAppearanceCalculator = calculator;
	}
}
