/* Stand-in for the Cytoscape 2 host's NodeAppearance. */
package cytoscape.visual;

public class NodeAppearance extends Appearance {
}
