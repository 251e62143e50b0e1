/* Stand-in for the Cytoscape 2 host's ArrowShape, with only the values the plug-in names. */
package cytoscape.visual;

public enum ArrowShape {
	ARROW
}
