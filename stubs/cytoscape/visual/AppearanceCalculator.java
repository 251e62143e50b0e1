/* Stand-in for the Cytoscape 2 host's AppearanceCalculator: holds its default appearance and calculators. */
package cytoscape.visual;

import cytoscape.visual.calculators.Calculator;

import java.util.ArrayList;

public class AppearanceCalculator {
	private final ArrayList<Calculator> calculators = new ArrayList<Calculator>();
	private Appearance defaultAppearance;

	public AppearanceCalculator(Object dependency) {
	}

	/**
	 * Adds even for a property already set; Cytoscape replaces that calculator.
	 */
	public void setCalculator(Calculator calculator) {
		calculators.add(calculator);
	}

	public void setDefaultAppearance(Appearance appearance) {
		defaultAppearance = appearance;
	}
}
