/*
 * Asks what to do about unsaved edits to the named tag, offering optional save and don't-save
 * buttons and an always-present cancel button. The string of whichever choice closes the dialog is
 * stored in status, and callers read it through getStatus. Status stays null until action or
 * cancel sets it.
 */
package sun.jws.html;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;

class QuerySaveDialog extends UserDialog {
	public String status = null;
	private String cancelString = "jws.cancel";

	public QuerySaveDialog(Frame parent, String tagName, String saveString,
			String doNotSaveString) {
		// The dialog title is a message key and the dialog is both modal and blocking.
		super(parent, "htmleditor.unsaved.edits", MODAL|BLOCKING);
		Panel minder, panel;

		panel = new Panel();
		panel.setLayout(new ColumnLayout());
		panel.add(new UserLabel("htmleditor.unsaved.edits"));
		String prebracket = I18N.getMessage("htmleditor.querysave.prebracket.text");
		String postbracket = I18N.getMessage("htmleditor.querysave.postbracket.text");
		panel.add(new Label(prebracket+tagName+postbracket));

		minder = new BorderedPanel("", 23,
				TagView.colorFromStr(I18N.getMessage("html.default.textcolor")));
		minder.setLayout(new FlowLayout());
		// A null save or don't-save string leaves that button out, so the dialog can shrink to a
		// single cancel button.
		if (saveString != null)
			minder.add(new UserTextButton(saveString));
		if (doNotSaveString != null)
			minder.add(new UserTextButton(doNotSaveString));
		minder.add(new UserTextButton(cancelString));

		setLayout(new BorderLayout());
		add("North", panel);
		add("South", minder);
		pack();
		resize(preferredSize());

		// The dialog shows itself as part of construction, so callers make no separate show call.
		show();
	}

	public String getStatus() {
		return status;
	}

	public boolean action(Event evt, Object what) {
		String theChoice = null;

		// Any String argument counts as the user's choice and is copied into status before hiding.
		// Other arguments return false so the event stays unhandled here.
		if (what instanceof String) {
			theChoice = (String) what;
			status = new String(theChoice);
			hide();
			return true;
		} else
			return false;
	}

	/**
	 * This path stores the cancel key itself, so callers can detect cancelling by comparing status
	 * with that key.
	 */
	protected void cancel() {
		status = cancelString;
		hide();
	}

}
