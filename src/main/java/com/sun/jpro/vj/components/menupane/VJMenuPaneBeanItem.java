/*
 * A MenuItem that reports to its bean: a CREATION event on construction, an ACTION event per
 * posted action event, and a DELETION event from destroy.
 */
package com.sun.jpro.vj.components.menupane;

import java.awt.Event;
import java.awt.MenuItem;

class VJMenuPaneBeanItem extends MenuItem {

   static final long serialVersionUID = -4739889274227903769L;

   private static final int NO_ENABLE_PORT = -1;

   private VJMenuPaneBean mPane;

   public VJMenuPaneBeanItem(VJMenuPaneBean pane, String label) {
      super(label);
      mPane = pane;
      // The event fires inside the constructor, so listeners see the item before the bean's add
      // puts it into the menu.
      VJMenuItemEvent miEvent = 
          new VJMenuItemEvent(mPane, this, VJMenuItemEvent.CREATION);      
          mPane.propagateMenuItemEvent(miEvent);
   }

   public boolean postEvent(Event e) {
      if (e.id == Event.ACTION_EVENT) {
         VJMenuItemEvent miEvent = 
             new VJMenuItemEvent(mPane, this, VJMenuItemEvent.ACTION) ;      
         mPane.propagateMenuItemEvent(miEvent);
      }
      return false;
    }

   public void destroy() {
      VJMenuItemEvent miEvent = 
          new VJMenuItemEvent(mPane, this, VJMenuItemEvent.DELETION);      
      mPane.propagateMenuItemEvent(miEvent);

   }



}
