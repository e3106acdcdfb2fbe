package com.sun.jpro.vj.designtime;

import com.sun.jpropub.vj.vjcomp.VJCustomizer;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeListener;

import sun.jpro.i18n.I18N;

/**
VJ Design default component cutomizer.  This class is used when no other
customizer can be located for an object.
This will display a generic "no customizer" message.
*/
public class VJDefaultCustomizer extends Panel implements VJCustomizer {
    /**
    Creates a new instance of component customizer.
    */
    public VJDefaultCustomizer() {
	setLayout(new BorderLayout());
	// Shown when no other customizer exists; the text comes from the localized NoCustomizerErr
	// message.
	add("Center", new Label (
             I18N.getMsg("com.sun.jpro.vj.designtime.NoCustomizerErr")));
    }
    /**
    @return true if the changes should be committed
    */
    public boolean isCommitNotificatonNeeded() {
	// There is never anything to commit, so no commit notification is asked for.
	return false;
    }
    /**
     * The target, commit and listeners are ignored; this panel only displays the fixed message.
     */
    public void setObject(Object targ) {
    }
    public void commitChanges() {
    }
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }
    public void removePropertyChangeListener(
                                       PropertyChangeListener listener) {
    }
}
