/*
 * A customizer page with a URL text field and a showOnSet checkbox. initPage must run before
 * commitPage, because it saves the VJUrlOpener reference that commitPage writes to. initPage
 * copies the component's current values into the controls, and commitPage copies the edited values
 * back.
 */
package com.sun.jpro.vj.components.urlopener;

import com.sun.jpro.vj.designtime.VJCustomizerPage;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

class VJUrlOpenerCustomPage extends VJCustomizerPage {
    private VJUrlOpener urlOpener; // the VJUrlOpener being customized
    private Checkbox    showOnSetCb = new Checkbox(VJUrlOpenerDTI18Ned.showOnSetCb);
    private TextField   urlTf = new TextField(30);
         
    public VJUrlOpenerCustomPage() {
	setInsets(30,10,10,10);
        initInstance();
    }

    private void initInstance() {
	makeLayout( new Label(VJUrlOpenerDTI18Ned.urlToOpen,Label.RIGHT),
		    0,0, 1,1, 0.0,0.0, 
		    GridBagConstraints.NONE, GridBagConstraints.EAST );
	// The 1.0 horizontal weight and HORIZONTAL fill let the text field take the spare width, while
	// the label keeps its natural size.
	makeLayout( urlTf,
		    1,0, 0,1, 1.0,0.0, 
		    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST );
	// The checkbox sits under the text field, with a 10-pixel top inset to separate it from the
	// row above.
	makeLayout( showOnSetCb,
		     1,1, 0,1, 1.0,0.0, 
		     GridBagConstraints.NONE, GridBagConstraints.WEST,
		     new Insets(10,0,0,0) );
    }
    
    public void initPage(Object obj) {
	urlOpener = (VJUrlOpener) obj; //save the urlOpener ref.
	
	// Initialize the GUI based on the urlOpener's current values
	urlTf.setText(urlOpener.getUrlName());
	showOnSetCb.setState(urlOpener.getShowOnSet());
    }

    // Commit the page's values to the urlOpener
    public void commitPage() {
	// A text field returns an empty string rather than null, so clearing the field clears the
	// stored URL.
	urlOpener.setUrlName(urlTf.getText());
	urlOpener.setShowOnSet(showOnSetCb.getState());
    }
}
