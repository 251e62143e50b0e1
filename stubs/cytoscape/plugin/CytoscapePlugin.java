/* Stand-in for the Cytoscape 2 host's CytoscapePlugin: the type the desktop creates for each plug-in. */
package cytoscape.plugin;

public abstract class CytoscapePlugin {
}
