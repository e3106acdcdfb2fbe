package com.galvefen.api;

import java.awt.Graphics;

/**
 * Abstract drawing item (text, line, photo, etc.).
 */

abstract class DrawingItem {
    /** Draw item relative to 0, 0 */
    abstract public void draw (Graphics g);

    /** Draw item relative to x, y */
    abstract public void draw (Graphics g, int x, int y);

    /** Added to support GT objects */
    public void draw(GT g) {};
}
