/*
 * Holds the localized strings of the VJString component, among them the names of its string
 * functions and argument ports. Each constant is looked up once, at class initialization, from the
 * shared message catalog under "VJString." followed by the field's name.
 */
package com.sun.jpro.vj.components.string;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * All members are static and used by name, so no instance is needed.
 */
public final class VJStringDTI18Ned {

  /**
   * Key prefix. It is a compile-time constant, so it is set before the field initializers below
   * run.
   */
  public final static String i18NedCompName = "VJString";

  /**
   * Joins the prefix, a dot and the name, so "trim" becomes the key "VJString.trim", and returns
   * whatever the catalog holds for it.
   */
  public final static String getI18NedString(String str) {
    return VJMessageCatalog.getMessage(i18NedCompName + "." + str);
  }

  /**
   * Evaluated in declaration order during class initialization, with one catalog lookup per field.
   */
  public final static String append = getI18NedString("append");
  public final static String argument1 = getI18NedString("argument1");
  public final static String argument2 = getI18NedString("argument2");
  public final static String argument3 = getI18NedString("argument3");
  public final static String compare = getI18NedString("compare");
  public final static String contactInfo = getI18NedString("contactInfo");
  public final static String displayName = getI18NedString("displayName");
  public final static String endsWith = getI18NedString("endsWith");
  public final static String equal = getI18NedString("equal");
  public final static String equalIgnoreCase = getI18NedString("equalIgnoreCase");
  public final static String funcGBox = getI18NedString("funcGBox");
  public final static String helpUrl = getI18NedString("helpUrl");
  public final static String indexOf = getI18NedString("indexOf");
  public final static String lastIndexOf = getI18NedString("lastIndexOf");
  public final static String length = getI18NedString("length");
  public final static String lowerCase = getI18NedString("lowerCase");
  public final static String manufacturerName = getI18NedString("manufacturerName");
  public final static String msg = getI18NedString("msg");
  public final static String portDescr = getI18NedString("portDescr");
  public final static String prepend = getI18NedString("prepend");
  public final static String replace = getI18NedString("replace");
  public final static String resultPortDispName = getI18NedString("resultPortDispName");
  public final static String resultPortShortDescr = getI18NedString("resultPortShortDescr");
  public final static String startsWith = getI18NedString("startsWith");
  public final static String substring = getI18NedString("substring");
  public final static String titlePage = getI18NedString("titlePage");
  public final static String trim = getI18NedString("trim");
  public final static String upperCase = getI18NedString("upperCase");
  public final static String versionID = getI18NedString("versionID");
}
