/*
 * Dialog that asks for a line number and moves the file editor to it. Any action other than
 * jws.cancel parses the field and clamps the number into the file's line range. It reports
 * clamping or an unparsable entry, including an empty one, in the editor footer. It then returns
 * focus to the editor text and hides.
 */
package sun.jws.pce;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;

class PceGoToLineDialog extends UserDialog {
	UserTextField lineText;
	Label footer;

	TextEditor  textArea;
	FileEditor  fileeditor;

	public PceGoToLineDialog(Frame frame, FileEditor	fe ) {
		super(frame, "jws.pce.goto");
		fileeditor	= fe;
		setLayout(new BorderLayout());

		Panel p = new Panel();
		p.setLayout(new FlowLayout(FlowLayout.LEFT));
		p.add(new UserLabel("jws.pce.line"));
		p.add(lineText = new UserTextField("jws.pce.lineno"));
		// A label of spaces widens the row after the field.
		p.add(new Label("          "));
		add("Center", p);

		pack();

		p = new Panel();
		p.setLayout(new ColumnLayout ());
		Panel p1 = new Panel();
		p1.setLayout(new FlowLayout());
		p1.add(new UserTextButton("jws.ok"));
		p1.add(new UserTextButton("jws.cancel"));
		p.add(p1);
		p.add(footer = new Label("  "));
		add("South", p);

		pack();
		resize(preferredSize());

	}

	public void show() {
		lineText.requestFocus();
		super.show();
	}

	public boolean action(Event e, Object arg) {
		String	cmd = (String) arg;

		if (cmd.equals("jws.cancel")) {
			hide();
			return true;
		}

		String lineno = lineText.getText();
		try {
			// In a 50-line file, 0 becomes 1, and 80 becomes 50 with a warning.
			int x = Integer.parseInt( lineno );
			if (x < 1)
				x = 1;
			if (x > fileeditor.buffer.lineCount()) {
				x = fileeditor.buffer.lineCount();
				fileeditor.footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.Warning-co-__File__has__o.fmt",new Integer(x)));
			}
			fileeditor.textArea.gotoLocation(x, 1);
			fileeditor.textArea.text.requestFocus();
		} catch (NumberFormatException e1) {
			fileeditor.footerMessage(I18N.fmtMsg("sun.jws.pce.FileEditor.Incorrect__number__fo.fmt",lineno));
			fileeditor.textArea.text.requestFocus();
		}
		hide();

		return true;
	}
}
