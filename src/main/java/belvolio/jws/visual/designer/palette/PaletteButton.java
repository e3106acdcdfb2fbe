/*
 * Draws a palette entry as a Canvas showing either a text label or an icon inside a 3D border,
 * raised when unselected and sunken when selected. It talks to its containers only by posting AWT
 * events: SELECT on mouse down, DESCRIBE and UNDESCRIBE on enter and exit, and UPDATE_DESCRIPTION
 * when the description changes. It also posts ACTION_EVENTs whose string starts with
 * "jws.tooltip.help:" to show or hide a tooltip. An icon given as an ImageRef is loaded on first
 * paint, and text is measured once the peer exists or the font changes.
 */
package belvolio.jws.visual.designer.palette;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.awt.Tooltip;
import belvolio.jws.visual.designer.awt.TooltipPanel;
import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Util;
import belvolio.jws.visual.rt.base.VJException;
import belvolio.jws.visual.rt.type.ImageRef;

public class PaletteButton extends Canvas implements Tooltip
{
    /**
     * Custom event ids posted through postEvent; Palette handles SELECT and posts NEW_WINDOW
     * itself.
     */
    public static final int SELECT = 2036;
    public static final int DESCRIBE = 2037;
    public static final int UNDESCRIBE = 2038;
    public static final int UPDATE_DESCRIPTION = 2039;
    public static final int NEW_WINDOW = 2040;

    /**
     * Padding around a text label: a label 40 wide and 12 high gives a 60 by 28 button.
     */
    private static final int IPADX = 10;
    private static final int IPADY = 8;

    private Applet applet;
    private String mgrClassName;
    private ImageRef imageRef;
    private Image image;
    private String description;
    private String text;
    private PaletteComponent  component;
    private int stringWidth;
    private int stringHeight;
    private boolean selected;
    private String tooltip = null; // tooltip text
    private boolean tooltipDisplayed;

    public PaletteButton(String mgrClassName, String description, String tooltip, ImageRef imageRef, PaletteComponent comp)
    {
	this.mgrClassName = mgrClassName;
	this.description = description;
	this.tooltip = tooltip;
	this.imageRef = imageRef;
	this.component    = comp;
    }

    /**
     * Constructor when you have the icon as an Image.
     * Falls back to the palette's default icon when the image is null.
     */
    public PaletteButton(String mgrClassName, String description, String tooltip, Image image, PaletteComponent comp) {
	this.mgrClassName = mgrClassName;
	this.description = description;
	this.tooltip = tooltip;
	// A null image falls back to the designer palette's shared default icon, so a palette must
	// already exist in the designer's palette group.
	if (image != null) {
	    this.image = image;
	} else {
	    Palette defaultPalette = Designer.getDesigner().getPaletteGroup().getPalette();
	    this.image = defaultPalette.getDefaultIconImage();
	}
	this.component    = comp;
    }

    public PaletteButton(String mgrClassName, String description, String text)
    {
	this.mgrClassName = mgrClassName;
	this.description = description;
	this.text = text;
	this.component    = null;
    }

    public void setApplet(Applet applet)
    {
	this.applet = applet;
    }

    public Class getMgrClass()
    {
	Class mgrClass = null;
	if (mgrClassName != null) {
            try {
	    	// Loaded anew on each call; a missing class is swallowed and yields null, as does a
	    	// null name.
	    	mgrClass = Global.util.getClassLoader().loadClass(mgrClassName);
            } catch (ClassNotFoundException e) {}    
	}
	return mgrClass;
    }

    public String getMgrClassName()
    {
	return mgrClassName;
    }

    public void setMgrClassName(String newClassName)
    {
	mgrClassName = newClassName;
    }

    public void setDescription(String description)
    {
	String s = this.description;
	this.description = description;
	// The event carries the previous description as its argument.
	postEvent(new Event(this, UPDATE_DESCRIPTION, s));
    }

    public String getDescription()
    {
	return description;
    }

    public void setText(String text)
    {
	this.text = text;
	repaint();
    }

    public String getText()
    {
	return text;
    }

    public PaletteComponent getComponent()
    {
        return component;
    }

    public void setComponent(PaletteComponent comp)
    {
        component = comp;
    }

    public void setImageRef(ImageRef imageRef)
    {
	this.imageRef = imageRef;
	// Clearing the cached image makes the next paint load it from the new ref.
	image = null;
	repaint();
    }

    public ImageRef getImageRef()
    {
	return imageRef;
    }

    public void select()
    {
	if (!selected) {
	    selected = true;
	    repaint();
	}
    }

    public void unselect()
    {
	if (selected) {
	    selected = false;
	    repaint();
	}
    }

    public void highlight()
    {
	Color bg = getBackground();
	// Darkens by scaling red and green by 0.7 and keeping blue, so 200,200,200 becomes
	// 140,140,200; it reads the current background, so repeated calls keep darkening until
	// unhighlight.
	bg = new Color(Math.max((int)(bg.getRed() * 0.7), 0), Math.max((int) (bg.getGreen() * 0.7), 0), bg.getBlue());
	setBackground(bg);
	repaint();
    }

    public void unhighlight()
    {
	// A null background makes the canvas take its parent's background again.
	setBackground(null);
	repaint();
    }

    public void setFont(Font f)
    {
	super.setFont(f);
	if (text != null)
	    cacheTextInfo();
    }

    public Dimension minimumSize()
    {
	if (text != null)
            return new Dimension(stringWidth + 2 * IPADX, stringHeight + 2 * IPADY);
	// Icon buttons always report 24 by 24, whatever the image size.
	return new Dimension(24, 24);
    }

    public Dimension preferredSize()
    {
	return minimumSize();
    }

    public void paint(Graphics g)
    {
	// keep palette painting synchronized with the designer
 	synchronized (DesignerAccess.mutex) {
	    // Painting holds the designer's shared mutex; text wins over an image, and the border is
	    // drawn last over both.
	    cacheImage();
	    if (g != null) {
		Dimension size = size();
		if (text != null)
		    drawText(g, size);
		else if (image != null)
		    drawImage(g, size);
		g.setColor(getBackground());
		Global.util.draw3DRect(g, 0, 0, size.width - 1, size.height - 1, !selected ? Util.RAISED : Util.SUNKEN, 2);
	    }
	}
    }

    /**
     * Creates the image from the image ref, if necessary, as a work
     * around image so client code doesn't have to be concerned.
     */
    private void cacheImage() {
	if (imageRef != null && image == null) {
	    try {
		// On VJException the message is printed and image stays null, so the next paint tries the
		// load again.
		image = Global.util.getWorkaroundImage(imageRef.getImage(this, applet), this);
	    } catch (VJException ex) {
		System.out.println(I18N.fmtMsg("belvolio.jws.visual.designer.palette.PaletteButton.Error-co-__{0}.fmt", I18N.getMessage(ex)));
	    }
	}
    }

    private void drawText(Graphics g, Dimension size)
    {
	// Centres the label: in a 60 by 28 button with a 40 by 12 string, x is 10 - 1 = 9 and the
	// baseline y is 20 - 2 = 18; selection shifts both by one pixel so the button looks pressed.
	int x = (size.width - stringWidth) / 2 - 1;
	int y = (size.height + stringHeight) / 2 - 2;
	if (selected) {
	    x += 1;
	    y += 1;
	}
	g.drawString(text, x, y);
    }

    private void drawImage(Graphics g, Dimension size)
    {
	int x = 4;
	int y = 4;
	if (selected) {
	    x += 1;
	    y += 1;
	}
	g.drawImage(image, x, y, this);
    }

    public boolean mouseDown(Event e, int x, int y)
    {
	select();
	postEvent(new Event(this, SELECT, this));
	// A click while a tooltip is up hides it and asks the nearest TooltipPanel ancestor to delay
	// tooltips; with no such ancestor the tooltip text is dropped. Setting tooltipDisplayed
	// afterwards stops mouseMove from showing it again until the mouse leaves.
	if (tooltipDisplayed && description != null) {
	    undisplayTooltip();
	    Container p = getParent();
	    if (!(p instanceof TooltipPanel)) {
		// go up to find the TooltipPanel
		Container c;
		for (c = p.getParent() ; c != null ; c = c.getParent()) {
		    if (c instanceof TooltipPanel) {
			((TooltipPanel) c).setDelayTooltipOnFrame(true);
			break;
		    }
		}
		if (c == null) { // no TooltipPanel
		    tooltipDisplayed = false;
		    tooltip = null;
		}
	    } else { // this is a TooltipPanel
		((TooltipPanel) p).setDelayTooltipOnFrame(true);
	    }
	    tooltipDisplayed = true;
	}
	// Returning false leaves the event unhandled, so it goes on to the parent.
	return false;
    }

    public boolean mouseEnter(Event e, int x, int y)
    {
	if (description != null) {
	    postEvent(new Event(this, DESCRIBE, description));
	    // The tooltip text is preferred; the description serves when no tooltip was given.
	    if (tooltip != null)  // tooltip text
		displayTooltip(tooltip);
	    else
            	displayTooltip(description);
	}
	return false;
    }

    public boolean mouseExit(Event e, int x, int y)
    {
	if (description != null) {
	    postEvent(new Event(this, UNDESCRIBE, description));
	    undisplayTooltip();
	}
	return true;
    }

    public boolean mouseMove(Event evt, int x, int y)
    {
	// display tooltip if one has been received
	// If never received, see if we can use the description as the tooltip.
	if (tooltip != null && !tooltipDisplayed)
	    displayTooltip(tooltip);
	else if (description != null && !tooltipDisplayed)
	    displayTooltip(description);
	return false;
    }

    public void addNotify()
    {
	super.addNotify();
	// Font metrics need the peer, so the text is measured here; for an icon, loading starts early.
	if (text != null)
	    cacheTextInfo();
	else if (image != null)
	    prepareImage(image, this);
    }

    private void cacheTextInfo()
    {
	FontMetrics fm = getFontMetrics(getFont());
	stringWidth = fm.stringWidth(text);
	// Height without the descent, so centring uses only the part above the baseline: a 15-pixel
	// font with descent 3 gives 12.
	stringHeight = fm.getHeight() - fm.getMaxDescent();
    }

    //
    // Implementation of the Tooltip interface
    //

    public void displayTooltip(String tooltip)
    {
	// Set the ToolTip text and location.
	Point p = location();

	long time           = System.currentTimeMillis();
	// Posted at the button's location for an enclosing container to pick up; undisplayTooltip
	// sends the same prefix with no text.
	String string       = "jws.tooltip.help:" + tooltip;
	Event titlePosted   = new Event(this, time, Event.ACTION_EVENT, p.x, p.y, 0, 0, string);
	this.postEvent(titlePosted);
	tooltipDisplayed = true;
    }

    public void undisplayTooltip()
    {
	// Hide the tooltip.
	tooltipDisplayed = false;
	Event removeTip = new Event(this, Event.ACTION_EVENT, "jws.tooltip.help:");
	this.postEvent(removeTip);
    }
}
