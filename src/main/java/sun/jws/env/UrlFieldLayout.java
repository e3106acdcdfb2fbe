/*
 * Places the panel's first component at the full inner width and at its preferred height, limited
 * to the space available. Both preferred and minimum size equal that component's preferred size
 * plus the insets.
 */
package sun.jws.env;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the URL field of a viewer frame's navigation bar: it takes the
 * whole width of its panel, at its preferred height, centered vertically.
 */
class UrlFieldLayout implements LayoutManager {

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container target) {
	Insets insets = target.insets();
	Dimension d = new Dimension(0, 0);
	if (target.countComponents() > 0)
	    d = target.getComponent(0).preferredSize();
	return new Dimension(d.width + insets.left + insets.right,
			     d.height + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container target) {
	return preferredLayoutSize(target);
    }

    public void layoutContainer(Container target) {
	if (target.countComponents() == 0)
	    return;
	Insets insets = target.insets();
	Dimension size = target.size();
	Component c = target.getComponent(0);
	int width = size.width - insets.left - insets.right;
	int height = Math.min(c.preferredSize().height,
			      size.height - insets.top - insets.bottom);
	// The spare height is split evenly above and below: a panel 30 high with no insets and a field
	// 20 high gives y = 5.
	int y = insets.top + (size.height - insets.top - insets.bottom - height) / 2;
	c.reshape(insets.left, y, width, height);
    }
}
