/*
 * Builds and shows Cytoscape networks for the stage of the prediction pipeline recorded in
 * Pipeline.step. Steps 1 and 2 show the query protein linked to its interactors, step 2 adding
 * score labels and threshold colouring. Steps 3 and 4 add Gene Ontology paths below the filtered
 * interactors, and step 5 links the query to its target terms. Each step destroys its earlier
 * network, rebuilds the shared nodes and edges lists with the query at index 0, writes attributes,
 * then applies the visual style, opens a maximized view and runs a layout. showFileredNetwork
 * later relabels and redisplays one of these networks, using the attribute table that
 * createNetwork stores.
 */
package cytoscape.PFPPipeline;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.PFPPipeline.GOParser.SearchOntology;
import cytoscape.data.CyAttributes;
import cytoscape.layout.CyLayouts;

import giny.model.Edge;
import giny.model.Node;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JInternalFrame;

/*
 * BuildNetwork.java
 * 
 * 
 * Purpose:
 * create the network in cytoscape
 *
 */

public class BuildNetwork {
	/**
	 * One network per pipeline step. Each is kept so the next run of the same step can destroy it
	 * before building a new one with the same title. Step 3 fills three networks at once.
	 */
	public CyNetwork cyInteractionNetwork, cyInteractionScoreNetwork,
			cyUpInteractionNetwork, cyOnlyGONodesNetwork, cyGOAllNodesNetwork,
			cyTargetTermsNetwork;
	/**
	 * Rebuilt from empty by every createNetwork step. Index 0 always holds the query node; the
	 * rest follow in the order they are added.
	 */
	public ArrayList<CyNode> nodes;
	/**
	 * Rebuilt from empty by every step. Step 1 and 2 edges sit one position behind their target
	 * node in nodes, because the query at index 0 has no edge of its own.
	 */
	public ArrayList<CyEdge> edges;
	/**
	 * Cytoscape's global attribute tables, keyed by node or edge identifier. A value written here
	 * applies to that node or edge in every network that contains it, so a later step can
	 * overwrite colorValue for a protein that an earlier network also shows.
	 */
	public CyAttributes cyNodeAttrs, cyEdgeAttrs;
	/**
	 * Applies the visual style to each network before its view is created, so the style's mappings
	 * can read attributes such as colorValue, NSize and edgeid.
	 */
	public VisualizeNetwork vn;

	/**
	 * Only the style helper is created here. The attribute fields stay null until createNetwork
	 * runs a step, so showFileredNetwork depends on an earlier createNetwork call.
	 */
	public BuildNetwork() {
		vn = new VisualizeNetwork();
	}

	/**
	 * Dispatches on Pipeline.step and builds only that step's network. A step value outside 1 to 5
	 * does nothing. Steps 1 to 4 skip building entirely when their interactor list is empty, while
	 * step 5 always builds, even with no target terms.
	 */
	public void createNetwork() {
		// Step 1 shows the plain interaction network: the query plus one node and one
		// query-to-interactor edge for each entry in Interactions.interactorProteins.
		if (Pipeline.step.intValue() == 1) {

			if (Interactions.interactorProteins.size() > 0) {
				// The previous run's network is removed first, so repeating step 1 does not leave
				// two networks with the same title.
				if (cyInteractionNetwork != null) {
					Cytoscape.destroyNetwork(cyInteractionNetwork);
				}
				// Passing false creates the network without a view. The view is opened only after
				// all nodes, edges and the style are in place.
				cyInteractionNetwork = Cytoscape.createNetwork(
						"Interaction Network", false);
				edges = new ArrayList<CyEdge>();
				nodes = new ArrayList<CyNode>();
				// Fetched again on every run. Cytoscape hands out the same global tables each
				// time, and showFileredNetwork reads these fields afterwards.
				cyNodeAttrs = Cytoscape.getNodeAttributes();
				cyEdgeAttrs = Cytoscape.getEdgeAttributes();
				/*
				 * set query node attributes
				 */
				nodes.add(Cytoscape.getCyNode(Pipeline.query, true));
				// showNamesFlag chooses the visible label: when false, the query string itself is
				// shown; when true, the protein name is shown.
				if (!Pipeline.showNamesFlag)
					cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
							"shownLabel", Pipeline.query);
				else
					cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
							"shownLabel",
							Interactions.queryProtein
									.getName());
				// canonicalName always holds the protein name. showFileredNetwork copies it into
				// shownLabel when names are turned on.
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"canonicalName", Interactions.queryProtein
								.getName());
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"Species", Interactions.queryProtein
								.getSpecies());
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(), "NSize",
						0);
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(), "Type",
						"query");
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"colorValue", 0.1);
				// This second colorValue write replaces the 0.1 set just above, so the query node
				// ends with 1.1, the same value steps 2 to 5 give it.
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"colorValue", 1.1);
				/*
				 * add direct interactions and their attributes to the network,
				 * node name=uniprotID
				 */
				Iterator<Interactions.InteractorProtein> uniqInteractorsIterator = Interactions.interactorProteins
						.iterator();
				// i is the position of the current interactor in nodes, starting after the query
				// at 0. The matching edge is at i - 1. For example, the first interactor is node 1
				// and edge 0, the third is node 3 and edge 2.
				int i = 1;
				while (uniqInteractorsIterator.hasNext()) {
					Interactions.InteractorProtein interactor = uniqInteractorsIterator
							.next();
					// With create set to true, Cytoscape returns the existing node for this
					// UniProt ID, or makes one. The same protein node is therefore shared by every
					// network built here.
					nodes.add(Cytoscape.getCyNode(interactor
							.getUniprotID(), true));
					if (!Pipeline.showNamesFlag)
						cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
								"shownLabel", interactor.getUniprotID());
					else
						cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
								"shownLabel", interactor.getName());
					cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
							"canonicalName", interactor.getName());
					cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
							"Species", interactor.getSpecies());
					cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
							"Database", interactor.getDatabase());
					cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
							"NSize", 0);
					cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
							"Type", "protein");
					cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
							"colorValue", 0.1);
					// The query node itself is never added explicitly. It enters the network
					// through the first edge added, so an interactor list with one entry is enough
					// to show it.
					cyInteractionNetwork.addNode(nodes.get(i));
					// Edge interaction type "pd" with create true. The edge identifier is built
					// from source, interaction type and target, so rebuilding step 1 reuses the
					// same edge object.
					edges.add(Cytoscape.getCyEdge(nodes.get(0), nodes.get(i),
							"interaction", "pd", true));
					cyEdgeAttrs.setAttribute(edges.get(i - 1).getIdentifier(),
							"InteractionType", interactor
									.getInteractionType());
					cyEdgeAttrs.setAttribute(edges.get(i - 1).getIdentifier(),
							"ExperimentCount", interactor
									.getExperimentCount());
					cyEdgeAttrs.setAttribute(edges.get(i - 1).getIdentifier(),
							"InteractionDetectionExperiment", interactor
									.getInteractionDectectionExp());
					// A constant edgeid of 0.5 marks plain interaction edges. Step 3 and 4 protein
					// edges carry the score here instead.
					cyEdgeAttrs.setAttribute(edges.get(i - 1).getIdentifier(),
							"edgeid", 0.5);
					cyEdgeAttrs.setAttribute(edges.get(i - 1).getIdentifier(),
							"label", "PPI");
					cyInteractionNetwork.addEdge(edges.get(i - 1));
					i++;
				}

				// Style first, then view. createNetworkView makes the new view current, which both
				// the frame lookup and the layout below depend on.
				vn.ApplyVisualStyle(cyInteractionNetwork);
				Cytoscape.createNetworkView(cyInteractionNetwork,
						"Direct/Associated Interaction Network!");
				JInternalFrame f = Cytoscape
						.getDesktop()
						.getNetworkViewManager()
						.getInternalFrame(Cytoscape.getCurrentNetworkView());
				// Any failure to maximize the frame, such as a vetoed resize, is swallowed so the
				// build still reaches the layout.
				try {
					f.setMaximum(true);
				} catch (Exception ex) {
				}
				// Kamada-Kawai runs on the current view, which is the one just created.
				CyLayouts.getLayout("kamada-kawai").doLayout();
			}
		} else if (Pipeline.step.intValue() == 2) {
			// "#.####" prints at most four decimals and drops trailing zeros. For example,
			// 0.123456 becomes "0.1235" and 0.5 becomes "0.5".
			DecimalFormat dFormat;
			dFormat = new DecimalFormat("#.####");
			// Step 2 rebuilds the step 1 network under a new title. It adds each interactor's PIS
			// score as a node attribute, colours nodes by threshold, and labels edges with the
			// score.
			if (Interactions.interactorProteins.size() > 0) {
				if (cyInteractionScoreNetwork != null) {
					Cytoscape.destroyNetwork(cyInteractionScoreNetwork);
				}

				cyInteractionScoreNetwork = Cytoscape.createNetwork(
						"Interaction Network with PIS", false);
				edges = new ArrayList<CyEdge>();
				nodes = new ArrayList<CyNode>();
				cyNodeAttrs = Cytoscape.getNodeAttributes();
				cyEdgeAttrs = Cytoscape.getEdgeAttributes();
				/*
				 * set query node attributes
				 */
				nodes.add(Cytoscape.getCyNode(Pipeline.query, true));
				if (!Pipeline.showNamesFlag)
					cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
							"shownLabel", Pipeline.query);
				else
					cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
							"shownLabel",
							Interactions.queryProtein
									.getName());
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"canonicalName", Interactions.queryProtein
								.getName());
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"Species", Interactions.queryProtein
								.getSpecies());
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(), "NSize",
						0);
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(), "Type",
						"query");
				// Steps 2 to 5 set the query's colorValue once, to 1.1.
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"colorValue", 1.1);
				/*
				 * add direct interactions and their attributes to the network,
				 * node name=uniprotID
				 */
				Iterator<Interactions.InteractorProtein> uniqInteractorsIterator = Interactions.interactorProteins
						.iterator();
				int i = 1;
				while (uniqInteractorsIterator.hasNext()) {
					Interactions.InteractorProtein interactor = uniqInteractorsIterator
							.next();
					nodes.add(Cytoscape.getCyNode(interactor
							.getUniprotID(), true));
					if (!Pipeline.showNamesFlag)
						cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
								"shownLabel", interactor.getUniprotID());
					else
						cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
								"shownLabel", interactor.getName());
					cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
							"canonicalName", interactor.getName());
					cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
							"Species", interactor.getSpecies());
					cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
							"Database", interactor.getDatabase());
					cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
							"PIS", interactor.getPISValue());
					cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
							"NSize", 0);
					cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
							"Type", "protein");
					// Interactors scoring at or above Pipeline.simThreshold get the same 1.1 as
					// the query; the rest get 0.1. With a threshold of 0.5, a score of 0.5 or 0.7
					// gives 1.1, and 0.49 gives 0.1.
					if (interactor.getPISValue() >= Pipeline.simThreshold) {
						cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
								"colorValue", 1.1);
					} else {
						cyNodeAttrs.setAttribute(nodes.get(i).getIdentifier(),
								"colorValue", 0.1);
					}

					cyInteractionScoreNetwork.addNode(nodes.get(i));
					// Step 2 edges use interaction type "pp". Together with source and target,
					// this gives them identifiers distinct from the step 1 "pd" edges between the
					// same nodes.
					edges.add(Cytoscape.getCyEdge(nodes.get(0), nodes.get(i),
							"interaction", "pp", true));
					cyEdgeAttrs.setAttribute(edges.get(i - 1).getIdentifier(),
							"InteractionType", interactor
									.getInteractionType());
					cyEdgeAttrs.setAttribute(edges.get(i - 1).getIdentifier(),
							"ExperimentCount", interactor
									.getExperimentCount());
					cyEdgeAttrs.setAttribute(edges.get(i - 1).getIdentifier(),
							"InteractionDetectionExperiment", interactor
									.getInteractionDectectionExp());
					cyEdgeAttrs.setAttribute(edges.get(i - 1).getIdentifier(),
							"edgeid", 0.5);
					// The label reads PIScore by position (i - 1), not the interactor's own
					// getPISValue. The score array must therefore be in the same order as
					// interactorProteins. For example, the second interactor shows PIScore[1].
					cyEdgeAttrs.setAttribute(edges.get(i - 1).getIdentifier(),
							"label", "PIS: \n"
									+ dFormat
											.format(Pipeline.PIScore[i - 1]));
					cyInteractionScoreNetwork.addEdge(edges.get(i - 1));
					i++;
				}

				vn
						.ApplyVisualStyle(cyInteractionScoreNetwork);
				Cytoscape.createNetworkView(cyInteractionScoreNetwork,
						"Direct/Associated Interaction Network!");
				JInternalFrame f = Cytoscape
						.getDesktop()
						.getNetworkViewManager()
						.getInternalFrame(Cytoscape.getCurrentNetworkView());
				try {
					f.setMaximum(true);
				} catch (Exception ex) {
				}
				CyLayouts.getLayout("kamada-kawai").doLayout();
			}
		} else if (Pipeline.step.intValue() == 3) {
			// The three step 3 networks are created and destroyed together, so the one null check
			// on the all-nodes network stands for all three.
			if (cyGOAllNodesNetwork != null) {
				Cytoscape.destroyNetwork(cyGOAllNodesNetwork);
				Cytoscape.destroyNetwork(cyOnlyGONodesNetwork);
				Cytoscape.destroyNetwork(cyUpInteractionNetwork);
			}

			// Step 3 builds three networks from the filtered interactors. All of them get the
			// protein nodes and the query-to-protein edges. The GO path nodes go only into the
			// all-nodes and GO-only networks. Interactors that did not pass the filter are added
			// afterwards, to the all-nodes network only.
			if (Pipeline.filteredInteractors.size() > 0) {
				DecimalFormat dFormat = new DecimalFormat("#.####");
				/*
				 * create all networks
				 */
				cyGOAllNodesNetwork = Cytoscape.createNetwork(
						"All Interactions Network with GO", false);
				cyOnlyGONodesNetwork = Cytoscape.createNetwork(
						"Filtered Interaction Network with GO", false);
				cyUpInteractionNetwork = Cytoscape.createNetwork(
						"Filtered Interaction Network without GO", false);
				edges = new ArrayList<CyEdge>();
				nodes = new ArrayList<CyNode>();
				cyNodeAttrs = Cytoscape.getNodeAttributes();
				cyEdgeAttrs = Cytoscape.getEdgeAttributes();
				/*
				 * set query node attributes
				 */
				nodes.add(Cytoscape.getCyNode(Pipeline.query, true));
				if (!Pipeline.showNamesFlag)
					cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
							"shownLabel", Pipeline.query);
				else
					cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
							"shownLabel",
							Interactions.queryProtein
									.getName());
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"canonicalName", Interactions.queryProtein
								.getName());
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"Species", Interactions.queryProtein
								.getSpecies());
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(), "NSize",
						0);
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(), "Type",
						"query");
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"colorValue", 1.1);
				/*
				 * add filtered interactions and their attributes to the three
				 * networks and add go annotation only to cyGOAllNodesNetwork
				 * and cyOnlyGONodesNetwork
				 */
				Iterator<Interactions.InteractorProtein> filteredInteractorsIterator = Pipeline.filteredInteractors
						.iterator();
				// interactorIndex is the position in filteredInteractors. It indexes
				// Pipeline.goAnnotations, SearchOntology.interactorPaths and Pipeline.upPIScore in
				// parallel, so all four must share one order. goNodes counts GO nodes across the
				// whole step and becomes their identifiers.
				int interactorIndex = 0, goNodes = 0;
				while (filteredInteractorsIterator.hasNext()) {
					Interactions.InteractorProtein interactor = filteredInteractorsIterator
							.next();
					CyNode node = Cytoscape
							.getCyNode(interactor.getUniprotID(), true);
					nodes.add(node);
					// indexOf returns the first match. If the same UniProt node already sits
					// earlier in nodes, nodeIndex points at that earlier slot, which holds the
					// same node object.
					int nodeIndex = nodes.indexOf(node);
					if (!Pipeline.showNamesFlag)
						cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
								.getIdentifier(), "shownLabel", interactor
								.getUniprotID());
					else
						cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
								.getIdentifier(), "shownLabel", interactor
								.getName());
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "canonicalName", interactor
							.getName());
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "Species", interactor
							.getSpecies());
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "Database", interactor
							.getDatabase());
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "PIS",
							interactor.getPISValue());
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "NSize", 0);
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "Type", "protein");
					// Every filtered interactor is coloured 1.1 here, unlike step 2's threshold
					// colouring. The unfiltered ones added later get 0.1.
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "colorValue", 1.1);

					cyGOAllNodesNetwork.addNode((nodes.get(nodeIndex)));
					cyOnlyGONodesNetwork.addNode(nodes.get(nodeIndex));
					cyUpInteractionNetwork.addNode((nodes.get(nodeIndex)));
					CyNode lastGONode;
					int prevNodeIndex, goNodeIndex, goEdgeIndex;
					String goID;
					CyEdge goEdge;
					ArrayList<String> singlePath;
					/*
					 * add go annotation to cyGOAllNodesNetwork and
					 * cyOnlyGONodesNetwork
					 */
					if (Pipeline.goAnnotations[interactorIndex].size() > 0) {
						// lastGONode needs an initial value before the path loop. Within a path,
						// it is replaced as soon as a term is placed.
						lastGONode = Cytoscape.getCyNode("initialize", true);
						/* add all the GO molecular function paths of each interactor */
						for (int i = 0; i < SearchOntology.interactorPaths.get(
								interactorIndex).size(); i++) {
							singlePath = SearchOntology.interactorPaths.get(
									interactorIndex).get(i);
							/*
							 * add all the GO molecular function nodes of each
							 * interactor'
							 * s path
							 */
							for (int j = singlePath.size() - 1; j >= 0; j--) {
								goID = singlePath.get(j);
								/*
								 * if the node is GO:0003674 (i.e root's
								 * molecular function)
								 */
								if (goID.contains(SearchOntology.ROOT)) {
									// The node identifier is the running counter as a string, not
									// the GO ID. Each placement is therefore a new node, and the
									// real ID is kept in the GOID attribute.
									lastGONode = Cytoscape.getCyNode(goNodes
											+ "", true);
									nodes.add(lastGONode);
									goNodeIndex = nodes.indexOf(lastGONode);
									if (!Pipeline.showNamesFlag)
										cyNodeAttrs.setAttribute(nodes.get(
												goNodeIndex).getIdentifier(),
												"shownLabel", "GO:" + goID);
									else
										cyNodeAttrs.setAttribute(nodes.get(
												goNodeIndex).getIdentifier(),
												"shownLabel", SearchOntology
														.id2Name(goID));
									cyNodeAttrs
											.setAttribute(nodes
													.get(goNodeIndex)
													.getIdentifier(), "GOID",
													"GO:" + goID);
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"canonicalName", SearchOntology
													.id2Name(goID));
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"NSize", 2);
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"Type", "GO");
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"colorValue", 2.1);

									cyGOAllNodesNetwork.addNode(nodes
											.get(goNodeIndex));
									cyOnlyGONodesNetwork.addNode(nodes
											.get(goNodeIndex));
									/*
									 * add go interaction
									 */
									goEdge = Cytoscape.getCyEdge(nodes
											.get(nodeIndex), nodes
											.get(goNodeIndex),
											"interaction", "MF", true);
									edges.add(goEdge);
									goEdgeIndex = edges.indexOf(goEdge);
									cyEdgeAttrs.setAttribute(edges.get(
											goEdgeIndex).getIdentifier(),
											"edgeid", 0.5);
									cyEdgeAttrs.setAttribute(edges.get(
											goEdgeIndex).getIdentifier(),
											"label", "GO \n");
									cyGOAllNodesNetwork.addEdge(edges
											.get(goEdgeIndex));
									cyOnlyGONodesNetwork.addEdge(edges
											.get(goEdgeIndex));
								} else {
									// The previous node's position is looked up before lastGONode
									// is replaced, because the new node must be linked from it.
									prevNodeIndex = nodes.indexOf(lastGONode);
									lastGONode = Cytoscape.getCyNode(goNodes
											+ "", true);
									nodes.add(lastGONode);
									goNodeIndex = nodes.indexOf(lastGONode);
									if (!Pipeline.showNamesFlag)
										cyNodeAttrs.setAttribute(nodes.get(
												goNodeIndex).getIdentifier(),
												"shownLabel", "GO:" + goID);
									else
										cyNodeAttrs.setAttribute(nodes.get(
												goNodeIndex).getIdentifier(),
												"shownLabel", SearchOntology
														.id2Name(goID));
									cyNodeAttrs
											.setAttribute(nodes
													.get(goNodeIndex)
													.getIdentifier(), "GOID",
													"GO:" + goID);
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"canonicalName", SearchOntology
													.id2Name(goID));
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"NSize", 2);
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"Type", "GO");
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"colorValue", 2.1);

									cyGOAllNodesNetwork.addNode(nodes
											.get(goNodeIndex));
									cyOnlyGONodesNetwork.addNode(nodes
											.get(goNodeIndex));
									/*
									 * add go interaction
									 */
									goEdge = Cytoscape.getCyEdge(nodes
											.get(prevNodeIndex), nodes
											.get(goNodeIndex),
											"interaction", "GO", true);
									edges.add(goEdge);
									goEdgeIndex = edges.indexOf(goEdge);
									cyEdgeAttrs.setAttribute(edges.get(
											goEdgeIndex).getIdentifier(),
											"edgeid", 0.5);
									cyEdgeAttrs.setAttribute(edges.get(
											goEdgeIndex).getIdentifier(),
											"label", "IS_A \n");
									cyGOAllNodesNetwork.addEdge(edges
											.get(goEdgeIndex));
									cyOnlyGONodesNetwork.addEdge(edges
											.get(goEdgeIndex));
								}
								// The counter advances after every term, root or not, so no two GO
								// nodes in one step share an identifier.
								goNodes++;
							}
						}
					}
					/*
					 * add protein protein interaction
					 */
					CyEdge edge = Cytoscape.getCyEdge(nodes.get(0), nodes
							.get(nodeIndex), "interaction", "pp", true);
					edges.add(edge);
					int edgeIndex = edges.indexOf(edge);
					cyEdgeAttrs.setAttribute(
							edges.get(edgeIndex).getIdentifier(),
							"InteractionType", interactor
									.getInteractionType());
					cyEdgeAttrs.setAttribute(
							edges.get(edgeIndex).getIdentifier(),
							"ExperimentCount", interactor
									.getExperimentCount());
					cyEdgeAttrs
							.setAttribute(edges.get(edgeIndex).getIdentifier(),
									"InteractionDetectionExperiment",
									interactor
											.getInteractionDectectionExp());
					// On these protein edges, edgeid carries the interactor's upPIScore value
					// instead of the constant 0.5 used on GO edges. The label shows the same value
					// to four decimals.
					cyEdgeAttrs.setAttribute(
							edges.get(edgeIndex).getIdentifier(), "edgeid",
							Pipeline.upPIScore.get(interactorIndex));
					cyEdgeAttrs.setAttribute(
							edges.get(edgeIndex).getIdentifier(), "label",
							"PIS: \n"
									+ dFormat
											.format(
													Pipeline.upPIScore
															.get(interactorIndex)));
					// Only the query-to-protein edge reaches the network without GO. That network
					// ends up with the query and the filtered proteins alone.
					cyGOAllNodesNetwork.addEdge(edges.get(edgeIndex));
					cyOnlyGONodesNetwork.addEdge(edges.get(edgeIndex));
					cyUpInteractionNetwork.addEdge(edges.get(edgeIndex));
					interactorIndex++;
				}

				/* add the rest of the interactors without GO annotations */
				if (Pipeline.filteredInteractors.size() < Interactions.interactorProteins
						.size()) {
					Iterator<Interactions.InteractorProtein> uniqInteractorsIterator = Interactions.interactorProteins
							.iterator();
					Interactions.InteractorProtein uScoreInteractor;
					CyNode node;
					CyEdge edge;
					// k is the 1-based position in the full interactorProteins list. It advances
					// for every interactor, filtered or not, so PIScore[k - 1] stays aligned with
					// the full list. With A, B and C where only B passed the filter, A reads
					// PIScore[0] and C reads PIScore[2].
					int k = 1, nodeIndex, edgeIndex;
					while (uniqInteractorsIterator.hasNext()) {
						uScoreInteractor = uniqInteractorsIterator.next();
						if (!Pipeline.filteredInteractors
								.contains(uScoreInteractor)) {
							node = Cytoscape.getCyNode(uScoreInteractor
									.getUniprotID(), true);
							nodes.add(node);
							nodeIndex = nodes.indexOf(node);
							if (!Pipeline.showNamesFlag)
								cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
										.getIdentifier(), "shownLabel",
										uScoreInteractor.getUniprotID());
							else
								cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
										.getIdentifier(), "shownLabel",
										uScoreInteractor.getName());
							cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
									.getIdentifier(), "canonicalName",
									uScoreInteractor.getName());
							cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
									.getIdentifier(), "Species",
									uScoreInteractor.getSpecies());
							cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
									.getIdentifier(), "Database",
									uScoreInteractor.getDatabase());
							cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
									.getIdentifier(), "PIS",
									uScoreInteractor.getPISValue());
							cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
									.getIdentifier(), "NSize", 0);
							cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
									.getIdentifier(), "Type", "protein");
							cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
									.getIdentifier(), "colorValue",
									0.1);

							// Unfiltered interactors go only into the all-nodes network. They get
							// no GO paths and are coloured 0.1.
							cyGOAllNodesNetwork.addNode(nodes.get(nodeIndex));

							/*
							 * add protein protein interaction
							 */
							edge = Cytoscape.getCyEdge(nodes.get(0), nodes
									.get(nodeIndex), "interaction",
									"pp", true);
							edges.add(edge);
							edgeIndex = edges.indexOf(edge);
							cyEdgeAttrs
									.setAttribute(edges.get(edgeIndex)
											.getIdentifier(),
											"InteractionType",
											uScoreInteractor
													.getInteractionType());
							cyEdgeAttrs.setAttribute(edges.get(edgeIndex)
									.getIdentifier(), "ExperimentCount",
									uScoreInteractor.getExperimentCount());
							cyEdgeAttrs
									.setAttribute(edges.get(edgeIndex)
											.getIdentifier(),
											"InteractionDetectionExperiment",
											uScoreInteractor
													.getInteractionDectectionExp());
							cyEdgeAttrs.setAttribute(edges.get(edgeIndex)
									.getIdentifier(), "edgeid",
									Pipeline.PIScore[k - 1]);
							cyEdgeAttrs.setAttribute(edges.get(edgeIndex)
									.getIdentifier(), "label", "PIS: \n"
									+ dFormat.format(Pipeline.PIScore[k - 1]));
							cyGOAllNodesNetwork.addEdge(edges.get(edgeIndex));
						}
						k++;
					}
				}

				// Of the three step 3 networks, only the all-nodes one gets a view here. The other
				// two stay viewless until something else displays them.
				vn.ApplyVisualStyle(cyGOAllNodesNetwork);
				Cytoscape.createNetworkView(cyGOAllNodesNetwork,
						"Direct/Associated Interaction Network!");
				JInternalFrame f = Cytoscape
						.getDesktop()
						.getNetworkViewManager()
						.getInternalFrame(Cytoscape.getCurrentNetworkView());
				try {
					f.setMaximum(true);
				} catch (Exception ex) {
				}
				// A tree layout is used because the GO chains hang below their proteins.
				CyLayouts.getLayout("jgraph-tree").doLayout();
			}
		} else if (Pipeline.step.intValue() == 4) {
			// Step 4 rebuilds only the GO-only network. Its structure matches step 3's, and it
			// marks GO nodes whose path is listed in Pipeline.upInteractorPaths.
			if (cyOnlyGONodesNetwork != null)
				Cytoscape.destroyNetwork(cyOnlyGONodesNetwork);

			if (Pipeline.filteredInteractors.size() > 0) {
				DecimalFormat dFormat = new DecimalFormat("#.####");
				/*
				 * create the filtered network with GO
				 */
				cyOnlyGONodesNetwork = Cytoscape.createNetwork(
						"Filtered Interaction Network with GO", false);
				edges = new ArrayList<CyEdge>();
				nodes = new ArrayList<CyNode>();
				cyNodeAttrs = Cytoscape.getNodeAttributes();
				cyEdgeAttrs = Cytoscape.getEdgeAttributes();
				/*
				 * set query node attributes
				 */
				nodes.add(Cytoscape.getCyNode(Pipeline.query, true));
				if (!Pipeline.showNamesFlag)
					cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
							"shownLabel", Pipeline.query);
				else
					cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
							"shownLabel",
							Interactions.queryProtein
									.getName());
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"canonicalName", Interactions.queryProtein
								.getName());
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"Species", Interactions.queryProtein
								.getSpecies());
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(), "NSize",
						0);
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(), "Type",
						"query");
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"colorValue", 1.1);
				/*
				 * add filtered interactions, their attributes and their go
				 * annotation to cyOnlyGONodesNetwork
				 */
				Iterator<Interactions.InteractorProtein> filteredInteractorsIterator = Pipeline.filteredInteractors
						.iterator();
				// The same parallel-index and running-counter rules as step 3 apply. The counter
				// restarts at 0, so identifiers "0", "1" and so on resolve to the same Cytoscape
				// nodes step 3 used, and their attributes are rewritten.
				int interactorIndex = 0, goNodes = 0;
				while (filteredInteractorsIterator.hasNext()) {
					Interactions.InteractorProtein interactor = filteredInteractorsIterator
							.next();
					CyNode node = Cytoscape
							.getCyNode(interactor.getUniprotID(), true);
					nodes.add(node);
					int nodeIndex = nodes.indexOf(node);
					if (!Pipeline.showNamesFlag)
						cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
								.getIdentifier(), "shownLabel", interactor
								.getUniprotID());
					else
						cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
								.getIdentifier(), "shownLabel", interactor
								.getName());
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "canonicalName", interactor
							.getName());
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "Species", interactor
							.getSpecies());
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "Database", interactor
							.getDatabase());
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "PIS",
							interactor.getPISValue());
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "NSize", 0);
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "Type", "protein");
					cyNodeAttrs.setAttribute(nodes.get(nodeIndex)
							.getIdentifier(), "colorValue", 1.1);

					cyOnlyGONodesNetwork.addNode(nodes.get(nodeIndex));

					/*
					 * add go annotation to cyOnlyGONodesNetwork
					 */
					CyNode lastGONode;
					int prevNodeIndex, goNodeIndex, goEdgeIndex;
					String goID;
					CyEdge goEdge;
					ArrayList<String> singlePath;
					if (Pipeline.goAnnotations[interactorIndex].size() > 0) {
						lastGONode = Cytoscape.getCyNode("initialize", true);
						/* add all the GO molecular function paths of each interactor */
						for (int i = 0; i < SearchOntology.interactorPaths.get(
								interactorIndex).size(); i++) {
							singlePath = SearchOntology.interactorPaths.get(
									interactorIndex).get(i);
							/*
							 * add all the GO molecular function nodes of each
							 * interactor'
							 * s path
							 */
							for (int j = singlePath.size() - 1; j >= 0; j--) {
								goID = singlePath.get(j);
								/*
								 * if the node is GO:0003674 (i.e root's
								 * molecular function)
								 */
								if (goID.contains(SearchOntology.ROOT)) {
									lastGONode = Cytoscape.getCyNode(goNodes
											+ "", true);
									nodes.add(lastGONode);
									goNodeIndex = nodes.indexOf(lastGONode);
									if (!Pipeline.showNamesFlag)
										cyNodeAttrs.setAttribute(nodes.get(
												goNodeIndex).getIdentifier(),
												"shownLabel", "GO:" + goID);
									else
										cyNodeAttrs.setAttribute(nodes.get(
												goNodeIndex).getIdentifier(),
												"shownLabel", SearchOntology
														.id2Name(goID));
									cyNodeAttrs
											.setAttribute(nodes
													.get(goNodeIndex)
													.getIdentifier(), "GOID",
													"GO:" + goID);
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"canonicalName", SearchOntology
													.id2Name(goID));
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"NSize", 2);
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"Type", "GO");
									// List.contains compares with equals, so any path list equal
									// to this one counts. Terms on such a path get colorValue 4.1;
									// all others get 2.1.
									if (Pipeline.upInteractorPaths
											.contains(singlePath))
										cyNodeAttrs.setAttribute(nodes
												.get(goNodeIndex)
												.getIdentifier(),
												"colorValue", 4.1);
									else
										cyNodeAttrs.setAttribute(nodes
												.get(goNodeIndex)
												.getIdentifier(),
												"colorValue", 2.1);

									cyOnlyGONodesNetwork.addNode(nodes
											.get(goNodeIndex));
									/*
									 * add go interaction
									 */
									goEdge = Cytoscape.getCyEdge(nodes
											.get(nodeIndex), nodes
											.get(goNodeIndex),
											"interaction", "MF", true);
									edges.add(goEdge);
									goEdgeIndex = edges.indexOf(goEdge);
									cyEdgeAttrs.setAttribute(edges.get(
											goEdgeIndex).getIdentifier(),
											"edgeid", 0.5);
									cyEdgeAttrs.setAttribute(edges.get(
											goEdgeIndex).getIdentifier(),
											"label", "GO \n");
									cyOnlyGONodesNetwork.addEdge(edges
											.get(goEdgeIndex));
								} else {
									prevNodeIndex = nodes.indexOf(lastGONode);
									lastGONode = Cytoscape.getCyNode(goNodes
											+ "", true);
									nodes.add(lastGONode);
									goNodeIndex = nodes.indexOf(lastGONode);
									if (!Pipeline.showNamesFlag)
										cyNodeAttrs.setAttribute(nodes.get(
												goNodeIndex).getIdentifier(),
												"shownLabel", "GO:" + goID);
									else
										cyNodeAttrs.setAttribute(nodes.get(
												goNodeIndex).getIdentifier(),
												"shownLabel", SearchOntology
														.id2Name(goID));
									cyNodeAttrs
											.setAttribute(nodes
													.get(goNodeIndex)
													.getIdentifier(), "GOID",
													"GO:" + goID);
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"canonicalName", SearchOntology
													.id2Name(goID));
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"NSize", 2);
									cyNodeAttrs.setAttribute(nodes
											.get(goNodeIndex).getIdentifier(),
											"Type", "GO");
									if (Pipeline.upInteractorPaths
											.contains(singlePath))
										cyNodeAttrs.setAttribute(nodes
												.get(goNodeIndex)
												.getIdentifier(),
												"colorValue", 4.1);
									else
										cyNodeAttrs.setAttribute(nodes
												.get(goNodeIndex)
												.getIdentifier(),
												"colorValue", 2.1);

									cyOnlyGONodesNetwork.addNode(nodes
											.get(goNodeIndex));
									/*
									 * add go interaction
									 */
									goEdge = Cytoscape.getCyEdge(nodes
											.get(prevNodeIndex), nodes
											.get(goNodeIndex),
											"interaction", "GO", true);
									edges.add(goEdge);
									goEdgeIndex = edges.indexOf(goEdge);
									cyEdgeAttrs.setAttribute(edges.get(
											goEdgeIndex).getIdentifier(),
											"edgeid", 0.5);
									cyEdgeAttrs.setAttribute(edges.get(
											goEdgeIndex).getIdentifier(),
											"label", "IS_A \n");
									cyOnlyGONodesNetwork.addEdge(edges
											.get(goEdgeIndex));
								}
								goNodes++;
							}
						}
					}
					/*
					 * add protein protein interaction
					 */
					CyEdge edge = Cytoscape.getCyEdge(nodes.get(0), nodes
							.get(nodeIndex), "interaction", "pp", true);
					edges.add(edge);
					int edgeIndex = edges.indexOf(edge);
					cyEdgeAttrs.setAttribute(
							edges.get(edgeIndex).getIdentifier(),
							"InteractionType", interactor
									.getInteractionType());
					cyEdgeAttrs.setAttribute(
							edges.get(edgeIndex).getIdentifier(),
							"ExperimentCount", interactor
									.getExperimentCount());
					cyEdgeAttrs
							.setAttribute(edges.get(edgeIndex).getIdentifier(),
									"InteractionDetectionExperiment",
									interactor
											.getInteractionDectectionExp());
					cyEdgeAttrs.setAttribute(
							edges.get(edgeIndex).getIdentifier(), "edgeid",
							Pipeline.upPIScore.get(interactorIndex));
					cyEdgeAttrs.setAttribute(
							edges.get(edgeIndex).getIdentifier(), "label",
							"PIS: \n"
									+ dFormat
											.format(
													Pipeline.upPIScore
															.get(interactorIndex)));
					// In step 4 the protein edge goes only to the GO-only network, the one network
					// this step builds.
					cyOnlyGONodesNetwork.addEdge(edges.get(edgeIndex));
					interactorIndex++;
				}

				vn.ApplyVisualStyle(cyOnlyGONodesNetwork);
				Cytoscape.createNetworkView(cyOnlyGONodesNetwork,
						"Direct/Associated Interaction Network!");
				JInternalFrame f = Cytoscape
						.getDesktop()
						.getNetworkViewManager()
						.getInternalFrame(Cytoscape.getCurrentNetworkView());
				try {
					f.setMaximum(true);
				} catch (Exception ex) {
				}
				CyLayouts.getLayout("jgraph-tree").doLayout();
			}
		} else if (Pipeline.step.intValue() == 5) {
			// Step 5 has no size guard. An empty Pipeline.targetAnnotations still yields a viewed
			// network that holds no nodes or edges, since the query is only added through an edge.
			if (cyTargetTermsNetwork != null) {
				Cytoscape.destroyNetwork(cyTargetTermsNetwork);
			}
			cyTargetTermsNetwork = Cytoscape.createNetwork(
					"Target Gene Ontology Terms Network!", false);
			edges = new ArrayList<CyEdge>();
			nodes = new ArrayList<CyNode>();
			cyNodeAttrs = Cytoscape.getNodeAttributes();
			cyEdgeAttrs = Cytoscape.getEdgeAttributes();
			nodes.add(Cytoscape.getCyNode(Pipeline.query, true));
			if (!Pipeline.showNamesFlag)
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"shownLabel", Pipeline.query);
			else
				cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
						"shownLabel",
						Interactions.queryProtein.getName());
			cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
					"canonicalName",
					Interactions.queryProtein.getName());
			cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
					"Species", Interactions.queryProtein
							.getSpecies());
			cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(), "NSize", 0);
			cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(), "Type",
					"query");
			cyNodeAttrs.setAttribute(nodes.get(0).getIdentifier(),
					"colorValue", 1.1);
			/*
			 * add the target go annotations to the target terms network
			 */
			DecimalFormat dFormat = new DecimalFormat("#.####");
			CyNode goNode;
			int goNodeIndex, goEdgeIndex;
			CyEdge goEdge;
			String goID;
			// Pipeline.targetAnnotations and Pipeline.targetAnnotationsSim are read by the same
			// index i, so they must be kept in the same order.
			for (int i = 0; i < Pipeline.targetAnnotations.size(); i++) {
				/*
				 * add go node and edge between query and go node
				 */
				goID = Pipeline.targetAnnotations.get(i);
				// Unlike the counter IDs of steps 3 and 4, these nodes are named "GO:" plus the
				// term. A term listed twice maps to one node, and indexOf finds its first slot.
				goNode = Cytoscape.getCyNode("GO:" + goID, true);
				nodes.add(goNode);
				goNodeIndex = nodes.indexOf(goNode);
				if (!Pipeline.showNamesFlag)
					cyNodeAttrs.setAttribute(nodes.get(goNodeIndex)
							.getIdentifier(), "shownLabel", "GO:" + goID);
				else
					cyNodeAttrs.setAttribute(nodes.get(goNodeIndex)
							.getIdentifier(), "shownLabel", SearchOntology
							.id2Name(goID));
				cyNodeAttrs
						.setAttribute(
								nodes.get(goNodeIndex).getIdentifier(),
								"GOID", "GO:" + goID);
				cyNodeAttrs.setAttribute(nodes.get(goNodeIndex)
						.getIdentifier(), "canonicalName", SearchOntology
						.id2Name(goID));
				cyNodeAttrs.setAttribute(nodes.get(goNodeIndex)
						.getIdentifier(), "NSize", 2);
				cyNodeAttrs.setAttribute(
						nodes.get(goNodeIndex).getIdentifier(), "Type", "GO");
				// Every target term gets 4.1, the same colour step 4 gives terms on listed paths.
				cyNodeAttrs.setAttribute(nodes.get(goNodeIndex)
						.getIdentifier(), "colorValue", 4.1);

				cyTargetTermsNetwork.addNode(nodes.get(goNodeIndex));
				/*
				 * add go interaction
				 */
				goEdge = Cytoscape.getCyEdge(nodes.get(0), nodes
						.get(goNodeIndex), "interaction", "annotation",
						true);
				edges.add(goEdge);
				goEdgeIndex = edges.indexOf(goEdge);
				cyEdgeAttrs.setAttribute(edges.get(goEdgeIndex).getIdentifier(),
						"edgeid", 0.5);
				// The similarity label appears only when more than one interactor passed the
				// filter. With one or none, the edge reads "has function" and targetAnnotationsSim
				// is not read.
				if (Pipeline.filteredInteractors.size() > 1)
					cyEdgeAttrs.setAttribute(edges.get(goEdgeIndex)
							.getIdentifier(), "label", "GOSS:\n"
							+ dFormat.format(
									Pipeline.targetAnnotationsSim.get(i)));
				else
					cyEdgeAttrs.setAttribute(edges.get(goEdgeIndex)
							.getIdentifier(), "label", "has\nfunction");
				cyTargetTermsNetwork.addEdge(edges.get(goEdgeIndex));
			}

			vn.ApplyVisualStyle(cyTargetTermsNetwork);
			Cytoscape
					.createNetworkView(cyTargetTermsNetwork,
							"Target Gene Ontology Terms Network!");
			JInternalFrame f = Cytoscape
					.getDesktop()
					.getNetworkViewManager()
					.getInternalFrame(Cytoscape.getCurrentNetworkView());
			try {
				f.setMaximum(true);
			} catch (Exception ex) {
			}
			// The Sugiyama layout arranges the query above its term nodes in layers.
			CyLayouts.getLayout("jgraph-sugiyama").doLayout();
		}
	}

	/**
	 * Redisplays an existing network after showNamesFlag has changed. It rewrites each node's
	 * shownLabel from attributes createNetwork stored, then opens a fresh view and picks the
	 * layout from the hide-GO checkbox. The cyNodeAttrs field must already be set by an earlier
	 * createNetwork call.
	 */
	public void showFileredNetwork(CyNetwork network) {
		// Both the current view and the given network's view are removed first, so the new view
		// created below becomes the current one that the frame lookup and layout use.
		Cytoscape.destroyNetworkView(Cytoscape.getCurrentNetworkView());
		Cytoscape.destroyNetworkView(network);
		List<CyNode> nodeList = network.nodesList();
		String label, id;
		for (CyNode node : nodeList) {
			// With names on, the label comes from canonicalName, which createNetwork gives every
			// node: the protein name for proteins, and the term name for GO nodes.
			if (Pipeline.showNamesFlag) {
				label = cyNodeAttrs.getAttribute(node.getIdentifier(),
						"canonicalName").toString();
				cyNodeAttrs.setAttribute(node.getIdentifier(), "shownLabel",
						label);
			} else {
				// With names off, GO nodes show their stored GOID, such as "GO:" plus the term,
				// because their identifiers are counters or prefixed IDs. Proteins and the query
				// show their node identifier, which is the UniProt ID or the query string.
				if (cyNodeAttrs.getAttribute(node.getIdentifier(), "Type")
						.equals("GO"))
					id = cyNodeAttrs.getAttribute(node.getIdentifier(), "GOID")
							.toString();
				else
					id = node.getIdentifier();
				cyNodeAttrs.setAttribute(node.getIdentifier(), "shownLabel", id);
			}
		}

		vn.ApplyVisualStyle(network);
		Cytoscape.createNetworkView(network,
				"Direct/Associated Interaction Network!");
		JInternalFrame f = Cytoscape.getDesktop().getNetworkViewManager()
				.getInternalFrame(Cytoscape.getCurrentNetworkView());
		try {
			f.setMaximum(true);
		} catch (Exception ex) {
		}
		// When the checkbox is selected, Kamada-Kawai is used, as in steps 1 and 2; otherwise the
		// tree layout used for GO networks.
		if (Pipeline.hideGOCheckBox.isSelected())
			CyLayouts.getLayout("kamada-kawai").doLayout();
		else
			CyLayouts.getLayout("jgraph-tree").doLayout();
	}
}
