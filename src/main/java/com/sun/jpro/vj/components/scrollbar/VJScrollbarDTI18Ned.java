/*
 * Holds the localized strings used by the VJScrollbar design-time classes, such as page titles,
 * port names, labels and component info. Each public constant is looked up once from
 * VJMessageCatalog when the class initializes. After that the values stay fixed, even if the
 * catalog changes later.
 */
package com.sun.jpro.vj.components.scrollbar;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * Localized strings for the VJScrollbar design-time interface.
 */
public final class VJScrollbarDTI18Ned {
    public static final String i18NedCompName = "VJScrollbar"; 
    /**
     * Adds the component name as a prefix to form the catalog key; for example, "titlePage"
     * becomes the key "VJScrollbar.titlePage".
     */
    public final static String getI18NedString(String str) {
      return VJMessageCatalog.getMessage(
                                  (i18NedCompName + "." + str));
    }
	/**
	 * The customizer uses this string both as a card title and as its default page name, so the
	 * two always match.
	 */
	public static final String titlePage = getI18NedString("titlePage");
	public static final String standardPage = getI18NedString("standardPage");
	public static final String connectorPage = getI18NedString("connectorPage");
	public static final String minVal = getI18NedString("minVal");
	public static final String maxVal = getI18NedString("maxVal");
	public static final String lineInc = getI18NedString("lineInc");
	public static final String pageInc = getI18NedString("pageInc");
	public static final String orientation = getI18NedString("orientation");
	public static final String horizontal = getI18NedString("horizontal");
	public static final String vertical = getI18NedString("vertical");
	public static final String header = getI18NedString("header");
	public static final String trigger = getI18NedString("trigger");
	public static final String enable = getI18NedString("enable");
	public static final String visible = getI18NedString("visible");
	public static final String setPosition = getI18NedString("setPosition");
	/**
	 * Port strings come in pairs of a display name and a short description, one pair for each
	 * input port kind (trigger, enable, visible and set value) and one for the output port.
	 */
	public static final String triggerPortDispName = getI18NedString("triggerPortDispName");
	public static final String triggerPortShortDescr = getI18NedString("triggerPortShortDescr");
	public static final String enablePortDispName = getI18NedString("enablePortDispName");
	public static final String enablePortShortDescr = getI18NedString("enablePortShortDescr");
	public static final String visiblePortDispName = getI18NedString("visiblePortDispName");
	public static final String visiblePortShortDescr = getI18NedString("visiblePortShortDescr");
	public static final String setvaluePortDispName = getI18NedString("setvaluePortDispName");
	public static final String setvaluePortShortDescr = getI18NedString("setvaluePortShortDescr");
	/**
	 * These values describe the component itself, such as its display name, maker, contact,
	 * version and help address.
	 */
	public static final String displayName = getI18NedString("displayName");
	public static final String manufacturerName = getI18NedString("manufacturerName");
	public static final String contactInfo = getI18NedString("contactInfo");
	public static final String versionID = getI18NedString("versionID");
	public static final String helpUrl = getI18NedString("helpUrl");
	public static final String outportDispName = getI18NedString("outportDispName");
	public static final String outportShortDescr = getI18NedString("outportShortDescr");
}
