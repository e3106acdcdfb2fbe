/*
 * Asks for a URL and posts a URLSelected message with it to the parent group when applied. The
 * merge attribute decides at show time whether the button and title read as import or open, and
 * spec holds the text shown in and read back from the field. Both the Apply button and the key
 * equal to RETURN_KEY hide the dialog before applying.
 */
package belvolio.jws.visual.designer.dialog;

import java.awt.Event;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;

public class URLSelectionDialog extends Group {

    private URLSelectionDialogRoot gui;
    private static final int RETURN_KEY = 10;


    public URLSelectionDialog() {
        attributes.add("merge", "java.lang.Boolean", Boolean.FALSE);
	attributes.add("spec", "java.lang.String", "");
        addDialogAttributes();
    }


    public Root initRoot() {
        gui = new URLSelectionDialogRoot(this);
	addAttributeForward(gui.getMainChild());
        return gui;
    }


    /**
     * Refreshes the field from spec each time the dialog shows.
     */
    public void showGroup() {
	initialize();
	gui.urlSelectionText.set("text", get("spec"));
	if( ((Boolean)get("merge")).booleanValue() ) {
	    gui.urlSelectionApply.set("text", I18N.getMsg("belvolio.jws.visual.designer.dialog.URLSelectionDialog.Import"));
	    set("title", I18N.getMsg("belvolio.jws.visual.designer.dialog.URLSelectionDialog.Visual__Java-co-__Import__.19"));
	}
	else {
	    gui.urlSelectionApply.set("text", I18N.getMsg("belvolio.jws.visual.designer.dialog.URLSelectionDialog.Open"));
	    set("title", I18N.getMsg("belvolio.jws.visual.designer.dialog.URLSelectionDialog.Visual__Java-co-__Open__UR.20"));
	}
        super.showGroup();
    }


    /**
     * spec is stored even when empty, but only a non-empty value is posted to the parent.
     */
    private void applyChanges() {
        String spec = (String)gui.urlSelectionText.get("text");
        set("spec", spec);
	if( spec == null )
	    return;

        if (spec.length() > 0) {
            postMessageToParent(new Message(this, "URLSelected", spec));
        }
    }


    public boolean keyDown(Message msg, Event e, int key) {
	if( key == RETURN_KEY ) {
	    set("visible", Boolean.FALSE);
	    applyChanges();
	}
	// Returns false, so the key event is not marked as handled here.
	return false;
    }


    public boolean action(Message msg, Event e, Object arg) {
        if (msg.target == gui.urlSelectionApply) {
            set("visible", Boolean.FALSE);
            applyChanges();
            return true;
        } else if (msg.target == gui.urlSelectionCancel) {
            set("visible", Boolean.FALSE);
            return true;
        }
        return false;
    }

}
