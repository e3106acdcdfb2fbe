/*
 * A tooltip panel that lays out added components in a left-aligned row; add simply defers to the
 * superclass.
 */
package sun.jws.awt;

import java.awt.Component;
import java.awt.FlowLayout;

import belvolio.jws.visual.designer.awt.TooltipPanel;

public class DeveloperButtonBar extends TooltipPanel {
    
    public DeveloperButtonBar() { 
	setLayout(new FlowLayout(FlowLayout.LEFT));
    }

    public Component add(Component c) {
	return super.add(c);
    }

    
}
