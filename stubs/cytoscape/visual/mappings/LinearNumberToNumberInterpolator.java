/* Stand-in for the Cytoscape 2 host's LinearNumberToNumberInterpolator. */
package cytoscape.visual.mappings;

public class LinearNumberToNumberInterpolator implements Interpolator {
}
