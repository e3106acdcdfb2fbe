/*
 * Holds an open polyline drawn in one border color, built either from a stream of coordinate pairs
 * or interactively from a start point. The stream constructor and save mirror each other: both
 * walk the points in order and flag only the final pair as last. The bounding box fields set by
 * findMinMax drive the viewport cull in draw and both selection tests. drawScaled maps every
 * vertex through the caller's scale and offset without culling, and selecting pushes this item's
 * color into Draw.colorSelector.
 */
package com.galvefen.embedded;

import com.galvefen.util.BinaryInput;
import com.galvefen.util.BinaryOutput;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

//***************************************************************
//***************************************************************
public class LineItem extends PolyShapedItem
//
//***************************************************************
{
Color borderColor;

//***************************************************************
 public void newBorderColor(Color color,DrawCanvas canvas)
//
//***************************************************************
{
  // Compares packed ARGB integers, so an equal color held in a different Color object is a no-op
  // and does not flag the canvas as changed; borderColor must already be non-null.
  if (borderColor.getRGB() == color.getRGB()) return;
  borderColor = color;
  canvas.changed();
}

//***************************************************************
 public LineItem(BinaryInput bin,Color color)
//
//***************************************************************
{
  int []xy = new int[2];

  Polygon polygon = new Polygon();
  try
  {
    // Each pair read with a false result is a middle point; the pair that ends the loop is still
    // added below, so n pairs in the stream give n points.
    while (bin.readPair(xy) == false)  // Not last point?
    {
      polygon.addPoint(xy[0],xy[1]);
    }
    polygon.addPoint(xy[0],xy[1]);
    // Assigned only after the whole list is read, so a read failure leaves this.polygon untouched
    // while borderColor and findMinMax below still run.
    this.polygon = polygon;
   }
   catch(Throwable except)
   {
     System.out.println("Input error");
   }

   borderColor = color;

   findMinMax();  // Set up default rectangle
}

//***************************************************************
 public LineItem(int xStart,int yStart)
//
//***************************************************************
{
  //**********************************
  createNew(xStart,yStart);
  //**********************************

  borderColor = Draw.colorSelector.borderColor;
}

  //***************************************************************
   LineItem()
  //
  //***************************************************************
  { /* Used by twin() */ }

//***************************************************************
 public DrawingItem twin(Component canvas)
//
//***************************************************************
{
  LineItem item = new LineItem();

  item.borderColor = borderColor;

  int []xpoints = polygon.xpoints;
  int []ypoints = polygon.ypoints;
  int npoints = polygon.npoints;
  // Polygon copies the first npoints coordinates into its own arrays, so editing the twin's points
  // does not move this item's; bounds and select are copied, not recomputed.
  item.polygon = new Polygon(xpoints,ypoints,npoints);
  item.xMin    = xMin;
  item.xMax    = xMax;
  item.yMin    = yMin;
  item.yMax    = yMax;
  item.select  = select;

  return item;
}

//***************************************************************
 public void save(BinaryOutput bout,Picture picture)
//
//***************************************************************
{
  // The border color goes to the picture before opcode byte 10, so that record precedes the points
  // in the stream.
  picture.checkBorderColor(bout,borderColor);

  try
  {
    bout.writeByte((byte) 10);

    int npoints = polygon.npoints;
    int []xpoints = polygon.xpoints;
    int []ypoints = polygon.ypoints;
    int []xy = new int[2];
    int n;

    for (n=0; n<npoints-1; n++)
    {
      xy[0] = xpoints[n];
      xy[1] = ypoints[n];
      bout.writePair(xy,false);
    }
    xy[0] = xpoints[npoints - 1];
    xy[1] = ypoints[npoints - 1];
    bout.writePair(xy,true);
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
   // Skips drawing when the bounding box lies wholly outside the inclusive bounds rectangle;
   // touching an edge still draws.
   if (xMin > bounds.x2) return;
   if (xMax < bounds.x1) return;

   if (yMin > bounds.y2) return;
   if (yMax < bounds.y1) return;

   int npoints   = polygon.npoints;
   int []xpoints = polygon.xpoints;
   int []ypoints = polygon.ypoints;

   g.setColor(borderColor);

   // Joins consecutive points only, so the shape stays open: 4 points give 3 segments and nothing
   // links the last point back to the first.
   for (int n=0; n<npoints-1; n++)
   {
     g.drawLine(xpoints[n],ypoints[n],xpoints[n+1],ypoints[n+1]);
   }

   if (select != 0)
   {
     g.setColor(Picture.SelectColor);
     g.drawRect(xMin,yMin,xMax - xMin + 1,yMax - yMin + 1);
     for (int n=0; n<npoints; n++)
     {
       g.fillRect(xpoints[n]-2,ypoints[n]-2,5,5);
     }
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
   int npoints   = polygon.npoints;
   int []xpoints = polygon.xpoints;
   int []ypoints = polygon.ypoints;

   g.setColor(borderColor);

   for (int n=0; n<npoints-1; n++)
   {
     // Each vertex is scaled, shifted, then rounded by adding 0.5 before the int cast: x=7,
     // xScale=1.5, xOffset=3 gives 10.5+3+0.5=14. This path draws no selection marks and does not
     // read geomLevel.
     g.drawLine((int) ( xpoints[n]  *xScale + xOffset + 0.5),
                (int) ( ypoints[n]  *yScale + yOffset + 0.5),
                (int) ( xpoints[n+1]*xScale + xOffset + 0.5),
                (int) ( ypoints[n+1]*yScale + yOffset + 0.5));
   }
}

//***************************************************************
 public boolean selectItem(int x,int y)
//
//***************************************************************
{
  // The hit test uses the inclusive bounding box, not the segments, so a click anywhere in the box
  // of a diagonal line selects it.
  if ((x < xMin) ||
      (x > xMax) ||
      (y < yMin) ||
      (y > yMax))
    return false;

  select = 1;

  Draw.colorSelector.setSelectedBorderColor(borderColor);

  return true;
}
//***************************************************************
 public boolean selectRectangle( int xTlc,int yTlc,
                                 int xBrc,int yBrc)
//
//***************************************************************
{
  // Succeeds only when the whole bounding box lies inside the rectangle given by its top-left and
  // bottom-right corners; partial overlap returns false.
  if (!((xTlc <= xMin) &&
        (xBrc >= xMax) &&
        (yTlc <= yMin) &&
        (yBrc >= yMax)))
    return false;

  select = 1;

  Draw.colorSelector.setSelectedBorderColor(borderColor);

  return true;
}

}
