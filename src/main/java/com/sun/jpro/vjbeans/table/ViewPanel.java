package com.sun.jpro.vjbeans.table;

import java.awt.Graphics;
import java.awt.Panel;

/* The ViewPanel does not paint itself; painting it repaints its parent */

public class ViewPanel extends Panel {

    private final static String sccs_id = "@(#)ViewPanel.java 1.5 96/10/02 SMI";

    public ViewPanel() {
	setLayout(null);
    }

    public void paint(Graphics g) {
	getParent().repaint();
    }

    /**
     * Overridden so the default background clear is skipped before painting.
     */
    public void update(Graphics g) {
	paint(g);
    }

    public String getClassVersion() {
        return "@(#)ViewPanel.java 1.5 96/10/02 SMI";
    }


}
