/*
 * A Choice that turns mouse entry, exit and presses into old-style ACTION_EVENTs whose string
 * argument starts with "jws.footer.help:" or "jws.tooltip.help:" followed by text. postEvent
 * passes these up the parent chain until some handler takes them, and an empty text after the
 * prefix asks for the help to be cleared. init supplies the footer message and tooltip text, and
 * setShortcut appends one suffix to both. Two flags record what has been posted, so later mouse
 * moves re-post only what is not yet showing.
 */
package sun.jws.awt;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Event;
import java.awt.Point;
import java.awt.event.MouseEvent;

import belvolio.jws.visual.designer.awt.Tooltip;
import belvolio.jws.visual.designer.awt.TooltipPanel;

/**
 * Choices which provide floating help and a help message.
 */
class UserChoice extends java.awt.Choice implements Tooltip {
    
    /**
     * Footer text and tooltip text stay null until init is called.
     */
    String message = null;
    String tooltip = null;
    /**
     * Defaults to empty so that concatenating it adds nothing when no shortcut is set.
     */
    String shortcut = "";
    
    /**
     * True once a non-empty footer or tooltip string has been posted; cleared again on exit.
     */
    boolean messageDisplayed;
    boolean tooltipDisplayed;

    public UserChoice() {
        super();
        // Without this mask, processMouseEvent would not receive mouse events unless a listener
        // were registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void init(String message, String tooltip) {
        this.message = message;
        this.tooltip = tooltip;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * Routes by event ID to the handler methods; other IDs, such as released or clicked, are
     * ignored.
     */
    protected void processMouseEvent(MouseEvent evt) {
        switch (evt.getID()) {
        case MouseEvent.MOUSE_PRESSED:
            mouseDown();
            break;
        case MouseEvent.MOUSE_MOVED:
            mouseMove();
            break;
        case MouseEvent.MOUSE_ENTERED:
            mouseEnter();
            break;
        case MouseEvent.MOUSE_EXITED:
            mouseExit();
            break;
        }
    }

    public void displayTooltip(String tooltip) {
        // The component's position goes into the event's x and y fields along with a timestamp, so
        // the receiver can place the tooltip.
        Point p = location();
        postEvent(new java.awt.Event(this, System.currentTimeMillis(), 
                                     Event.ACTION_EVENT, p.x, p.y, 0, 0, 
                                     "jws.tooltip.help:" + tooltip));
        tooltipDisplayed = true;
    }

    public void undisplayTooltip() {
        tooltipDisplayed = false;
        // A bare prefix with no text signals removal of the tooltip.
        postEvent(new java.awt.Event(this, Event.ACTION_EVENT, 
                                     "jws.tooltip.help:"));        
    }

    public void mouseEnter() {
        messageDisplayed = true;
        postEvent(new java.awt.Event(this, Event.ACTION_EVENT, 
                                     "jws.footer.help:" + message + shortcut));
        // The tooltip gets the same shortcut suffix as the footer message.
        displayTooltip(tooltip + shortcut);
    }

    public void mouseExit() {
        postEvent(new java.awt.Event(this, Event.ACTION_EVENT, 
                                     "jws.footer.help:"));
        messageDisplayed = false;
        undisplayTooltip();
    }

    public void mouseMove() {
        // Posting only while a flag is clear avoids resending the same help on every move.
        if (!messageDisplayed) {
            messageDisplayed = true;
            postEvent(new java.awt.Event(this, Event.ACTION_EVENT, 
                                         "jws.footer.help:" + message + shortcut));
        }
        if (!tooltipDisplayed) {
            displayTooltip(tooltip + shortcut);
        }
    }
    
    /**
     * Hides a showing tooltip and then asks the nearest TooltipPanel ancestor to delay tooltips.
     */
    public void mouseDown() {
        if (tooltip != null && tooltipDisplayed) {
            undisplayTooltip();
            // Ask the nearest enclosing TooltipPanel to delay the tooltip.
            Container p = getParent();
            if (p instanceof TooltipPanel) {
                ((TooltipPanel)p).setDelayTooltipOnFrame(true);
            } else {
                // The walk starts at the grandparent because the parent was already checked; p
                // ends up null if no ancestor matches.
                for (p = p.getParent(); p != null; p = p.getParent()) {
                    if (p instanceof TooltipPanel) {
                        ((TooltipPanel)p).setDelayTooltipOnFrame(true);
                        break;
                    }
                }
                if (p == null) {
                    tooltipDisplayed = false;
                }
            }
            tooltipDisplayed = true;
        }
    }
    
}
