/*
 * Holds the localized strings for the validation-text component; each is looked up once, when the
 * class initializes, by prefixing its key with the component name and asking VJMessageCatalog.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public final class VJValidationTextDTI18Ned {

	public static final String i18NedCompName = "VJValidationText";

	/**
	 * For example, key "titlePage" is looked up as "VJValidationText.titlePage".
	 */
	public static final String getI18NedString(String key) {
		return VJMessageCatalog.getMessage(i18NedCompName + "." + key);
	}

	// [Unique Key identifiers]

	// Property pages
	public static final String titlePage = getI18NedString("titlePage");
	/**
	 * Titles of the two customizer cards, in the order VJValidationTextCustomizer adds them.
	 */
	public static final String standardPage = getI18NedString("standardPage");

	// the following property label must match the text from the i18n bundle
	public static final String editable = getI18NedString("editable");

	// component descriptor
	public static final String displayName = getI18NedString("displayName");
	public static final String compShortDescr = getI18NedString("compShortDescr");
	public static final String manufacturerName = getI18NedString("manufacturerName");
	public static final String contactInfo = getI18NedString("contactInfo");
	public static final String versionID = getI18NedString("versionID");
	public static final String helpUrl = getI18NedString("helpUrl");
	/**
	 * The set port and the clear port each get a display name and a short description.
	 */
	public static final String setPortDispName = getI18NedString("setPortDispName");
	public static final String setPortShortDescr = getI18NedString("setPortShortDescr");
	public static final String clearPortDispName = getI18NedString("clearPortDispName");
	public static final String clearPortShortDescr = getI18NedString("clearPortShortDescr");
}
