package sun.jws.html;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import sun.jws.awt.ScrollReceiver;
import sun.jws.util.StopWatch;

/**
 * Mid-level Paragraph view that handles scrolling and scroll bars.
 */
abstract class ColumnView extends Paragraph implements ScrollReceiver, DocumentWindowObserver {

    /**
     * Line step for vertical scrolling, in pixels. Used by the up and down line operations and
     * passed to the scroller as its vertical line increment.
     */
    static final int VERTICAL_JUMP = 14;
    /**
     * Line step for horizontal scrolling, in pixels. Used by the left and right line operations
     * and passed to the scroller as its horizontal line increment.
     */
    static final int HORIZONTAL_JUMP = 9;

    /**
     * Reference to a scroller for this document.  Any changes to the
     * view port and scrolling should be reported to the scroller.
     */
    protected DocumentWindow scroller = null;

    /**
     * Reference to this document's window.
     */
    protected Container window = null;

    /**
     * layout() sets this to height + 1 so that no paragraph is drawn during layout.
     */
    protected int drawAfterY;

    /**
     * The layout manager we are driven by
     */
    GeometryManager geometry = null;

    /**
     * Visible part of the column in document coordinates. x and y are the scroll offsets, and
     * width and height are the window size. Subtract x and y to get window coordinates.
     */
    Rectangle viewarea = null;

    /**
     * Last size reported to the scroller. updateSize() compares against it so that unchanged sizes
     * are not re-sent.
     */
    int columnWidth;
    int columnHeight;

    int leftMargin;
    int rightMargin;

    public StopWatch debugMinWidthTimer = new StopWatch("  getMinimumWidth()");
    public long debugPrefWidthStartTime, debugPrefWidthEndTime;
    public long debugMinHForWStartTime,  debugMinHForWEndTime;
    public ColumnView() {
        init();
    }
    public ColumnView(Tag t) {
        super(t);
        init();
    }

    private void init() {
        viewarea = new Rectangle();
    }

    public void deleteSelf() {
        scroller = null;
        window = null;
        geometry = null;
        viewarea = null;

        super.deleteSelf();
    }


    protected void setWindows(DocumentWindow sw, Container dw) {
        // Lock order is the tag's lock, then this view's lock. scrollActionInternal takes them in
        // the same order; keep it that way in any new code that needs both.
        Object tagSynchObj = (tag!=null) ? tag.getSynchObj() : getSynchObj();
        synchronized(tagSynchObj) {
            synchronized(getSynchObj()) {
                // Detach from the old scroller before replacing it so it stops sending
                // notifications to this view.
                if (scroller != null) {
                    scroller.removeObserver(this);
                }
                scroller = sw;
                window   = dw;
                // geometry must already be set, or this throws.
                geometry.setContainer(dw);
                if (scroller != null) {
                    scroller.setReceiver(this);
                    // A new scroller starts with the column's current size.
                    scroller.sizeChange(columnWidth, columnHeight);
                    scroller.addObserver(this);

                    scroller.setLineIncrement(HORIZONTAL_JUMP, VERTICAL_JUMP);
                }
                if (window != null) {
                    Dimension d = window.size();
                    viewarea.width  = d.width;
                    viewarea.height = d.height ;
                    if (scroller != null) {
                        // The page step is 10 less than the window, matching the screen
                        // operations, which scroll by viewarea.height - 10.
                        scroller.setPageIncrement(d.width - 10, d.height -10);
                    }
                }
                // Broadcast even when the window is null, so listeners also learn of a detach.
                broadcastEvent("new.window", dw);

                if (dw != null) {
                    invalidate();
                    draw(100);
                }

            }
        }
    }

    public int setLeftMargin(int width) {
        int old = leftMargin;
        leftMargin = width;
        invalidate();
        return old;
    }

    public int setRightMargin(int width) {
        int old = rightMargin;
        rightMargin = width;
        invalidate();
        return old;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getPanelWidth() {
        // This local hides the field; the width comes from the geometry manager, not from the last
        // reported size.
        int columnWidth = getWidth(0,0);
        return columnWidth - getLeftMargin() - getRightMargin();
    }

    public int getPanelHeight() {
        int columnHeight = getHeight(0,0);
        return columnHeight - getTopMargin() - getBottomMargin();
    }

    public int getDocumentY() {
        return viewarea.y;
    }

    public Component getWindow() {
        return window;
    }
    /**
     * Walks up the parents to the enclosing Frame. Returns null if there is no window or no Frame
     * ancestor.
     */
    public Frame getFrame() {
        for (Component c = window; c != null; c = c.getParent()) {
            if (c instanceof Frame) {
                return (Frame)c;
            }
        }
        return null;
    }
    public boolean isShowing() {
        if (window != null) {
            return window.isShowing();
        }
        return false;
    }

    public void positionWindow(int y) {
        if (scroller != null) {
            // Operation 5 scrolls to an absolute y.
            scrollAction(VERTICAL, y);
        }
    }

    /**
     * NOTE: This method is identical to scrollAction - but with the
     * exception that it asks the scroller NOT to update the scroll
     * bar position.
     */
    public void scrollActionFromScrollbar(int op, int value) {
        // Same as scrollAction, but the scroll bar position is left alone because it already shows
        // the new value.
        scrollActionInternal(op, value, false);
    }

    /**
     * @see ScrollReceiver
     *
     * This will handle the shift of the viewport (viewarea). and
     * force a redraw if necessary.
     */

    public void scrollAction(int op, int value) {
        scrollActionInternal(op, value, true);
    }
    private void scrollActionInternal(int op, int value, boolean updateSB) {
        Object tagSynchObj = (tag!=null) ? tag.getSynchObj() : getSynchObj();
        synchronized(tagSynchObj) {
            synchronized(getSynchObj()) {
                if (debug) Debug.g.println("ColumnView.scrollAction(op=" + debugScrollOpToString(op) + ",   value=" + value + ")");
                if (debug) Debug.g.printStackTrace();

                Rectangle paintRect = null;

                // Operation codes as named in debugScrollOpToString.
                switch(op) {
                case UP_LINE:
                    paintRect = verticalScroll(-VERTICAL_JUMP);
                    break;
                case DOWN_LINE:
                    paintRect = verticalScroll(VERTICAL_JUMP);
                    break;
                case UP_SCREEN:
                    // Scrolling by height - 10 keeps 10 pixels of the previous screen in view.
                    paintRect = verticalScroll(-(viewarea.height - 10));
                    break;
                case DOWN_SCREEN:
                    paintRect = verticalScroll(viewarea.height - 10);
                    break;
                case VERTICAL:
                    // Absolute target becomes a relative delta. For example, y = 100 and value =
                    // 40 gives -60.
                    paintRect = verticalScroll(value - viewarea.y);
                    break;
                case LEFT_LINE:
                    paintRect = horizontalScroll(-HORIZONTAL_JUMP);
                    break;
                case RIGHT_LINE:
                    paintRect = horizontalScroll(HORIZONTAL_JUMP);
                    break;
                case LEFT_SCREEN:
                    // Horizontal page steps use the full width, with no overlap.
                    paintRect = horizontalScroll(-viewarea.width);
                    break;
                case RIGHT_SCREEN:
                    paintRect = horizontalScroll(viewarea.width);
                    break;
                case HORIZONTAL:
                    paintRect = horizontalScroll(value - viewarea.x);
                    break;
                default:
                    break;
                }
                // A null result means nothing moved. An empty rectangle still goes through a
                // redraw.
                if (paintRect != null) {
                    scrollRedraw(paintRect);
                }
                if (scroller != null) {
                    // Called even when nothing moved, so the scroller always ends up at the
                    // current origin.
                    scroller.scrollViewport(viewarea.x, viewarea.y, updateSB);
                }
            }
        }
    }

    private String debugScrollOpToString (int op) {
        String str = "???SCROLL_???";
        switch (op) {
            case UP_LINE:
                str = "UP_LINE";
                break;
            case DOWN_LINE:
                str = "DOWN_LINE";
                break;
            case UP_SCREEN:
                str = "UP_SCREEN";
                break;
            case DOWN_SCREEN:
                str = "DOWN_SCREEN";
                break;
            case VERTICAL:
                str = "VERTICAL";
                break;
            case LEFT_LINE:
                str = "LEFT_LINE";
                break;
            case RIGHT_LINE:
                str = "RIGHT_LINE";
                break;
            case LEFT_SCREEN:
                str = "LEFT_SCREEN";
                break;
            case RIGHT_SCREEN:
                str = "RIGHT_SCREEN";
                break;
            case HORIZONTAL:
                str = "HORIZONTAL";
                break;
        }
        return str;
    }

    /**
     * Move a rectangular chunk of graphics.
     * Used by scrolling.
     */

    private void scrollChunk(Graphics graphics, Rectangle chunk, int deltaX, int deltaY, Vector clearedRects) {
        if (debug) Debug.g.println("scrollChunk({" + chunk + "}, dX=" + deltaX + ", dY=" + deltaY + ", viewarea={" + viewarea + "}");

        // Keeps only the part of the chunk that is visible both before and after the move.
        // Example: viewarea (0,100,200,300) with dY = -14 gives rectToMove (0,114,200,286), which
        // copies to y = 100.
        Rectangle rectToMove = chunk.intersects(viewarea) ? chunk.intersection(viewarea) : new Rectangle();
        Rectangle rectAfterMove = new Rectangle(rectToMove);
        rectAfterMove.translate(deltaX, deltaY);
        rectAfterMove = rectAfterMove.intersects(viewarea) ? rectAfterMove.intersection(viewarea) : new Rectangle();
        rectAfterMove.translate(-deltaX, -deltaY);
        rectToMove =  rectToMove.intersects(rectAfterMove) ? rectToMove.intersection(rectAfterMove) : new Rectangle();

        if (! (rectToMove.height <= 0 || rectToMove.width <=0 )) {
            // Only do the copy if it is non-trivial.
            if ( ! window.isValid() ) {
                Rectangle oldRect =  chunk.intersects(viewarea) ? chunk.intersection(viewarea) : new Rectangle();
                if (oldRect.width > 0 || oldRect.height > 0) {
                    // Drawing takes window coordinates, so the viewarea origin is subtracted.
                    graphics.clearRect(oldRect.x - viewarea.x, oldRect.y - viewarea.y, oldRect.width, oldRect.height);
                    clearedRects.addElement(oldRect);
                }
                rectAfterMove.translate(deltaX, deltaY);
                graphics.clearRect(rectAfterMove.x - viewarea.x, rectAfterMove.y - viewarea.y, rectAfterMove.width, rectAfterMove.height);
                clearedRects.addElement(new Rectangle(rectAfterMove));

                if (debug) Debug.g.println("Invalid window: rectToMove={" + rectToMove + "}, rectAfterMove={" + rectAfterMove + "}, viewarea={" + viewarea + "}");
                return;
            }
            if (debug) Debug.g.println("copyArea: rectToMove={" + rectToMove + "}, viewarea={" + viewarea + "}, deltaX=" + deltaX + ", deltaY=." + deltaY + ".");
            graphics.copyArea(rectToMove.x - viewarea.x, rectToMove.y - viewarea.y, rectToMove.width, rectToMove.height, deltaX, deltaY);
        }
        // Clear what the move left behind.
        Rectangle oldChunk = chunk.intersects(viewarea) ? chunk.intersection(viewarea) : new Rectangle();
        Rectangle newChunk = new Rectangle(rectToMove);
        newChunk.translate(deltaX, deltaY);

        Rectangle intersection = oldChunk.intersects(newChunk) ?  oldChunk.intersection(newChunk) : new Rectangle();
        if (intersection.width != 0 && intersection.height != 0) {
            // They intersect.  So we clear only the parts that DO NOT intersect.

            Rectangle clearMe = new Rectangle(); // non-intersecting

            // Content moving right exposes a strip of width deltaX on the left. Moving left
            // exposes one on the right. Example: x = 0, width 200, deltaX = -9 gives a clear at x
            // = 191, width 9.
            if (deltaX > 0) {
                clearMe = new Rectangle(oldChunk);
                clearMe.width = deltaX;
            } else if (deltaX < 0) {
                clearMe = new Rectangle(oldChunk);
                clearMe.x = clearMe.x + clearMe.width + deltaX;
                clearMe.width = -deltaX;
            }

            if (clearMe.width > 0 && clearMe.height > 0) {
                // We found an area to clear

                if (debug) Debug.g.println("clearRect: {" + clearMe + "}");
                graphics.clearRect(clearMe.x - viewarea.x, clearMe.y - viewarea.y, clearMe.width, clearMe.height);
                clearedRects.addElement(new Rectangle(clearMe));
            }

            // clear the deltaY space
            clearMe = new Rectangle();

            // Same for deltaY. Example: y = 100, height 300, deltaY = -14 gives a clear at y =
            // 386, height 14.
            if (deltaY > 0) {
                clearMe = new Rectangle(oldChunk);
                clearMe.height = deltaY;
            } else if (deltaY < 0) {
                clearMe = new Rectangle(oldChunk);
                clearMe.y = clearMe.y + clearMe.height + deltaY;
                clearMe.height = -deltaY;
            }

            if (clearMe.width > 0 && clearMe.height > 0) {
                if (debug) Debug.g.println("clearRect: {" + clearMe + "}");
                graphics.clearRect(clearMe.x - viewarea.x, clearMe.y - viewarea.y, clearMe.width, clearMe.height);
                clearedRects.addElement(new Rectangle(clearMe));
            }
        } else { // The window scrolled by a distance greater than its size
            if (oldChunk.width > 0 && oldChunk.height > 0) {
                if (debug) Debug.g.println("clearRect: {" + oldChunk + "}");
                graphics.clearRect(oldChunk.x - viewarea.x, oldChunk.y - viewarea.y, oldChunk.width, oldChunk.height);
                clearedRects.addElement(new Rectangle(oldChunk));
            }
        }
    }

    /**
     * Handle vertical scroll "deltas" and update the view area, if possible.
     * If the scroll is the result of a click on the down arrow when the indicator
     * is at the bottom then no action will be taken. Overshooting the bottom is
     * not supported.
     * @param         delta The amount to move the document *up*.
     * @return        The rectangle of any remaining "cleared" area. Used by the caller
     *                to force a redraw.
     *
     */

    private Rectangle verticalScroll(int delta) {
        // No wrap-around

        if (viewarea.y + viewarea.height + delta > height
                    && workDone >= 1 && height > 0)
        {
            // Clamp so the view does not pass the bottom of the document. This only applies once
            // the size is known (workDone >= 1, height > 0). Example: height 1000, y 700, view
            // 300, delta 14 gives delta 0.
            delta = height - viewarea.y - viewarea.height;
        }
        // Never scroll above the top.
        if (viewarea.y + delta < 0) {
            delta = -viewarea.y;
        }

        // No window or no movement returns null, and the caller skips the redraw.
        if (window != null && delta != 0) {
            Vector clearedRects = new Vector();
            Graphics graphics = window.getGraphics();
            if ( graphics == null ) {
                return null;
            }
            Rectangle chunk = new Rectangle(viewarea);
            // Moving the document up by delta moves the pixels by -delta.
            scrollChunk(graphics, chunk, 0, -delta, clearedRects);

            graphics.dispose();
            graphics = null;
            // Updated only after scrollChunk, which works in the old viewarea coordinates.
            viewarea.y += delta;

            // Listeners receive (dx, dy).
            broadcastEvent("scroll", new Integer(0), new Integer(delta));

            if (clearedRects.isEmpty()) {
                return new Rectangle();  // An empty rectangle.
            } else {
                Rectangle paintRect = (Rectangle) clearedRects.elementAt(0);
                // The first cleared rectangle is in pre-scroll coordinates; shifting it by delta
                // gives the newly exposed rows. Example: a strip at y = 386 with delta 14 becomes
                // y = 400, the bottom of the new view (114..414).
                paintRect.y += delta;
                return paintRect;
            }
        }
        return null;
    }


    /**
     * Handle horizontal scroll "deltas" and update the view area, if possible.
     * If the scroll is the result of a click on the right_of_screen arrow when the indicator
     * is at the far right then no action will be taken. Overshooting is
     * not supported.
     * @param         delta The amount to move the document to the left.
     * @return        The rectangle of any remaining "cleared" area. Used by the caller
     *                to force a redraw.
     *
     */

    private Rectangle horizontalScroll(int delta) {
        // No wrap-around

        if (viewarea.x + viewarea.width + delta > width
                    && workDone >= 1 && width > 0)
        {
            delta = width - viewarea.x - viewarea.width;
        }
        if (viewarea.x + delta < 0) {
            delta = -viewarea.x;
        }

        if (window != null && delta != 0) {
            Vector clearedRects = new Vector();
            Graphics graphics = window.getGraphics();
            if ( graphics == null ) {
                return null;
            }
            Rectangle chunk = new Rectangle(viewarea);
            scrollChunk(graphics, chunk, -delta, 0, clearedRects);

            graphics.dispose();
            graphics = null;
            viewarea.x += delta;

            broadcastEvent("scroll", new Integer(delta), new Integer(0));

            if (clearedRects.isEmpty()) {
                return new Rectangle();  // An empty rectangle.
            } else {
                Rectangle paintRect = (Rectangle) clearedRects.elementAt(0);
                paintRect.x += delta;
                return paintRect;
            }
        }
        return null;
    }


    /**
     * Redraws the cleared area.
     */

    private void scrollRedraw(Rectangle rect) {
        if (debug) Debug.g.println("scrollRedraw(" + Debug.g.rectangleToString(rect) + ")");
        invalidate(3, rect);
        draw(0);
    }

    /* =======================================================*/
    /* METHODS FOR FULL VIEWPORT IMPLEMENTATION               */
    /* =======================================================*/

    public void setGeometry(GeometryManager gm) {
        geometry = gm;
    }

    public GeometryManager getGeometry() {
        return geometry;
    }

    public Rectangle getViewArea() {
        return viewarea;
    }

    /**
     * Stores the given rectangle itself and may change it: a negative origin is logged, then
     * clamped to 0.
     */
    void setViewArea(Rectangle newViewArea) {
        viewarea = newViewArea;
        if (viewarea.x < 0 || viewarea.y < 0) {
            Debug.g.println("ERROR: Attempt to set viewarea to {" + viewarea + "}");
            Debug.g.printStackTrace();
        }
        if (viewarea.x < 0)
            viewarea.x = 0;
        if (viewarea.y < 0)
            viewarea.y = 0;
    }

    public TagView findTagView(int x, int y) {
        // Window coordinates become document coordinates.
        return super.findTagView(x + viewarea.x, y + viewarea.y);
    }

    /**
     * Sets the size of the column and reports it to the scroller.
     * Only runs before layout has been done.
     * @see View
     */
  public void setSize(Dimension newSize, Graphics g) {
      // Sizing happens once. workDone goes 0 (unsized), then 1 (sized), then 2 (laid out).
      if (workDone != 0) {
          return;   // Really an error
      }

      if (debugPublic) Debug.g.indent();

      if (debugPublic) Debug.g.println("ColumnView.setSize(" + newSize + ") -- ENTER: " + this);

      // Without a geometry manager nothing changes, and workDone stays 0.
      if (geometry == null) {
          return;
      }

      width = newSize.width;
      height = newSize.height;

      // width and height hold the new size only long enough for updateSize() to report it. They
      // are reset to -1 before the superclass sizes the paragraph.
      updateSize();    // Update the scrollbar, if needed

      height = -1;
      width = -1;

      super.setSize(newSize, g);

      workDone = 1;  // ready for layout

      if (debugPublic) Debug.g.println("ColumnView.setSize(" + newSize + ") -- EXIT: " + this);

      if (debugPublic) Debug.g.unindent();

  }
  public void layout(Graphics g) {
      // Layout runs only after setSize, and only once.
      if (workDone != 1) {
          return;   // Really an error
      }

      drawAfterY = height + 1;  // Do not draw ANY paragraphs.

      super.layout(g);

      workDone = 2; // layout complete
  }

  /**
    * Calculates the size of the column from its preferred and minimum
    * widths and the width of the view area.
    */
  protected Dimension calculateSize(Graphics g) {

      int minWidth = -1;
      int prefWidth = -1;
      int viewWidth = viewarea.width;

      Dimension newSize = new Dimension(0,0);

      // A nonzero type means the preferred width is a percentage of the view width. Example: 50
      // with a 600-pixel view gives 300, raised to the minimum width if smaller.
      if (ColumnView.this.getPreferredWidthType(g) != SIZE_PIXELS) {
          // Preferred width is a percentage of the view width.
          debugPrefWidthStartTime = System.currentTimeMillis();
          prefWidth = ColumnView.this.getPreferredWidth(g) * viewarea.width / 100;
          debugPrefWidthEndTime = System.currentTimeMillis();
              debugMinWidthTimer.reset();
              debugMinWidthTimer.cont();
              minWidth = ColumnView.this.getMinimumWidth(g);
              debugMinWidthTimer.stop();
              if (prefWidth < minWidth) {
                  prefWidth = minWidth;
              }
      } else {
          debugPrefWidthStartTime = System.currentTimeMillis();
          prefWidth = ColumnView.this.getPreferredWidth(g);
          debugPrefWidthEndTime = System.currentTimeMillis();
      }
      // Use the preferred width if it fits, otherwise the larger of the minimum and view widths.
      // Example: view 600, preferred 800, minimum 400 gives 600; with minimum 700 it gives 700.
      if (prefWidth <= viewWidth) {
          newSize.width = prefWidth;
      } else {
          // The minimum width is computed only if the percentage branch has not already done so.
          if (minWidth < 0) {
              debugMinWidthTimer.reset();
              debugMinWidthTimer.cont();
              minWidth = ColumnView.this.getMinimumWidth(g);
              debugMinWidthTimer.stop();
          }
          if (minWidth > viewWidth) {
              newSize.width = minWidth;
          } else {  // minWidth<= viewWidth
              newSize.width = viewWidth;
          }
      }

      debugMinHForWStartTime = System.currentTimeMillis();
      newSize.height = getMinimumHeightForWidth(newSize.width, g);
      debugMinHForWEndTime = System.currentTimeMillis();

      return newSize;

  }


    /**
     * Updating the scrollbar, if needed.
     */
  void updateSize() {
      // Unchanged sizes are not sent to the scroller.
      if (width == columnWidth && height == columnHeight) {
          return;
      }

      columnWidth = width;
      columnHeight = height;

      // Inform the scroller
      if (scroller != null) {
          scroller.sizeChange(width, height);
      }
  }

  void updateViewAreaSize(int newWidth, int newHeight) {


      if (viewarea.width == newWidth && viewarea.height == newHeight) {
          return;
      }

      viewarea.width = newWidth;
      viewarea.height = newHeight;

      if (scroller != null) {
          scroller.setPageIncrement(newWidth -10, newHeight -10);
      }

      // Keeps the view inside the column, and uses origin 0 when the column is narrower than the
      // view. Example: column 800, view 500, x 400 scrolls to 300.
      if (viewarea.x > columnWidth - viewarea.width) {
          // viewarea could go past the right of the page.
          // We do not allow this - so scroll left (into the page.)
          if (columnWidth < viewarea.width) {
              scrollAction(HORIZONTAL, 0);
          } else {
              scrollAction(HORIZONTAL, columnWidth - viewarea.width);
          }
      }
      // Same rule vertically, using columnHeight.
      if (viewarea.y > columnHeight - viewarea.height) {
          // viewarea could go past the bottom of the page.
          // We do not allow this - so scroll up (into the page.)
          if (columnHeight < viewarea.height) {
              scrollAction(VERTICAL, 0);
          } else {
              scrollAction(VERTICAL, columnHeight - viewarea.height);
          }
      }

      broadcastEvent("window.resize", viewarea, null);

      // Force more layout, or a repaint
      invalidate();
      draw(100);
  }


  /* ====================================================================================*/
  /* METHODS FOR TAGVIEW	  */
  /* ====================================================================================*/

  /**
   * Return a Java Graphics object that has the clipping region set to the given
   * Java graphics box (allocation). This is the bounding box of a tag.
   * <p>
   * So we can paint into one box.
   */
  public Graphics getGraphics(int gx, int gy, int gwidth, int gheight) {
      // Returns null when the box lies wholly outside the view, edges touching included. Callers
      // must handle null.
      if (window == null) {
          return null;
      }
      if (gy + gheight <= viewarea.y) {
          return null;
      }
      if (gy >= viewarea.y + viewarea.height) {
          return null;
      }
      if (gx + gwidth <= viewarea.x) {
          return null;
      }
      if (gx >= viewarea.x + viewarea.width) {
          return null;
      }
      // To window coordinates. The Graphics comes from the window and the caller disposes it.
      gx -= viewarea.x;
      gy -= viewarea.y;
      Graphics g = window.getGraphics();
      if (g != null) {
          g.clipRect(gx, gy, gwidth, gheight);
      }
      return g;
  }

  /**
   * Return a ColumnView which is ourselves.
   * @see DocView
   */
  public ColumnView getColumn() {
      return this;
  }

  /**
   * Get the width of this block
   */
  public int getWidth(int x1, int x2) {
      // geometry must be set.
      return geometry.getWidth(x1, x2);
  }

  /**
   * Get the height of this block
   */
  public int getHeight(int y1, int y2) {
      // The arguments are ignored; the height is the geometry manager's whole height.
      return geometry.getHeight();
  }


  /* ====================================================================================*/
  /* METHODS FOR INPUT	  */
  /* ====================================================================================*/

  public int docwinNotify(DocumentWindowEvent docwinEvent) {
      // Always returns 1.
      return DOCWIN_CONTINUE;
  }

}
