/*
 * Builds a panel in Cytoscape's west control panel that walks the user through predicting
 * functions for one protein: fetch the interactors of a UniProt ID, score each one as motif
 * overlap plus a normalized BLAST score, keep those above a PIS threshold, then compare GO paths
 * among the kept interactors. Each button handler checks its input, runs one of the inner Task
 * classes modally through TaskManager, and on success changes which controls the panel shows.
 * Handlers and tasks share state through static fields (query, PIScore, filteredInteractors,
 * goAnnotations, targetAnnotations, upInteractorPaths, step) and through buildNetworkObject, whose
 * createNetwork is called after each stage. The stages must run in order: scoring fills PIScore
 * before filtering reads it, and filtering fills filteredInteractors and the GO paths before the
 * similarity stage uses them.
 */
package cytoscape.PFPPipeline;

import cytoscape.Cytoscape;
import cytoscape.PFPPipeline.GOParser.SearchOntology;
import cytoscape.plugin.CytoscapePlugin;
import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;
import cytoscape.task.ui.JTaskConfig;
import cytoscape.task.util.TaskManager;
import cytoscape.view.cytopanels.CytoPanelImp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * All wiring happens in the constructor, so the panel is built, placed and selected as soon as an
 * instance exists; the handlers then drive the pipeline from user clicks.
 */
public class Pipeline extends CytoscapePlugin {
	////////// Class Object declarations /////////////////////
	public Interactions interactionsClassObject;
	public Motifs motifClassObject;
	/**
	 * UniProt ID under study, set by the search handler only after it passes the length check; the
	 * interaction and scoring tasks read it and the result messages quote it.
	 */
	public static String query;
	//////////////////////////////////////////////////////////
	
	///////// Panels components declarations /////////////////
	public CytoPanelImp ctrlPanel;
	public pluginPanel pluginPanel;
	public Font customizedFont;
	public JLabel inputProteinLabel;
	public JButton searchInteractorsButton;
	public HintTextField inputUniProtField;
	public JButton calculateScoreButton;
	public JLabel calculateScoreLabel;
	public JButton filterNetworkButton;
	public JLabel filterNetworkLabel;
	public HintTextField filterNetworkField;
	public JButton showPredictionsButton;
	public JLabel inputGOLabel;
	public HintTextField inputGOField;
	public JButton showUniqueGOButton;
	public JButton startOverButton;
	public JButton reFilterButton;
	public JTextPane infoMessagePane;
	public JCheckBox  hideInteractorsCheckBox;
	public static JCheckBox  hideGOCheckBox;
	public JCheckBox showNamesCheckBox;
	/////////////////////////////////////////////////////
	
	//////// Global declarations ////////////////////////
	public BuildNetwork buildNetworkObject;
	/**
	 * One rounded score per entry of interactionsClassObject.interactorProteins, in the same
	 * order; filterNetwork matches scores to interactors by that position. Each PISScoreTask run
	 * replaces the array.
	 */
	public static Double[] PIScore;
	/**
	 * Scores of the kept interactors, at the same index as filteredInteractors.
	 */
	public static List<Double> upPIScore;
	/**
	 * Interactors whose score reached simThreshold; its size (zero, one, or more) picks the branch
	 * taken in GOPathsTask, GOSimilarityTask and several handlers.
	 */
	public static List<Interactions.InteractorProtein> filteredInteractors;
	/**
	 * GO annotation lists, one per kept interactor at the same index as filteredInteractors; with
	 * a single interactor, slot 0 becomes the predicted terms.
	 */
	public static ArrayList<String>[] goAnnotations;
	/**
	 * Stage reached: 1 once a search starts, 2 after scoring or a refilter, 3 after GO paths, 4
	 * after GO similarity, 5 when target terms are shown. ShowNamesTask branches on it, and the
	 * names box runs no task while it is 0.
	 */
	public static Integer step = 0;
	/**
	 * Distinct predicted terms in the order first found; targetAnnotationsSim holds, at the same
	 * index, the similarity at which each term was first added.
	 */
	public static ArrayList<String> targetAnnotations;
	public static ArrayList<Double> targetAnnotationsSim;
	/**
	 * PIS cut-off; the filter handler only stores values from 0 up to but not including 2.
	 */
	public static Double simThreshold = 2.0;
	public static Double goSimThreshold = 0.0;
	/**
	 * GO paths that passed the similarity test, or every path of a lone interactor; each producer
	 * rebuilds it instead of appending.
	 */
	public static ArrayList<ArrayList> upInteractorPaths;
	public static boolean showNamesFlag = false;
	private String stepOneText, stepTwoText, stepThreeText;
	/**
	 * Set by GOPathsTask when at least one kept interactor has an annotation; the filter handler
	 * advances the panel only when it is true, then clears it for the next run.
	 */
	private boolean goFlag = false;
    ///////////////////////////////////////////////////
	
	
	public Pipeline(){
		pluginPanel = new pluginPanel();
		pluginPanel.setToolTipText("Protein Function Prediction-Pipeline Plugin Panel");
	    inputProteinLabel = new JLabel("Input Protein ID(UniProt): ", JLabel.LEADING);	
	    // Bold version of the label's default font at the same size, reused for the other labels
	    // and buttons.
	    customizedFont = new Font(inputProteinLabel.getFont().getName(), Font.BOLD, inputProteinLabel.getFont().getSize() ) ;
	    inputProteinLabel.setFont(customizedFont);
	    // The hint text doubles as the field's initial content; see HintTextField for how it is
	    // hidden from callers.
	    inputUniProtField = new HintTextField("Input UniProt ID...");
	    inputUniProtField.setToolTipText("Input the protein id to be annotated.");
	    searchInteractorsButton = new JButton("Search Interactors");
	    searchInteractorsButton.setFont(customizedFont);
	    searchInteractorsButton.setToolTipText("Click to retrieve interactions from IntACT and DIP Databases.");
	    
	    calculateScoreLabel = new JLabel("Calculate PIS Scores among Interactor Proteins");
	    calculateScoreLabel.setFont(customizedFont);
	    calculateScoreButton = new JButton("Calculate Protein Interaction Scores");
	    calculateScoreButton.setFont(customizedFont);
	    calculateScoreButton.setToolTipText("Click to calculate interaction scores among proteins based upon their  sequence similarity and shared conserved Motifs");
	    
	    filterNetworkLabel = new JLabel("Input Similarity Threshold(PIS Score) between (0-2): ", JLabel.LEADING);
	    filterNetworkLabel.setFont(customizedFont);
	    filterNetworkField = new HintTextField("e.g., 0.5");
	    filterNetworkButton = new JButton("Filter Network");
	    filterNetworkButton.setToolTipText("Click to filter the protein interaction network");
	    filterNetworkButton.setFont(customizedFont);
	    
	    inputGOLabel = new JLabel("Input GO Similarity Threshold between (0-1): ", JLabel.LEADING);
	    inputGOLabel.setFont(customizedFont);
	    inputGOField = new HintTextField("e.g., 0.8");
	    showPredictionsButton = new JButton("Calculate and Show Predictions in Gene Ontology");
	    showPredictionsButton.setFont(customizedFont);
	    showPredictionsButton.setToolTipText("Click to see predicted terms for query protein");
	    startOverButton = new JButton("Start Over");
	    startOverButton.setFont(customizedFont);
	    startOverButton.setToolTipText("Click to restart the prediction process.");
	    hideInteractorsCheckBox = new JCheckBox("Hide Under Scored Interactors");
	    hideGOCheckBox= new JCheckBox("Hide GO Nodes");
	    showNamesCheckBox = new JCheckBox("Show Names instead of IDs.        ");
	    
	    
	    reFilterButton = new JButton("Refilter Interaction Network");
	    reFilterButton.setFont(customizedFont);
	    reFilterButton.setToolTipText("Click to try with a different threshold value of PIS.");
	    showUniqueGOButton = new JButton("Show Unique Predicted Functions");
	    showUniqueGOButton.setFont(customizedFont);
	    showUniqueGOButton.setToolTipText("Shows Unique set of Predicted Functions for query protein.");
	    
	    motifClassObject = new Motifs();
	    interactionsClassObject = new Interactions();
	    upInteractorPaths = new ArrayList<ArrayList>();
	    infoMessagePane = new JTextPane();
	    // Help text for each stage; the single info pane shows one of the three at a time, swapped
	    // by the handlers as the user moves on or back.
	    stepOneText = "The PFP(Protein Function Prediction)-Pipeline consists of three main steps: \n\n"+ 
"1- Given a UniProt ID, the first step retrieves the interaction information for a query protein form IntAct and DIP databases.\n\n"+
"2- The second step calculates the PIS(Protein Interaction Scores) among the interacting proteins. The interactors crossing the given "+
"threshold are considered in step 3 for calculating GO(Gene Ontology) based Similarity.\n\n"+
"3- In step 3, GO terms crossing the given similarity threshold are considered as target (predicted) annotations.";
	    stepTwoText = "In a Protein Interaction Network (PPIN) a Protein Interaction Score (PIS) between two interacting proteins uP (query protein in this case) "+
"and iPj (interactor protein) is calculated as follows,\n\nPIS(uP,iPj) = MS(uP,iPj )" + " + SS(uP,iPj), "+"\u2200iPj"+"\u2208PPIN\n\nWhere"+
" MS(uP,iPj) measures the motif similarity of the two proteins, and SS(uP, iPj) measures the sequence similarity of the two proteins.\n\n"+
"1- We define the motif similarity score between uP and iPj as the number of common motifs conserved between the two interacting proteins"+
" (dividend of the following equation) normalized to the minimum number of motifs obtained for the two proteins in isolation (divisor of the "+
"following equation.)\n\nMS(Pi,Pj) =|motif (uP ) \u2229 motif (iPj )| /\n" +
						"\t\t\t\t\t\t\tmin( |motif(uP )|, |motif(iPj)| ), "+"\u2200iPj"+ " \u2208"+" PPIN\n\n"+
"2- To calculate sequence similarity among proteins We use a normalized BLAST score, defined as the BLAST score "
+"of the two proteins divided by the self score of the query (i.e., the BLAST score of the protein against itself), "+
"as defined in the following equations:\n\n"+
"SS(uP, iPj) =BLAST (uP, iPj) / BLAST(uP), "+"\u2200iPj"+"\u2208PPIN\n\nInteracting nodes with high PIS are more likely to correspond to "+
"reliable interactions and therefore identify proteins that actually participate in common functions.";
	    
	    stepThreeText = "To infer more precise molecular activity of the query protein. We calculate GO similarity score (GOSS) among all the candidate functions "+
"of interacting proteins based on GO. GOSS is calculated as follows, \n\n"+"GOSS( Hi(iPj), Hz(iPk) )=| Hi(iPj)"+" \u2229 "+ "Hz(iPk) | /\n"+
"\t\t\t\t\t\t\t\t\t\t\t\t\t\t  min( |Hi(iPj)|, |Hz(iPk)| )\n\nWhere Hi(iPj) is a GO Hierarchy of annotation i for interacting protein iPj, thus "+
"| Hi(iPj) \u2229 Hz(iPk) | is the overlap count between the two hierarchies, and "+
" min( |Hi(iPj)|, |Hz(iPk)| ) gives the minimum length between the two hierarchies.";
	    infoMessagePane.setText(stepOneText);
	    
        // Turning off opacity and using a fully transparent colour lets the panel's own background
        // show through the pane.
        infoMessagePane.setOpaque(false);
        infoMessagePane.setBackground(new Color(0, 0, 0, 0));
        // Ten pixels of padding on each side; the inner line border uses a transparent colour, so
        // it takes space but draws nothing visible.
        infoMessagePane.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
        		new LineBorder(new Color(0,0,0,0) ) ) );
        StyledDocument doc = infoMessagePane.getStyledDocument();
        SimpleAttributeSet center = new SimpleAttributeSet();
        StyleConstants.setAlignment(center, StyleConstants.ALIGN_JUSTIFIED);
        // Justified alignment is applied over the whole current text; passing false merges it with
        // the paragraph attributes already there instead of replacing them.
        doc.setParagraphAttributes(0, doc.getLength(), center, false);
	    
	    // 350 by 530 for stages one and two; stage three shrinks it to 350 by 350, and refilter or
	    // start over restore this size.
	    infoMessagePane.setPreferredSize(new Dimension(350, 530));
	    
	    buildNetworkObject = new BuildNetwork();
	    
	    //utilize the CytoPanelImp classs to access the
		//control panel
		ctrlPanel = (CytoPanelImp)Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST);
		// pluginPanel keeps JPanel's default FlowLayout, so components appear in the order added.
		// Later handlers remove and re-add infoMessagePane so it stays after any controls added in
		// between.
		pluginPanel.add(showNamesCheckBox);
		pluginPanel.add(inputProteinLabel);
		pluginPanel.add(inputUniProtField);
		pluginPanel.add(searchInteractorsButton);	
		pluginPanel.add(infoMessagePane);
		
		
		searchInteractorsButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// HintTextField.getText returns an empty string while the hint is shown, so an
				// untouched field counts as empty. Any ID that is not exactly six characters is
				// refused before a task runs; P02557 passes, P0255 does not.
				if( inputUniProtField.getText().isEmpty() )
					JOptionPane.showMessageDialog(null, "Please Input Uniprot ID of protien.");
				else if( inputUniProtField.getText().length() !=6 )
					JOptionPane.showMessageDialog(null, "Please Input a valid Uniprot ID of protien. e.g. P02557");
				else{
					// step moves to 1 before the task runs, which also enables the names box for
					// later redraws.
					step = 1;
					query = inputUniProtField.getText();
					Task task = new ProteinInteractionTask();
					// Modal, owned by the desktop, with cancel and close buttons and status text;
					// with auto-dispose off the dialog stays until the user closes it. Every task
					// below uses the same setup.
					JTaskConfig config = new JTaskConfig();
				    config.displayCancelButton(true);
				    config.displayCloseButton(true);
				    config.setModal(true);
				    config.setOwner(Cytoscape.getDesktop());
				    config.displayStatus(true);
				    config.setAutoDispose(false);
				    // The result is read straight after the call; only a successful run moves the
				    // panel on.
				    boolean success = TaskManager.executeTask( task, config );
					if( success ){
						// interactorProteins belongs to the Interactions object the task just
						// created, so the count reflects this search alone; with none found the
						// panel stays on the search step.
						if( interactionsClassObject.interactorProteins.size() > 0 ){
							
							inputProteinLabel.setVisible(false);
							inputUniProtField.setVisible(false);
							searchInteractorsButton.setVisible(false);
							
							infoMessagePane.setVisible(false);
							// The pane is taken out and added back after the new button so that,
							// under FlowLayout, it keeps sitting below the controls.
							pluginPanel.remove(infoMessagePane);
							inputUniProtField.setText("");
							// Adding a component that is already in the panel moves it to the end
							// rather than duplicating it, so repeated searches keep a single
							// button.
							pluginPanel.add(calculateScoreButton);
							infoMessagePane.setText(stepTwoText);
							pluginPanel.add(infoMessagePane);
							infoMessagePane.setVisible(true);
							
							// The button is hidden once scoring succeeds, so a later pass through
							// the search step shows it again here.
							if( calculateScoreButton.isVisible() == false )
								calculateScoreButton.setVisible(true);
							
						}
						else
							JOptionPane.showMessageDialog(null, "No protein protein interaction information could be found for "+ query +" protein");
					}
				}
					
			}
			
		});
		
		
		calculateScoreButton.addActionListener( new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Scores every interactor of the current search; the task ends by rebuilding the
				// network at step 2.
				Task task = new PISScoreTask();
				JTaskConfig config = new JTaskConfig();
			    config.displayCancelButton(true);
			    config.displayCloseButton(true);
			    config.setOwner(Cytoscape.getDesktop());
			    config.setModal(true);
			    config.displayStatus(true);
			    config.setAutoDispose(false);
			    boolean success = TaskManager.executeTask( task, config );
				if( success ){
					calculateScoreButton.setVisible(false);
					infoMessagePane.setVisible(false);
					pluginPanel.remove(infoMessagePane);
					
					// Label, field and button go in before the pane so the pane remains last in
					// the flow.
					pluginPanel.add(filterNetworkLabel);
					pluginPanel.add(filterNetworkField);
					pluginPanel.add(filterNetworkButton);
					pluginPanel.add(infoMessagePane);
					infoMessagePane.setVisible(true);
					
					// These three are hidden when a filter step succeeds, so a later pass shows
					// all of them again, keyed on the label's state.
					if( filterNetworkLabel.isVisible() == false ){
						filterNetworkLabel.setVisible(true);
						filterNetworkField.setVisible(true);
						filterNetworkButton.setVisible(true);
					}
				}
			}
			
		});
		
		
		filterNetworkButton.addActionListener( new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				
				if( filterNetworkField.getText().isEmpty() )
					JOptionPane.showMessageDialog(null, "Input Similarity Threshold(PIS Score) between (0-2).");
				else{
					// Text that does not parse shows the range message and returns before any task
					// runs.
					try {
						simThreshold = Double.parseDouble( filterNetworkField.getText() );
					} catch (NumberFormatException ex) {
						JOptionPane.showMessageDialog(null, "Please Input PIS threshold between 0 and 2.");
						return;
					}
					// Accepted range is 0 inclusive to 2 exclusive: 0.5 passes, 2 and -0.1 are
					// refused.
					if( simThreshold >= 0 && simThreshold < 2 ){
						
						Task task = new GOPathsTask();
						JTaskConfig config = new JTaskConfig();
					    config.displayCancelButton(true);
					    config.displayCloseButton(true);
					    config.setOwner(Cytoscape.getDesktop());
					    config.setModal(true);
					    config.displayStatus(true);
					    config.setAutoDispose(false);
					    boolean success = TaskManager.executeTask( task, config );
						// The panel advances only if the task succeeded, at least one interactor
						// passed and some annotation was found; otherwise the filter controls stay
						// for another try with a new value.
						if( success && filteredInteractors.size() >=1 && goFlag == true ){
							// Cleared at once so the next filter run must find annotations again
							// before the panel advances.
							goFlag = false;
							infoMessagePane.setVisible(false);
							pluginPanel.remove(infoMessagePane);
							filterNetworkField.setText("");
							filterNetworkLabel.setVisible(false);
							filterNetworkField.setVisible(false);
							filterNetworkButton.setVisible(false);
							
							// With one interactor there is nothing to compare it with, so only the
							// predictions button is offered: no GO threshold field and no hide
							// boxes.
							if( filteredInteractors.size() == 1 ){
								pluginPanel.add(showPredictionsButton);
								infoMessagePane.setPreferredSize(new Dimension(350, 350));
								infoMessagePane.setText(stepThreeText);
								pluginPanel.add(infoMessagePane);
								infoMessagePane.setVisible(true);
								
								if( showPredictionsButton.isVisible() == false )
									showPredictionsButton.setVisible(true);
							}
							else{
								// With several interactors the user also gets the GO threshold
								// field and the two hide boxes, all placed before the pane.
								pluginPanel.add(inputGOLabel);
								pluginPanel.add(inputGOField);
								pluginPanel.add(showPredictionsButton);
								pluginPanel.add(hideInteractorsCheckBox);
								pluginPanel.add(hideGOCheckBox);
								
								infoMessagePane.setPreferredSize(new Dimension(350, 350));
								infoMessagePane.setText(stepThreeText);
								pluginPanel.add(infoMessagePane);
								infoMessagePane.setVisible(true);
							
								// showPredictionsButton stands for the whole group here: if a
								// reset hid it, all five controls are shown again together.
								if( showPredictionsButton.isVisible() == false ){
									inputGOLabel.setVisible(true);
									inputGOField.setVisible(true);
									showPredictionsButton.setVisible(true);
									hideInteractorsCheckBox.setVisible(true);
									hideGOCheckBox.setVisible(true);
								}
							}
						
						}
					}
					else
						JOptionPane.showMessageDialog(null, "Please Input PIS threshold between 0 and 2.");
				
				}

				}
		
			});
		
		
		// Both hide boxes run tasks with the same body, and that body reads both boxes, so each
		// click applies the combined state of the pair.
		hideInteractorsCheckBox.addActionListener( new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				Task task = new HideOtherInteractorsTask();
				JTaskConfig config = new JTaskConfig();
			    config.displayCancelButton(true);
			    config.displayCloseButton(true);
			    config.setOwner(Cytoscape.getDesktop());
			    config.setModal(true);
			    config.displayStatus(true);
			    config.setAutoDispose(false);
			    TaskManager.executeTask( task, config );
			}
			
		});
		
               
	     hideGOCheckBox.addActionListener( new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				Task task = new HideGOTask();
				JTaskConfig config = new JTaskConfig();
			    config.displayCancelButton(true);
			    config.displayCloseButton(true);
			    config.setOwner(Cytoscape.getDesktop());
			    config.setModal(true);
			    config.displayStatus(true);
			    config.setAutoDispose(false);
			    TaskManager.executeTask( task, config );
			}
			
		});
					
				
		
		showNamesCheckBox.addActionListener( new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// The flag always mirrors the box, even before any search, so a later network
				// build sees the current choice.
				if( showNamesCheckBox.isSelected() )
					showNamesFlag = true;
				else
					showNamesFlag = false;
				
				// Before a search has started (step 0) only the flag changes and no task runs.
				if( step > 0 ){
					
					Task task = new ShowNamesTask();
					JTaskConfig config = new JTaskConfig();
				    config.displayCancelButton(true);
				    config.displayCloseButton(true);
				    config.setOwner(Cytoscape.getDesktop());
				    config.setModal(true);
				    config.displayStatus(true);
				    config.setAutoDispose(false);
				    TaskManager.executeTask( task, config );
				}
				
				
			
			
			}
			
		});
					
					
		
		
		showPredictionsButton.addActionListener( new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				
				// The GO field is only in the panel when several interactors passed; refilter and
				// start over remove it, so its presence tells the two cases apart.
				if( pluginPanel.isAncestorOf(inputGOField) ){
					if( inputGOField.getText().isEmpty() )
						JOptionPane.showMessageDialog(null, "Input GO Similarity Threshold between 0 and 1.");
					else{
						try {
							goSimThreshold = Double.parseDouble( inputGOField.getText() );
						} catch (NumberFormatException ex) {
							JOptionPane.showMessageDialog(null, "Input GO Similarity Threshold between 0 and 1.");
							return;
						}
						// Accepted range is 0 inclusive to 1 exclusive: 0.8 passes, 1 is refused.
						if( goSimThreshold >= 0 && goSimThreshold < 1 ){
							// The result buttons are added before the pane is re-added so the pane
							// stays last. Newly created buttons are visible by default; the calls
							// after success re-show ones hidden by an earlier reset.
							pluginPanel.remove( infoMessagePane );
							pluginPanel.add(showUniqueGOButton);
							pluginPanel.add(reFilterButton);
							pluginPanel.add(startOverButton);
							pluginPanel.add( infoMessagePane );
							Task task = new GOSimilarityTask();
							JTaskConfig config = new JTaskConfig();
						    config.displayCancelButton(true);
						    config.displayCloseButton(true);
						    config.setModal(true);
						    config.setOwner(Cytoscape.getDesktop());
						    config.displayStatus(true);
						    config.setAutoDispose(false);
						    boolean success = TaskManager.executeTask( task, config );
							
							if( success ){
								showUniqueGOButton.setVisible(true);
								reFilterButton.setVisible(true);
								startOverButton.setVisible(true);
							}
						}
						else
							JOptionPane.showMessageDialog(null, "Input GO Similarity Threshold between 0 and 1.");
						
					}
				}
				else{
					// Single-interactor case: no threshold to read, but the same panel changes and
					// the same task run follow.
					pluginPanel.remove(infoMessagePane);
					pluginPanel.add(showUniqueGOButton);
					pluginPanel.add(reFilterButton);
					pluginPanel.add(startOverButton);
					pluginPanel.add(infoMessagePane);
					Task task = new GOSimilarityTask();
					JTaskConfig config = new JTaskConfig();
				    config.displayCancelButton(true);
				    config.displayCloseButton(true);
				    config.setModal(true);
				    config.setOwner(Cytoscape.getDesktop());
				    config.displayStatus(true);
				    config.setAutoDispose(false);
				    boolean success = TaskManager.executeTask( task, config );
					
					if( success ){
						showUniqueGOButton.setVisible(true);
						reFilterButton.setVisible(true);
						startOverButton.setVisible(true);
					}
				}		
				
				
				   }
			
		});
		
		
		
		showUniqueGOButton.addActionListener( new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
			
				// One interactor: its own annotations become the predicted terms, copied into a
				// new list so the two lists stay separate.
				if( filteredInteractors.size() == 1 ){
					if( goAnnotations[0].size() > 0 ){
						targetAnnotations = new ArrayList<String> ( goAnnotations[0] );
						Task task = new TargetTermsTask();
						JTaskConfig config = new JTaskConfig();
					    config.displayCancelButton(true);
					    config.displayCloseButton(true);
					    config.setModal(true);
					    config.setOwner(Cytoscape.getDesktop());
					    config.displayStatus(true);
					    config.setAutoDispose(false);
					    TaskManager.executeTask( task, config );
					}
					else
						JOptionPane.showMessageDialog(null, "No annotation could be predicted for "+ query + " protein,\n above the given GO simialirty threshold. Change the threshold\n value and retry." );
				}
				else if( filteredInteractors.size() > 1 && targetAnnotations.size() > 0){
					// Several interactors: targetAnnotations was filled by calculateGOSimilarity;
					// an empty list falls through to the message below.
					Task task = new TargetTermsTask();
					JTaskConfig config = new JTaskConfig();
				    config.displayCancelButton(true);
				    config.displayCloseButton(true);
				    config.setModal(true);
				    config.setOwner(Cytoscape.getDesktop());
				    config.displayStatus(true);
				    config.setAutoDispose(false);
				    TaskManager.executeTask( task, config );
				}
					
				else{
					JOptionPane.showMessageDialog(null, "No annotation could be predicted for "+ query + " protein,\n above the given GO simialirty threshold. Change the threshold\n value and retry." );
				}
				
				   }
			
		});
		
      
		
		reFilterButton.addActionListener( new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				
				// 2.1 lies above every value the filter handler accepts; step returns to 2, the
				// value PISScoreTask leaves, before the network is rebuilt.
				simThreshold = 2.1;
				step = 2;
				
				buildNetworkObject.createNetwork();
				
				inputGOField.setText("");
				reFilterButton.setVisible(false);
				showUniqueGOButton.setVisible(false);
				infoMessagePane.setVisible(false);
				pluginPanel.remove(infoMessagePane);
				showPredictionsButton.setVisible(false);
				// Removing inputGOField, not just hiding it, is what lets the predictions handler
				// detect the single-interactor case on the next pass.
				if( filteredInteractors.size() > 1 ){
					inputGOLabel.setVisible(false);
					inputGOField.setVisible(false);
					pluginPanel.remove(inputGOField);
				}
				startOverButton.setVisible(false);
				// Back on the filter step: the scores in PIScore are kept, so the user only enters
				// a new threshold.
				filterNetworkLabel.setVisible(true);
			    filterNetworkField.setVisible(true);
			    filterNetworkButton.setVisible(true);
			    infoMessagePane.setPreferredSize(new Dimension(350, 530));
			    infoMessagePane.setText(stepTwoText);
			    pluginPanel.add(infoMessagePane);
			    infoMessagePane.setVisible(true);
			}
			
		});
		
		startOverButton.addActionListener( new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				inputGOField.setText("");
				infoMessagePane.setVisible(false);
				pluginPanel.remove(infoMessagePane);
				showPredictionsButton.setVisible(false);
				showUniqueGOButton.setVisible(false);
				// Same removal as in refilter, so the next predictions pass can tell one
				// interactor from several.
				if( filteredInteractors.size() > 1 ){
					inputGOLabel.setVisible(false);
					inputGOField.setVisible(false);
					pluginPanel.remove(inputGOField);
				}
				simThreshold = 2.1;
				reFilterButton.setVisible(false);
				startOverButton.setVisible(false);
				
				// The search inputs reappear; step and the stored scores stay as they are until
				// the next search overwrites them.
				inputProteinLabel.setVisible(true);
				inputUniProtField.setVisible(true);
				searchInteractorsButton.setVisible(true);
				infoMessagePane.setPreferredSize(new Dimension(350, 530));
			    infoMessagePane.setText(stepOneText);
				pluginPanel.add(infoMessagePane);
				infoMessagePane.setVisible(true);
			}
			
		});
		
		// The panel is added as a tab titled "PFP-Pipeline Panel", then found by that title and
		// selected so it is shown at once.
		ctrlPanel.add("PFP-Pipeline Panel", pluginPanel);
		int indexInCytoPanel = ctrlPanel.indexOfComponent("PFP-Pipeline Panel");
		ctrlPanel.setSelectedIndex(indexInCytoPanel);
	}
	
	/**
	 * JPanel subclass with the default FlowLayout; it adds no behaviour of its own.
	 */
	class pluginPanel extends JPanel {
		public pluginPanel(){

		}
	
	}
	
	/**
	 * Text field showing a hint while empty. The hint is stored as the real text and getText hides
	 * it, so callers read an empty string while only the hint is shown.
	 */
	class HintTextField extends JTextField implements FocusListener {

        private final String hint;

        public HintTextField(String hint) {
            // Starts with the hint as its text and ten columns wide.
            super(hint, 10);
        
        
            this.hint = hint;
            super.addFocusListener(this);
        }


		@Override
		public void focusGained(FocusEvent e) {
			 // getText is empty exactly when the hint is showing, so gaining focus clears the hint
			 // while typed text is kept.
			 if (getText().isEmpty()) {
	                super.setText("");
	         }

		}

		@Override
		public void focusLost(FocusEvent e) {
		 // Leaving the field empty puts the hint back.
		 if (getText().isEmpty()) {
             super.setText(hint);
     }

		}

		@Override
		public String getText() {
            String typed = super.getText();
            // A user who types exactly the hint text also reads back as empty.
            return typed.equals(hint) ? "" : typed;
        }
    }
	
	
	/**
	 * Fetches the interactors of query into a fresh Interactions object and then builds the first
	 * network from them.
	 */
	public class ProteinInteractionTask implements Task{
		private TaskMonitor taskMonitor = null;
        private boolean interrupted = false;
        private int exceptionIndex = Integer.MAX_VALUE;
		
		@Override
		public String getTitle() {
			return "Retrieving Protein Interaction Information...";
		}
	
		@Override
		public void halt() {
			interrupted = true;
			
		}
	
		@Override
		public void run() {
			// TaskManager must call setTaskMonitor before run; every task here refuses to run
			// without a monitor.
			if (taskMonitor == null) {
	            throw new IllegalStateException("Task Monitor is not set.");
	        }
			// Replacing the object drops interactors of any earlier query; the search handler
			// reads this new object after the task ends.
			interactionsClassObject = new Interactions();
			if( taskMonitor != null ){
				taskMonitor.setStatus("Searching for Interactions from DIP and IntAct Databases...");
				interactionsClassObject.searchInteractions(query);
				
				
				taskMonitor.setStatus("Please wait creating network...");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				buildNetworkObject.createNetwork();
				// A halt is only noticed after the search and the network build, so it cannot cut
				// either short.
				if (interrupted) {
	                return;
	            }
				taskMonitor.setStatus("Interation Networks Retrieved");
				taskMonitor.setPercentCompleted(100);
				taskMonitor.setEstimatedTimeRemaining(0);
			}
				
		}
	
		@Override
		public void setTaskMonitor(TaskMonitor taskMonitor)
				throws IllegalThreadStateException {
			 // A monitor may be set only once per task object; each handler creates a new task per
			 // click, so this holds.
			 if (this.taskMonitor != null) {
		            throw new IllegalStateException("Task Monitor is already set.");
		        }
		        this.taskMonitor = taskMonitor;
			
		}

		
	}
	
	/**
	 * Scores every interactor against query as motif similarity plus normalized BLAST score,
	 * stores each score in PIScore and on the interactor itself, then rebuilds the network at step
	 * 2.
	 */
	public class PISScoreTask implements Task{
		private TaskMonitor taskMonitor = null;
        private boolean interrupted = false;
        private int exceptionIndex = Integer.MAX_VALUE;
		@Override
		public String getTitle() {
			return "Calculating Protein Interaction Scores...";
		}

		@Override
		public void halt() {
			interrupted = true;
			
		}

		@Override
		public void run() {
			if (taskMonitor == null) {
	            throw new IllegalStateException("Task Monitor is not set.");
	        }
			try {
				float percent = 0;
				int estimateTime = 0;
				// Share of the progress bar per interactor; with 4 interactors each adds 25.
				float progress = (float)(100.0 / interactionsClassObject.interactorProteins.size() );
				boolean queryHasMotifs = false;
				float motSim = 0;
		        float seqSim = 0;
		        PIScore = new Double[ interactionsClassObject.interactorProteins.size() ];
		        // The query's motifs are fetched once and reused for every interactor.
		        List<String> queryMotifs = new ArrayList<String>( motifClassObject.searchMotifs(query) );
		        String status = "";
		        // The note is prefixed to every later status line so it stays visible during the
		        // run.
		        if( queryMotifs.isEmpty() == true ){
		        	status = "Note: The Query protien ("+query+") has no Motifs Conserved!\n";
		        }
		        else
		        	queryHasMotifs = true;
		        
		        // Computed once, so either every interactor gets a ratio or, if it is not
		        // positive, seqSim stays 0 for all of them.
		        float selfScore  = BlastWrapper.getBlastScore(query, query);	
				int i=0, count=0;
				for( Interactions.InteractorProtein interactor : interactionsClassObject.interactorProteins ){
	    			// A halt returns before step advances and before the network is rebuilt;
	    			// entries for interactors not yet reached stay null.
	    			if (interrupted) {
		                return;
		            }
	    			
	    			// Reset for each interactor, so one without motifs scores 0 on this part.
	    			motSim = 0;
	    			if( queryHasMotifs == true ){
	    				List<String> interactorMotifs = new ArrayList<String>(motifClassObject.searchMotifs(interactor.getUniprotID()));
	    				
	    				if(  interactorMotifs.size() > 0 ){
	    					
	    					// Shared motifs are divided by the smaller list size; equal sizes take
	    					// the else branch. Query with 4 motifs, interactor with 2, one shared:
	    					// 1 / 2 = 0.5. retainAll works on a copy of the query list, so
	    					// repeated query entries each count.
	    					if( queryMotifs.size() > interactorMotifs.size() ){
	    						List<String> sameList = new ArrayList<String>( queryMotifs );
	    						sameList.retainAll(interactorMotifs);
	    						motSim = (float)sameList.size() / interactorMotifs.size();
	    					}
	    					else{
	    						List<String> sameList = new ArrayList<String>( queryMotifs );
	    						sameList.retainAll(interactorMotifs);
	    						motSim = (float)sameList.size() / queryMotifs.size();
	    					}
	    					
	    				}
	    			}
	    			
	    			float blastScore  = BlastWrapper.getBlastScore(query, interactor.getUniprotID());
	    			// Self score 200 and pair score 100 give 0.5; with motSim 0.5 the PIS is 1.0,
	    			// the top of the 0 to 2 range being motif and sequence parts of at most 1 each
	    			// when the ratios stay within 1.
	    			if( selfScore > 0 )
	    				 seqSim = blastScore / selfScore;
	    			// The score is rounded to 4 decimal places through text and parsed back, with
	    			// the point as decimal separator whatever the default locale.
	    			DecimalFormat f = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
	    			// DecimalFormat rounds half-even by default: 1.234567 becomes 1.2346, and
	    			// trailing zeros drop, so 1.0 formats as 1 and parses back to 1.0.
	    			PIScore[i] = Double.parseDouble( f.format(seqSim+motSim) );
	    			//////Set the Value for attribute PIS of Interactor Protein
	    			interactor.setPISValue(PIScore[i]);
	    			   	
	    			
	    			
	    				i++;
	    			count++;
	    			percent = percent + progress;
	    			// With 4 interactors the bar reads 24, 49, 74, 99: the floor of the running
	    			// percent minus one, held at 0 below 1; the remaining-time estimate is 100
	    			// minus that value.
	    			int value = (int) Math.floor(percent) - 1;
	    			if( value < 1 )
	    				value = 0;
	    			estimateTime = 100 - value;
	    			
	    			
	    			if( taskMonitor != null){
    					taskMonitor.setPercentCompleted( value);
    					taskMonitor.setStatus( status + "Calculating PIS Scores [" + value+"% completed.]");
    					taskMonitor.setEstimatedTimeRemaining(estimateTime);
    						
    				}
    				// Each interactor costs at least one more second because of this pause.
    				try {
				        Thread.sleep(1000);
				    } catch (InterruptedException e) {
				        		
				    }		
				}
			} catch (IOException e) {
				// A failed motif or BLAST lookup fails the task, so no score is left unset.
				throw new RuntimeException(e);
			}
			
			// Reached only after every interactor was scored; a failed lookup throws before here
			// and a halt returns earlier.
			step = 2;
			taskMonitor.setStatus("Please wait while creating Network...");
			buildNetworkObject.createNetwork();
			
			if (taskMonitor != null) {
               if( taskMonitor != null ){
					taskMonitor.setPercentCompleted(100);
					taskMonitor.setStatus("Completed");
					taskMonitor.setEstimatedTimeRemaining(0);
				}
				
           }
			
			
		}

		@Override
		public void setTaskMonitor(TaskMonitor tm)
				throws IllegalThreadStateException {
            
			if (taskMonitor != null) {
                throw new IllegalStateException("Task Monitor is already set.");
            }
            taskMonitor = tm;
			
		}
		
	}
	
	/**
	 * Filters interactors by simThreshold, fetches GO annotations for those kept, loads GO paths
	 * if any exist, and rebuilds the network at step 3. The three branches cover more than one,
	 * exactly one and no interactor kept.
	 */
	public class GOPathsTask implements Task{
		private TaskMonitor taskMonitor = null;
        private boolean interrupted = false;
        private int exceptionIndex = Integer.MAX_VALUE;
		@Override
		public String getTitle() {
			return "GO Path Searching Task";
		}

		@Override
		public void halt() {
			interrupted = true;
			
		}

		@Override
		public void run() {
			if (taskMonitor == null) {
	            throw new IllegalStateException("Task Monitor is not set.");
	        }
			if( taskMonitor != null ){
				filterNetwork( simThreshold );
				// Several interactors kept: annotations for each, then paths for the pairwise
				// comparison done later by calculateGOSimilarity.
				if( filteredInteractors.size() > 1 ){
					step = 3;
					taskMonitor.setStatus("Retrieving function annotation information for Interacting proteins");
					taskMonitor.setPercentCompleted(3);
					// One annotation list per kept interactor, in filteredInteractors order.
					goAnnotations = new ArrayList[ filteredInteractors.size() ];
					for(int i=0; i < filteredInteractors.size(); i++){
						
						goAnnotations[i] = new ArrayList<String> ( UniProtQueryTool.getAnnotations( filteredInteractors.get(i).getUniprotID() ) );			
						// One non-empty list is enough to set the flag; lists found empty leave it
						// as it is.
						if( goAnnotations[i].size() > 0 && goFlag == false )
							goFlag = true;				
					}
					
					if( goFlag == true ){
						try {
							taskMonitor.setStatus("Loading Gene Ontology...");
	        				taskMonitor.setPercentCompleted(23);
	        				// Fills SearchOntology.interactorPaths, which calculateGOSimilarity
	        				// and the single-interactor branch both read. If it throws an
	        				// IOException, the task fails and goFlag is cleared for the next run.
	        				SearchOntology.getPaths();
							taskMonitor.setStatus("GO Paths Retrieved.");
							taskMonitor.setPercentCompleted(49);
						} catch (IOException e1) {
							e1.printStackTrace();
							goFlag = false;
							throw new RuntimeException(e1);
						}
					
						
						// The network is rebuilt only after the paths are in place.
						taskMonitor.setStatus("Creating Network...");
						taskMonitor.setPercentCompleted(60);
						buildNetworkObject.createNetwork();
						
						taskMonitor.setStatus("Task Finished!");
						taskMonitor.setPercentCompleted(100);
					}
					else{
						// No annotations at all: only the status changes, and goFlag stays false,
						// so the handler keeps the filter controls.
						taskMonitor.setStatus("No Functional annotation is found for the interacting proteins under the given PIS value! :(");
						taskMonitor.setPercentCompleted(100);
					}
				}
				
				else if( filteredInteractors.size() == 1 ){
					// Single interactor: the same steps as above, plus its paths are copied to
					// upInteractorPaths since no pairwise comparison follows.
					step = 3;
					goAnnotations = new ArrayList[ filteredInteractors.size() ];
					goAnnotations[0] = new ArrayList<String> ( UniProtQueryTool.getAnnotations( filteredInteractors.get(0).getUniprotID() ) );			
					if( goAnnotations[0].size() > 0 && goFlag == false )
						goFlag = true;
					
					if( goFlag == true ){
						try {
							taskMonitor.setStatus("Loading Gene Ontology...");
	        				taskMonitor.setPercentCompleted(23);
	        				SearchOntology.getPaths();
							taskMonitor.setStatus("GO Paths Retrieved.");
							taskMonitor.setPercentCompleted(49);
						} catch (IOException e1) {
							e1.printStackTrace();
							goFlag = false;
							throw new RuntimeException(e1);
						}
					
						// upInteractorPaths is rebuilt here, so no paths of earlier runs stay in it.
						upInteractorPaths = new ArrayList<ArrayList>();
						// Copies every path of interactor 0 in order.
						for( int j=0; j < SearchOntology.interactorPaths.get(0).size(); j++ ){
							ArrayList<String> singlePath	= SearchOntology.interactorPaths.get(0).get(j);
							if( filteredInteractors.size() == 1 )
							upInteractorPaths.add(singlePath);
						}
						
						taskMonitor.setStatus("Creating Network...");
						taskMonitor.setPercentCompleted(60);
						buildNetworkObject.createNetwork();
						
						taskMonitor.setStatus("Task Finished!");
						taskMonitor.setPercentCompleted(100);
					}
					else{
						taskMonitor.setStatus("No Functional annotation is found for the interacting proteins under the given PIS value! :(");
						taskMonitor.setPercentCompleted(100);
					}
					
				}
				else{
					// Nobody passed: a status line and a one-second pause before the bar
					// completes; step and goFlag are left unchanged, so the handler does not
					// advance.
					taskMonitor.setStatus("No interactor crosses the threshold value specified! :(");
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					taskMonitor.setPercentCompleted(100);
				}
				
			}
			
			
		}

		@Override
		public void setTaskMonitor(TaskMonitor tm)
				throws IllegalThreadStateException {
			 if (taskMonitor != null) {
	                throw new IllegalStateException("Task Monitor is already set.");
	            }
	            taskMonitor = tm;
			
		}
		
	}
	
	
	/**
	 * Clears and hides both hide boxes, moves to step 4, computes pairwise GO similarity when more
	 * than one interactor passed, then rebuilds the network.
	 */
	public class GOSimilarityTask implements Task{
		private TaskMonitor taskMonitor = null;
        private boolean interrupted = false;
        
		@Override
		public String getTitle() {
			return "Gene Ontology based Similarity Task";
		}

		@Override
		public void halt() {
			interrupted = true;
			
		}

		@Override
		public void run() {
			if (taskMonitor == null) {
	            throw new IllegalStateException("Task Monitor is not set.");
	        }
			if( taskMonitor != null ){
				
				// One interactor: no similarity is computed; upInteractorPaths still holds the
				// paths GOPathsTask copied.
				if( filteredInteractors.size() == 1 ){
					// setSelected does not fire the boxes' action listeners, so no hide task runs
					// while they are cleared here.
					hideInteractorsCheckBox.setSelected(false);
					hideGOCheckBox.setSelected(false);
					hideInteractorsCheckBox.setVisible(false);
					hideGOCheckBox.setVisible(false);
					hideGOCheckBox.setVisible(false);
					step = 4;
					taskMonitor.setStatus("Creating Network please wait...");
					taskMonitor.setPercentCompleted(38);
					buildNetworkObject.createNetwork();
					taskMonitor.setStatus("Done");
					taskMonitor.setPercentCompleted(100);
				}
				
				else if( filteredInteractors.size() > 1 ){
					hideInteractorsCheckBox.setSelected(false);
					hideGOCheckBox.setSelected(false);
					hideInteractorsCheckBox.setVisible(false);
					hideGOCheckBox.setVisible(false);
					hideGOCheckBox.setVisible(false);
					step = 4;
					taskMonitor.setStatus("Please wait while calculating GO Similarity...");
					taskMonitor.setPercentCompleted(5);
					// Fills targetAnnotations, targetAnnotationsSim and upInteractorPaths before
					// the rebuild reads the shared state.
					calculateGOSimilarity( goSimThreshold );
					taskMonitor.setStatus("Creating Network please wait...");
					taskMonitor.setPercentCompleted(38);
					buildNetworkObject.createNetwork();
					taskMonitor.setStatus("Done");
					taskMonitor.setPercentCompleted(100);
				}
			}
			
		}

		@Override
		public void setTaskMonitor(TaskMonitor tm)
				throws IllegalThreadStateException {
			 if (taskMonitor != null) {
	                throw new IllegalStateException("Task Monitor is already set.");
	            }
	            taskMonitor = tm;
			
		}
		
	}
	
	/**
	 * Redraws after showNamesFlag changes: at step 3 it picks one of four prepared networks from
	 * the two hide boxes, at any other step it rebuilds with createNetwork.
	 */
	public class ShowNamesTask implements Task{
		private TaskMonitor taskMonitor = null;
        private boolean interrupted = false;
        
		@Override
		public String getTitle() {
			return "Change Names/IDs Task";
		}

		@Override
		public void halt() {
			interrupted = true;
			
		}

		@Override
		public void run() {
			if (taskMonitor == null) {
	            throw new IllegalStateException("Task Monitor is not set.");
	        }
			
			if( taskMonitor != null ){
				taskMonitor.setStatus("Please wait while refreshing view...");
				taskMonitor.setPercentCompleted(50);
				taskMonitor.setStatus("Creating Network please wait...");
				if( step == 3  ){
					// Same box-to-network mapping as the hide tasks, so the names change keeps the
					// current hide choice.
					if( hideInteractorsCheckBox.isSelected() && hideGOCheckBox.isSelected() ){
						buildNetworkObject.showFileredNetwork( buildNetworkObject.cyUpInteractionNetwork );
						taskMonitor.setStatus("Done");
						taskMonitor.setPercentCompleted(100);
					}
					else if( !hideInteractorsCheckBox.isSelected() && hideGOCheckBox.isSelected() ){
						buildNetworkObject.showFileredNetwork( buildNetworkObject.cyInteractionScoreNetwork );
						taskMonitor.setStatus("Done");
						taskMonitor.setPercentCompleted(100);
					}
					else if( hideInteractorsCheckBox.isSelected() && !hideGOCheckBox.isSelected() ){
						buildNetworkObject.showFileredNetwork( buildNetworkObject.cyOnlyGONodesNetwork );
						taskMonitor.setStatus("Done");
						taskMonitor.setPercentCompleted(100);
					}
					else if( !hideInteractorsCheckBox.isSelected() && !hideGOCheckBox.isSelected() ){
						buildNetworkObject.showFileredNetwork( buildNetworkObject.cyGOAllNodesNetwork );
						taskMonitor.setStatus("Done");
						taskMonitor.setPercentCompleted(100);
					}
				}
				else{
					// Outside step 3 a full rebuild is used instead of a prepared network.
					buildNetworkObject.createNetwork();
					taskMonitor.setStatus("Done");
					taskMonitor.setPercentCompleted(100);
				}
				
			}
			
			
		}

		@Override
		public void setTaskMonitor(TaskMonitor tm)
				throws IllegalThreadStateException {
			 if (taskMonitor != null) {
	                throw new IllegalStateException("Task Monitor is already set.");
	            }
	            taskMonitor = tm;
			
		}
		
	}
	
	
	/**
	 * Sets step 5 and rebuilds the network; the handler has already set targetAnnotations before
	 * this task runs.
	 */
	public class TargetTermsTask implements Task{
		private TaskMonitor taskMonitor = null;
        private boolean interrupted = false;
        
		@Override
		public String getTitle() {
			return "Target Terms View Task!";
		}

		@Override
		public void halt() {
			interrupted = true;
			
		}

		@Override
		public void run() {
			if (taskMonitor == null) {
	            throw new IllegalStateException("Task Monitor is not set.");
	        }
			// step is set before the rebuild, even if no monitor work follows.
			step = 5;
			if( taskMonitor != null ){
				taskMonitor.setStatus("Please wait while refreshing view...");
				taskMonitor.setPercentCompleted(50);
				taskMonitor.setStatus("Creating Network please wait...");
				buildNetworkObject.createNetwork();
				taskMonitor.setStatus("Done");
				taskMonitor.setPercentCompleted(100);
			}
		}

		@Override
		public void setTaskMonitor(TaskMonitor tm)
				throws IllegalThreadStateException {
			 if (taskMonitor != null) {
	                throw new IllegalStateException("Task Monitor is already set.");
	            }
	            taskMonitor = tm;
			
		}
		
	}
	
	/**
	 * Shows one of four prepared networks on buildNetworkObject chosen by both hide boxes; no
	 * network is rebuilt.
	 */
	public class HideOtherInteractorsTask implements Task{
		private TaskMonitor taskMonitor = null;
        private boolean interrupted = false;
        private int exceptionIndex = Integer.MAX_VALUE;
		
		@Override
		public String getTitle() {
			return "Creating Selected Network";
		}
	
		@Override
		public void halt() {
			interrupted = true;
			
		}
	
		@Override
		public void run() {
			if (taskMonitor == null) {
	            throw new IllegalStateException("Task Monitor is not set.");
	        }
			if( taskMonitor != null ){
				taskMonitor.setStatus("Creating network please wait...");
				taskMonitor.setPercentCompleted(13);
				// Both boxes ticked: cyUpInteractionNetwork; only the GO box:
				// cyInteractionScoreNetwork; only the interactors box: cyOnlyGONodesNetwork;
				// neither: cyGOAllNodesNetwork. The four branches cover every combination.
				if( hideInteractorsCheckBox.isSelected() && hideGOCheckBox.isSelected() ){
					buildNetworkObject.showFileredNetwork( buildNetworkObject.cyUpInteractionNetwork );
					taskMonitor.setStatus("Done");
					taskMonitor.setPercentCompleted(100);
				}
				else if( !hideInteractorsCheckBox.isSelected() && hideGOCheckBox.isSelected() ){
					buildNetworkObject.showFileredNetwork( buildNetworkObject.cyInteractionScoreNetwork );
					taskMonitor.setStatus("Done");
					taskMonitor.setPercentCompleted(100);
				}
				else if( hideInteractorsCheckBox.isSelected() && !hideGOCheckBox.isSelected() ){
					buildNetworkObject.showFileredNetwork( buildNetworkObject.cyOnlyGONodesNetwork );
					taskMonitor.setStatus("Done");
					taskMonitor.setPercentCompleted(100);
				}
				else if( !hideInteractorsCheckBox.isSelected() && !hideGOCheckBox.isSelected() ){
					buildNetworkObject.showFileredNetwork( buildNetworkObject.cyGOAllNodesNetwork );
					taskMonitor.setStatus("Done");
					taskMonitor.setPercentCompleted(100);
				}
			}		
		}
	
		@Override
		public void setTaskMonitor(TaskMonitor taskMonitor)
				throws IllegalThreadStateException {
			 if (this.taskMonitor != null) {
		            throw new IllegalStateException("Task Monitor is already set.");
		        }
		        this.taskMonitor = taskMonitor;
			
		}
	
		
	}
	
	/**
	 * Same body as HideOtherInteractorsTask; both read both boxes, so either click applies the
	 * same mapping.
	 */
	public class HideGOTask implements Task{
		private TaskMonitor taskMonitor = null;
        private boolean interrupted = false;
        private int exceptionIndex = Integer.MAX_VALUE;
		
		@Override
		public String getTitle() {
			return "Hide GO Nodes Task";
		}
	
		@Override
		public void halt() {
			interrupted = true;
			
		}
	
		@Override
		public void run() {
			if (taskMonitor == null) {
	            throw new IllegalStateException("Task Monitor is not set.");
	        }
			if( taskMonitor != null ){
				taskMonitor.setStatus("Creating network please wait...");
				taskMonitor.setPercentCompleted(13);
				// Mapping as in HideOtherInteractorsTask: the pair of box states, not which box
				// was clicked, picks the network.
				if( hideInteractorsCheckBox.isSelected() && hideGOCheckBox.isSelected() ){
					buildNetworkObject.showFileredNetwork( buildNetworkObject.cyUpInteractionNetwork );
					taskMonitor.setStatus("Done");
					taskMonitor.setPercentCompleted(100);
				}
				else if( !hideInteractorsCheckBox.isSelected() && hideGOCheckBox.isSelected() ){
					buildNetworkObject.showFileredNetwork( buildNetworkObject.cyInteractionScoreNetwork );
					taskMonitor.setStatus("Done");
					taskMonitor.setPercentCompleted(100);
				}
				else if( hideInteractorsCheckBox.isSelected() && !hideGOCheckBox.isSelected() ){
					buildNetworkObject.showFileredNetwork( buildNetworkObject.cyOnlyGONodesNetwork );
					taskMonitor.setStatus("Done");
					taskMonitor.setPercentCompleted(100);
				}
				else if( !hideInteractorsCheckBox.isSelected() && !hideGOCheckBox.isSelected() ){
					buildNetworkObject.showFileredNetwork( buildNetworkObject.cyGOAllNodesNetwork );
					taskMonitor.setStatus("Done");
					taskMonitor.setPercentCompleted(100);
				}
			}		
		}
	
		@Override
		public void setTaskMonitor(TaskMonitor taskMonitor)
				throws IllegalThreadStateException {
			 if (this.taskMonitor != null) {
		            throw new IllegalStateException("Task Monitor is already set.");
		        }
		        this.taskMonitor = taskMonitor;
			
		}
	
		
	}
	
	
	/**
	 * Compares GO paths between kept interactors and collects the terms whose similarity reaches
	 * goSIMThreshold into targetAnnotations, with matching paths in upInteractorPaths.
	 */
	public void calculateGOSimilarity( Double goSIMThreshold ){
		Double goSIM = 0.0;
		targetAnnotations = new ArrayList<String>();
		targetAnnotationsSim = new ArrayList<Double>();
		// All three lists start empty on each call, so results of an earlier threshold do not
		// carry over.
		upInteractorPaths = new ArrayList<ArrayList>();
		for(int i=0; i <	filteredInteractors.size() ; i++){
			// SearchOntology.interactorPaths is indexed by the same position as
			// filteredInteractors, so it needs at least as many entries.
			for(int j=0; j < SearchOntology.interactorPaths.get(i).size() ; j++ ){
				ArrayList<String> singlePath	= SearchOntology.interactorPaths.get(i).get(j);
				// Starting k at i + 1 compares each unordered pair of interactors once; paths of
				// the same interactor are never compared with each other.
				for( int k=i+1; k < filteredInteractors.size(); k++ ){
					for( int l=0; l < SearchOntology.interactorPaths.get(k).size(); l++ ){
						
						ArrayList<String> interactorPath = SearchOntology.interactorPaths.get(k).get(l);
						// Empty paths of either interactor are skipped, as they stand for no term.
						if( interactorPath.size() > 0 && singlePath.size() > 0 ){
							// The shared count is divided by the shorter path's length; with both
							// sides reduced by one, a single shared element scores 0.
							if( singlePath.size() > interactorPath.size() ){
								ArrayList<String> sameList = new ArrayList<String>(singlePath);
								sameList.retainAll( interactorPath );
								// singlePath [A,B,C,D,E] against interactorPath [X,C,D,E]: shared
								// [C,D,E] gives (3 - 1) / (4 - 1) = 0.667, and the term recorded
								// is X.
								goSIM = (double)(sameList.size() - 1 ) / ( interactorPath.size()	- 1 );
								if( goSIM >= goSIMThreshold ){
									String term = interactorPath.get(0);
									// A path is added each time a comparison passes, so the same
									// path can appear more than once.
									upInteractorPaths.add(interactorPath);
									// Only the first passing comparison records a term and its
									// score; later ones for the same term are dropped.
									if( !targetAnnotations.contains(term) ){
										targetAnnotations.add(term); targetAnnotationsSim.add(goSIM);}
								
								}
								
							}
							else{
								// Equal lengths land here too, so singlePath supplies the term.
								ArrayList<String> sameList = new ArrayList<String>(singlePath);
								sameList.retainAll( interactorPath );
								// Two paths of 3 sharing 2 elements: (2 - 1) / (3 - 1) = 0.5.
								goSIM = (double)(sameList.size() - 1 ) / ( singlePath.size() - 1 );
								if( goSIM >= goSIMThreshold ){
									String term = singlePath.get(0);
									upInteractorPaths.add(singlePath);
									if( !targetAnnotations.contains(term) ){
										targetAnnotations.add(term); targetAnnotationsSim.add(goSIM);}
								
								}
								
							}
						}
					}
					
				}
			}
		}
		
	}
	
	/**
	 * Keeps the interactors whose score is at least threshold; called by GOPathsTask before any GO
	 * work.
	 */
	public void filterNetwork( Double threshold ){
		// Both result lists are rebuilt on each call, so a refilter replaces the earlier
		// selection.
		filteredInteractors = new ArrayList<Interactions.InteractorProtein>();
		/*
		 * Keep the interactor proteins whose PIS score
		 * reaches the given threshold.
		 */
		upPIScore = new ArrayList<Double>();
		int j = 0;
		for( Interactions.InteractorProtein interactor: interactionsClassObject.interactorProteins ){
			
			// PIScore[j] is matched by position to the j-th interactor: scores 0.3, 1.2 and 0.8
			// with threshold 0.8 keep the second and third, the boundary value included.
			if( PIScore[j] >= threshold){
				filteredInteractors.add(interactor);
				upPIScore.add(PIScore[j]);
			}
		
		  j++;	
		}
		
	}

}
