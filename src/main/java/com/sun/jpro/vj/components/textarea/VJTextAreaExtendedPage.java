package com.sun.jpro.vj.components.textarea;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.TextArea;

class VJTextAreaExtendedPage extends VJCustomizerPage {
	
    Checkbox          editable;
    VJTextArea        vjtextobj;
    TextArea           textobj;

    // Constructor
    public VJTextAreaExtendedPage() {

	editable = new Checkbox( VJTextAreaDTI18Ned.editable );
	initInstance();
    }
        
    public void initInstance() {
	makeLayout( editable , 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    }

    /**
     * Must run before commitPage, which writes through the textobj set here.
     */
    public void initPage(Object obj) {

	// establish the VJComponent that is being customized
	vjtextobj = (VJTextArea) obj;
	// establish a reference the textarea that is being customized
	textobj = (TextArea)(vjtextobj.getUIComponent());
	
	// initialize the checkbox
	editable.setState(textobj.isEditable());
    }

    public void commitPage() {

        // apply the editable setting
	 textobj.setEditable( editable.getState());
     }

   
   
}
