package cytoscape.PFPPipeline;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import org.hupo.psi.mi.psicquic.wsclient.PsicquicSimpleClient;

/***
 * 
 * this class can make queries to different interaction databases in order to get all interactions for given protein.  
 */
public class Interactions {
	
	// psicquic service URLs
	private String intAct_URL ;
	private String DIP_URL = "http://imex.mbi.ucla.edu/psicquic-ws/webservices/current/search/";
	
	/**
	 * These are static, so all Interactions instances share one list and one query protein. Every
	 * constructor call replaces the list with an empty one.
	 */
	public static ArrayList<InteractorProtein> interactorProteins;
	public static InteractorProtein queryProtein;
	boolean updateQueryinfo;
	public String uniProtName;
	public String uniProtSpecie;
	
	
	public Interactions(){
		intAct_URL ="http://www.ebi.ac.uk/Tools/webservices/psicquic/intact/webservices/current/search/" ;
		interactorProteins = new ArrayList<InteractorProtein>();
	}
		
	
	/** Searches interactions for given protein in IntAct and DIP 
	 
	 * @param query - protein query given as uniprot id
	 */
	
	public void searchInteractions(String query){
		
		// create new object for query protein 
		queryProtein =  new InteractorProtein(query);
		
		// get species and name of protein from Uniprot 
		queryUniProt(query);						
		// uniProtName and uniProtSpecie are fields that keep their last stored value. If this
		// lookup finds nothing, a value from an earlier lookup is used instead of "N-A".
		if (uniProtName !=null) queryProtein.setName(uniProtName);
		else queryProtein.setName("N-A");
		
		if(uniProtSpecie !=null) queryProtein.setSpecies(uniProtSpecie);
		else queryProtein.setSpecies("N-A");

		// querying IntAct
		getInteractions(query, intAct_URL);
		
		// querying DIP
		getInteractions(query, DIP_URL);
			
	}
	
	/***
	 * query Intact/DIP to get interactions  
	 * 
	 * @param query - protein given  as uniprot id
	 * @param db - database name(intact,DIP) given as URL for Psicquic-service
	 */
	
	public void getInteractions(String query, String db){
		// create new instance of psicquic client
		PsicquicSimpleClient client = new PsicquicSimpleClient(db);		
		BufferedReader in = null;
        try {
			client.countByQuery(query);
			InputStream result = client.getByQuery(query);
			in = new BufferedReader(new InputStreamReader(result));
							
			// initialise databasename for interactions
			String database;
			// The label is chosen by comparing URL strings. Any URL other than the IntAct one is
			// labelled DIP.
			if (db.equals(intAct_URL))  database = "IntAct Database";
			else database = "DIP Database";			
 			
			// store all interactions
			String line;
			
			while ((line = in.readLine()) != null) {
				
				// Each reply line has tab-separated columns, and columns 0 and 1 are the two
				// interactor ids. Later columns are read by fixed index, so the line must have at
				// least 12 columns.
				String interactor1 =  line.split("\\t")[0].trim();
				String interactor2 =  line.split("\\t")[1].trim();	
				
				// parse the information and store protein node into the ArrayList
				if(	interactor1.contains(query) ||	interactor2.contains(query)){
					// make sure it is alreay a uniprot id
					if(interactor1.indexOf("uniprot")>-1 && interactor2.indexOf("uniprot")>-1) { 
						
						// get the actual uniprot accession
						int lin = interactor1.indexOf("uniprotkb");
						// "uniprotkb:" is 10 characters long, so this keeps the letters and digits
						// after it, whatever their number. For example, "uniprotkb:P12345-2" gives
						// "P12345" and "uniprotkb:A0A0C5B5G6" gives "A0A0C5B5G6".
						interactor1= interactor1.substring(lin+10).split("[^A-Za-z0-9]")[0];
						
						lin = interactor2.indexOf("uniprotkb");
						interactor2= interactor2.substring(lin+10).split("[^A-Za-z0-9]")[0];
						
						InteractorProtein intPro;
						
						String id,name,exp,specie,intType;					
						// The query may be either interactor. Whichever one it is, the other one
						// is recorded as the partner.
						if (interactor1.equals(query)) {
											
							// A protein interacting with itself is not added as a partner.
							if (interactor2.equals(query)) continue;
							else { 																
									 id = interactor2; // uniprot accession 						
									 
									 // get name of interactor
									 String names = line.split("\\t")[5].trim(); 
									 // The partner's alias column is 5 when it is the second
									 // interactor and 4 when it is the first. For example,
									 // "uniprotkb:INS(gene name synonym)" gives "INS".
									 if (names.contains("uniprotkb:")
												&& names.contains("(gene name synonym)")) {
											name = names.substring(0, names.lastIndexOf("(gene name synonym)"));
											name = name.substring(name.lastIndexOf(":") + 1);
									 }else {
										 // This lookup writes the shared uniProtName and
										 // uniProtSpecie fields, so they no longer hold the query
										 // protein's values.
										 queryUniProt(id);
										 name = uniProtName;								 
									 }
										
									 // get detection experiment 
									exp = line.split("\\t")[6].trim(); 
									// This keeps the text inside the last parentheses. For
									// example, psi-mi:"MI:0018"(two hybrid) gives "two hybrid".
									if(exp.contains("(")) exp = exp.substring(exp.lastIndexOf("(")+1, exp.lastIndexOf(")"));
									else exp = "N-A";
									
									// get interaction type													
									intType = line.split("\\t")[11].trim();
									if(intType.contains("(")) intType = intType.substring(intType.lastIndexOf("(")+1, intType.lastIndexOf(")"));
									else intType = "N-A";
	
									// get specie of interactor
									specie = line.split("\\t")[10].trim();
									// "taxid:9606(human)" gives "9606". Without "taxid:" it is
									// "N-A", as in the other branch.
									if(specie.contains("taxid:"))specie = specie.substring(specie.indexOf(":")+1, specie.indexOf("("));
									else specie = "N-A";
									
									// create protein instance, or count one more experiment for a known one
									boolean found = false;
									// For a partner already in the list, only its experiment count
									// goes up. The name, species, database, detection method and
									// type from the first line are kept.
									if(interactorProteins.size()>0){										
										
										Iterator<InteractorProtein> proIt =  interactorProteins.iterator();
										while(proIt.hasNext()){												
											InteractorProtein interactor = proIt.next();					
											if(interactor.uniprotID.equals(id)){
												found = true;
												interactor.experimentCount++;
											}												
										}										
										
										if(!found){
											intPro =  new InteractorProtein(id);
											intPro.setName(name);
											intPro.setSpecies(specie);
											intPro.setDatabase(database);
											intPro.setInteractionDectectionExp(exp);
											intPro.setInteractionType(intType);
											intPro.setExperimentCount(1);
										
											interactorProteins.add(intPro);
										}
									}else{
										intPro =  new InteractorProtein(id);
										intPro.setName(name);
										intPro.setSpecies(specie);
										intPro.setDatabase(database);
										intPro.setInteractionDectectionExp(exp);
										intPro.setInteractionType(intType);
										intPro.setExperimentCount(1);						
										interactorProteins.add(intPro);	
									}								
							}								
						}else{
							
							// Here the query is the second interactor, so the partner's alias and
							// species come from columns 4 and 9.
							id = interactor1; // uniprot accession 		
							// get name of interactor
							String names = line.split("\\t")[4].trim(); 
							if (names.contains("uniprotkb:")
									&& names.contains("(gene name synonym)")) {
								name = names
										.substring(
												0,
												names.lastIndexOf("(gene name synonym)"));
								name = name.substring(name
										.lastIndexOf(":") + 1);
							} else {
								queryUniProt(id);
								name = uniProtName;
							}
								
							// get detection experiment 
							exp = line.split("\\t")[6].trim(); 
							if(exp.contains("(")) exp = exp.substring(exp.lastIndexOf("(")+1, exp.lastIndexOf(")"));
							else exp = "N-A";
							
							// get interaction type													
							intType = line.split("\\t")[11].trim();
							if(intType.contains("(")) intType = intType.substring(intType.lastIndexOf("(")+1, intType.lastIndexOf(")"));
							else intType = "N-A";
							
							// get specie of interactor
							specie = line.split("\\t")[9].trim();
							if(specie.contains("taxid:"))specie = specie.substring(specie.indexOf(":")+1, specie.indexOf("("));
							else specie = "N-A";
							
							// create protein instance, or count one more experiment for a known one
							boolean found = false;
							if(interactorProteins.size()>0){										
								
								Iterator<InteractorProtein> proIt =  interactorProteins.iterator();
								while(proIt.hasNext()){												
									InteractorProtein interactor = proIt.next();					
									if(interactor.uniprotID.equals(id)){
										found = true;
										interactor.experimentCount++;
									}												
								}										
								
								if(!found){
									intPro =  new InteractorProtein(id);
									intPro.setName(name);
									intPro.setSpecies(specie);
									intPro.setDatabase(database);
									intPro.setInteractionDectectionExp(exp);
									intPro.setInteractionType(intType);
									intPro.setExperimentCount(1);
								
									interactorProteins.add(intPro);
								}
							}else{
								intPro =  new InteractorProtein(id);
								intPro.setName(name);
								intPro.setSpecies(specie);
								intPro.setDatabase(database);
								intPro.setInteractionDectectionExp(exp);
								intPro.setInteractionType(intType);
								intPro.setExperimentCount(1);						
								interactorProteins.add(intPro);	
							}			
						}
					} // end of checking uniprot format
				}			
			}	      		
		}catch (IOException e) {
			e.printStackTrace();
			// A failed query fails the search, so it is not taken for a protein without partners.
			throw new RuntimeException(e);
		} finally {
			// The reader is closed whether parsing finishes or fails.
			try {
				if (in != null) in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}					
		
	}
	
	/**
	 *  Query Uniprot to get more information about protein
	 * @param protein - protein given as uniprotID 
	 */
	
	public void queryUniProt(String protein)  {
		ArrayList<String> proteinInfo = new ArrayList<String>();
		try {
			URL url = new URL("http://www.uniprot.org/uniprot/"+ protein + ".txt");
		
			String query = "";
			URLConnection urlc = url.openConnection();
			urlc.setDoOutput(true);
			urlc.setAllowUserInteraction(false);
			PrintStream ps = new PrintStream(urlc.getOutputStream());
			ps.print(query);
			ps.close();
			
			BufferedReader br = new BufferedReader(new InputStreamReader(
					urlc.getInputStream()));
			
			String l = null;
			// Reading stops at the first OX line. The DE lines come before OX in a UniProt text
			// entry, so the name is read first.
			while ((l = br.readLine()) != null) {				
			
				// get specie; the entry is not read any further
				if(l.startsWith("OX")){
					// "OX   NCBI_TaxID=9606;" gives "9606".
					uniProtSpecie  = l.substring(l.lastIndexOf("=")+1, l.lastIndexOf(";"));
					return;
				}
				
				// get protein name
				else if (l.startsWith("DE")&& l.contains("Full")) {
					// "DE   RecName: Full=Insulin;" gives "Insulin". A later DE line with "Full"
					// overwrites an earlier one.
					uniProtName  = l.substring(l.lastIndexOf("Full=")+5, l.lastIndexOf(";"));
				}
			}
		
		
		}catch (IOException e) {
			// lookup failures leave name and specie unchanged
		}
	
	}
	
	/**
	 * This is a non-static inner class, so creating an instance needs an enclosing Interactions
	 * object.
	 */
	public class InteractorProtein {
		private String uniprotID;
		private String name;
		private String interactionDectectionExp;
		private String interactionType;
		private String species;
		private int  experimentCount;
		private String database;
		private Double interactorPISValue;
		
		
		public InteractorProtein(String id){
				uniprotID = id;
		}
		
		public void setUniprotID(String id){
			uniprotID = id;
		}
		public String getUniprotID(){
			return uniprotID;
		}
			
		public void setName(String name){
			this.name = name;
		}
		
		public String getName(){
			return name;			
		}
		
		public void setInteractionDectectionExp(String exp){
			interactionDectectionExp = exp;
		}
		
		public String getInteractionDectectionExp(){
			return interactionDectectionExp;
		}
		
		public void setInteractionType(String type){
			interactionType = type;
		}
		
		public String getInteractionType(){
			return interactionType;
		}
		
		public void setSpecies(String sp){
			species = sp;
		}
		
		public String getSpecies(){
			return species;
		}
		
		public void setExperimentCount(int count){
			experimentCount = count;
		}
		
		public int getExperimentCount(){
			return experimentCount;
		}
		
		public void setDatabase(String db){
			database = db;
		}
		
		public String getDatabase(){
			return database;
		}
		
		public void setPISValue(Double v){
			interactorPISValue = v; 
		}
		
		public Double getPISValue(){
			return interactorPISValue; 
		}		
				
	}
	
}
