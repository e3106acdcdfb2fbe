/*
 * Builds a design-time page of checkboxes that switch the optional input ports of a VJList on and
 * off. initPage casts the edited object into listObj, passes its custom ports to the superclass
 * through initComponent, and ticks each checkbox when its port currently exists. commitPage
 * compares each checkbox with that port's current existence and calls toggleInPort only where the
 * two differ. Each call passes the port index, an input transfer object, localized name and
 * message strings, and a location.
 */
package com.sun.jpro.vj.components.list;

import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

class VJListPortPage extends VJPortPage {

    /**
     * Sits at the top of the page, above the checkbox rows.
     */
    Label header = new Label(VJMessageCatalog.getMessage("VJList.header"));
    Checkbox trigger =  new Checkbox(VJMessageCatalog.getMessage("VJList.triggerText"));
    Checkbox enable =   new Checkbox(VJMessageCatalog.getMessage("VJList.enableText"));
    Checkbox visible =  new Checkbox(VJMessageCatalog.getMessage("VJList.hideText"));
    Checkbox deleteString =  new Checkbox(VJMessageCatalog.getMessage("VJList.deleteText"));
    Checkbox clear =  new Checkbox(VJMessageCatalog.getMessage("VJList.clearText"));    
    Checkbox selectString =  new Checkbox(VJMessageCatalog.getMessage("VJList.selectText"));
 

    /**
     * Stays null until initPage casts the edited object into it.
     */
    VJList listObj;

    public VJListPortPage() {

        initInstance();
    }

    
    
    /**
     * Lays out a single column at rows 0 to 5, all anchored west with zero weights and fill NONE,
     * so no component stretches. The page has a 10-pixel margin on every side.
     */
    public void initInstance() {
        setInsets(new Insets(10, 10, 10, 10));

        // The 10-pixel bottom inset leaves a gap between the header and the first checkbox.
        makeLayout(header,
                   0, 0,
                   1, 1,
                   0d, 0d,
                   GridBagConstraints.NONE,
                   GridBagConstraints.WEST,
                   new Insets(0, 0, 10, 0));

        makeLayout(enable,
                   0, 1,
                   1, 1,
                   0d, 0d,
                   GridBagConstraints.NONE,
                   GridBagConstraints.WEST);

        makeLayout(visible,
                   0, 2,
                   1, 1,
                   0d, 0d,
                   GridBagConstraints.NONE,
                   GridBagConstraints.WEST);
        makeLayout(deleteString,
                   0, 3,
                   1, 1,
                   0d, 0d,
                   GridBagConstraints.NONE,
                   GridBagConstraints.WEST);
        makeLayout(clear,
                   0, 4,
                   1, 1,
                   0d, 0d,
                   GridBagConstraints.NONE,
                   GridBagConstraints.WEST);    

        makeLayout(selectString,
                   0, 5,
                   1, 1,
                   0d, 0d,
                   GridBagConstraints.NONE,
                   GridBagConstraints.WEST); 
       
 
    }

    public void initPage(Object obj) {

        // Throws ClassCastException if obj is not a VJList.
        listObj = (VJList)obj;

        // Hands the list's custom ports to the superclass before the customPortExists queries
        // below.
        super.initComponent(listObj, listObj.getCustomPorts());

        // Each checkbox is ticked only when its port already exists. A page the user has not
        // touched therefore commits no changes.
        trigger.setState(customPortExists(VJList.TRIGGER_PORT));
        enable.setState(customPortExists(VJList.ENABLE_PORT));
        visible.setState(customPortExists(VJList.VISIBLE_PORT));
        selectString.setState(customPortExists(VJList.SELECT_PORT));    
        deleteString.setState(customPortExists(VJList.DELETE_PORT));
        clear.setState(customPortExists(VJList.CLEAR_PORT));        
 
        

    }


   

    /**
     * Checks each of the six ports on its own, so one port's result never affects another's.
     */
    public void commitPage() {
        boolean exists;

        // For example, if the port exists (exists is true) and the user unticked trigger, true !=
        // false and toggleInPort is called with true. If both are true, nothing happens.
        exists = customPortExists(VJList.TRIGGER_PORT);
        if (exists != trigger.getState()) {
            // The final argument, the location, differs per port and is passed unchanged to
            // toggleInPort; keep each value paired with its index when editing.
            toggleInPort(exists, VJList.TRIGGER_PORT, new VJDynamicInputTransfer(),
                         VJMessageCatalog.getMessage("VJList.triggerPort"),
                         VJMessageCatalog.getMessage("VJList.triggerMessage"),
                         VJPortDescriptor.NORTH_LEFT);
        }    
    
        // Enable and visible both use a boolean input transfer.
        exists = customPortExists(VJList.ENABLE_PORT);
        if (exists != enable.getState()) {
            toggleInPort(exists, VJList.ENABLE_PORT, new BasicToBooleanInputTransfer(),
                         VJMessageCatalog.getMessage("VJList.enablePort"),
                         VJMessageCatalog.getMessage("VJList.enableMessage"),
                         VJPortDescriptor.NORTH_RIGHT);
        }        
        
        exists = customPortExists(VJList.VISIBLE_PORT);
        if (exists != visible.getState()) {
            toggleInPort(exists, VJList.VISIBLE_PORT, new BasicToBooleanInputTransfer(),
                         VJMessageCatalog.getMessage("VJList.hidePort"),
                         VJMessageCatalog.getMessage("VJList.hideMessage"),
                         VJPortDescriptor.WEST);
        }        
            

        // Delete and select both use a string input transfer.
        exists = customPortExists(VJList.DELETE_PORT);
        if (exists != deleteString.getState()) {
            toggleInPort(exists, VJList.DELETE_PORT, new BasicToStringInputTransfer(),
                         VJMessageCatalog.getMessage("VJList.removePort"),
                         VJMessageCatalog.getMessage("VJList.removeMessage"),
                         VJPortDescriptor.WEST);
        } 
        
        // Clear uses the same dynamic transfer as trigger.
        exists = customPortExists(VJList.CLEAR_PORT);
        if (exists != clear.getState()) {
            toggleInPort(exists, VJList.CLEAR_PORT, new VJDynamicInputTransfer(),
                         VJMessageCatalog.getMessage("VJList.clearPort"),
                         VJMessageCatalog.getMessage("VJList.clearMessage"),
                         VJPortDescriptor.WEST);
        }         
 
                       
        // Select is checked last here but third in initPage. Because every check is independent,
        // the order only changes the sequence of toggleInPort calls.
        exists = customPortExists(VJList.SELECT_PORT);
        if (exists != selectString.getState()) {
            toggleInPort(exists, VJList.SELECT_PORT, new BasicToStringInputTransfer(),
                         VJMessageCatalog.getMessage("VJList.selectPort"),
                         VJMessageCatalog.getMessage("VJList.selectMessage"),
                         VJPortDescriptor.WEST);                
        } 


    }
}
