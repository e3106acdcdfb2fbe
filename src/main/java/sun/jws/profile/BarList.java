package sun.jws.profile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;

import sun.jpro.i18n.I18N;
import sun.jws.util.Comparator;
import sun.jws.util.FastVector;
import sun.jws.util.QuickSort;

/**
 * Panel that lists labelled horizontal bars, one item per row, with a title above and a vertical
 * scrollbar beside the canvas; the vertical scrollbar value is the index of the first row shown.
 */
public class BarList extends Panel {
  static final int ITEM_TOP_MARGIN = 1;
  static final int ITEM_LEFT_MARGIN = 5;
  static final int ITEM_RIGHT_MARGIN = 5;
  static final int BAR_LEFT = 0;
  static final int BAR_RIGHT = 1;
  static final int VALUE_ABSOLUTE = 0;
  static final int VALUE_RELATIVE = 1;
  Color barColor = Color.yellow;
  Color textColor = Color.blue;
  int barPosition;
  int maxBarWidth = 160;
  int maxItemWidth;
  int maxLabelLength;
  int maxLabelWidth;
  long maxItemValue;
  long totalItemValue;
  int minBarWidth;
  /**
   * Set for "1.0" Java runtimes, whose scrollbars treat maximum as the last reachable value, so
   * the visible amount is taken off maximum.
   */
  boolean brokenScrollbarBehavior;
  int valueFormat;
  /**
   * Stays null until setItems or clearItems runs, so addItem throws before then and readers check
   * for null.
   */
  FastVector items;
  int itemCapacity = 16;
  BarListItem selectedItem;
  Label title;
  BarListCanvas canvas;
  Scrollbar vsb;
  Scrollbar hsb;
  int rows;
  BarListCallback handler;

  public BarList() {
    this(null, 10, "");
  }

  public BarList(BarListCallback handler) {
    this(handler, 10, "");
  }

  public BarList(BarListCallback handler, int rows, String string) {
    String version = I18N.getNonLocalizedString("java.version");
    // Only a "1.0" version prefix switches the scrollbar arithmetic used in setBounds, setItems
    // and setHsb.
    if (version.startsWith("1.0"))
        brokenScrollbarBehavior = true;
    else
        brokenScrollbarBehavior = false;

    if (brokenScrollbarBehavior)
	vsb = new Scrollbar(Scrollbar.VERTICAL, 0, rows, 0, 0);
    else
	vsb = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 1);
    this.handler = handler;
    this.rows = rows;
    title = new Label(string);
    canvas = new BarListCanvas(this);
    Font font = new Font("Monospaced", Font.PLAIN, 12);
    canvas.setFont(font);
    setLayout(new BorderLayout(0, 0));
    add("North", title);
    add("Center", canvas);
    add("East", vsb);
  }

  public void addItem(BarListItem newItem) {
    // Scrollbar range and the max widths used for drawing are not updated here; setItems
    // recomputes them.
    items.addElement(newItem);
  }
  
  void clearSelection() {
    selectedItem = null;
  }

//*****************************************************************
//********************   P  U  B  L  I  C  ************************
//**    g  e  t  I  t  e  m  s
//**    g  e  t  B  a  r  C  o  l  o  r
//**    g  e  t  N  u  m  I  t  e  m  s
//**    g  e  t  R  o  w  s
//**    g  e  t  S  e  l  e  c  t  e  d  I  t  e  m
//**    g  e  t  T  e  x  t  C  o  l  o  r
//**    g  e  t  T  i  t  l  e
//*****************************************************************
  
  public FastVector getItems() {
    return items;
  }
  
  public Color getBarColor() {
    return barColor;
  }

  public int getNumItems() {
    if (items == null)
	return 0;
    else
	return items.size();
  }

  public int getRows() {
    return rows;
  }

  public BarListItem getSelectedItem() {
    return selectedItem;
  }

  public Color getTextColor() {
    return textColor;
  }

  public String getTitle() {
    return title.getText();
  }
    
  /**
   * Every scroll event repaints the canvas without touching the scrollbars; the canvas reads the
   * new values itself.
   */
  public boolean handleEvent(Event evt) {
    switch (evt.id) {
    case Event.SCROLL_LINE_UP:
    case Event.SCROLL_LINE_DOWN:
    case Event.SCROLL_PAGE_UP:
    case Event.SCROLL_PAGE_DOWN:
    case Event.SCROLL_ABSOLUTE:
	canvas.repaintNow(false);
        return true;
    default:
        return super.handleEvent(evt);
    }
  }

  /**
   * Searches only from the first visible row, using bounds set by the last paint; rows scrolled
   * off above the top are never matched.
   */
  public BarListItem locateItem(int x, int y) {
    if (items != null) {
	int value = vsb.getValue();
        int nItems = items.size();
        for (int i=value; i < nItems; i++) {
          BarListItem item = (BarListItem)(items.elementData[i]);
          if (item.bounds.inside(x, y))
              return item;
          }
    }
    else
	return null;
    return null;
  }

  public Dimension minimumSize(int rows) {
    Dimension d = new Dimension(0, 0);
    Dimension vs = vsb.size();
    Dimension hs = (hsb != null ? hsb.size() : new Dimension(0, 0));
    Dimension p = getParent().size();
    Dimension l = title.size();
    if (rows > 0) {
	FontMetrics fm = canvas.getFontMetrics(getFont());
	if (fm != null) {
	    d.width = p.width - vs.width;
	    // Example: 10 rows with a 15-pixel font height give 5 + 10*16 = 165 pixels plus any
	    // horizontal scrollbar.
	    d.height = 5 + rows * (fm.getHeight() + ITEM_TOP_MARGIN) + hs.height;
	}
    }
    else
	d = super.minimumSize();
    d.height += l.height;
    return d;
  }

  public Dimension minimumSize() {
    // Width follows the row count, but the height is always fixed at 100 so the list can shrink
    // below its row count.
    return new Dimension(minimumSize(rows).width, 100);
  }

  protected String paramString() {
    return super.paramString() + ",selected=";
  }
  
//**    p  r  e  f  e  r  r  e  d  S  i  z  e
  
  public Dimension preferredSize(int rows) {
    Dimension d = new Dimension(0, 0);
    Dimension vs = vsb.size();
    Dimension hs = (hsb != null ? hsb.size() : new Dimension(0, 0));
    Dimension p = getParent().size();
    Dimension l = title.size();
    if (rows > 0) {
      Font font = canvas.getFont();
      FontMetrics fm = canvas.getFontMetrics(font);
      if (fm != null) {
          d.width = p.width - vs.width;
          // Unlike minimumSize, this also adds a 5-pixel bottom margin.
          d.height = 5 + rows * (fm.getHeight() + ITEM_TOP_MARGIN) + 5 + hs.height;
          }
      }
    else
      d = super.preferredSize();
    d.height += l.height;
      return d;
    }

  public Dimension preferredSize() {
    return preferredSize(rows);
  }

  /**
   * Calls show() as well, so repainting also makes a hidden list visible.
   */
  public void repaint() {
    super.show();
    canvas.repaint();
  }

//**    s  c  r  o  l  l  T  o
    
  BarListItem scrollTo(Object key) {
    int nitems = items.size();
    BarListItem item = null;
    for (int i=0; i < nitems; i++) {
        item = (BarListItem)(items.elementData[i]);
        // Matches by identity, not equals, so the key must be the same object passed as
        // clientData.
        if (key == item.clientData) {
            // Scrolls so that the matched item becomes the top row.
            vsb.setValue(i);
	      repaint();
            return item;
            }
    	}
    return null;
    }

//**    s  e  l  e  c  t  F  i  r  s  t  I  t  e  m
    
  void selectFirstItem() {
    // An empty but non-null list still reaches index 0 and fails there.
    if (items == null) return;
    Event event = new Event(null, 0, null);
    event.modifiers = 0;
    selectItem(event, (BarListItem)(items.elementData[0]));
    }
  
//**    s  e  l  e  c  t  I  t  e  m
    
  void selectItem(Event event, BarListItem item) {
    if (item == null) return;
    if (selectedItem != null) selectedItem.deselect();
    selectedItem = item;
    item.select();
    if (handler != null)
        handler.selectItemAction(event, this, item);
    repaint();    // refresh, repaint highlighted
  }

  
//**    s  e  t  B  a  r  C  o  l  o  r
  
  public void setBarColor(Color c) {
    barColor = c;
    }

//**    s  e  t  B  a  r  P  o  s  i  t  i  o  n
  
  public void setBarPosition(int n) {
    barPosition = n;
    }
  
//**    s  e  t  T  e  x  t  C  o  l  o  r
  
  public void setTextColor(Color c) {
    textColor = c;
    }

//**    s  e  t  F  o  n  t
  
  public void setFont(Font f) {
    super.setFont(f);
    if (canvas != null)
	canvas.setFont(f);
  }
    
//**    s  e  t  B  o  u  n  d  s

  public void setBounds(int x, int y, int width, int height) {
    // Space taken by the vertical scrollbar is removed first so the horizontal scrollbar decision
    // uses the real canvas width.
    int canvasWidth = width;
    if (vsb != null) {
        Dimension dim = vsb.size();
        canvasWidth = canvasWidth - dim.width;
        }
    setHsb(canvasWidth);
    super.setBounds(x, y, width, height);
    // Layout must be validated before the canvas size is read, or rows is computed from the old
    // size.
    validate();
    if (canvas != null) {
	FontMetrics fm = canvas.getFontMetrics(canvas.getFont());
	Dimension dim = canvas.getSize();
	int itemHeight = fm.getHeight() + ITEM_TOP_MARGIN;
	int availableHeight = dim.height
	  - BarListCanvas.TOP_MARGIN
	  - BarListCanvas.BOTTOM_MARGIN;
	// Example: a 200-pixel canvas with a 15-pixel font gives (200-10)/16 = 11 rows.
	rows = availableHeight / itemHeight;
    }
    int nItems;
    if (items == null)
	nItems = 0;
    else
	nItems = items.size();
    int visible = Math.min(rows, nItems);
    // At least one row stays visible so the scrollbar never gets a zero visible amount.
    if (visible < 1)
	visible = 1;
    int maximum = Math.max(nItems, 1);
    if (vsb.getMaximum() != nItems - 1) {
      if (brokenScrollbarBehavior)
	maximum = maximum - visible;
      vsb.setValues(vsb.getValue(), visible, 0, maximum);
      vsb.setBlockIncrement(visible);
    }
  }

//**    c  l  e  a  r  I  t  e  m  s
    
  public void clearItems() {
    FastVector newItems = new FastVector();
    setItems(newItems);
    canvas.repaintNow(true);
    }
  
//**    s  e  t  I  t  e  m  s
    
  public void setItems(FastVector newItems) {
    int nitems = newItems.size();
    long maxItemValue = 0;
    int maxItemWidth = 0;
    int maxLabelLength = 0;
    int maxLabelWidth = 0;
    for (int i=0; i < nitems; i++) {
        BarListItem newItem = (BarListItem)(newItems.elementData[i]);
          if (maxItemWidth < newItem.getWidth())
            maxItemWidth = newItem.getWidth();
          if (maxItemValue < newItem.value)
	      maxItemValue = newItem.value;
          if (maxLabelLength < newItem.getLabelLength())
            maxLabelLength = newItem.getLabelLength();
          if (maxLabelWidth < newItem.getLabelWidth())
            maxLabelWidth = newItem.getLabelWidth();
        }
    // Passes the field totalItemValue, not a newly summed total; the computed maxItemWidth etc.
    // come from the loop.
    setItems(newItems, totalItemValue, maxItemValue, maxItemWidth, maxLabelWidth);
    }
  
  public void setItems(FastVector newItems,
	long totalItemValue, long maxItemValue,
	int maxItemWidth, int maxLabelWidth) {
    int nItems = newItems.size();
    int visible = Math.min(rows, nItems);
    if (visible < 1)
	visible = 1;
    int maximum = Math.max(nItems, 1);
    if (vsb.getMaximum() != nItems - 1) {
      if (brokenScrollbarBehavior)
        maximum = maximum - visible;
      vsb.setValues(vsb.getValue(), visible, 0, maximum);
      }
    // An empty list resets the cached maxima but leaves the current selection and horizontal
    // scrollbar as they are.
    if (nItems == 0) {
      this.totalItemValue = 0L;
      this.maxItemValue = 0L;
      this.maxItemWidth = 0;
      this.maxLabelWidth = 0;
      items = newItems;
      return;
      }
    this.totalItemValue = totalItemValue;
    this.maxItemValue = maxItemValue;
    this.maxItemWidth = maxItemWidth;
    this.maxLabelWidth = maxLabelWidth;
    items = newItems;
    // A new item set always drops the selection, since the old item may no longer be in the list.
    selectedItem = null;
    Dimension dim = canvas.getSize();
    setHsb(dim.width);
    }
  
//**    s  e  t  T  i  t  l  e
    
  void setTitle(String string) {
      title.setText(string);
    title.invalidate();
    validate();
     }

//**    s  e  t  T  o  t  a  l  V  a  l  u  e
    
  void setTotalValue(long totalValue) {
      // Kept at least 1 because relative values divide by this total.
      if (totalValue < 1)
          totalValue = 1;
      totalItemValue = totalValue;
      }
  
//**    s  e  t  V  a  l  u  e  F  o  r  m  a  t

  void setValueFormat(int formatType) {
      valueFormat = formatType;
      }
      
//**    s  o  r  t  B  y  N  a  m  e
    
  public void sortByName() {
    sortItems(new NameComparator());
    }

//**    s  o  r  t  B  y  V  a  l  u  e
    
  public void sortByValue() {
    sortItems(new ValueComparator());
    }

//**    s  o  r  t  I  t  e  m  s
    
  protected void sortItems(Comparator comparator) {
    if (items == null)
	return;
    // Sorts in place; callers repaint to show the new order.
    QuickSort.sort(items, comparator);
  }


//*****************************************************************
//********************  P  R  I  V  A  T  E  **********************
//**    s  e  t  H  s  b
//*****************************************************************

  private void setHsb(int canvasWidth) {
    boolean changed = false;
    int width = ITEM_LEFT_MARGIN + maxItemWidth
        + ITEM_RIGHT_MARGIN;
    int maximum = width;
    if (width >= canvasWidth) {
	if (hsb == null) {
	    hsb = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 1);
	    add("South", hsb);
    	    if (brokenScrollbarBehavior)
		maximum = maximum - canvasWidth;
	    hsb.show();
	    changed = true;
	}
	hsb.setValues(hsb.getValue(), canvasWidth, 0, maximum);
	hsb.setBlockIncrement(canvasWidth);
    }
    else if (hsb != null) {
	remove(hsb);
	hsb = null;
	changed = true;
    }
    if (changed) {
      invalidate();
      // Adding or removing the scrollbar changes the layout, so the parent is laid out again.
      getParent().validate();
    }
  }
}
