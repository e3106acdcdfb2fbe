/*
 * Holds one menu entry: a label, a value string, a separator flag, a MenuValues status code and a
 * position index, each read and written through a getter and setter.
 */
package com.sun.jpro.vj.components.menupane;

//The whole menu is stored as VJMenuItems
class VJMenuItem implements MenuValues {

   private String    szItem = "";     
   private String    szVal  = "";     //?? No Internationalization
   private boolean   bSeparator = false;     
   private int       iStatus = NEW;
   private int       index;

   //Constructors
   public VJMenuItem() {
   }
   public VJMenuItem(String szItem, String szVal, int iStatus, int index) {
      this.szItem = szItem;
      this.szVal = szVal;
      // Only a label of exactly "-" sets the separator flag, and a null label throws
      // NullPointerException here; setItem does not recompute the flag, so a later label change
      // leaves it as it was.
      this.bSeparator = szItem.equals("-");
      this.iStatus = iStatus;
      this.index = index;    	
   }

   //Get and Set Methods        
   public int getIndex() { 
      return index; 
   }
      
   public void setIndex(int index) { 
      this.index = index; 
   }

   public String getItem() { 
      return szItem; 
   }
      
   public void setItem(String szItem) { 
      this.szItem = szItem; 
   }

   public String getValue() { 
      return szVal; 
   }
      
   public void setValue(String val) { 
      this.szVal = val; 
   }

   public boolean isSeparator() { 
      return bSeparator; 
   }

   public void setSeparator(boolean bool) { 
      this.bSeparator = bool; 
   }

   public int getStatus(){
      return iStatus;
   }

   public void setStatus(int iStatus){
      this.iStatus = iStatus;
   }

}
