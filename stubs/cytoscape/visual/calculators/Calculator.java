/* Stand-in for the Cytoscape 2 host's Calculator: maps an attribute to a visual property. */
package cytoscape.visual.calculators;

public interface Calculator {
}
