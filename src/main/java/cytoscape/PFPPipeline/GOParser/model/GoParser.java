package cytoscape.PFPPipeline.GOParser.model;

import cytoscape.PFPPipeline.GOParser.term.GO_term;

import java.util.HashMap;

/**
 * Reads an ontology definition into a map from term id to term.
 */
public abstract class GoParser
{
	/**
	 * The formats loadGoDefinition accepts. OBO is the only one.
	 */
	public enum OntologyDefineType
	{
		OBO
	}

	protected HashMap<String, GO_term> termMap = new HashMap<String, GO_term>();

	/**
	 * Returns the map itself, not a copy, so changes reach the parser's map.
	 */
	public HashMap<String, GO_term> getTermMap()
	{
		return termMap;
	}
}
