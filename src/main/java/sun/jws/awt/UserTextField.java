/*
 * Text field configured from "<name>.*" bundle keys (columns, font, colors, initial text,
 * read-only). It selects all its text on gaining focus and clears the selection on losing it.
 */
package sun.jws.awt;

import java.awt.Event;
import java.awt.Font;
import java.awt.TextField;

import sun.jpro.i18n.I18N;
import sun.jws.util.Platform;

public class UserTextField extends TextField {
    String name;

    public UserTextField(String name)
    {
	// The column count defaults to 0 when the key is absent.
	super(I18N.getInt(name + ".columns", 0));
	this.name = name;
	Font f = I18N.getFont(name + ".font");
	if ( f != null )
	    setFont(f);
	setBackground(I18N.getColor(name + ".background", Platform.host.textFieldBgColor()));
	setForeground(I18N.getColor(name + ".foreground", Platform.host.textFieldFgColor()));
	String txt = I18N.getMessage(name + ".text");
	if ( txt != null )
	    setText(txt);
        setEditable(!I18N.getBoolean(name + ".readonly", false));
    }

    public UserTextField() 
    {
        setBackground(Platform.host.textFieldBgColor());
	setForeground(Platform.host.textFieldFgColor());
    }

    public UserTextField(int columns) 
    {
        super(columns);
        setBackground(Platform.host.textFieldBgColor());
	setForeground(Platform.host.textFieldFgColor());
    }

    public boolean gotFocus(Event evt, Object what)
    {
	selectAll();
	return true;
    }

    public boolean lostFocus(Event evt, Object what)
    {
	// Collapsing the selection to the caret keeps the cursor where it was instead of leaving the
	// text highlighted.
	int caret = getCaretPosition();
	select(caret, caret);
	return true;
    }
}
