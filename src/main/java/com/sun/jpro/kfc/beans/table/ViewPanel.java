package com.sun.jpro.kfc.beans.table;

import java.awt.Graphics;
import java.awt.Panel;

/**
 * Panel without a layout manager that repaints its parent when painted.
 *
 */
public class ViewPanel extends Panel {
    private static final String sccs_id = 
        "@(#)ViewPanel.java 1.5 96/10/02 SMI";

    /**
     * Public constructor.
     */
    public ViewPanel() {
        super();

        // With a null layout, children must have their bounds set explicitly or they will not
        // show.
        setLayout(null);
    }

    /**
     * Requests a repaint of the parent container.
     *
     * @param g the graphics context
     */
    public void paint(Graphics g) {
        // This throws NullPointerException if the panel is painted before it has been added to a
        // container.
        getParent().repaint();
    }

    /**
     * The function acts as a pass through to paint(Graphics)
     *
     * @param g the graphics context
     */
    public void update(Graphics g) {
        // The background is not cleared as in the default update(), so painting goes straight to
        // paint().
        this.paint(g);
    }

    /**
     * @return the SCCS version string of this class.
     */
    public String getClassVersion() {
        return sccs_id;
    }
}
