/*
 * Error codes that AgentEvalErrorString inherits by implementing this interface, so its switch can
 * use the names without qualifying them. The values run from 0 to 17 with no constant for 1.
 */
package sun.jws.Debugger;

/**
  * This interface enumerates the errors that are possible when
  * evaluating an expression
  */

interface AgentEvalErrors {

    /**
     * Zero means success, and getErrString returns null for it rather than a message.
     */
    public final static int EVAL_ERR_NONE                       = 0;
    public final static int EVAL_ERR_BAD_EXPR                   = 2;
    public final static int EVAL_ERR_BAD_SCOPE                  = 3;
    public final static int EVAL_ERR_BAD_THREAD                 = 4;
    public final static int EVAL_ERR_BAD_FRAME_INDEX            = 5;
    public final static int EVAL_ERR_BAD_CLASSNAME              = 6;
    public final static int EVAL_ERR_BAD_OBJ                    = 7;
    /**
     * No case in getErrString handles this code, so it gets the numbered fallback message.
     */
    public final static int EVAL_ERR_CANT_GET_THIS              = 8;
    public final static int EVAL_ERR_CANT_GET_CLASS             = 9;
    public final static int EVAL_ERR_CANT_GET_FIELDS            = 10;
    public final static int EVAL_ERR_CANT_GET_SLOT_VAL          = 11;
    public final static int EVAL_ERR_CANT_GET_STACK_VAL         = 12;
    public final static int EVAL_ERR_NOT_IN_THREAD              = 13;
    public final static int EVAL_ERR_NOT_IN_SF                  = 14;
    public final static int EVAL_ERR_NOT_IN_OBJ                 = 15;
    public final static int EVAL_ERR_BAD_ARR_IDX                = 16;
    /**
     * This is the highest code; any larger value falls to getErrString's numbered fallback.
     */
    public final static int EVAL_ERR_NOT_IN_THRD_OR_NO_LOCAL    = 17;

}
