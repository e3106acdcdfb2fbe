/*
 * Builds a Checkbox whose label, initial state (false when unset), font and colors come from I18N
 * entries keyed by the given name plus a suffix. Entries that are not found leave the AWT
 * defaults.
 */
package sun.jws.awt;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Font;

import sun.jpro.i18n.I18N;

public class UserCheckbox extends Checkbox {

	String			name;

public UserCheckbox(String n)
{
	this(n, (CheckboxGroup) null);
}

public UserCheckbox(String n, CheckboxGroup g)
{
	super(I18N.getMessage(n + ".text"), g, I18N.getBoolean(n+".state", false));

	name = n;
	
	Font f = I18N.getFont(n+".font");
	if (f != null)
		setFont(f);

	Color c = I18N.getColor(n+".background");
	if (c != null)
		setBackground(c);

	c = I18N.getColor(n+".foreground");
	if (c != null)
		setForeground(c);

	if (g != null)
		setCheckboxGroup(g);
}

public String getName()
{
	return name;
}

}
