/*
 * Lets the user pick fill and border colors on one canvas. A 40-pixel column holds two sample
 * squares, fill above border, beside a palette of 8-by-8 cells drawn twice: the upper band sets
 * fill, the lower band sets border. Picks go to Draw.newFillColor or Draw.newBorderColor. Each
 * sample shows the current color with an inset square of the externally selected color; clicking
 * the inset adopts it. A press records its band in where, and drags change colors only within that
 * band.
 */
package com.galvefen.embedded;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

public class ColorSelector extends Canvas
{
    public Color fillColor;
    public Color borderColor;
    Color
     selectedFillColor,
       selectedBorderColor;

    /**
     * Samples are 40 square, cells 8 by 8, insets 20 square in each sample's lower-right quarter.
     */
    final int
      SampleSize = 40,
      PaletteHeight = 8,
      PaletteWidth = 8,
      SelectSize = SampleSize / 2;

    Image offscreenImage;
    Graphics offscreenGraphics;
    /**
     * Once set by a palette click or drag, paint redraws only the samples and reuses the palette
     * already in the buffer.
     */
    boolean justSample;
    int where;
    int Nowhere = 0;
    final int
      InFill = 1,
      InBorder = 2;
    /**
     * Column x takes reds[x % 9] and blues[x / 9]; row y takes greens[y], giving 27 color columns.
     */
    int[] reds = { 0, 32, 64, 96, 128, 160, 192, 224, 255 };
    int[] greens = { 0, 64, 128, 192, 255 };
    int[] blues = { 0, 128, 255 };

    ColorSelector()
    {
        justSample = false;
        fillColor = new Color (reds[5], 0, 0);
        selectedFillColor = fillColor;
        borderColor = Color.black;
        selectedBorderColor = borderColor;
        // Example: width 40 + 8 × (9 × 3 + 1) = 264 for 27 color columns plus one grey column;
        // height 80 for two five-row bands.
        resize (SampleSize + PaletteWidth * (reds.length * blues.length + 1), PaletteHeight * 10);
        where = Nowhere;
    }

    void createDoubleBuffer ()
    {
        Dimension d = size();
        offscreenImage = createImage(d.width, d.height);
        offscreenGraphics = offscreenImage.getGraphics();
    }

    public void paint (Graphics g)
    {
        int x, y;

        // The buffer is made once, at the size at first paint.
        if (offscreenImage == null) {
            createDoubleBuffer ();
        }
        Graphics go = offscreenGraphics;

        // the sample
        go.setColor (fillColor);
        go.fillRect(0,0,SampleSize,SampleSize);

        // the select sample
        go.setColor (selectedFillColor);
        go.fillRect(SelectSize,SelectSize,SelectSize,SelectSize);
        go.setColor (Color.white);
        go.drawRect(SelectSize,SelectSize,SelectSize-1,SelectSize-1);
        go.setColor (Color.black);
        go.drawRect(SelectSize+1,SelectSize+1,SelectSize-2,SelectSize-2);
        
        // selected border color
        go.setColor (borderColor);
        go.fillRect(0,SampleSize,SampleSize,SampleSize);
        go.setColor (selectedBorderColor);
        // Border inset at y 60, the lower-right quarter of the border sample.
        go.fillRect(SelectSize,SelectSize*3,SelectSize,SelectSize);
        go.setColor (Color.white);
        go.drawRect(SelectSize,SelectSize*3,SelectSize-1,SelectSize-1);
        go.setColor (Color.black);
        go.drawRect(SelectSize+1,SelectSize*3+1,SelectSize-2,SelectSize-2);

        if (justSample) {
            g.drawImage (offscreenImage, 0, 0, this);
            return;
        }
        // the color palette
        for (x = 0; x < reds.length * blues.length; ++x)
        {
            for (y = 0; y < greens.length; ++y)
            {
                // Example: x 10, y 2 gives red 32, green 128, blue 128; each cell is filled in
                // both bands, 40 pixels apart.
                go.setColor(new Color(reds[x%reds.length], greens[y], blues[x/reds.length]));
                go.fillRect(SampleSize+x*PaletteWidth,y*PaletteHeight,PaletteWidth,PaletteHeight);
                go.fillRect(SampleSize+x*PaletteWidth,y*PaletteHeight+SampleSize,
                                                PaletteWidth,PaletteHeight);
            }
        }

        // the greyscale palette
        for (y = 0; y < greens.length; ++y)
        {
            // Extra column 27 holds greys built from the green levels.
            go.setColor(new Color(greens[y], greens[y], greens[y]));
            go.fillRect(SampleSize+reds.length*blues.length*PaletteWidth,y*PaletteHeight,
                                                 PaletteWidth,PaletteHeight);
            go.fillRect(SampleSize+reds.length*blues.length*PaletteWidth,
                                y*PaletteHeight+SampleSize,PaletteWidth,PaletteHeight);
        }
        g.drawImage (offscreenImage, 0, 0, this);
    }

    public void update (Graphics g)
    {
        paint (g);
    }

    public void setSelectedFillColor(Color c)
    {
        selectedFillColor = c;
        repaint();
    }

    public void setSelectedBorderColor(Color c)
    {
        selectedBorderColor = c;
        repaint();
    }
        
    /**
     * In the sample column, the left half re-sends the current fill or border color; the right
     * half's inset adopts the selected color and repaints within 100 ms, and elsewhere the current
     * color is re-sent.
     */
    public boolean mouseDown(Event evt, int xPos, int yPos)
    {
        if (xPos < SampleSize)
        {
            if (xPos < SelectSize)
            {
                if (yPos < SampleSize) {
                    Draw.newFillColor(fillColor);
                } else {
                    Draw.newBorderColor(borderColor);
                }
            }
            else if (yPos < SampleSize && yPos >= SelectSize)
            {
                fillColor = selectedFillColor;
                Draw.newFillColor(fillColor);
                repaint(100);
            }
            else if (yPos < SampleSize)
            {
                Draw.newFillColor(fillColor);
            }
            else if ((yPos -= SampleSize) < SampleSize && yPos >= SelectSize)
            {
                // The condition above already shifted yPos by 40, so this branch covers original y
                // 60 to 79, the border inset.
                borderColor = selectedBorderColor;
                Draw.newBorderColor(borderColor);
                repaint(100);
            }
            else
            {
                Draw.newBorderColor(borderColor);
            }
            return true;
        }
        // A press at y 40 or more selects the border band, shifted back to rows 0 to 4.
        xPos -= SampleSize;
        int fore = InFill;
        if (yPos >= SampleSize)
        {
            fore = InBorder;
            yPos -= SampleSize;
        }
        int x = xPos/PaletteWidth;
        int y = yPos/PaletteHeight;
        // A press outside the grid clears where, so following drags change nothing.
        if (y < 0 || y >= greens.length || x >= reds.length * blues.length + 1) {
            where = Nowhere;
           	return true;
        }
                	
        Color c;
        if (x == reds.length * blues.length) {
            c = new Color(greens[y], greens[y], greens[y]);
        } else {
            c = new Color(reds[x%reds.length], greens[y], blues[x/reds.length]);
        }
        
        if (fore == InFill)
        {
            fillColor = c;
            Draw.newFillColor(c);
            where = InFill;
        }
        else
        {
            borderColor = c;
            Draw.newBorderColor(c);
            where = InBorder;
        }
        justSample = true;
        repaint();
        return true;
    }
    
    /**
     * Presses in the sample column are ignored; otherwise the cell applies only if it lies in the
     * band recorded by the press, so dragging from fill into border does nothing.
     */
    public boolean mouseDrag(Event evt, int xPos, int yPos) {       
        xPos -= SampleSize;
        if (xPos < 0)
        {
            return true;
        }

        int fore = InFill;
        if (yPos >= SampleSize)
        {
            fore = InBorder;
            yPos -= SampleSize;
        }
        
        int x = xPos/PaletteWidth;
        int y = yPos/PaletteHeight;
        if (y < 0 || y >= greens.length || x >= reds.length * blues.length + 1) {
           	return true;
        }
        
        Color c;
        if (x == reds.length * blues.length) {
            c = new Color(greens[y], greens[y], greens[y]);
        } else {
            c = new Color(reds[x%reds.length], greens[y], blues[x/reds.length]);
        }
        
        if (fore == InFill) {
            if (where == InFill) {
                fillColor = c;
                Draw.newFillColor(c);
            }
        } else {
            if (where == InBorder) {
                borderColor = c;
                Draw.newBorderColor(c);
            }
        }
        justSample = true;
        repaint();
        return true;
    }

    public boolean mouseUp(Event evt, int xPos, int yPos)
    {
        // Returning false leaves the release unhandled, so it passes on to the container.
        return false;
    }

    /**
     * Both report the size fixed by the constructor's resize.
     */
    public Dimension minimumSize()
    {
        return size();
    }

    public Dimension preferredSize()
    {
        return size();
    }
}
