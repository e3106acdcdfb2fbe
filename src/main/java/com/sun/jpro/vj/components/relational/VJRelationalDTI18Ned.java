/*
 * Holds the localized strings for VJRelational, each fetched once, when the class is initialized,
 * from VJMessageCatalog under the key made of the component name, a dot and the constant's name,
 * e.g. "VJRelational.right". VJRelationalDynPortCreator uses right as both the name and the
 * description of the right-operand port.
 */
package com.sun.jpro.vj.components.relational;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public final class VJRelationalDTI18Ned {

  public final static String i18NedCompName = "VJRelational";

  /**
   * The component-name prefix keeps these keys apart from those of other components in the same
   * catalog.
   */
  public final static String getI18NedString(String str) {
    return VJMessageCatalog.getMessage(i18NedCompName + "." + str);
  }

  public final static String constRhsValue = getI18NedString("constRhsValue");
  public final static String contactInfo = getI18NedString("contactInfo");
  public final static String displayName = getI18NedString("displayName");
  public final static String eq = getI18NedString("eq");
  public final static String funcGBox = getI18NedString("funcGBox");
  public final static String gt = getI18NedString("gt");
  public final static String gteq = getI18NedString("gteq");
  public final static String helpUrl = getI18NedString("helpUrl");
  public final static String le = getI18NedString("le");
  public final static String leeq = getI18NedString("leeq");
  public final static String left = getI18NedString("left");
  public final static String leftPortDispName = getI18NedString("leftPortDispName");
  public final static String leftPortShortDescr = getI18NedString("leftPortShortDescr");
  public final static String manufacturerName = getI18NedString("manufacturerName");
  public final static String msg = getI18NedString("msg");
  public final static String neq = getI18NedString("neq");
  public final static String resultPortDispName = getI18NedString("resultPortDispName");
  public final static String resultPortShortDescr = getI18NedString("resultPortShortDescr");
  public final static String right = getI18NedString("right");
  public final static String titlePage = getI18NedString("titlePage");
  public final static String versionID = getI18NedString("versionID");
}
