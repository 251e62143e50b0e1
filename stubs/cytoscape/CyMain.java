/*
 * Stand-in for the Cytoscape 2 desktop's start: it opens the desktop and creates the plug-in
 * class named as the argument, as the desktop does for each plug-in it loads.
 */
package cytoscape;

public class CyMain {
	public static void main(String[] args) throws Exception {
		Cytoscape.getDesktop().setVisible(true);
		// Here args[0] names a plug-in class, unlike Cytoscape's command-line options.
		Class.forName(args[0]).getDeclaredConstructor().newInstance();
	}
}
