/*
 * Drives the plug-in the way a user would, by setting text fields and clicking buttons in the
 * order search, score, filter and predict. It then checks the networks, node and edge attributes,
 * shown network and visible controls that each step leaves behind. Each test builds a new Pipeline
 * and removes its panel afterwards, while the services are started once per class. Later steps
 * read static fields of Pipeline and SearchOntology that earlier steps filled, so tests that reach
 * a later step replay the earlier ones first. message runs a watcher thread that captures and
 * closes the dialogs the input checks open.
 */
package cytoscape.PFPPipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.PFPPipeline.GOParser.SearchOntology;
import cytoscape.view.cytopanels.CytoPanelImp;

import java.awt.Component;
import java.awt.Window;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The plug-in's jobs through its own fields, buttons and check boxes, against the stand-in
 * services' data: query P01308 has the partners P05019 (IntAct and DIP), P69905, P62987 and
 * P01344; query P68871 has the one partner P69905; P62987 has P01308 and A0A0C5B5G6; P99999 has
 * none.
 */
public class PipelineTest {
	private Pipeline pipeline;

	@BeforeClass
	public static void startServices() throws IOException {
		Services.start();
	}

	@Before
	public void loadPlugin() {
		// Constructing the plug-in adds its panel to the west CytoPanel and selects it.
		pipeline = new Pipeline();
	}

	@After
	public void unloadPlugin() {
		// Takes out the panel the constructor added, so panels from earlier tests do not pile up
		// in the west CytoPanel.
		west().remove(pipeline.pluginPanel);
	}

	@Test
	public void loadAddsAndSelectsThePanel() {
		int index = west().indexOfComponent("PFP-Pipeline Panel");
		assertSame(pipeline.pluginPanel, west().getComponentAt(index));
		assertEquals(index, west().getSelectedIndex());
		assertTrue(pipeline.infoMessagePane.getText().startsWith("The PFP(Protein Function Prediction)-Pipeline"));
	}

	@Test
	public void searchBuildsTheInteractionNetwork() {
		search("P01308");
		CyNetwork network = pipeline.buildNetworkObject.cyInteractionNetwork;
		assertEquals("Interaction Network", network.getTitle());
		// Node identifiers are the UniProt accessions of the query and its partners.
		assertEquals(set("P01308", "P05019", "P69905", "P62987", "P01344"), ids(network));
		// the gene name synonym of the alias column, else the UniProt name
		assertEquals("IBP1", node("P05019", "canonicalName"));
		assertEquals("Insulin-like growth factor II", node("P01344", "canonicalName"));
		assertEquals("IntAct Database", node("P05019", "Database"));
		assertEquals("DIP Database", node("P01344", "Database"));
		assertEquals("9606", node("P62987", "Species"));
		// Edge identifiers read "source (type) target": search edges use pd, scored edges pp and
		// predicted edges annotation.
		assertEquals(2, edge("P01308 (pd) P05019", "ExperimentCount"));
		assertEquals("two hybrid", edge("P01308 (pd) P05019", "InteractionDetectionExperiment"));
		assertEquals("physical association", edge("P01308 (pd) P05019", "InteractionType"));
		assertTrue(shows(pipeline.calculateScoreButton));
		assertFalse(pipeline.inputUniProtField.isVisible());
	}

	@Test
	public void searchKeepsAccessionsOfTenCharacters() {
		// A0A0C5B5G6 has ten characters rather than six and must still come through as a partner.
		search("P62987");
		assertEquals(set("P62987", "P01308", "A0A0C5B5G6"), ids(pipeline.buildNetworkObject.cyInteractionNetwork));
	}

	@Test
	public void scoresAddTheMotifShareToTheBlastRatio() throws IOException {
		Locale locale = Locale.getDefault();
		// a default locale whose decimal separator is a comma
		Locale.setDefault(Locale.GERMANY);
		// Only the scoring runs under the comma locale; finally restores the default, so later
		// tests and the checks below see the usual one.
		try {
			score();
		} finally {
			Locale.setDefault(locale);
		}
		float self = BlastWrapper.getBlastScore("P01308", "P01308");
		// The expected PIS is 1 plus the ratio of the partner's BLAST score to the query's self
		// score, rounded to at most four decimals with a dot; a ratio of 0.25 gives 1.25, and the
		// edge label then shows "1,25".
		String igf1 = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.ROOT))
				.format(1 + BlastWrapper.getBlastScore("P01308", "P05019") / self);
		assertEquals(Double.valueOf(igf1), node("P05019", "PIS"));
		assertEquals(0.0, node("P69905", "PIS"));
		assertEquals("Interaction Network with PIS", pipeline.buildNetworkObject.cyInteractionScoreNetwork.getTitle());
		// the label is written in the locale's own form
		assertEquals("PIS: \n" + igf1.replace('.', ','), edge("P01308 (pp) P05019", "label"));
		assertTrue(shows(pipeline.filterNetworkField) && shows(pipeline.filterNetworkButton));
	}

	@Test
	public void searchAndScoresFailWithTheLookupsError() throws InterruptedException {
		String port = System.getProperty("http.proxyPort");
		// no service answers on port 1
		System.setProperty("http.proxyPort", "1");
		try {
			// With the proxy port broken the search opens no dialog, so message returns null and
			// the ConnectException shows in the desktop status instead.
			pipeline.inputUniProtField.setText("P01308");
			assertNull(message(pipeline.searchInteractorsButton));
			assertTrue(Cytoscape.getDesktop().getStatus().contains("ConnectException"));
			assertFalse(shows(pipeline.calculateScoreButton));

			// The port is restored for this search only, so that just the scoring that follows
			// fails.
			System.setProperty("http.proxyPort", port);
			search("P01308");
			System.setProperty("http.proxyPort", "1");
			pipeline.calculateScoreButton.doClick();
		} finally {
			// The port is restored even when an assertion fails, so later tests reach the services
			// again.
			System.setProperty("http.proxyPort", port);
		}
		assertTrue(Cytoscape.getDesktop().getStatus().contains("ConnectException"));
		assertFalse(shows(pipeline.filterNetworkButton));
	}

	@Test
	public void filterKeepsThePartnersAtOrAboveTheThreshold() {
		score();
		// At 0.5, P05019 and P01344 pass while P69905 (0.0) and P62987 do not;
		// refilterGoesBackToTheScoredNetwork shows P62987 passing at 0.01.
		filter("0.5");
		BuildNetwork networks = pipeline.buildNetworkObject;
		assertEquals(Arrays.asList("P05019", "P01344"), uniprotIds(Pipeline.filteredInteractors));
		assertEquals("Filtered Interaction Network without GO", networks.cyUpInteractionNetwork.getTitle());
		assertEquals(set("P01308", "P05019", "P01344"), ids(networks.cyUpInteractionNetwork));
		// The network with GO nodes still holds the partners below the threshold, while the
		// filtered network holds only the query and the partners that passed.
		assertTrue(ids(networks.cyGOAllNodesNetwork).containsAll(set("P69905", "P62987")));
		// 0005179 is one of P05019's molecular function annotations, so its GO node reaches the
		// GO-only network.
		assertFalse(goNodes(networks.cyOnlyGONodesNetwork, "0005179").isEmpty());
		assertSame(networks.cyGOAllNodesNetwork, shownNetwork());
		assertTrue(shows(pipeline.inputGOField) && shows(pipeline.hideInteractorsCheckBox));
	}

	@Test
	public void filterThatNoPartnerPassesSaysSo() {
		score();
		// No partner scores 1.9 or more, so the status says so and the predictions button is never
		// added to the panel.
		filter("1.9");
		assertTrue(Cytoscape.getDesktop().getStatus().contains("No interactor crosses the threshold"));
		assertFalse(pipeline.pluginPanel.isAncestorOf(pipeline.showPredictionsButton));
	}

	@Test
	public void hideCheckBoxesShowTheFourNetworks() {
		score();
		filter("0.5");
		BuildNetwork networks = pipeline.buildNetworkObject;
		// The two check boxes choose among four networks: with neither checked the GO all-nodes
		// network shows, with interactors hidden the GO-only one, with both checked the filtered
		// network without GO, and with only GO hidden the scored network.
		pipeline.hideInteractorsCheckBox.doClick();
		assertSame(networks.cyOnlyGONodesNetwork, shownNetwork());
		Pipeline.hideGOCheckBox.doClick();
		assertSame(networks.cyUpInteractionNetwork, shownNetwork());
		pipeline.hideInteractorsCheckBox.doClick();
		assertSame(networks.cyInteractionScoreNetwork, shownNetwork());
		Pipeline.hideGOCheckBox.doClick();
		assertSame(networks.cyGOAllNodesNetwork, shownNetwork());
	}

	@Test
	public void showNamesSwitchesTheLabelsAtEveryStep() {
		search("P01308");
		// Names cover the query, partners by gene name and, once they are built later, GO nodes;
		// unchecking the box restores accessions and "GO:" ids.
		pipeline.showNamesCheckBox.doClick();
		assertEquals("Insulin", node("P01308", "shownLabel"));
		assertEquals("IBP1", node("P05019", "shownLabel"));
		pipeline.calculateScoreButton.doClick();
		filter("0.5");
		String hormone = goNodes(pipeline.buildNetworkObject.cyGOAllNodesNetwork, "0005179").get(0);
		assertEquals("hormone activity", node(hormone, "shownLabel"));
		pipeline.showNamesCheckBox.doClick();
		assertEquals("P05019", node("P05019", "shownLabel"));
		assertEquals("GO:0005179", node(hormone, "shownLabel"));
	}

	@Test
	public void predictionsKeepTheTermsWhosePathsOverlapEnough() {
		score();
		filter("0.5");
		predict("0.9");
		// only the identical paths of P05019 and P01344 reach 0.9
		assertEquals(set("0005179", "0008083"), new HashSet<String>(Pipeline.targetAnnotations));
		// targetAnnotationsSim holds one similarity per entry of targetAnnotations, 1.0 for each
		// identical path.
		assertEquals(Arrays.asList(1.0, 1.0), Pipeline.targetAnnotationsSim);
		CyNetwork network = pipeline.buildNetworkObject.cyOnlyGONodesNetwork;
		assertEquals("Filtered Interaction Network with GO", network.getTitle());
		assertSame(network, shownNetwork());
		// colors gathers the colorValue of every node of a term, so a one-element set means all of
		// that term's nodes share the value.
		assertTrue(colors(network, "0005179").contains(4.1));
		assertEquals(set(2.1), colors(network, "0005158"));
		assertTrue(shows(pipeline.showUniqueGOButton) && shows(pipeline.reFilterButton));
	}

	@Test
	public void uniqueFunctionsJoinTheQueryToEachPredictedTerm() {
		score();
		filter("0.5");
		predict("0.9");
		pipeline.showUniqueGOButton.doClick();
		CyNetwork network = pipeline.buildNetworkObject.cyTargetTermsNetwork;
		assertEquals("Target Gene Ontology Terms Network!", network.getTitle());
		// The query is joined to one "GO:" node per predicted term, and each edge label carries
		// "GOSS:" followed by the term's similarity.
		assertEquals(set("P01308", "GO:0005179", "GO:0008083"), ids(network));
		assertEquals("GOSS:\n1", edge("P01308 (annotation) GO:0008083", "label"));
		assertSame(network, shownNetwork());
	}

	@Test
	public void onePartnerPredictsItsOwnAnnotations() {
		// With a single partner there is no GO threshold: the filter shows the predictions button
		// directly, and no GO field.
		search("P68871");
		pipeline.calculateScoreButton.doClick();
		filter("0.5");
		assertEquals(Arrays.asList("P69905"), uniprotIds(Pipeline.filteredInteractors));
		assertTrue(shows(pipeline.showPredictionsButton));
		assertFalse(pipeline.pluginPanel.isAncestorOf(pipeline.inputGOField));
		pipeline.showPredictionsButton.doClick();
		assertSame(pipeline.buildNetworkObject.cyOnlyGONodesNetwork, shownNetwork());
		pipeline.showUniqueGOButton.doClick();
		assertEquals(set("P68871", "GO:0020037", "GO:0005344", "GO:0019825"),
				ids(pipeline.buildNetworkObject.cyTargetTermsNetwork));
		// In a one-partner prediction the edge label is "has" and "function" on two lines, not a
		// GOSS score.
		assertEquals("has\nfunction", edge("P68871 (annotation) GO:0019825", "label"));
		// a second pass keeps no paths of the first
		pipeline.reFilterButton.doClick();
		filter("0.5");
		// After the second filter the paths equal the partner's paths once, not appended to those
		// of the first pass.
		assertEquals(SearchOntology.interactorPaths.get(0), Pipeline.upInteractorPaths);
	}

	@Test
	public void refilterGoesBackToTheScoredNetwork() {
		score();
		filter("0.5");
		predict("0.9");
		pipeline.reFilterButton.doClick();
		assertSame(pipeline.buildNetworkObject.cyInteractionScoreNetwork, shownNetwork());
		assertTrue(pipeline.filterNetworkField.isVisible() && pipeline.filterNetworkButton.isVisible());
		assertFalse(pipeline.pluginPanel.isAncestorOf(pipeline.inputGOField));
		// 0.01 now also passes P62987, and the partners keep the order the search gave them.
		filter("0.01");
		assertEquals(Arrays.asList("P05019", "P62987", "P01344"), uniprotIds(Pipeline.filteredInteractors));
	}

	@Test
	public void startOverGoesBackToTheIdInput() {
		score();
		filter("0.5");
		predict("0.9");
		pipeline.startOverButton.doClick();
		assertTrue(pipeline.inputUniProtField.isVisible() && pipeline.searchInteractorsButton.isVisible());
		assertFalse(pipeline.showUniqueGOButton.isVisible() || pipeline.startOverButton.isVisible());
		assertTrue(pipeline.infoMessagePane.getText().startsWith("The PFP(Protein Function Prediction)-Pipeline"));
		// Counts the networks titled "Interaction Network" before the new search, so replacing one
		// leaves the count unchanged.
		int interactionNetworks = interactionNetworks();
		search("P68871");
		assertEquals(set("P68871", "P69905"), ids(pipeline.buildNetworkObject.cyInteractionNetwork));
		// the new search's network replaces the first one's
		assertEquals(interactionNetworks, interactionNetworks());
	}

	@Test
	public void inputChecksShowTheirMessages() throws InterruptedException {
		pipeline.inputUniProtField.setText("");
		assertEquals("Please Input Uniprot ID of protien.", message(pipeline.searchInteractorsButton));
		// A five-character id fails the format check; P99999 passes it but has no partners.
		pipeline.inputUniProtField.setText("P0130");
		assertEquals("Please Input a valid Uniprot ID of protien. e.g. P02557", message(pipeline.searchInteractorsButton));
		pipeline.inputUniProtField.setText("P99999");
		assertEquals("No protein protein interaction information could be found for P99999 protein",
				message(pipeline.searchInteractorsButton));

		pipeline.filterNetworkField.setText("");
		assertEquals("Input Similarity Threshold(PIS Score) between (0-2).", message(pipeline.filterNetworkButton));
		// Non-numbers and 2 itself are rejected, so the PIS threshold must lie below 2, while 1.9
		// is accepted elsewhere.
		for (String threshold : new String[] { "high", "2" }) {
			pipeline.filterNetworkField.setText(threshold);
			assertEquals("Please Input PIS threshold between 0 and 2.", message(pipeline.filterNetworkButton));
		}

		score();
		filter("0.5");
		// The GO threshold check rejects 1 as well as empty and non-numeric text.
		for (String threshold : new String[] { "", "high", "1" }) {
			pipeline.inputGOField.setText(threshold);
			assertEquals("Input GO Similarity Threshold between 0 and 1.", message(pipeline.showPredictionsButton));
		}
	}

	private void search(String id) {
		pipeline.inputUniProtField.setText(id);
		// doClick fires the button's listeners on the calling thread, and the tests read the
		// results right after it returns.
		pipeline.searchInteractorsButton.doClick();
	}

	private void score() {
		search("P01308");
		pipeline.calculateScoreButton.doClick();
	}

	private void filter(String threshold) {
		pipeline.filterNetworkField.setText(threshold);
		pipeline.filterNetworkButton.doClick();
	}

	private void predict(String threshold) {
		pipeline.inputGOField.setText(threshold);
		pipeline.showPredictionsButton.doClick();
	}

	private boolean shows(Component component) {
		// Some controls are hidden and others are removed from the panel, so both conditions are
		// checked.
		return pipeline.pluginPanel.isAncestorOf(component) && component.isVisible();
	}

	private static CytoPanelImp west() {
		return Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST);
	}

	private static int interactionNetworks() {
		int count = 0;
		for (CyNetwork network : Cytoscape.getNetworkSet())
			if (network.getTitle().equals("Interaction Network"))
				count++;
		return count;
	}

	private static CyNetwork shownNetwork() {
		return Cytoscape.getCurrentNetworkView().getNetwork();
	}

	private static Object node(String id, String attribute) {
		return Cytoscape.getNodeAttributes().getAttribute(id, attribute);
	}

	private static Object edge(String id, String attribute) {
		return Cytoscape.getEdgeAttributes().getAttribute(id, attribute);
	}

	private static Set<Object> set(Object... values) {
		return new HashSet<Object>(Arrays.asList(values));
	}

	private static Set<Object> ids(CyNetwork network) {
		Set<Object> ids = new HashSet<Object>();
		for (CyNode node : network.nodesList())
			ids.add(node.getIdentifier());
		return ids;
	}

	/** The identifiers of the network's nodes for the GO term. */
	private static List<String> goNodes(CyNetwork network, String goId) {
		List<String> nodes = new ArrayList<String>();
		for (CyNode node : network.nodesList())
			if (("GO:" + goId).equals(node(node.getIdentifier(), "GOID")))
				nodes.add(node.getIdentifier());
		return nodes;
	}

	private static Set<Object> colors(CyNetwork network, String goId) {
		Set<Object> colors = new HashSet<Object>();
		for (String node : goNodes(network, goId))
			colors.add(node(node, "colorValue"));
		return colors;
	}

	private static List<String> uniprotIds(List<Interactions.InteractorProtein> proteins) {
		List<String> ids = new ArrayList<String>();
		for (Interactions.InteractorProtein protein : proteins)
			ids.add(protein.getUniprotID());
		return ids;
	}

	/** Clicks the button and returns the message of the dialog it opens, closing the dialog. */
	private static String message(AbstractButton button) throws InterruptedException {
		// A one-element array lets the watcher thread hand the message back, and the join below
		// makes its write visible here.
		final String[] message = new String[1];
		// doClick blocks while a modal JOptionPane dialog is open, so another thread polls every
		// 50 ms for a showing JDialog. It reads the message of the JOptionPane at the top of the
		// dialog's content pane and disposes the dialog, which lets doClick return.
		Thread closer = new Thread() {
			public void run() {
				// The loop stops after the first message or when interrupted, so only one dialog
				// per click is captured.
				while (message[0] == null && !isInterrupted()) {
					for (Window window : Window.getWindows())
						if (window instanceof JDialog && window.isShowing()) {
							message[0] = String.valueOf(((JOptionPane) ((JDialog) window).getContentPane()
									.getComponent(0)).getMessage());
							window.dispose();
						}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		closer.start();
		button.doClick();
		// When the click opened no dialog the watcher is still polling; interrupting it ends the
		// loop, and the message stays null.
		closer.interrupt();
		closer.join();
		return message[0];
	}
}
