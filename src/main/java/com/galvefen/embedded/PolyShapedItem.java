/*
 * Base for items shaped by an AWT Polygon; it keeps the vertex list, the bounds and the handle
 * selection in step. select 1 means the whole item, and select k from 2 up means vertex k - 2.
 * Each change to the points ends in findMinMax, which also rebuilds the Polygon.
 */
package com.galvefen.embedded;

import java.awt.Polygon;

public abstract class PolyShapedItem extends DrawingItem
{
  Polygon polygon;


  /**
   * The start values 2000 and -2000 are replaced by the vertices; with no vertices, xMin stays
   * above xMax. The Polygon is rebuilt from its own arrays because direct edits to xpoints and
   * ypoints do not refresh the bounds it caches for inside.
   */
  public void findMinMax ()
  {
    xMin = 2000;
    yMin = 2000;
    xMax = -2000;
    yMax = -2000;

    int nPoints = polygon.npoints;
    int[] x0 = polygon.xpoints;
    int[] y0 = polygon.ypoints;

    for ( int i = 0 ; i < nPoints ; i ++)
    {
      if (x0[i] < xMin) xMin = x0[i];
      if (y0[i] < yMin) yMin = y0[i];
      if (x0[i] > xMax) xMax = x0[i];
      if (y0[i] > yMax) yMax = y0[i];
    }

    polygon = new Polygon ( x0 , y0 , nPoints );
  }


  public void transform ( float v2wX , float v2wY , int w2vX , int w2vY )
  {
    int nPoints = polygon.npoints;
    int[] x0 = polygon.xpoints;
    int[] y0 = polygon.ypoints;

    int x;
    int y;

    for ( int i = 0 ; i < nPoints ; i ++ )
    {
      x = x0[i];
      y = y0[i];

      x0[i] = (int) ( x * v2wX + w2vX + 0.5 );
      y0[i] = (int) ( y * v2wY + w2vY + 0.5 );
    }

    polygon = new Polygon ( x0 , y0 , nPoints );
  }


  /**
   * Appends a vertex and makes it the dragged handle, since npoints + 1 is its index plus 2. Once
   * done is true, further clicks add nothing.
   */
  public void addHandle ( int x , int y , boolean done )
  {
    if ( done )
      return;

    polygon.addPoint ( x , y );
    select = polygon.npoints + 1;

    findMinMax ();
  }


  public boolean done ( boolean done )
  {
    return done;
  }


  /**
   * Two vertices at the same point with select 3 mean a drag pulls the second vertex away from the
   * first.
   */
  void createNew ( int x , int y )
  {
    polygon = new Polygon ();
    polygon.addPoint ( x , y );
    polygon.addPoint ( x , y );
    select = 3;
    findMinMax ();
  }


  public void moveHandle ( int xOffset , int yOffset )
  {
    if ( select > 1 )
    {
      int[] x = polygon.xpoints;
      int[] y = polygon.ypoints;

      x[select - 2] += xOffset;
      y[select - 2] += yOffset;
    }

    findMinMax ();
  }


  public void moveItem ( int xOffset , int yOffset )
  {
    int nPoints = polygon.npoints;
    int[] x = polygon.xpoints;
    int[] y = polygon.ypoints;

    for ( int i = 0 ; i < nPoints ; i ++ )
    {
      x[i] += xOffset;
      y[i] += yOffset;
    }

    findMinMax ();
  }


  public boolean selectHandle ( int x , int y )
  {
    int nPoints = polygon.npoints;
    int[] x0 = polygon.xpoints;
    int[] y0 = polygon.ypoints;

    for ( int i = 0 ; i < nPoints ; i ++ )
      if ( ( x - x0[i] < 5 ) && ( x0[i] - x < 5 ) &&
           ( y - y0[i] < 5 ) && ( y0[i] - y < 5 ) )
      {
        select = i + 2;
        return true;
      }

    return false;
  }


  public void checkCursor ( DrawCanvas component , int x , int y )
  {
    int nPoints = polygon.npoints;
    int[] x0 = polygon.xpoints;
    int[] y0 = polygon.ypoints;

    for ( int i = 0 ; i < nPoints ; i ++ )
      if ( ( x - x0[i] < 5 ) && ( x0[i] - x < 5 ) &&
           ( y - y0[i] < 5 ) && ( y0[i] - y < 5 ) )
      {
        Picture.cursor = 13;

        return;
      }
  }

} // class PolyShapedItem
