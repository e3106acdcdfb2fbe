/*
 * Wraps a Scrollbar in a panel that keeps its own copy of value, visible amount, minimum and
 * maximum, so every layout re-applies them. Hiding the scrollbar keeps the panel's space. The
 * panel background then takes the inactive color or the parent's background, while a shown
 * scrollbar's panel matches the scrollbar's color. Scroll events from the inner scrollbar are
 * reposted with this panel as target, and absolute positions are clamped to the stored range.
 */
package sun.jws.pce;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Scrollbar;

import sun.jws.util.Platform;

class PCEReservedScrollbar extends Panel {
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

    public PCEReservedScrollbar(int orientation, Component win) {
        setLayout(new BorderLayout());
        sb = new Scrollbar(orientation);
        add("Center", sb);
        sb.show();
        // A visible amount equal to the whole range makes the thumb fill the track. The stored
        // fields stay zero until setValues is called, so a layout before then applies all zeros.
        sb.setValues(0, 4096, 0, 4096);
        sibling = win;
    }

    public void setSibling(Component win) {
        sibling = win;
    }

    /**
     * The platform decides whether filling the range or disabling the scrollbar is used to make it
     * look inactive.
     */
    public synchronized void userHide() {
        if(Platform.host.needSetValuesToHideScrollBar())
            sb.setValues(0, 4096, 0, 4096);
        else {
          sb.setEnabled(true);  // toggle so the disabling takes effect
          sb.setEnabled(false);
        }
    }
 
    public synchronized void userShow() {
        sb.setEnabled(true);
    }

    public void hide() {
        sbVisible = false;
        sb.hide();
        updateColors();
    }
    
    public void show() {
        sbVisible = true;
        sb.show();
        updateColors();
        layout();
    }
    
    public Dimension minimumSize() {
        return sb.minimumSize(); 
    }
    
    public Dimension preferredSize() {
        return sb.preferredSize(); 
    }

    public void setPageIncrement(int inc) {
        sb.setBlockIncrement(inc);
    }
    
    public void setInactiveColor(Color inactiveColor) {
        desiredPanelBgColor = inactiveColor;
	invalidate();
    }

    public void setActiveColor(Color activeColor) {
        desiredScrollbarBgColor = activeColor;
	invalidate();
    }

    public void validate() {
        super.validate();
	updateColors();
    }

    /**
     * If the scrollbar is visible and no active color is set, both the scrollbar and the panel
     * take the parent's background. If it is hidden and an inactive color is set, the panel gets
     * that color and the scrollbar still gets the parent's color.
     */
    private void updateColors() {
        Component parent = getParent();
	Color parentBg = null;
	Color panelBgColor = desiredPanelBgColor;
        Color scrollbarBgColor = desiredScrollbarBgColor;

	if (parent != null)
	    parentBg = parent.getBackground();

	if (scrollbarBgColor == null)
	    scrollbarBgColor = parentBg;

        if (scrollbarBgColor != null && sb != null)
            sb.setBackground(scrollbarBgColor);

        if (sbVisible)
            panelBgColor = scrollbarBgColor;

        if (panelBgColor == null)
            panelBgColor = parentBg;

        if (panelBgColor != null)
            setBackground(panelBgColor);
    }

    public void doLayout() {
        layout();
    }

    public void layout() {
        sb.setValues(value, visible, minimum, maximum);
        super.layout();
    }
    

    public void setValues(int value, int visible, int minimum, int maximum) {
        this.value = value;
        this.visible = visible;
        this.minimum = minimum;
        this.maximum = maximum;
        sb.setValues(value, visible, minimum, maximum);
    }

    public void setValue(int value) {
        setValues(value, this.visible, this.minimum, this.maximum);
    }

    public boolean handleEvent(Event evt) {
        if (evt.target == sb) {
            if (evt.id == Event.SCROLL_ABSOLUTE) {
                // Clamps the reported position; with maximum 100, an arg of 120 becomes 100.
                int n = ((Integer)evt.arg).intValue();
                if (n > maximum)
                    evt.arg = new Integer(maximum);
                else if (n < minimum)
                    evt.arg = new Integer(minimum);
            }
            // Reposts every event from the inner scrollbar as coming from this panel and consumes
            // the original; events from other targets return false.
            postEvent(new Event(this, evt.id, evt.arg));
            return true;
        }
        
        return false;
    }

}
