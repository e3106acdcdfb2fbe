package sun.jws.vj.ui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Lays the visible buttons of a panel out in a column at its top, all of
 * one size, like VJButtonLayout does in a row.
 */
public class VJButtonVerticalLayout extends VJButtonLayout {

    /**
     * The inherited minimumLayoutSize calls this override, so the minimum is the column size too.
     */
    public Dimension preferredLayoutSize(Container parent) {
	Dimension b = buttonSize(parent);
	int n = visibleCount(parent);
	Insets in = parent.getInsets();
	// E.g. 3 buttons of 60x20 and no insets: 60 + 2*5 = 70 wide, 3*20 + 4*5 = 80 high.
	return new Dimension(in.left + in.right + b.width + 2 * GAP,
			     in.top + in.bottom + n * b.height + (n + 1) * GAP);
    }

    public void layoutContainer(Container parent) {
	Dimension b = buttonSize(parent);
	Insets in = parent.getInsets();
	// The column starts top left; the container's own size is not consulted.
	int x = in.left + GAP;
	int y = in.top + GAP;
	for (int i = 0; i < parent.getComponentCount(); i++) {
	    Component c = parent.getComponent(i);
	    if (!c.isVisible()) continue;
	    c.setBounds(x, y, b.width, b.height);
	    y += b.height + GAP;
	}
    }
}
