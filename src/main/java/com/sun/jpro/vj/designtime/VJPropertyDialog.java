/*
 * Shows a property editor's custom editor as the body of a button dialog and hands the chosen font
 * back to a VJUIGeneralPage. While open, the dialog listens to the editor and keeps the last
 * non-null value as a Font. On OK it passes that font to setNewFont, and both OK and Cancel
 * unregister the listener before disposing.
 */
package com.sun.jpro.vj.designtime;

import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import sun.jws.vj.ui.util.VJButtonDialog;

class VJPropertyDialog extends VJButtonDialog implements PropertyChangeListener {

    VJUIGeneralPage page;
    PropertyEditor pe;
    Font newFont;


    VJPropertyDialog(Frame frame, PropertyEditor pe, String name, VJUIGeneralPage p) {
        super(frame, name, true, false, true, false, true);
        page = p;
        this.pe = pe;
        pe.addPropertyChangeListener(this);
        Component body = pe.getCustomEditor();
        add(body);
        pack();
        show();
    }

    /**
     * A null value keeps the font stored earlier, so newFont stays null only if the editor never
     * reported a value.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        PropertyEditor e = (PropertyEditor)evt.getSource();
        Object o = e.getValue();
        if (o != null)
            newFont = (Font)o;
    }

    public void actionPerformed(ActionEvent evt) {
	super.actionPerformed(evt);
        Object src = evt.getSource();

        if (src == okButton) {
            page.setNewFont(newFont);
            pe.removePropertyChangeListener(this);
            dispose();
        }else if (src == cancelButton) {
            pe.removePropertyChangeListener(this);
            dispose();
	} else if (src == helpButton) {
	    // Help posts an action event carrying "help " plus the localized URL to the session help
	    // browser. Nothing is posted when the browser frame or the message is missing.
	    Frame helpFrame = Session.getHelpBrowser();
	    if (helpFrame != null) {
		String url = I18N.getMsg("com.sun.jpro.vj.designtime.fontHelp");
		if (url != null){
		    helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT, "help " + url));
		}
	    }
	}
    }
}
