/* Stand-in for the Cytoscape 2 host's LinearNumberToColorInterpolator. */
package cytoscape.visual.mappings;

public class LinearNumberToColorInterpolator implements Interpolator {
}
