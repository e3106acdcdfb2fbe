/*
 * Receives a file dialog's directory and file after its show returns.
 */
package sun.jws.awt;

public interface UserFileDialogCallback {
        abstract void UserFileDialogDismissed(String directory,
                                              String filename);
    }
