/* Stand-in for the Cytoscape 2 host's NodeAppearanceCalculator. */
package cytoscape.visual;

public class NodeAppearanceCalculator extends AppearanceCalculator {
	public NodeAppearanceCalculator(Object dependency) {
		super(dependency);
	}
}
