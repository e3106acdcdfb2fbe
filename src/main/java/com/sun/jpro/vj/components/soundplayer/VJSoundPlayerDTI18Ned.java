/*
 * Supplies the sound player's localized design-time strings. Each one is looked up once from the
 * message catalog when the class is initialized and then kept in a public constant. A key is the
 * component name, a dot and the string's name, for example "VJSoundPlayer.titlePage".
 */
package com.sun.jpro.vj.components.soundplayer;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public final class VJSoundPlayerDTI18Ned {

     /**
      * This is a compile-time constant, so it already has its value when the static lookups below
      * run.
      */
     final public static String i18NedCompName = "VJSoundPlayer";
     final public static String getI18NedString(String name)
    {
	return VJMessageCatalog.getMessage(i18NedCompName + "." + name);
    }

    final public static String titlePage = getI18NedString("titlePage");
    final public static String sound = getI18NedString("sound");
    final public static String play = getI18NedString("play");
    final public static String browse = getI18NedString("browse");
    final public static String playOnSet = getI18NedString("playOnSet");

    final public static String soundRoot = getI18NedString("soundRoot");
    final public static String soundDlgName = getI18NedString("soundDlgName");
    final public static String soundUsrHome = getI18NedString("soundUsrHome");
    final public static String soundExt = getI18NedString("soundExt");
    final public static String displayName = getI18NedString("displayName");

    final public static String manufacturerName = getI18NedString("manufacturerName");
    final public static String contactInfo = getI18NedString("contactInfo");
    final public static String versionID = getI18NedString("versionID");
    final public static String helpUrl = getI18NedString("helpUrl");

    final public static String playPortDispName = getI18NedString("playPortDispName");
    final public static String playPortShortDescr = getI18NedString("playPortShortDescr");
}
