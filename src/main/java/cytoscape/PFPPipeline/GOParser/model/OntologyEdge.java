package cytoscape.PFPPipeline.GOParser.model;

import org._3pq.jgrapht.edge.DirectedEdge;

/**
 * An edge from a parent term to a child term, labelled with its relation (is_a or part_of).
 */
public class OntologyEdge extends DirectedEdge
{
	private String relation;

	/**
	 * Edges run from parent to child, so a term's incoming edges lead to its parents.
	 */
	public OntologyEdge(Object source, Object target, String relation)
	{
		super(source, target);
		this.relation = relation;
	}
}
