/*
 * Shows the dialog through superShow rather than show, so no second thread starts, then passes
 * getURL() to the handler.
 */
package sun.jws.awt;

class UserURLDialogThread extends Thread {
    
    private UserURLDialog dialog;
    private UserURLDialogCallback handler;

    public UserURLDialogThread(UserURLDialog dialog, 
	UserURLDialogCallback handler) 
    {
	this.dialog = dialog;
	this.handler = handler;
    }

    public void run()
    {
	dialog.superShow();
	if (handler != null)
	    handler.userURLDialogDismissed(dialog.getURL());
    }
}
