/*
 * Builds a BoxedPanel from the I18N message name + ".text" and the fonts under ".font" and
 * ".bodyfont".
 */
package sun.jws.awt;

import sun.jpro.i18n.I18N;

public class UserBoxedPanel extends BoxedPanel {

	String			name;

public UserBoxedPanel(String name)
{
	// Pass in string and fonts
	super(	I18N.getMessage(name+".text"), 
		I18N.getFont(name+".font"),
		I18N.getFont(name+".bodyfont"));
	this.name = name;
}


}
