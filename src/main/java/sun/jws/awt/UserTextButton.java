/*
 * Button whose font, colors and label come from "<name>.button.*" bundle keys, and which forwards
 * its action events to its container tagged with the name.
 */
package sun.jws.awt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;

public class UserTextButton extends Button
{
    String  name;

    public UserTextButton(String name)
    {
	this.name = name;
	Font f = I18N.getFont(name + ".button.font");
	if ( f != null )
	    setFont(f);
        String prodName = Globals.getProductShortName();
        if (prodName == null || !prodName.equals("jsvj")) {
	    Color c = I18N.getColor(name + ".button.background");
	    if ( c != null ) 
		setBackground(c);
	    c = I18N.getColor(name + ".button.foreground");
	    if ( c != null ) 
		setForeground(c);
	}

	setLabel(name);
    }

    /**
     * Without a "<name>.button.text" entry, the label is left as is, which for a new button is
     * empty.
     */
    public void setLabel(String name)
    {
	String lbl = I18N.getMessage(name + ".button.text");
	if ( lbl != null ) 
	    super.setLabel(lbl);
    }

    public boolean handleEvent(Event evt)
    {
	// Re-posts action events to the parent with arg set to the name, so a container must be
	// present when one fires; other events return false.
	if ( evt.id == Event.ACTION_EVENT ) {
	    Component parent = getParent();
	    evt.arg = name;
	    parent.postEvent(evt);
	    return true;
	}
	return false;
    }
}
