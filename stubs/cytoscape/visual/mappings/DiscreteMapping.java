/* Stand-in for the Cytoscape 2 host's DiscreteMapping: holds a visual value per attribute value. */
package cytoscape.visual.mappings;

import java.util.HashMap;

public class DiscreteMapping extends ObjectMapping {
	private final HashMap<Object, Object> values = new HashMap<Object, Object>();

	/**
	 * mapType is ignored here, unlike in Cytoscape.
	 */
	public DiscreteMapping(Object defaultValue, byte mapType) {
		super(defaultValue);
	}

	public void putMapValue(Object key, Object value) {
		values.put(key, value);
	}
}
