/*
 * Build points are ordered stages, numbered 0 to 99, and each registers itself in a shared static
 * Vector at the index of its order. The Vector is sparse, with null in unused slots, and elements
 * enumerates it in ascending order, so a build walks the stages lowest first. earlierThan compares
 * orders, and the nine constants give three phases with a pre, main and post point each.
 */
package sun.jws.build;

import java.util.Vector;

import sun.jpro.i18n.I18N;

/* A Class for relative/ordered buildpoints. */

public class BuildPoint {
    public BuildPoint(int order, String description) throws IllegalArgumentException {
	// Orders outside 0..99 are rejected; for example, 100 throws.
	if ((order < 0) || (order >= numElts)) {
	    throw new IllegalArgumentException(I18N.fmtMsg("jws.build.BuildPoint.OutsideRange", new Integer(order).toString()));
	}
	// setSize also shrinks the Vector, so it is only called to grow it. Points may thus be
	// created in any order without dropping points of higher order.
	if (elts.size() <= order) {
	    elts.setSize(order + 1);
	}
	this.order = order;
	this.description = description;
	// A second point with the same order replaces the first in the shared list, though both
	// objects remain.
	elts.setElementAt(this, order);
    }

    public String getDescription() { return description; }

    public int getOrder() { return order; }

    public boolean earlierThan(BuildPoint other) {
	// Equal orders are not earlier, so a point is never earlier than itself.
	if (this.order >= other.getOrder()) return false;
	return true;
    }

    private int order;
    private String description = null;

    static BuildPointEnumeration elements() {
	return (new BuildPointEnumeration(elts));
    }

    public String toString() {
	return I18N.fmtMsg("jws.build.BuildPoint.toString", this.description);
    }

    // Upper bound (exclusive) for the order of a BuildPoint.
    private final static int numElts = 100;
    private static Vector elts = new Vector();

    /**
     * Example: with pre_prj at order 1, the Vector grows to size 2 and slot 0 stays null.
     */
    public final static BuildPoint pre_prj      = new BuildPoint(1,   I18N.getMessage("jws.build.BuildPoint.prePrj", "pre - project translation"));
    public final static BuildPoint prj          = new BuildPoint(5,   I18N.getMessage("jws.build.BuildPoint.prj", "project"));
    public final static BuildPoint post_prj     = new BuildPoint(9,   I18N.getMessage("jws.build.BuildPoint.postPrj", "post - project"));

    public final static BuildPoint pre_gui2java  = new BuildPoint(20,  I18N.getMessage("jws.build.BuildPoint.preGui2java", "pre - gui-to-java"));
    public final static BuildPoint gui2java      = new BuildPoint(25,  I18N.getMessage("jws.build.BuildPoint.gui2java", "gui-to-java"));
    public final static BuildPoint post_gui2java = new BuildPoint(29,  I18N.getMessage("jws.build.BuildPoint.postGui2java", "post - gui-to-java"));

    public final static BuildPoint pre_java2class  = new BuildPoint(70, I18N.getMessage("jws.build.BuildPoint.preJava2class", "pre - java-to-class"));
    public final static BuildPoint java2class      = new BuildPoint(75, I18N.getMessage("jws.build.BuildPoint.java2class", "java-to-class"));
    public final static BuildPoint post_java2class = new BuildPoint(79, I18N.getMessage("jws.build.BuildPoint.postJava2class", "post - java-to-class"));
}
