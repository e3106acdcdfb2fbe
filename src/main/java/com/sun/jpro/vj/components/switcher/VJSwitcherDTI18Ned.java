/*
 * Holds the switcher's localized user-interface strings as static constants. Each one is fetched
 * once, at class initialization, from VJMessageCatalog under a key prefixed with the component
 * name. The strings are grouped as customizer page labels, builder display and manufacturer
 * details, and port names with short descriptions.
 */
package com.sun.jpro.vj.components.switcher;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

//this class holds the localized strings for the VJSwitcher component
public final class VJSwitcherDTI18Ned {
    public static final String i18NedCompName = "VJSwitcher";

    /**
     * Builds keys such as "VJSwitcher.titlePage" and returns whatever the catalog gives for them.
     */
    public static final String getI18NedString(String name) {
        return VJMessageCatalog.getMessage(i18NedCompName+"."+name);
    }

    /**
     * These initializers run in order at class load; i18NedCompName is a compile-time constant, so
     * it is already set when they call getI18NedString.
     */
    public static final String titlePage    = getI18NedString("titlePage");
    /**
     * Location labels for ports: top, bottom, right, left or anywhere.
     */
    public static final String top      = getI18NedString("top");
    public static final String bottom = getI18NedString("bottom");
    public static final String right       = getI18NedString("right");
    public static final String left        = getI18NedString("left");
    public static final String anywhere = getI18NedString("anywhere");
    public static final String portName     = getI18NedString("portName");
                                                       // name of port
    public static final String addButton    = getI18NedString("addButton");
    /**
     * Button labels for the customizer's case-value list.
     */
    public static final String deleteButton= getI18NedString("deleteButton");
    public static final String modifyButton    = getI18NedString("modifyButton");
    public static final String newValueComp   = getI18NedString("newValueComp");
    public static final String location   = getI18NedString("location");
    public static final String currentValues   = getI18NedString("currentValues");
    public static final String newPort   = getI18NedString("newPort");
    
    // VJSwitcherVJComponentInfo  ****************************************
    
    
    
    /**
     * Display name of switcher that appears in VJ Builder
     */
    public static final String displayName   = getI18NedString("displayName");
    
    /**
     * Name of company that produced the component
     */
    public static final String manufacturerName   = getI18NedString("manufacturerName");
    
    /**
     * Contact information for etailer
     */
    public static final String contactInfo   = getI18NedString("contactInfo");
    
    /**
     * version id (may be arbitrary string)
     */
    public static final String versionID   = getI18NedString("versionID");
    
    /**
     * help URL
     */
    public static final String helpUrl   = getI18NedString("helpUrl");
    
    /**
     * Port Information
     */
    public static final String valPortDispName   = getI18NedString("valPortDispName");
    /**
     * Display names and short descriptions for the value, input and output ports.
     */
    public static final String valPortShortDescr   = getI18NedString("valPortShortDescr");
    public static final String inPortDispName   = getI18NedString("inPortDispName");
    public static final String inPortShortDescr   = getI18NedString("inPortShortDescr");
    public static final String outPortDispName   = getI18NedString("outPortDispName");
    public static final String outPortShortDescr   = getI18NedString("outPortShortDescr");
    

}
