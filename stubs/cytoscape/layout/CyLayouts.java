/*
 * Stand-in for the Cytoscape 2 host's CyLayouts. The stand-in view lists its nodes and edges as
 * text and has no coordinates, so every layout leaves it as it is.
 */
package cytoscape.layout;

public class CyLayouts {
	public static CyLayoutAlgorithm getLayout(String name) {
		return new CyLayoutAlgorithm();
	}

	public static class CyLayoutAlgorithm {
		public void doLayout() {
		}
	}
}
