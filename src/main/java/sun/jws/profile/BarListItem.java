package sun.jws.profile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * One bar row: a label, a value drawn as padded text and as a bar scaled against the list maximum,
 * and opaque client data.
 */
public class BarListItem implements Cloneable {
  static final int BAR_SPACE = 5;
  static final int VALUE_SPACE = 5;
  static char[] barChars;
  static char[] blankChars;
  protected Object clientData;
  protected FontMetrics fm;
  protected String label;
  protected BarList list;
  protected long value;
  protected String valueString;
  protected int width;
  protected boolean selected;
  protected boolean underLine;
  boolean visible;
  Color highlightColor = null;
  Rectangle bounds = new Rectangle(0, 0, 0, 0);
  Rectangle textBounds = new Rectangle(0, 0, 0, 0);
  DecimalFormat numberFormat = new DecimalFormat("#0.0");

  public BarListItem(BarList list, String label, long value, Object clientData) {
	this.list = list;
    this.label = label;
    this.value = value;
    this.clientData = clientData;
    // Uses the list canvas font metrics, so the canvas font must be set before items are built.
    fm = list.canvas.getFontMetrics(list.canvas.getFont());
    String s;
    if (list.valueFormat == BarList.VALUE_ABSOLUTE) {
	s = Long.toString(value);
	// Right-aligns absolute values in 6 characters; longer numbers are not padded.
	int n = 6 - s.length();
	if (n > 0)
	    s = blanks(n) + s;
    }
    else {
	// Per-mille of the total; example: value 25 of total 200 gives 125.0. The total must be set
	// first through setTotalValue.
	double v = 1000.0 * value / list.totalItemValue;
	s = numberFormat.format(v);
	int n = 5 - s.length();
	if (n > 0)
	    s = blanks(n) + s;
    }
    valueString = s;
    }

  public void deselect() {
    selected = false;
    }

//*****************************************************************
//********************  P  U  B  L  I  C  *************************
//**    g  e  t  C  l  i  e  n  t  D  a  t  a
//**    g  e  t  L  a  b  e  l
//**    g  e  t  L  a  b  e  l  L  e  n  g  t  h
//**    g  e  t  L  a  b  e  l  W  i  d  t  h
//**    g  e  t  W  i  d  t  h
//**    s  e  l  e  c  t
//**    i  s  S  e  l  e  c  t  e  d
//**    s  e  t  C  l  i  e  n  t  D  a  t  a
//**    s  e  t  L  a  b  e  l
//**    s  e  t  U  n  d  e  r  L  i  n  e
//*****************************************************************
  
//**    g  e  t  C  l  i  e  n  t  D  a  t  a
    
  public Object getClientData() {
    return clientData;
    }

//**    g  e  t  L  a  b  e  l
    
  public String getLabel() {
    return label;
    }

//**    g  e  t  L  a  b  e  l  L  e  n  g  t  h
      
  public int getLabelLength() {
    return label.length();
    }

//**    g  e  t  L  a  b  e  l  W  i  d  t  h
      
  public int getLabelWidth() {
    return fm.stringWidth(label);
    }
  
//**    g  e  t  W  i  d  t  h
      
  public int getWidth() {
    // Recomputed on each call because the value string, label and maxBarWidth can change.
    width = BAR_SPACE + list.maxBarWidth + BAR_SPACE
	+ fm.stringWidth(valueString) + VALUE_SPACE
	+ fm.stringWidth(label) + VALUE_SPACE;
    return width;
    }

//**    s  e  l  e  c  t  
      
  public void select() {
    selected = true;
    }

//**    i  s  S  e  l  e  c  t  e  d
    
  public boolean isSelected() {
    return selected;
    }
    
//**    s  e  t  C  l  i  e  n  t  D  a  t  a
      
  public void setClientData(Object o) {
    clientData = o;
    }

//**    s  e  t  L  a  b  e  l
      
  public void setLabel(String label) {
    this.label = label;
    }
      
//**    s  e  t  U  n  d  e  r  L  i  n  e
    
  public void setUnderLine(boolean underLine) {
    this.underLine = underLine;
    }

//**    d  r  a  w
  
  public void draw(Graphics g, BarListCanvas canvas) {
    Color barColor = list.barColor;
    Color textColor = list.textColor;
    Color fgColor = canvas.getForeground();
    FontMetrics fm = g.getFontMetrics();
    boolean barLeft = list.barPosition == BarList.BAR_LEFT;
    if (selected) {
        Dimension dim = canvas.size();
	  g.setColor(canvas.getForeground());
	  // The highlight fills at least the visible canvas width, so short items still show a
	  // full-width selected row.
	  g.fillRect(bounds.x, bounds.y, Math.max(bounds.width, dim.width - BarList.ITEM_LEFT_MARGIN - BarList.ITEM_RIGHT_MARGIN), bounds.height);
	  g.setColor(canvas.getBackground());
	  // Inverting the RGB bits gives colours that contrast with the inverted background of the
	  // selected row.
	  barColor  = new Color(~barColor.getRGB());
	  textColor = new Color(~textColor.getRGB());
	  fgColor = new Color(~fgColor.getRGB());
      }
    else
      g.setColor(canvas.getForeground());
    int x = bounds.x + BarList.ITEM_LEFT_MARGIN;
    int y = bounds.y + 1;
    textBounds.width = bounds.width - BarList.ITEM_LEFT_MARGIN - BarList.ITEM_RIGHT_MARGIN;
    textBounds.height = bounds.height - 1;
    int barWidth;
    if (list.maxItemValue > 0)
        barWidth = (int)(list.maxBarWidth * value / list.maxItemValue);
    else
        barWidth = list.minBarWidth;
    int barX;
    if (barLeft)
        barX = x + (list.maxBarWidth - barWidth);
    else
        barX = x + list.maxLabelWidth + BAR_SPACE + fm.stringWidth(valueString) + VALUE_SPACE;
    g.setColor(fgColor);
    g.draw3DRect(barX, y, barWidth, fm.getAscent(), true);
    g.setColor(barColor);
    g.fill3DRect(barX, y, barWidth, fm.getAscent(), true);
    if (barLeft) {
        x = x + list.maxBarWidth + BAR_SPACE;
        y = y + fm.getAscent();
        }
    else {
        x = x + list.maxLabelWidth + BAR_SPACE;
        y = y + fm.getAscent();
        }
    g.setColor(textColor);
    g.drawString(valueString, x, y);
    if (barLeft)
        x = x + fm.stringWidth(valueString) + VALUE_SPACE;
    else
        x = bounds.x + BarList.ITEM_LEFT_MARGIN;
    g.setColor(textColor);
    g.drawString(label, x, y);
    if (underLine) {
	g.drawLine(x, y + 1, x + fm.stringWidth(label) - 1, y + 1);
    }
    g.setColor(Color.black);
    }

//**    d  r  a  w  P  r  i  n  t
  
  public int drawPrint(Graphics g, int y) {
      PrintGraphics pg = (PrintGraphics)g;
    FontMetrics fm = g.getFontMetrics();
    boolean barLeft = list.barPosition == BarList.BAR_LEFT;
    Dimension dim = pg.getPrintJob().getPageDimension();
      // On paper, half the printable width serves as the full bar length in place of maxBarWidth.
      int side = (dim.width - BarList.ITEM_LEFT_MARGIN - BarList.ITEM_RIGHT_MARGIN) / 2;
    Color barColor = list.barColor;
    Color textColor = list.textColor;
      int x = BarList.ITEM_LEFT_MARGIN;
      y = y + fm.getAscent() / 4;
    int barWidth;
    if (list.maxItemValue > 0)
        barWidth = (int)(side * value / list.maxItemValue);
    else
        barWidth = list.minBarWidth;
    int barX;
    if (barLeft)
        barX = x + (side - barWidth);
    else
        barX = x + list.maxLabelWidth + BAR_SPACE + fm.stringWidth(valueString) + VALUE_SPACE;
    g.setColor(barColor);
      g.fill3DRect(barX, y, barWidth, fm.getAscent(), true);
      y = y + fm.getAscent();
    if (barLeft)
        x = x + side + BAR_SPACE;
    else
        x = x + list.maxLabelWidth + BAR_SPACE;
    g.setColor(textColor);
      g.drawString(valueString, x, y);
    if (barLeft)
        x = x + fm.stringWidth(valueString) + VALUE_SPACE;
    else
        x = bounds.x + BarList.ITEM_LEFT_MARGIN;
      g.drawString(label, x, y);
      return y;
    }

//**    o  b  j  e  c  t  T  o  S  t  r  e  a  m

    public void objectToStream(DataOutputStream s) throws IOException {
	if (clientData instanceof BarListItem) {
	    System.out.println("objectToStream: clientData is a BarListItem");
	    return;
	}
	// writeChars writes two bytes per char with no length prefix, so the newline marks the end of
	// the label.
	s.writeChars(label + "\n");
	s.writeBoolean(underLine);
	s.writeBoolean(selected);
	s.writeBoolean(visible);
	s.writeInt(textBounds.x);
	s.writeInt(textBounds.y);
	s.writeInt(textBounds.width);
	s.writeInt(textBounds.height);
    }

    private String removeNulls(String in) {
	StringBuffer result = new StringBuffer();
	for (int i=0; i < in.length(); i++) {
	    if (in.charAt(i) != 0x0)
		result.append(in.charAt(i));
	}
	return new String(result);
    }

    public String toString() {
	boolean barLeft = list.barPosition == BarList.BAR_LEFT;
	// The text bar uses one character per BAR_SPACE pixels; example: 160 pixels give at most 32
	// characters.
	int maxBarWidth = list.maxBarWidth / BAR_SPACE;
      int minBarWidth = 0;
      String leftMargin = " ";
      String barAnchor = "|";
      if (selected)
        ;
	int barWidth;
	if (list.maxItemValue > 0)
	    barWidth = (int)(maxBarWidth * value / list.maxItemValue);
	else
	    barWidth = minBarWidth;
	String bar = asciiBar(barWidth);
	String s = leftMargin;
	int n;
	if (barLeft) {
	    n = maxBarWidth - barWidth;
	    if (n > 0)
		s = s + blanks(n);
	    s = s + bar;
	    s = s + barAnchor;
	    s = s + " ";
	    s = s + valueString;
	    s = s + " ";
	    s = s + label;
	}
	else {
	    s = s + label;
	    // Pads labels to maxLabelLength so values and bars line up in text output.
	    n = list.maxLabelLength - label.length();
	    if (n > 0)
		s = s + blanks(n);
	    s = s + " ";
	    s = s + valueString;
	    s = s + " ";
	    s = s + barAnchor;
	    s = s + bar;
          }
      return s;
    }

    private String asciiBar(int n) {
	if (barChars == null) {
	    // Shared buffer; bars and blank runs longer than 128 characters throw.
	    barChars = new char[128]; // fixed size, not reallocated
	    for (int i=0; i < 128; i++)
		barChars[i] = '*';
	}
	return new String(barChars, 0, n);
    }

    private String blanks(int n) {
	if (blankChars == null) {
	    blankChars = new char[128];
	    for (int i=0; i < 128; i++)
		blankChars[i] = ' ';
	}
	return new String(blankChars, 0, n);
    }
}
