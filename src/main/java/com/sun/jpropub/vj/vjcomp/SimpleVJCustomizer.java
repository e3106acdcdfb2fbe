/*
 * Wraps a bean's own Customizer in a panel so it can act as a VJ customizer. It adds the
 * customizer's panel in the center and forwards the object and property-change listener calls to
 * it.
 */
package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.Debug;

import java.awt.Color;
import java.awt.Panel;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;

public class SimpleVJCustomizer  extends Panel implements VJCustomizer {

    Customizer enclCustomizer;

    public SimpleVJCustomizer (Customizer encl) {
 
        try {
            Class panelClass = Class.forName ("java.awt.Panel");
            // Only a Customizer that is also a Panel gets embedded and stored; otherwise a debug
            // message is printed and enclCustomizer stays unset.
            if (panelClass.isInstance(encl)) {
				Panel p = (Panel)encl;
				enclCustomizer = encl;
				add ("Center", p);
				setBackground (Color.lightGray);
			} else 
                Debug.print ("  Unable to create simple VJ customizer for encl bean, encl customizer not panel");
        }
        catch (Exception e) {
        }
    }

    /**
     * Changes are applied directly through the wrapped customizer, so callers are told no commit
     * step is needed, and commitChanges does nothing.
     */
    public boolean isCommitNotificatonNeeded() {
        return false;
    }
    
    public void setObject(Object obj) {
        enclCustomizer.setObject (obj);
    }
    
    public void commitChanges() {
    }

    public void addPropertyChangeListener (PropertyChangeListener listener) {
       enclCustomizer.addPropertyChangeListener (listener);
    }

    public void removePropertyChangeListener (PropertyChangeListener listener) {
       enclCustomizer.removePropertyChangeListener (listener);
    }
}
