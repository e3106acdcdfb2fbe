/*
 * Localized strings for the gate, each resolved once when the class is initialized. Each one asks
 * VJMessageCatalog for its key prefixed with the component name and a dot, so titlePage looks up
 * VJTFGate.titlePage. i18NedCompName is a compile-time constant, so it is usable by the
 * initializers below even though they run in declaration order. The values are fixed after that,
 * and a catalog change is not seen until the class is loaded again.
 */
package com.sun.jpro.vj.components.tfgate;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public final class VJTFGateDTI18Ned {
    static public final String i18NedCompName = "VJTFGate";
    public static final String getI18NedString(String key) {
	return VJMessageCatalog.getMessage(i18NedCompName + "." + key);
    }
    public final static String titlePage = 
	getI18NedString("titlePage");
    public final static String msg = 
	getI18NedString("msg");
    public final static String displayName = 
	getI18NedString("displayName");
    public final static String manufacturerName = 
	getI18NedString("manufacturerName");
    public final static String contactInfo = 
	getI18NedString("contactInfo");
    public final static String versionID = 
	getI18NedString("versionID");
    public final static String helpUrl = 
	getI18NedString("helpUrl");
    public final static String inPortDispName = 
	getI18NedString("inPortDispName");
    public final static String inPortShortDescr = 
	getI18NedString("inPortShortDescr");
    public final static String tfPortDispName = 
	getI18NedString("tfPortDispName");
    public final static String tfPortShortDescr = 
	getI18NedString("tfPortShortDescr");
    public final static String truePortDispName = 
	getI18NedString("truePortDispName");
    public final static String truePortShortDescr = 
	getI18NedString("truePortShortDescr");
    public final static String falsePortDispName = 
	getI18NedString("falsePortDispName");
    public final static String falsePortShortDescr = 
	getI18NedString("falsePortShortDescr");
}
