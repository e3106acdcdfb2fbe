package sun.jws.Debugger;

import sun.jpro.i18n.I18N;

//
// class ThreadInfo
//

/**
 * ThreadInfo holds the current state of a thread.
 */


public class ThreadInfo {

    /**
     * The value of THR_STATUS_UNKNOWN indicates that the status of a thread
     * can not be determined.
     */
    public static final int THR_STATUS_UNKNOWN    = -1;

    /**
     * The value of THR_STATUS_ZOMBIE indicates that a thread was either
     * killed by a call to the stop method of the java.lang.Thread class,
     * or the thread termiated.
     */
    public static final int THR_STATUS_ZOMBIE     = 0;

    /**
     * The value of THR_STATUS_RUNNING indicates that the thread has status
     * running.
     */
    public static final int THR_STATUS_RUNNING    = 1;

    /**
     * The value of THR_STATUS_SLEEPING indicates that the thread was
     * suspended by a call to the sleep method of the java.lang.Thread class.
     */
    public static final int THR_STATUS_SLEEPING   = 2;

    /**
     * The value of THR_STATUS_MONWAIT indicates that the thread is blocked
     * waiting for a monitor to become available.
     */
    public static final int THR_STATUS_MONWAIT    = 3;

    /**
     * The value of THR_STATUS_CONDWAIT indicates that the thread is waiting
     * for a monitor to signal than it can continue.
     */
    public static final int THR_STATUS_CONDWAIT   = 4;

    /**
     * The value of THR_STATUS_SUSPENDED indicates that the thread was
     * suspended by a call to the suspend method of the java.lang.Thread
     * class.
     */
    public static final int THR_STATUS_SUSPENDED  = 5;

    /**
     * The value of THR_STATUS_BREAK indicates that the thread stopped at a
     * breakpoint or in a single step mode.
     */
    public static final int THR_STATUS_BREAK      = 6;

    //
    // Instance Variables
    //

    /**
     * Handle identifying the thread.
     */
    public int thread_id;

    /**
     * The name of the classs running this thread.
     */
    public String className;

    /**
     * A String containing the name of the thread.
     */
    public String threadName;

    /**
     * The threadState is currently one THR_STATUS_XXX values.  An unknown
     * status has been returned if the status is THR_STATUS_UNKNOWN.
     */
    public int threadState;

    /**
     * Indicates that the thread is a system thread.
     */
    public boolean systemThread;

    /**
     * The java.lang.Thread priority.
     */
    public int priority;

    /**
     * The current stack frame for the thread.
     */
    public int currentFrameIndex;

    /**
     * Indicates whether the thread has been selected
     */
    public boolean setSelected;

    /**
     * Array of stack frame information for the thread.
     */
    public StackFrameInfo  frames[] = null;

    /**
     * Specifies the thread group to which this thread belongs.
     */
    public ThreadGroupInfo group = null;

    /**
     * An unknown status yields an empty label. The zombie, running and sleeping labels are fixed
     * strings that are not localized.
     */
    public String getThreadState() {

        switch (threadState) {
        case THR_STATUS_UNKNOWN:
            return "";
        case THR_STATUS_ZOMBIE:
            return "zombie";
        case THR_STATUS_RUNNING:
            return "running";
        case THR_STATUS_SLEEPING:
            return "sleeping";
        case THR_STATUS_MONWAIT:
            return I18N.getMsg("sun.jws.Debugger.ThreadInfo.waiting__in__a__monitor.8");
        case THR_STATUS_CONDWAIT:
            return I18N.getMsg("sun.jws.Debugger.ThreadInfo.cond.__waiting");
        case THR_STATUS_SUSPENDED:
            return I18N.getMsg("sun.jws.Debugger.ThreadInfo.suspended");
        case THR_STATUS_BREAK:
            return I18N.getMsg("sun.jws.Debugger.ThreadInfo.at__breakpoint");
        default:
            return I18N.getMsg("sun.jws.Debugger.ThreadInfo.invalid__status__retur.9");
        }
    }

// Methods

public String toString() {
    return ("ThreadInfo[ " +
    thread_id + ", " +
    className + ", " +
    threadName + ", " +
    threadState + ", " +
    systemThread + " ]");
    }

/**
 * Returns a string for use in identifying the state of the thread.
 */ 

public String scopeString() {
    return I18N.fmtMsg("sun.jws.Debugger.ThreadInfo.FMT.1",className, threadName);
    }

/**
 * Returns the index of the nearest frame after or before currentFrameIndex whose lineNumber is not
 * -1, or -1 if there is none. A direction of 0 searches backward. frames must be non-null.
 */
public int findNextJavaFrame(int direction) {
    int i;

    if (direction > 0) {
        for (i = currentFrameIndex+1; i < frames.length; i++) {
            if (frames[i].lineNumber != -1) {   // Java frame
                return i;
                }
            }
        }
    else {
        for (i = currentFrameIndex-1; i >= 0; i--) {
            if (frames[i].lineNumber != -1) {   // Java frame
                return i;
                }
            }
        }
    return -1;
    }

    /*-----------------------------------
     * Return the label to be displayed for this thread in the threads
     * frame.
     * */
    public String getLabel() {
        return I18N.fmtMsg("sun.jws.Debugger.ThreadLabel",
                        threadName,
                        className,
                        getThreadState(),
                        new Integer(priority));
    }

}   /* class ThreadInfo */
