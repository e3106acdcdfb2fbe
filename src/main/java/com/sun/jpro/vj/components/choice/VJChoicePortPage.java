/*
 * Builds a port page of checkboxes that turn the VJChoice's optional input ports on or off.
 * initPage checks each shown box when its port already exists on the component. commitPage then
 * calls toggleInPort only for ports whose box now differs, passing that port's input transfer,
 * label, message and edge position. The boxes are laid out one per row in a single column under a
 * header.
 */
package com.sun.jpro.vj.components.choice;

import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToVJFieldValuesInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

// For more information on the structure of a port page,
// see the VJPortPage class

class VJChoicePortPage extends VJPortPage {

    Label header = new Label(VJMessageCatalog.getMessage("VJChoice.header"));	
    Checkbox trigger = new Checkbox(VJMessageCatalog.getMessage("VJChoice.trigger"));
    Checkbox enable = new Checkbox(VJMessageCatalog.getMessage("VJChoice.enable"));
    Checkbox visible = new Checkbox(VJMessageCatalog.getMessage("VJChoice.hide"));
    Checkbox addString = new Checkbox(VJMessageCatalog.getMessage("VJChoice.addStringValue"));
    Checkbox deleteString = new Checkbox(VJMessageCatalog.getMessage("VJChoice.removeValue"));
    Checkbox clear = new Checkbox(VJMessageCatalog.getMessage("VJChoice.clearList"));
    Checkbox selectString = new Checkbox(VJMessageCatalog.getMessage("VJChoice.selectString"));
    
    VJChoice choice;
    public VJChoicePortPage() {
        initInstance();
    }
   
    public void initInstance() {

    // Ten-pixel margin on every side of the page's grid.
    setInsets(new Insets(10,10,10,10));
    
    // lay each component out on the page sequentially.
    makeLayout(header,         // component
               0, 0,         // column, row
               1, 1,         // width, height (in cells)
               0.0, 0.0,     // weightx, weighty
               GridBagConstraints.NONE,  // fill
               GridBagConstraints.WEST,  // anchor
               new Insets(0,0,10,0));   // insets, in pixels

    // Each checkbox takes the next row in column 0, anchored west with no fill or weight, so they
    // stack left-aligned under the header.
    makeLayout(trigger, 0, 1, 1, 1, 0.0, 0.0, 
               GridBagConstraints.NONE,
    	   GridBagConstraints.WEST);
    makeLayout(enable, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
	   GridBagConstraints.WEST);
    makeLayout(visible, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
	   GridBagConstraints.WEST);
    makeLayout(addString, 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
	   GridBagConstraints.WEST);
    makeLayout(selectString, 0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
	   GridBagConstraints.WEST);

    }
    // VJPortPage-required methods
   
    public void initPage(Object obj) {
	// The object must be a VJChoice; its current custom ports go to the base page before the
	// checkboxes are set from customPortExists.
	choice = (VJChoice) obj;
        super.initComponent (choice, choice.getCustomPorts() );
	// Each box starts checked only if its port already exists, so committing an unchanged page
	// toggles nothing.
	trigger.setState(customPortExists(VJChoice.TRIGGER_PORT));
	enable.setState(customPortExists(VJChoice.ENABLE_PORT));
	visible.setState(customPortExists(VJChoice.VISIBLE_PORT));
	addString.setState(customPortExists(VJChoice.ADD_PORT));
	selectString.setState(customPortExists(VJChoice.SELECT_PORT));
    };

    
    public void commitPage() {

        boolean b;	
     	
     	// For each port, b is whether it exists now, and toggleInPort runs only when b differs
     	// from its checkbox, with b telling it which way to switch; for example, an unchecked
     	// enable box while ENABLE_PORT exists gives b true, so that port is toggled off.
     	b = customPortExists(VJChoice.TRIGGER_PORT);
	if (b != trigger.getState()) {
	    // The trigger port takes a dynamic input transfer and sits at the north-left edge.
	    toggleInPort(
              b, // current state of port on button
	      VJChoice.TRIGGER_PORT, // port index
      new VJDynamicInputTransfer(),
	      VJMessageCatalog.getMessage("VJChoice.triggerPort"),// label shown in the Arrow
	      VJMessageCatalog.getMessage("VJChoice.triggerMessage"),
	      VJPortDescriptor.NORTH_LEFT);
	}
// Enable port

	b = customPortExists(VJChoice.ENABLE_PORT);
	if (b != enable.getState()) {
	    // Enable takes a boolean input at north-right and reuses the checkbox caption key as its
	    // port label.
	    toggleInPort(
              b,
	      VJChoice.ENABLE_PORT, // port index
      new BasicToBooleanInputTransfer(),
	      VJMessageCatalog.getMessage("VJChoice.enable"),
	      VJMessageCatalog.getMessage("VJChoice.enableMessage"),
	      VJPortDescriptor.NORTH_RIGHT);
	}
// Hide Port 

	b = customPortExists(VJChoice.VISIBLE_PORT);
	if (b != visible.getState()) {
	    // Visibility also takes a boolean input, on the west edge.
	    toggleInPort(
              b,
	      VJChoice.VISIBLE_PORT, // port index
      new BasicToBooleanInputTransfer(),
	      VJMessageCatalog.getMessage("VJChoice.hidePort"),
	      VJMessageCatalog.getMessage("VJChoice.hideMessage"),
	      VJPortDescriptor.WEST);
	}
// addStringorInt

	b = customPortExists(VJChoice.ADD_PORT);
	if (b != addString.getState()) {
	    // The add port takes field-values input on the west edge.
	    toggleInPort(
              b,
	      VJChoice.ADD_PORT, // port index
      new BasicToVJFieldValuesInputTransfer(),
	      VJMessageCatalog.getMessage("VJChoice.addString"),
	      VJMessageCatalog.getMessage("VJChoice.addStringMessage"),
	      VJPortDescriptor.WEST);
	}
// Select Item
	
	b = customPortExists(VJChoice.SELECT_PORT);
	if (b != selectString.getState()) {
		// The select port takes a string input on the west edge.
		toggleInPort(
		   b,
		 VJChoice.SELECT_PORT, 
  new BasicToStringInputTransfer(),
		VJMessageCatalog.getMessage("VJChoice.selectItemPort"),
		VJMessageCatalog.getMessage("VJChoice.selectItemMessage"),
		VJPortDescriptor.WEST);
	}
	

    }
    
}
