/*
 * Builds a menu bar from a ':'-separated list of menu names in the message bundle, preferring an
 * entry suffixed with the product short name. Each name may carry a '*' prefix (start disabled)
 * and a '-' prefix (tear-off) and becomes a UserMenu. The bar's font is pushed onto menus that
 * lack their own. Lookups cast every menu to UserMenu, so only UserMenus should be added.
 */
package sun.jws.awt;

import java.awt.Font;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.util.StringTokenizer;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;

public class UserMenuBar extends MenuBar
{
    String name;                                      

    public UserMenuBar(String name)
    {
	this.name = name;
	Font f = I18N.getFont(name + ".font");
	if ( f == null )
	   f = I18N.getFont("menubar.font");
        if ( f != null )
	   setFont(f);
	construct(name);
    }

    /**
     * Loaded once when the class initialises; UserMenu and UserMenuItem fall back to menuItemFont.
     */
    static Font checkMenuItemFont = I18N.getFont("checkboxmenuitem.font");
    static Font menuItemFont      = I18N.getFont("menuitem.font");

    void construct(String name)
    {
	String mName = null;
	String text = I18N.getMessage(name + "." + Globals.getProductShortName());
	if (text == null) {
	    // Get default menubar.
	    text = I18N.getMessage(name);
	    if (text == null)
		return;
	}

	UserMenu menu = null;
	StringTokenizer tokens = new StringTokenizer(text, ":");
	while (tokens.hasMoreTokens()) {
	    boolean disableMenu = false;
	    boolean tearOff     = false;

	    mName = tokens.nextToken();
	    // Prefixes are recognised only in this order, so "*-edit" gets both flags, but "-*edit"
	    // leaves the name "*edit".
	    if ( mName.startsWith("*") ) {
		disableMenu = true;
		mName = mName.substring(1);
	    }
	    if ( mName.startsWith("-") ) {
		tearOff = true;
		mName = mName.substring(1);
	    }
	    String mName2 = mName + "." + Globals.getProductShortName();
	    if ( I18N.getMessage(mName2)!=null ) 
		mName = mName2;

	    menu = new UserMenu(mName, tearOff);
	    
	    Font f = I18N.getFont(mName + ".font");
	    
	    if ( (f == null) && ((f = getFont()) != null) )
	        menu.setFont(f);
	    if ( disableMenu ) 
		menu.disable();
	    add(menu);
	}
	// Only the last menu is considered for the help slot, and only when its name contains "help".
	if ( (menu!=null) && (mName.indexOf("help") >= 0) )
	    setHelpMenu(menu);
    }

    public UserMenu getMenu(String name)
    {
	// a menu the bar named after the edition, where the bundle has an edition's own, answers too
	String name2 = name + "." + Globals.getProductShortName();
	int len = countMenus();
	for ( int i = 0; i < len; i++ ) {
	    UserMenu menu = (UserMenu)getMenu(i);
	    if ( menu.name.equals(name) || menu.name.equals(name2) )
		return menu;
	}
	Debug.g.println("WARNING(UserMenuBar.java): Could not find menu '"+name+"'");
	return null;
    }

    /**
     * Returns the first match across the menus' direct children, or null.
     */
    public MenuItem getMenuItem(String name)
    {
	int len = countMenus();
	for ( int i = 0; i < len; i++ ) {
	    UserMenu menu = (UserMenu)getMenu(i);
	    MenuItem item = menu.getItem(name);
	    if ( item!=null ) return item;
	}
	return null;
    }
}
