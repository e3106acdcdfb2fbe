/*
 * Gathers several drawing items into one that is drawn, moved, resized and recoloured as a unit.
 * Members keep coordinates local to the group. The group holds a frame x0,y0,x1,y1, a scale and a
 * translation, and maps a member coordinate p to translation plus scale times p. A new group is
 * set up by findExtents and then adjustAll: the first fits the frame to the members and sets the
 * translation to its top-left corner, the second shifts the members by that translation into local
 * coordinates. Handle drags change the frame and derive a new scale from it.
 */
package com.galvefen.embedded;

import com.galvefen.util.BinaryInput;
import com.galvefen.util.BinaryOutput;
import com.galvefen.util.LinkedList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;

/*
Group Item implements the data structure and methods for multiple objects
whose actions they perform collectively, as if one object.  The members
are drawn with the group's common scale and translation.
*/

public class GroupItem extends DrawingItem {
  public LinkedList list;      // list of DrawingItems
  Component parent;
  int x0,y0,x1,y1;             // bounding rectangle extremes in pixels
  float xScale, yScale;        // scale factors for whole group
  int xTrans,yTrans;           // translation for whole group
  int wIni,hIni;               // initial rectangle width and height

  /**
   * Reads the header fields in the same order save writes them. The member list starts empty, and
   * a read failure leaves the unread fields at zero.
   */
  public GroupItem(BinaryInput input, Component p) {
    try {
      int [] pair = new int[2];
      input.readPair(pair); x0 = pair[0]; y0 = pair[1];
      input.readPair(pair); x1 = pair[0]; y1 = pair[1];
      xScale = input.readFloat();
      yScale = input.readFloat();
      input.readPair(pair); xTrans = pair[0]; yTrans = pair[1];
      input.readPair(pair); wIni = pair[0]; hIni = pair[1];
    }
    catch (Throwable t) {System.out.println("Input error");}
    list = new LinkedList();
    parent = p;
  }

  GroupItem(Component p) {
    list = new LinkedList();
    parent = p;
  }

  /**
   * Deep copy: each member is twinned against the new parent, so editing the copy leaves this
   * group's members untouched.
   */
  public DrawingItem twin(Component parent) {
    GroupItem newItem = new GroupItem(parent);
    list.start();
    while (!list.off()) {
      newItem.list.add(((DrawingItem)list.item()).twin(parent));
      list.forth();
    }
    newItem.x0 = x0; newItem.y0 = y0;
    newItem.x1 = x1; newItem.y1 = y1;
    newItem.xScale = xScale; newItem.yScale = yScale;
    newItem.xTrans = xTrans; newItem.yTrans = yTrans;
    newItem.wIni = wIni; newItem.hIni = hIni;
    newItem.xMin = xMin; newItem.xMax = xMax;
    newItem.yMin = yMin; newItem.yMax = yMax;
    return newItem;
  }

  public void save(BinaryOutput output, Picture pict) {
    try {
      // The record is an opening marker byte, the header fields, each member's own record, then a
      // closing marker byte, so the member records sit between the two markers.
      output.writeByte((byte)'\24');
      int [] pair = new int[2];
      pair[0] = x0; pair[1] = y0;
      output.writePair(pair,false);
      pair[0] = x1; pair[1] = y1;
      output.writePair(pair,false);
      output.writeFloat(xScale);
      output.writeFloat(yScale);
      pair[0] = xTrans; pair[1] = yTrans;
      output.writePair(pair,false);
      pair[0] = wIni; pair[1] = hIni;
      output.writePair(pair,false);
      list.start();
      while (!list.off()) {
        ((DrawingItem)list.item()).save(output,pict);
        list.forth();
      }
      output.writeByte((byte)'\25');
    }
    catch (Throwable t) {System.out.println("Save error");}
  }

  public void findExtents() {
    // Sentinels beyond any expected coordinate; with an empty list they survive, giving an
    // inverted frame.
    xMin = 2000; yMin = 2000; xMax = -2000; yMax = -2000;
    list.start();
    while (!list.off()) {
      DrawingItem gItem = (DrawingItem)list.item();
      if (gItem.xMin < xMin) xMin = gItem.xMin;
      if (gItem.yMin < yMin) yMin = gItem.yMin;
      if (gItem.xMax > xMax) xMax = gItem.xMax;
      if (gItem.yMax > yMax) yMax = gItem.yMax;
      list.forth();
    }
    // The frame becomes the union of the members, the initial size counts pixels inclusively and
    // the scale resets to 1. For members spanning x 10 to 49, x0 is 10, wIni is 40 and xTrans is
    // 10.
    x0 = xMin; y0 = yMin; x1 = xMax; y1 = yMax;
    wIni = x1-x0+1; hIni = y1-y0+1;
    xTrans = x0; yTrans = y0;
    xScale = 1; yScale = 1;
  }

  public void findMinMax() {
    xMin = (x0<x1)? x0 : x1;
    yMin = (y0<y1)? y0 : y1;
    xMax = (x0>x1)? x0 : x1;
    yMax = (y0>y1)? y0 : y1;
    list.start();
    while (!list.off()) {
      // Works on a twin so that transform, which changes coordinates in place, leaves the stored
      // local member untouched.
      DrawingItem gItem = ((DrawingItem)list.item()).twin(parent);
      gItem.transform(xScale,yScale,xTrans,yTrans);
      gItem.findMinMax();
      if (gItem.xMin < xMin) xMin = gItem.xMin;
      if (gItem.yMin < yMin) yMin = gItem.yMin;
      if (gItem.xMax > xMax) xMax = gItem.xMax;
      if (gItem.yMax > yMax) yMax = gItem.yMax;
      list.forth();
    }
    // Widens the box by 5 pixels on every side beyond the frame and the members.
    xMin -= 5; yMin -= 5; xMax += 5; yMax += 5;
  }

  public void adjustAll() {
    // Subtracts the translation that findExtents set, moving members so the frame's top-left
    // corner becomes their origin.
    list.start();
    while (!list.off()) {
      ((DrawingItem)list.item()).moveItem(-xTrans,-yTrans);
      list.forth();
    }
  }

  public void ungroup(LinkedList dList) {
    list.start();
    while (!list.off()) {
      DrawingItem gItem = (DrawingItem)list.item();
      // Members are transformed in place into the group's outer coordinates and handed to dList;
      // this group's own list is not emptied.
      gItem.select = 0;
      gItem.transform(xScale,yScale,xTrans,yTrans);
      gItem.findMinMax();
      dList.add(gItem);
      list.forth();
    }
  }

  public void draw(Graphics g, Component t, Bounds bounds) {
    // Skips all drawing when the extent lies wholly outside the bounds rectangle.
    if (xMin>bounds.x2) return;
    if (xMax<bounds.x1) return;
    if (yMin>bounds.y2) return;
    if (yMax<bounds.y1) return;
    int x,y,w,h;
    // Normalises the frame so the outline is right even after a handle drag has pushed x1 past x0.
    if (x0<x1) {x = x0; w = x1-x0+1;}
    else {x = x1; w = x0-x1+1;}
    if (y0<y1) {y = y0; h = y1-y0+1;}
    else {y = y1; h = y0-y1+1;}
    // Members draw with thickness 2 while a corner handle is held (select 2 to 5).
    int thickness = (select > 1)? 2 : 1;
    list.start();
    while (!list.off()) {
      ((DrawingItem)list.item()).drawScaled(
        g, t, xScale, yScale, xTrans, yTrans, thickness);
      list.forth();
    }
    if (select != 0) {
      g.setColor(Picture.SelectColor);
      g.drawRect(x,y,w,h);
      // Each handle is a 5 by 5 square centred on a frame corner.
      g.fillRect(x0-2,y0-2,5,5);
      g.fillRect(x0-2,y1-2,5,5);
      g.fillRect(x1-2,y0-2,5,5);
      g.fillRect(x1-2,y1-2,5,5);
    }
  }

  public void drawScaled(Graphics g, Component t, float parXScale,
    float parYScale, int parXTrans, int parYTrans, int thickness) {
    // Nests this group's mapping inside the parent's: a point p lands at parXTrans +
    // parXScale*(xTrans + xScale*p). With parent scale 2 and translation 10 and own translation 5,
    // members get translation 20, rounded to the nearest pixel.
    float xScaleTotal = parXScale*xScale;
    float yScaleTotal = parYScale*yScale;
    int totalXTrans = parXTrans + (int)(xTrans*parXScale + 0.5);
    int totalYTrans = parYTrans + (int)(yTrans*parYScale + 0.5);
    list.start();
    while (!list.off()) {
      ((DrawingItem)list.item()).drawScaled
        (g,t,xScaleTotal,yScaleTotal,totalXTrans,totalYTrans,thickness);
      list.forth();
    }
  }

  public void toggleFill(DrawCanvas canvas) {
    list.start();
    while (!list.off()) {
      ((DrawingItem)list.item()).toggleFill(canvas);
      list.forth();}
  }

  public void toggleBorder(DrawCanvas canvas) {
    list.start();
    while (!list.off()) {
      ((DrawingItem)list.item()).toggleBorder(canvas);
      list.forth();}
  }

  public void newFillColor(Color c, DrawCanvas canvas) {
    list.start();
    while (!list.off()) {
      ((DrawingItem)list.item()).newFillColor(c,canvas);
      list.forth();
    }
  }

  public void newBorderColor(Color c, DrawCanvas canvas) {
    list.start();
    while (!list.off()) {
      ((DrawingItem)list.item()).newBorderColor(c,canvas);
      list.forth();
    }
  }

  public void moveItem (int x, int y) {
    // Moves the frame and re-anchors the translation to the new top-left corner, so members follow
    // without their local coordinates changing.
    x0 += x; y0 += y;
    x1 += x; y1 += y;
    findMinMax();
    xTrans = x0; yTrans = y0;
  }

  public void moveHandle (int x, int y) {
    // Handle codes: 2 is corner (x0,y0), 3 is (x1,y0), 4 is (x0,y1) and 5 is (x1,y1); only the
    // coordinates of the grabbed corner move.
    if (select==5 || select==3) x1 += x;
    if (select==4 || select==2) x0 += x;
    if (select==5 || select==4) y1 += y;
    if (select==3 || select==2) y0 += y;
    findMinMax();
    int w = x1-x0+1;
    int h = y1-y0+1;
    // Scale is the current frame size over the initial one: with wIni 40, dragging x1 40 pixels
    // right gives w 80 and xScale 2.
    xScale = (float)w/(float)wIni;
    yScale = (float)h/(float)hIni;
    xTrans = x0; yTrans = y0;
  }

  public boolean selectHandle(int x, int y) {
    // A corner is hit when the point is within 4 pixels of it on both axes. Corners are tried in
    // order 2 to 5, so the first match wins when they overlap.
    if ((x-x0)<5  && (x0-x)<5 && (y-y0)<5  && (y0-y)<5) select=2;
    else if ((x-x1)<5  && (x1-x)<5 && (y-y0)<5  && (y0-y)<5) select=3;
    else if ((x-x0)<5  && (x0-x)<5 && (y-y1)<5  && (y1-y)<5) select=4;
    else if ((x-x1)<5  && (x1-x)<5 && (y-y1)<5  && (y1-y)<5) select=5;
    else return false;
    return true;
  }

  public void checkCursor(DrawCanvas canvas, int x, int y) {
    // Shows the move cursor near any of the four corners and otherwise leaves Picture.cursor as it
    // was.
    if ((x-x0)<5  && (x0-x)<5 && (y-y0)<5  && (y0-y)<5)
      Picture.cursor=Cursor.MOVE_CURSOR;
    else if ((x-x1)<5  && (x1-x)<5 && (y-y0)<5  && (y0-y)<5)
      Picture.cursor=Cursor.MOVE_CURSOR;
    else if ((x-x0)<5  && (x0-x)<5 && (y-y1)<5  && (y1-y)<5)
      Picture.cursor=Cursor.MOVE_CURSOR;
    else if ((x-x1)<5  && (x1-x)<5 && (y-y1)<5  && (y1-y)<5)
      Picture.cursor=Cursor.MOVE_CURSOR;
  }

  public boolean selectItem(int x, int y) {
    // Hit-tests against the padded extent, not against the frame.
    if (x<xMin || x>xMax || y<yMin || y>yMax) return false;
    select=1;
    return true;}

  public boolean selectRectangle(int x1, int y1, int x2, int y2) {
    // Selects only when the extent lies wholly inside the rectangle, whose corners must come
    // top-left then bottom-right. The parameters shadow the frame fields.
    if (x1>xMin || x2<xMax || y1>yMin || y2<yMax) return false;
    select=1;
    return true;}

  public void transform(float xScale, float yScale, int xTrans, int yTrans)
  {
    // Maps the frame corners through the outer scale and translation, rounding to the nearest
    // pixel.
    x0 = (int)(x0*xScale+xTrans+.5);
    y0 = (int)(y0*yScale+yTrans+.5);
    x1 = (int)(x1*xScale+xTrans+.5);
    y1 = (int)(y1*yScale+yTrans+.5);
    // Folds the outer mapping into this group's own, so members drawn with it land where both
    // mappings would put them. Outer scale 2 and translation 3 with own translation 5 give
    // translation 13.
    this.xScale *= xScale;
    this.yScale *= yScale;
    this.xTrans = xTrans+(int)(this.xTrans*xScale+0.5);
    this.yTrans = yTrans+(int)(this.yTrans*yScale+0.5);
  }

  public boolean isGroup() {return true;}
}
