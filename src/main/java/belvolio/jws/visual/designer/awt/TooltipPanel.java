/*
 * When the mouse leaves this panel, it tells the nearest enclosing TooltipFrame to delay tooltips;
 * every other event gets normal Panel handling.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Panel;

public class TooltipPanel extends Panel {
    Component lastComp = null;
    static final String tooltipMess = "jws.tooltip.help:";
    protected boolean showSeparator;
    public void setDelayTooltipOnFrame(boolean tf) {
      Container c = getParent();
      TooltipFrame f = null;
      // Walks up the parent chain, stops at the first TooltipFrame, and does nothing if none is
      // found.
      while (c != null) {
	if (c instanceof TooltipFrame) {
	  f = (TooltipFrame)c; 
	  break;
	}
	c = c.getParent();
      }
      if (f != null)
	f.setDelayTooltip(tf);
    }
      
    public boolean handleEvent(Event evt) {
      switch (evt.id) {
	case Event.MOUSE_EXIT:
	    setDelayTooltipOnFrame(true);
	    // Returns false, so under the AWT 1.0 event model the exit still passes on to the parent.
	    return false;
	default:
	    return super.handleEvent(evt);
      }
    }
}
