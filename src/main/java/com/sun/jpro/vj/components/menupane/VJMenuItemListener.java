/*
 * Callbacks for the three menu item event types: activation, creation and deletion of an item.
 */
package com.sun.jpro.vj.components.menupane;

import sunw.util.EventListener;

public interface VJMenuItemListener extends EventListener {
    
    public void  menuItemAction(VJMenuItemEvent e);
    
    public void  menuItemCreation(VJMenuItemEvent e);
    
    public void  menuItemDeletion(VJMenuItemEvent e);


}
