package sun.jws.awt;

/**
 * Runs the dialog's inherited show so that a modal dialog does not block the caller.
 */
class UserDialogShowThread extends Thread {
    private UserDialog dialog;

    /**
     * Constructs a UserDialogShowThread which will call the
     * specified UserDialog's  super.show() method before
     * returning.
     */
    protected UserDialogShowThread(UserDialog dialog) {
        super("UserDialogShowThread");
	this.dialog = dialog;
    }

    public void run() {
	dialog.asynchShow();
    }
}
