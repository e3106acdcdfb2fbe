/*
 * Holds compiler settings: override options, class directory, class path and an alternate compiler
 * path in static fields, plus which of two compilers is selected, stored as "true" or "false"
 * under a key of the compiler prefix and the compiler name in a Properties object. init runs once
 * and ensures one of the two is selected.
 */
package sun.jws.env;

import java.util.Properties;

public class JavacInfo {
    private static final String userPrefix = "compiler.";
    
    public static final String JDK = "jdkcompiler";
    public static final String JWS = "jwscompiler";

    private static String altPath = null;
    private static String overrideClasspath = null;
    private static String overrideClassdir = null;
    private static String overrideOptions = null;
    /**
     * Makes init act only on its first call; later calls change nothing.
     */
    private static boolean initDone=false;

    public static String getOptions() {
	return overrideOptions;
    }

    public static void setOptions(String options) {
	overrideOptions=options;
    }

    public static String getClassdir() {
	return overrideClassdir;
    }
    
    public static void setClassdir(String classdir) {
	overrideClassdir = classdir;
    }


    public static String getClasspath() {
	return overrideClasspath;
    }
    
    public static void setClasspath(String classpath) {
	overrideClasspath = classpath;
    }

    public static void init(Properties props) {
	if (!initDone) {
	    initDone=true;
	    // Unless the JDK compiler is selected, select the JWS compiler
	    if (!isSelected(props, JDK)) {
		setSelected(props, JWS, true);
	    }

	    // The alternate path comes from the altjavac system property and is null when that
	    // property is unset.
	    altPath=System.getProperty("altjavac");
	}
    }

    public static boolean isSelected(Properties props, String name) {
	String tmp = props.getProperty(userPrefix + name);
	if (tmp != null) {
	    // Only the exact string "true" counts as selected; a missing key or any other value is
	    // false.
	    if (tmp.equals("true")) {
		return(true);
	    }
	}
	return(false);
    }

    public static void setSelected(Properties props, String name, boolean state) {
	props.put(makeValueName(name), new Boolean(state).toString());
    }


    public static void choose(Properties p, String name) {
	p.put(makeValueName(JDK), "false");
	p.put(makeValueName(JWS), "false");
	// Clears both known compilers first, so exactly one is true when name is one of them; any
	// other name leaves both false and adds its own key.
	p.put(makeValueName(name), "true");
    }




    public static String getAltPath() {
	return altPath;
    }
    
    public static void setAltPath(String path) {
	altPath=path;
    }




    private static String makeValueName(String s) {
	return userPrefix + s;
    }
}
