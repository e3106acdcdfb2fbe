/*
 * Modal dialog showing two localized message lines and an OK button. Pressing OK hides it and, if
 * a controller was given, posts a "jws.visual.enable" action event aimed at the frame; closing the
 * window only hides it.
 */
package sun.jws.visual;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.base.DocumentController;
import sun.jws.env.IDEFrame;

public class CreateVJProject extends UserDialog {
	UserTextButton ok;
    IDEFrame frame;
    DocumentController controller;


    public CreateVJProject(IDEFrame frame, DocumentController controller) {
		super(frame, "jws.createvjproject", MODAL|BLOCKING);
	
		this.frame = frame;
		this.controller = controller;

		setLayout(new BorderLayout());

		Panel p = new Panel();
		p.setLayout(new ColumnLayout());
		p.add(new UserLabel("jws.createvjproject.message1"));
		p.add(new UserLabel("jws.createvjproject.message2"));
		add("Center", p);

		Panel p2 = new Panel();
		p2.setLayout(new FlowLayout());
		p2.add(ok = new UserTextButton("jws.ok"));
		add("South", p2);

		pack();
	}

	public boolean
	action(Event evt, Object arg) {
		if (evt.target instanceof Button) {
			if (evt.target == ok) {
				hide();

				// With no controller the dialog still hides, but no enable event is posted and the
				// click is reported as unhandled.
				if (controller == null) {
					return false;
				}

				postEvent(new Event(frame, Event.ACTION_EVENT, "jws.visual.enable"));

				return true;
			}
		}
		return false;
	}

	public boolean
	handleEvent(Event evt) {
		// Closing the window hides the dialog rather than disposing of it.
		if (evt.id == Event.WINDOW_DESTROY) {
			hide();
			return true;
		}
		return super.handleEvent(evt);
	}

}
