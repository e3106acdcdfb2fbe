/*
 * Stacks up to three components vertically, one per named slot, giving each the full inner width
 * and a fixed share of the inner height. Components are registered under the localized METHODS,
 * CALLEES or CALLERS strings. Preferred and minimum sizes add up the heights of the visible
 * components, with a gap between each pair, while layoutContainer sizes every registered component
 * by its share.
 */
package sun.jws.profile;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import sun.jpro.i18n.I18N;

/**
 * Layout manager for creating the Profiler panel.
 */
public 
class ProfileLayout 
    implements LayoutManager {

    /**
     * Slot names come from localized messages, so callers must pass these constants, not literal
     * text, when adding components.
     */
    public static String METHODS = I18N.getMsg("sun.jws.profile.ProfileLayout.Methods");
    public static String CALLEES = I18N.getMsg("sun.jws.profile.ProfileLayout.Callees");
    public static String CALLERS = I18N.getMsg("sun.jws.profile.ProfileLayout.Callers");

    // All components
    Component methods = null;
    Component callees = null;
    Component callers = null;

    int   vgap;
    /**
     * Fractions of the height left after two gaps; the defaults are 0.5, 0.25 and 0.25.
     */
    float methodPercent;
    float calleePercent;
    float callerPercent;

    public ProfileLayout() {
	this(0);
    }

    public ProfileLayout(int gap) {
	this(gap, 0.5F, 0.25F, 0.25F);
    }

    public ProfileLayout(int gap, float methodPercent, float calleePercent, float callerPercent) {
	vgap = gap;
	this.methodPercent = methodPercent;
	this.calleePercent = calleePercent;
	this.callerPercent = callerPercent;
    }

    public int getVgap() {
	return vgap;
    }

    public void setVgap(int vgap) {
	this.vgap = vgap;
    }

    // LayoutManager Interface
    public void addLayoutComponent(String name, Component comp) {
	// A null name throws NullPointerException here, a name that matches no slot is rejected, and a
	// second component under the same name replaces the first.
	if (name.equals(METHODS)) {
	    methods = comp;
	}
	else if (name.equals(CALLEES)) {
	    callees = comp;
	}
	else if (name.equals(CALLERS)) {
	    callers = comp;
	}
	else {
	    throw new IllegalArgumentException(I18N.getMsg("sun.jws.profile.ProfileLayout.cannot__add__to__layout.9") + name);
	}
    }

    /**
     * Matched by identity; a component that is in no slot is ignored.
     */
    public void removeLayoutComponent(Component comp) {
	if (comp == methods) {
	    methods = null;
	}
	else 
	if (comp == callees) {
	    callees = null;
	}
	else 
	if (comp == callers) {
	    callers = null;
	}
    }

    public Dimension preferredLayoutSize(Container target) {
	Dimension dim = new Dimension(0, 0);
	int components = 0;

	if ((methods != null) && methods.isVisible()) {
	    Dimension d = methods.getPreferredSize();
	    dim.width = Math.max(dim.width, d.width);
	    dim.height += d.height;
	    components++;
	}

	if ((callees != null) && callees.isVisible()) {
	    Dimension d = callees.getPreferredSize();
	    dim.width = Math.max(dim.width, d.width);
	    dim.height += d.height;
	    // A gap is added only between components, so two visible components add one gap and three
	    // add two.
	    if (components != 0) {
		dim.height += vgap;
	    }
	    components++;
	}

	if ((callers != null) && callers.isVisible()) {
	    Dimension d = callers.getPreferredSize();
	    dim.width = Math.max(dim.width, d.width);
	    dim.height += d.height;
	    if (components != 0) {
		dim.height += vgap;
	    }
	}

	Insets insets = target.getInsets();
	dim.width += insets.left + insets.right;
	dim.height += insets.top  + insets.bottom;

	return dim;
    }

    /**
     * Same summing as preferredLayoutSize, but with minimum sizes.
     */
    public Dimension minimumLayoutSize(Container target) {
	Dimension dim = new Dimension(0, 0);
	int components = 0;

	if ((methods != null) && methods.isVisible()) {
	    Dimension d = methods.getMinimumSize();
	    dim.width = Math.max(dim.width, d.width);
	    dim.height += d.height;
	    components++;
	}

	if ((callees != null) && callees.isVisible()) {
	    Dimension d = callees.getMinimumSize();
	    dim.width = Math.max(dim.width, d.width);
	    dim.height += d.height;
	    if (components != 0) {
		dim.height += vgap;
	    }
	    components++;
	}

	if ((callers != null) && callers.isVisible()) {
	    Dimension d = callers.getMinimumSize();
	    dim.width = Math.max(dim.width, d.width);
	    dim.height += d.height;
	    if (components != 0) {
		dim.height += vgap;
	    }
	}

	Insets insets = target.getInsets();
	dim.width += insets.left + insets.right;
	dim.height += insets.top  + insets.bottom;

	return dim;
    }

    public void layoutContainer(Container target) {
	Rectangle bounds = target.getBounds();
	Insets insets = target.getInsets();

	int maxwidth = bounds.width - (insets.left + insets.right);
	// Two gaps are always reserved. Example: height 410, no insets and vgap 5 leave 400, which
	// gives heights 200, 100 and 100 at y 0, 205 and 310 with the default shares.
	int totalAvailable = bounds.height - (insets.top + insets.bottom) - 2 * vgap;
	int y = insets.top;

	// Only null is checked here, not visibility.
	if (methods != null) {
	    // The cast truncates, so the shares of an odd height can leave a few pixels unused at the
	    // bottom.
	    int height = (int) (totalAvailable * methodPercent);
	    methods.setBounds(insets.left, y, maxwidth, height);
	    y += height + vgap;
	}

	if (callees != null) {
	    int height = (int) (totalAvailable * calleePercent);
	    callees.setBounds(insets.left, y, maxwidth, height);
	    y += height + vgap;
	}

	if (callers != null) {
	    int height = (int) (totalAvailable * callerPercent);
	    callers.setBounds(insets.left, y, maxwidth, height);
	    y += height + vgap;
	}
    }
}
