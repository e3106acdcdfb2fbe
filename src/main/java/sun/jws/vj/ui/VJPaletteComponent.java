/*
 * Shows one palette entry as a 32x32 bevelled cell with an icon, built either from a catalog item
 * or from a plain image name. The icon is loaded on first paint and cached, and icons larger than
 * 24 pixels are shrunk. A mouse press toggles the selection and reports it to the owning tab view.
 * Entering and leaving the cell shows and clears a tooltip through that view. Only presses inside
 * the inscribed circle count as hits.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A single selectable entry on a palette tab.
 */
class VJPaletteComponent extends Component {
/**
 * Shared by every instance and returned as is from getPreferredSize and getMinimumSize, so each
 * entry asks for a 32x32 cell.
 */
static final Dimension dimension = new Dimension(32, 32);

    /**
     * Null for entries built from an image name, which makes getTooltip, getShortHelp and
     * instantiate return null and makes paint skip the inner frame.
     */
    VJCatalogItem item;  // Some Catalog Item...
    VJPaletteTabbedView tabView; // Owning tabbed view
    String imageName; // For Java Beans that don't
    // support Bean Descriptor
    // and so won't have any tooltip
    transient Image image; // Icon/Image of the component
    boolean selected; // Is the component selected?
    boolean stickySelection;  // Is the selection sticky?
    
    /** 
     * Construct a Palette Component
     */
     VJPaletteComponent(VJCatalogItem item, VJPaletteTabbedView tabView) {
         this.item = item;
         this.tabView = tabView;
         // Enabling mouse events makes AWT deliver presses and enter/exit events to
         // processMouseEvent even when no MouseListener is registered.
         enableEvents(AWTEvent.MOUSE_EVENT_MASK);
     }
     
    /** 
     * Construct a dummy Palette Component a plain image .. For bean 
     * that doesn't provide a BeanDescriptor
     */
     VJPaletteComponent(String   imageName, VJPaletteTabbedView tabView) {
         this.imageName = imageName;
         this.tabView = tabView;
         enableEvents(AWTEvent.MOUSE_EVENT_MASK);
     }
     
     /** 
      * Grab the component's image, scaled down to 24x24 if larger
      */
     Image getImage()
     {
        // The item branch runs only while no image is cached, so setInfo and getMediumImage are
        // not repeated on every paint once an image has been obtained.
        if (item != null && image == null)
        {
            item.setInfo();
            image = item.getMediumImage();
        }
        else if (image == null && imageName != null)
        {
            
            image = VJResourceLocator.loadImage(imageName);
        }
        // getWidth and getHeight return -1 while the size is still unknown, and then no scaling
        // happens. Scaling ignores aspect ratio: a 48x16 icon becomes 24x24. It is loaded
        // synchronously so its size is known at once, and the cached 24x24 copy is not scaled
        // again on later calls.
        if (image != null && (image.getWidth(this) > 24 ||
                              image.getHeight(this) > 24))
        {
            image = image.getScaledInstance(24, 24, Image.SCALE_DEFAULT);
            image = VJResourceLocator.loadImageSynchronously(image);
        }
        return image;
     }
     
     /** 
      * Is the Sticky Property turned ON
      */
      boolean isStickySelection()
      {
          return stickySelection;
      }
     
     /** 
      * Set the Sticky Property of the VJPaletteComponent
      */
     void setStickySelection(boolean val)
     {
        stickySelection = val;
     }
     
     /** 
      * Is the VJPaletteComponent Selected?
      */
      boolean isSelected()
      {
          return selected;
      }
      
     /** 
      * Set the VJPaletteComponent as selected 
      */
      void setSelected(boolean val)
      {
        if (val != selected)
        {
            selected = val;
            // Repaints only on a real change, which flips the bevel between raised and pressed.
            repaint();
        }
      }

    /** 
     * What is the underlying associated Catalog Item
     */
      VJCatalogItem getCatalogItem()
      {
        return item;
      }
     /** 
      * What is the tooltip for this component...
      */
      String getTooltip()
      {
          if (item == null)
              return null;
              
          return item.getTooltip();
     }
     
     /** 
      * What is the short help for this component...
      */
      String getShortHelp()
      {
          if (item == null)
              return null;
              
          return item.getShortHelp();
     }
     
       /**
        * Gets the location of this component in the form of a 
        * point specifying the component's top-left corner on screen.
        */
    public Point getLocationOnScreen()
    {
        Container parent = getParent();

        // A lightweight parent gives (0,0). Otherwise the result is the parent's screen position
        // plus this entry's location in it: a parent at (200,100) and an entry at (36,4) give
        // (236,104).
        if (parent != null && parent.isLightweight()) {
            VJPaletteTabbedView.Debug("Hmm.. Palette Components are not in a Panel!!!");
            return( new Point(0,0));
        } else {
            try {
                Point pt = parent.getLocationOnScreen();
                Point pt1 = getLocation();
                
                pt.x += pt1.x;
                pt.y += pt1.y;

                return pt;
            } catch (Exception e) {
                return(new Point(0,0));
            }
        }
    }
        /**
         * Returns the location for showing tooltips for this.
         * The approximate location is the middle bottom of the component.
         */
         Point getTooltipLocation()
         {
            // Example: an entry at screen (236,104) with size 32x32 gives (252,146), which is half
            // the width across and 10 pixels below the bottom edge.
            Dimension size = getSize();
            Point pt = getLocationOnScreen();
            pt.x += size.width / 2;
            pt.y += size.height + 10;
            
            return pt;
         }
     
     /**
      * Instantiate the catalog Item
      */
      VJComponent instantiate() {
        if (item != null)
            return item.instantiate();
        else
            return null;
      }
      
      /**
       * What would be the color of the top and left edges of
       * the component.
       */
      private Color getNWColor() {
          if (selected)
              return Color.black;
          else
              return Color.white;
      }
      
      /**
       * What would be the color of the bottom and right edges of
       * the component.
       */
      private Color getSEColor() {
          if (selected)
              return Color.white;
          else
              return Color.black;
      }
      
    public void paint(Graphics g) {
        // Get the image
        getImage();
        Color nw, se;
        
        // Swapping the two colours when selected makes the border look pressed in; unselected, it
        // looks raised.
        nw = getNWColor(); se = getSEColor();
        
        VJPaletteTabbedView.Debug("SE: " + se + " NW: " + nw);
        
        Color origColor = g.getColor();
        g.setColor(nw);
        
        Rectangle rectangle = getBounds();
        
        // getBounds is in the parent's coordinates, but this Graphics is relative to the
        // component, so the origin is reset to 0,0 while the width and height are kept.
        rectangle.x = rectangle.y = 0;

        VJPaletteTabbedView.Debug("Rectangle: " + rectangle);
      
        // Two lines on each edge give a border two pixels thick. For a 32x32 cell the top edge
        // runs (0,0)-(31,0) and (1,1)-(30,1).
        g.drawLine(rectangle.x, rectangle.y, 
                   rectangle.x + rectangle.width - 1, rectangle.y);
        g.drawLine(rectangle.x + 1, rectangle.y + 1, 
                   rectangle.x + 1 + rectangle.width - 3, rectangle.y +1);
        g.drawLine(rectangle.x, rectangle.y,
                   rectangle.x, rectangle.y + rectangle.height - 1);
        g.drawLine(rectangle.x + 1, rectangle.y + 1,
                   rectangle.x + 1, rectangle.y + 1 + rectangle.height - 3);
                                      
      g.setColor(se);
      g.drawLine(rectangle.x, rectangle.y + rectangle.height - 1,
                 rectangle.x + rectangle.width - 1, 
                 rectangle.y + rectangle.height - 1);
      g.drawLine(rectangle.x + 1, rectangle.y + 1 + rectangle.height - 3,
                 rectangle.x + 1 + rectangle.width - 3, 
                 rectangle.y + 1 + rectangle.height - 3);
      g.drawLine(rectangle.x + rectangle.width - 1, rectangle.y,
                 rectangle.x + rectangle.width - 1, 
                 rectangle.y + rectangle.height - 1);
      g.drawLine(rectangle.x + 1 + rectangle.width - 3, rectangle.y + 1,
                 rectangle.x + 1 + rectangle.width - 3,
                 rectangle.y + 1 + rectangle.height - 3);
      
      // Catalog items that are UI components get an extra inner frame three pixels in, dark at the
      // top-left and light at the bottom-right.
      if (item != null && item.isAUIComponent()) {
        g.setColor(Color.black);
        g.drawLine(rectangle.x + 3, rectangle.y + 3,
                 rectangle.x + 3,
                 rectangle.y + rectangle.height - 5);
        g.drawLine(rectangle.x + 3, rectangle.y + 3,
                 rectangle.x + rectangle.width - 5,
                 rectangle.y + 3);
        g.setColor(Color.white);
        g.drawLine(rectangle.x + 4, rectangle.y + rectangle.height - 5,
                 rectangle.x + rectangle.width - 5,
                 rectangle.height - 5);
        g.drawLine(rectangle.x + rectangle.width - 5, rectangle.y + 4,
                 rectangle.x + rectangle.width - 5,
                 rectangle.y + rectangle.height - 5);        
      }

      // The caller's colour is restored before the image is drawn.
      g.setColor(origColor);
      
      if (image != null) { 
        int x = rectangle.x + 2, y = rectangle.y + 2;
        int w = image.getWidth(this);
        int h = image.getHeight(this);
        // The image area is the inside of the two-pixel border, and a smaller image is centred in
        // it. For a 32x32 cell and a 24x24 icon the area is 28x28 and the offset is (28-24)/2 = 2,
        // so the icon is drawn at (4,4).
        int imageWidth = rectangle.width - 4;
        int imageHeight = rectangle.height - 4;
        
        int t;
        if (w < imageWidth) {
            t = (imageWidth - w) / 2;
            x += t;
        } 
        if (h < imageHeight) {
            t = (imageHeight - h) / 2;
            y += t;
        }
        
        g.setClip(x, y, imageWidth, imageHeight);
        g.drawImage(image, x, y, this);
      }
    }
    
    public Dimension getPreferredSize() {
        return dimension;
    }
    
    public Dimension getMinimumSize() {
        return dimension;
    }
    
    public boolean contains(int x, int y) {
        // A hit must lie within a circle of radius half the width, centred in the cell. For 32x32,
        // mx = my = 16: the corner (0,0) gives 256+256 = 512 > 256, a miss, while (16,2) gives
        // 0+196 = 196, a hit.
        int mx = getSize().width / 2, my = getSize().height / 2;
        if ((mx - x) * (mx - x) + (my - y) * (my - y) > mx * mx)
            return false;
        else
            return true;
    }

    /**
     * Each press toggles selection and tells the tab view through componentSelected or
     * componentDeselected to match the new state.
     */
    void handleMousePress() {
        if (selected == false) {
            setSelected(true);

            tabView.componentSelected(this);
        } else {
            setSelected(false);

            tabView.componentDeselected(this);
        }
        repaint();
    }
    
    void showTooltip() {
        tabView.showTooltip(getTooltipLocation(), 
                            getShortHelp(), 
                            getTooltip());
    }
    
    void clearTooltip() {
        tabView.clearTooltip();
    }


    /**
     * A release is only logged, entering shows the tooltip and exiting clears it. The super call
     * at the end passes the event on to any registered MouseListeners.
     */
    public void processMouseEvent(MouseEvent e) {
            switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                VJPaletteTabbedView.Debug("Mouse Pressed");
                handleMousePress();
                break;
            case MouseEvent.MOUSE_RELEASED:
                VJPaletteTabbedView.Debug("Mouse Released");
                break;
            case MouseEvent.MOUSE_ENTERED:
                VJPaletteTabbedView.Debug("Mouse Entered");
                showTooltip();
                break;
            case MouseEvent.MOUSE_EXITED:
                VJPaletteTabbedView.Debug("Mouse Exited");
                clearTooltip();
                break;
            }
            
            super.processMouseEvent(e);
    }

    public String toString() {
        Rectangle rectangle = getBounds();
        return new StringBuffer().append(rectangle.toString()).
                                  append(" Selected: ").
                                  append(isSelected()).
                                  append("\nItem: ").append(item).
                   toString();
    }
}
