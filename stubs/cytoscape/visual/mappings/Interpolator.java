/* Stand-in for the Cytoscape 2 host's Interpolator: how a continuous mapping fills between points. */
package cytoscape.visual.mappings;

public interface Interpolator {
}
