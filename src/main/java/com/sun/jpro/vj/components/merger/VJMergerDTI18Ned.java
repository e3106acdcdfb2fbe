/*
 * Holds the merger's localized strings as constants, each fetched once from the message catalog
 * when the class is initialized. Keys have the form VJMerger.<name>. i18NedCompName is a
 * compile-time constant, so it is already set before any of the static lookups that use it.
 */
package com.sun.jpro.vj.components.merger;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public final class VJMergerDTI18Ned
{
    // Assign the i18n'ed Component Name
    public static final String i18NedCompName = "VJMerger";

    /**
     * Prefixes the key with the component name and a dot before the catalog lookup; for example,
     * "titlePage" becomes "VJMerger.titlePage".
     */
    public static final String getI18NedString(String s)
    {
        return VJMessageCatalog.getMessage(i18NedCompName + "." + s);
    }

    // Titles for Customizer
    public static final String titlePage = getI18NedString("titlePage");

    /**
     * Like every constant here, these are read only once, at class initialization, so later
     * changes to the catalog do not reach them.
     */
    public static final String top = getI18NedString("top");
    public static final String bottom = getI18NedString("bottom");
    public static final String right = getI18NedString("right");
    public static final String left = getI18NedString("left");
    public static final String anywhere = getI18NedString("anywhere");

    // Input ports
    public static final String portName = getI18NedString("portName");
    public static final String portDescr = getI18NedString("portDescr");

    // Add/Delete Input ports
    public static final String addButton = getI18NedString("addButton");
    public static final String deleteButton = getI18NedString("deleteButton");
    public static final String modifyButton = getI18NedString("modifyButton");

    // Connector Labels
    public static final String connectorName = getI18NedString("connectorName");
    public static final String connectorDescription = getI18NedString("connectorDescription");
    public static final String connectorLocation = getI18NedString("connectorLocation");

    // Add Port Panel
    public static final String currentDynConnectors = getI18NedString("currentDynConnectors");
    public static final String newPort = getI18NedString("newPort");

    // customizer panel
    public static final String displayName = getI18NedString("displayName");
    /**
     * Labels for the component information fields shown in the customizer panel.
     */
    public static final String manufacturerName = getI18NedString("manufacturerName");
    public static final String contactInfo = getI18NedString("contactInfo");
    public static final String versionID = getI18NedString("versionID");
    public static final String helpUrl = getI18NedString("helpUrl");

    // Fixed Output Port
    public static final String outPortDispName = getI18NedString("outPortDispName");
    public static final String outPortShortDescr = getI18NedString("outPortShortDescr");

    // Fixed Input Port
    public static final String inPortDispName = getI18NedString("inPortDispName");
    public static final String inPortShortDescr = getI18NedString("inPortShortDescr");
}
