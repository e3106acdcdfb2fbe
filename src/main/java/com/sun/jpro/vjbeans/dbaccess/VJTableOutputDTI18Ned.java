/*
 * Localized design-time strings for the VJTableOutput component. Each is looked up once, when the
 * class initializes, under a key made of the component name, a dot and the short key. For example,
 * "titlePage" becomes "VJTableOutput.titlePage".
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

// I18Ned Design Time Properties Informations
public final class VJTableOutputDTI18Ned  {

  /**
   * This is a compile-time constant, so it is already set when the static fields below call
   * getI18NedString during class initialization.
   */
  public static final String i18NedCompName = "VJTableOutput";
  public static final String getI18NedString(String key) {
    return VJMessageCatalog.getMessage(i18NedCompName + "." + key);
  }

  /**
   * These values are fixed at class load, so a message catalog changed later is not seen here.
   */
  public static final String titlePage  = getI18NedString("titlePage");
  public static final String standardPage  = getI18NedString("standardPage");

  public static final String selectColumn = getI18NedString("selectColumn");
  public static final String displayName = getI18NedString("displayName");
  public static final String compShortDescr = getI18NedString("compShortDescr");
  public static final String manufacturerName = getI18NedString("manufacturerName");
  public static final String contactInfo = getI18NedString("contactInfo");
  public static final String versionID = getI18NedString("versionID");
  public static final String helpUrl = getI18NedString("helpUrl");

  public static final String resultPortDispName = getI18NedString("resultPortDispName");
  public static final String resultPortShortDescr = getI18NedString("resultPortShortDescr");

  public static final String selectPortDispName = getI18NedString("selectPortDispName");
  public static final String selectPortShortDescr = getI18NedString("selectPortShortDescr");
}
