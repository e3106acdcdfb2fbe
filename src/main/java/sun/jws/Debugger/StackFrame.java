package sun.jws.Debugger;

/**
 * A stack frame of a debugged thread, as the agent's natives report it.
 */
class StackFrame {

    /** Frame id, stable while the frame lives. */
    int id;

    /** Class of the frame's method, and its name. */
    Class clazz;
    String className;

    /** Method name and slot in the class's method list. */
    String methodName;
    int methodSlot;

    /** Current line, or -1 when not known. */
    int lineno;

    /** Program counter relative to the method's first pc. */
    int pc;

    /** The method's local variables. */
    LocalVariable localVariables[];
}
