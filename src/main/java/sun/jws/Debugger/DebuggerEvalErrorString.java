/*
 * Turns an expression-evaluation error code into a localized message through I18N; implementing
 * DebuggerEvalErrors lets the switch use the EVAL_ERR constants unqualified.
 */
package sun.jws.Debugger;

import sun.jpro.i18n.I18N;

class DebuggerEvalErrorString implements DebuggerEvalErrors {

    public static String getErrString(int errCode) {
        // No error yields null rather than text, so a caller can test the result to decide whether
        // anything needs reporting.
        if (errCode == EVAL_ERR_NONE) {
            return null;
        }
        switch (errCode) {
            case EVAL_ERR_INVALID_EXPR_STR:
                return I18N.getMsg("sun.jws.Debugger.DebuggerEvalErrorString.Invalid__expression");
            case EVAL_ERR_CANT_CALC_THREAD_ID:
                return I18N.getMsg("sun.jws.Debugger.DebuggerEvalErrorString.Unable__to__determine__.54");
            case EVAL_ERR_CANT_CALC_FRAME_INDEX:
                return I18N.getMsg("sun.jws.Debugger.DebuggerEvalErrorString.Unable__to__determine__.55");
            case EVAL_ERR_NO_SCOPE:
                return I18N.getMsg("sun.jws.Debugger.DebuggerEvalErrorString.There__is__no__scope__sp.56");
            case EVAL_ERR_INTERNAL_BAD_SCOPE_OBJ:
                return I18N.getMsg("sun.jws.Debugger.DebuggerEvalErrorString.Internal__error-co-__unsu.57");
            // Any code outside the five known errors, such as 9, falls back to the default message
            // key.
            default:
                return I18N.getMsg("sun.jws.Debugger.DebuggerEvalErrorString.Debugger__evaluation__.58");
        }
    }

}
