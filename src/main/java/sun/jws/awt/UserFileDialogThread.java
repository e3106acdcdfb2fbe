package sun.jws.awt;

/**
 * Shows a UserFileDialog off the calling thread and then reports its result.
 */
class UserFileDialogThread extends Thread {
    private UserFileDialog dialog;
    private UserFileDialogCallback handler;

    /**
     * Constructs a UserFileDialogThread which will show the
     * specified UserFileDialog and then pass its directory and
     * file to the handler.
     */
    public UserFileDialogThread(UserFileDialog dialog, 
				UserFileDialogCallback handler) {
	this.dialog = dialog;
	this.handler = handler;
    }

    public void run() {
	// For a modal dialog, this returns only after the dialog is dismissed, so the values read
	// below are final.
	dialog.superShow();
	if (handler != null) {
	    // The handler runs on this thread, not the AWT event thread.
	    handler.UserFileDialogDismissed(dialog.getDirectory(), dialog.getFile());
	}
    }
}
