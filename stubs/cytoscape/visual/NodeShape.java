/* Stand-in for the Cytoscape 2 host's NodeShape, with only the values the plug-in names. */
package cytoscape.visual;

public enum NodeShape {
	ELLIPSE, ROUND_RECT, RECT
}
