package cytoscape.PFPPipeline;

import java.io.File;
import java.io.IOException;

import services.StandInServices;

/**
 * Starts the stand-in web services once and points the JVM's proxy settings at them, so the
 * plug-in's own addresses reach them.
 */
public class Services {
	private static boolean started;

	public static synchronized void start() throws IOException {
		if (started)
			return;
		// Port 0 takes a free loopback port; the proxy properties then send every plain HTTP
		// request of this JVM there.
		int port = StandInServices.start(new File("stubs/services"), 0).getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		started = true;
	}
}
