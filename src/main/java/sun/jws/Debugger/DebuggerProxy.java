/*
 * Serializes debugger events and query replies onto a socket for the client side of the debugger.
 * The constructor wraps the socket in a buffered DataOutputStream and writes a leading int. After
 * that, each message is a one-byte message id, usually an int routing id (0 for unsolicited
 * events), a payload, the same id byte again as a trailer, and a flush. Shared encoders write
 * thread records, field records and null-safe strings. Each message method is synchronized on the
 * proxy, so frames from different threads do not interleave, and IOExceptions are swallowed, so a
 * broken connection silently drops messages.
 */
package sun.jws.Debugger;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import sun.jpro.i18n.I18NStatus;
import sun.jws.base.Session;

class DebuggerProxy implements DebuggerEvent, MessageId
{
    Socket				socket;
    /**
     * Buffered, so nothing reaches the socket until a message method flushes.
     */
    private DataOutputStream	out;

    /**
     * Cleared by the first synchronizedMessage call, so its startup check runs once per proxy.
     */
    boolean	firstSynchMessage = true;

    DebuggerProxy(Socket socket) throws IOException
    {
	this.socket = socket;
	out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	// Sends an int 1 ahead of any message and flushes at once, so the peer gets it without waiting
	// for the first event; an IOException here escapes the constructor.
	out.writeInt(1);
	out.flush();
    }

    /**
     * Encodes a thread record: id, class name, thread name, state, system flag, priority, group
     * id, then a frame count and seven fields per frame. It is called only from inside
     * synchronized message methods, and it catches its own IOException, so the caller goes on
     * writing the rest of its frame.
     */
    private synchronized void writeThreadInfo(ThreadInfo ti)
    {
	try {
	    out.writeInt(ti.thread_id);
	    writeUTF(out, ti.className);
	    writeUTF(out, ti.threadName);
	    out.writeInt(ti.threadState);
	    out.writeBoolean(ti.systemThread);
	    out.writeInt(ti.priority);
	    // ti.group is read without a check, so callers must pass a thread that has a group.
	    out.writeInt(ti.group.id);
	    // Null frames are sent as a count of 0, the same as an empty array.
	    if (ti.frames != null) {
		out.writeInt(ti.frames.length);
		for (int i = 0; i < ti.frames.length; i++) {
		    out.writeInt(ti.frames[i].id);
		    out.writeInt(ti.frames[i].thread_id);
		    writeUTF(out, ti.frames[i].className);
		    writeUTF(out, ti.frames[i].method);
		    writeUTF(out, ti.frames[i].sourceFilename);
		    out.writeInt(ti.frames[i].lineNumber);
		    out.writeInt(ti.frames[i].pc);
		}
	    } else
		out.writeInt(0);
	} catch (IOException ioe) {}
    }

    /**
     * Encodes one field as four null-safe strings and four ints. It is static and takes the stream
     * as a parameter, so its lock is on the class rather than on a proxy; callers hold the proxy
     * lock around the whole frame.
     */
    public static synchronized void writeFieldInfo(DataOutputStream out, FieldInfo info)
    {
	try {
	    writeUTF(out, info.name);
	    writeUTF(out, info.value);
	    writeUTF(out, info.className);
	    writeUTF(out, info.filename);
	    out.writeInt(info.line_number);
	    out.writeInt(info.typeCode);
	    out.writeInt(info.typeCodeIfArray);
	    out.writeInt(info.objectId);
	} catch (IOException ioe) {}
    }

    /*
     * Breakpoint hit
     */
    public synchronized void breakpointHit(ThreadInfo ti, byte bpCause)
    {
	try {
	    // This is an unsolicited event, so the routing slot is 0, and the cause byte follows the
	    // thread record.
	    out.write(MSG_BREAKPOINT_HIT);
	    out.writeInt(0);
	    writeThreadInfo(ti);
	    out.writeByte(bpCause);
	    out.write(MSG_BREAKPOINT_HIT);
	    out.flush();
	} catch (IOException ioe) {}
	// The profiling property is read lazily on the first breakpoint hit and cached in the statics,
	// so later changes to it are ignored.
	if (!profileDebuggeeInitialized) {
	    String profileDebuggeeProp = System.getProperty("sun.jws.Debugger.profileDebuggee");
	    if (profileDebuggeeProp != null) {
		// Only the exact string true turns profiling on; any other value, or no property, leaves
		// it off.
		if (profileDebuggeeProp.equals("true")) 
		    profileDebuggee = true;
	    }
	    profileDebuggeeInitialized = true;
	}
	// The exit comes after the flush, so the breakpoint frame has already been sent.
	if (profileDebuggee) {
	    // quit when the first breakpoint fires and we're profiling
	    System.exit(0);
	}
    }

    /*
     * Breakpoint set
     */
    public synchronized void breakpointSet(int routing_id,
					   BreakpointInfo breakpointInfo,
					   int errCode)
    {
	Agent.myPrintf("breakpointSet: filename=" + breakpointInfo.filename +
			     " classname=" + breakpointInfo.classname +
		       "methodname=" + breakpointInfo.methodname +
		       "lineno=" + breakpointInfo.lineno +
		       " oneShot=" + breakpointInfo.oneShot +
		       " errCode=" + errCode);
	try {
	    out.write(MSG_BREAKPOINT_SET);
	    out.writeInt(routing_id);
	    writeUTF(out, breakpointInfo.filename);
	    writeUTF(out, breakpointInfo.classname);
	    writeUTF(out, breakpointInfo.methodname);
	    out.writeInt(breakpointInfo.lineno);
	    writeUTF(out, breakpointInfo.condition);
	    out.writeInt(breakpointInfo.stopAfter);
	    out.writeBoolean(breakpointInfo.oneShot);
	    out.writeBoolean(breakpointInfo.appletClass);
	    out.writeInt(errCode);
	    out.write(MSG_BREAKPOINT_SET);
	    out.flush();
	} catch (IOException ioe) {}
    }

    /*
     * breakpointCleared
     */
    public synchronized void breakpointCleared(int routing_id,
					       String	classname,
					       int	lineno,
					       String	condition,
					       int	errCode)
    {
	Agent.myPrintf("breakpointCleared:  classname=" + classname +
		       " lineno=" + lineno + " errCode=" + errCode);
	try {
	    out.write(MSG_BREAKPOINT_CLEARED);
	    out.writeInt(routing_id);
	    writeUTF(out, classname);
	    out.writeInt(lineno);
	    // Uses the null-guarded helper, so a null condition is sent as an empty string.
	    writeUTF(out, condition);
	    out.writeInt(errCode);
	    out.write(MSG_BREAKPOINT_CLEARED);
	    out.flush();
	} catch (IOException ioe) {}
    }

    /*
     * Debugger resending breakpoints based on client request
     */
    public synchronized void resendBreakpoints(
				        String classname)
    {
	try {
	    // The frame has no routing id, only the class name between the two id bytes; a null name
	    // goes out as an empty string.
	    out.write(MSG_RESEND_BREAKPOINTS);
	    writeUTF(out, classname);
	    out.write(MSG_RESEND_BREAKPOINTS);
	    out.flush();
	} catch (IOException ioe) {}
    }

    /*
     * Exception thrown
     */
    public synchronized void exceptionThrown(boolean uncaughtExcep,
					     ThreadInfo ti,
					     String className)
    {
	try {
	    out.write(MSG_EXCEPTION_THROWN);
	    // Event frame with a routing slot of 0; unlike breakpointHit, the exception class name
	    // comes before the thread record.
	    out.writeInt(0);
	    out.writeBoolean(uncaughtExcep);
	    writeUTF(out, className);
	    writeThreadInfo(ti);
	    out.write(MSG_EXCEPTION_THROWN);
	    out.flush();
	} catch (IOException ioe) {}
    }

    /*
     * Thread death
     */
    public synchronized void threadDeath(ThreadInfo threadInfo)
    {
	try {
	    out.write(MSG_THREAD_DEATH);
	    out.writeInt(0);
	    writeThreadInfo(threadInfo);
	    out.write(MSG_THREAD_DEATH);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    /*
     * Quit debuggee
     */
    public synchronized void quitDebuggee()
    {
	try {
	    // A lone id byte, with no routing id, payload or trailer.
	    out.write(MSG_QUIT_DEBUGGEE);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    /*
     * shutdown
     */
    public synchronized void shutdown() {
    }

    /*
     * threadGroups
     */
    public synchronized void threadGroups(int routing_id, ThreadGroupInfo[] groups)
    {
	try {
	    out.write(MSG_THREAD_GROUP_LIST);
	    out.writeInt(routing_id);
	    // A null array is sent as a count of 0, and the loop guard then writes no entries, so the
	    // count matches the number of name/id pairs written.
	    out.writeInt(groups != null ? groups.length : 0);
	    for (int i=0; groups != null && i < groups.length; i++) {
		writeUTF(out, groups[i].name);
		out.writeInt(groups[i].id);
	    }
	    out.write(MSG_THREAD_GROUP_LIST);
	    out.flush();
	} catch (IOException ioe) {}
    }

    /*
     * threadGroupInfo
     */
    public synchronized void threadGroupInfo(int routing_id, ThreadGroupInfo group)
    {
	try {
	    out.write(MSG_THREAD_GROUP_INFO);
	    out.writeInt(routing_id);
	    writeUTF(out, group.name);
	    out.writeInt(group.id);
	    // Member threads carry six fields each, without the group id and frames that
	    // writeThreadInfo adds, so the reader must parse this list differently.
	    if (group.threads != null) {
		out.writeInt(group.threads.length);
		for (int i = 0; i < group.threads.length; i++) {
		    out.writeInt(group.threads[i].thread_id);
		    writeUTF(out, group.threads[i].className);
		    writeUTF(out, group.threads[i].threadName);
		    out.writeInt(group.threads[i].threadState);
		    out.writeBoolean(group.threads[i].systemThread);
		    out.writeInt(group.threads[i].priority);
		}
	    } else
		out.writeInt(0);
	    out.write(MSG_THREAD_GROUP_INFO);
	    out.flush();
	} catch (IOException ioe) {}
    }

    /*
     * stackDump
     */
    public synchronized void stackDump(int routing_id,
	ThreadInfo threadInfo)
    {
	try {
	    out.write(MSG_STACK_DUMP);
	    out.writeInt(routing_id);
	    writeThreadInfo(threadInfo);
	    // setSelected follows the thread record; threadInfo must be non-null because its field is
	    // read here.
	    out.writeBoolean(threadInfo.setSelected);
	    out.write(MSG_STACK_DUMP);
	    out.flush();
	} catch (IOException ioe) {}
    }

    /*
     * stackFrame
     */
    public synchronized void stackFrame(int routing_id,
	ThreadInfo threadInfo, int select_num)
    {
	try {
	    out.write(MSG_STACK_FRAME);
	    out.writeInt(routing_id);
	    writeThreadInfo(threadInfo);
	    out.writeInt(select_num);
	    // The index is sent even when it is out of range; the variable count is then zero, as it
	    // is when the frames are null.
	    if (threadInfo.frames == null ||
		select_num < 0 ||
		select_num >= threadInfo.frames.length ||
		threadInfo.frames[select_num] == null ||
		threadInfo.frames[select_num].variables == null) {
		out.writeInt(0);
	    } else {
		// Example: with three frames and select_num 1, the count is frames[1].variables.length,
		// and each variable is a field record followed by its inScope flag.
		StackFrameInfo frame = threadInfo.frames[select_num];
		out.writeInt(frame.variables.length);
		for (int i = 0; i < frame.variables.length; i++) {
		    writeFieldInfo(out, frame.variables[i]);
                    out.writeBoolean(frame.variables[i].inScope);
		}
	    }
	    out.write(MSG_STACK_FRAME);
	    out.flush();
	} catch (IOException ioe) {
	    // This is the only message method that prints the failure instead of ignoring it.
	    ioe.printStackTrace();
	}
    }

    /*
     * fieldInfo
     * This method writes out the FieldInfo and the FieldInfo
     * of each of its fields
     */
    public synchronized void fieldInfo(int	 routing_id,
				       FieldInfo info,
				       String id)
    {
	try {
	    out.write(MSG_FIELD_INFO);
	    out.writeInt(routing_id);
	    // The top-level field record comes first, then its child fields, then the request key. The
	    // key goes through DataOutputStream.writeUTF directly, not through the null-to-empty
	    // helper.
	    writeFieldInfo(out, info);
	    // Null fields send a count of 0; each child is a plain field record with no children of
	    // its own.
	    if (info.fields != null) {
		out.writeInt(info.fields.length);
		for (int i = 0; i < info.fields.length; i++)
		    writeFieldInfo(out, info.fields[i]);
	    } else
		out.writeInt(0);
	    // write out the request key
	    out.writeUTF(id);
	    out.write(MSG_FIELD_INFO);
	    out.flush();
	} catch (IOException ioe) {}
    }

    /*
     * evaluation
     */
    public synchronized void evaluation(int routing_id,
	FieldInfo fieldInfo, int errCode)
    {
	try {
	    out.write(MSG_EVALUATION);
	    out.writeInt(routing_id);
	    writeFieldInfo(out, fieldInfo);
	    // The error code follows the field record, so the reader always parses a field record
	    // before the code.
	    out.writeInt(errCode);
	    out.write(MSG_EVALUATION);
	    out.flush();
	} catch (IOException ioe) {}
    }

    /*
     * exceptionsList
     */
    public synchronized void exceptionsList(int routing_id,
	ExceptionInfo[] exceptionInfo)
    {
	try {
	    out.write(MSG_EXCEPTIONS_LIST);
	    out.writeInt(routing_id);
	    // Null and empty arrays both send a count of 0.
	    if (exceptionInfo == null || exceptionInfo.length == 0)
		out.writeInt(0);
	    else {
		out.writeInt(exceptionInfo.length);
		for (int i = 0; i < exceptionInfo.length; i++) {
		    writeUTF(out, exceptionInfo[i].classname);
		    writeUTF(out, exceptionInfo[i].filename);
		    // The mode goes out as a single byte here, while debuggeeExceptionMessage sends the
		    // same field as an int.
		    out.writeByte(exceptionInfo[i].mode);
		}
	    }
	    out.write(MSG_EXCEPTIONS_LIST);
	    out.flush();
	} catch (IOException ioe) {}
    }

    /*
     * synchronizedMessage
     */
    public synchronized void synchronizedMessage(int routing_id, String message)
    {
	// A one time check for I18N.
	if (firstSynchMessage) {
	    // The startup warning prints only when no Session is installed, the applet-viewer
	    // debugging property is exactly true, and I18NStatus reports the i18n support already
	    // loaded.
	    if (!Session.isInstalled()) {
		String app_viewer = System.getProperty("sun.jws.debugging.in.appletviewer");
		if (app_viewer != null) {
		    if (app_viewer.equals("true")) {
			if (I18NStatus.isI18NLoaded()) {
			    System.err.println("WARNING: I18N was 'touched' during debuggee startup.  This indicates that");
			    System.err.println("there has been a change made that will badly hurt debugger startup performance.");
			    System.err.println("");
			    System.err.println("If this was an abnormal startup (i.e. you got some kind of error message before");
			    System.err.println("this appeared), that may be the cause.");
			    System.err.println("");
			    System.err.println("If this was a normal startup, then someone (you?) introduced a change that");
			    System.err.println("will cause debugger startup to go from 11 to 18 seconds (on one NT box).");
			    System.err.println("Ack! Pht!");
			}
		    }
		}
	    }
	}
	// Cleared on every call, so the check above runs only for the first message on this proxy.
	firstSynchMessage = false;
	try {
	    out.write(MSG_SYNCHRONIZED);
	    out.writeInt(routing_id);
	    writeUTF(out, message);
	    out.write(MSG_SYNCHRONIZED);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    /*
     * debuggeeMessage
     */
    public synchronized void debuggeeMessage(int routing_id, String message)
    {
	try {
	    out.write(MSG_DEBUGGEE_MESSAGE);
	    out.writeInt(routing_id);
	    // Same layout as debuggeeMessagePopup and synchronizedMessage; only the id byte differs.
	    writeUTF(out, message);
	    out.write(MSG_DEBUGGEE_MESSAGE);
	    out.flush();
	} catch (IOException ioe) {}
    }

    /*
     * debuggeeMessagePopup
     */
    public synchronized void debuggeeMessagePopup(int routing_id, String message)
    {
	try {
	    out.write(MSG_DEBUGGEE_MESSAGE_POPUP);
	    out.writeInt(routing_id);
	    writeUTF(out, message);
	    out.write(MSG_DEBUGGEE_MESSAGE_POPUP);
	    out.flush();
	} catch (IOException ioe) {}
    }

    /*
     * debuggeeExceptionMessage
     */
    public synchronized void debuggeeExceptionMessage(
				int routing_id,
				ExceptionInfo exceptionInfo,
				int status)
    {
	try {
	    out.write(MSG_DEBUGGEE_EXCEPTION_MESSAGE);
	    out.writeInt(routing_id);
	    writeUTF(out, exceptionInfo.classname);
	    writeUTF(out, exceptionInfo.filename);
	    // Mode is written as an int here, unlike the byte in exceptionsList.
	    out.writeInt(exceptionInfo.mode);
	    out.writeInt(status);
	    out.write(MSG_DEBUGGEE_EXCEPTION_MESSAGE);
	    out.flush();
	} catch (IOException ioe) {}
    }

    /**
     * Console text and messages are accepted and dropped; nothing is written to the socket for
     * them.
     */
    public void printToConsole(String text) {
    }

    public void showMessage(String text) {
    }

    /**
     * Static, so shared by every proxy in the JVM, and set only by breakpointHit.
     */
    static boolean	profileDebuggeeInitialized = false;
    static boolean	profileDebuggee = false;

    // writeUTF with null protection
    private static void writeUTF(DataOutputStream out, String str) throws IOException
    {
	try {
	    // Null becomes an empty string, so every string slot in a frame is present.
	    // DataOutputStream.writeUTF still throws UTFDataFormatException for text over 65535
	    // encoded bytes, and that is rethrown to the message method.
	    if (str == null) {
		str = "";
	    }
	    out.writeUTF(str);
	} catch (IOException ioe) {
	    throw ioe;
	}
    }
}
