/* Stand-in for the Cytoscape 2 host's EdgeAppearanceCalculator. */
package cytoscape.visual;

public class EdgeAppearanceCalculator extends AppearanceCalculator {
	public EdgeAppearanceCalculator(Object dependency) {
		super(dependency);
	}
}
