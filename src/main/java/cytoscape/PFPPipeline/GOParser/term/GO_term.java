package cytoscape.PFPPipeline.GOParser.term;

import java.util.Vector;

/**
 * One ontology term: its id without prefix (e.g. "0003674"), its name and the ids of the terms it
 * is_a and is part_of.
 */
public class GO_term
{
	private String id;

	private String name;

	/**
	 * The getters return these vectors themselves, and the parser fills them in place.
	 */
	private Vector<String> is_a = new Vector<String>();

	private Vector<String> part_of = new Vector<String>();

	/**
	 * equals is not overridden, so terms compare by instance. Look terms up through the term map
	 * rather than making new ones.
	 */
	public GO_term(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Vector<String> getIs_a()
	{
		return is_a;
	}

	public Vector<String> getPart_of()
	{
		return part_of;
	}

	public String toString()
	{
		return id;
	}
}
