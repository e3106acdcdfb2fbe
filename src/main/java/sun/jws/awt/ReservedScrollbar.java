/*
 * Wraps an AWT Scrollbar in a panel that keeps its place in the layout when the scrollbar is
 * hidden, colouring the empty panel instead. It keeps its own copy of value, visible, minimum and
 * maximum, which setValues can update without touching the scrollbar. Scrollbar events are
 * reposted with the panel itself as target.
 */
package sun.jws.awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Scrollbar;

class ReservedScrollbar extends Panel {
    Scrollbar sb = null;
    Component sibling = null;
    Color desiredPanelBgColor = null;
    Color desiredScrollbarBgColor = null;    
    int value;
    int visible;
    
    int minimum;
    int maximum;

    boolean sbVisible;
    boolean wasEnabled;
    
    public ReservedScrollbar(int orientation, Component win) {
      this.setLayout(new BorderLayout());
	sb = new Scrollbar(orientation);
	this.add("Center", sb);
	sb.show();
	sibling = win;
	
    }
    public void setBlockIncrement(int inc) {
	sb.setBlockIncrement(inc);
    }
    public void setLineIncrement(int inc) {
	sb.setLineIncrement(inc);
    }
    public void setSibling(Component win) {
	sibling = win;
    }
	
    public void hide() {
	// Visibility is recorded before updateColors runs, because updateColors reads sbVisible to
	// choose the panel colour.
	sbVisible = false;
	sb.hide();
	updateColors();
    }
	
    public void show() {
	sbVisible = true;
	sb.show();
	updateColors();
	this.layout();
    }
	
    public Dimension minimumSize() {
	return sb.minimumSize();
    }
    public Dimension preferredSize() {
	return sb.preferredSize();
    }

    public void setInactiveColor(Color inactiveColor) {
	desiredPanelBgColor = inactiveColor;
	// Invalidating makes the next validate() reapply the colours through updateColors.
	this.invalidate();
    }

    public void setActiveColor(Color activeColor) {
	desiredScrollbarBgColor = activeColor;
	this.invalidate();
    }


    public void validate() {
	super.validate();
	updateColors();
    }

    /**
     * The scrollbar takes the active colour or, failing that, the parent's background. The panel
     * matches the scrollbar while it is visible; otherwise it takes the inactive colour, then the
     * parent's. With no colours set and a gray parent, both are gray; hidden with a red inactive
     * colour, the panel is red.
     */
    private void updateColors () {
	Component parent = this.getParent();
	
	// parent may be null; fall back to the parent's background only if present
	Color parentBg = null;
	
	Color panelBgColor = desiredPanelBgColor;
	Color scrollbarBgColor = desiredScrollbarBgColor;

		
	if (parent != null) {
	    parentBg = parent.getBackground();
	}
	
	if (scrollbarBgColor == null) 
	    scrollbarBgColor = parentBg;
	
	if ((scrollbarBgColor != null) && (sb != null)) {
	    sb.setBackground(scrollbarBgColor);
	}

	if (sbVisible) {
	    panelBgColor = scrollbarBgColor;
	}

	if (panelBgColor == null)
	    panelBgColor = parentBg;
	
	if (panelBgColor != null) {
	    this.setBackground(panelBgColor);
	}
	
    }

    public void setValues(int value, int visible, int minimum, int maximum) {
	setValues(value, visible, minimum, maximum, true);
    }
    public void setValues(int value, int visible, int minimum, int maximum, boolean updateAWTScrollBar) {
	this.value = value;
	this.visible = visible;
	this.minimum = minimum;
	this.maximum = maximum;
	if (updateAWTScrollBar)
	    sb.setValues(value, visible, minimum, maximum);
	
    }

    public void setValue(int value) {
	setValue(value, true);
    }

    public void setValue(int value, boolean updateAWTScrollBar) {
	// Reuses the stored visible, minimum and maximum, which are 0 until setValues is first called.
	setValues(value,visible,minimum,maximum,updateAWTScrollBar);
    }

    public boolean handleEvent(Event evt) {
	// Pass on all events from our sb up through the parent chain
	if (evt.target == sb) {
	    // The event is reposted with this panel as target so listeners see the wrapper, and
	    // returning true stops the original event here.
	    postEvent(new Event(this, evt.when, evt.id, evt.x, evt.y, evt.key, evt.modifiers, evt.arg));	    
	    return true;
	}
	return false;
    }
}
