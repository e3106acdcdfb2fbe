package com.sun.jpro.vj.components.menupane;

import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Hashtable;
import java.util.Vector;

import sunw.io.Serializable;

public class VJMenuPaneBean implements Serializable {

   static final long serialVersionUID = -7890759947483726065L;

   private Menu menu;
   /**
    * Transient, so it is null after deserialization; every listener method checks for null before
    * use.
    */
   private transient Vector listeners = new Vector();
   private Vector items = new Vector();

   // Used To Map MenuItems to Values.
   public Hashtable itemValueList = new Hashtable();
   
   /**
    * Construct a VJMenuPaneBean with a default title.
    */
   public VJMenuPaneBean() {
      // should use message catalogs
     this("untitled");
   }

   /**
    * Construct a VJMenuPaneBean with a given title.
    * @param name The VJMenuPaneBean's title.
    */
   public VJMenuPaneBean(String name) {
      menu = new Menu(name);
   }

   /**
    * Return the AWT Menu that represents this VJMenuPaneBean.
    */
   public Menu getAWTMenu() {
      return menu;
   }
   
   /**
    * Set the textual title of the VJMenuPaneBean.
    * @param title The new title.
    */
   public void setTitle(String title) {
      menu.setLabel(title);
   }

   /**
    * Get the textual label associated with the VJMenuPaneBean.
    * @return The VJMenuPaneBean's current title.
    */
   public String getTitle() {
      return menu.getLabel();
   }

   /**
    * Enable or disable the VJMenuPaneBean.
    * @param enabled If "enabled" is TRUE then the VJMenuPaneBean is enabled.
    * If "enabled" is FALSE the VJMenuPaneBean is disabled.
    */
   public void setEnabled(boolean enabled) {
      if (enabled) {
         menu.enable();
      }
      else {
         menu.disable();
      }
   }

   /**
    * Determine whether the VJMenuPaneBean is enabled or not.
    * @return If the VJMenuPaneBean is enabled TRUE is returned. If
    * the VJMenuPaneBean is disabled FALSE is returned.
    */
   public boolean getEnabled() {
      return menu.isEnabled();
   }

   /**
    * Set the textual title of each item belonging to the VJMenuPaneBean.
    * @param labels An array of labels to apply to the VJMenuPaneBean items.
    */
   public void setItemLabel(String labels[]) {
      // Indexes past the end add new items, so a longer array grows the menu.
      for (int i = 0; i < labels.length; i++) {
	 setItemLabel(i, labels[i]);
      }
   }

   /**
    * Get the labels belonging to each item in the VJMenuPaneBean.
    * @return An array of java.lang.String that represents the
    * current labels for each item in the VJMenuPaneBean.
    */
   public String[] getItemLabel() {
      int mCount    = menu.countItems();
      String labels[] = new String[mCount];
      for (int i = 0; i < menu.countItems(); i++) {
         // Not I18N compatible    
         MenuItem mItem = menu.getItem(i);
         labels[i] = mItem.getLabel();
      }
      return labels;
   }
    
   /**
    * Set the textual label of a given item in the VJMenuPaneBean.
    * @param index The index of the item to modify (0 based).  This
    * value should be in the range [0,getItemCount()) 
    * @param label The new label for the item.
    */
   public MenuItem setItemLabel(int index, String label) {
      // Wont work well,
      // What about I18n, substitution for "-" e.g. SEPARATOR_LABEL
      if (index >= menu.countItems()) {
         return add(label);
      } 
      else {
         MenuItem mItem = menu.getItem(index);                
         mItem.setLabel(label);
         return mItem;
      }
   }

   /** 
    * Get the label of a given item belonging to the VJMenuPaneBean.
    * @param index The index of the item to get (0 based).  This
    * value should be in the range [0,getItemCount()) 
    * @return The label for the item.
    */
   public String getItemLabel(int index) {
      MenuItem mItem = menu.getItem(index);
      return mItem.getLabel();
   }

   /**
    * Enable or disable all the items in the VJMenuPaneBean.
    * @param enable An array of booleans corresponding to the enable
    * states to apply to each of the VJMenuPaneBean's items.
    */
   public void setItemEnabled(boolean enable[]) {
      for (int i = 0; i < enable.length; i++) {
	 setItemEnabled(i, enable[i]);
      }
   }

   /**
    * Return an array of booleans indicating whether each item in the
    * VJMenuPaneBean is enabled.
    * @return An array of booleans corresponding to the current enabled
    * states of each item in the VJMenuPaneBean.
    */
   public boolean[] getItemEnabled() {
      int mCount    = menu.countItems();
      boolean enable[] = new boolean[mCount];
      for (int i = 0; i < menu.countItems(); i++) {
	 // Not I18N compatible	  
         MenuItem mItem = menu.getItem(i);
	 enable[i] = mItem.isEnabled();
      }
      return enable;
   }
    
   /**
    * Enable or disable an individual item in the VJMenuPaneBean.
    * @param index The index of the item to modify (0 based).  This value
    * should be in the range [0,getItemCount()) 
    * @param enable If TRUE the item is enabled.  If FALSE the item
    * is disabled.
    */
   public void setItemEnabled(int index, boolean enable) {
      MenuItem mItem;
      // Out-of-range indexes append a placeholder item labelled "item" plus the current count,
      // e.g. "item3" for a three-item menu.
      if (index >= menu.countItems()) {
	 // Add a dummy item
	 mItem = add("item" + menu.countItems());  
      } else { 
	 mItem = menu.getItem(index);  
      }
      if (enable) 
	 mItem.enable();
      else 
	 mItem.disable();      
   }

   /**
    * Determine whether or not a given item belonging to the
    * VJMenuPaneBean is enabled.
    * @param index The index of the item to get (0 based).  This value
    * should be in the range [0,getItemCount()) 
    * @return If the item is enabled the value TRUE is returned.  If
    * the item is disabled the value FALSE is returned.
    */
   public boolean getItemEnabled(int index) {
      MenuItem mItem = menu.getItem(index);
      return mItem.isEnabled();
   }

   /**
    * Add a new item to the end of the VJMenuPaneBean.
    * @param label The label for the new item.
    * @return The MenuItem maped as a VJMenuPaneBeanItem.
    */

   public MenuItem add(String label) {
      // Creating the item fires a CREATION event before it is added to the menu.
      VJMenuPaneBeanItem mItem = new VJMenuPaneBeanItem(this, label);
      return menu.add(mItem);
   }

   /**
    * Add an existing item to the end of the VJMenuPaneBean.
    * @param mItem The item to add.
    * @return The added MenuItem.
    */

   public MenuItem add(MenuItem mItem) {
      return menu.add(mItem);
   }

   /**
    * Remove an item from the VJMenuPaneBean.
    * @param index The index of the item to be removed (0 based). This
    * value should be in the range [0,getItemCount()).
    */
   public void remove(int mIndex) {
      // Throws ClassCastException if the item was added through add(MenuItem) with a plain
      // MenuItem.
      VJMenuPaneBeanItem mItem = (VJMenuPaneBeanItem) menu.getItem(mIndex);
      menu.remove(mIndex);
      // The DELETION event is sent after removal, so listeners no longer find the item in the
      // menu.
      mItem.destroy();
   }

   /**
    * Switch the order of two items in the VJMenuPaneBean.
    * @param aIndex The first item to switch (0 based).  The index should
    * be in the range [0,getItemCount())
    * @param bIndex The second item to switch(0 based).  The index should
    * be in the range [0,getItemCount())
    * @return If successful the value TRUE is returned.  If
    * unsuccessful the value FALSE is returned.
    */
   public boolean switchItems(int aIndex, int bIndex) {
      int	itemAmt = menu.countItems();
      int	tmp;
      // Orders the pair so one range check covers both; equal indexes return false.
      if (aIndex > bIndex) {
	 tmp = aIndex;
	 aIndex = bIndex;
	 bIndex = tmp;
      }
      if (aIndex < 0 || bIndex >= itemAmt || aIndex == bIndex) {
	 return false;
      }
		
      // Naive Implementation
      MenuItem items[] = new MenuItem[itemAmt];
      int i;
      // Always takes item 0 because each removal shifts the rest down.
      for (i = 0; i < itemAmt; i++) {
	 items[i] = menu.getItem(0);
	 menu.remove(0);
      }
      // Re-adds every item with the two positions swapped, e.g. swapping 0 and 2 of A,B,C gives
      // C,B,A.
      for (i = 0; i < itemAmt; i++) {
	 int index;
	 if (i == aIndex) 
	    index = bIndex;
	 else if (i == bIndex) 
	    index = aIndex;
	 else 
	    index = i;
	 menu.add(items[index]);
      }
      return true;
   }
	
   /**
   * Return the number of items contained within the VJMenuPaneBean.
   * @return The number of items in the VJMenuPaneBean.
   */
   public int getItemCount() {
      return menu.countItems();    
   }
	
   /**
    * Retreive the MenuItem object for a specific item of the VJMenuPaneBean.
    * @param index The index of the item to get (0 based).
    * @return The MenuItem at the given index.
    */
   public MenuItem getItem(int index) {
      return menu.getItem(index);
   }

   // --------------------------------------
   // Support for VJMenuItemListeners
   // --------------------------------------
   
   public synchronized void addMenuItemListener(VJMenuItemListener l) {
      if (listeners == null) {
	 listeners = new Vector();
      }
      listeners.addElement(l);
   }

   public synchronized void removeMenuItemListener(VJMenuItemListener l) {
      if (listeners != null) {
	 listeners.removeElement(l);
      }
   }

   public synchronized boolean containsMenuItemListener(
      VJMenuItemListener bl) {
      if (listeners != null) {
         return (listeners.indexOf(bl) >= 0);
      } 
      else {
         return false;
      }
   }

   // This should be protected/private with a listener as friend
   public void propagateMenuItemEvent(VJMenuItemEvent e) {
      // Read without the lock, so a listener added concurrently may miss this event.
      if (listeners == null || listeners.size() <= 0) 
         return;
      Vector L;
      synchronized (this) {
         // Listeners are called on a copy, so one that adds or removes listeners during the event
         // does not disturb this loop.
         L = (Vector) listeners.clone();
      }
      for (int i = 0; i < L.size(); i++) {
         VJMenuItemListener curL = (VJMenuItemListener) L.elementAt(i);
         if (e.type == VJMenuItemEvent.ACTION) 
            curL.menuItemAction(e);
         else if (e.type == VJMenuItemEvent.CREATION) 
            curL.menuItemCreation(e);
         else if (e.type == VJMenuItemEvent.DELETION) 
            curL.menuItemDeletion(e);
      }
   }

   /**
    * Set the values associated with each item belonging to the VJMenuPaneBean.
    * Depending on what the values are (i.e. expression values), an
    * update to this method will be needed.
    *
    * @param values An array of values to apply to each of the items in
    * the VJMenuPaneBean.
    */
   public void setItemValue(String values[]) {
      for (int i = 0; i < values.length; i++) 
	 setItemValue(i, values[i]);
   }

   /**
    * Set the value associated with an item belonging to the VJMenuPaneBean.
    *
    * @param index The index of the item to modify (0 based).  This value
    * should be in the range 0..(getItemCount()-1).
    * @param valueStr A string value to associate with the item.
    */
   public void setItemValue(int index, String valueStr) {    
      // Throws for an index outside the menu; unlike the label and enable setters it never
      // appends.
      itemValueList.put(menu.getItem(index), valueStr);
   }

   /**
    * Get the values associated with each item belonging to the VJMenuPaneBean.
    *
    * @return An array of java.lang.String that represents the
    * current values for each item in the VJMenuPaneBean.
    */
   public String[] getItemValue() {
      int mCount = menu.countItems();
      String Vals[] = new String[mCount];
      for (int i = 0; i < menu.countItems(); i++) {
         MenuItem mItem = menu.getItem(i);    
	 // Items without a stored value yield null entries.
	 Vals[i] = ((String) itemValueList.get(mItem));
      }
      return Vals;    
   }

   /**
    * Get the value associated with an item belonging to the VJMenuPaneBean.
    *
    * @param index The index of the item to get (0 based).  This value
    * should be in the range 0..(getItemCount()-1).
    * @return The current value for the item.
    */
   public String getItemValue(int index) {
      MenuItem menuItem = menu.getItem(index);
      return (String) itemValueList.get(menuItem);
   }

}
