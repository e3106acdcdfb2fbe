/*
 * Modal, blocking prompt asking whether to reload a file. Either button re-posts its command as an
 * action event to the FileEditor and clears the Editor's locking flag. Closing the window also
 * clears the flag but posts nothing.
 */
package sun.jws.pce;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;

import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;

class FileChangeDetectedDialog extends UserDialog {
	FileEditor ed;
	Editor edit;

    public FileChangeDetectedDialog(FileEditor ed, Editor edit) {
        super(ed.getPCEFrame(), "jws.pce.filechange", MODAL|BLOCKING);
		this.ed = ed;
		this.edit = edit;
		Panel p = new Panel();
		p.setLayout(new FlowLayout());
		p.add(new UserTextButton("jws.pce.reload-file-yes"));
		p.add(new UserTextButton("jws.pce.reload-file-no"));
		add("South", p);
		pack();
		add("North", new Label(ed.filename));
		add("Center", new UserLabel("jws.pce.filechange.reload-prompt"));
		pack();
		resize(preferredSize());
		show();
	}
	public boolean handleEvent(Event e) {
		if (e.id == Event.WINDOW_DESTROY) {
			hide();
			edit.locking = false;
		}
		return super.handleEvent(e);
	}
	public boolean action(Event e, Object arg) {
		// arg must be a String. Any other command only hides the dialog and leaves locking set.
		String cmd = (String)arg;
		if (cmd.equals("jws.pce.reload-file-yes")) {
			ed.postEvent(new Event(ed, Event.ACTION_EVENT, cmd));
			edit.locking = false;
		} else
		if (cmd.equals("jws.pce.reload-file-no")) {
			ed.postEvent(new Event(ed, Event.ACTION_EVENT, cmd));
			edit.locking = false;
		}
		hide();
		return true;
	}
}
