/*
 * Looks up the text area's localized strings in the shared message catalog, adding the prefix
 * "VJTextArea." to each key. Every string is a static final field set when the class is first
 * used, so each lookup runs once. i18NedCompName is a compile-time constant, so it is already set
 * when the initializers below call getI18NedString.
 */
package com.sun.jpro.vj.components.textarea;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * The i18n mapper for VJTextArea.
 */
public final class VJTextAreaDTI18Ned {
	

    public static final String i18NedCompName = "VJTextArea";
    
    public static final String getI18NedString(final String key) {
        // Example: key "editable" becomes catalog key "VJTextArea.editable".
        return VJMessageCatalog.getMessage(i18NedCompName + '.' + key);
    }

    /**
     * These three names are the tab titles that VJTextAreaCustomizer passes to addCard.
     */
    public static final String titlePage = getI18NedString("titlePage");
    public static final String standardPage = getI18NedString("standardPage");
    public static final String connectorPage =  getI18NedString("connectorPage");
    /**
     * Label for the editable checkbox on the extended customizer page.
     */
    public static final String editable = getI18NedString("editable");
    public static final String header =  getI18NedString("header");
    /**
     * Short labels named after the ports that can be turned on; each port also has a display name
     * and short description pair below.
     */
    public static final String enable = getI18NedString("enable");
    public static final String visible = getI18NedString("visible");
    public static final String clear = getI18NedString("clear");
    public static final String settext = getI18NedString("settext");
    public static final String insert = getI18NedString("insert");
    public static final String gettext = getI18NedString("gettext");

    /**
     * Each port gets a display name and a short description, looked up in pairs with the same
     * prefix.
     */
    public static final String enablePortDispName = getI18NedString("enablePortDispName");
    public static final String enablePortShortDescr = getI18NedString("enablePortShortDescr");

    public static final String visiblePortDispName = getI18NedString("visiblePortDispName");
    public static final String visiblePortShortDescr = getI18NedString("visiblePortShortDescr");

    public static final String clearPortDispName = getI18NedString("clearPortDispName");
    public static final String clearPortShortDescr = getI18NedString("clearPortShortDescr");

    public static final String editablePortDispName = getI18NedString("editablePortDispName");
    public static final String editablePortShortDescr = getI18NedString("editablePortShortDescr");

    public static final String settextPortDispName = getI18NedString("settextPortDispName");
    public static final String settextPortShortDescr = getI18NedString("settextPortShortDescr");

    public static final String insertPortDispName = getI18NedString("insertPortDispName");
    public static final String insertPortShortDescr = getI18NedString("insertPortShortDescr");

    public static final String triggerPortDispName = getI18NedString("triggerPortDispName");
    public static final String triggerPortShortDescr = getI18NedString("triggerPortShortDescr");

    public static final String outPortDispName = getI18NedString("outPortDispName");
    public static final String outPortShortDescr = getI18NedString("outPortShortDescr");

    // BeanInfo strings

    public static final String displayName =  getI18NedString("displayName");
    /**
     * Manufacturer, contact, version and help URL strings for describing the component to the
     * builder.
     */
    public static final String manufacturerName = getI18NedString("manufacturerName");
    public static final String contactInfo = getI18NedString("contactInfo");
    public static final String versionID = getI18NedString("versionID");
    public static final String helpUrl = getI18NedString("helpUrl");
    /**
     * The append port's pair sits after the BeanInfo group, but is looked up in the same way as
     * the other ports.
     */
    public static final String appendPortDispName = getI18NedString("appendPortDispName");
    public static final String appendPortShortDescr = getI18NedString("appendPortShortDescr");
}
