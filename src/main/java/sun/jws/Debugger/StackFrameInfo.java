package sun.jws.Debugger;

import sun.jpro.i18n.I18N;

//
// class StackFrameInfo
//


/**
 * Information about a stack frame.
 * */
public class StackFrameInfo {
/**
 * Identifier for the current StackFrame.
 */
public int id;

/**
 * Identifier for the thread currently executing this StackFrame.
 */
public int thread_id;

/**
 * The name of the Class containing the method for which this
 * StackFrame represents an invocation.
 */
public String className;

/**
 * The name of the method for which this StackFrame represents an
 * invocation.
 */
public String method;

/**
 * The name of the source file containing the current line for
 * this StackFrame.
 */
public String sourceFilename;

/**
 * The line number of the source code at the current instruction.
 */
public int lineNumber;

/**
 * The byte code offset to the current method at this frame.
 */
public int pc;

/**
 * True if this is the current frame of the thread.
 */
public boolean currentFrame;

/**
 * Array of information about stack variables.
 */
StackDataInfo variables[] = null;

// Methods

public String toString() {
    return 
           "StackFrameInfo[ " + 
           className + ", " +
           sourceFilename + ", " +
           lineNumber + ", " +
           pc + ", " +
           id + " ]";
    }

/**
 * Identify state of the StackFrame.
 */
public String scopeString() {
    return I18N.fmtMsg("sun.jws.Debugger.StackFrameInfo.FMT.1",className, sourceFilename, new Integer(lineNumber));
    }
/**
 * Returns a key to use for storing information about this stack
 * frame.
 */

public String getKey(int index) {
    // A native frame has no stable id, so its key uses its position instead. Thread 5 gives "5N2"
    // for index 2, or "5J17" for a Java frame with id 17.
    if (className.length() == 0)        // Empty class name indicates a native method
        return thread_id + "N" + index; // Native method
    return thread_id + "J" + id; // Java method
    }

}   /* class StackFrameInfo */
