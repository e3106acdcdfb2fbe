/*
 * Places a plug-in Painter, a class loaded by name from a directory through FileClassLoader,
 * inside a rectangle given by two corners, and hands it the normalized rectangle, colors and flags
 * to paint. The class name comes from the stream or from the toolbox slot for the current tool; a
 * failed load is only printed and leaves painter unset. The directory is not in the stream: save
 * registers it with Draw.vjComp, and a stream load with a null directory looks it up there. An
 * Exception from painting, including one from an unset painter, becomes a red diagnostic box.
 */
package com.galvefen.embedded;

import com.galvefen.montage.Painter;
import com.galvefen.util.BinaryInput;
import com.galvefen.util.BinaryOutput;
import com.galvefen.util.LinkedList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

//***************************************************************
//***************************************************************
public class PainterItem extends RectShapeItem
//
//***************************************************************
{
/**
 * Class name passed to FileClassLoader.loadClass and written by save after the size pair.
 */
String   name;
Painter  painter;
/**
 * Canvas given to the constructors; assigned only after a successful load and not copied by twin.
 */
DrawCanvas papa;
Font     errorFont = new Font("Courier",Font.PLAIN,12);
  /**
   * Result of fileLoader.getNames(name); twin shares this same list object rather than building a
   * new one.
   */
  LinkedList names;
String   directory;

//***************************************************************
 public PainterItem(BinaryInput bin, boolean fill ,   Color fillColor,
                                  boolean border , Color borderColor,
                                  DrawCanvas canvas, String directory)
//
//***************************************************************
{
   int []xy = new int[2];
  //****************************************************************
   try
   {
     bin .readPair(xy);  x0 =  xy[0];  //
         y0 =  xy[1];                  // Construct bounding rectangle
     // Same location-then-size layout as OvalItem, ending in an inclusive far corner, followed by
     // the class name string.
     bin .readPair(xy);  x1 =  xy[0] + x0 - 1;  //
         y1 =  xy[1] + y0 - 1;         //

     name   = bin.readString();
     // A null directory means the caller has none, so it is looked up by class name in
     // Draw.vjComp, where save records it.
     if (directory == null) /* Reading new painter item */
                    this.directory = Draw.vjComp.getPainterDir(name);
     else           this.directory = directory;

     // The class is loaded, then instantiated through its no-argument constructor; if any step
     // throws, painter, names and papa stay unset and draw later falls back to painterError.
     FileClassLoader fileLoader = new FileClassLoader(this.directory);
     Class  cls      = fileLoader.loadClass(name, true );
     painter         = (Painter)cls.newInstance();

     names           = fileLoader.getNames(name);

     papa            = canvas;
  }
  catch(Throwable except)
  {
    System.out.println("Input Error");
  }
  //****************************************************************

  this.fill        =  fill;
  this.fillColor   =  fillColor;
  this.border      =  border;
  this.borderColor =  borderColor;

  findMinMax();

  //****************************************************************
}

//***************************************************************
 public PainterItem(int xStart,int yStart,DrawCanvas canvas)
//
//***************************************************************
{
  //*****************************
  createNew(xStart,yStart);
  //*****************************
  if (Draw.toolbox.currentTool == 6)  // First configured painter?
  {
    // Tool 6 selects the first painter slot; any other tool value selects the second.
    name        =  Toolbox. painter1;
    directory   =  Toolbox.painter1Dir;
  }
  else
  {
    name        =  Toolbox. painter2;
    directory   =  Toolbox.painter2Dir;
  }

  try
  {
    // Same load sequence as the stream constructor; on failure only the class name is printed.
    FileClassLoader fileLoader = new FileClassLoader(directory);
    Class  cls      = fileLoader.loadClass(name, true );
    painter         = (Painter)cls.newInstance();

    names           = fileLoader.getNames(name);


    papa         = canvas;
  }
  catch(Throwable except)
  {
    System.out.println("Can't load "+name);
  }
}

  //***************************************************************
   PainterItem()
  //
  //***************************************************************
  { /* Used by twin() */ }

//***************************************************************
 public DrawingItem twin(Component canvas)
//
//***************************************************************
{
  PainterItem item = new PainterItem();

  // Copies geometry, attributes, name, directory and names; select and papa are not copied.
  item.x0          = x0;
  item.y0          = y0;
  item.x1          = x1;
  item.y1          = y1;
  item.fill        = fill;
  item.fillColor   = fillColor;
  item.border      = border;
  item.borderColor = borderColor;
  item.xMin        = xMin;
  item.xMax        = xMax;
  item.yMin        = yMin;
  item.yMax        = yMax;
  item.name        = name;
  item.directory   = directory;
  item.names       = names;

  try
  {
    // A fresh instance of the same painter class, so the twin does not share the original's
    // Painter object; if painter is unset or instantiation throws, the empty catch leaves
    // item.painter unset.
    item.painter     = (Painter)painter.getClass().newInstance();
  }
  catch (Throwable t)
  {
  }


  return item;
}

//***************************************************************
 public void save(BinaryOutput bout,Picture picture)
//
//***************************************************************
{
  // Attribute records precede opcode byte 23; after location and size comes the class name string.
  picture.checkFill(bout,fill);
  picture.checkFillColor(bout,fillColor);

  picture.checkBorder(bout,border);
  picture.checkBorderColor(bout,borderColor);

  findMinMax();    // Always calculate for RectShapeItems and subclasses

  try
  {
    bout.writeByte((byte) 23);

    int []xy = new int[2];

    xy[0]    = xMin;               // Location of bounding rectangle
    xy[1]    = yMin;               //
    bout.writePair(xy,false);      //
    xy[0]    = xMax - xMin + 1;   // Size of bounding rectangle
    xy[1]    = yMax - yMin + 1;   //
    bout.writePair(xy,false);      //

    // The directory itself is not in the stream; it is registered with Draw.vjComp after the name
    // is written, and only if every write before it succeeded.
    bout.writeString(name);

                                //***************************
                                // Record painter directory
                                //***************************
    Draw.vjComp.addPainterDir(name,directory);
  }
  catch(Throwable except)
  {
    System.out.println("Output error.");
  }
}

//***************************************************************
 public void draw( Graphics     g,
                   Component    parent,
                   Bounds       bounds)
//
//***************************************************************
{
   if (xMin > bounds.x2) return;  //  Outside
   if (xMax < bounds.x1) return;  //  bounds?

   if (yMin > bounds.y2) return;  //  Outside
   if (yMax < bounds.y1) return;  //  bounds?

   int xTlc, yTlc, width, height;

   if (x0 < x1)    // X-axis not flipped?
   {
     xTlc  = x0;
     width = x1 - x0 + 1;
   }
   else
   {
     xTlc  = x1;
     width = x0 - x1 + 1;
   }
   if (y0 < y1)    // Y-axis not flipped?
   {
     yTlc    = y0;
     height  = y1 - y0 + 1;
   }
   else
   {
     yTlc    = y1;
     height  = y0 - y1 + 1;
   }

   try // Plug module judgment
   {
     // A selection level above 1 asks the painter for level 2; unselected or simply selected items
     // (0 or 1) get level 1.
     int geomLevel = (select > 1) ? 2 : 1;

     // Only Exception is caught, so an Error thrown by the plug-in propagates to the caller; a
     // NullPointerException from an unset painter lands in painterError.
     painter.paint(g,xTlc,yTlc,width,height,                // user
                     fillColor,borderColor,                    // info
                     fill,border,parent,geomLevel);            // here
   } //***************************************************************
   catch (Exception ex) //********* No specific exception
   {
     painterError(g,xTlc,yTlc,width,height,
                    fillColor,borderColor,
                    fill,border,parent,ex);
   }

   // The selection overlay is drawn after the painter so it shows on top of whatever was painted.
   if (select != 0)
   {
     g.setColor(Picture.SelectColor);
     g.drawRect(xTlc,yTlc, width, height);
     g.fillRect(x0 - 2,y0 - 2, 5, 5);
     g.fillRect(x0 - 2,y1 - 2, 5, 5);
     g.fillRect(x1 - 2,y0 - 2, 5, 5);
     g.fillRect(x1 - 2,y1 - 2, 5, 5);
   }
}

//***************************************************************
 public void drawScaled( Graphics     g,
                         Component    parent,
                         float        xScale,      //  Global
                         float        yScale,      //  Global
                         int          xOffset,     //  Global
                         int          yOffset,     //  Global
                         int          geomLevel)
//
//***************************************************************
{
  //*******************************************************
  int xTlc, yTlc, width, height;
  //*******************************************************
  if (x0 < x1)
  {
    // Same rounding as OvalItem.drawScaled: offset and scale the position, scale the size, add 0.5
    // and truncate.
    xTlc   = (int)(x0 *xScale + xOffset + 0.5);
    width  = (int)((x1 - x0 + 1)*xScale + 0.5);
  }
  else
  {
    xTlc   = (int)(x1 *xScale + xOffset + 0.5);
    width  = (int)((x0 - x1 + 1)*xScale + 0.5);
  }
  if (y0 < y1)
  {
    yTlc   = (int)(y0 *yScale + yOffset + 0.5);
    height = (int)((y1 - y0 + 1)*yScale + 0.5);
  }
  else
  {
    yTlc   = (int)(y1 *yScale + yOffset + 0.5);
    height = (int)((y0 - y1 + 1)*yScale + 0.5);
  }

  // A negative scale gives a negative size; the top-left shifts by it and the size turns positive
  // before the painter sees it.
  if (width < 0)
  {
    xTlc  += width;
    width  = -width;
  }
  if (height < 0)
  {
    yTlc   += height;
    height  = -height;
  }

  //***************************************************
  try // Plug module judgment
  //***************************************************
  {
    // geomLevel comes from the caller here rather than from the selection state as in draw.
    painter.paint(g,xTlc,yTlc,width,height,
                    fillColor,borderColor,
                    fill,border,parent,geomLevel);
  } //***************************************************************
  catch (Exception ex) //******************* No specific exception
  {
    painterError(g,xTlc,yTlc,width,height,
                   fillColor,borderColor,
                   fill,border,parent,ex);
  }
}

//***************************************************************
 public void painterError(Graphics     g,
                           int          xTlc,
                           int          yTlc,
                           int          width,
                           int          height,
                           Color        fillCol,
                           Color        borderCol,
                           boolean      hasFill,
                           boolean      hasBorder,
                           Component    parent,Exception ex)
//
//***************************************************************
{
   // The box may be drawn larger than the item, but the printed width and height stay the values
   // passed in.
   int boxWidth  = width;
   int boxHeight = height;

   g.setColor(Color.red);

   // Enlarge the error box so the message fits
   if (width < 350)
   {
     // Enlarging also moves the item's recorded bounds, xMax to xTlc+300 and yMax to yTlc+75,
     // which the cull in draw reads: width 100, height 40 at (10,10) gives a 350x75 box with
     // xMax=310, yMax=85.
     boxWidth = 350;
     xMax = xTlc + 300;
   }
   if (height < 75)
   {
     boxHeight = 75;
     yMax = yTlc + 75;
   }

   g.fillRect(xTlc,yTlc,boxWidth,boxHeight);

   g.setColor(Color.black);
   g.setFont(errorFont);

   // Six message lines step down 10 pixels from yTlc+15 to yTlc+65, within the 75-pixel minimum
   // height.
   g.drawString(ex.toString(),xTlc+5,yTlc+15);
   g.drawString(            "x="     +xTlc    +
                            ", y="     +yTlc    +
                            ", width=" +width   +
                            ", height="+height, xTlc+5,yTlc+25);

   g.drawString("fillColor="+fillCol,        xTlc+5,yTlc+35);

   g.drawString("borderColor="+borderCol,     xTlc+5,yTlc+45);

   g.drawString(            "hasInterior="+hasFill+
                            ", hasBorder="+hasBorder, xTlc+5,yTlc+55);

   g.drawString("parent="+parent.toString(), xTlc+5,yTlc+65);
}

}
