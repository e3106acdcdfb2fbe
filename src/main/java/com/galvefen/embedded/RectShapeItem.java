/*
 * Holds a shape defined by two opposite corners, (x0,y0) and (x1,y1), which may lie in either
 * order; findMinMax turns them into the ordered bounds xMin..yMax that hit tests use. createNew
 * starts both corners at the press point and selects corner 5, so the moveHandle calls that follow
 * drag (x1,y1) outward. The select value records what is picked: 1 is the whole item and 2 to 5
 * are single corners, set by selectHandle and read by moveHandle.
 */
package com.galvefen.embedded;

import java.awt.Color;
import java.awt.Cursor;

public abstract class RectShapeItem extends DrawingItem {

  int x0, y0;
  int x1, y1;

  boolean fill;
  Color fillColor;

  boolean border;
  Color borderColor;

  void createNew(int px0, int py0) {
    x0 = x1 = px0;
    y0 = y1 = py0;
    fill = Draw.toolbox.fill;
    fillColor = Draw.colorSelector.fillColor;
    border = Draw.toolbox.border;
    borderColor = Draw.colorSelector.borderColor;
    findMinMax();
    select = 5;
  }

  public void toggleFill(DrawCanvas canvas) {
    fill = !fill;
    canvas.changed();
  }

  public void toggleBorder(DrawCanvas canvas) {
    border = !border;
    canvas.changed();
  }

  /**
   * Does nothing when the item has no fill color. Comparing getRGB values, alpha included, skips
   * the changed() call when the same color is picked again.
   */
  public void newFillColor(Color newColor, DrawCanvas canvas) {
    if (fillColor==null)
      return;
    if (fillColor.getRGB()!=newColor.getRGB()) {
      fillColor = newColor;
      canvas.changed();
    }
  }

  public void newBorderColor(Color newColor, DrawCanvas canvas) {
    if (borderColor==null)
      return;
    if (borderColor.getRGB()!=newColor.getRGB()) {
      borderColor = newColor;
      canvas.changed();
    }
  }

  public void findMinMax() {
    if (x0<x1) {
      xMin = x0;
      xMax = x1;
    } else {
      xMin = x1;
      xMax = x0;
    }
    if (y0<y1) {
      yMin = y0;
      yMax = y1;
    } else {
      yMin = y1;
      yMax = y0;
    }
  }
  public void moveItem(int dx, int dy) {
    x0 += dx;
    y0 += dy;
    x1 += dx;
    y1 += dy;
    findMinMax();
  }

  /**
   * Each corner code moves its own x and y: 2 is (x0,y0), 3 is (x1,y0), 4 is (x0,y1) and 5 is
   * (x1,y1). A corner may be dragged past the opposite one, because findMinMax reorders the
   * bounds.
   */
  public void moveHandle(int dx, int dy) {
    if (select==5 || select==3) x1 += dx;
    if (select==4 || select==2) x0 += dx;
    if (select==5 || select==4) y1 += dy;
    if (select==3 || select==2) y0 += dy;
    findMinMax();
  }

  /**
   * A point hits a corner when it lies within 4 pixels of it on both axes. Corners are tried in
   * the order 2, 3, 4, 5, so when they coincide, as just after createNew, code 2 wins.
   */
  public boolean selectHandle(int px, int py) {
    if (   px-x0<5 && x0-px<5
        && py-y0<5 && y0-py<5) {
      select = 2;
      return (true);
    }
    if (   px-x1<5 && x1-px<5
        && py-y0<5 && y0-py<5) {
      select = 3;
      return (true);
    }
    if (   px-x0<5 && x0-px<5
        && py-y1<5 && y1-py<5) {
      select = 4;
      return (true);
    }
    if (   px-x1<5 && x1-px<5
        && py-y1<5 && y1-py<5) {
      select = 5;
      return (true);
    }
    return (false);
  }

  /**
   * Uses the same 4-pixel test as selectHandle; away from the corners Picture.cursor is left
   * unchanged.
   */
  public void checkCursor(DrawCanvas canvas, int mx, int my) {
    if (   mx-x0<5 && x0-mx<5
        && my-y0<5 && y0-my<5) {
      Picture.cursor = Cursor.MOVE_CURSOR;
      return;
    }
    if (   mx-x1<5 && x1-mx<5
        && my-y0<5 && y0-my<5) {
      Picture.cursor = Cursor.MOVE_CURSOR;
      return;
    }
    if (   mx-x0<5 && x0-mx<5
        && my-y1<5 && y1-my<5) {
      Picture.cursor = Cursor.MOVE_CURSOR;
      return;
    }
    if (   mx-x1<5 && x1-mx<5
        && my-y1<5 && y1-my<5) {
      Picture.cursor = Cursor.MOVE_CURSOR;
      return;
    }
  }

  public boolean selectItem(int px, int py) {
    if (   px>=xMin && px<=xMax
        && py>=yMin && py<=yMax) {
      select = 1;
      Draw.colorSelector.setSelectedFillColor(fillColor);
      Draw.colorSelector.setSelectedBorderColor(borderColor);
      return (true);
    }
    return (false);
  }

  public boolean selectRectangle(int sx0, int sy0, int sx1, int sy1) {
    if (   sx0<=xMin && sx1>=xMax
        && sy0<=yMin && sy1>=yMax) {
      select = 1;
      Draw.colorSelector.setSelectedFillColor(fillColor);
      Draw.colorSelector.setSelectedBorderColor(borderColor);
      return (true);
    }
    return (false);
  }

  /**
   * Rounds by adding 0.5 before truncation: x0=11, xZoom 1.5 and xDelta 3 give 16.5+3+0.5=20. Only
   * the corners change here; xMin..yMax keep their old values until findMinMax runs.
   */
  public void transform(float xZoom, float yZoom, int xDelta, int yDelta) {
    x0 = (int)(x0*xZoom + xDelta + 0.5);
    y0 = (int)(y0*yZoom + yDelta + 0.5);
    x1 = (int)(x1*xZoom + xDelta + 0.5);
    y1 = (int)(y1*yZoom + yDelta + 0.5);
  }

}
