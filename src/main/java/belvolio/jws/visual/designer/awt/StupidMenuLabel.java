/*
 * A Label that reports its normal width but zero minimum and preferred height, so layouts give it
 * no vertical space.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Dimension;
import java.awt.Label;

public class StupidMenuLabel extends Label{
    
    public StupidMenuLabel() {
	this("");
    }
    
    public StupidMenuLabel(String name) {
	super(name);
    }
    
    public Dimension minimumSize() {
	Dimension size = super.minimumSize();
	size = new Dimension(size.width, 0);
	return size;
    }
    
    public Dimension preferredSize() {
	return minimumSize();
    }

}
