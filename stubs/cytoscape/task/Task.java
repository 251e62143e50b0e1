/* Stand-in for the Cytoscape 2 host's Task: work that TaskManager runs with a monitor. */
package cytoscape.task;

public interface Task {
	public void run();

	public void halt();

	public void setTaskMonitor(TaskMonitor taskMonitor) throws IllegalThreadStateException;

	public String getTitle();
}
