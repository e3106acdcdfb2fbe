/*
 * Shows one image, looked up by name through Draw.vjComp, tiled xScale times across and yScale
 * times down inside a box with corners (x0,y0) and (x1,y1), which may be in either order. There
 * are three ways to build one: from a file record with or without a stored scale, or from a click
 * using the toolbox image. save writes the record that the three-pair constructor reads. Each
 * geometry change ends in findMinMax so that xMin..yMax stay the sorted corners, and checkMinSize
 * shrinks the box to the aspect-correct size of the tile grid. select is shared by the methods: 0
 * means unselected, 1 the whole item, and 2 to 5 a dragged corner.
 */
package com.galvefen.embedded;

import com.galvefen.util.BinaryInput;
import com.galvefen.util.BinaryOutput;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class PhotoItem extends DrawingItem
{

  /**
   * Reads the first corner, then the opposite corner only when old is true, then the image name.
   * With old false, the box takes the image's own size at scale 1. A non-null directory registers
   * the file path under the name before the image is fetched. A read failure is only printed, and
   * the bounds and size checks still run on whatever fields were set.
   */
  public PhotoItem ( BinaryInput in , DrawCanvas component ,
                     boolean old , String directory )
  {
    try
    {
      int[] i = new int[2];
      in.readPair ( i );
      x0 = i[0];
      y0 = i[1];

      if ( old )
      {
        in.readPair ( i );
        x1 = i[0];
        y1 = i[1];
      }

      photoName = in.readString ();
      observer = component;

      if ( directory != null )
        Draw.vjComp.addImageFile ( photoName, directory + "/" + photoName );

      photo = Draw.vjComp.getImage ( photoName , observer );

      if ( old )
      {
        // Integer division: a 250-pixel-wide box around a 100-pixel image gives xScale 2. If the
        // image is not loaded yet, or the box is smaller than the image, the scale is 1.
        int pWidth = photo.getWidth ( observer );
        int pHeight = photo.getHeight ( observer );
        xScale = pWidth > 0 ? Math.max ( 1 , ( Math.abs ( x1 - x0 ) + 1 ) / pWidth ) : 1;
        yScale = pHeight > 0 ? Math.max ( 1 , ( Math.abs ( y1 - y0 ) + 1 ) / pHeight ) : 1;
      }
      else
      {
        // getWidth and getHeight return -1 while the size is unknown. That gives x1 = x0 - 2, a
        // 3-pixel box that checkMinSize leaves as it is.
        x1 = x0 + photo.getWidth ( observer ) - 1;
        y1 = y0 + photo.getHeight ( observer ) - 1;
        xScale = 1;
        yScale = 1;
      }
    }

    catch ( Throwable t )
    {
      System.out.println ( "Input error" );
    }

    findMinMax ();
    checkMinSize ();
  }


  /**
   * Reads the record that save writes, in order: the min corner, the max corner, the tile counts
   * and the name. No scale has to be derived from the image.
   */
  public PhotoItem ( BinaryInput in , DrawCanvas component , String directory )
  {
    try
    {
      int[] i = new int[2];

      in.readPair ( i );
      x0 = i[0];
      y0 = i[1];

      in.readPair ( i );
      x1 = i[0];
      y1 = i[1];

      in.readPair ( i );
      xScale = i[0];
      yScale = i[1];

      photoName = in.readString ();
      observer = component;

      if ( directory != null )
        Draw.vjComp.addImageFile ( photoName,
              directory + "/" + photoName );

      photo = Draw.vjComp.getImage ( photoName , observer );
    }

    catch ( Throwable t )
    {
      System.out.println ( "Input error" );
    }

    findMinMax();
    checkMinSize ();
  }


  /**
   * Places the image currently chosen in Toolbox at the click point, at natural size and scale 1.
   * It starts selected as a whole, so it draws with its outline and handles.
   */
  public PhotoItem ( int x , int y , DrawCanvas component )
  {
    x0 = x;
    y0 = y;

    photoName = Toolbox.image;

    observer = component;
    photo = Draw.vjComp.getImage ( photoName , observer );
    xScale = 1;
    yScale = 1;
    x1 = x0 + photo.getWidth ( observer ) - 1;
    y1 = y0 + photo.getHeight ( observer ) - 1;

    findMinMax ();
    checkMinSize ();

    select = 1;
  }


  PhotoItem () {}


  /**
   * The twin shares the same Image object and observes the given component. select is not copied.
   */
  public DrawingItem twin ( Component component )
  {
    PhotoItem newItem = new PhotoItem ();

    newItem.x0 = x0;
    newItem.y0 = y0;
    newItem.x1 = x1;
    newItem.y1 = y1;
    newItem.photoName = photoName;
    newItem.directory = directory;
    newItem.photo = photo;
    newItem.observer = component;
    newItem.xMin = xMin;
    newItem.xMax = xMax;
    newItem.yMin = yMin;
    newItem.yMax = yMax;
    newItem.xScale = xScale;
    newItem.yScale = yScale;

    return newItem;
  }


  /**
   * Writes tag 24, then the sorted corners, the tile counts and the name. Corner order is lost, so
   * a reloaded box has x0 <= x1 and y0 <= y1.
   */
  public void save ( BinaryOutput out , Picture picture )
  {
    try
    {
      out.writeByte ( (byte) 24 );
      int[] a = new int[2];
      a[0] = xMin;
      a[1] = yMin;
      out.writePair ( a , false );
      a[0] = xMax;
      a[1] = yMax;
      out.writePair ( a , false );
      a[0] = xScale;
      a[1] = yScale;
      out.writePair ( a , false );
      out.writeString ( photoName );
    }

    catch ( Throwable t )
    {
      System.out.println ( "Output error." );
    }
  }


  /**
   * Skips items lying wholly outside the visible bounds. It then fits an aspect-correct w by h
   * area for the tile grid at the box's top-left and fills it with whole tiles. While a corner is
   * dragged (select above 1), tiles are only outlined and the image is not waited for.
   */
  public void draw ( Graphics g , Component component ,
                     Bounds visible )
  {
    int x;
    int y;
    int width;
    int height;

    if ( xMin > visible.x2 )
      return;
    if ( xMax < visible.x1 )
      return;
    if ( yMin > visible.y2 )
      return;
    if ( yMax < visible.y1 )
      return;

    if ( x0 < x1 )
    {
      x = x0;
      width = x1 - x0 + 1;
    }
    else
    {
      x = x1;
      width = x0 - x1 + 1;
    }

    if ( y0 < y1 )
    {
      y = y0;
      height = y1 - y0 + 1;
    }
    else
    {
      y = y1;
      height = y0 - y1 + 1;
    }

    int pWidth = photo.getWidth ( observer );
    int pHeight = photo.getHeight ( observer );

    if ( ( pHeight > 0 ) && ( pWidth > 0 ) &&
         ( width > 0 ) && ( height > 0 ) )
    {
      int w;  // width of scaled rectangle to draw
      int h;  // height of scaled rectangle to draw

      // Compares the box aspect per tile with the image aspect; the side that limits sets the
      // size. Example: box 300 by 100, image 100 by 100, xScale 3, yScale 1. Here 300/300 = 1 is
      // not above 1, so w = 300 and h = 300 * 1 * 1 / 3 + 0.5 = 100, giving three 100 by 100
      // tiles.
      if ( ( (float) ( width * yScale ) / ( height * xScale ) ) >
           ( (float) ( pWidth ) / ( pHeight ) ) )
      {
        h = height;
        w = (int) ( height * ( (float) ( pWidth ) / ( pHeight ) ) *
            xScale / yScale + 0.5 );
      }
      else
      {
        w = width;
        h = (int) ( width * ( (float) ( pHeight ) / ( pWidth ) ) *
            yScale / xScale + 0.5 );
      }

      // Integer division can leave a few pixels of w or h spare. The loops place only whole tiles,
      // so those pixels stay empty.
      int tileWidth = w / xScale;
      int tileHeight = h / yScale;

      g.setColor ( Picture.SelectColor );

      if ( ( tileWidth > 1 ) && ( tileHeight > 1 ) )
      {
        if ( select <= 1 )
        {
          // Blocks until the image, scaled to the tile size, is fully loaded, so each drawImage
          // paints a complete tile. A failed or interrupted wait is ignored and drawing goes
          // ahead.
          MediaTracker imageTracker = new MediaTracker ( component );
          imageTracker.addImage ( photo , 0 , tileWidth , tileHeight );

          try
          {
            imageTracker.waitForID ( 0 );
          }
          catch ( Throwable e ) {}
        }

        for ( int i = x ; ( i + tileWidth ) <= ( x + w ) ; i += tileWidth )
          for ( int j = y ; ( j + tileHeight ) <= ( y + h ) ; j += tileHeight )
            if ( select > 1 )
              g.drawRect ( i , j , tileWidth , tileHeight );
            else
              g.drawImage ( photo , i , j , tileWidth , tileHeight , component );
      }
    }

    // The outline covers the full box, and a 5 by 5 square is centred on each corner.
    if ( select != 0 )
    {
      g.setColor ( Picture.SelectColor );
      g.drawRect ( x , y , width , height );
      g.fillRect ( x0-2 , y0-2 , 5 , 5 );
      g.fillRect ( x0-2 , y1-2 , 5 , 5 );
      g.fillRect ( x1-2 , y0-2 , 5 , 5 );
      g.fillRect ( x1-2 , y1-2 , 5 , 5 );
    }

    // Corners may have changed without a findMinMax call, for example through transform.
    findMinMax ();
  }


  /**
   * Works like draw, but in view space. Each coordinate is multiplied by v2wX or v2wY, offset by
   * w2vX or w2vY and rounded, and the fit uses the scaled size. Mode 2 outlines the tiles without
   * waiting for the image. There is no culling and there are no handles.
   */
  public void drawScaled ( Graphics g , Component component ,
                           float v2wX , float v2wY ,
                           int w2vX , int w2vY , int mode )
  {
    int x;
    int y;
    int width;
    int height;

    if ( x0 < x1 )
    {
      x = x0;
      width = x1 - x0 + 1;
    }
    else
    {
      x = x1;
      width = x0 - x1 + 1;
    }

    if ( y0 < y1 )
    {
      y = y0;
      height = y1 - y0 + 1;
    }
    else
    {
      y = y1;
      height = y0 - y1 + 1;
    }

    x = (int) ( x * v2wX + w2vX + 0.5 );
    y = (int) ( y * v2wY + w2vY + 0.5 );
    int scaledWidth = (int) ( width * v2wX + 0.5 );
    int scaledHeight = (int) ( height * v2wY + 0.5 );

    int pWidth = photo.getWidth ( observer );
    int pHeight = photo.getHeight ( observer );

    if ( ( pHeight > 0 ) && ( pWidth > 0 ) &&
         ( width > 0 ) && ( height > 0 ) )
    {
      int w;  // width of scaled rectangle to draw
      int h;  // height of scaled rectangle to draw

      if ( ( (float) ( scaledWidth * yScale ) / ( scaledHeight * xScale ) ) >
           ( (float) ( pWidth ) / ( pHeight ) ) )
      {
        h = scaledHeight;
        w = (int) ( scaledHeight * ( (float) ( pWidth ) / ( pHeight ) ) *
            xScale / yScale + 0.5 );
      }
      else
      {
        w = scaledWidth;
        h = (int) ( scaledWidth * ( (float) ( pHeight ) / ( pWidth ) ) *
            yScale / xScale + 0.5 );
      }

      // width and height are reused from here on as the tile size.
      width = w / xScale;
      height = h / yScale;

      g.setColor ( Picture.SelectColor );

      if ( ( width > 1 ) && ( height > 1 ) )
      {
        if ( mode != 2 )
        {
          MediaTracker imageTracker = new MediaTracker ( component );
          imageTracker.addImage ( photo , 0 , width , height );

          try
          {
            imageTracker.waitForID ( 0 );
          }
          catch ( Throwable e ) {}
        }

        for ( int i = x ; ( i + width ) <= ( x + w ) ; i += width )
          for ( int j = y ; ( j + height ) <= ( y + h ) ; j += height )
            if ( mode == 2 )
              g.drawRect ( i , j , width , height );
            else
              g.drawImage ( photo , i , j , width , height , component );
      }
    }

    findMinMax ();
  }


  /**
   * Maps the min corner as drawScaled does and stores it in (x0, y0). The opposite corner is then
   * set from the rounded scaled size, so for non-negative sizes x0 < x1 and y0 < y1. xMin..yMax
   * keep their old values until findMinMax runs.
   */
  public void transform ( float v2wX , float v2wY ,
                          int w2vX , int w2vY )
  {
    int x;
    int y;
    int width;
    int height;

    if ( x0 < x1 )
    {
      x = x0;
      width = x1 - x0 + 1;
    }
    else
    {
      x = x1;
      width = x0 - x1 + 1;
    }

    if ( y0 < y1 )
    {
      y = y0;
      height = y1 - y0 + 1;
    }
    else
    {
      y = y1;
      height = y0 - y1 + 1;
    }

    x0 = (int) ( x * v2wX + w2vX + 0.5 );
    y0 = (int) ( y * v2wY + w2vY + 0.5 );

    width = (int) ( width * v2wX + 0.5 );
    height = (int) ( height * v2wY + 0.5 );

    x1 = x0 + width + 1;
    y1 = y0 + height + 1;
  }


  public void findMinMax ()
  {
    if ( x0 < x1 )
    {
      xMin = x0;
      xMax = x1;
    }
    else
    {
      xMin = x1;
      xMax = x0;
    }

    if ( y0 < y1 )
    {
      yMin = y0;
      yMax = y1;
    }
    else
    {
      yMin = y1;
      yMax = y0;
    }
  }


  /**
   * Applies draw's fit to the box itself. On each axis the smaller coordinate stays fixed and the
   * larger one moves. Example: box 250 by 100, image 100 by 100, xScale 2, yScale 1. Here 250/200
   * = 1.25 exceeds 1, so h = 100, w = 100 * 1 * 2 / 1 + 0.5 = 200, and the far x becomes the near
   * x plus 199. If the image size is unknown, the box is left as it is.
   */
  public void checkMinSize ()
  {
    int width;
    int height;
    if ( x0 < x1 )
      width = x1 - x0 + 1;
    else
      width = x0 - x1 + 1;

    if ( y0 < y1 )
      height = y1 - y0 + 1;
    else
      height = y0 - y1 + 1;

    int pWidth = photo.getWidth ( observer );
    int pHeight = photo.getHeight ( observer );

    if ( ( pHeight > 0 ) && ( pWidth > 0 ) &&
         ( width > 0 ) && ( height > 0 ) )
    {
      int w;  // width of scaled rectangle
      int h;  // height of scaled rectangle

      if ( ( (float) ( width * yScale ) / ( height * xScale ) ) >
           ( (float) ( pWidth ) / ( pHeight ) ) )
      {
        h = height;
        w = (int) ( height * ( (float) ( pWidth ) / ( pHeight ) ) *
            xScale / yScale + 0.5 );
      }
      else
      {
        w = width;
        h = (int) ( width * ( (float) ( pHeight ) / ( pWidth ) ) *
            yScale / xScale + 0.5 );
      }

      width = w;
      height = h;
    }

    if ( x0 < x1 )
      x1 = x0 + width - 1;
    else
      x0 = x1 + width - 1;

    if ( y0 < y1 )
      y1 = y0 + height - 1;
    else
      y0 = y1 + height - 1;

    findMinMax ();
  }


  // AWT key codes: 1004 up, 1005 down, 1006 left, 1007 right
  public void keyDown ( int keyCode , DrawCanvas component )
  {
    // Left and right change the tile count across and down and up the count down; a count is never
    // lowered below 1. The changed axis is first stretched to 2001 pixels from its min. Unless the
    // other axis needs more, checkMinSize then sizes this axis from the other one and the new
    // counts. A key that changes nothing returns without notifying the canvas.
    if ( keyCode == Event.LEFT )
      if ( xScale > 1 )
      {
        xScale--;
        x0 = xMin;
        x1 = xMin + 2000;
      }
      else
        return;

    else if ( keyCode == Event.RIGHT )
    {
      xScale++;
      x0 = xMin;
      x1 = xMin + 2000;
    }

    else if ( keyCode == Event.DOWN )
    {
      yScale++;
      y0 = yMin;
      y1 = y0 + 2000;
    }

    else if ( keyCode == Event.UP )
    {
      if ( yScale > 1 )
      {
        yScale--;
        y0 = yMin;
        y1 = yMin + 2000;
      }
      else
        return;
    }

    else
      return;

    checkMinSize ();
    component.changed ();
  }


  public void moveItem ( int xOffset , int yOffset )
  {
    x0 += xOffset;
    y0 += yOffset;
    x1 += xOffset;
    y1 += yOffset;

    findMinMax ();
  }


  /**
   * Handle codes come from selectHandle: 2 moves (x0,y0), 3 moves (x1,y0), 4 moves (x0,y1) and 5
   * moves (x1,y1). With select 0 or 1, no corner moves.
   */
  public void moveHandle ( int xOffset , int yOffset )
  {
    if ( ( select == 5 ) || ( select == 3 ) )
      x1 += xOffset;
    if ( ( select == 4 ) || ( select == 2 ) )
      x0 += xOffset;
    if ( ( select == 5 ) || ( select == 4 ) )
      y1 += yOffset;
    if ( ( select == 3 ) || ( select == 2 ) )
      y0 += yOffset;

    findMinMax ();
  }


  /**
   * A corner is hit when the point is within 4 pixels of it on both axes. Corners are tried in the
   * order of codes 2 to 5, so on a tiny box the first match wins.
   */
  public boolean selectHandle ( int x , int y )
  {
    if ( ( x - x0 < 5 ) && ( x0 - x < 5 ) &&
         ( y - y0 < 5 ) && ( y0 - y < 5 ) )
    {
      select = 2;

      return true;
    }

    if ( ( x - x1 < 5 ) && ( x1 - x < 5 ) &&
         ( y - y0 < 5 ) && ( y0 - y < 5 ) )
    {
      select = 3;

      return true;
    }

    if ( ( x - x0 < 5 ) && ( x0 - x < 5 ) &&
         ( y - y1 < 5 ) && ( y1 - y < 5 ) )
    {
      select = 4;

      return true;
    }

    if ( ( x - x1 < 5 ) && ( x1 - x < 5 ) &&
         ( y - y1 < 5 ) && ( y1 - y < 5 ) )
    {
      select = 5;

      return true;
    }

    return false;
  }


  /**
   * Uses the same 4-pixel test as selectHandle. Away from every corner, Picture.cursor is left
   * unchanged.
   */
  public void checkCursor ( DrawCanvas component , int x , int y )
  {
    if ( ( x - x0 < 5 ) && ( x0 - x < 5 ) &&
         ( y - y0 < 5 ) && ( y0 - y < 5 ) )
    {
      Picture.cursor = 13;
      return;
    }

    if ( ( x - x1 < 5 ) && ( x1 - x < 5 ) &&
         ( y - y0 < 5 ) && ( y0 - y < 5 ) )
    {
      Picture.cursor = 13;
      return;
    }

    if ( ( x - x0 < 5 ) && ( x0 - x < 5 ) &&
         ( y - y1 < 5 ) && ( y1 - y < 5 ) )
    {
      Picture.cursor = 13;
      return;
    }

    if ( ( x - x1 < 5 ) && ( x1 - x < 5 ) &&
         ( y - y1 < 5 ) && ( y1 - y < 5 ) )
    {
      Picture.cursor = 13;
      return;
    }
  }


  public boolean selectItem ( int x , int y )
  {
    findMinMax ();

    if ((x >= xMin) && (x <= xMax) && (y >= yMin) && (y <= yMax))
    {
      select = 1;

      return true;
    }

    return false;
  }


  /**
   * Selects only when the item lies wholly inside the rectangle. The rectangle's smaller corner
   * must come first; a reversed rectangle never encloses anything.
   */
  public boolean selectRectangle ( int xRect0 , int yRect0 ,
                                   int xRect1 , int yRect1 )
  {
    findMinMax ();

    if ((xRect0 <= xMin) && (xRect1 >= xMax) &&
        (yRect0 <= yMin) && (yRect1 >= yMax))
    {
      select = 1;

      return true;
    }

    return false;
  }


  /**
   * Opposite box corners in no particular order; findMinMax sorts them into xMin..yMax.
   */
  int x0;
  int y0;
  int x1;
  int y1;

  /**
   * Tile counts across and down. The fits in draw, drawScaled and checkMinSize divide by them, and
   * keyDown never lowers them below 1.
   */
  int xScale;
  int yScale;

  String photoName;
  Image photo;

  /**
   * Image observer for getWidth and getHeight. twin replaces it with the component it is given.
   */
  Component observer;

  String directory;

} // class PhotoItem
