/*
 * Holds the timer's localized design-time strings as constants. Each is looked up once from the
 * message catalog under a key prefixed with the component name.
 */
package com.sun.jpro.vj.components.timer;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public final class VJTimerDTI18Ned {

  public final static String i18NedCompName = "VJTimer";

  /**
   * The key is the name, a dot and str: getI18NedString("interval") asks the catalog for
   * "VJTimer.interval".
   */
  public final static String getI18NedString(String str) {
    return VJMessageCatalog.getMessage(i18NedCompName + "." + str);
  }

  /**
   * Initialized once, in order, when the class loads. i18NedCompName is a compile-time constant,
   * so it is set before these calls. Each string is fixed to the catalog's answer at that time.
   */
  public final static String connectorPage = getI18NedString("connectorPage");
  public final static String contactInfo = getI18NedString("contactInfo");
  public final static String delayPortDispName = getI18NedString("delayPortDispName");
  public final static String delayPortShortDescr = getI18NedString("delayPortShortDescr");
  public final static String displayName = getI18NedString("displayName");
  public final static String errorMsg = getI18NedString("errorMsg");
  public final static String header = getI18NedString("header");
  public final static String helpUrl = getI18NedString("helpUrl");
  public final static String interval = getI18NedString("interval");
  public final static String manufacturerName = getI18NedString("manufacturerName");
  public final static String msg = getI18NedString("msg");
  public final static String outPortDispName = getI18NedString("outPortDispName");
  public final static String outPortShortDescr = getI18NedString("outPortShortDescr");
  public final static String reset = getI18NedString("reset");
  public final static String resetPortDispName = getI18NedString("resetPortDispName");
  public final static String resetPortShortDescr = getI18NedString("resetPortShortDescr");
  public final static String setDelay = getI18NedString("setDelay");
  public final static String titlePage = getI18NedString("titlePage");
  public final static String versionID = getI18NedString("versionID");
}
