package sun.jws.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out in one column, top to bottom, each at its
 * preferred size, aligned to the left, the center or the right. hgap is the
 * space at the left and right, vgap the space between and around the rows.
 */
public
class ColumnLayout implements LayoutManager {
	public static final int LEFT   = 0;
	public static final int CENTER = 1;
	public static final int RIGHT  = 2;

	int align;
	int hgap;
	int vgap;

	public ColumnLayout() {
		this(LEFT, 5, 5);
	}

	public ColumnLayout(int align) {
		this(align, 5, 5);
	}

	public ColumnLayout(int align, int hgap, int vgap) {
		this.align = align;
		this.hgap = hgap;
		this.vgap = vgap;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	Dimension layoutSize(Container target, boolean preferred) {
		Dimension dim = new Dimension(0, vgap);
		for (int i = 0; i < target.countComponents(); i++) {
			Component c = target.getComponent(i);
			if (!c.isVisible())
				continue;
			Dimension d = preferred ? c.preferredSize() : c.minimumSize();
			dim.width = Math.max(dim.width, d.width);
			dim.height += d.height + vgap;
		}
		Insets insets = target.insets();
		dim.width += insets.left + insets.right + 2 * hgap;
		dim.height += insets.top + insets.bottom;
		return dim;
	}

	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	public Dimension minimumLayoutSize(Container target) {
		return layoutSize(target, false);
	}

	public void layoutContainer(Container target) {
		Insets insets = target.insets();
		int width = target.size().width - insets.left - insets.right - 2 * hgap;
		int y = insets.top + vgap;
		for (int i = 0; i < target.countComponents(); i++) {
			Component c = target.getComponent(i);
			if (!c.isVisible())
				continue;
			Dimension d = c.preferredSize();
			int w = Math.min(d.width, width);
			int x = insets.left + hgap;
			if (align == CENTER)
				x += (width - w) / 2;
			else if (align == RIGHT)
				x += width - w;
			c.reshape(x, y, w, d.height);
			y += d.height + vgap;
		}
	}
}
