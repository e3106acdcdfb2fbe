/*
 * Edits the range, step sizes and orientation of the wrapped AWT scrollbar through four text
 * fields and a two-entry choice on a customizer page. The constructor lays the widgets out once,
 * initPage copies the scrollbar's current settings into them, and commitPage writes the edited
 * values back. initPage must run before commitPage, because it stores the component in sb, which
 * commitPage then reads. The maximum field shows the scrollbar's maximum minus its visible amount,
 * and commit adds the visible amount back.
 */
package com.sun.jpro.vj.components.scrollbar;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.TextField;

class VJScrollbarExtendedPage extends VJCustomizerPage {
	TextField minVal = new TextField(10);
	TextField maxVal = new TextField(10);
	TextField lineIncrement = new TextField(10);
	TextField pageIncrement = new TextField(10);
	Choice orientation = new Choice();
	VJScrollbar sb;
	
	public VJScrollbarExtendedPage() {
		initInstance();
	}
	
	/**
	 * Lays out five rows, with right-aligned labels in grid column 0 and their inputs in column 1.
	 */
	public void initInstance() {
		makeLayout(new Label(VJScrollbarDTI18Ned.minVal, Label.RIGHT), 
			0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 
			GridBagConstraints.EAST);
		makeLayout(minVal, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 
			GridBagConstraints.WEST);
		// The bottom inset of 10 on the maximum row and the page-increment row puts a gap after
		// each pair of rows.
		makeLayout(new Label(VJScrollbarDTI18Ned.maxVal, Label.RIGHT), 
		    0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 
			GridBagConstraints.EAST, new Insets(0, 0, 10, 0));
		makeLayout(maxVal, 1, 1, 1, 1, 0.0, 0.0, 
			GridBagConstraints.NONE, GridBagConstraints.WEST, 
			new Insets(0, 0, 10, 0));
		makeLayout(new Label(VJScrollbarDTI18Ned.lineInc, Label.RIGHT), 
			0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 
			GridBagConstraints.EAST);
		makeLayout(lineIncrement, 1, 2, 1, 1, 0.0, 0.0, 
			GridBagConstraints.NONE, GridBagConstraints.WEST);
		makeLayout(new Label(VJScrollbarDTI18Ned.pageInc, Label.RIGHT), 
			0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
			GridBagConstraints.EAST, new Insets(0, 0, 10, 0));
		makeLayout(pageIncrement, 1, 3, 1, 1, 0.0, 0.0, 
			GridBagConstraints.NONE, 
			GridBagConstraints.WEST, new Insets(0, 0, 10, 0));
		makeLayout(new Label(VJScrollbarDTI18Ned.orientation, Label.RIGHT), 0, 4, 1, 1, 
			0.0, 0.0, GridBagConstraints.BOTH);
		makeLayout(orientation, 1, 4, 1, 1, 0.0, 0.0, 
			GridBagConstraints.NONE, GridBagConstraints.WEST);
		// Index 0 is horizontal and index 1 is vertical; initPage and commitPage both depend on
		// this order.
		orientation.add(VJScrollbarDTI18Ned.horizontal);
		orientation.add(VJScrollbarDTI18Ned.vertical);
	}
	
	public void initPage(Object obj) {
		sb = (VJScrollbar) obj;
		Scrollbar scrollbar = (Scrollbar) ((VJComponent) sb).getUIComponent();
		minVal.setText(String.valueOf(scrollbar.getMinimum()));
		// Shows the largest value the scrollbar can reach; for example, a maximum of 110 with a
		// visible amount of 10 displays 100.
		maxVal.setText(String.valueOf(scrollbar.getMaximum() 
			- scrollbar.getVisibleAmount()));
		lineIncrement.setText(String.valueOf(scrollbar.getLineIncrement()));
		pageIncrement.setText(String.valueOf(scrollbar.getPageIncrement()));
		int orient = scrollbar.getOrientation();
		if (orient == Scrollbar.VERTICAL)
			orientation.select(1);
		else orientation.select(0);
	}
	
	/**
	 * Any text that Integer.parseInt rejects, such as an empty field, "abc" or " 5" with a space,
	 * becomes 0.
	 */
	private int getTextVal(TextField txt) {
		int retVal = 0;
		try {
			retVal = Integer.parseInt(txt.getText());
		} catch (Exception e) {
			retVal = 0;
		}
		return retVal;
	}
	
	public void commitPage() {
		// Uses the sb stored by initPage.
		Scrollbar scrollbar = (Scrollbar) ((VJComponent) sb).getUIComponent();
		scrollbar.setMinimum(getTextVal(minVal));
		// Reverses the subtraction done in initPage; for example, a field value of 100 with a
		// visible amount of 10 sets the maximum to 110.
		scrollbar.setMaximum(getTextVal(maxVal) 
			+ scrollbar.getVisibleAmount());
		scrollbar.setLineIncrement(getTextVal(lineIncrement));
		scrollbar.setPageIncrement(getTextVal(pageIncrement));
		int selected = orientation.getSelectedIndex();
		// Every index other than 0 selects vertical.
		if (selected == 0)
			scrollbar.setOrientation(Scrollbar.HORIZONTAL);
		else scrollbar.setOrientation(Scrollbar.VERTICAL);
	}

}
