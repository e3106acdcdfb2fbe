/*
 * Java front end to a native compiler library, which is loaded when the class initialises. main
 * resolves the library and locale directories from system properties and hands the command line to
 * the native javacMain. evaluate runs an expression through jEvaluate, reads the result with the
 * accessor that matches the returned type code, then calls jEvaluateDone.
 */
package sun.jws.javac;

import java.io.File;

public class JavaCompiler {
    public static final int OBJ_VAL    = 1; // Result type codes returned by jEvaluate
    public static final int INT_VAL    = 2;
    public static final int DBL_VAL    = 3;
    public static final int CHAR_VAL   = 4;
    public static final int BOOL_VAL   = 5;
    public static final int FLT_VAL    = 6;

    static String libDir;
    static String localeDir;

    static {
	System.loadLibrary("javac");
    }

    /**
     * Computes both paths only on the first call, while libDir is still null. The locale is the
     * language plus "_" and the region when a region is set, so "en" and "US" give "en_US"; with
     * no language it is "C". libDir comes from jws.home, and localeDir comes from
     * jws.bin/../lib/locale/<locale>/.
     */
    private static void getLibDir() {
	if (libDir == null) {
	    String FS = java.io.File.separator;
	    String jwshome = System.getProperty("jws.home");
	    String jwsbin = System.getProperty("jws.bin");
	    String lang = System.getProperty("user.language");
	    String country = System.getProperty("user.region");
	    String locale = (lang != null) ?
		lang + (country != null ? ("_" + country) : "") :
		    "C";
	    // set up strings for lib and locale directory paths.
	    libDir = jwshome + FS + "lib" + FS;
	    localeDir = jwsbin + FS + ".." + FS + "lib" + FS + "locale" + FS +
		locale + FS;
	}
    }
    
    public static void main(String argv[]) {
	getLibDir();
	String clsPath = System.getProperty("javac.build.classes");
	javacMain(libDir, localeDir, clsPath, argv);
    }
    
    static native void javacMain(String libDir, String localeDir,  
				 String clsPath, String[] argv);
    /**
     * Synchronized because the j*Value accessors take no expression and read the outcome of the
     * last jEvaluate, so two evaluations must not interleave between jEvaluate and jEvaluateDone.
     */
    public static synchronized Object evaluate(Thread t, int thisRef, int framePtr, 
		       String expr) {
	getLibDir();
	int type = jEvaluate(t, thisRef, framePtr, expr, 
			     libDir, localeDir);
	Object retval = null;
	switch (type) {
	case OBJ_VAL:
	    retval = jObjectValue();
	    break;
	case INT_VAL:
	    retval = jLongValue(new Long(0));
	    break;
	case DBL_VAL:
	    retval = jDoubleValue(new Double(0.0));
	    break;
	case CHAR_VAL:
	    // Characters come back wrapped in single quotes, so a is returned as 'a'.
	    retval = "'" + jCharacterValue() + "'";
	    break;
	case BOOL_VAL:
	    retval = new Boolean(jBooleanValue());
	    break;
	// The native side hands floats back as a double, which is narrowed here.
	case FLT_VAL:
	    Double d = jDoubleValue(new Double(0.0));
	    retval = new Float(d.doubleValue());
	    break;
	// Any code outside 1 to 6 returns the native error text instead of a value.
	default:
	    retval = jErrorString();
	    break;
	}
	jEvaluateDone();
	return retval;
    }
    
    public static native char evaluateSignature();
     
    static native int  jEvaluate(Thread t, int thisRef, int framePtr, 
	      			 String expr, String libDir, String localeDir);
    static native Object  jObjectValue();
    static native String  jErrorString();
    static native Long    jLongValue(Long l);
    static native Double  jDoubleValue(Double d);
    static native char    jCharacterValue();
    static native boolean jBooleanValue();
    static native void    jEvaluateDone();
}
