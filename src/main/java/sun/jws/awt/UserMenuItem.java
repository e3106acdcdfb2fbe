package sun.jws.awt;

import java.awt.Event;
import java.awt.Font;
import java.awt.MenuItem;

import sun.jpro.i18n.I18N;

/**
 * The name is the action string. postEvent delivers it as the event argument.
 */
public class UserMenuItem extends MenuItem {
    String  name;
    protected boolean overrideDisable;
    protected boolean enabledIfNoOverride = true;

    public UserMenuItem(String name, String label)
    {
	super(label);

	Font f = I18N.getFont(name + ".font");
	if ( f == null )
	   f = UserMenuBar.menuItemFont;
        if ( f != null )
           setFont(f);

	// A leading '*' starts the item disabled and is dropped from the name. Lookups by name must
	// omit it.
	if ( name.startsWith("*") ) {
	    disable();
	    this.name = name.substring(1);
	} else {
	    this.name = name;
	}
    }

    /**
     * This should be used by subclasses (only!) to disable this
     * MenuItem.  The overrideDisable-mechanism allows subclasses to
     * guarantee that the item remains disabled, even if the user
     * tries to enable it by using enable().
     *
     * overrideDisable can be cleared by using clearOverrideDisable(),
     * so that the enabled state of the MenuItem is governed solely
     * by the ordinary mechanisms (enable(), disable(), etc.).
     */
     public void overrideDisable()
     {
         overrideDisable = true;
	 super.disable();
     }

    /**
     * This should be used by subclasses (only!) to clear
     * overrideDisable (see above.)  When this is called, the
     * MenuItem is set to be enabled (if it has not been explicitly
     * disabled by disable() since overrideDisable was called.)
     */
     public void clearOverrideDisable()
     {
	 overrideDisable = false;
	 // Restores whatever enable() or disable() last asked for while the override was held.
	 super.enable(enabledIfNoOverride);
     }

     /**
      * Records the request. While the override is held, the item stays disabled.
      */
     public void enable()
     {
	 enabledIfNoOverride = true;
	 if (!overrideDisable)
	    super.enable();
     }

    public void disable()
    {
        enabledIfNoOverride = false;
	super.disable();
    }

    /**
     * Changes both the label and the name. changeLabel changes only the displayed text.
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

    public void changeLabel(String name)
    {
	super.setLabel(name);
    }

    public boolean postEvent(Event evt)
    {
	// Every event from this item carries its name as arg, replacing any previous value.
	evt.arg = name;
	return super.postEvent(evt);
    }

    /**
     * Null-tolerant helpers, for items a menu may not contain.
     */
    public static void disable(MenuItem mi)
    {
	if (mi != null)
	    mi.disable();
    }

    public static void enable(MenuItem mi)
    {
	if (mi != null)
	    mi.enable();
    }
}
