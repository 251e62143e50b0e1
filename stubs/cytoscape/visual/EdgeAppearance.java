/* Stand-in for the Cytoscape 2 host's EdgeAppearance. */
package cytoscape.visual;

public class EdgeAppearance extends Appearance {
}
