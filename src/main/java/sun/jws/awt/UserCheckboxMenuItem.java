/*
 * A CheckboxMenuItem whose name may carry leading markers, and which posts that name as the
 * argument of every event.
 */
package sun.jws.awt;

import java.awt.CheckboxMenuItem;
import java.awt.Event;
import java.awt.Font;

import sun.jpro.i18n.I18N;

public class UserCheckboxMenuItem extends CheckboxMenuItem {
	String	name;

public UserCheckboxMenuItem(String n, String l) 
{
	super(l);

	// The lookup uses n before the markers are stripped, then falls back to the shared checkbox
	// and menu item fonts.
	Font f = I18N.getFont(n+".font");
	if (f == null)
		f = I18N.getFont("checkboxmenuitem.font");
	if (f == null)
		f = I18N.getFont("menuitem.font");
	if (f != null)
		setFont(f);

	// "*" disables the item and must come before "!", which checks it; for example, "*!bold"
	// yields a disabled, checked item named "bold".
	if (n.startsWith("*")) {
		disable();
		n = n.substring(1);
	}
	if (n.startsWith("!")) {
		setState(true);
		n = n.substring(1);
	}
	name = n;
}

public boolean postEvent(Event evt)
{
	evt.arg = name;
	return super.postEvent(evt);
}

public String getName()
{
	return name;
}

}
