/*
 * Carries an AWT menu item and a type code, CREATION, DELETION or ACTION, from a menu source to
 * its item listeners.
 */
package com.sun.jpro.vj.components.menupane;

import java.awt.MenuItem;

import sunw.util.EventObject;

public class VJMenuItemEvent extends EventObject { 

    public static final int CREATION = 0;
    public static final int DELETION = 1;
    public static final int ACTION   = 2;

    public int type;
    public MenuItem menuItem;

    public VJMenuItemEvent(Object source,
		       MenuItem mItem, int eType) {
	super(source);
	this.menuItem = mItem;
	this.type = eType;

    }

}
