/*
 * Check-in dialog for a file editor, shown from its constructor; a checkin action sets the editor
 * text's sccsop flag before the base class handles it.
 */
package sun.jws.pce;

import java.awt.Event;
import java.awt.Frame;

import sun.jws.change.CheckinDialog;

class PceCheckinDialog extends CheckinDialog {
	FileEditor ed;

	PceCheckinDialog(Frame frame, String filename, String succeedAction, String failAction, FileEditor ed) {
		super(frame, filename, succeedAction, failAction, ed, false);
		this.ed = ed;
		super.show();
	}

	public boolean action(Event evt, Object arg) {
		String label = ((String)arg);

		if( label.equals("jws.change.checkin")) {
			ed.textArea.text.sccsop	= true;			// checked in from this dialog
		}
		return super.action(evt, arg);
	}
}
