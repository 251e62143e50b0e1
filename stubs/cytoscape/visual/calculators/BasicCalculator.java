/* Stand-in for the Cytoscape 2 host's BasicCalculator: holds its name, mapping and visual property. */
package cytoscape.visual.calculators;

import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.mappings.ObjectMapping;

public class BasicCalculator implements Calculator {
	private final String name;
	private final ObjectMapping mapping;
	private final VisualPropertyType type;

	public BasicCalculator(String name, ObjectMapping mapping, VisualPropertyType type) {
		this.name = name;
		this.mapping = mapping;
		this.type = type;
	}
}
