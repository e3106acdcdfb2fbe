/*
 * Builds a BorderedPanel whose title is the I18N message under name + ".text", passing the border
 * style, colors and title alignment through unchanged.
 */
package sun.jws.awt;

import java.awt.Color;

import sun.jpro.i18n.I18N;

public class UserBorderedPanel extends BorderedPanel 
{

    /**
     * The foreground color also serves as the title color, and the title alignment is 0.
     */
    public UserBorderedPanel(String name, 
			     int borderStyle, 
			     Color foreground)
    {
	this(name, borderStyle, foreground, foreground, 0);
    }


    public UserBorderedPanel(String name, 
			     int borderStyle, 
			     Color foreground,
			     Color titlecolor)
    {
	super(I18N.getMessage(name + ".text"), 
	      borderStyle, 
	      foreground, 
	      titlecolor);
    }

    /**
     * The title color defaults to the foreground color.
     */
    public UserBorderedPanel(String name, 
			     int borderStyle, 
			     Color foreground,
			     int titleAlign)
    {
	this(name, borderStyle, foreground, foreground, titleAlign);
    }

    public UserBorderedPanel(String name, 
			     int borderStyle, 
			     Color foreground,
			     Color titlecolor,
			     int titleAlign)
    {
	super(I18N.getMessage(name + ".text"), 
	      borderStyle, 
	      foreground, 
	      titlecolor,
	      titleAlign);
    }
}
