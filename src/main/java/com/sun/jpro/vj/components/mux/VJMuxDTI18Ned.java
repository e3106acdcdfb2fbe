/*
 * Fetches every user-visible string for the mux component from the message catalog when the class
 * is first initialized. Each key is the component name, a dot and a short suffix, so titlePage
 * comes from the key VJMux.titlePage. The constants supply the customizer page's labels, buttons
 * and direction choices, and the names and descriptions in the component and port descriptors.
 */
package com.sun.jpro.vj.components.mux;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public final class VJMuxDTI18Ned {

  public final static String i18NedCompName = "VJMux";

  /**
   * Prefixes the given key with the component name and a dot, then returns whatever the catalog
   * gives for that full key.
   */
  public final static String getI18NedString(String str) {
    return VJMessageCatalog.getMessage(i18NedCompName + "." + str);
  }

  /**
   * Each lookup runs once, during class initialization, and the value is then fixed in a final
   * field.
   */
  public final static String titlePage = getI18NedString("titlePage");
  public final static String top = getI18NedString("top");
  public final static String bottom = getI18NedString("bottom");
  public final static String right = getI18NedString("right");
  public final static String left = getI18NedString("left");
  public final static String anywhere = getI18NedString("anywhere");
  public final static String portName = getI18NedString("portName");
  public final static String portDescr = getI18NedString("portDescr");
  public final static String addButton = getI18NedString("addButton");
  public final static String deleteButton = getI18NedString("deleteButton");
  public final static String modifyButton = getI18NedString("modifyButton");
  public final static String connectorName = getI18NedString("connectorName");
  public final static String connectorDescription = getI18NedString("connectorDescription");
  public final static String connectorLocation = getI18NedString("connectorLocation");
  public final static String currentDynConnectors = getI18NedString("currentDynConnectors");
  public final static String newPort = getI18NedString("newPort");
  public final static String displayName = getI18NedString("displayName");
  public final static String manufacturerName = getI18NedString("manufacturerName");
  public final static String contactInfo = getI18NedString("contactInfo");
  public final static String versionID = getI18NedString("versionID");
  public final static String helpUrl = getI18NedString("helpUrl");
  public final static String portDispName = getI18NedString("portDispName");
  public final static String portShortDescr = getI18NedString("portShortDescr");
}
