/*
 * Integer codes describing why an expression evaluation failed; zero means success, and
 * DebuggerEvalErrorString maps each code to text.
 */
package sun.jws.Debugger;

/**
 * Errors returned with expression evaluation.
 */

interface DebuggerEvalErrors {

    static final int EVAL_ERR_NONE 			= 0;
    static final int EVAL_ERR_INVALID_EXPR_STR 		= 1;
    static final int EVAL_ERR_CANT_CALC_THREAD_ID 	= 2;
    static final int EVAL_ERR_CANT_CALC_FRAME_INDEX 	= 3;
    static final int EVAL_ERR_NO_SCOPE 			= 4;
    static final int EVAL_ERR_INTERNAL_BAD_SCOPE_OBJ 	= 5;

}
