/*
 * Gives a VJMenuPaneBean ports: one input enables the whole menu, and each non-separator item gets
 * a click output port at [0] and an enable input at [1]. The pane listens to the bean, so
 * creating, clicking or deleting an item calls back here to make, fire or drop its ports. Items
 * added before VJComponentInit registers the listener get no ports.
 */
package com.sun.jpro.vj.components.menupane;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJMenu;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJFieldValuesStrValOutputTransfer;
import com.sun.jpropub.vj.vjcomp.vjtypes.SimpleVJFieldValues;

import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Enumeration;
import java.util.Hashtable;

import sunw.io.Serializable;

public class VJMenuPane extends VJComponent implements VJMenu, VJMenuItemListener, Serializable {

   static final long serialVersionUID = 596706993176978321L;

   public static final int ACTIONP = 0;
   public static final int ENABLEP = 1;
   
   // Index of the menu's own enable port
   private static int ENABLE_MENU;
   
   private VJPort Port;
   
   private String nm;
   private VJMenuPaneBean bMenu;
   /**
    * Maps each non-separator MenuItem to its two-port array.
    */
   private Hashtable itemPortsList;
   /**
    * Shares the bean's itemValueList object, so values set on either side show in both.
    */
   private Hashtable itemValueList;

   // --------------------------------------
   // New VJComponent Framework Routines
   // --------------------------------------

   public void VJComponentInit(String nm) {
      bMenu = new VJMenuPaneBean(nm);
      setTransitional(true);
      //booleans and values for inputs...
      BasicToBooleanInputTransfer sIn =
         new BasicToBooleanInputTransfer();

      try {
         VJPort[] portList = new VJPort[1];
         // ENABLE_MENU is never assigned, so it is 0 and names this single slot.
         portList[ENABLE_MENU] = new VJPort(this,sIn);
         super.VJComponentInit(bMenu, portList, null);
      }
      catch(Exception e) {
         System.out.println("Couldn't get Menu's method: " + e.getMessage());
      }

      itemPortsList   = new Hashtable();
      itemValueList   = bMenu.itemValueList; 
      bMenu.addMenuItemListener(this);

   }

    public void receiveMessage(Object enabled, int portIndex) {
       VJPort p;
       // Other ports are matched against each item's enable port, ports[1], and only that item
       // changes; enabled must be a Boolean.
       if (portIndex != ENABLE_MENU) {
          p = this.getPortAt(portIndex);
          Enumeration list = itemPortsList.elements();          
          Enumeration keys = itemPortsList.keys();
          while (list.hasMoreElements()) {
             MenuItem mItem = (MenuItem)keys.nextElement();
             VJPort[] ports = (VJPort[]) list.nextElement();
             if (p == ports[1])
                mItem.enable(((Boolean)enabled).booleanValue());
          }
       }                
       else
          bMenu.setEnabled(((Boolean)enabled).booleanValue());
   }

   public Menu getAWTMenu() {
      return bMenu.getAWTMenu();    
   }

   public VJPort[] getPorts(MenuItem item) {
      return (VJPort[]) itemPortsList.get(item);
   }
     

   // --------------------------------------
   // VJMenuListener Support
   // --------------------------------------

   
   public void menuItemAction(VJMenuItemEvent e) {
      MenuItem item = e.menuItem;
      String itemLabel = item.getLabel();
      // Separators have no ports; otherwise port [0] sends a SimpleVJFieldValues of label and
      // value if its transfer is a VJFieldValuesStrValOutputTransfer, else the bare value string.
      if ( !itemLabel.equals("-") ) { 
         VJPort[] ports = (VJPort []) itemPortsList.get(item); 
         String strVal = (String) itemValueList.get(item);
         Object[] vals = {strVal};
         SimpleVJFieldValues fval = new SimpleVJFieldValues(item.getLabel(), vals);
	 if (ports[0] != null)
            try {
               if (ports[0].getOutputTransferObject()
                   instanceof VJFieldValuesStrValOutputTransfer)
                  ports[0].sendMessage(fval);
               else
                  ports[0].sendMessage(strVal);
            } catch(Exception ex) {}
      }
   }

   public void menuItemCreation(VJMenuItemEvent evt) {
      MenuItem item = evt.menuItem;
      String itemLabel = item.getLabel();
      if (!itemLabel.equals("-")) { 

         //Create a new Port for the new MenuItem 		
         VJPort[] ports = new VJPort[2];
         try {
            //Enable Port
            BasicToBooleanInputTransfer sIn = 
               new BasicToBooleanInputTransfer();
            ports[1] = new VJPort(this, sIn);
                
            VJFieldValuesStrValOutputTransfer sOut = 
               new VJFieldValuesStrValOutputTransfer();	    
            ports[0] = new VJPort(this, sOut);

            // At run time the new pair is added to the component at once.
            if (isRunTime()) addDynamicPorts(ports);
         } catch (Exception e) {}

         //Add it to the Ports Table    		
         addIntoTable(evt.menuItem, ports);
      }
   }
    
   private void addIntoTable(MenuItem menuItem, VJPort[] ports) {
      itemPortsList.put(menuItem, ports);
   }
    
   public void addValue(MenuItem menuItem, String val) {
      itemValueList.put(menuItem, val);
   }

   public Hashtable getValueList() {
      return itemValueList;
   }
    
   public void menuItemDeletion(VJMenuItemEvent e) {
      MenuItem item = e.menuItem;
      String itemLabel = item.getLabel();
      // Undoes menuItemCreation for non-separators: the item's ports leave the component, then its
      // port and value entries are dropped.
      if ( !itemLabel.equals("-") ) { 
         VJPort[] ports = (VJPort[]) itemPortsList.get(e.menuItem);
         removeDynamicPorts(ports);	    
         removeFromTable(e.menuItem);
      }
   }
    
   private void removeFromTable(MenuItem menuItem) {
      itemPortsList.remove(menuItem);
      itemValueList.remove(menuItem);
   }

   // Reregister MenuItemListener
   public void loadTransient(String s) {
      // After deserialization the bean's transient listener Vector is null; registering here
      // recreates it so item events reach this pane again.
      bMenu.addMenuItemListener(this);
   }
    
}
