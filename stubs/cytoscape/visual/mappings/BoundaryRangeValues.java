/* Stand-in for the Cytoscape 2 host's BoundaryRangeValues: the values below, at and above a point. */
package cytoscape.visual.mappings;

public class BoundaryRangeValues {
	private final Object lesserValue, equalValue, greaterValue;

	public BoundaryRangeValues(Object lesserValue, Object equalValue, Object greaterValue) {
		this.lesserValue = lesserValue;
		this.equalValue = equalValue;
		this.greaterValue = greaterValue;
	}
}
