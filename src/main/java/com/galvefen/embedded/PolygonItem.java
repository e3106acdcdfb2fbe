/*
 * A polygon drawn with its own fill and border colours, and fill and border can each be switched
 * on or off. It is stored as a run of point pairs after tag 9, with only the last pair flagged
 * true. draw and selectRectangle rely on the bounds that PolyShapedItem.findMinMax keeps.
 */
package com.galvefen.embedded;

import com.galvefen.util.BinaryInput;
import com.galvefen.util.BinaryOutput;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

public class PolygonItem extends PolyShapedItem
{

  /**
   * Colours are compared by RGB value, so the canvas is notified only on a real change.
   */
  public void newFillColor ( Color newColor , DrawCanvas component )
  {
    if ( fillColor.getRGB() != newColor.getRGB() )
    {
      fillColor = newColor;
      component.changed ();
    }
  }


  public void newBorderColor ( Color newColor , DrawCanvas component )
  {
    if ( borderColor.getRGB() != newColor.getRGB() )
    {
      borderColor = newColor;
      component.changed ();
    }
  }


  /**
   * Reads pairs until readPair returns true, and adds every pair, including that flagged last one,
   * matching the flags save writes. The fill and border settings are applied even if reading
   * failed.
   */
  public PolygonItem ( BinaryInput in , boolean fillFlag , Color fColor ,
                       boolean borderFlag , Color bColor )
  {
    int[] point = new int[2];
    Polygon polygon = new Polygon ();

    try
    {
      while ( !in.readPair ( point ) )
        polygon.addPoint ( point[0] , point[1] );
      polygon.addPoint ( point[0] , point[1] );
      this.polygon = polygon;
    }

    catch ( Throwable t )
    {
      System.out.println ( "Input error" );
    }

    fill = fillFlag;
    fillColor = fColor;
    border = borderFlag;
    borderColor = bColor;

    findMinMax ();
  }


  /**
   * Takes the current toolbox fill and border flags and the colour selector's colours.
   */
  public PolygonItem ( int x , int y )
  {
    createNew ( x , y );

    fill = Draw.toolbox.fill;
    fillColor = Draw.colorSelector.fillColor;
    border = Draw.toolbox.border;
    borderColor = Draw.colorSelector.borderColor;
  }


  PolygonItem () {}


  /**
   * The vertices go into a new Polygon, so the twin can be edited on its own. select is carried
   * over.
   */
  public DrawingItem twin ( Component component )
  {
    PolygonItem newItem = new PolygonItem ();

    newItem.fill = fill;
    newItem.fillColor = fillColor;
    newItem.border = border;
    newItem.borderColor = borderColor;

    int[] x0 = polygon.xpoints;
    int[] y0 = polygon.ypoints;
    int nPoints = polygon.npoints;
    newItem.polygon = new Polygon ( x0 , y0 , nPoints );
    newItem.xMin = xMin;
    newItem.xMax = xMax;
    newItem.yMin = yMin;
    newItem.yMax = yMax;
    newItem.select = select;

    return newItem;
  }


  /**
   * Fill and border state are passed to the picture before tag 9 is written. Then each vertex is
   * written, and only the last pair is flagged true so the reading constructor knows where the
   * list ends.
   */
  public void save ( BinaryOutput out , Picture picture )
  {
    picture.checkFill ( out , fill );
    picture.checkFillColor ( out , fillColor );
    picture.checkBorder ( out , border );
    picture.checkBorderColor ( out , borderColor );

    try
    {
      out.writeByte ( (byte) 9 );

      int nPoints = polygon.npoints;
      int[] x0 = polygon.xpoints;
      int[] y0 = polygon.ypoints;

      int[] a = new int[2];
      for ( int i = 0 ; i < ( nPoints - 1 ) ; i ++ )
      {
        a[0] = x0[i];
        a[1] = y0[i];
        out.writePair ( a , false );
      }

      a[0] = x0[nPoints-1];
      a[1] = y0[nPoints-1];
      out.writePair ( a , true );
    }

    catch ( Throwable t )
    {
      System.out.println ( "Output error." );
    }
  }


  public void draw ( Graphics g , Component component ,
                     Bounds visible )
  {
    if ( xMin > visible.x2 )
      return;
    if ( xMax < visible.x1 )
      return;
    if ( yMin > visible.y2 )
      return;
    if ( yMax < visible.y1 )
      return;

    if ( fill )
    {
      g.setColor ( fillColor );
      g.fillPolygon ( polygon );
    }

    if ( border )
    {
      g.setColor ( borderColor );
      g.drawPolygon ( polygon );

      int nPoints = polygon.npoints;
      int[] x0 = polygon.xpoints;
      int[] y0 = polygon.ypoints;

      // Joins the last vertex back to the first.
      g.drawLine ( x0[nPoints - 1] , y0[nPoints - 1] ,
                   x0[0] , y0[0] );
    }

    // A selected polygon shows a 5 by 5 square centred on each vertex.
    if (select != 0)
    {
      int nPoints = polygon.npoints;
      int[] x0 = polygon.xpoints;
      int[] y0 = polygon.ypoints;

      g.setColor ( Picture.SelectColor );
      for ( int i = 0 ; i < nPoints ; i ++ )
        g.fillRect ( x0[i]-2 ,
                     y0[i]-2 ,
                     5 , 5 );
    }
  }


  /**
   * Maps each vertex into view space in new arrays, leaving the stored polygon untouched. Each
   * coordinate is multiplied by v2wX or v2wY, has w2vX or w2vY added and is rounded. mode is not
   * used, and no handles are drawn.
   */
  public void drawScaled ( Graphics g , Component component ,
                           float v2wX , float v2wY , int w2vX , int w2vY ,
                           int mode )
  {
    int nPoints = polygon.npoints;
    int[] x0 = polygon.xpoints;
    int[] y0 = polygon.ypoints;

    int[] x = new int[nPoints];
    int[] y = new int[nPoints];

    for ( int i = 0 ; i < nPoints ; i ++ )
    {
      x[i] = (int) ( x0[i] * v2wX + w2vX + 0.5 );
      y[i] = (int) ( y0[i] * v2wY + w2vY + 0.5 );
    }

    Polygon transPolygon = new Polygon ( x , y , nPoints );

    if ( fill )
    {
      g.setColor ( fillColor );
      g.fillPolygon ( transPolygon );
    }

    if ( border )
    {
      g.setColor ( borderColor );
      g.drawPolygon ( transPolygon );

      g.drawLine ( x[nPoints - 1] , y[nPoints - 1] ,
                   x[0] , y[0] );
    }
  }


  /**
   * The hit test uses the polygon's interior, not its bounding box. Selecting also pushes the
   * item's colours into the colour selector.
   */
  public boolean selectItem ( int x , int y )
  {
    if ( polygon.inside ( x , y ) )
    {
      select = 1;
      Draw.colorSelector.setSelectedFillColor ( fillColor );
      Draw.colorSelector.setSelectedBorderColor ( borderColor );

      return true;
    }

    return false;
  }


  /**
   * Uses xMin..yMax as they stand without recomputing them. The rectangle's smaller corner must
   * come first.
   */
  public boolean selectRectangle ( int xRect0 , int yRect0 ,
                                   int xRect1 , int yRect1 )
  {
    if ((xRect0 <= xMin) && (xRect1 >= xMax) &&
        (yRect0 <= yMin) && (yRect1 >= yMax))
    {
      select = 1;
      Draw.colorSelector.setSelectedFillColor ( fillColor );
      Draw.colorSelector.setSelectedBorderColor ( borderColor );

      return true;
    }

    return false;
  }


  public void toggleFill ( DrawCanvas component )
  {
    fill = !fill;

    component.changed ();
  }


  public void toggleBorder ( DrawCanvas component )
  {
    border = !border;

    component.changed ();
  }


  boolean fill;
  Color fillColor;
  boolean border;
  Color borderColor;

} // class PolygonItem
