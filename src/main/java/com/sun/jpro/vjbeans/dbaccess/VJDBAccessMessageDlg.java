/*
 * Shows a modal dialog, owned by the global top-level frame, with the given text above an OK
 * button; pressing OK disposes it.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.kfc.beans.layouts.ButtonLayout;
import com.sun.jpropub.vj.globals.VJGlobals;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Label;

/**
 * Modal dialog to display a simple message.
 */
public class VJDBAccessMessageDlg extends java.awt.Dialog {

	private Button okButton;
	private Label verificationLabel;

	/**
	 * Constructs the message dialog.
	 */
	public VJDBAccessMessageDlg(String error) {
		super(VJGlobals.getTopLevelFrame(), true);
		setTitle(VJDBAccessRTI18Ned.messageDlgTitle);
		setLayout(new BorderLayout(10,10));

		verificationLabel = new java.awt.Label(error);

		okButton          = new java.awt.Button(VJDBAccessRTI18Ned.okButton);

		java.awt.Panel buttonPanel = new java.awt.Panel();
		java.awt.Panel labelPanel = new java.awt.Panel();

		labelPanel.setLayout( new ButtonLayout() );
		labelPanel.add(verificationLabel);

		buttonPanel.setLayout( new ButtonLayout() );
		buttonPanel.add(okButton);
		
		this.add("Center", labelPanel);
		this.add("South", buttonPanel);
		
		// Because the dialog is modal, show() blocks the constructor until the dialog is
		// dismissed, so callers resume only after OK is pressed.
		pack();
		show();
		pack();
	}

	/**
	 * Action function.
	 */
	public boolean action(Event evt, Object what) {
		// Uses old AWT action handling: a click on OK closes the dialog and returns true to mark
		// the event handled, while other actions go to the superclass.
		if (evt.target == okButton) {
			dispose();
			return true;
		}
		return super.action(evt, what);
	}
}
