/*
 * Port page for the stack component: three checkboxes toggle optional top/front, clear and empty
 * ports, and committing also rebuilds the push, pop and pop-out ports when the enclosing
 * customizer reports a type change. initPage must run before commitPage, because it binds the
 * component and hands its custom ports to the base class that customPortExists and the toggle
 * calls work on. Names for the top/front ports come from setCompType, which picks stack or queue
 * wording from the component's type.
 */
package com.sun.jpro.vj.components.stack;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.GridBagConstraints;

class VJStackPortPage extends VJPortPage {

    VJCustomizerPage vjpanel = new VJCustomizerPage();
    Checkbox top_front = new Checkbox(VJStackDTI18Ned.stackType);
    Checkbox clear = new Checkbox(VJStackDTI18Ned.clear);
    Checkbox isEmpty = new Checkbox(VJStackDTI18Ned.isEmpty);
    VJStack stack;
    String top_frontString;
    String descString;
    VJStackCustomizer customizer; // the enclosing customizer
    int compType;

    /**
     * The customizer is kept so commitPage can ask it whether the stack/queue choice changed.
     */
    public VJStackPortPage(VJStackCustomizer custom) {
	this.customizer = custom;
	super.setLayout(new BorderLayout() );
	initInstance();
    }

    private void initInstance() {
	vjpanel.makeLayout(top_front, 0, 0, 1, 1, 0, 0, GridBagConstraints.NONE,
			   GridBagConstraints.WEST);
	vjpanel.makeLayout(clear, 0, 1, 1, 1, 0, 0, GridBagConstraints.NONE,
			   GridBagConstraints.WEST);
	vjpanel.makeLayout(isEmpty, 0, 2, 1, 1, 0, 0, GridBagConstraints.NONE,
			   GridBagConstraints.WEST);



	add("Center",vjpanel);
    }

    public void initPage(Object obj) {
	this.stack = (VJStack)obj;
	super.initComponent(stack, stack.getCustomPorts());
	// Each checkbox starts checked exactly when its port already exists on the component.
	top_front.setState(customPortExists(VJStack.TOP_PORT));
	clear.setState(customPortExists(VJStack.CLEAR_PORT));
	isEmpty.setState(customPortExists(VJStack.EMPTY_PORT));
	setCompType(stack.getComponentType());
    }


    public void setCompType(int compType) {
	this.compType = compType;
	// A type that is neither STACK nor QUEUE leaves both strings as they were, which is null if no
	// earlier call set them.
	if ( compType == VJStack.STACK) {
	    this.top_frontString = VJStackDTI18Ned.stackType;
	    this.descString= VJStackDTI18Ned.stackDescr;
	}else if ( compType  == VJStack.QUEUE ) {
	    this.top_frontString = VJStackDTI18Ned.queueType;
	    this.descString= VJStackDTI18Ned.queueDescr;
	}
    }

    public void commitPage() {

	// On a type change, each of push, pop and pop-out is removed if present and then added again
	// under the stack or queue name, so its label follows the type the component holds at this
	// point.
	if (customizer.isChanged()) {

	    // pushPort deletion and addition
	    boolean exists = customPortExists(VJStack.PUSH_PORT);
	    if(exists){
		toggleInPort(true, VJStack.PUSH_PORT, new VJDynamicInputTransfer(),
			     null, null,VJPortDescriptor.WEST);
	    }
	    // Type 0 gets the push/pop names; any other value gets the add/remove names.
	    if(stack.getComponentType() == 0){
		toggleInPort(false, VJStack.PUSH_PORT, new VJDynamicInputTransfer(),
			     VJStackDTI18Ned.pushPortDispName,
			     VJStackDTI18Ned.pushPortShortDescr,VJPortDescriptor.WEST);
	    }
	    else{
		toggleInPort(false, VJStack.PUSH_PORT, new VJDynamicInputTransfer(),
			     VJStackDTI18Ned.addPortDispName,
			     VJStackDTI18Ned.addPortShortDescr,VJPortDescriptor.WEST);
	    }

	    //PopPort deletion and addition
	    exists = customPortExists(VJStack.POP_PORT);
	    if(exists){
		toggleInPort(true, VJStack.POP_PORT, new VJDynamicInputTransfer(),
			     null, null,VJPortDescriptor.WEST);
	    }
	    if(stack.getComponentType() == 0){
		toggleInPort(false, VJStack.POP_PORT, new VJDynamicInputTransfer(),
			     VJStackDTI18Ned.popPortDispName,
			     VJStackDTI18Ned.popPortShortDescr,VJPortDescriptor.WEST);
	    }
	    else{
		toggleInPort(false, VJStack.POP_PORT, new VJDynamicInputTransfer(),
			     VJStackDTI18Ned.rmPortDispName,
			     VJStackDTI18Ned.rmPortShortDescr,VJPortDescriptor.WEST);
	    }

	    // PopOutPort deletion and addition
	    exists = customPortExists(VJStack.POP_OUT_PORT);
	    if(exists){
		toggleOutPort(true, VJStack.POP_OUT_PORT, new VJDynamicOutputTransfer(), null,
			      null,VJPortDescriptor.EAST);
	    }
	    if(stack.getComponentType() == 0){
		toggleOutPort(false, VJStack.POP_OUT_PORT, new VJDynamicOutputTransfer(),
			      VJStackDTI18Ned.popOutPortDispName,
			      VJStackDTI18Ned.popOutPortShortDescr,VJPortDescriptor.EAST);
	    }
	    else{
		toggleOutPort(false, VJStack.POP_OUT_PORT, new VJDynamicOutputTransfer(),
			      VJStackDTI18Ned.rmOutPortDispName,
			      VJStackDTI18Ned.rmOutPortShortDescr,VJPortDescriptor.EAST);
	    }
	}


	// top/front ports are named after the current stack or queue type
	boolean exists = customPortExists(VJStack.TOP_PORT);
	// The pair is toggled only when the checkbox disagrees with what exists: passing true removes
	// the port and false adds it. For example, a present port with its box cleared gives exists
	// true, so both the top/front input and output ports are removed.
	if (exists != top_front.getState()) {
	    // Refreshes the name strings from the component's current type before they go into the new
	    // port labels.
	    setCompType(stack.getComponentType());
	    toggleInPort(exists, VJStack.TOP_PORT, new VJDynamicInputTransfer(),
			 top_frontString+VJStackDTI18Ned.input,
			 descString,VJPortDescriptor.WEST);
	    toggleOutPort(exists, VJStack.TOP_OUT_PORT,
			  new VJDynamicOutputTransfer(),
			  top_frontString+VJStackDTI18Ned.output,descString,VJPortDescriptor.EAST);
	}

	exists = customPortExists(VJStack.CLEAR_PORT);
	if (exists != clear.getState()) {
	    toggleInPort(exists, VJStack.CLEAR_PORT, new VJDynamicInputTransfer(),
			 VJStackDTI18Ned.clearPortDispName,
			 VJStackDTI18Ned.clearPortShortDescr,VJPortDescriptor.WEST);
	}

	exists = customPortExists(VJStack.EMPTY_PORT);
	// The empty checkbox governs both an input port and its paired output port, added or removed
	// together.
	if (exists != isEmpty.getState()) {
	    toggleInPort(exists, VJStack.EMPTY_PORT, new VJDynamicInputTransfer(),
			 VJStackDTI18Ned.emptyPortDispName,
			 VJStackDTI18Ned.emptyPortShortDescr,VJPortDescriptor.WEST);
	    toggleOutPort(exists, VJStack.EMPTY_OUT_PORT, new VJDynamicOutputTransfer(),
			  VJStackDTI18Ned.emptyOutPortDispName,
			  VJStackDTI18Ned.emptyOutPortShortDescr,VJPortDescriptor.EAST);
	}
    }

    /* Relabels the top/front checkbox for the selected component type.
     */

    public void setTopFrontText(String str) {
	// The customizer calls this when the port page is selected; only the checkbox label changes,
	// while port names still come from setCompType.
	top_front.setLabel(str);
    }

}
