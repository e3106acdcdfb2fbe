/*
 * Holds component data that can change after creation, including the descriptor, ports, large
 * image and iconic name. Each update method stores the new value and then sends a
 * VJDynamicInfoChangeEvent, tagged with what changed, to every registered listener. Listener
 * registration is synchronized on this object. Notifying listeners works from a copy of the list
 * taken under that lock, and the listeners are called outside it.
 */
package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJMessage;

import java.awt.Image;
import java.util.Vector;

/**
 * This is a simple implementation of the VJDynamicComponentInfo interface
 * that extends the SimpleBeanInfo class.
 * By extending SimpleBeanInfo, all the inherited BeanInfo methods
 * return default values, so VJDynamicComponentInfo only has to define the
 * methods specific to VJDynamicComponentInfo.
 * 
 */

public class SimpleVJDynamicComponentInfo extends SimpleVJComponentInfo implements VJDynamicComponentInfo {
    /**
     * Created lazily on the first add; while it is null, the update methods store their value but
     * send no event.
     */
    Vector dynamicInfoChangeListeners;
    VJComponentDescriptor compDesc = null;
    VJPortDescriptor[] portsDesc = null;
    
    /**
     * These fields are returned by the getters below, which replace the parent's fixed defaults
     * with values the update methods can change.
     */
    Image largeImage = null;
    String iconicName = new String (VJMessage.get ("com.sun.jpropub.vj.vjcomp.NoName",
                                                   "No Name"));

    public synchronized void addVJDynamicInfoChangeListener (VJDynamicInfoChangeListener l) {
        if (dynamicInfoChangeListeners == null) {
            dynamicInfoChangeListeners = new Vector();
        }
        dynamicInfoChangeListeners.addElement (l);
    }
    
    public synchronized void removeVJDynamicInfoChangeListener (VJDynamicInfoChangeListener l) {
        if (dynamicInfoChangeListeners == null) {
            return;
        }
        dynamicInfoChangeListeners.removeElement(l);
    }
    
    public VJComponentDescriptor getVJComponentDescriptor () {
        return compDesc;
    }

    public VJPortDescriptor[] getVJPortDescriptors () {
        return portsDesc;
    }

    public Image getLargeImage () {
        return largeImage;
    }
     
    public String getIconicName () {
        return iconicName;
    }

    public void updateVJComponentDescriptor (VJComponentDescriptor newCompDesc) {
        // The new value is stored before the listener check, so it takes effect even when nobody
        // is listening.
        compDesc = newCompDesc;
        Vector targets;
        synchronized (this) {
            if (dynamicInfoChangeListeners == null) {
                return;
            }
            // Clone the listener vector in case one of the listener
            // objects modifies the list.
            targets = (Vector) dynamicInfoChangeListeners.clone();
        }
        VJDynamicInfoChangeEvent evt =
                new VJDynamicInfoChangeEvent (this, VJDynamicInfoChangeEvent.COMP_DESC);
        // Each listener receives the same event object, in the order they were added.
        for (int i = 0; i < targets.size(); i++) {
            VJDynamicInfoChangeListener l =
                (VJDynamicInfoChangeListener)targets.elementAt(i);
            l.infoChange (evt);
        }
    }

    // those elements others than correspoding to the index list keep
    // their current values

    public void updateVJPortDescriptors (int[] indices,
                                         VJPortDescriptor[] newPortDesc) {
    
        // portsDesc starts null; while it is null, no port update can be applied.
        if (portsDesc == null) {
            ConsoleWarning.print ("Nothing to update, invalid call to update VJPortDescriptor in SimpleVJDynamicComponentInfo");
            return;
        }

        // Missing arrays or arrays of unequal length are ignored silently, with no change and no
        // event.
        if (indices == null) {
            return;
        }

        if (newPortDesc == null) {
            return;
        }

        if (indices.length != newPortDesc.length) {
            return;
        }

        for (int i=0; i<indices.length; i++) {
            int index = indices[i];
            // Only the upper bound is checked. Entries written before a bad index stay written,
            // and no event is sent for them.
            if (portsDesc.length <= index) {
                ConsoleWarning.print ("Index out of bounds, invalid call to update VJPortDescriptor in SimpleVJDynamicComponentInfo");
                return;
            }
            // Updates the array in place. For example, with 3 ports, indices {0, 2} and
            // descriptors {a, b}, slot 0 becomes a, slot 2 becomes b, and slot 1 keeps its value.
            portsDesc[index] = newPortDesc[i];
        }

        Vector targets;
        synchronized (this) {
            if (dynamicInfoChangeListeners == null) {
                return;
            }
            // Clone the listener vector in case one of the listener
            // objects modifies the list.
            targets = (Vector) dynamicInfoChangeListeners.clone();
        }
        // The event carries the caller's indices array, so listeners can tell which ports changed.
        VJDynamicInfoChangeEvent evt =
                        new VJDynamicInfoChangeEvent (this, 
                                                      VJDynamicInfoChangeEvent.PORT_DESC, 
                                                      indices);
        for (int i = 0; i < targets.size (); i++) {
            VJDynamicInfoChangeListener l =
                (VJDynamicInfoChangeListener)targets.elementAt(i);
            l.infoChange (evt);
        }
    }

    public void updateLargeImage (Image newLargeImage) {
        // As with the descriptor update, the image is stored first and listeners are told
        // afterwards with an ICON_IMAGE event.
        largeImage = newLargeImage;
        Vector targets;
        synchronized (this) {
            if (dynamicInfoChangeListeners == null) {
                return;
            }
            // Clone the listener vector in case one of the listener
            // objects modifies the list.
            targets = (Vector) dynamicInfoChangeListeners.clone();
        }
        VJDynamicInfoChangeEvent evt =
                new VJDynamicInfoChangeEvent (this, VJDynamicInfoChangeEvent.ICON_IMAGE);
        for (int i = 0; i < targets.size(); i++) {
            VJDynamicInfoChangeListener l =
                (VJDynamicInfoChangeListener)targets.elementAt(i);
            l.infoChange (evt);
        }
    }

    public void updateIconicName (String newIconicName) {
        // The name is stored first, then listeners get an ICON_NAME event.
        iconicName = newIconicName;
        Vector targets;
        synchronized (this) {
            if (dynamicInfoChangeListeners == null) {
                return;
            }
            // Clone the listener vector in case one of the listener
            // objects modifies the list.
            targets = (Vector) dynamicInfoChangeListeners.clone();
        }
        VJDynamicInfoChangeEvent evt =
             new VJDynamicInfoChangeEvent (this, VJDynamicInfoChangeEvent.ICON_NAME);
        for (int i = 0; i < targets.size(); i++) {
            VJDynamicInfoChangeListener l =
                (VJDynamicInfoChangeListener)targets.elementAt(i);
            l.infoChange (evt);
        }
    }

}
