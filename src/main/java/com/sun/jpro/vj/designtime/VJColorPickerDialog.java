/*
 * Color picker dialog whose help action opens the color help page in the session's help browser.
 */
package com.sun.jpro.vj.designtime;

import java.awt.Event;
import java.awt.Frame;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;

import belvolio.jws.visual.designer.awt.ColorPickerDialog;

class VJColorPickerDialog extends ColorPickerDialog {
    VJColorPickerDialog(Frame owner) {
	super(owner);
    }
    public boolean help() {
	// Help is posted as an action event with the text "help " plus a localized URL, and only when
	// both the browser and the URL exist; true is returned either way.
	Frame browser = Session.getHelpBrowser();
	if (browser != null) {
	    String helpURL = I18N.getMsg(
                        "com.sun.jpro.vj.designtime.colorHelp");
	    if (helpURL != null) {
		browser.postEvent(new Event(browser,
					Event.ACTION_EVENT,
					"help " + helpURL));
	    }
	}
	return true;
    }
}
