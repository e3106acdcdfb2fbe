/*
 * Base for the editor's dialogs. It builds a bordered row of OK, optional Apply and Reset, Cancel
 * and optional Help buttons. Button clicks are routed by the ending of their argument string to
 * handler methods, which here just return true so subclasses can override them. The current target
 * page is kept in curPage through setCurrentPage.
 */
package sun.jws.html;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserTextButton;

/**
 * Class RootDialog Root class of all modal or modeless dialogs
 */

class RootDialog extends UserDialog {

	protected Page curPage; // current page

	public static void showDialog(Page currPage) {
		return;
	}

	/**
	 * Default modality of every two-argument construction.
	 */
	private static final boolean RDmodal = true; // root dialog modal
	private Frame parentFrame = null;

	RootDialog(Frame frame, String name) {
		// RDmodal is true, so both this constructor and the one-argument form pass mode 1. The
		// three-argument constructor takes the mode from its caller.
		super(frame, name, RDmodal ? 1 : 0);
		parentFrame = frame;
	}

	RootDialog(Frame frame) {
		this(frame, null);
	}

	RootDialog(Frame frame, String name, int mode) {
		super(frame, name, mode);
		parentFrame = frame;
	}

	/**
	 * Set the current target page
	 * 
	 * @param p
	 *            Page arg
	 */
	public void setCurrentPage(Page p) {
		curPage = p;
		return;
	}

	protected Panel createBottomBtnPanel(boolean showApply, boolean showReset,
			boolean showHelp) {
		Panel btnPanel = new BorderedPanel("",
				23,
				TagView.colorFromStr(I18N
						.getMessage("html.default.textcolor")));
		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout gbl = new GridBagLayout();

		btnPanel.setLayout(gbl);

		// All buttons sit in row 0, and gridx advances only after a button is added, so omitted
		// options leave no gaps. For example, with showApply false and showReset and showHelp
		// true, OK lands at 0, Reset at 1, Cancel at 2 and Help at 3.
		gbc.insets = new Insets(15, 5, 5, 5);
		gbc.gridy = 0;
		gbc.gridx = 0;
		UserTextButton utb = new UserTextButton("jws.ok");
		gbl.setConstraints(utb, gbc);
		btnPanel.add(utb, gbc);
		gbc.gridx++;
		if (showApply) {
			utb = new UserTextButton("jws.apply");
			gbl.setConstraints(utb, gbc);
			btnPanel.add(utb, gbc);
			gbc.gridx++;
		}
		if (showReset) {
			utb = new UserTextButton("jws.reset");
			gbl.setConstraints(utb, gbc);
			btnPanel.add(utb, gbc);
			gbc.gridx++;
		}
		utb = new UserTextButton("jws.cancel");
		gbl.setConstraints(utb, gbc);
		btnPanel.add(utb, gbc);
		gbc.gridx++;
		if (showHelp) {
			utb = new UserTextButton("jws.help");
			gbl.setConstraints(utb, gbc);
			btnPanel.add(utb, gbc);
		}
		return btnPanel;
	}

	public boolean okBtnPress(Event evt, Object what) {
		return true;
	}

	public boolean cancelBtnPress(Event evt, Object what) {
		return true;
	}

	public boolean applyBtnPress(Event evt, Object what) {
		return true;
	}

	public boolean resetBtnPress(Event evt, Object what) {
		return true;
	}

	public boolean helpBtnPress(Event evt, Object what) {
		return true;
	}

	public boolean action(Event evt, Object what) {
		if (evt.target instanceof Button) {
			// Dispatch goes by suffix, tested in the order ok, apply, cancel, reset, help, so the
			// first match wins. A button string matching none of them falls through to
			// super.action.
			String btnStr = (String) evt.arg;
			if (btnStr.endsWith("ok"))
				return okBtnPress(evt, what);
			if (btnStr.endsWith("apply"))
				return applyBtnPress(evt, what);
			if (btnStr.endsWith("cancel"))
				return cancelBtnPress(evt, what);
			if (btnStr.endsWith("reset"))
				return resetBtnPress(evt, what);
			if (btnStr.endsWith("help"))
				return helpBtnPress(evt, what);
		}
		return super.action(evt, what);
	}

	public void show() {
		super.show();
	}

	public void bringdown() {
		hide();
	}

	/**
	 * Cancelling by this path hides the dialog through bringdown, so a subclass that overrides
	 * bringdown changes both.
	 */
	protected void cancel() {
		bringdown();
	}
}
