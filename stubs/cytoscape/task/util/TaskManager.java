/*
 * Stand-in for the Cytoscape 2 host's TaskManager: it runs the task at once on the calling
 * thread and shows the task's status on the desktop's status line.
 */
package cytoscape.task.util;

import cytoscape.Cytoscape;
import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;
import cytoscape.task.ui.JTaskConfig;

public class TaskManager {
	/** @return true when the task ends without throwing */
	public static boolean executeTask(final Task task, JTaskConfig config) {
		try {
			task.setTaskMonitor(new TaskMonitor() {
				public void setPercentCompleted(int percent) {
				}

				public void setEstimatedTimeRemaining(long time) {
				}

				public void setStatus(String message) {
					Cytoscape.getDesktop().setStatus(task.getTitle() + ": " + message);
				}
			});
			task.run();
			return true;
		} catch (RuntimeException e) {
			e.printStackTrace();
			Cytoscape.getDesktop().setStatus(task.getTitle() + " failed: " + e);
			return false;
		}
	}
}
