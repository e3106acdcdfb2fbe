/*
 * Draws, copies and stores an axis-aligned rectangle, filled, outlined or both, on top of the
 * corner logic it inherits. The stream constructor and save share one layout after opcode 7: a
 * top-left pair, then a width and height pair that include the end pixel. A saved rectangle
 * therefore reads back with the same bounds.
 */
package com.galvefen.embedded;

import com.galvefen.util.BinaryInput;
import com.galvefen.util.BinaryOutput;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class RectangleItem extends RectShapeItem {


  /**
   * Width and height include the end pixel: pairs (10,20) then (5,3) give x1=14 and y1=22. On a
   * read error the message is printed and the coordinates keep whatever was read, zero if nothing
   * was read; the style arguments are still applied.
   */
  public RectangleItem(BinaryInput in, boolean fill, Color fillColor, boolean border, Color borderColor) {
    try {
      int[] temp = new int[2];
      in.readPair(temp);
      x0 = temp[0];
      y0 = temp[1];
      in.readPair(temp);
      x1 = temp[0]+x0-1;
      y1 = temp[1]+y0-1;
    } catch(Throwable exc) {
      System.out.println("Input Error");
    }
    this.fill = fill;
    this.fillColor = fillColor;
    this.border = border;
    this.borderColor = borderColor;
    findMinMax();
  }

  public RectangleItem(int px0, int py0) {
    createNew(px0, py0);
  }


  RectangleItem() {}

  /**
   * Copies the corners, style and bounds, but not select.
   */
  public DrawingItem twin(Component observer) {
    RectangleItem otherItem = new RectangleItem();
    otherItem.x0 = x0;
    otherItem.y0 = y0;
    otherItem.x1 = x1;
    otherItem.y1 = y1;
    otherItem.fill = fill;
    otherItem.fillColor = fillColor;
    otherItem.border = border;
    otherItem.borderColor = borderColor;
    otherItem.xMin = xMin;
    otherItem.xMax = xMax;
    otherItem.yMin = yMin;
    otherItem.yMax = yMax;
    return (otherItem);
  }

  /**
   * findMinMax runs first so that xMin..yMax match the corners even after transform. The width
   * xMax-xMin+1 undoes the -1 applied in the stream constructor.
   */
  public void save(BinaryOutput out, Picture picture) {
    picture.checkFill(out, fill);
    picture.checkFillColor(out, fillColor);
    picture.checkBorder(out, border);
    picture.checkBorderColor(out, borderColor);
    findMinMax();
    try {
      out.writeByte((byte)7);
      int[] temp = new int[2];
      temp[0] = xMin;
      temp[1] = yMin;
      out.writePair(temp, false);
      temp[0] = xMax-xMin+1;
      temp[1] = yMax-yMin+1;
      out.writePair(temp, false);
    } catch(Throwable exc) {
      System.out.println("Output error.");
    }
  }

  /**
   * Returns early when the bounds lie wholly outside the clipping box. The four 5x5 handle squares
   * are centred on the corners, reaching two pixels to each side.
   */
  public void draw(Graphics graphics, Component observer, Bounds clipping) {
    int x, y, width, height;
    if (xMin>clipping.x2)
      return;
    if (xMax<clipping.x1)
      return;
    if (yMin>clipping.y2)
      return;
    if (yMax<clipping.y1)
      return;
    if (x0<x1) {
      x = x0;
      width = x1-x0+1;
    } else {
      x = x1;
      width = x0-x1+1;
    }
    if (y0<y1) {
      y = y0;
      height = y1-y0+1;
    } else {
      y = y1;
      height = y0-y1+1;
    }
    if (fill) {
      graphics.setColor(fillColor);
      graphics.fillRect(x, y, width, height);
    }
    if (border) {
      graphics.setColor(borderColor);
      graphics.drawRect(x, y, width, height);
    }
    if (select!=0) {
      graphics.setColor(Picture.SelectColor);
      graphics.fillRect(x0-2, y0-2, 5, 5);
      graphics.fillRect(x0-2, y1-2, 5, 5);
      graphics.fillRect(x1-2, y0-2, 5, 5);
      graphics.fillRect(x1-2, y1-2, 5, 5);
    }
  }

  /**
   * Origin and size are scaled separately, so a negative zoom yields a negative size that is then
   * flipped. For example, x=10, width=5 and xZoom -1 give x=-9 and width=-4, which become x=-13
   * and width=4. No selection handles are drawn here.
   */
  public void drawScaled(Graphics graphics, Component observer, float xZoom, float yZoom,
                         int xDelta, int yDelta, int strokeWidth) {
    int x, y, width, height;
    if (x0<x1) {
      x = x0;
      width = x1-x0+1;
    } else {
      x = x1;
      width = x0-x1+1;
    }
    if (y0<y1) {
      y = y0;
      height = y1-y0+1;
    } else {
      y = y1;
      height = y0-y1+1;
    }
    x = (int)(x*xZoom + xDelta + 0.5);
    y = (int)(y*yZoom + yDelta + 0.5);
    width = (int)(width*xZoom + 0.5);
    height = (int)(height*yZoom + 0.5);
    if (width<0) {
      x += width;
      width = -width;
    }
    if (height<0) {
      y += height;
      height = -height;
    }
    if (fill) {
      graphics.setColor(fillColor);
      graphics.fillRect(x, y, width, height);
    }
    if (border) {
      graphics.setColor(borderColor);
      graphics.drawRect(x, y, width, height);
    }
  }

}
