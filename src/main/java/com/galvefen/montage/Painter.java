/*
 * Callback for custom drawing inside a rectangle, with the current colours and fill and border
 * settings; reason takes one of TOOLBOX, REPAINT or RESIZE.
 */
package com.galvefen.montage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public interface Painter {
    public static final int TOOLBOX = 0;
    public static final int REPAINT = 1;
    public static final int RESIZE = 2;
    
    public void paint(Graphics g, 
                      int x, int y, 
                      int width, int height, 
                      Color backgroundColor, Color penColor, 
                      boolean fillFlag, boolean borderFlag, 
                      Component host, 
                      int reason);
}
