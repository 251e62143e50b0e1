package cytoscape.PFPPipeline;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.view.CyNetworkView;
import cytoscape.visual.ArrowShape;
import cytoscape.visual.CalculatorCatalog;
import cytoscape.visual.EdgeAppearance;
import cytoscape.visual.EdgeAppearanceCalculator;
import cytoscape.visual.GlobalAppearanceCalculator;
import cytoscape.visual.LineStyle;
import cytoscape.visual.NodeAppearance;
import cytoscape.visual.NodeAppearanceCalculator;
import cytoscape.visual.NodeShape;
import cytoscape.visual.VisualMappingManager;
import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.VisualStyle;
import cytoscape.visual.calculators.BasicCalculator;
import cytoscape.visual.calculators.Calculator;
import cytoscape.visual.mappings.BoundaryRangeValues;
import cytoscape.visual.mappings.ContinuousMapping;
import cytoscape.visual.mappings.DiscreteMapping;
import cytoscape.visual.mappings.Interpolator;
import cytoscape.visual.mappings.LinearNumberToColorInterpolator;
import cytoscape.visual.mappings.LinearNumberToNumberInterpolator;
import cytoscape.visual.mappings.PassThroughMapping;

import java.awt.Color;
import java.util.ArrayList;

/***
 * 
 * This class assigns the PFP-Pipeline Visual style to the network. 
 *
 */
public class VisualizeNetwork {
	
	public static final String vsName = "PFP-Pipeline Visual Style";
	private VisualStyle vs;
	
	public ArrayList<CyNode> nodes;
	public ArrayList<CyEdge> edges;	
	
	CyAttributes cyNodeAttrs; 
	CyAttributes cyEdgeAttrs;
	
	public void ApplyVisualStyle(CyNetwork network) {		
		
		final CyNetworkView networkView = Cytoscape.getCurrentNetworkView();
		final VisualMappingManager manager = Cytoscape.getVisualMappingManager();
		final CalculatorCatalog catalog = manager.getCalculatorCatalog();

		/*
		 * Check to see if our Visual Style exists. If not, create it
		 */
		vs = catalog.getVisualStyle(vsName);
		// The style is built only once per catalog. While a style with this name exists, it is
		// reused as is, and edits to createVisualStyle have no effect until it is removed.
		if (vs == null) {
			vs = createVisualStyle(network, vsName);
			catalog.addVisualStyle(vs);
		} 

		// The view and the mapping manager both get the style before the redraw, so the redraw
		// uses it.
		networkView.setVisualStyle(vs.getName());
		manager.setVisualStyle(vs);

		networkView.redrawGraph(true, true);
	}

	/**
	 * Creates a Visual Style for this Network
	 * 
	 * @param network
	 * @param name - prefix for the calculator names
	 * @return the new Visual Style
	 */
	public  VisualStyle createVisualStyle(final CyNetwork network,
			final String name) {

		// The style is always named vsName. The name parameter only prefixes the calculator names.
		vs = new VisualStyle(vsName);
		final GlobalAppearanceCalculator globalAppCalc = new GlobalAppearanceCalculator();

		globalAppCalc.setDefaultBackgroundColor(new Color(70, 130, 180));
				
		vs.setGlobalAppearanceCalculator(globalAppCalc);

		/*
		 * Create new Edge Appearance. Please note that these settings are
		 * defaults, and unless we map attributes to these properties we will
		 * not see any change in any of the edges.
		 */
		createEdgeAppearance(network, name);

		/*
		 * For this Visual Style I want the nodes to respond to the data. So I
		 * will create all of the Visual Style Calculators for the Nodes in this
		 * method.
		 */
		createNodeAppearance(network, name);
		
		return vs;

	}

	private void createEdgeAppearance(final CyNetwork network,
			final String name) {
		// These are the default values, which are rarely over-ridden.
		EdgeAppearanceCalculator edgeAppCalc = new EdgeAppearanceCalculator(vs.getDependency());
		EdgeAppearance edgeAppear = new EdgeAppearance();

		edgeAppear.set(VisualPropertyType.EDGE_COLOR, new Color(0,0,0));
		edgeAppear.set(VisualPropertyType.EDGE_LINE_STYLE, LineStyle.SOLID);
		edgeAppear.set(VisualPropertyType.EDGE_LABEL_COLOR, new Color(250,250,250));		
		edgeAppear.set(VisualPropertyType.EDGE_SRCARROW_COLOR, new Color(0,0,0));
		
		// Set Defaultarrow shape.
		final DiscreteMapping arrowMapping = new DiscreteMapping(ArrowShape.ARROW, (byte)0);
		arrowMapping.setControllingAttributeName("interaction");
		arrowMapping.putMapValue("GO", ArrowShape.ARROW);			
		final Calculator arrowShapeCalculator = new BasicCalculator("Edge Arrow Calculator", arrowMapping,VisualPropertyType.EDGE_SRCARROW_SHAPE);
		edgeAppCalc.setCalculator(arrowShapeCalculator);		
		
		edgeAppCalc.setDefaultAppearance(edgeAppear);
						
		// linear mapping for Edge Width				
        ContinuousMapping continuousMapping_edgeWidth = new ContinuousMapping(1, (byte)0);
        // Edge width follows the "edgeid" attribute. Below 0.5 the width is 0.5, at 0.5 it is 1.0,
        // between the points it stays 3.0, at 1.4 it is 4.0 and above 1.4 it is 5.0.
        continuousMapping_edgeWidth.setControllingAttributeName("edgeid");
        Interpolator numTonum2 = new LinearNumberToNumberInterpolator();
        continuousMapping_edgeWidth.setInterpolator(numTonum2);	
        
        Double under_width = 0.5,min_width = 1.0,max_width = 3.0,max_width2 = 4.0,over_width = 5.0;
       
		BoundaryRangeValues bv4 = new BoundaryRangeValues(under_width, min_width, max_width);
		BoundaryRangeValues bv5 = new BoundaryRangeValues(max_width,	max_width2, over_width);				
				
		continuousMapping_edgeWidth.addPoint(0.5, bv4);	
		continuousMapping_edgeWidth.addPoint(1.4, bv5);				
		
        final Calculator edgeWidthCalculator = new BasicCalculator( name + "edgesize",
                continuousMapping_edgeWidth, VisualPropertyType.EDGE_LINE_WIDTH);
        edgeAppCalc.setCalculator(edgeWidthCalculator);  
        
        // Map Edge Labels
        final PassThroughMapping me = new PassThroughMapping("", "label");
		final Calculator calce = new BasicCalculator(name + "-" + "EdgeLabelMapping", me, VisualPropertyType.EDGE_LABEL);
		edgeAppCalc.setCalculator(calce);
		
		vs.setEdgeAppearanceCalculator(edgeAppCalc);
		
		}	
	
	/**
	 * This is where we will map attributes to the appearance of the nodes.
	 * 
	 * @param network
	 * @param name - prefix for the calculator names
	 */
	private  void createNodeAppearance(final CyNetwork network,
			final String name) {
		NodeAppearanceCalculator nodeAppCalc = new NodeAppearanceCalculator(vs.getDependency());
		NodeAppearance nodeAppear = new NodeAppearance();
		
		nodeAppear.set(VisualPropertyType.NODE_LABEL_COLOR, new Color(255,255,255));		
		nodeAppear.set(VisualPropertyType.NODE_BORDER_COLOR, new Color(255,255,255));
		nodeAppear.set(VisualPropertyType.NODE_SHAPE, NodeShape.ELLIPSE);
		
		// This size of 35 applies only where the NSize mapping gives no value.
		nodeAppear.set(VisualPropertyType.NODE_SIZE, 35.0);
				
		nodeAppear.set(VisualPropertyType.NODE_LINE_WIDTH, 2.0);
		nodeAppear.set(VisualPropertyType.NODE_LINE_STYLE, LineStyle.SOLID);
		nodeAppear.set(VisualPropertyType.NODE_FONT_SIZE, 8);
		
		nodeAppCalc.setDefaultAppearance(nodeAppear);
		
		/*
		 * Border color mapping on the 'Type' node attribute: GO nodes get a
		 * black border, all other nodes a white one.
		 */
		
		DiscreteMapping borderColorMapping = new DiscreteMapping( new Color(255,255,255),
                (byte) 1);
		
		// The border, tooltip and shape mappings all key on the "Type" attribute, with values
		// "query", "protein" and "GO". Any other value gets the mapping's default.
		borderColorMapping.setControllingAttributeName("Type");
		
		borderColorMapping.putMapValue("GO", new Color(0,0,0));
				
		Calculator borderColorCalculator = new BasicCalculator(
                "Border Color Calculator", borderColorMapping,
                VisualPropertyType.NODE_BORDER_COLOR);
        nodeAppCalc.setCalculator(borderColorCalculator);
		
		// Nodes with an unmapped Type show "ToolTip Text".
		DiscreteMapping toolTipmapping = new DiscreteMapping("ToolTip Text",	(byte) 1);
		
		toolTipmapping.setControllingAttributeName("Type");
		
		toolTipmapping.putMapValue("query", "This is query protein.");
		toolTipmapping.putMapValue("protein", "Interactor protein");
		toolTipmapping.putMapValue("GO", "Gene Ontology Node.");
		
		Calculator toolTipCalculator = new BasicCalculator(
                "ToolTip Calculator", toolTipmapping, VisualPropertyType.NODE_TOOLTIP);
		nodeAppCalc.setCalculator(toolTipCalculator);
		
		/* ****  Node Shape Mapping  **** */
		DiscreteMapping nodeShapemapping = new DiscreteMapping(NodeShape.ELLIPSE,
                (byte) 1);
		
		nodeShapemapping.setControllingAttributeName("Type");
		
		// The query protein is a rounded rectangle, partners are ellipses and GO terms are
		// rectangles.
		nodeShapemapping.putMapValue("query", NodeShape.ROUND_RECT);
		nodeShapemapping.putMapValue("protein", NodeShape.ELLIPSE);
		nodeShapemapping.putMapValue("GO", NodeShape.RECT);
				
		Calculator nodeShapeCalculator = new BasicCalculator(
                "Example Node Shape Calculator", nodeShapemapping, VisualPropertyType.NODE_SHAPE);
		
        nodeAppCalc.setCalculator(nodeShapeCalculator);

        /*
		 * ****  Node SIze Mapping  ****
		 */
		ContinuousMapping continuousMapping_size = new ContinuousMapping(35, (byte)1);
		// Size follows the "NSize" attribute. Below 0 the size is 55, and from 0 to 2 it grows
		// linearly from 55 to 60, so 1 gives 57.5. Above 2 it is 60.
		continuousMapping_size.setControllingAttributeName("NSize");
		Interpolator numTonum = new LinearNumberToNumberInterpolator();
		continuousMapping_size.setInterpolator(numTonum);
		
		Integer min = 55,max  = 60;

		BoundaryRangeValues bv0 = new BoundaryRangeValues(min, min, min);
		// constant size on each side of the points
		BoundaryRangeValues bv1 = new BoundaryRangeValues(max, max, max);

		continuousMapping_size.addPoint(0, bv0);
		continuousMapping_size.addPoint(2, bv1);

		// now create the "Visual Calculator" which maps node attributes
		// with visual styles

		Calculator nodeSizeCalculator = new BasicCalculator(name + "size2size",
				continuousMapping_size, VisualPropertyType.NODE_SIZE);
		nodeAppCalc.setCalculator(nodeSizeCalculator);
		
		// Node Label Mapping
		
		 final PassThroughMapping pm = new PassThroughMapping("", "shownLabel");
		 final Calculator nlc = new BasicCalculator(name + "shownLabel", pm, VisualPropertyType.NODE_LABEL);
		 nodeAppCalc.setCalculator(nlc);
		 
		
		/*
		 * **** Node Color Mapping ****
		 * First create the color maping for the colorValue attribute
		 */		
		
		ContinuousMapping continuousColorMapping = new ContinuousMapping(new Color( 0, 0, 0), (byte)1);
		// Fill colour follows the "colorValue" attribute. Below 1 it is dark red and at 1 it is
		// black.
		continuousColorMapping.setControllingAttributeName("colorValue");
		Interpolator colorInterpolator = new LinearNumberToColorInterpolator();
		continuousColorMapping.setInterpolator(colorInterpolator);
		
		Color underColor = new Color(128, 0, 0);
		Color equalColor = new Color(0, 0, 0);
		Color greaterColor = new Color(139, 37, 0);
		Color higherColor = new Color(0, 100, 0);
		
		// From 1 to 2 the colour blends black into (139,37,0), so 1.5 gives about (70,19,0). From
		// 2 to 3 it blends into green (0,100,0), and above 3 it stays green.
		bv0 = new BoundaryRangeValues(underColor, equalColor, equalColor);
		bv1 = new BoundaryRangeValues(greaterColor, greaterColor, greaterColor);				
		BoundaryRangeValues bv2 = new BoundaryRangeValues(higherColor, higherColor, higherColor); 				
		
		// add them to the continousMapping
		continuousColorMapping.addPoint(1.0, bv0);
		continuousColorMapping.addPoint(2.0, bv1);
		continuousColorMapping.addPoint(3.0, bv2);
		
		Calculator nodeColorCalculator = new BasicCalculator( name
						+ "nodeColorCalculator", continuousColorMapping,
						VisualPropertyType.NODE_FILL_COLOR);
		nodeAppCalc.setCalculator(nodeColorCalculator);
		// The node calculator is attached last, after every mapping has been added to it.
		vs.setNodeAppearanceCalculator(nodeAppCalc);		
		
	}
	

}
