/*
 * Design-time customizer with two cards, the validation-text page first and the general UI page
 * second, titled from VJValidationTextDTI18Ned.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpro.vj.designtime.VJUIGeneralPage;

public class VJValidationTextCustomizer extends VJSimpleCustomizer {

	public VJValidationTextCustomizer() {
		// Get CustomizerPage instances and add them to Card Panel
		addCard(validationTextPage, VJValidationTextDTI18Ned.titlePage);
		addCard(generalPage, VJValidationTextDTI18Ned.standardPage);
	}

	/**
	 * Field initializers run before the constructor body, so both pages already exist when addCard
	 * is called.
	 */
	private VJValidationTextPage validationTextPage = new VJValidationTextPage();
	private VJUIGeneralPage generalPage = new VJUIGeneralPage();
}
