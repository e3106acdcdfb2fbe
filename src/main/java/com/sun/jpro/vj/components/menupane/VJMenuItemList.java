/*
 * Keeps VJMenuItem entries in order in a Vector; setDelete only marks an entry DELETE, while
 * removeMenuItem drops it.
 */
package com.sun.jpro.vj.components.menupane;

import java.util.Vector;

class VJMenuItemList {
   Vector itemList = new Vector();
   
   public VJMenuItemList() {
   }

   public void addMenuItem(VJMenuItem menuItem) {
      itemList.addElement(menuItem);
   }

   public int getSize() {
      return itemList.size();
   }
   public VJMenuItem getMenuItem(int index) {
      return (VJMenuItem) itemList.elementAt(index);
   }

   public void removeMenuItem(int index) {
      itemList.removeElementAt(index);
   }

   public void setDelete(int index) {
      VJMenuItem menuItem = (VJMenuItem) itemList.elementAt(index);
      menuItem.setStatus(MenuValues.DELETE);
   }

   public void removeAll() {
      itemList.removeAllElements();
   }
   /**
    * After a removal the stored indices can skip a number, e.g. 0 and 2; this rewrites each one to
    * its current position.
    */
   void recomputeIndex(){
      int sz = itemList.size();
      for(int i=0;i<sz;i++){
         this.getMenuItem(i).setIndex(i);
      }
   }
}
