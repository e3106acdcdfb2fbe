/*
 * Sizes a panel's visible components to one common button size and places them in a row flush
 * right; preferredLayoutSize and layoutContainer both build on buttonSize and visibleCount, which
 * a column subclass also reuses. Invisible components are skipped and get no bounds.
 */
package sun.jws.vj.ui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible buttons of a panel out in a row at its right, all of
 * one size: the largest preferred size, and at least the minimum set.
 */
public class VJButtonLayout implements LayoutManager {

    protected static final int GAP = 5;
    protected Dimension minSize = new Dimension(0, 0);

    public void setComponentMinimumSize(Dimension d) {
	minSize = d;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    // The size each visible button gets, and their count in width
    protected Dimension buttonSize(Container parent) {
	// Starting at minSize lets a set minimum widen buttons past their preferred size; with nothing
	// visible the height drops to zero.
	int w = minSize.width, h = minSize.height, n = 0;
	for (int i = 0; i < parent.getComponentCount(); i++) {
	    Component c = parent.getComponent(i);
	    if (!c.isVisible()) continue;
	    Dimension d = c.getPreferredSize();
	    w = Math.max(w, d.width);
	    h = Math.max(h, d.height);
	    n++;
	}
	return new Dimension(w, n == 0 ? 0 : h);
    }

    protected int visibleCount(Container parent) {
	int n = 0;
	for (int i = 0; i < parent.getComponentCount(); i++)
	    if (parent.getComponent(i).isVisible()) n++;
	return n;
    }

    public Dimension preferredLayoutSize(Container parent) {
	Dimension b = buttonSize(parent);
	int n = visibleCount(parent);
	Insets in = parent.getInsets();
	// Example: three visible 60 by 20 buttons and no insets give 3*60 + 4*5 = 200 wide and 20 +
	// 2*5 = 30 high.
	return new Dimension(in.left + in.right + n * b.width + (n + 1) * GAP,
			     in.top + in.bottom + b.height + 2 * GAP);
    }

    public Dimension minimumLayoutSize(Container parent) {
	return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
	Dimension b = buttonSize(parent);
	int n = visibleCount(parent);
	Insets in = parent.getInsets();
	// Starting n*(width+GAP) left of the right inset leaves exactly one GAP after the last button,
	// since the loop adds n widths and n-1 gaps.
	int x = parent.getSize().width - in.right - n * (b.width + GAP);
	int y = in.top + GAP;
	for (int i = 0; i < parent.getComponentCount(); i++) {
	    Component c = parent.getComponent(i);
	    if (!c.isVisible()) continue;
	    c.setBounds(x, y, b.width, b.height);
	    x += b.width + GAP;
	}
    }
}
