package cytoscape.PFPPipeline.GOParser.model;

import cytoscape.PFPPipeline.GOParser.term.GO_term;

import java.io.File;

/**
 * An ontology that cannot be read or built into a graph.
 */
public class GoException extends Exception
{
	/**
	 * Raised when a relation between source and target cannot be made an edge.
	 */
	public GoException(GO_term source, GO_term target)
	{
		super("Cannot link term " + source + " to term " + target);
	}

	/**
	 * Raised when the definition yields no terms of this type.
	 */
	public GoException(File definition, GoParser.OntologyDefineType type)
	{
		super("No " + type + " terms could be read from " + definition);
	}
}
