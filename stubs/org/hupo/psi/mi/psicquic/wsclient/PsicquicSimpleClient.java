/*
 * Replacement for the PSICQUIC simple client, which no registry serves: the same REST calls to a
 * PSICQUIC service, <service>query/<query> for the MITAB lines and ?format=count for their number.
 */
package org.hupo.psi.mi.psicquic.wsclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

public class PsicquicSimpleClient {
	private final String serviceRestUrl;

	public PsicquicSimpleClient(String serviceRestUrl) {
		this.serviceRestUrl = serviceRestUrl;
	}

	public long countByQuery(String query) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(open(query, "?format=count")));
		try {
			return Long.parseLong(in.readLine().trim());
		} finally {
			in.close();
		}
	}

	public InputStream getByQuery(String query) throws IOException {
		return open(query, "");
	}

	private InputStream open(String query, String parameters) throws IOException {
		return new URL(serviceRestUrl + "query/" + URLEncoder.encode(query, "UTF-8") + parameters).openStream();
	}
}
