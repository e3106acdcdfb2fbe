/*
 * Turns mouse events on an Outliner into node selection, rubber-band (marquee) selection and
 * drag-and-drop of selected nodes. mouseDown looks up the node under the pointer through the
 * outliner's painter: a double click is delivered as an OutlinerSelectionEvent, a hit node gets
 * the click and may arm a drag, and a miss starts a marquee. mouseDrag then grows the marquee or
 * moves a drag image, and mouseUp finishes whichever gesture is active. Both gestures draw in XOR
 * mode, so drawing the same shape twice erases it, and they share endPoint as the last drawn
 * position.
 */
package com.sun.jpro.kfc.beans.outliner;

import com.sun.jpro.kfc.beans.shared.MouseController;

import java.awt.Adjustable;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public
class OutlinerController implements MouseController
{
  					  // Identification

    private static final String sccs_id =
      "@(#)OutlinerController.java 1.3 96/10/10 SMI";

  					  // Constructors

  public OutlinerController ( Outliner outliner )
  {
    // Toggle selection defaults to on, which through the other constructor turns dragging off.
    this(outliner,true);
  }

  public OutlinerController ( Outliner outliner,
                              boolean toggleSelect )
  {
    this.outliner = outliner;
    outliner.setController(this);

    marqueeingAllowed = true;
    marqueeing = false;
    allowToggleSelect = toggleSelect;
    // Toggle selection and dragging start out opposite, so toggle mode means no drag;
    // setDraggingAllowed can change this later.
    draggingAllowed = !allowToggleSelect;
    dragging = false;
  }

  					  // Accessing

  protected Outliner getOutliner()
  {
    return outliner;
  }

  public boolean isMarqueeingAllowed ()
  {
    return marqueeingAllowed;
  }

  /**
   * Returns false only when an already selected node is deselected; every other path leaves the
   * node selected and returns true.
   */
  public boolean select ( Event e,
                          OutlinerNode node )
  {
    Selector selector = getOutliner().getSelector();

    // While a marquee is active, the node is added to the selection without clearing the others
    // and without arming a drag.
    if (marqueeing) {
      selector.select(node);
      return true;
    }

    if (node.isSelected()) {
        // node is already selected

      if (allowToggleSelect ||
           !isMarqueeingAllowed() ||
           e.controlDown()) {
          selector.deselect(node);
          return false;
      } else {
          startDrag = draggingAllowed;
      }
    } else {
        // node is not selected
      if (allowToggleSelect || e.controlDown()) {
      } else {
        selector.deselectAll();
      }
      selector.select(node);
    }
    return true;
  }

  					  // Enabling

  public void setMarqueeingAllowed ( boolean val )
  {
    marqueeingAllowed = val;
  }

  public boolean isDraggingAllowed()
  {
    return draggingAllowed;
  }

  public void setDraggingAllowed(boolean val)
  {
    draggingAllowed = val;
  }


					  // Mouse Handling

  public void repaintReceived()
  {
    // A drag armed by mouseDown only becomes active at the next repaint notification, so doDrag
    // ignores motion until a repaint has happened.
    if ( needToDrag ) {
      needToDrag = false;
      startDrag = true;
    }
  }

  public boolean mouseDown ( Event event, int x, int y )
  {
    // Double clicks skip selection, dragging and marqueeing entirely.
    if ( event.clickCount == 2 ) {
      return handleDoubleClick(event,x,y);
    }

    OutlinerNode node = getOutliner().getPainter().nodeAt(x,y);

      // *** Single Click ***

    if ( node != null ) {
        // Node hit

      needToDrag = draggingAllowed;

      // The node handles the click before beginDrag, so a folder's expand toggle or selection runs
      // first.
      node.mouseDown(event,x,y);

      if ( draggingAllowed ) {
        beginDrag(event,new Point(x,y),node);
      } /* if */
    } else if ( marqueeingAllowed ) {
        // Node not hit

      beginMarquee(event,new Point(x,y));
    } /* if */

    // Reports the event as handled only when a node was hit, even though a miss may have started a
    // marquee.
    if ( node == null ) {
      return false;
    } else {
      return true;
    } /* if */
  }

  public boolean mouseUp ( Event event, int x, int y )
  {
    // Marquee is checked before drag; if neither gesture is active, the event is left unhandled.
    if ( marqueeing ) {
      endMarquee(event,new Point(x,y));
    } else if ( dragging ) {
      endDrag(event,new Point(x,y));
    } else {
      return false;
    } /* if */

    return true;
  }

  public boolean mouseDrag ( Event event, int x, int y )
  {
    Point pt = new Point(x,y);

    if ( marqueeing ) {
      doMarquee(pt);
    } else if ( startDrag ) {
      doDrag(pt);
    } else {
      return false;
    } /* if */

    return true;
  }


					  // Marqueeing

  public void drawMarquee()
  {
    Graphics g = outliner.getImageGraphics2();
    // With XOR against the background, redrawing the same rectangle restores the pixels beneath
    // it.
    g.setXORMode(outliner.getViewportBackground());

    // drawRect() needs a non-negative width and height, so the
    // rectangle is always drawn from its upper left corner.

    if ( startPoint.x < endPoint.x ) {
      // Example: start (50,40) and end (10,90) take the outer else and inner if branch, giving
      // drawRect(10,40,40,50).
      if ( startPoint.y < endPoint.y ) {
	g.drawRect(startPoint.x,startPoint.y,endPoint.x-startPoint.x,
	  endPoint.y-startPoint.y);
      } else {
	g.drawRect(startPoint.x,endPoint.y,endPoint.x-startPoint.x,
	  startPoint.y-endPoint.y);
      }
    } else {
      if ( startPoint.y < endPoint.y ) {
	g.drawRect(endPoint.x,startPoint.y,startPoint.x-endPoint.x,
	  endPoint.y-startPoint.y);
      } else {
	g.drawRect(endPoint.x,endPoint.y,startPoint.x-endPoint.x,
	  startPoint.y-endPoint.y);
      }
    }

    g.setPaintMode();
  }

  public void beginMarquee ( Event e, Point pt )
  {
    marqueeing = true;
    // Start and end share one Point, so the first rectangle drawn has zero size.
    startPoint = endPoint = pt;

    drawMarquee();
  }

  public void doMarquee ( Point pt )
  {
    // The first call erases the rectangle drawn at the old endPoint; the second draws the new one.
    drawMarquee();
    endPoint = pt;
    drawMarquee();
  }

  public void endMarquee ( Event e, Point pt )
  {
    int x = pt.x, y = pt.y;
    int top, left, right, bottom;

    // Erases the last rectangle drawn before the selection is computed.
    drawMarquee();
    endPoint = pt;

    // Normalises the two corners to top-left and bottom-right; for example, start (80,20) and pt
    // (30,60) take the third branch, giving Rectangle(30,20,50,40).
    if ( startPoint.x < x && startPoint.y < y ) {
      top = startPoint.y; left = startPoint.x; bottom = y; right = x;
    } else if ( startPoint.x < x && startPoint.y > y ) {
      top = y; left = startPoint.x; bottom = startPoint.y; right = x;
    } else if ( startPoint.x > x && startPoint.y < y ) {
      top = startPoint.y; left = x; bottom = y; right = startPoint.x;
    } else {
      top = y; left = x; bottom = startPoint.y; right = startPoint.x;
    } /* if */

    Rectangle rect = new Rectangle(left,top,right-left,bottom-top);
    handleMarquee(e,rect);

      // Must repaint!
    outliner.repaint();
    // marqueeing is cleared only after the selection has been made and a repaint requested.
    marqueeing = false;
  }

  public boolean handleMarquee ( Event event, Rectangle rect )
  {
    // The marquee replaces the selection with the nodes the painter reports as intersecting; if
    // none are reported, nothing stays selected.
    Vector nodes = getOutliner().getPainter().intersectingNodes(rect);
    Enumeration e = nodes.elements();
    Selector selector = getOutliner().getSelector();
    selector.deselectAll();
    while ( e.hasMoreElements() ) {
      OutlinerNode node = (OutlinerNode)e.nextElement();
      selector.select(node);
    } /* while */
      return true;
  }


					  // Dragging

  public void beginDrag ( Event e, Point pt, OutlinerNode node )
  {
    // Captures the node's image and its size for the drag image; firstDrag records that no drag
    // image has been drawn yet, so there is nothing to erase.
    draggedNode = node;
    dragImage = draggedNode.getImage();
    dragImageWidth = dragImage.getWidth(outliner);
    dragImageHeight = dragImage.getHeight(outliner);
    firstDrag = true;
    endPoint = pt;
  }

  public void doDrag ( Point pt )
  {
      // Does nothing until a drag has been armed.
      if ( !startDrag )
        return;
    dragging = true;

    OutlinerNode node = getOutliner().getPainter().nodeAt(pt.x,pt.y);

    Graphics g = outliner.getImageGraphics2();

    // Clears the highlight on the previous drop target once the pointer leaves it; this runs
    // before XOR mode is set.
    if(lastDroppableNode != null && lastDroppableNode != node) {
      lastDroppableNode.removeDroppableFeedback(g);
      lastDroppableNode = null;
    }
    g.setXORMode(outliner.getViewportBackground());

    // Erases the previous drag image by XOR-redrawing it at the old endPoint.
    if(!firstDrag) {
      drawDrag(endPoint);
    }
    firstDrag = false;
    endPoint = pt;

    drawDrag(endPoint);

    // Scrolling Stuff
    Point scrollPos = outliner.getScrollPosition();
    // Auto-scrolls 20 pixels when the pointer is above the view, clamped at 0; for example, scroll
    // y 15 gives max(-5,0)=0. firstDrag is reset because the repaint wipes the drag image, so
    // there is nothing to erase next time.
    if (pt.y < scrollPos.y) {
	int newValue = Math.max((scrollPos.y-20), 0);
	outliner.setScrollPosition(scrollPos.x, newValue);
	firstDrag = true;
	outliner.repaint();
    }
    // Below the visible area, it scrolls down 20 pixels, clamped to the vertical adjustable's
    // maximum.
    if (pt.y > (scrollPos.y + getOutliner().getSize().height)) {
	int newValue = (scrollPos.y + 20);
	Adjustable adjustable = outliner.getVAdjustable();
	newValue = Math.min(adjustable.getMaximum(), newValue);
	outliner.setScrollPosition(scrollPos.x, newValue);
	firstDrag = true;
	getOutliner().repaint();
    }
    g.setPaintMode();

    // Highlights a new target only when none is highlighted and the node accepts a drop; together
    // with the check above, a target stays highlighted while the pointer remains on it.
    if(lastDroppableNode == null && node != null && node.accepts()) {
      node.showDroppableFeedback(g);
      lastDroppableNode = node;
    }
  }

  public void endDrag ( Event e, Point pt )
  {
    // Erases the final drag image before the drop is handled.
    drawDrag(endPoint);

    handleDrag();

    dragging = false;
    // Clearing startDrag makes later mouseDrag calls do nothing until a drag is armed again.
    startDrag = false;

    outliner.repaint();
  }

  public void drawDrag ( Point pt )
  {
    Graphics g = outliner.getImageGraphics2();
    g.setXORMode(outliner.getViewportBackground());
    g.drawImage(dragImage,pt.x,pt.y,getOutliner());
    g.setPaintMode();
  }

  public boolean handleDrag ()
  {
    // The drop goes to the highlighted target with drag type 0; with no target, only the drag
    // state is cleared.
    if(lastDroppableNode != null) {
      lastDroppableNode.removeDroppableFeedback(outliner.getImageGraphics2());
      lastDroppableNode.handleDrag(0);
    }
    dragImage = null;
    draggedNode = null;
    lastDroppableNode = null;
    return true;
  }

  public boolean handleDoubleClick(Event event, int x, int y)
  {
    OutlinerNode node = getOutliner().getPainter().nodeAt(x,y);

    // A double click that misses every node is left unhandled.
    if(node == null) {
      return false;
    }
    getOutliner().deliverEvent(new OutlinerSelectionEvent(
      node,event,3));

    return true;
  }

					  // Members

  private Outliner outliner;
  /**
   * The drop target currently showing feedback, or null.
   */
  private OutlinerNode lastDroppableNode;
  private boolean marqueeingAllowed,draggingAllowed;

  private OutlinerNode draggedNode;
  private Image dragImage;
  private int dragImageHeight,dragImageWidth;
  private boolean allowToggleSelect;
  /**
   * marqueeing and dragging mark the gesture in progress, needToDrag and startDrag arm a drag, and
   * firstDrag says whether a drag image is on screen.
   */
  private boolean marqueeing,dragging,needToDrag,startDrag,firstDrag;
  private Point startPoint,endPoint;

}
