package belvolio.jws.visual.designer.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBPanel;
import belvolio.jws.visual.rt.awt.VJScrollbar;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.shadow.java.awt.ContainerShadow;

/**
 * The GBScrollPanel class represents
 * a scrollable container that has a
 * container (GBPanel) as its contents.
 */
public class GBScrollPanel extends Panel implements LayoutPanel {

    /**
     * Matched by equality against e.modifiers, so a right click made while another modifier is
     * held does not open the attribute editor.
     */
    private final static int RIGHT_MOUSE =  0x04;

    private final static int   DELETE_KEY = 127;

    private static final int INSET = 20;
    private static final int MINPAD = 60;
    private static final int MAXPAD = 160;
    /**
     * At 0.0 the size term adds nothing, so calcPad returns MINPAD (60) for any non-negative size
     * and MAXPAD never applies.
     */
    private static final double PADPERCENT = 0.0;
    private GBPanel subPanel;
    private GBLayoutBuilder subLB;
    private VJScrollbar hbar;
    private VJScrollbar vbar;
    private Color borderBG, selectBG;
    private boolean layoutMode;
    private boolean hshow, vshow;
    private boolean selected;
    /**
     * Each is INSET minus the scrollbar value while scrolling, or the centring offset when the
     * contents fits.
     */
    int xpos, ypos;        // Scrollpanel contents location (for scrolling)


    /**
     * Creates a GBScrollPanel.
     */
    public GBScrollPanel(VJScrollbar hbar, VJScrollbar vbar) {
	// No layout manager, so layout() alone places the sub-panel.
	setLayout(null);
        layoutMode = false;
	this.hbar = hbar;
	this.vbar = vbar;
	// Both bars start hidden to match hshow and vshow being false.
	hbar.hide();
	vbar.hide();
	borderBG = new Color(96, 128, 192);

        selectBG = new Color(0, 0, 128);
    }


    public Component add(Component comp) {
	// Only a GBPanel whose GB container is a GBLayoutBuilder may be added, or the casts throw.
	// Only the last component added is tracked.
	subPanel = (GBPanel)comp;
	subLB = (GBLayoutBuilder)(subPanel.getGBContainer());
	return super.add(comp);
    }


    /**
     * Returns the container this object represents.
     */
    GBPanel subPanel() {
	return subPanel;
    }

    /**
     * Returns the minimum size needed for this
     * container. In layout mode the size includes
     * the space needed for its sub-component
     * (container), the inset and the padding.
     */
    public Dimension minimumSize() {


        if (subPanel == null) {
	    // Fixed size until a sub-panel is added.
	    return new Dimension(100, 100);
	}
	Dimension d = subPanel.minimumSize();

	// Everything (including the borderwidth) inside ScrollPanel
	// moves inside so account for it in size.
	if (layoutMode) {

	    // In layout mode, we  must add extra padding around the contents
	    // so that we can show if the sub-panel fits within the range of
	    // the scroll bars. The padding needed depends on the size of
	    // the contents of the subpanel.
	    d = new Dimension(d.width + INSET*2 + calcPad(d.width),
			      d.height + INSET*2 + calcPad(d.height));
	}

	return d;
    }


    /*
      Returns an appropriate padding to add to the given size in order to
      show if the contents fits within the scrollable area.
      */
    private int calcPad(int w) {

	// Never more than MAXPAD.
	return Math.min(MINPAD + (int)(w * PADPERCENT), MAXPAD);
    }


    /**
     * Returns the preferred size of this container.
     * Same as the minimum size.
     */
    public Dimension preferredSize() {
	return minimumSize();
    }


    /**
     * Displays the scrollbars as appropriate, and layout the subcomponents.
     */
    public void layout() {

	if (subPanel == null) {
	    return;
	}

	// Flag to indicate that we need to re-do layout.
	boolean revalidate = false;

	Dimension size = size();

	// Containers size when in layout mode. In preview mode, the container
	// size always matches the size of its parent container.
	Dimension min = null;

	if (layoutMode) {

	    boolean needHShow = false;
	    boolean needVShow = false;

	    // Layout mode
	    min = subPanel.minimumSize();

	    // Copy the minimum size so that it can be modified below.
	    min = new Dimension(min.width, min.height);

	    // Size needed by the container using internal representation plus
	    // padding area. Underlying Container is laid out separately from
	    // this one. This is done in order to show if the contents fits
	    // within the scrolling area.
	    int minWidth = min.width + calcPad(min.width) + (INSET * 2);
	    int minHeight = min.height + calcPad(min.height) + (INSET * 2);

	    Dimension d = vbar.minimumSize();
	    int scrollbarWidth = d.width + VJLayout.SBARPAD;
	    d = hbar.minimumSize();
	    int scrollbarHeight = d.height + VJLayout.SBARPAD;

            // Width and height we can really have without scrollbars
	    int realWidth = size.width; 
	    if (vshow) {
		realWidth += scrollbarWidth;
	    }
            int realHeight = size.height; 
	    if (hshow) {
		realHeight += scrollbarHeight;
	    }

	    // First, decide whether the contents actually fits within
	    // the available container size.
            if (realWidth < minWidth) {
                needHShow = true;
            }
            if (realHeight < minHeight) {
                needVShow = true;
            }

	    // Figure out what we need to show
            if ((needHShow || needVShow) && !(needHShow && needVShow)) {
                // At most one scrollbar is needed

                if (needVShow) {
                    // Vertical scrollbar is needed; check to see if we need
                    // horizontal scrollbar
                    if ((realWidth - scrollbarWidth) < minWidth) {
                        needHShow = true;
                    }
                } else if (needHShow) {
                    // Horizontal scrollbar is needed; check to see if
                    // we need vertical scrollbar
                    if ((realHeight - scrollbarHeight) < minHeight) {
                        needVShow = true;
                    }
                }
            }

	    // Show/hide horizontal scroll bar as appopriate
	    if (needHShow) {
		// The bar is shown or hidden only on a change of state. The validate that follows calls
		// layout() again, finds nothing to change and goes on to place the contents instead of
		// looping.
		if (!hshow) {
		    hbar.show();
		    hshow = true;
		    revalidate = true;
		}
	    } else {
		if (hshow) {
		    hbar.hide();
		    hshow = false;
		    revalidate = true;
		}
	    }

	    // Show/hide vertical scroll bar as appropriate
	    if (needVShow) {
		if (!vshow) {
		    vbar.show();
		    vshow = true;
		    revalidate = true;
		}
	    } else {
		if (vshow) {
		    vbar.hide();
		    vshow = false;
		    revalidate = true;
		}
	    }
	} else {
	    // Preview mode

	    // Don't need scrollbars in preview mode
	    if (hshow) {
		hshow = false;
		hbar.hide();
		revalidate = true;
	    }
	    if (vshow) {
		vshow = false;
		vbar.hide();
		revalidate = true;
	    }
	}

	// A bar changed, so the parent must re-lay out the bars and this panel's size first. The
	// sub-panel is placed on the next pass.
	if (revalidate) {

	    // Flag was set; need to redo layout (by parent)
	    getParent().validate();

	} else {

	    // Preferred size (contents + padding area) and user's size input
	    // determines the size of areas where contents will be displayed...
	    if (layoutMode) {

		// The sub-panel gets contents plus padding. The INSET on both sides is counted only in the
		// scroll range.
		min.width += calcPad(min.width);
		min.height += calcPad(min.height);

		// Reposition horizontal scroll bar
		updateHScrollbar(size.width, min.width + INSET*2);

		// Reposition vertical scroll bar
		updateVScrollbar(size.height, min.height + INSET*2);

		// Move subpanel to the position calculated above
		subPanel.reshape(xpos, ypos, min.width, min.height);

	    } else {

		// Make subpanel fill the scrollpanel
		subPanel.reshape(0, 0, size.width, size.height);
	    }
	}
    }

    /*
     * Updates horizontal scroll bar based on the input container width and
     * contents preferred width.
     */
    private void updateHScrollbar(int width, int compWidth) {

        if (hshow) {

            int value = hbar.getValue();
            int pagesize = width;
            int min = 0;
            // setValues gets max + pagesize as its maximum, so the value runs 0..max. For example,
            // compWidth 500 and width 300 give max 200. At value 200, xpos is -180, and the
            // 460-wide sub-panel ends at 280, leaving the 20-pixel inset visible.
            int max = compWidth - width;

            // Keeps the visible amount at 1 or more when the panel has no width.
            if (pagesize <= 0) {
                pagesize = 1;
            }
            if (value < min) {
                value = min;
            }
            if (value > max)  {
                value = max;
            }
            xpos = INSET - value;
            hbar.setValues(value,
                           pagesize,
                           min,
                           max + pagesize);
            hbar.setLineIncrement(14);
            // A page is a quarter of the range, and zero when the range is under 4.
            hbar.setPageIncrement((max - min)/4);
        } else {

            // Assume width is greater than compWidth (or we wouldn't get here)
            xpos = (width - compWidth)/2 + INSET;
        }
    }


    /*
     * Updates vertical scroll bar based on the input container height and
     * contents preferred height.
     */
    private void updateVScrollbar(int height, int compHeight) {

        // Same rules as updateHScrollbar, applied vertically.
        if (vshow) {

            int value = vbar.getValue();
            int pagesize = height;
            int min = 0;
            int max = compHeight - height;
            if (pagesize <= 0) {
                pagesize = 1;
            }
            if (value < min) {
                value = min;
            }
            if (value > max)  {
                value = max;
            }
            ypos = INSET - value;  // Subtract INSET in order to hide inset
                                   // when the scrollbar thumb is at anything
                                   // other than 0.

            vbar.setValues(value,
                           pagesize,
                           min,
                           max + pagesize);
            vbar.setLineIncrement(14);

            vbar.setPageIncrement((max - min)/4);
        } else {

            // Assume height is greater than compHeight (or we wouldn't get here)
            ypos = (height - compHeight)/2 + INSET;
        }
    }



    /**
     * Paints the panel without clearing it first, then
     * invalidates the sub-panel.
     */
    public void update(Graphics g) {
	// No clear before painting: paint fills the whole area itself.
	paint(g);
	subPanel.invalidate();
    }


    /**
     * Paints this panel.
     */
    public void paint(Graphics g) {
	synchronized(DesignerAccess.mutex) {
	    // Drawing is done under the designer mutex with the Graphics from getGraphics().
	    g = getGraphics();
	    if (selected) {
		g.setColor(selectBG);
	    } else {
		g.setColor(borderBG);
	    }
	    Dimension d = size();
	    g.fillRect(0, 0, d.width, d.height);
	}
    }


    /**
     * Changes to layout mode.
     */
    public void layoutMode() {
        layoutMode = true;
	// Invalidating the sub-panel's builder makes the next layout use the sizes for the new mode.
	subLB.superinvalidate();
    }


    /**
     * Changes to preview mode.
     */
    public void previewMode() {
        layoutMode = false;

	subLB.superinvalidate();
    }


    /*
       Moves the sub-panel to follow the scrollbar that sent the event.
    */
    public void scroll(Event e) {

	if (subPanel == null) {
	    return;
	}

	// Move subPanel
	if (e.target == hbar) {
	    // Same formula as the scrollbar updates, so a later layout keeps the scrolled position.
	    xpos = INSET - hbar.getValue();
	} else if (e.target == vbar) {
	    ypos = INSET - vbar.getValue();
	}
	subPanel.move(xpos, ypos);
    }



    /**
     * Implements LayoutPanel interface.
     */
    public void select() {
	if (selected == false) {
	    selected = true;
	    repaint();
	}
    }


    /**
     * Implements LayoutPanel interface.
     */
    public void unselect() {
	if (selected == true) {
	    selected = false;
	    repaint();
	}
    }

    /**
     * Implements LayoutPanel interface.
     */
    public boolean isEmptyCellSelected() {
	return false;
    }


    /**
     * Implements LayoutPanel interface.
     * No-op.
     */
    public void cut() { }


    /**
     * Implements LayoutPanel interface.
     * No-op.
     */
    public void copy() { }

    /**
     * Implements LayoutPanel interface.
     * No-op.
     */
    public void paste() {
    }

    /**
     * Implements LayoutPanel interface.
     * No-op.
     */
    public void delete() {
    }


    /**
     * Implements LayoutPanel interface.
     * No-op.
     */
    public void addRowOrColumn(int cmd) {
    }

    /**
     * Implements LayoutPanel interface.
     */
    public boolean needDeleteWarning() {
	return false;
    }


    /**
     * Returns the VJLayout which displays this container.
     */
    private VJLayout VJLayout() {
	Container cntr = this;
	// Returns null when no ancestor is a VJLayout.
	while (cntr != null && !(cntr instanceof VJLayout)) {
	    cntr = cntr.getParent();
	}
	return (VJLayout)cntr;
    }


    private AttributeManager lookupShadow(Component comp) {
	return (AttributeManager)DesignerAccess.getShadowTable().get(comp);
    }

    /**
     * Implements LayoutPanel interface.
     */
    public void setShadowConstraints(Component comp, GBConstraints c) {
	AttributeManager mgr = lookupShadow(comp);
	// Stores the constraints as the "GBConstraints" attribute of the component's shadow.
	mgr.set("GBConstraints", c);
    }


    /**
     * Implements LayoutPanel interface.
     */
    public void addShadow(AttributeManager mgr) {
	// New shadows go to the shadow of the enclosing VJLayout, not to this panel.
	ContainerShadow p = (ContainerShadow)lookupShadow(VJLayout());
	p.add(mgr);
    }


    /**
     * Implements LayoutPanel interface.
     */
    public void removeShadow(AttributeManager mgr) {
	ContainerShadow p = (ContainerShadow)lookupShadow(VJLayout());
	p.remove(mgr);
    }


    private int prevX;
    private int prevY;

    public boolean mouseDown(Event e, int x, int y) {

	if (Global.isWindows()) {
	    // Clicks that are far apart count as single clicks
	    if (Math.abs(prevX - e.x) + Math.abs(prevY - e.y) > 4) {
		e.clickCount = 1;
	    }
	    prevX = e.x;
	    prevY = e.y;
	}

	// On Windows only single clicks are handled below
        if (Global.isWindows() && e.clickCount != 1) {
            // Returning true consumes the event.
            return true;
        } 

	VJLayout vjlayout = VJLayout();
        vjlayout.Designer().AMTracker().setSelected(vjlayout);

	if (e.clickCount == 2 || e.modifiers == RIGHT_MOUSE) {
            vjlayout.Designer().showAttributeEditor();
	}
	return true;
    }


    public boolean keyDown(Event e, int key) {
        if (key == DELETE_KEY) {
            // Pass the key event on to the designer
            VJLayout().Designer().postMessage(new Message(
			this, "AWT", e, true));
            return true;
        }
        return false;
    }

}
