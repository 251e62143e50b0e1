package cytoscape.PFPPipeline;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * this class can make a blast query against a remote blast web service.  
 **/

public class BlastWrapper
{
	// constructor
	
	public BlastWrapper()
	{
	}
			
	/***
	 * get blast score from web service
	 * 
	 * @param query - first protein given as uniprot id
	 * @param subject - second protein given as uniprot id
	 * @return sum of all scores reported by the service
	 */

	public static float getBlastScore(String query, String subject) throws IOException{
		// Scores from every matching line of the reply are added together. If nothing matches, the
		// result is 0.
		float totalScore = 0;
		BufferedReader br = null;
		try {
			URL url = new URL(
					"http://blast.example/webapps/blastservice/blast.php?UniprotID1="
							+ query + "&UniprotID2=" + subject
							+ "&randomkey=YOUR_API_KEY");

			URLConnection urlc = url.openConnection();
			urlc.setDoOutput(true);
			urlc.setAllowUserInteraction(false);
			PrintStream ps = new PrintStream(urlc.getOutputStream());
			ps.close();
			br = new BufferedReader(new InputStreamReader(urlc
					.getInputStream()));

			String line = null;
			// Each dot matches any single character, so a line like "Score = 42.5 bits" matches
			// "Score = 42.5".
			Pattern patScore = Pattern.compile("Score =.\\d*.\\d+");
			while ((line = br.readLine()) != null) {
				if (line.contains("Score")) {
					Matcher matcher = patScore.matcher(line);
					if (matcher.find()) {
						// This keeps the text after "=". A leading space there is still accepted
						// by the float parse.
						float score =  Float.parseFloat(matcher.group(0).split("=")[1]);
						totalScore = totalScore + score;
					}
				}

			}

		} catch (IOException e) {
			// A network error is passed on, so a failed lookup is not taken for a score of 0 or a
			// partial sum.
			System.out.println("Error: " + e.getMessage());
			throw e;
		} finally {
			// The reader, and with it the network stream, is closed after every call.
			if (br != null)
				br.close();
		}
		return totalScore;
	}	
	
}
