/*
 * Turns a rectangle into inclusive corners: width 10 at x 5 spans 5 to 14.
 */
package com.galvefen.embedded;

import java.awt.Rectangle;

public class Bounds
{
    // Bounding rectangle (inclusive)
    int x1, y1, x2, y2;

    Bounds(Rectangle r)
    {
        x1 = r.x;
        y1 = r.y;
        x2 = r.x + r.width - 1;
        y2 = r.y + r.height - 1;
    }
}
