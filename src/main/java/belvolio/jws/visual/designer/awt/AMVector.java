/*
 * Adds AttributeManager-typed overloads to a plain Vector. elementAt casts every element, so
 * anything else stored through the inherited Object methods throws ClassCastException when read.
 */
package belvolio.jws.visual.designer.awt;

import java.util.Vector;

import belvolio.jws.visual.rt.base.AttributeManager;

/**
 * A Vector of AttributeManagers: the items of a FrameList.
 */
public class AMVector extends Vector {
    public AttributeManager elementAt(int index) {
        return (AttributeManager) super.elementAt(index);
    }

    public void addElement(AttributeManager mgr) {
        super.addElement(mgr);
    }

    public int indexOf(AttributeManager mgr) {
        return super.indexOf(mgr);
    }
}
