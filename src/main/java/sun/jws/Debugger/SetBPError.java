/*
 * Result codes for setting or clearing a breakpoint, where 0 means no error. SetBPErrorString
 * turns each code into a message.
 */
package sun.jws.Debugger;

/*-----------------
* Set breakpoint errors
* */
interface SetBPError {
  final static int SET_BP_ERR_NONE              = 0;
  final static int SET_BP_ERR_SET_BAD_CLASSNAME = 1;
  final static int SET_BP_ERR_CLR_BAD_CLASSNAME = 2;
  final static int SET_BP_ERR_NO_CODE_AT_LINE   = 3;
  final static int SET_BP_ERR_EXCEPTION         = 4;
  final static int SET_BP_ERR_BAD_METHODNAME    = 5;
  final static int SET_BP_ERR_NOT_JAVA_METHOD   = 6;
  final static int SET_BP_ERR_CANT_MAP_CLASS    = 7;

}   /* End interface SetBPError */
