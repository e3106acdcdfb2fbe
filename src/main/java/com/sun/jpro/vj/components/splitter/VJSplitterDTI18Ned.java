/*
 * Holds the localized strings of the 2-Way Splitter, each looked up once at class initialization
 * from VJMessageCatalog under "VJSplitter." followed by the constant's name, e.g.
 * "VJSplitter.inPortDispName".
 */
package com.sun.jpro.vj.components.splitter;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public final class VJSplitterDTI18Ned {

  public final static String i18NedCompName = "VJSplitter";

  /**
   * The component-name prefix keeps these keys apart from those of other components in the same
   * catalog.
   */
  public final static String getI18NedString(String str) {
    return VJMessageCatalog.getMessage(i18NedCompName + "." + str);
  }

  public final static String contactInfo = getI18NedString("contactInfo");
  public final static String displayName = getI18NedString("displayName");
  public final static String helpUrl = getI18NedString("helpUrl");
  public final static String inOutPortDispName = getI18NedString("inOutPortDispName");
  public final static String inPortDispName = getI18NedString("inPortDispName");
  public final static String inPortShortDescr = getI18NedString("inPortShortDescr");
  public final static String manufacturerName = getI18NedString("manufacturerName");
  public final static String msg = getI18NedString("msg");
  public final static String outPortDispName = getI18NedString("outPortDispName");
  public final static String titlePage = getI18NedString("titlePage");
  public final static String versionID = getI18NedString("versionID");
}
