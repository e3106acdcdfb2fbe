/*
 * Places one string with its baseline at (x,y), drawn in borderColor with a stored font. Its hit
 * box comes from the font metrics of the parent component, so parent and font must be set before
 * findMinMax runs. Moving the item, changing its font or replacing its text recomputes that box.
 * Selection pushes the font and color back into the Draw tool state. save writes opcode 26
 * followed by a UTF string, which is the layout the version-taking constructor reads.
 */
package com.galvefen.embedded;

import com.galvefen.util.BinaryInput;
import com.galvefen.util.BinaryOutput;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TextItem extends DrawingItem {

  int x, y;
  String message;

  Color borderColor;
  Font font;

  Component parent;
  boolean nlFlag;

  public void newBorderColor(Color newColor, DrawCanvas canvas) {
    if (borderColor.getRGB()!=newColor.getRGB()) {
      borderColor = newColor;
      canvas.changed();
    }
  }

  /**
   * Fonts are compared by toString, which includes name, style and size. The bounds are rebuilt
   * because the text's width and height depend on the font.
   */
  public void newFont(Font newFont, DrawCanvas canvas) {
    if (!font.toString().equals(newFont.toString())) {
      font = newFont;
      findMinMax();
      canvas.changed();
    }
  }

  /**
   * Reads the message with readString, whereas the constructor below uses readUTF. On failure the
   * error is printed and the fields keep whatever was read.
   */
  public TextItem(BinaryInput in, Font font, Color borderColor, Component observer) {
    try {
      int[] temp = new int[2];
      in.readPair(temp);
      x = temp[0];
      y = temp[1];
      message = in.readString();
    } catch(Throwable exc) {
      System.out.println("Input error");
    }
    this.borderColor = borderColor;
    this.font = font;
    parent = observer;
    findMinMax();
  }

  public TextItem(BinaryInput in, Font font, Color borderColor, Component observer, int version) {
    try {
      int[] temp = new int[2];
      in.readPair(temp);
      x = temp[0];
      y = temp[1];
      message =  in.readUTF();
    } catch(Exception exc) {
      System.out.println("TextItem: "+exc.toString());
    }
    this.borderColor = borderColor;
    this.font = font;
    parent = observer;
    findMinMax();
  }

  /**
   * A new item starts selected with an empty message and takes the current font and border color
   * from Draw.
   */
  public TextItem(int px0, int py0, Component observer) {
    x = px0;
    y = py0;
    message = "";
    font = Draw.currentFont;
    borderColor = Draw.colorSelector.borderColor;
    parent = observer;
    select = 1;
    findMinMax();
  }


  TextItem() {}

  /**
   * The copy gets the given observer as its parent, so later findMinMax calls measure with that
   * component; select is not copied.
   */
  public DrawingItem twin(Component observer) {
    TextItem otherItem = new TextItem();
    otherItem.x = x;
    otherItem.y = y;
    otherItem.message = message;
    otherItem.font = font;
    otherItem.borderColor = borderColor;
    otherItem.parent = observer;
    otherItem.xMin = xMin;
    otherItem.xMax = xMax;
    otherItem.yMin = yMin;
    otherItem.yMax = yMax;
    return (otherItem);
  }

  public void save(BinaryOutput out, Picture picture) {
    picture.checkBorderColor(out, borderColor);
    picture.checkFont(out, font);
    try {
      out.writeByte((byte)26);
      int[] temp = new int[2];
      temp[0] = x;
      temp[1] = y;
      out.writePair(temp, false);
      out.writeUTF(message);
    } catch(Throwable exc) {
      System.out.println("Output error.");
    }
  }

  /**
   * The selection frame is drawn one pixel inside the bounds, spanning xMin+1 to xMax.
   */
  public void draw(Graphics graphics, Component observer, Bounds clipping) {
    if (xMin>clipping.x2)
      return;
    if (xMax<clipping.x1)
      return;
    if (yMin>clipping.y2)
      return;
    if (yMax<clipping.y1)
      return;
    graphics.setColor(borderColor);
    graphics.setFont(font);
    graphics.drawString(message, x, y);
    if (select!=0) {
      graphics.setColor(Picture.SelectColor);
      graphics.drawRect(xMin+1, yMin+1, xMax-xMin-1, yMax-yMin-1);
    }
  }

  /**
   * Only the anchor point is scaled; the font keeps its size.
   */
  public void drawScaled(Graphics graphics, Component observer, float xZoom, float yZoom,
                         int xDelta, int yDelta, int strokeWidth) {
    graphics.setColor(borderColor);
    graphics.setFont(font);
    int px = (int)(x*xZoom + xDelta + 0.5);
    int py = (int)(y*yZoom + yDelta + 0.5);
    graphics.drawString(message, px, py);
  }

  /**
   * Bounds are not recomputed here; moveItem, newFont and setText are the methods that call
   * findMinMax.
   */
  public void transform(float xZoom, float yZoom, int xDelta, int yDelta) {
    x = (int)(x*xZoom + xDelta + 0.5);
    y = (int)(y*yZoom + yDelta + 0.5);
  }

  /**
   * Pads the metrics: x=100, y=50, string width 40, ascent 12 and descent 3 give xMin 99, xMax
   * 146, yMin 36 and yMax 55.
   */
  public void findMinMax() {
    FontMetrics fontMetrics = parent.getFontMetrics(font);
    xMin = x-1;
    xMax = x+fontMetrics.stringWidth(message)+6;
    yMin = y-fontMetrics.getAscent()-2;
    yMax = y+fontMetrics.getDescent()+2;
  }

  public boolean done(boolean aborted) {
    return (false);
  }

  public void moveItem(int dx, int dy) {
    x += dx;
    y += dy;
    findMinMax();
  }

  /**
   * Besides marking the item, makes its font the selected font and loads its text color into the
   * color selector.
   */
  public boolean selectItem(int px, int py) {
    if (   px>=xMin && px<=xMax
        && py>=yMin && py<=yMax) {
      select = 1;
      Draw.selectedFont = font;
      Draw.setSelectedFont();
      Draw.colorSelector.setSelectedBorderColor(borderColor);
      return (true);
    }
    return (false);
  }

  public boolean selectRectangle(int sx0, int sy0, int sx1, int sy1) {
    if (   sx0<=xMin && sx1>=xMax
        && sy0<=yMin && sy1>=yMax) {
      select = 1;
      Draw.selectedFont = font;
      Draw.setSelectedFont();
      Draw.colorSelector.setSelectedBorderColor(borderColor);
      return (true);
    }
    return (false);
  }

  public boolean hasText() {
    return (true);
  }

  public void setText(String newText, DrawCanvas canvas) {
    message = newText;
    canvas.changed();
    findMinMax();
  }

  public String getText() {
    return (message);
  }

}
