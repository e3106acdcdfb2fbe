/*
 * Draws the visible rows of its owning BarList and turns mouse presses into item selection.
 * paintInternal clears the canvas, draws a sunken border, clips to the margins and shifts left by
 * the horizontal scrollbar's value. It then lays out items starting at the vertical scrollbar's
 * value, one per row, for at most getRows() rows. It stores each item's bounds before drawing it,
 * and BarList.locateItem later reads those bounds to find the item under a click. repaintNow draws
 * immediately through getGraphics, but only once paint has run at least once.
 */
package sun.jws.profile;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Scrollbar;

import sun.jws.util.FastVector;

class BarListCanvas extends Canvas {
  /**
   * BarList.setBounds subtracts the top and bottom insets from the canvas height to work out how
   * many rows fit.
   */
  static final int TOP_MARGIN = 5;
  static final int LEFT_MARGIN = 5;
  static final int RIGHT_MARGIN = 5;
  static final int BOTTOM_MARGIN = 5;
  BarList list;
  boolean firstPaint;

  public BarListCanvas(BarList list) {
    this.list = list;
  }

	public boolean mouseDown(Event event, int x, int y) {
          // Events aimed at another component are still reported as handled, so they do not
          // propagate.
          if (event.target != this) return true;
          BarListItem item = list.locateItem(event.x, event.y);
          if (item != null)
	      list.selectItem(event, item);
          return true;
    }

	public boolean mouseUp(Event evt, int x, int y) {
          if (evt.target != this) return true;
          BarListCallback handler = list.handler;
          BarListItem item = null;
          return true;
    }

  protected void draw3DRect(int x, int y, int width, int height,
	boolean raised, Graphics g) {
    Color oldColor = g.getColor();
    Color background = this.getBackground();
    // When the background cannot be shaded lighter or darker, the 3D edges would not show, so a
    // mid gray is used instead.
    if (background.equals(background.brighter()) ||
	background.equals(background.darker())) {
	g.setColor(new Color(128, 128, 128));
    } else {
	g.setColor(background);
    }
    g.draw3DRect(x, y, width, height, raised);
    g.setColor(oldColor);
  }

  public synchronized void repaintNow(boolean updateSB) {
    // firstPaint is set only by paint, so calls made before the component has ever been painted do
    // nothing.
    if (firstPaint == false) // bypass the first paint
	return;
    Graphics g = this.getGraphics();
    if (g == null) return;
    updateNow(g, updateSB);
  }

  private void updateNow(Graphics g, boolean updateSB) {
    paintInternal(g, updateSB);
  }

  public synchronized void paint(Graphics g) {
    paintInternal(g, true);
    firstPaint = true;
  }

  private void paintInternal(Graphics g, boolean updateSB) {
    g.setFont(this.getFont());
    FontMetrics fm = g.getFontMetrics();
    Dimension dim = this.size();
    g.setColor(this.getBackground());
    g.fillRect(0, 0, dim.width, dim.height);
    draw3DRect(0, 1, dim.width - 1, dim.height - 2, false, g);
    int maxHeight = dim.height - TOP_MARGIN;
    g.clipRect(LEFT_MARGIN, TOP_MARGIN,
	dim.width - LEFT_MARGIN - RIGHT_MARGIN,
	dim.height - TOP_MARGIN - BOTTOM_MARGIN);
    int nItems = list.getNumItems();
    if (nItems == 0)
	return;		// nothing to paint or repaint
    // A negative x shift scrolls the content left by the horizontal scrollbar's value.
    if (list.hsb != null)
	g.translate(-list.hsb.getValue(), 0);
    else
	g.translate(0, 0);
    FastVector items = list.getItems();
    Scrollbar vsb = list.vsb;
    int itemHeight = fm.getHeight() + BarList.ITEM_TOP_MARGIN;
    int begIndex = vsb.getValue();
    int endIndex = begIndex + list.getRows();
    // For example, with scroll value 8, 10 rows and 12 items, endIndex 18 is clamped to 12 and
    // rows 8 to 11 are drawn.
    if (begIndex >= nItems)
	return;		// cannot scroll past last index
    if (endIndex > items.size())
	endIndex = items.size();
    int x = LEFT_MARGIN;
    int y = TOP_MARGIN;
    for (int i=begIndex; i < endIndex; i++) {
      BarListItem item = (BarListItem)(items.elementData[i]);
      item.visible = true;
      // locateItem needs the bounds set here to hit-test clicks. With a row height of 16, the rows
      // start at y = 5, 21, 37.
      item.bounds.x = x;
      item.bounds.y = y;
      item.bounds.width = list.maxItemWidth;
      item.bounds.height = itemHeight;
      item.draw(g, this);
      y = y + itemHeight;
    }
  }
}
