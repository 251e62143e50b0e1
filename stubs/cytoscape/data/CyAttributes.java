/* Stand-in for the Cytoscape 2 host's CyAttributes: named values kept per node or edge identifier. */
package cytoscape.data;

import java.util.HashMap;

public class CyAttributes {
	private final HashMap<String, HashMap<String, Object>> values = new HashMap<String, HashMap<String, Object>>();

	/**
	 * Any type is kept here; Cytoscape's typed setters reject a changed type.
	 */
	public void setAttribute(String identifier, String name, Object value) {
		HashMap<String, Object> attributes = values.get(identifier);
		if (attributes == null)
			values.put(identifier, attributes = new HashMap<String, Object>());
		attributes.put(name, value);
	}

	public Object getAttribute(String identifier, String name) {
		HashMap<String, Object> attributes = values.get(identifier);
		return attributes == null ? null : attributes.get(name);
	}
}
