/* Stand-in for the Cytoscape 2 host's ContinuousMapping: holds its points and interpolator. */
package cytoscape.visual.mappings;

import java.util.TreeMap;

/**
 * Only stores points, sorted by value, and ignores mapType; unlike Cytoscape's, it computes no
 * visual values.
 */
public class ContinuousMapping extends ObjectMapping {
	private final TreeMap<Double, BoundaryRangeValues> points = new TreeMap<Double, BoundaryRangeValues>();
	private Interpolator interpolator;

	public ContinuousMapping(Object defaultValue, byte mapType) {
		super(defaultValue);
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void addPoint(double value, BoundaryRangeValues range) {
		points.put(value, range);
	}
}
