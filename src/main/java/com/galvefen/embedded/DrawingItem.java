/*
 * Defines what every shape in a picture must provide: a selection state and a pixel extent, plus
 * drawing either as-is or under a scale and translation, copying itself, writing itself out and
 * applying a scale-and-translate. Editing behaviour is optional: subclasses override the
 * do-nothing or refusing defaults only for what they support.
 */
package com.galvefen.embedded;

import com.galvefen.util.BinaryOutput;
import com.galvefen.util.LinkedList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

/*
DrawingItem is the abstract base class for shape components of Pictures.
All subclasses must implement the abstract methods defined here.
*/

public abstract class DrawingItem {

  /**
   * GroupItem uses 1 for a whole-item selection and 2 to 5 for a grabbed corner handle.
   */
  int select;       // selection state 0 = off, >= 1 = on;
  /**
   * Bounding box used to skip drawing and to hit-test; subclasses that override findMinMax refresh
   * it there.
   */
  int xMin,yMin,xMax,yMax;	// extent of item

  /* Must override in subclass: */

  public abstract void draw(Graphics g, Component container, Bounds bounds);

  public abstract DrawingItem twin(Component parent);

  public abstract void drawScaled(Graphics g, Component container,
    float xScale, float yScale, int xTrans, int yTrans, int thickness);

  public abstract void save (BinaryOutput output, Picture pict);

  public abstract void transform(float xScale, float yScale, int xTrans, int yTrans);

  /* Optionally override in subclass: */

   public void keyDown(int key, DrawCanvas picture) {}
   public void addHandle(int x, int y, boolean addEndPoint) {}
   public void moveItem(int x, int y) {}
   public void moveHandle(int x, int y) {}
   /**
    * These defaults refuse every hit, so an item that does not override them can never be selected
    * by point, rectangle or handle.
    */
   public boolean selectItem(int x, int y){return false;}
   public boolean selectRectangle(int x1, int y1, int x2, int y2){
     return false;}
   public void checkCursor(DrawCanvas canvas, int x, int y){}
   public boolean selectHandle(int x, int y){return false;}
   public void findMinMax() {}
   public boolean done(boolean keypad){return true;}
   public void setText(String text, DrawCanvas canvas){}
   public String getText(){ return null;}
   public boolean hasText(){ return false;}
   public void checkMinSize(){}
   public void newFillColor(Color c, DrawCanvas canvas){}
   public void newBorderColor(Color c, DrawCanvas canvas){}
   public void newFont(Font f, DrawCanvas canvas){}
   public void ungroup(LinkedList list){}
   public boolean isGroup() {return false;}
   public void toggleBorder(DrawCanvas canvas){}
   public void toggleFill(DrawCanvas canvas){ }
   public boolean isZone(){return false;}
  }
