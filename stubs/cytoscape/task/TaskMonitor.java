/* Stand-in for the Cytoscape 2 host's TaskMonitor: where a task reports its progress. */
package cytoscape.task;

public interface TaskMonitor {
	public void setPercentCompleted(int percent);

	public void setEstimatedTimeRemaining(long time);

	public void setStatus(String message);
}
