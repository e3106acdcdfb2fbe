package com.sun.jpro.vj.components.stack;

import com.sun.jpro.kfc.beans.flipcard.FlipCardEvent;
import com.sun.jpro.kfc.beans.flipcard.FlipCardListener;
import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

/**
 * The customizer for the Stack component  determines if it should handle like
 * a Stack or a Queue.
 *
 * the radio lists for stack, queue are displayed.
 **/
public class VJStackCustomizer extends VJSimpleCustomizer implements FlipCardListener{

    public VJStackCustomizer(){
	// Both pages must be built before this runs; field initializers run before the constructor
	// body, so they are.
	addCard(customPage,VJStackDTI18Ned.titlePage);
	addCard(portPage,VJStackDTI18Ned.connectorPage);
    }

    private VJStackPage customPage = new VJStackPage();
    /**
     * The port page keeps this customizer so its commit can ask isChanged().
     */
    private VJStackPortPage portPage = new VJStackPortPage(this);

    public void onCardSelect(FlipCardEvent evt){
	// The label is refreshed only when the port card is selected, from the type currently picked
	// on the custom page, not the saved one.
	if (evt.getSource() == portPage) {
	    int compType = customPage.getCompType();
	    // 0 is the stack type, anything else is treated as a queue
	    if (compType == VJStack.STACK )
		portPage.setTopFrontText(VJStackDTI18Ned.stackType);
	    else
		portPage.setTopFrontText(VJStackDTI18Ned.queueType);
	}
    }
    public boolean isChanged() {
       return customPage.isChanged();
    }

}
