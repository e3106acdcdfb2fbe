/*
 * Text area configured from bundle keys prefixed with its name. Rows and columns default to 24 and
 * 80, colors default to the platform text-field colors, and the font is set only when present. The
 * unnamed constructors apply just the platform colors.
 */
package sun.jws.awt;

import java.awt.Font;
import java.awt.TextArea;

import sun.jpro.i18n.I18N;
import sun.jws.util.Platform;

public class UserTextArea extends TextArea {
    String name;

    public UserTextArea(String name) 
    {
	// Defaults to both scrollbars.
	this(name, SCROLLBARS_BOTH);
    }

    public UserTextArea(String name, int scrollbars)
    {
	super("",
	      I18N.getInt(name + ".rows",24), 
	      I18N.getInt(name + ".columns",80), 
	      scrollbars);
	this.name = name;
	Font f = I18N.getFont(name + ".font");
	if ( f != null )
	    setFont(f);
	setBackground(I18N.getColor(name + ".background", Platform.host.textFieldBgColor()));
	setForeground(I18N.getColor(name + ".foreground", Platform.host.textFieldFgColor()));
    }

    public UserTextArea() 
    {
        setBackground(Platform.host.textFieldBgColor());
	setForeground(Platform.host.textFieldFgColor());
    }

    public UserTextArea(int rows, int columns) 
    {
	super(rows, columns);	
        setBackground(Platform.host.textFieldBgColor());
	setForeground(Platform.host.textFieldFgColor());
    }
}
