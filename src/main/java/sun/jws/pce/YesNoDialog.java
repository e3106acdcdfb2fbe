/*
 * Modal dialog that shows a file name and two text lines above Yes and No buttons, built and shown
 * from its constructor. Any action with a String argument is copied into status and hides the
 * dialog, so status stays null until such an action arrives.
 */
package sun.jws.pce;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;

class YesNoDialog extends UserDialog {

	public String status = null;

	YesNoDialog(Frame frame,
		String filename, 
		String title,
		String txt1,
		String txt2
		) {

		super(frame, title, MODAL|BLOCKING);

		Panel p;
		Panel txts = new Panel();
		txts.setLayout(new GridLayout(3, 1));
		txts.add(new Label(filename, Label.CENTER));
		txts.add(new UserLabel(txt1, Label.CENTER));
		txts.add(new UserLabel(txt2, Label.CENTER));
	
		add("North", txts);

		status = null;

		p = new Panel();
		p.setLayout(new FlowLayout());

		p.add(new UserTextButton("jws.yes"));
		p.add(new UserTextButton("jws.no"));

		add("South", p);
		pack();
		resize(preferredSize());
		show();
	}

	public boolean action(Event e, Object s) {
		if (s instanceof String) {
			status = new String((String)s);
			hide();
			return true;
		} else {
			return false;
		}
	}
}
