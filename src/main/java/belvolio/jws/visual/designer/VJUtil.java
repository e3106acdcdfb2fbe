/*
 * Collects small AWT and designer helpers: cursor changes, walking a component's parents to its
 * Frame or Window, revalidating up to the window, darkening colors, and climbing from a component
 * or group to the enclosing Designer or its AMTracker. checkNames clears non-unique names across
 * an AttributeManager tree.
 */
package belvolio.jws.visual.designer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;
import java.util.Enumeration;

import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.rt.base.AMContainer;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;

/**
 * Static helper functions.
 */
public class VJUtil {

    /**
     * Shared instance.
     */
    public static VJUtil util = new VJUtil();

    // Default number of rows and columns.
    public static int initialRows = 3;
    public static int initialColumns = 4;
    
    /**
     * Set/reset cursor.
     */
    public void setCursor(Component comp, int cursor) {
	int old = comp.getCursor().getType();
	// A wait cursor that is showing is never replaced, and setting the current type again is
	// skipped.
	if (old != cursor && old != Cursor.WAIT_CURSOR)
	    comp.setCursor(new Cursor(cursor));
    }

    public int getCursor(Component comp) {
	return comp.getCursor().getType();
    }

    /**
     * Return the enclosing Frame for this component.
     */
    public Frame getFrame(Component c) {
	while (c != null) {
	    if (c instanceof Frame ) {
		return (Frame) c;
	    }
	    c = c.getParent();
	}
	return null;
    }

    /** 
     * Return any enclosing Window for this component
     */
    public Window getWindow(Component c) {
	while (c != null) {
	    if (c instanceof Window) {
		return (Window) c;
	    }
	    c = c.getParent();
	}
	return null;
    }

    /** 
     * Return true if the given class is ComponentShadow or one of its
     * subclasses.
     */
    public static boolean isComponentShadow(Class clazz) {
	if (clazz == null) {
	    return false;
	}
	// Matches by class name up the superclass chain, so any subclass of ComponentShadow also
	// counts.
	for (Class currentClass = clazz;
	     currentClass != null;
	     currentClass = currentClass.getSuperclass()) {
	    if (currentClass.getName().equals(
		 "belvolio.jws.visual.rt.shadow.java.awt.ComponentShadow")) {
		return true;
	    }
	}
	return false;
    }
	    

    /**
     * Invalidate containing window so it can be repainted.
     */
    public void updateWindow(Component c) {
	// Every component from c up to its Window is invalidated, but only the Window is validated;
	// with no Window ancestor nothing is validated.
	while (c != null) {
	    c.invalidate();
	    if (c instanceof Window) {
		c.validate();
		break;
	    }
	    c = c.getParent();
	}
    }

    /**
     * Color utilities.
     */
    private static double FACTOR = 0.85;

    /**
     * Scales each channel by 0.85 and truncates, e.g. (200, 100, 50) becomes (170, 85, 42).
     */
    public Color darkColor(Color bg) {
	return new Color(Math.max((int) (bg.getRed() * FACTOR), 0),
			 Math.max((int) (bg.getGreen() * FACTOR), 0),
			 Math.max((int) (bg.getBlue() * FACTOR), 0)
			 );
    }

    /**
     * Same scaling with blue kept, e.g. (200, 100, 50) becomes (170, 85, 50).
     */
    public Color redColor(Color bg) {
	return new Color(Math.max((int) (bg.getRed() * FACTOR), 0),
			 Math.max((int) (bg.getGreen() * FACTOR), 0),
			 bg.getBlue()
			 );
    }

    /**
     * Stronger 0.66 scaling with blue kept: (200, 100, 50) becomes (132, 66, 50).
     */
    public Color redColor2(Color bg) {
	return new Color(Math.max((int) (bg.getRed() * 0.66), 0),
			 Math.max((int) (bg.getGreen() * 0.66), 0),
			 bg.getBlue()
			 );
    }

    public static Designer getDesigner(Group g) {
	while (g != null && !(g instanceof Designer)) {
	    g = g.getParentGroup();
	}
	return (Designer) g;
    }

    /**
     * Returns null when comp has no shadow entry or no Root ancestor; otherwise climbs from that
     * Root's group through parent groups to a Designer, or null.
     */
    public static Designer getDesigner(Component comp) {
	AttributeManager mgr = (AttributeManager)DesignerAccess.
	    getShadowTable().get(comp);
	while (mgr != null && !(mgr instanceof Root)) {
	    mgr = (AttributeManager) mgr.getParent();
	}
	if (mgr == null) {
	    return null;
	}
	Group g = mgr.getGroup();
        while (g != null && !(g instanceof Designer)) {
        	g = g.getParentGroup();
        }
	return (Designer) g;
    }
    
    /**
     * Same group climb as getDesigner; null when no Designer encloses g.
     */
    public static AMTracker AMTracker(Group g) {
	while (g != null && !(g instanceof Designer)) {
	    g = g.getParentGroup();
	}
	if (g == null) {
	    return null;
	}
	return ((Designer) g).AMTracker();
    }

    /**
     * Clear the name property of mgr and of every child in its tree whose
     * name is not unique within the given root.
     */
    public static void checkNames(Root root, AttributeManager mgr) {
	// mgr's own name is checked before its children, and the recursion reaches every level of
	// nested containers.
	if (!DesignerAccess.isUniqueName(root, mgr.getName())) {
	    mgr.set("name", null);
	}
	if (mgr instanceof AMContainer) {
	    Enumeration e = ((AMContainer) mgr).getChildList();
	    while (e.hasMoreElements()) {
		checkNames(root, (AttributeManager) e.nextElement());
	    }
	}
    }
}
