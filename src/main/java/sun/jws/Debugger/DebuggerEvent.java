/*
 * Callback interface through which DebuggerMessage hands each decoded debugger message on. For
 * every method whose first argument is an int result, DebuggerMessage passes the message id read
 * from the stream.
 */
package sun.jws.Debugger;

public interface DebuggerEvent {

    /**
     * Cause codes for breakpointHit; the cause arrives as one byte after the thread data of a
     * breakpoint-hit message.
     */
    public static final byte BC_NORMAL = 0;
    public static final byte BC_STEP = 1;
    public static final byte BC_ERROR = 2;
    public static final byte BC_INTERRUPT = 3;

    public void breakpointHit(ThreadInfo t, byte cause);
    public void breakpointSet(int result, BreakpointInfo b, int lineno);
    public void breakpointCleared(
        int result, String actualFilename, int actualLineno, String className,
        int lineno);
    public void resendBreakpoints(String path);

    public void exceptionThrown(boolean caught, ThreadInfo thread, String descript);

    public void threadDeath(ThreadInfo t);
    /**
     * quitDebuggee ends a session when the stream ends, fails or asks to quit; shutdown is called
     * instead when the protocol version did not match.
     */
    public void quitDebuggee();
    public void shutdown();

    public void threadGroups(int result, ThreadGroupInfo[] threadGroups);
    public void threadGroupInfo(int result, ThreadGroupInfo t);

    public void stackDump(int result, ThreadInfo t);
    public void stackFrame(int result, ThreadInfo t, int frameIndex);
    public void fieldInfo(int result, FieldInfo f, String key);
    public void evaluation(int result, FieldInfo f, int errCode);
    public void exceptionsList(int result, ExceptionInfo[] exceptions);

    public void synchronizedMessage(int id, String msg);
    public void debuggeeMessage(int id, String msg);
    public void debuggeeMessagePopup(int id, String msg);
    public void debuggeeExceptionMessage(int id, ExceptionInfo e, int resultSet);
    public void printToConsole(String msg) throws Exception;
    public void showMessage(String msg);

}
