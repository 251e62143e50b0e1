package cytoscape.PFPPipeline.GOParser.term;

import java.util.Vector;

/**
 * A term read from an OBO file, which may also be known under alternate ids.
 */
public class OBOGo_term extends GO_term
{
	/**
	 * Alternate ids without prefix, filled in place through getAlt_id.
	 */
	private Vector<String> alt_id = new Vector<String>();

	public OBOGo_term(String id)
	{
		super(id);
	}

	public Vector<String> getAlt_id()
	{
		return alt_id;
	}
}
