/*
 * Design-time customizer with two cards, connection page then info page, titled from localized
 * strings; field initializers create both pages before the constructor adds them.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

public class VJDBAccessCustomizer extends VJSimpleCustomizer
{		
	public VJDBAccessCustomizer()
	{
		addCard(dbConnectionPage, VJDBAccessDTI18Ned.titlePage);
		addCard(dbInfoPage, VJDBAccessDTI18Ned.infoPage);
	}
			
	private VJDBConnectionPage dbConnectionPage = new VJDBConnectionPage();		
	private VJDBInfoPage dbInfoPage = new VJDBInfoPage();
}
