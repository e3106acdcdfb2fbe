import com.galvefen.montage.Painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/**
*  The SphereP class simulates a three dimensional sphere, shaded to convey depth.
*/
public class SphereP implements Painter {

  Image img;
  int cachedWidth;
  int cachedHeight;
  Color cachedInteriorColor;
  int[] colors;

  /**
  *  Paint the sphere using the methods found in the Graphics argument.  The interiorColor attribute is used for the center
  *  of the sphere.  This color is faded as it approaches the edge.  The border color is only used for the circle outline.
  *  @param g the Graphics context to draw with.
  *  @param x the x coordinate of the Component's upper-left corner.
  *  @param y the y coordinate of the Component's upper-left corner.
  *  @param width the horizontal size of the Component in pixels.
  *  @param height the vertical size of the Component in pixels.
  *  @param interiorColor the interior color of the Component object.
  *  @param borderColor the border color of the Component object.
  *  @param isPressed whether or not the button the Component is being drawn on is in the down position.
  *  @param isFocused whether or not the button the Component is being drawn on has focus.
  *  @param c the Component object being painted.  This can be used as an ImageObserver for drawing images.
  *  @param reshaped an integer representing the reshaped state of the Component.
  */
  public void paint(Graphics g, int x, int y, int width, int height, Color interiorColor, Color borderColor, boolean isPressed, boolean isFocused, Component c, int reshaped ) {
    int i;
    // 2: only draw the circle outline
    if ( reshaped == 2 ) {
      g.setColor( borderColor );
      if ( width > height ) {
        int w = height;
        int l = (width - w)/2;
        int t = y;
        g.drawOval( x+l, t, w, w );
      } else {
        int w = width;
        int l = x;
        int t = y+(height-w)/2;
        g.drawOval( l, t, w, w );
      } 
      return;
    }
    // Below 5 pixels the radius (side-4)/2 would be 0 or less, so nothing is drawn.
    if ( (width < 5) || (height < 5) ) {
      return;
    }
    // The palette is rebuilt only when the colour changes. Clearing img forces the pixels to be
    // rebuilt with it.
    if ( (cachedInteriorColor == null) || (cachedInteriorColor.getRGB() != interiorColor.getRGB()) ) {
      int r = interiorColor.getRed();
      int gr = interiorColor.getGreen();
      int b = interiorColor.getBlue();
      // Indexes 0-255 are opaque black and 256-511 fade from black to the interior colour. For
      // i=128 and red 255, the red channel is 128. Negative shades fall into the black half.
      colors = new int[256 + 256];
      for ( i = 0; i < 256; i++ ) {
        colors[i] = 0xff000000;
        colors[i+256] = 0xff000000 | (( ((i*r)/255) << 16 ) | ( ((i*gr)/255) << 8 ) | ((i*b)/255));
      }
      img = null;
    }
    if ( (img == null) || (width != cachedWidth) || (height != cachedHeight) ) {
      int[] p = new int[width*height];
      // The radius is half the smaller side minus a 2-pixel margin. For 104x104 that gives w=h=50
      // and r2=2500.
      int w = (width-4)/2;
      int h = (height-4)/2;
      int hw = width/2;
      int hh = height/2;
      double f;
      int r2;
      if ( w < h ) {
        r2 = w*w;
        // On a sphere of radius r, the largest ±x±y+z is r*sqrt(3). Dividing by f therefore maps
        // the shade into -255..255, which stays inside colors.
        f = w*Math.sqrt(3.0)/255.0;
      } else {
        r2 = h*h;
        f = h*Math.sqrt(3.0)/255.0;
      }
      // Each (x2,y2) with x2<=y2 fills the eight mirrored pixels around the centre, each shaded
      // with its own sign combination.
      for ( int y2 = 0; y2 <= h; y2++ ) {
        int y2Y2 = y2*y2;
        int idx0 = hw + ((hh+y2)*width);
        int idx1 = idx0;
        int idx2 = hw + ((hh-y2)*width);
        int idx3 = idx2;
        int idx4 = hw + (hh*width) + y2;
        int idx5 = hw + (hh*width) - y2;
        int idx6 = idx4;
        int idx7 = idx5;
        for ( int x2 = 0; x2 <= y2; x2++ ) {
          double z;
          if ( ((x2*x2)+y2Y2) <= r2 ) {
            z = Math.sqrt( r2-( (x2*x2)+y2Y2 ) );
            p[idx0] = colors[256+(int)((x2-y2+z)/f)];
            idx0++;
            p[idx1] = colors[256+(int)((-x2-y2+z)/f)];
            idx1--;
            p[idx2] = colors[256+(int)((x2+y2+z)/f)];
            idx2++;
            p[idx3] = colors[256+(int)((y2-x2+z)/f)];
            idx3--;
            p[idx4] = colors[256+(int)((y2-x2+z)/f)];
            idx4 += width;
            p[idx5] = colors[256+(int)((-y2-x2+z)/f)];
            idx5 += width;
            p[idx6] = colors[256+(int)((y2+x2+z)/f)];
            idx6 -= width;
            p[idx7] = colors[256+(int)((x2-y2+z)/f)];
            idx7 -= width;
          }
        }
      }
      // Pixels outside the circle stay 0, which is transparent in the default ARGB model.
      img = c.createImage( new MemoryImageSource( width, height, p, 0, width ) );
      cachedWidth = width;
      cachedHeight = height;
      cachedInteriorColor = interiorColor;
    }
    // The cached image is drawn on every call. It is rebuilt only when the size or colour has
    // changed.
    g.drawImage( img, x, y, c );
  }

}
