/* Stand-in for the Cytoscape 2 host's Appearance: the default visual properties it is given. */
package cytoscape.visual;

import java.util.HashMap;

public class Appearance {
	private final HashMap<VisualPropertyType, Object> properties = new HashMap<VisualPropertyType, Object>();

	public void set(VisualPropertyType type, Object value) {
		properties.put(type, value);
	}
}
