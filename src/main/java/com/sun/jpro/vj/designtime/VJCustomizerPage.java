/*
 * Base panel for customizer pages, laid out with a GridBagLayout and surrounded by adjustable
 * insets. Subclasses build their controls with the makeLayout overloads, fill them from the target
 * in initPage and write them back in commitPage. The shorter makeLayout overloads fill in defaults
 * and all end in the one that places a component on a given panel.
 */
package com.sun.jpro.vj.designtime;

import com.sun.jpropub.vj.vjcomp.VJInvalidChangesException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;

import sun.jpro.i18n.I18N;

public class VJCustomizerPage extends Panel {
    /**
     * Starts at zero on every side; subclasses widen it through setInsets.
     */
    private Insets insets = new Insets(0, 0, 0, 0);

    public VJCustomizerPage() {
	setLayout(new GridBagLayout());
    }

    /**
     * Overrides the AWT insets hook that containers report as their border, so the layout keeps
     * components inside these margins.
     */
    public Insets insets() {
	return insets;
    }
    synchronized public void setInsets(Insets i) {
	insets = i;
    }
    synchronized public void setInsets(int top, int left, int bottom, int right) {
	insets = new Insets(top, left, bottom, right);
    }
/**
* initPage gets called at beginning to allow you to set up the ui
* commitPage gets called when customization gets committed
*/
    public void initPage(Object targ) {
    }
    /**
     * Empty by default; a page that finds its values invalid signals it by throwing
     * VJInvalidChangesException.
     */
    public void commitPage() throws VJInvalidChangesException {
    }
    public void makeLayout(Component comp, int x, int y, int w, int h,
			   double wx, double wy, int fill) {
	// Defaults to an EAST anchor and the constraints' own zero insets.
	makeLayout(comp, x, y, w, h, wx, wy, fill, GridBagConstraints.EAST,
									null);
    }

    public void makeLayout(Component comp, int x, int y, int w, int h,
			   double wx, double wy, int fill,	int anchor) {
	makeLayout(comp, x, y, w, h, wx, wy, fill, anchor, null);
  }

    public void makeLayout(Component comp, int x, int y, int w, int h,
			   double wx, double wy, int fill,
			   int anchor, Insets insets) {
	makeLayout(this, comp, x, y, w, h, wx, wy,
				fill, anchor, insets);
    }

    /**
     * Applies the grid cell, span, weights, fill and anchor to a fresh GridBagConstraints, adds
     * the component to the panel and registers the constraints; a null insets keeps the default.
     */
    public void makeLayout(Panel panel, Component comp, int x, int y,
			int w, int h, double wx, double wy, int fill,
						int anchor, Insets insets) {
	LayoutManager layout = panel.getLayout();

	if (layout instanceof GridBagLayout) {
	    GridBagLayout gbl = (GridBagLayout)layout;
	    GridBagConstraints c = new GridBagConstraints();
	    c.fill = fill;
	    c.anchor = anchor;
	    c.gridx = x;
	    c.gridy = y;
	    c.gridwidth = w;
	    c.gridheight = h;
	    c.weightx = wx;
	    c.weighty = wy;
	    if (insets != null) {
		c.insets = insets;
	    }
	    panel.add(comp);
	    gbl.setConstraints(comp, c);
	} else {
	    // A panel without a GridBagLayout gets only a localized error on the console, and the
	    // component is not added.
	    System.out.println(I18N.getMsg(
                        "com.sun.jpro.vj.designtime.InvalidLayoutErr"));
	}
    }
}
