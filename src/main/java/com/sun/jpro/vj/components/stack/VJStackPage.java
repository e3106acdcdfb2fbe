/*
 * Offers two grouped checkboxes that choose whether a stack component behaves as a stack or a
 * queue. initPage reads the component's type and selects the matching box, commitPage writes the
 * selected type back, and getCompType reports the selection as 0 or 1. isChanged compares that
 * selection with the type read in initPage, so initPage must run first for it to ever report no
 * change.
 */
package com.sun.jpro.vj.components.stack;

import com.sun.jpro.kfc.beans.layouts.ColumnLayout;
import com.sun.jpro.kfc.beans.layouts.LAYOUT_ALIGNMENT;
import com.sun.jpro.vj.designtime.VJCustomizerPage;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import sun.jws.vj.ui.util.VJMultiLineLabel;

/**
 * In this page we change the type of stack to Queue or we could change to  Stack
 *
 * Based on the flag the decision is made.
 */

class  VJStackPage extends VJCustomizerPage implements ItemListener{

    protected VJStack    compObj;
    private CheckboxGroup compGroup = new CheckboxGroup();
    private Checkbox stackType = new Checkbox(VJStackDTI18Ned.stack, compGroup,true);
    private Checkbox queueType = new Checkbox(VJStackDTI18Ned.queue,compGroup,false);
    // type read in initPage, -1 until then; 0 is stack, 1 is queue
    int   compType = -1;
    public VJStackPage(){
	createPage();
    }

    private void  createPage() {
	Insets insets = new Insets(10,10,10,10);
	setInsets(insets);
	ColumnLayout colLayout = new ColumnLayout(LAYOUT_ALIGNMENT.LEFT,5,1);
	setLayout(colLayout);
	VJMultiLineLabel msg = new VJMultiLineLabel(VJStackDTI18Ned.msg,60);
	add(msg);
	add(stackType);
	add(queueType);
	stackType.addItemListener(this);
	queueType.addItemListener(this);
    }

    public void initPage(Object obj){
	compObj = (VJStack)obj;
	compType = compObj.getComponentType();
	// Any type other than STACK or QUEUE falls back to selecting the stack box.
	if (compType == VJStack.STACK )
	    compGroup.setSelectedCheckbox(stackType);
	else if ( compType == VJStack.QUEUE )
	    compGroup.setSelectedCheckbox(queueType);
	else
	    compGroup.setSelectedCheckbox(stackType);
    }

    public void commitPage(){
	Checkbox currentType = compGroup.getSelectedCheckbox();
	if ( currentType == stackType )
	    compObj.setComponentType(VJStack.STACK);
	else if ( currentType == queueType )
	    compObj.setComponentType(VJStack.QUEUE);
    }

    public void itemStateChanged(ItemEvent evt){
    }

    /**
     * Returns the literal 0 for the stack box and 1 for the queue box, with 0 also when no box is
     * selected; isChanged compares this against the type read from the component.
     */
    public int getCompType() {
	Checkbox currentType = compGroup.getSelectedCheckbox();
	if ( currentType == stackType )
	    return 0;
	else if ( currentType == queueType )
	    return 1;
	else
	    return 0;
    }

    public boolean isChanged() {
	// Before initPage, compType is still -1, so this reports a change whatever is selected; for
	// example, compType 1 with the stack box selected gives 1 != 0, also a change.
	if ((compType == getCompType()) && compType!= -1)
	    return false;
	else
	    return true;
    }

}
