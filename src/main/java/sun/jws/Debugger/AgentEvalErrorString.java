/*
 * Turns an expression-evaluation error code from AgentEvalErrors into a localized message through
 * I18N lookups, giving null when there was no error. Related codes share one message, and any code
 * without its own case gets a fallback message formatted with the number.
 */
package sun.jws.Debugger;

import sun.jpro.i18n.I18N;

// Maps the error codes of an expression evaluation to localized messages.

class AgentEvalErrorString implements AgentEvalErrors {
    /**
     * Callers can treat a null result as success; for example, err 10 returns the same text as 9,
     * 11 and 12.
     */
    public static String getErrString(int err) {
	String errorString;

	// Returning here keeps 0 out of the default branch, which would otherwise report it as an
	// error numbered 0.
	if (err == EVAL_ERR_NONE) return null;

	switch(err) {
	  case EVAL_ERR_BAD_EXPR:
	    errorString = I18N.getMsg("sun.jws.Debugger.AgentEvalErrorString.Evaluation__error-co-__in.7");
	    break;
	  case EVAL_ERR_BAD_SCOPE:
	    errorString = I18N.getMsg("sun.jws.Debugger.AgentEvalErrorString.Evaluation__error-co-__in.8");
	    break;
	  case EVAL_ERR_BAD_THREAD:
	    errorString = I18N.getMsg("sun.jws.Debugger.AgentEvalErrorString.Evaluation__error-co-__in.9");
	    break;
	  case EVAL_ERR_BAD_FRAME_INDEX:
	    errorString = I18N.getMsg("sun.jws.Debugger.AgentEvalErrorString.Evaluation__error-co-__in.10");
	    break;
	  case EVAL_ERR_BAD_CLASSNAME:
	    errorString = I18N.getMsg("sun.jws.Debugger.AgentEvalErrorString.Evaluation__error-co-__in.11");
	    break;
	  case EVAL_ERR_BAD_OBJ:
	    errorString = I18N.getMsg("sun.jws.Debugger.AgentEvalErrorString.Evaluation__error-co-__in.12");
	    break;
	  // All four of these codes are failures to read a value, so they share one message.
	  case EVAL_ERR_CANT_GET_CLASS:
	  case EVAL_ERR_CANT_GET_FIELDS:
	  case EVAL_ERR_CANT_GET_SLOT_VAL:
	  case EVAL_ERR_CANT_GET_STACK_VAL:
	    errorString = I18N.getMsg("sun.jws.Debugger.AgentEvalErrorString.Evaluation__error-co-__in.13");
	    break;
	  // Thread, stack-frame and object scope misses share one message.
	  case EVAL_ERR_NOT_IN_THREAD:
	  case EVAL_ERR_NOT_IN_SF:
	  case EVAL_ERR_NOT_IN_OBJ:
	    errorString = I18N.getMsg("sun.jws.Debugger.AgentEvalErrorString.Evaluation__error-co-__no.14");
	    break;
	  case EVAL_ERR_BAD_ARR_IDX:
	    errorString = I18N.getMsg("sun.jws.Debugger.AgentEvalErrorString.Evaluation__Error-co-__In.15");
	    break;
	  case EVAL_ERR_NOT_IN_THRD_OR_NO_LOCAL:
	    errorString = I18N.getMsg("sun.jws.Debugger.AgentEvalErrorString.Evaluation__Error-co-__In.16");
	    break;
	  default:
	    // Unknown codes (and EVAL_ERR_CANT_GET_THIS) report the raw error number
	    Integer errorCodeObj = new Integer(err);
	    // The boxed code fills the message, so err 8 or an undefined value such as 1 yields the
	    // fallback with that number.
	    errorString = I18N.fmtMsg("sun.jws.Debugger.AgentEvalErrorString.Evaluation__error__occ.16", errorCodeObj);
	    break;
	}

	return errorString;
    }
}
