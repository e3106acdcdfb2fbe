/*
 * An outliner row that pairs an image with a text label and keeps its own selection, visibility,
 * location and cached size. It draws itself into the outliner's off-screen graphics. Size is
 * worked out lazily from the image size, the gap and the outliner's font metrics, then cached
 * until setString or setImage clears it. setLocation also derives the text baseline that every
 * text-drawing method uses, so an item needs a location before it is painted. select and deselect
 * flip the flag, draw the label straight into the buffer while the outliner is showing, and then
 * ask the outliner to repaint.
 */
package com.sun.jpro.kfc.beans.outliner;

import com.sun.jpro.kfc.beans.shared.Assert;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public
class OutlinerItem implements OutlinerNode {
    /**
     * Shared by every item, and insets() hands out this same object, so changing its fields
     * changes the padding of all items.
     */
    private static Insets _defaultInsets  = new Insets(2, 2, 2, 2);
    /**
     * Pixel gap between image and text; it is added both to the width in calculateSize and to the
     * text x offset in setStringLocation.
     */
    private static int _defaultGap = 5;
    private Object    object;
    private String  key = null;
    private boolean isSelected;
    protected Outliner outliner;
    private String string;
    private FolderNode node;
    private Image image;
    private OutlinerNode lineTo;
    /**
     * Top-left corner of the image; setLocation stores the caller's Point itself rather than a
     * copy.
     */
    private Point location       = new Point(0, 0);
    /**
     * Text baseline, updated in place only by setStringLocation.
     */
    private Point stringLocation = new Point(0,0);
    private int gap                = _defaultGap;
    private Color textColor = Color.black;
    private boolean visible        = true;
    /**
     * Cached result of calculateSize; null means it must be worked out again on the next getSize.
     */
    private Dimension size         = null;

    public OutlinerItem(Outliner outliner,
                        String string,
                        Image  image,
                        Object object,
                        String key)
    {
        this.object = object;
        this.outliner = outliner;
        this.string = string;
        this.image = image;
        this.key = key;
        
        // A null image is replaced by the outliner's default here, though setImage can still set
        // null later, which the paint and hit-test paths check for.
        if (this.image == null) {
            this.image = Outliner.getDefaultItemImage();
            Assert.notNull(this.image);
        }
        checkImageLoaded();
        // The colour is copied once from the outliner, so later outliner colour changes reach this
        // item only through setTextColor.
        setTextColor(outliner.getTextColor());
    }
    
    public OutlinerItem(Outliner outliner,
                        String string,
                        Image image,
                        Object object)
    {
        this(outliner, string, image, object, null);
    }

    public OutlinerItem(Outliner outliner,
                        String  string,
                        Object  object)
    {
        this(outliner, string, null, object, null);
    }

    public OutlinerItem(Outliner    outliner,
			 String     string,
			 Object     object,
			 String     key)
    {
	this(outliner, string, null, object, key);
    }

    public OutlinerItem(Outliner outliner, String string)
    {
        this(outliner, string, null, null, null);
    }

    public OutlinerItem(Outliner outliner, String string, Image image)
    {
        this(outliner, string, image, null, null);
    }

    // Reports an image whose size is not yet known:
    public void checkImageLoaded()
    {    
         // Image.getWidth returns -1 while the width is not yet known; this only prints a message
         // and does not wait for loading.
         if (image.getWidth(outliner) == -1 && 

             image.getWidth(outliner) == -1) {
             System.out.println("error in OutlinerItem.java : image not ready");
         }
    }
    
    /* ---------- from Node and OutlinerNode ---------- */
    
    public Object getObject() { return this.object; }
    public void setObject(Object object) { this.object = object; }
    public String getKey() { return this.key; }
    public void setKey(String key) { this.key = key; }

    /**
     * Example: a 16x16 image, gap 5, text 40 wide and font height 13 give width 16+5+40=61 and
     * height max(13,16)=16. With no font metrics the text adds nothing and the height is the image
     * height.
     */
    private Dimension calculateSize()
    {
        FontMetrics fm = outliner.getFontMetrics();
        int imageH = 0;
        Dimension mysize = new Dimension(0, 0);

        if (image != null) {
           checkImageLoaded();
           mysize.width += image.getWidth(outliner);
           imageH = image.getHeight(outliner);
        }
        if (fm == null) {
            mysize.width += gap;
            mysize.height = imageH;
        } else {
            mysize.width  += gap + fm.stringWidth(string);
            mysize.height = ((fm.getHeight() <= imageH) ? imageH:fm.getHeight());
        }
        size = new Dimension(mysize);
        return size;
    }

    /**
     * Only setString and setImage clear the cache, so a changed gap or font keeps the old size.
     */
    public Dimension getSize()
    {
        if (size == null)
            size = calculateSize();
	    return size;
    }

    /**
     * Calls getSize so that a cleared size is worked out again before the test; the edges are
     * excluded from the hit area.
     */
    public boolean isInside(Point p)
    {
	Dimension size = getSize();
	// Strict comparisons exclude the border; with location (10,20) and size 61x16, x counts as
	// inside only from 11 to 70.
	if ((p.x > location.x) && (p.x < (location.x + size.width)) &&
	    (p.y > location.y) && (p.y < (location.y + size.height)))
	    return true;
	return false;
    }

    public boolean isInsideImage(Point p)
    {
        if (image == null) return false;

	// Tests against the image bounds alone, ignoring the text to its right.
	if ((p.x > location.x) && p.x < (location.x + image.getWidth(outliner)) &&
	    (p.y > location.y) && p.y < (location.y + image.getHeight(outliner)))
	    return true;
	return false;
    }

    public boolean intersects(Rectangle rect)
    {
	Dimension size = getSize();
	// Uses the cached size, so the test covers the image and text together.
	return rect.intersects(new Rectangle(location.x, location.y,
					     size.width, size.height));
    }

    public void toggleSelection()
    {
	if (isSelected())
	    deselect();
	else
	    select();
    }

    public Outliner getOutliner()
    {
	return this.outliner;
    }
    
    public void setLocation(Point p)
    {
	// The baseline is derived only here, so it reflects the image, gap and font as they were at
	// the last setLocation call.
	this.location = p;
	setStringLocation();
    }

    public Point getLocation()
    { 
	return location; 
    }

    public void setGap(int gap)
    { 
	this.gap = gap; 
    }

    public int getGap()
    { 
	return gap; 
    }

    public void setTextColor(Color textColor)
    {
        this.textColor = textColor;
    }
    
    public Color getTextColor()
    {
        return this.textColor;
    }

    public void setParent(FolderNode parent)
    {
        this.node = parent;
    }

    public FolderNode getParent()
    {
        return this.node;
    }
    
    public String getString()
    {
        return string;
    }
    
    public void setString(String string)
    {
        this.string = string;
        size = null; // needs to be recalculated
    }

    public Image getImage()
    {
        return image;
    }
    
    public void setImage(Image image)
    {
        this.image = image;
      	size = null; // needs to be recalculated
        if (image != null)
            checkImageLoaded();
    }

    public Insets insets()
    {
        return _defaultInsets;
    }

    public boolean isSelected()
    {
	return isSelected;
    }
    
    public void select()
    {
	isSelected = true;

	// The label is inverted in the buffer only while the outliner is showing, but repaint is
	// requested either way.
	if (outliner.isShowing()) {
	    // draw inverse highlighted item on screen
	    Graphics g = outliner.getImageGraphics();
	    if (g != null)
		drawStringInverse(g);
	}
	outliner.repaint();
    }
    
    public void deselect()
    {
        isSelected = false;

        // don't bother repainting if an ancestor is collapsed
        OutlinerFolder folder = (OutlinerFolder) getParent();
	FolderNode last = null;
        while (folder != null) {
            if (folder.isCollapsed()) {
		return;
	    }
            last = (FolderNode)folder;
    	    folder = (OutlinerFolder) last.getParent();
        }
    	if (outliner.isShowing()) {
    	    // draw non-highlighted item on screen
    	    Graphics g = outliner.getImageGraphics();
    	    // drawString erases the label area first, which removes the inverse block drawn by
    	    // select.
    	    if (g != null)
                drawString(g);
    	}
    	outliner.repaint();
    }
    
    public void setLineTo(OutlinerNode node)
    {
        lineTo = node;
    }

    public OutlinerNode getLineTo()
    {
        return lineTo;
    }

    // Y location where line to parent terminates:
    public int lineY()
    {
	// Vertical middle of the image; location.y 20 with a 16-high image gives 28. This needs a
	// non-null image.
	return location.y + image.getHeight(outliner)/2;
    }

    public void erase()
    {
        Graphics g = outliner.getImageGraphics();
        if (g == null) return;
        Dimension size = getSize();
        // Clears the whole cached item area in the buffer; it does nothing when the outliner has
        // no image graphics.
        g.clearRect(location.x, location.y, size.width, size.height);
    }

    public void repaint() {
        erase();
        paint();
    }

    public void paint() {
        Graphics g = outliner.getImageGraphics();
        if (g == null) return;
	if (isSelected())
	    paintSelected(g);
	else
	    paintDeselected(g);
    }

    public void mouseDown(Event event, int x, int y) {
        outliner.select(event, this);
    }

    public void mousePressed(MouseEvent event) {
        outliner.select(event, this);
    }

    public void show() {
        this.visible = true;
        // The visible flag always changes, but the outliner is told through dataChanged only while
        // it is showing.
        if(outliner.isShowing()) {
            outliner.dataChanged();
        }
    }

    public void hide() {
        this.visible = false;
        if(outliner.isShowing()) {
            outliner.dataChanged();
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    public String toString() {
        String str = new String(getClass().getName() +
                                " string=" + this.string +
                                " selected=" + this.isSelected +
                                " parent=");
        if (getParent() != null) {
            // The parent is cast to OutlinerFolder to print its label.
            str = str + ((OutlinerFolder)(this.node)).getString();
        } else {
            str = str + "null";
        }
        return str;
    }

    /* ---------- private ---------- */

    private void paintSelected(Graphics g)
    {
	if (image != null)
	    drawImage(g);
	drawStringInverse(g);
    }
    
    private void paintDeselected(Graphics g)
    {
	if (image != null) {
	    drawImage(g);
	}
	drawString(g);
    }

    private void drawImage(Graphics g)
    {
	g.drawImage(image, location.x, location.y, outliner);
    }
    
    private void drawString(Graphics g)
    {
	// Filling with the background first wipes any inverse block or earlier text before the label
	// is drawn in textColor.
	eraseString(g);
	g.setColor(textColor);
	g.drawString(string, stringLocation.x, stringLocation.y);
    }

    private void drawStringInverse(Graphics g)
    {
	FontMetrics fm = outliner.getFontMetrics();
	g.setColor(textColor);
	// The block starts at baseline minus ascent and is as tall as the font and as wide as the
	// text, so it covers the label but not the image.
	g.fillRect(stringLocation.x, stringLocation.y - fm.getAscent(),
		   fm.stringWidth(string), fm.getHeight());
	// Drawing the text in the background colour over a textColor block produces the inverted look.
	g.setColor(outliner.getViewportBackground());
	g.drawString(string, stringLocation.x, stringLocation.y);
    }

    private void eraseString(Graphics g)
    {
	FontMetrics fm = outliner.getFontMetrics();
	g.setColor(outliner.getViewportBackground());
	g.fillRect(stringLocation.x, stringLocation.y - fm.getAscent(),
		   fm.stringWidth(string), fm.getHeight());
    }

    // stringLocation is to be set to the baseline location for the
    // string if it were to be displayed on value x/y

    private void setStringLocation()
    {
        // Example: location (10,20), a 16x16 image, gap 5 and ascent 10 give x=10+16+5=31; because
        // 10<16, y=20+(16+10)/2=33, centring the text on the image. Without an image, y would be
        // 20+10=30.
        FontMetrics fm = outliner.getFontMetrics();
	stringLocation.x = location.x;
        if (fm == null)
            stringLocation.y = location.y;
        else
            stringLocation.y = location.y + fm.getAscent();
        if (image != null) {
            checkImageLoaded();
	    stringLocation.x += image.getWidth(outliner) + gap;
            if ((fm != null) && (fm.getAscent() < image.getHeight(outliner))) {
                stringLocation.y = location.y +
                    (image.getHeight(outliner) + fm.getAscent())/2;
	    }
	}
    }


    /* ---------------------------------------------
     * Methods used for drag and drop actions
     */

    // include from OutlinerNode interface
    public boolean accepts() { return false; }
    /**
     * Items never accept drops, so a drag onto one does nothing.
     */
    public void handleDrag(int dragType) { }
    public void showDroppableFeedback(Graphics g) {
        FontMetrics fm = outliner.getFontMetrics();
	// Saves and restores g's colour so the caller's colour is unchanged after the outline is
	// drawn.
	Color color = g.getColor();
        g.setColor(this.textColor);
	g.drawRect(
            this.stringLocation.x,
            this.stringLocation.y - fm.getAscent(),
            fm.stringWidth(this.string),
            fm.getHeight());
        g.setColor(color);
    }
    public void removeDroppableFeedback(Graphics g) {
        FontMetrics fm = outliner.getFontMetrics();
	// Draws the same rectangle as showDroppableFeedback in XOR mode against the viewport
	// background, using g's current colour, and leaves g in XOR mode.
	g.setXORMode(outliner.getViewportBackground());
	g.drawRect(
            this.stringLocation.x,
            this.stringLocation.y - fm.getAscent(),
            fm.stringWidth(this.string),
            fm.getHeight());
    }

}
