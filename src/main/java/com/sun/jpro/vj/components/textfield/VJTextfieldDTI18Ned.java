/*
 * Holds the localized strings of the VJTextfield component, including the display names and short
 * descriptions of its ports. Each constant is read once, at class initialization, from the shared
 * message catalog under "VJTextfield." followed by the field's name. After that the values stay
 * fixed, and callers only read them by name.
 */
package com.sun.jpro.vj.components.textfield;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * All members are static and used by name, so no instance is needed.
 */
public final class VJTextfieldDTI18Ned {

  /**
   * Key prefix. It is a compile-time constant, so it holds its value before the initializers below
   * call getI18NedString.
   */
  public final static String i18NedCompName = "VJTextfield";

  /**
   * Joins the prefix, a dot and the name, so "clear" is looked up as "VJTextfield.clear", and
   * returns whatever the catalog holds for that key.
   */
  public final static String getI18NedString(String str) {
    return VJMessageCatalog.getMessage(i18NedCompName + "." + str);
  }

  /**
   * These run in declaration order during class initialization, with one catalog lookup per field;
   * each field's name matches the key suffix it passes in.
   */
  public final static String append = getI18NedString("append");
  public final static String appendPortDispName = getI18NedString("appendPortDispName");
  public final static String appendPortShortDescr = getI18NedString("appendPortShortDescr");
  public final static String clear = getI18NedString("clear");
  public final static String clearPortDispName = getI18NedString("clearPortDispName");
  public final static String clearPortShortDescr = getI18NedString("clearPortShortDescr");
  public final static String contactInfo = getI18NedString("contactInfo");
  public final static String displayName = getI18NedString("displayName");
  public final static String editable = getI18NedString("editable");
  public final static String editablePortDispName = getI18NedString("editablePortDispName");
  public final static String editablePortShortDescr = getI18NedString("editablePortShortDescr");
  public final static String enable = getI18NedString("enable");
  public final static String enablePortDispName = getI18NedString("enablePortDispName");
  public final static String enablePortShortDescr = getI18NedString("enablePortShortDescr");
  public final static String header = getI18NedString("header");
  public final static String helpUrl = getI18NedString("helpUrl");
  public final static String insert = getI18NedString("insert");
  public final static String insertPortDispName = getI18NedString("insertPortDispName");
  public final static String insertPortShortDescr = getI18NedString("insertPortShortDescr");
  public final static String manufacturerName = getI18NedString("manufacturerName");
  public final static String msg = getI18NedString("msg");
  public final static String p1PortDispName = getI18NedString("p1PortDispName");
  public final static String p1PortShortDescr = getI18NedString("p1PortShortDescr");
  public final static String p2PortDispName = getI18NedString("p2PortDispName");
  public final static String p2PortShortDescr = getI18NedString("p2PortShortDescr");
  public final static String prepend = getI18NedString("prepend");
  public final static String prependPortDispName = getI18NedString("prependPortDispName");
  public final static String prependPortShortDescr = getI18NedString("prependPortShortDescr");
  public final static String trigger = getI18NedString("trigger");
  public final static String triggerPortDispName = getI18NedString("triggerPortDispName");
  public final static String triggerPortShortDescr = getI18NedString("triggerPortShortDescr");
  public final static String versionID = getI18NedString("versionID");
  public final static String visible = getI18NedString("visible");
  public final static String visiblePortDispName = getI18NedString("visiblePortDispName");
  public final static String visiblePortShortDescr = getI18NedString("visiblePortShortDescr");
}
