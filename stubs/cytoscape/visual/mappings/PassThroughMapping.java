/* Stand-in for the Cytoscape 2 host's PassThroughMapping: shows an attribute's value as it is. */
package cytoscape.visual.mappings;

public class PassThroughMapping extends ObjectMapping {
	public PassThroughMapping(Object defaultValue, String attributeName) {
		super(defaultValue);
		setControllingAttributeName(attributeName);
	}
}
