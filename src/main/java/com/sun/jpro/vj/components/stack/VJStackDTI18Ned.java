/*
 * Holds the localized strings of the VJStack component. Each is looked up once from the shared
 * message catalog, under a key made of the component name, a dot and the string's name. Every
 * constant below is filled in by getI18NedString when the class is first initialized, so later
 * changes to the catalog are not seen through these fields. The fields are independent of one
 * another, and callers only read them.
 */
package com.sun.jpro.vj.components.stack;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * All members are static, so the class is used by name and no instance is needed.
 */
public final class VJStackDTI18Ned {

  /**
   * Prefix of every catalog key built here. It is a compile-time constant, so it already holds its
   * value when the field initializers below call getI18NedString.
   */
  public final static String i18NedCompName = "VJStack";

  /**
   * Joins the prefix and the given name with a dot, so "displayName" is looked up as
   * "VJStack.displayName", and returns whatever the catalog gives for that key.
   */
  public final static String getI18NedString(String str) {
    return VJMessageCatalog.getMessage(i18NedCompName + "." + str);
  }

  /**
   * These initializers run in declaration order during class initialization, one catalog lookup
   * each, and each field's name matches the key suffix it passes in.
   */
  public final static String addPortDispName = getI18NedString("addPortDispName");
  public final static String addPortShortDescr = getI18NedString("addPortShortDescr");
  public final static String clear = getI18NedString("clear");
  public final static String clearPortDispName = getI18NedString("clearPortDispName");
  public final static String clearPortShortDescr = getI18NedString("clearPortShortDescr");
  public final static String connectorPage = getI18NedString("connectorPage");
  public final static String contactInfo = getI18NedString("contactInfo");
  public final static String displayName = getI18NedString("displayName");
  public final static String emptyOutPortDispName = getI18NedString("emptyOutPortDispName");
  public final static String emptyOutPortShortDescr = getI18NedString("emptyOutPortShortDescr");
  public final static String emptyPortDispName = getI18NedString("emptyPortDispName");
  public final static String emptyPortShortDescr = getI18NedString("emptyPortShortDescr");
  public final static String helpUrl = getI18NedString("helpUrl");
  public final static String input = getI18NedString("input");
  public final static String isEmpty = getI18NedString("isEmpty");
  public final static String manufacturerName = getI18NedString("manufacturerName");
  public final static String msg = getI18NedString("msg");
  public final static String output = getI18NedString("output");
  public final static String popOutPortDispName = getI18NedString("popOutPortDispName");
  public final static String popOutPortShortDescr = getI18NedString("popOutPortShortDescr");
  public final static String popPortDispName = getI18NedString("popPortDispName");
  public final static String popPortShortDescr = getI18NedString("popPortShortDescr");
  public final static String pushPortDispName = getI18NedString("pushPortDispName");
  public final static String pushPortShortDescr = getI18NedString("pushPortShortDescr");
  public final static String queue = getI18NedString("queue");
  public final static String queueDescr = getI18NedString("queueDescr");
  public final static String queueType = getI18NedString("queueType");
  public final static String rmOutPortDispName = getI18NedString("rmOutPortDispName");
  public final static String rmOutPortShortDescr = getI18NedString("rmOutPortShortDescr");
  public final static String rmPortDispName = getI18NedString("rmPortDispName");
  public final static String rmPortShortDescr = getI18NedString("rmPortShortDescr");
  public final static String stack = getI18NedString("stack");
  public final static String stackDescr = getI18NedString("stackDescr");
  public final static String stackType = getI18NedString("stackType");
  public final static String titlePage = getI18NedString("titlePage");
  public final static String versionID = getI18NedString("versionID");
}
