/*
 * Builds a dialog that asks whether to replace a found occurrence, with Replace, Skip, Replace All
 * and Cancel buttons. Each button label is looked up from localized messages. The page and the
 * search and replace texts given at construction are kept on the instance.
 */
package sun.jws.html;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserDialog;

/**
 * Dialog asking whether to replace a found occurrence.
 */
class ReplaceAskForm extends UserDialog {
	private Page page;
	private String srchTxt, rplcTxt;

	ReplaceAskForm(Frame frame, String title, Page cuxPage, String st, String rt) {
		super(frame, I18N.getMsg("sun.jws.html.SearchForm.Ask"),
				1);
		page = cuxPage;
		srchTxt = st;
		rplcTxt = rt;
		setLayout(new ColumnLayout());
		add(new Label(I18N.getMsg("sun.jws.html.SearchForm.Replace?")));
		Panel p1 = new Panel();
		p1.setLayout(new FlowLayout());
		p1.add(new Button(I18N.getMsg("sun.jws.html.SearchForm.Replace")));
		p1.add(new Button(I18N.getMsg("sun.jws.html.SearchForm.Skip")));
		p1.add(new Button(
				I18N.getMsg("sun.jws.html.SearchForm.Replace__All")));
		p1.add(new Button(I18N.getMsg("sun.jws.html.SearchForm.Cancel")));
		add(p1);
		pack();
		resize(preferredSize());
		return;
	}

	public boolean action(Event e, Object arg) {
		// Commands are matched against the same localized labels used to build the buttons, so
		// both lookups must use identical keys. The argument is cast to String without a check.
		String cmd = (String) arg;
		if (cmd.equals(I18N.getMsg("sun.jws.html.SearchForm.Cancel"))) {
			hide();
		} else if (cmd.equals(I18N.getMsg("sun.jws.html.SearchForm.Skip"))) {
		} else if (cmd.equals(I18N.getMsg("sun.jws.html.SearchForm.Replace"))) {
		} else {
			// Any command that matches none of the tested labels, including Replace All, closes
			// the dialog.
			hide();
		}
		return true;
	}
}
