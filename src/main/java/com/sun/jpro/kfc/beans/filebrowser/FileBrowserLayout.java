/*
 * Lays out a container's label, text field and button in one row along its bottom edge. Components
 * are registered by the constraint name passed to Container.add, which reaches addLayoutComponent;
 * only those three references are kept, so removal does nothing. Preferred and minimum sizes
 * match: summed preferred widths plus gaps and insets, by the tallest preferred height.
 * layoutContainer gives the label and button their preferred widths and stretches the text field
 * over the rest.
 */
package com.sun.jpro.kfc.beans.filebrowser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import sun.jpro.i18n.I18N;

/*
 * Custom Layout for FileBrowserPanel
 */

public class FileBrowserLayout implements LayoutManager {
    private Component label;
    private Component text;
    private Component btn;
    /**
     * One-pixel gap before, between and after the components, and above and below the row.
     */
    private final static int GAP = 1;
    private final static int NUMCOMPONENTS = 3;

    public FileBrowserLayout() {
    }

    /**
     * Keys are the constraint strings given to Container.add; an unknown name is only reported, so
     * that component is never sized or placed.
     */
    public void addLayoutComponent(String name, Component comp) {
	if (name.equals("Label")) { label = comp; }
	else if (name.equals("Text")) { text = comp; }
	else if (name.equals("Button")) { btn = comp; }
	else System.err.println(I18N.fmtMsg("sunw.kfc.beans.filebrowser.FileBrowserLayout.__Unknown__component__{0}__added__to__FileBrowserLayout!", name));
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container target) {
	Insets insets = target.getInsets();
	Dimension dim = new Dimension(0, 0);
	int ncomponents = target.getComponentCount();

	// Check for too few components
	if (ncomponents < NUMCOMPONENTS) {
	    dim.width = 100;
	    dim.height = 100;
	    return dim;
	}
	// With zero insets and preferred widths 40, 100 and 20 this gives 1+40+1+100+1+20+1 = 164.
	dim.width = insets.left + GAP + label.getPreferredSize().width + GAP + text.getPreferredSize().width + GAP + btn.getPreferredSize().width + GAP + insets.right;
	dim.height = insets.top + GAP + maxPreferredHeight() + GAP + insets.bottom;
	return dim;
    }

    private int maxPreferredHeight() {
	int maxHeight = 0;
	if (label.getPreferredSize().height > maxHeight) {
	    maxHeight = label.getPreferredSize().height;
	}
	if (text.getPreferredSize().height > maxHeight) {
	    maxHeight = text.getPreferredSize().height;
	}
	if (btn.getPreferredSize().height > maxHeight) {
	    maxHeight = btn.getPreferredSize().height;
	}
	return maxHeight;
    }

    public Dimension minimumLayoutSize(Container target) {
	return preferredLayoutSize(target);
    }

    public void layoutContainer(Container target) {
	Insets insets = target.getInsets();
	int ncomponents = target.getComponentCount();

	// Check for all components available
	if (ncomponents < NUMCOMPONENTS) {
	    System.err.println("ImportBeansLayout:layoutContainer() not all components available");
	    return;
	}

	// Try to place the label at its preferred size,
	// bottom left, with the appropriate margins.
	int x = insets.left + GAP;
	// Anchors the row to the bottom edge, e.g. height 50, zero insets and tallest child 20 give y
	// = 29; Math.max keeps y at 0 when the container is shorter than the row.
	int y = Math.max(0, target.getSize().height - insets.bottom - GAP - maxPreferredHeight());
	label.setBounds(x, y,
			label.getPreferredSize().width,
			maxPreferredHeight());
	x += label.getPreferredSize().width + GAP;
	// Allocate the available remaining space to the text field
	int remainderw = target.getSize().width - insets.right - x - GAP - btn.getPreferredSize().width - GAP;
	text.setBounds(x, y, remainderw, maxPreferredHeight());
	x += remainderw + GAP;
	// Put the button at the right end.
	btn.setBounds(x,
		      y,
		      btn.getPreferredSize().width,
		      maxPreferredHeight());
    }

    public String toString() {
	return getClass().getName();
    }
}
