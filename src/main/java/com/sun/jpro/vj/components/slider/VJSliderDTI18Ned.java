/*
 * Holds the slider's localized strings, each looked up once when the class is initialized.
 * getI18NedString prefixes the message id with the component name and a dot and asks
 * VJMessageCatalog for the text. Because the values are static final, they keep the text found at
 * class load even if the catalog would later answer differently.
 */
package com.sun.jpro.vj.components.slider;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * Wrapper class for the message catalog.
 * This is used for all the VJSlider files.
 */
public final class VJSliderDTI18Ned {
   /**
    * Component classname.
    */

    public static final String i18NedCompName="VJSlider";

    /**
     * Returns a i18ned text using the MesssageID argument.
     */
    public static final String getI18NedString(String msgid) {
         // For example, "titlePage" becomes the key "VJSlider.titlePage".
         return VJMessageCatalog.getMessage(i18NedCompName + "." + msgid);
    }

    /**
     * i18n messages.
     *
     */

    // wizard page titles

    public static final String titlePage =
                                        getI18NedString("titlePage");
    /**
     * VJSliderCustomizer passes these titles to addCard, and returns titlePage from
     * getDefaultPage, so the default page title must match the title given when the title card is
     * added.
     */
    public static final String standardPage =
                                        getI18NedString("standardPage");
    public static final String connectorPage =
                                        getI18NedString("connectorPage");

    /**
     * Labels for the lowest, highest and starting slider values.
     */
    public static final String minVal =
                                        getI18NedString("minVal");
    public static final String maxVal =
                                        getI18NedString("maxVal");
    public static final String initVal =
                                        getI18NedString("initVal");

    /**
     * Label for the orientation choice and its two options.
     */
    public static final String orientation =
                                        getI18NedString("orientation");
    public static final String horizontal =
                                        getI18NedString("horizontal");
    public static final String vertical =
                                        getI18NedString("vertical");

    /**
     * Error texts looked up under these ids.
     */
    public static final String errorNumString =
                                        getI18NedString("errorNumString");
    public static final String errorString =
                                        getI18NedString("errorString");
    public static final String invalidStr =
                                        getI18NedString("invalidStr");

    /**
     * Header and labels for the trigger, enable, visible and set-position input ports.
     */
    public static final String header =
                                        getI18NedString("header");
    public static final String trigger =
                                        getI18NedString("trigger");
    public static final String enable =
                                        getI18NedString("enable");
    public static final String visible =
                                        getI18NedString("visible");
    public static final String setPosition =
                                        getI18NedString("setPosition");

    /**
     * Dynamic Ports standard info.
     */
    public static final String triggerPortDispName =
                                        getI18NedString("triggerPortDispName");

    /**
     * Each dynamic input port has a display name and a short description: trigger, enable, visible
     * and set value, matching the four input slots in VJSlider.
     */
    public static final String triggerPortShortDescr =
                                        getI18NedString("triggerPortShortDescr");

    public static final String enablePortDispName =
                                        getI18NedString("enablePortDispName");
    public static final String enablePortShortDescr =
                                        getI18NedString("enablePortShortDescr");

    public static final String visiblePortDispName =
                                        getI18NedString("visiblePortDispName");
    public static final String visiblePortShortDescr =
                                        getI18NedString("visiblePortShortDescr");

    public static final String setvaluePortDispName =
                                        getI18NedString("setvaluePortDispName");
    public static final String setvaluePortShortDescr =
                                        getI18NedString("setvaluePortShortDescr");
    /**
     * Deployment standard info.
     */
    public static final String displayName =
                                        getI18NedString("displayName");
    /**
     * Deployment information, each text also read from the catalog.
     */
    public static final String manufacturerName =
                                        getI18NedString("manufacturerName");
    public static final String contactInfo =
                                        getI18NedString("contactInfo");
    public static final String versionID =
                                        getI18NedString("versionID");
    public static final String helpUrl =
                                        getI18NedString("helpUrl");
    /**
     * Dynamic Ports standard info.
     */
    public static final String outPortDispName =
                                        getI18NedString("outPortDispName");
    /**
     * Display name and short description for the output port.
     */
    public static final String outPortShortDescr =
                                        getI18NedString("outPortShortDescr");
}
