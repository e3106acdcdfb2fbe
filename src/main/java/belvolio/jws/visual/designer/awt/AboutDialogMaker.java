/*
 * Declares a single callback that shows an about dialog for an application.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Frame;

public interface AboutDialogMaker {
    
    public void showAboutDialog(Frame parent, String appName, String message,
				String releaseVersion);

}
