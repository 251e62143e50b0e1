/*
 * Stand-in for the Cytoscape 2 host's JTaskConfig. The stand-in TaskManager runs every task at
 * once and shows its status on the desktop, so these settings are only kept.
 */
package cytoscape.task.ui;

import java.awt.Component;

public class JTaskConfig {
	private boolean cancelButton, closeButton, modal, status, autoDispose;
	private Component owner;

	public void displayCancelButton(boolean flag) {
		cancelButton = flag;
	}

	public void displayCloseButton(boolean flag) {
		closeButton = flag;
	}

	public void setModal(boolean flag) {
		modal = flag;
	}

	public void setOwner(Component owner) {
		this.owner = owner;
	}

	public void displayStatus(boolean flag) {
		status = flag;
	}

	public void setAutoDispose(boolean flag) {
		autoDispose = flag;
	}
}
