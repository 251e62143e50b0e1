/* Stand-in for the Cytoscape 2 host's ObjectMapping: a mapping from the values of one attribute. */
package cytoscape.visual.mappings;

public abstract class ObjectMapping {
	private final Object defaultValue;
	private String controllingAttributeName;

	protected ObjectMapping(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setControllingAttributeName(String name) {
		controllingAttributeName = name;
	}
}
