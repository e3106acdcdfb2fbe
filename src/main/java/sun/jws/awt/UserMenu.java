/*
 * Builds an AWT menu from a message-bundle entry keyed by its name, whose text is a title key
 * followed by '|'-separated item specs. title() resolves the label before the Menu constructor
 * runs, and construct() then turns each spec into an item, checkbox, separator or nested UserMenu.
 * The name is kept so that lookups match by key rather than by label. Individual enable and
 * disable calls are tracked apart from bar-wide toggles.
 */
package sun.jws.awt;

import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuItem;
import java.util.StringTokenizer;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;

public class UserMenu extends Menu {

    String        name;

    /**
     * Set only by disable() and cleared only by enable(); while it is true, menuBarEnable and
     * menuBarDisable leave the menu alone.
     */
    private boolean individuallyDisabled;

    public UserMenu(String name)
    {
        super(title(name));

        this.name = name;

	Font f = I18N.getFont(name + ".font");
	if ( f == null )
	   f = UserMenuBar.menuItemFont;
        if ( f != null )
           setFont(f);

	construct(name);
    }

    public UserMenu(String name, boolean tearOff)
    {
	super(title(name), tearOff);

	this.name = name;

	Font f = I18N.getFont(name + ".font");
	if ( f == null )
	   f = UserMenuBar.menuItemFont;
        if ( f != null )
           setFont(f);

	construct(name);
    }

    public String getName()
    {
	return name;
    }

    /**
     * For entry "file" with text "file.label|open,doOpen", the part before '|' ("file.label") is
     * looked up again to get the title. With no entry at all, the raw name is returned; a missing
     * second message reports an error and uses the key.
     */
    static String title(String name)
    {
	String text = I18N.getMessage(name);
	String menuNameProp = text;
	String menuName = null;

	if ( text == null ) return name;
	int index = text.indexOf('|');
	if ( index >= 0 ) {
	   menuNameProp = text.substring(0,index);
	}
	menuName = I18N.getMessage(menuNameProp);
	if ( menuName == null )  {
	   Session.showError(I18N.fmtMsg("userMenu.titleError.text",name));
	   menuName = (menuNameProp != null) ? menuNameProp : text;
	}
	
	return menuName;
    }

    void construct(String name)
    {
        String text = I18N.getMessage(name);
	if ( text == null ) return;
        int index = text.indexOf('|');
	if ( index < 0 ) return;
	text = text.substring(index+1);
	StringTokenizer tokens = new StringTokenizer(text, "|");
	while ( tokens.hasMoreTokens() ) {
	    String item = tokens.nextToken();
	    String nm = item, lbl = item;
	    // Spec forms are checked in this order: "key,event"; "key=..." (reported, but still
	    // added); a leading '-' gives a separator; a leading '@' gives a submenu; anything else is
	    // a plain item, or a checkbox if it ends in '?'.
	    index = item.indexOf(',');
	    if ( index >= 0 ) {
		nm = item.substring(0,index).trim();
		String evt = item.substring(index+1).trim();
		lbl = I18N.getMessage(name.trim() + "." + nm);
		if ( lbl == null ) {
		    lbl = I18N.getMessage(nm);
		    if ( lbl == null ) {
		        Session.showError(I18N.fmtMsg("userMenu.propErr.text", nm, name));
		        lbl = nm;
		    }
		}
		add(new UserMenuItem(evt, lbl));
		continue;
	    }

	    index = item.indexOf('=');
	    if ( index >= 0 ) {
		Session.showError(I18N.fmtMsg("userMenu.assignErr.text",name));
		nm = item.substring(0,index);
		if ( nm.endsWith("?") )
		    add(new UserCheckboxMenuItem(nm,nm));
		else
		    add(new UserMenuItem(nm,nm));
		continue;
	    }

	    if ( nm.startsWith("-") ) {
		addSeparator();
		continue;
	    }

	    if ( nm.startsWith("@") ) {
		nm = nm.substring(1).trim();
		add(new UserMenu(nm));
		continue;
	    }

	    String tmpnm;
	    nm = nm.trim();
	    tmpnm = item;
	    // "*wrap?" is looked up as "wrap", but the item is still given the full "*wrap?" as its
	    // name.
	    if ( nm.endsWith("?") ) 
		tmpnm = nm.substring(0,nm.length()-1);
	    else
		tmpnm = nm;
	    if ( nm.startsWith("*") )
		tmpnm = tmpnm.substring(1);

	    // Under menu "edit", the keys tried are "edit.wrap", "wrap.menutext", "wrap" and
	    // "wrap.text", in that order.
	    lbl = I18N.getMessage(name.trim() + "." + tmpnm);
	    if ( lbl == null )
		lbl = I18N.getMessage(tmpnm + ".menutext");
	    if ( lbl == null )
		lbl = I18N.getMessage(tmpnm);
	    if ( lbl == null )
		lbl = I18N.getMessage(tmpnm + ".text");
	    if ( lbl == null ) {
		Session.showError(I18N.fmtMsg("userMenu.propErr.text", nm, name));
		lbl = nm;
	    }
	    if ( nm.endsWith("?") ) 
		add(new UserCheckboxMenuItem(nm,lbl));
	    else	
		add(new UserMenuItem(nm,lbl));
	}
    }

    /**
     * Searches direct children only and returns the first whose key equals name, or null.
     */
    public MenuItem getItem(String name)
    {
	int len = countItems();
	for ( int i = 0; i < len; i++ ) {
	    MenuItem item = getItem(i);
	    if ( item instanceof UserMenuItem ) {
		if ( ((UserMenuItem)item).name.equals(name) )
		    return item;
	    } else if (item instanceof UserCheckboxMenuItem) {
		if ( ((UserCheckboxMenuItem)item).name.equals(name) )
		    return item;
	    } else if ( item instanceof UserMenu ) {
		if ( ((UserMenu)item).name.equals(name) )
		    return item;
	    } 
	} 
	return null;
    }

    public MenuItem removeItem(String name)
    {
	int len = countItems();
	for ( int i = 0; i < len; i++ ) {
	    MenuItem item = getItem(i);
	    if ( item instanceof UserMenuItem ) {
		if ( ((UserMenuItem)item).name.equals(name) ) {
		    remove(i);
		    return item;
		}
	    } else if ( item instanceof UserCheckboxMenuItem ) {
		if ( ((UserCheckboxMenuItem)item).name.equals(name) ) {
		    remove(i);
		    return item;
		}
	    } else if ( item instanceof UserMenu ) {
		if ( ((UserMenu)item).name.equals(name) ) {
		    remove(i);
		    return item;
		}
	    } 
	} 
	return null;
    }

    /**
     * Skips an individually disabled menu, so it stays greyed after the bar is re-enabled.
     */
    public void menuBarEnable()
    {
	if (!individuallyDisabled)
	    super.enable();
    }

    public void menuBarDisable()
    {
	if (!individuallyDisabled)
	    super.disable();
    }

    /**
     * Acts only on an individual disable; a menu greyed by menuBarDisable stays greyed until
     * menuBarEnable.
     */
    public void enable()
    {
	if (individuallyDisabled) {
	    super.enable();
	    individuallyDisabled = false;
	}
    }

    public void disable()
    {
	if (!individuallyDisabled) {
	    super.disable();
	    individuallyDisabled = true;
	}
    }

    /**
     * Recurses into submenus and sets each leaf item; the submenus' own state is unchanged.
     */
    public void setEnabledMenuItems(boolean enable)
    {
	int len = countItems();
	for (int i = 0; i < len; i++) {
	    MenuItem item = getItem(i);
	    if (item instanceof UserMenu)
		((UserMenu)item).setEnabledMenuItems(enable);
	    else
		item.setEnabled(enable);
	}
    }

    /**
     * Uses "<name>.text" if present, else the name itself, and always adopts name as the new
     * lookup key.
     */
    public void setLabel(String name)
    {
	String lbl = I18N.getMessage(name + ".text");
	if ( lbl != null ) {
	   super.setLabel(lbl);
	   this.name = name;
	} else {
           super.setLabel(name);
           this.name = name;
	}
    }

    public void enableItem(String action)
    {
	MenuItem mi = getItem(action);
	if ( mi != null )
	    mi.enable();
    }

    public void disableItem(String action)
    {
	MenuItem mi = getItem(action);
	if ( mi != null )
	    mi.disable();
    }
}
