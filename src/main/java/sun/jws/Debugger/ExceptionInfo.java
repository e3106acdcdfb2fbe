/*
 * Pairs an exception class name with a file name and a break mode, and turns a mode into a
 * localized label. The three labels are looked up once, on the first toModeString call, and kept
 * in static fields.
 */
package sun.jws.Debugger;

import sun.jpro.i18n.I18N;

public class ExceptionInfo {

    String classname;
    String filename;
    int    mode;


    public static final byte ES_BREAK_ALWAYS   = 1;
    public static final byte ES_IGNORE         = 2;
    public static final byte ES_BREAK_UNCAUGHT = 3;


    static boolean initialized = false;

    protected static String STR_BREAK_ALWAYS;
    protected static String STR_BREAK_UNCAUGHT;
    protected static String STR_BREAK_IGNORE;


    /**
     * Any mode other than the three constants above gets a separate fallback message.
     */
    public static String toModeString(int mode) {

        if (!initialized)
	    initialize();

        switch (mode) {
          case ES_BREAK_ALWAYS:
            return STR_BREAK_ALWAYS;
          case ES_IGNORE:
            return STR_BREAK_IGNORE;
          case ES_BREAK_UNCAUGHT:
            return STR_BREAK_UNCAUGHT;
        }

	return I18N.getMsg("sun.jws.Debugger.ExceptionInfo.???");
    }



    protected static void initialize() {

	STR_BREAK_ALWAYS = I18N.getMsg("sun.jws.Debugger.ExceptionInfo.break__always");
	STR_BREAK_UNCAUGHT = I18N.getMsg("sun.jws.Debugger.ExceptionInfo.break__uncaught");
	STR_BREAK_IGNORE = I18N.getMsg("sun.jws.Debugger.ExceptionInfo.break__ignore");

	initialized = true;
    }



    /**
     * Gives only the class name; the file name and mode are left out.
     */
    public String toString() {
	return classname;
    }


}
