/*
 * Receives the dialog's URL once it closes, or null when none resolves.
 */
package sun.jws.awt;

import java.net.URL;

public interface UserURLDialogCallback {

    public void userURLDialogDismissed(URL url);
}
