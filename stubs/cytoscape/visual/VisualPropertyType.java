/* Stand-in for the Cytoscape 2 host's VisualPropertyType, with only the values the plug-in names. */
package cytoscape.visual;

public enum VisualPropertyType {
	EDGE_COLOR, EDGE_LINE_STYLE, EDGE_LABEL_COLOR, EDGE_SRCARROW_COLOR, EDGE_SRCARROW_SHAPE, EDGE_LINE_WIDTH,
	EDGE_LABEL, NODE_LABEL_COLOR, NODE_BORDER_COLOR, NODE_SHAPE, NODE_SIZE, NODE_LINE_WIDTH,
	NODE_LINE_STYLE, NODE_FONT_SIZE, NODE_TOOLTIP, NODE_LABEL, NODE_FILL_COLOR
}
