/*
 * Holds the ticker's localized design-time strings as constants. Each is looked up once from the
 * message catalog under a key prefixed with the component name.
 */
package com.sun.jpro.vj.components.ticker;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public final class VJTickerDTI18Ned {

  public final static String i18NedCompName = "VJTicker";

  /**
   * Builds the key as the name, a dot and str: getI18NedString("speedCaption") asks the catalog
   * for "VJTicker.speedCaption".
   */
  public final static String getI18NedString(String str) {
    return VJMessageCatalog.getMessage(i18NedCompName + "." + str);
  }

  /**
   * These initializers run once, in textual order, when the class is initialized. i18NedCompName
   * is a compile-time constant, so it is already set when they call getI18NedString. Strings
   * fetched here keep whatever the catalog returned at that moment.
   */
  public final static String contactInfo = getI18NedString("contactInfo");
  public final static String displayName = getI18NedString("displayName");
  public final static String enable = getI18NedString("enable");
  public final static String enablePortDispName = getI18NedString("enablePortDispName");
  public final static String enablePortShortDescr = getI18NedString("enablePortShortDescr");
  public final static String headerText = getI18NedString("headerText");
  public final static String helpUrl = getI18NedString("helpUrl");
  public final static String manufacturerName = getI18NedString("manufacturerName");
  public final static String speedCaption = getI18NedString("speedCaption");
  public final static String titleCaption = getI18NedString("titleCaption");
  public final static String versionID = getI18NedString("versionID");
  public final static String visible = getI18NedString("visible");
  public final static String visiblePortDispName = getI18NedString("visiblePortDispName");
  public final static String visiblePortShortDescr = getI18NedString("visiblePortShortDescr");
  public final static String xInPortDispName = getI18NedString("xInPortDispName");
  public final static String xInPortShortDescr = getI18NedString("xInPortShortDescr");
  public final static String yInPortDispName = getI18NedString("yInPortDispName");
  public final static String yInPortShortDescr = getI18NedString("yInPortShortDescr");
}
