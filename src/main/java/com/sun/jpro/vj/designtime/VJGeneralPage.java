package com.sun.jpro.vj.designtime;

import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.TextField;

import sun.jpro.i18n.I18N;

/**
* This is a page for generic vj components.
* For example, the name field is shown here rather than have a separate page.
*/
public class VJGeneralPage extends VJCustomizerPage {
	protected VJComponent compObj;

	/**
	 * compName is declared below, but field initializers run before this constructor body, so
	 * initInstance sees it already created.
	 */
	public VJGeneralPage() {
		initInstance();
	}

	private void initInstance() {
		makeLayout(
			new Label(I18N.getMsg("com.sun.jpro.vj.designtime.NameC")),
			 0, 0, 1, 1, 0, 0, GridBagConstraints.BOTH);

		makeLayout(compName, 1, 0, 1, 1, 0, 0, GridBagConstraints.NONE);
	}

	/**
	 * The target must be a VJComponent; any other type fails the cast.
	 */
	public void initPage(Object targ) {
	    	compObj = (VJComponent)targ;
		compName.setText(compObj.getName());
	}

	/**
	 * Writes the field text back as the name, unchanged and unchecked.
	 */
	public void commitPage() {
		compObj.setName(compName.getText());
	}

	private TextField compName = new TextField();
}
