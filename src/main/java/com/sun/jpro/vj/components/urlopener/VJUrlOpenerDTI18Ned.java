/*
 * Supplies the component's localized strings, each looked up once when the class loads. Every
 * field is fetched from VJMessageCatalog under a key made of the component name, a dot and the
 * field's own name. Callers read the static fields directly instead of querying the catalog again.
 */
package com.sun.jpro.vj.components.urlopener;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public final class VJUrlOpenerDTI18Ned {

    public static final String i18NedCompName = "VJUrlOpener";
    /**
     * For example, getI18NedString("titlePage") looks up the key "VJUrlOpener.titlePage".
     */
    public static final String getI18NedString(String stringName) {
	return VJMessageCatalog.getMessage(i18NedCompName + "." + stringName);
    }        
    
    /**
     * i18NedCompName is a compile-time constant, so it is already set when these static
     * initializers call getI18NedString.
     */
    public static final String titlePage  = getI18NedString("titlePage");
    public static final String showOnSetCb  = getI18NedString("showOnSetCb");
    public static final String urlToOpen  = getI18NedString("urlToOpen");

    public static final String displayName       = getI18NedString("displayName");
    public static final String manufacturerName  = getI18NedString("manufacturerName");
    public static final String contactInfo       = getI18NedString("contactInfo");
    public static final String versionID  = getI18NedString("versionID");
    public static final String helpUrl   = getI18NedString("helpUrl");

    public static final String playPortDispName  = getI18NedString("playPortDispName");
    public static final String playPortShortDescr  = getI18NedString("playPortShortDescr");
    public static final String setPortDispName  = getI18NedString("setPortDispName");
    public static final String setPortShortDescr  = getI18NedString("setPortShortDescr");

}
