/* Stand-in for the Cytoscape 2 host's LineStyle, with only the values the plug-in names. */
package cytoscape.visual;

public enum LineStyle {
	SOLID
}
