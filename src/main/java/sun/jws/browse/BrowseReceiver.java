/*
 * Handles the commands registered under the "jws.sbrowser." prefix. The finder and browse dialogs
 * live in static fields, so every receiver shares them; each is created on its first opening
 * command. The project notice is created once, with whichever dialog appears first.
 */
package sun.jws.browse;

import java.awt.Event;

import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.base.SuperAppletContext;
import sun.jws.env.IDEFrame;

public class BrowseReceiver implements DeveloperDispatch {
	SuperAppletContext context;
	static FinderDialog finderDialog = null;
	static BrowseDialog browseDialog = null;
	static BrowseProjectNotice notice = null;
		

	public BrowseReceiver( DocumentController controller, SuperAppletContext context ) {
		this.context = context;
		context.register(this,"jws.sbrowser.");
	}

	/**
	 * Next, previous, start-find and stop-find do nothing until the finder exists, but they still
	 * report the command as handled. Any command not listed returns false so other dispatchers can
	 * take it.
	 */
	public boolean action ( String cmd, Event evt ) {
		if ( cmd.equals("jws.sbrowser.next")) {
			if (finderDialog != null)
				finderDialog.gotoNextMatch();
			return true;	
		}
		else if ( cmd.equals("jws.sbrowser.prev")) {
			if (finderDialog != null)
				finderDialog.gotoPrevMatch();
			return true;	
		}
		else if ( cmd.equals("jws.sbrowser.startfind")) {
			if (finderDialog != null)
				finderDialog.startFind();
			return true;	
		}
		else if ( cmd.equals("jws.sbrowser.stopfind")) {
			if (finderDialog != null)
				finderDialog.stopFind();
			return true;	
		}
		else if ( cmd.equals("jws.sbrowser.find")) {
			if (finderDialog == null) {
				// The context's frame is cast to IDEFrame, so it must be one.
				finderDialog = new FinderDialog((IDEFrame) context.getFrame());
				if (notice == null)
					notice = new BrowseProjectNotice(this);
			}
			finderDialog.enableStart();
			finderDialog.show();
			return true;	
		}
		else if (cmd.equals("jws.sbrowser.javadoc")) {
			if (browseDialog == null) {
				browseDialog = new BrowseDialog((IDEFrame) context.getFrame());
				if (notice == null)
					notice = new BrowseProjectNotice(this);
			}
			browseDialog.show();
			return true;
		}
		return false;
	}

	public FinderDialog getFinderDialog () {
		return finderDialog;
	}

	public BrowseDialog getBrowseDialog () {
		return browseDialog;
	}

}
