package sun.jws.env;

import java.awt.Event;
import java.awt.Frame;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.base.DocumentController;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;

/**
 * Contains some utility methods for working with ProjectItems.
 *
 */
public class ProjectItemUtil {


    /**
     * Returns the current project.
     */
    public static ProjectItem getCurrent(DocumentController dc) {
	// dc is ignored; the result always comes from ProjectContext.
	return ProjectContext.getCurrentProject();
    }

    /**
     * Write the ProjectItem. If there is an error, then pop up a dialog
     * with the error and post the footerMsg to the Frame.
     * Most classes will want to call this method instead of
     * ProjectItem.write() so that they will get proper user feedback.
     *
     * @param pi the ProjectItem to write
     * @param parent the Frame for popping up any potential errors
     * @param footerMsg the message to set the frame's footer to if there is
     * an error
     * @return true if successful, false if there are any problems
     */
    public static boolean write(ProjectItem pi, Frame parent, String footerMsg) {
    	// The footer message is this prefix followed by footerMsg. A null or empty footerMsg
    	// leaves just the prefix.
    	String message = "jws.footer.help:";
	if ( (footerMsg != null) && (footerMsg.length() > 0) ) {
	    message += footerMsg;
	}
	boolean ret = pi.write();
	// On failure, the error dialog is shown before the footer event is posted. Both need a
	// non-null parent.
	if (! ret) {
	    ErrorDialog.show(parent, I18N.getMsg("sun.jws.env.ProjectItemUtil.Can't__write__file__")
			     +pi.getFilename());
	    parent.postEvent(new Event(parent, Event.ACTION_EVENT, message));
	    return false;
	}
	return true;
    }
}
