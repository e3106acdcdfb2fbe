/*
 * Holds an ellipse inscribed in a rectangle given by two corners (x0,y0) and (x1,y1), which may be
 * stored in either order, with optional fill and border each in its own color. The stream
 * constructor and save share one layout, a location pair then a size pair, converting to and from
 * the inclusive far corner. draw and drawScaled first normalize the corners into a top-left point
 * and a positive size, then fill before stroking so the border lies over the fill; draw also culls
 * by the bounding box and adds selection handles.
 */
package com.galvefen.embedded;

import com.galvefen.util.BinaryInput;
import com.galvefen.util.BinaryOutput;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

//***************************************************************
//***************************************************************
public class OvalItem extends RectShapeItem
//
//***************************************************************
{

//***************************************************************
 public OvalItem(BinaryInput bin, boolean fill ,   Color fillColor,
                                  boolean border , Color borderColor)
//
//***************************************************************
{
   int []xy = new int[2];
  //****************************************************************
   try
   {
     bin .readPair(xy);  x0 =  xy[0];  //
         y0 =  xy[1];                  // Construct bounding rectangle
     // The size pair becomes an inclusive far corner: location (10,20) with size (30,40) gives
     // x1=39, y1=59.
     bin .readPair(xy);  x1 =  xy[0] + x0 - 1;  // but draw oval
         y1 =  xy[1] + y0 - 1;         // inside bounding rectangle
  }
  catch(Throwable except)
  {
    System.out.println("Input Error");
  }
  //****************************************************************

  this.fill        =  fill;
  // These attributes are set outside the try, so they hold even when reading the corners fails.
  this.fillColor   =  fillColor;
  this.border      =  border;
  this.borderColor =  borderColor;

  findMinMax();

  //****************************************************************
}

//***************************************************************
 public OvalItem(int xStart,int yStart)
//
//***************************************************************
{
  //*****************************
  createNew(xStart,yStart);
  //*****************************
}

  //***************************************************************
   OvalItem()
  //
  //***************************************************************
  { /* Used by twin() */ }

//***************************************************************
 public DrawingItem twin(Component canvas)
//
//***************************************************************
{
  OvalItem item = new OvalItem();

  // Copies every field except select, so the twin's selection state is whatever the no-argument
  // constructor leaves.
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

  return item;
}

//***************************************************************
 public void save(BinaryOutput bout,Picture picture)
//
//***************************************************************
{
  // Attribute records are handed to the picture ahead of opcode byte 8, so they precede the
  // rectangle in the stream.
  picture.checkFill(bout,fill);
  picture.checkFillColor(bout,fillColor);

  picture.checkBorder(bout,border);
  picture.checkBorderColor(bout,borderColor);

  findMinMax();    // Always calculate for RectShapeItems and subclasses

  try
  {
    bout.writeByte((byte) 8);

    int []xy = new int[2];

    xy[0]    = xMin;              // Location of bounding rectangle
    xy[1]    = yMin;              //
    bout.writePair(xy,false);     //

    // Inverse of the constructor: xMin=10, xMax=39 is written as size 30, which reads back as
    // x1=39.
    xy[0]    = xMax - xMin + 1;   // Size of bounding rectangle
    xy[1]    = yMax - yMin + 1;   //
    bout.writePair(xy,false);     //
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

   // Equal corners take the else branch and give width 1; reversed corners x0=40, x1=10 give
   // xTlc=10, width=31.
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

   if (fill)
   {
     g.setColor(fillColor);
     g.fillOval(xTlc,yTlc, width, height);
   }
   if (border)
   {
     g.setColor(borderColor);
     g.drawOval(xTlc,yTlc, width, height);
   }

   if (select != 0)
   {
     g.setColor(Picture.SelectColor);
     g.drawRect(xTlc,yTlc, width, height);

     // One 5x5 handle on each of the four corner combinations, placed the same whatever order the
     // corners are in.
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
    // Position is scaled then offset, size only scaled, each rounded by adding 0.5 before the int
    // cast: x0=10, x1=39, xScale=2, xOffset=5 gives xTlc=25, width=60.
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

  // Only a negative scale makes the size negative; the top-left then moves by that amount and the
  // size turns positive, so fillOval and drawOval get a non-negative size.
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

  //************************************************
  if (fill)
  //************************************************
  {
    g.setColor(fillColor);
    g.fillOval(xTlc,yTlc, width, height);
  }

  //************************************************
  if (border)
  //************************************************
  {
    g.setColor(borderColor);
    g.drawOval(xTlc,yTlc, width, height);
  }

  //************************************************
}

}
