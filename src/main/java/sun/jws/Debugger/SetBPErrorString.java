/*
 * Builds the message text for a breakpoint set or clear result code. Each code picks a formatted
 * message built from the class name, the line number and, for missing code at a line, the file
 * name. Returns null for SET_BP_ERR_NONE.
 */
package sun.jws.Debugger;

import sun.jpro.i18n.I18N;

class SetBPErrorString implements SetBPError {
    /*-----------------
     * Error message for setting or clearing breakpoints
     * */
    public static String getErrorString(int err, String className, 
                                         String fileName, int lineno) {
        // SET_BP_ERR_NONE leaves the switch, and the method returns null.
        switch (err) {
        case SET_BP_ERR_NONE:
            break;
            
        case SET_BP_ERR_SET_BAD_CLASSNAME:
            return I18N.fmtMsg("sun.jws.Debugger.SetBPErrorString.FMT.2", className);
            
        case SET_BP_ERR_CLR_BAD_CLASSNAME:
            // A lineno of 0 or below means no line applies, so the message without a line number
            // is chosen.
            if (lineno <= 0) {
                return I18N.fmtMsg("sun.jws.Debugger.SetBPErrorString.FMT.3a", className);
            } else {
                return I18N.fmtMsg("sun.jws.Debugger.SetBPErrorString.FMT.3b", className,new Integer(lineno));
            }
            
        case SET_BP_ERR_NO_CODE_AT_LINE:
            return I18N.fmtMsg("sun.jws.Debugger.SetBPErrorString.FMT.4",new Integer(lineno),fileName);
            
        case SET_BP_ERR_EXCEPTION:
            if(lineno<=0) {
                return I18N.fmtMsg("sun.jws.Debugger.SetBPErrorString.FMT.5a",className);
            } else {
                return I18N.fmtMsg("sun.jws.Debugger.SetBPErrorString.FMT.5b", 
                               className, new Integer(lineno));
            }
            
        case SET_BP_ERR_CANT_MAP_CLASS:
            return I18N.fmtMsg("sun.jws.Debugger.SetBPErrorString.FMT.6",className);
            
            // Also covers SET_BP_ERR_BAD_METHODNAME, SET_BP_ERR_NOT_JAVA_METHOD and any unknown
            // code.
            default:
            if(lineno<=0) {
                return I18N.fmtMsg("sun.jws.Debugger.SetBPErrorString.FMT.7a",className);
            } else {
                return I18N.fmtMsg("sun.jws.Debugger.SetBPErrorString.FMT.7b", 
                               className, new Integer(lineno));
            }
        }
        return null;
    }
} /* End class SetBPErrorString */
