package cytoscape.PFPPipeline.GOParser.model;

import cytoscape.PFPPipeline.GOParser.term.OBOGo_term;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the [Term] stanzas of an OBO file: id, name, alt_id, is_a, relationship: part_of and
 * is_obsolete. Ids are found by idPattern and kept without prefix and connector, so with "GO" and
 * ":" the id "GO:0003674" is kept as "0003674". An obsolete term keeps no relations.
 */
public class OboGoParser extends GoParser
{
	private Pattern idPattern;

	/**
	 * Prefix plus connector, e.g. "GO:". It is cut from the front of matched ids.
	 */
	private String idStart;

	public OboGoParser(String idPattern, String idPrefix, String connect,
			File definition) throws IOException
	{
		this.idPattern = Pattern.compile(idPattern);
		idStart = idPrefix + connect;
		BufferedReader in = new BufferedReader(new FileReader(definition));
		try
		{
			OBOGo_term term = null;
			boolean inTerm = false;
			String line;
			while ((line = in.readLine()) != null)
			{
				// Lines are trimmed, so indented tags are read too.
				line = line.trim();
				if (line.startsWith("["))
				{
					// Any stanza header ends the current term. Tags under [Typedef] or other
					// stanzas are skipped.
					inTerm = line.equals("[Term]");
					term = null;
					continue;
				}
				int colon = line.indexOf(':');
				// Lines before the first [Term] and lines without a colon are skipped. Only the
				// first colon splits the line, so "id: GO:0000001" keeps "GO:0000001" whole.
				if (!inTerm || colon < 0)
					continue;
				String tag = line.substring(0, colon);
				String value = line.substring(colon + 1).trim();
				if (tag.equals("id"))
				{
					// A later stanza with the same id replaces the earlier term in termMap.
					term = new OBOGo_term(key(value));
					termMap.put(term.getId(), term);
				} else if (term == null)
					continue;
				else if (tag.equals("name"))
					term.setName(value);
				else if (tag.equals("alt_id"))
					term.getAlt_id().add(key(value));
				else if (tag.equals("is_a"))
					term.getIs_a().add(key(value));
				else if (tag.equals("relationship") && value.startsWith("part_of "))
					term.getPart_of().add(key(value.substring(8)));
				else if (tag.equals("is_obsolete") && value.equals("true"))
				{
					term.getIs_a().clear();
					term.getPart_of().clear();
				}
			}
		} finally
		{
			in.close();
		}
	}

	/** The first id in value, without prefix and connector; no id there throws. */
	private String key(String value)
	{
		Matcher matcher = idPattern.matcher(value);
		matcher.find();
		String id = matcher.group();
		// "GO:0000002 ! two" gives "0000002". A match that does not begin with idStart is kept
		// whole.
		return id.startsWith(idStart) ? id.substring(idStart.length()) : id;
	}
}
