/*
 * Stand-in for the web services the plug-in calls: UniProt text entries, the IntAct and DIP
 * PSICQUIC services and the BLAST service. It answers on loopback as an HTTP proxy: with Java's
 * http.proxyHost and http.proxyPort pointing at it, each request carries its full address, so one
 * server answers every host. Each answer is read or computed from the data folder given as the
 * first argument (default: this folder): uniprot/<accession>.txt, intact.mitab and dip.mitab; the
 * BLAST answer is the output of Debian's blastp (package ncbi-blast+) on the two entries' sequences.
 */
package services;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class StandInServices {
	private static final String INTACT = "/Tools/webservices/psicquic/intact/webservices/current/search/query/";
	private static final String DIP = "/psicquic-ws/webservices/current/search/query/";

	public static void main(String[] args) throws IOException {
		File data = new File(args.length > 0 ? args[0] : "stubs/services");
		int port = start(data, args.length > 1 ? Integer.parseInt(args[1]) : 0).getAddress().getPort();
		System.out.println("Stand-in services on 127.0.0.1:" + port + " serving " + data);
	}

	/** Starts the server on the loopback port given, or on a free one for 0. */
	public static HttpServer start(final File data, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange, data);
			} catch (IOException | RuntimeException | InterruptedException e) {
				reply(exchange, 500, e.toString());
			}
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, File data) throws IOException, InterruptedException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		String path = uri.getPath();
		if ("www.uniprot.org".equals(host) && path.startsWith("/uniprot/") && path.endsWith(".txt"))
			replyFile(exchange, new File(data, "uniprot/" + path.substring(9)));
		else if ("www.ebi.ac.uk".equals(host) && path.startsWith(INTACT))
			mitab(exchange, new File(data, "intact.mitab"), path.substring(INTACT.length()), uri.getQuery());
		else if ("imex.mbi.ucla.edu".equals(host) && path.startsWith(DIP))
			mitab(exchange, new File(data, "dip.mitab"), path.substring(DIP.length()), uri.getQuery());
		else if ("blast.example".equals(host) && path.equals("/webapps/blastservice/blast.php"))
			blast(exchange, data, parameter(uri, "UniprotID1"), parameter(uri, "UniprotID2"));
		else
			reply(exchange, 404, "Not found: " + uri);
	}

	/** The lines whose first two columns name the query, or their number for format=count. */
	private static void mitab(HttpExchange exchange, File file, String query, String parameters) throws IOException {
		StringBuilder lines = new StringBuilder();
		int count = 0;
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			String[] columns = line.split("\t");
			// A line matches when the query is text within its first two columns; a PSICQUIC
			// service parses the query as MIQL and searches more fields.
			if (!line.startsWith("#") && columns.length > 1 && (columns[0].contains(query) || columns[1].contains(query))) {
				lines.append(line).append('\n');
				count++;
			}
		}
		// Only a query string of exactly format=count gives the count; a PSICQUIC service also
		// reads parameters such as firstResult and maxResults.
		reply(exchange, 200, "format=count".equals(parameters) ? count + "\n" : lines.toString());
	}

	/** What blastp prints for the sequences of the two entries. */
	private static void blast(HttpExchange exchange, File data, String id1, String id2) throws IOException, InterruptedException {
		File query = fasta(data, id1), subject = fasta(data, id2);
		if (query == null || subject == null) {
			reply(exchange, 404, "No UniProt entry for " + id1 + " or " + id2);
			return;
		}
		Process blastp = new ProcessBuilder("blastp", "-query", query.getPath(), "-subject", subject.getPath())
				.redirectErrorStream(true).start();
		byte[] output = blastp.getInputStream().readAllBytes();
		blastp.waitFor();
		query.delete();
		subject.delete();
		reply(exchange, 200, new String(output, StandardCharsets.UTF_8));
	}

	/** The sequence of the entry's SQ block in a FASTA file, or null without an entry. */
	private static File fasta(File data, String id) throws IOException {
		File entry = new File(data, "uniprot/" + id + ".txt");
		if (!entry.isFile())
			return null;
		StringBuilder sequence = new StringBuilder(">" + id + "\n");
		boolean inSequence = false;
		for (String line : Files.readAllLines(entry.toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("//"))
				break;
			if (inSequence)
				sequence.append(line.replace(" ", ""));
			inSequence |= line.startsWith("SQ   ");
		}
		File file = File.createTempFile(id, ".fasta");
		Files.write(file.toPath(), sequence.append('\n').toString().getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static String parameter(URI uri, String name) {
		if (uri.getQuery() != null)
			for (String pair : uri.getQuery().split("&"))
				if (pair.startsWith(name + "="))
					return pair.substring(name.length() + 1);
		return null;
	}

	private static void replyFile(HttpExchange exchange, File file) throws IOException {
		if (file.isFile())
			reply(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		else
			reply(exchange, 404, "No UniProt entry " + file.getName());
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		InputStream request = exchange.getRequestBody();
		request.readAllBytes();
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
