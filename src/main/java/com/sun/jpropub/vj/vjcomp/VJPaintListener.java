package com.sun.jpropub.vj.vjcomp;

import java.awt.Component;
import java.awt.Graphics;

import sunw.util.EventListener;

/**
 * Paints on behalf of a VJUIContainer when it is painted.
 */
public interface VJPaintListener extends EventListener {

    /**
     * Called with the component being painted and the Graphics it is painted with.
     */
    public void paintNotify(Component c, Graphics g);
}
