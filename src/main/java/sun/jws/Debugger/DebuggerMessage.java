/*
 * Decodes the debugger's binary message stream from a socket and turns each message into a call on
 * a DebuggerEvent client. The constructor reads and checks the protocol version. run() then loops,
 * reading a code byte, the message's fields in a fixed order and a closing code byte, until the
 * stream ends, a quit message arrives or a read fails; each of these ends in quitDebuggee.
 * readThreadInfo, readFieldInfo and readCount decode the structures that several messages share.
 */
package sun.jws.Debugger;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

import sun.jpro.i18n.I18N;

class DebuggerMessage implements Runnable, MessageId
{
    Socket socket;
    DebuggerEvent client;
    DataInputStream in;
    /**
     * Set by the constructor: true only when the peer announced protocol version 1; when false,
     * run() shuts the client down instead of reading.
     */
    boolean ok;

    DebuggerMessage(Socket s, DebuggerEvent c) throws IOException {
	socket = s;
	client = c;
	in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        // The first int on the stream is the protocol version; a mismatch is reported to the
        // client with id -1 rather than thrown, so the object is still built.
        int version = in.readInt();
	if (version != 1) {
	    client.debuggeeMessage(-1, I18N.fmtMsg("sun.jws.Debugger.DebuggerMessage.FMT.1", new Integer(1), new Integer(version)));
	    ok = false;
	} else {
	    ok = true;
	}
    }

    /**
     * Closing the socket's input stream also closes the socket beneath it; an IOException from the
     * close is ignored.
     */
    public void close() {
	try { in.close(); }
	catch (IOException ignore) { }
    }

    /*
     * Reads an element count; the elements themselves are collected as
     * they arrive, so storage grows only with the data actually received.
     */
    private int readCount() throws IOException {
        // A negative count is rejected as a stream error, which run() treats like any other
        // IOException, so the session ends; a count of zero gives an empty array.
        int count = in.readInt();
        if (count < 0) {
            throw new IOException("invalid element count: " + count);
        }
        return count;
    }

    /**
     * Decodes a thread record in this exact order: fixed thread fields, the thread group id, then
     * a counted list of stack frames, each read field by field.
     */
    public ThreadInfo readThreadInfo() throws IOException {
        ThreadInfo thread = new ThreadInfo();
        thread.thread_id = in.readInt();
        thread.className = in.readUTF();
        thread.threadName = in.readUTF();
        thread.threadState = in.readInt();
        thread.systemThread = in.readBoolean();
        thread.priority = in.readInt();
        // Only the group id travels with a thread; the group's name and thread list stay unset
        // here.
        thread.group = new ThreadGroupInfo();
        thread.group.id = in.readInt();
        int count = readCount();
        Vector frameList = new Vector();
        for (int i = 0; i < count; i++) {
            StackFrameInfo frame = new StackFrameInfo();
            frame.id = in.readInt();
            frame.thread_id = in.readInt();
            frame.className = in.readUTF();
            frame.method = in.readUTF();
            frame.sourceFilename = in.readUTF();
            frame.lineNumber = in.readInt();
            frame.pc = in.readInt();
            frameList.addElement(frame);
        }
        StackFrameInfo[] frames = new StackFrameInfo[frameList.size()];
        frameList.copyInto(frames);
        thread.frames = frames;
        return thread;
    }

    /**
     * Static so it can fill any FieldInfo, including the StackDataInfo entries of a stack frame,
     * which read their own extra flag right after this record.
     */
    public static void readFieldInfo(DataInputStream in, FieldInfo info) throws IOException {
        info.name = in.readUTF();
        info.value = in.readUTF();
        info.className = in.readUTF();
        info.filename = in.readUTF();
        info.line_number = in.readInt();
        info.typeCode = in.readInt();
        info.typeCodeIfArray = in.readInt();
        info.objectId = in.readInt();
        // Nested fields are not part of this record; a field-info message fills them in afterwards
        // from its own counted list.
        info.fields = null;
    }

    /*
     * Each message is a code byte, its data and the same code byte again;
     * the client is only notified when the closing code matches.
     */
    public void run() {
	try {
	    if (!ok) {
		client.shutdown();
		return;
	    }

	    int lastCode = 0;
	    while (true) {
		int code = in.read();
		// Starts at -1, so a code that no case consumes, including an unknown one, fails the
		// closing check below and gets reported.
		int endCode = -1;
		int i;
		String s;
		int id;
		ThreadInfo thread;
		switch (code) {

		// Only read() signals the end with -1; readInt and readUTF throw EOFException instead, and
		// the IOException handler below also turns that into quitDebuggee.
		case -1:
		    // end of stream
		    client.quitDebuggee();
		    return;

		case MSG_QUIT_DEBUGGEE:
		    client.quitDebuggee();
		    return;

		case MSG_BREAKPOINT_HIT: {
		    id = in.readInt();
		    thread = readThreadInfo();
		    // The cause byte is handed on unchanged as breakpointHit's cause.
		    byte cause = in.readByte();
		    endCode = in.read();
		    if (code == endCode) {
			client.breakpointHit(thread, cause);
		    }
		    break;
		}

		case MSG_BREAKPOINT_SET: {
		    BreakpointInfo info = new BreakpointInfo();
		    id = in.readInt();
		    info.filename = in.readUTF();
		    info.classname = in.readUTF();
		    info.methodname = in.readUTF();
		    info.lineno = in.readInt();
		    info.condition = in.readUTF();
		    info.stopAfter = in.readInt();
		    info.oneShot = in.readBoolean();
		    info.appletClass = in.readBoolean();
		    int bpId = in.readInt();
		    endCode = in.read();
		    if (code == endCode) {
			client.breakpointSet(id, info, bpId);
		    }
		    break;
		}

		case MSG_BREAKPOINT_CLEARED: {
		    id = in.readInt();
		    String name = in.readUTF();
		    // name and i are the file and line where the breakpoint actually was; they are passed
		    // before the class name and the requested line.
		    i = in.readInt();
		    String className = in.readUTF();
		    int lineno = in.readInt();
		    endCode = in.read();
		    if (code == endCode) {
			client.breakpointCleared(id, name, i, className, lineno);
		    }
		    break;
		}

		case MSG_DEBUGGEE_MESSAGE:
		    id = in.readInt();
		    s = in.readUTF();
		    endCode = in.read();
		    if (code == endCode) {
			client.debuggeeMessage(id, s);
		    }
		    break;

		case MSG_EXCEPTION_THROWN: {
		    id = in.readInt();
		    boolean uncaught = in.readBoolean();
		    s = in.readUTF();
		    thread = readThreadInfo();
		    endCode = in.read();
		    if (endCode == code) {
			client.exceptionThrown(uncaught, thread, s);
		    }
		    break;
		}

		case MSG_THREAD_DEATH: {
		    id = in.readInt();
		    thread = readThreadInfo();
		    endCode = in.read();
		    if (code == endCode) {
			client.threadDeath(thread);
		    }
		    break;
		}

		case MSG_THREAD_GROUP_INFO: {
		    ThreadGroupInfo group;
		    id = in.readInt();
		    s = in.readUTF();
		    int groupId = in.readInt();
		    // Threads listed in a group carry only their basic fields; unlike readThreadInfo, no
		    // group id or stack frames are read for them.
		    i = readCount();
		    group = new ThreadGroupInfo();
		    group.name = s;
		    group.id = groupId;
		    Vector threadList = new Vector();
		    for (int n = 0; n < i; n++) {
			ThreadInfo t = new ThreadInfo();
			t.thread_id = in.readInt();
			t.className = in.readUTF();
			t.threadName = in.readUTF();
			t.threadState = in.readInt();
			t.systemThread = in.readBoolean();
			t.priority = in.readInt();
			threadList.addElement(t);
		    }
		    group.threads = new ThreadInfo[threadList.size()];
		    threadList.copyInto(group.threads);
		    endCode = in.read();
		    if (code == endCode) {
			client.threadGroupInfo(id, group);
		    }
		    break;
		}

		case MSG_STACK_DUMP: {
		    id = in.readInt();
		    thread = readThreadInfo();
		    thread.setSelected = in.readBoolean();
		    endCode = in.read();
		    if (code == endCode) {
			client.stackDump(id, thread);
		    }
		    break;
		}

		case MSG_STACK_FRAME: {
		    id = in.readInt();
		    thread = readThreadInfo();
		    int frame_index = in.readInt();
		    // Variables follow the frame index; each is a field record followed by an in-scope
		    // flag.
		    i = readCount();
		    Vector varList = new Vector();
		    for (int n = 0; n < i; n++) {
			StackDataInfo v = new StackDataInfo();
			readFieldInfo(in, v);
			v.inScope = in.readBoolean();
			varList.addElement(v);
		    }
		    StackDataInfo[] variables = new StackDataInfo[varList.size()];
		    varList.copyInto(variables);
		    // The variables are attached only when the index names an existing frame, e.g. index 2
		    // with three frames. Otherwise they are dropped, but the client is still notified.
		    if (thread.frames != null && frame_index >= 0 && frame_index < thread.frames.length) {
			thread.frames[frame_index].variables = variables;
		    }
		    endCode = in.read();
		    if (code == endCode) {
			client.stackFrame(id, thread, frame_index);
		    }
		    break;
		}

		case MSG_EVALUATION: {
		    FieldInfo stackData;
		    id = in.readInt();
		    stackData = new FieldInfo();
		    readFieldInfo(in, stackData);
		    i = in.readInt();
		    endCode = in.read();
		    if (code == endCode) {
			client.evaluation(id, stackData, i);
		    }
		    break;
		}

		case MSG_EXCEPTIONS_LIST: {
		    id = in.readInt();
		    i = readCount();
		    Vector excList = new Vector();
		    for (int n = 0; n < i; n++) {
			ExceptionInfo e = new ExceptionInfo();
			e.classname = in.readUTF();
			e.filename = in.readUTF();
			e.mode = in.readByte();
			excList.addElement(e);
		    }
		    ExceptionInfo[] exceptions = new ExceptionInfo[excList.size()];
		    excList.copyInto(exceptions);
		    endCode = in.read();
		    if (code == endCode) {
			client.exceptionsList(id, exceptions);
		    }
		    break;
		}

		case MSG_DEBUGGEE_EXCEPTION_MESSAGE: {
		    id = in.readInt();
		    ExceptionInfo info = new ExceptionInfo();
		    info.classname = in.readUTF();
		    info.filename = in.readUTF();
		    info.mode = in.readInt();
		    int resultSet = in.readInt();
		    endCode = in.read();
		    if (code == endCode) {
			client.debuggeeExceptionMessage(id, info, resultSet);
		    }
		    break;
		}

		case MSG_THREAD_GROUP_LIST: {
		    id = in.readInt();
		    i = readCount();
		    Vector groupList = new Vector();
		    for (int n = 0; n < i; n++) {
			ThreadGroupInfo g = new ThreadGroupInfo();
			g.name = in.readUTF();
			g.id = in.readInt();
			groupList.addElement(g);
		    }
		    ThreadGroupInfo[] groups = new ThreadGroupInfo[groupList.size()];
		    groupList.copyInto(groups);
		    endCode = in.read();
		    if (code == endCode) {
			client.threadGroups(id, groups);
		    }
		    break;
		}

		case MSG_FIELD_INFO: {
		    FieldInfo info;
		    id = in.readInt();
		    info = new FieldInfo();
		    readFieldInfo(in, info);
		    // The field's own members follow as a counted list of field records, then a key string
		    // that is passed back to the client unchanged.
		    i = readCount();
		    Vector fieldList = new Vector();
		    for (int j = 0; j < i; j++) {
			FieldInfo f = new FieldInfo();
			readFieldInfo(in, f);
			fieldList.addElement(f);
		    }
		    info.fields = new FieldInfo[fieldList.size()];
		    fieldList.copyInto(info.fields);
		    String key = in.readUTF();
		    endCode = in.read();
		    if (code == endCode) {
			client.fieldInfo(id, info, key);
		    }
		    break;
		}

		case MSG_SYNCHRONIZED:
		    id = in.readInt();
		    s = in.readUTF();
		    endCode = in.read();
		    if (code == endCode) {
			client.synchronizedMessage(id, s);
		    }
		    break;

		case MSG_DEBUGGEE_MESSAGE_POPUP:
		    id = in.readInt();
		    s = in.readUTF();
		    endCode = in.read();
		    if (code == endCode) {
			client.debuggeeMessagePopup(id, s);
		    }
		    break;

		case MSG_RESEND_BREAKPOINTS:
		    s = in.readUTF();
		    endCode = in.read();
		    if (code == endCode) {
			client.resendBreakpoints(s);
		    }
		    break;

		default:
		    break;
		}
		// Every message that did not return reaches this check. A mismatch is reported through
		// debuggeeMessage with id -1 together with the previous code, and reading goes on with the
		// next byte.
		if (code != endCode) {
		    client.debuggeeMessage(-1, "sun.jws.Debugger.DebuggerMessage.Debugger__side__Protoc.60"+code+" c_ender="+endCode+" last c="+lastCode);
		}
		lastCode = code;
	    }
	} catch (IOException e) {
	    client.quitDebuggee();
	    return;
	} catch (Exception e) {
	    e.printStackTrace();
	    client.quitDebuggee();
	    return;
	}
    }
}
