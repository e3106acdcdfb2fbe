package sun.jws.Debugger;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

import sun.jpro.i18n.I18N;

/*
 * This class keeps reading messages sent by the agent-side and
 * dispatch messages that can be sent to the actual Debugger core
 * immediatly, after filtering out any messages that should be 
 * sent later. 
 */
public class AgentMessageHandler implements MessageId {
    
    /**
     * Reads messages from the agent socket in order and either dispatches each at once or queues
     * it until dispatching is allowed.
     */
    private Socket socket;
    private AgentHandler handler;
    private DataInputStream in;
    private DebuggerEvent debugger;
    private Debuggee debuggee;

    // Messages that should be sent later
    static private AgentMessage queue;
    static private AgentMessage lastInQueue;

    static private boolean dispatchable;

    AgentMessageHandler(Socket s,
			AgentHandler a,
			DebuggerEvent db,
			Debuggee dbee) throws IOException {
	socket = s;
	handler = a;
	in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
	debugger = db;
	debuggee = dbee;

	// Any messages still queued from an earlier handler are dropped here.
	queue = lastInQueue = null;

	// Nothing to prevent message dispatch
	dispatchable = true;
    }
    
    public void run() {

	while (true) {
	    
	    AgentMessage msg = null;
	    int c_ender = -1;
	    int c = -1;
	    
	    try {
		// Each message begins with a one-byte type code, which is also passed to readRestOfMsg as
		// the expected ender.
		c = in.read();
		
		// Generate am object that is a subclass of AgentMessage
		// accordingly
		switch (c) {
                    // End of stream ends the loop quietly, with no error reported.
                    case -1: return;
		    case MSG_CLEAR_BREAKPOINT:
			msg = new AgentMessageClearBreakpoints(handler);
			break;
		    case MSG_DUMP_THREADS:
			msg = new AgentMessageDumpThreads(handler);
			break;
		    case MSG_EVALUATE:
			msg = new AgentMessageEvaluate(handler);
			break;
		    case MSG_ASSIGN:
			msg = new AgentMessageAssign(handler);
			break;
		    case MSG_EXPAND_FRAME:
			msg = new AgentMessageExpandFrame(handler);
			break;
		    case MSG_EXPAND_FIELD_INFO:
			msg = new AgentMessageExpandFieldInfo(handler);
			break;
		    case MSG_EXPAND_THREAD:
			msg = new AgentMessageExpandThread(handler);
			break;
		    case MSG_EXPAND_THREAD_GROUP:
			msg = new AgentMessageExpandThreadGroup(handler);
			break;
		    case MSG_GET_EXCEPTIONS:
			msg = new AgentMessageGetExceptions(handler);
			break;
		    case MSG_GET_THREAD_GROUPS:
			msg = new AgentMessageGetThreadGroups(handler);
			break;
		    case MSG_LOAD_CLASS:
			msg = new AgentMessageLoadClass(handler);
			break;
		    case MSG_LOAD_EXCEPTION_CLASS:
			msg = new AgentMessageLoadExceptionClass(handler);
			break;
		    case MSG_RESTART:
			msg = new AgentMessageRestart(handler);
			break;
		    case MSG_RESUME_ALL:
			msg = new AgentMessageResumeAll(handler);
			break;
		    case MSG_RESUME_THREAD:
			msg = new AgentMessageResumeThread(handler);
			break;
		    case MSG_RUN:
			msg = new AgentMessageRun(handler);
			break;
		    case MSG_SET_EXCEPTION_HANDLING:
			msg = new AgentMessageSetExceptionHandling(handler);
			break;
		    case MSG_SHUTDOWN:
			msg = new AgentMessageShutdown(handler);
			break;
		    case MSG_STEP_INTO:
			msg = new AgentMessageStepInto(handler);
			break;
		    case MSG_STEP_OVER:
			msg = new AgentMessageStepOver(handler);
			break;
		    case MSG_STOPAT:
			msg = new AgentMessageStopAt(handler);
			break;
		    case MSG_STOPAT_SOURCE:
			msg = new AgentMessageStopAtSource(handler);
			break;
		    case MSG_STOPIN:
			msg = new AgentMessageStopIn(handler);
			break;
		    case MSG_SUSPEND_ALL:
			msg = new AgentMessageSuspendAll(handler);
			break;
		    case MSG_SUSPEND_THREAD:
			msg = new AgentMessageSuspendThread(handler);
			break;
                    case MSG_SYNCHRONIZE:
                        msg = new AgentMessageSynchronize(handler);
                        break;
                    case MSG_BREAKPOINT_HIT_DONE:
                        msg = new AgentMessageBreakpointHitDone(handler);
                        break;
		    } // end (switch)

		// An unknown type code is skipped as a single byte; any payload that follows it is then
		// read as further type codes.
		if (msg == null) {
		    continue;
                }
		// read the message 
		msg.readRestOfMsg(in, c);
	    } catch (IOException e) {
		// Any read error is reported to the debugger with the last type code appended, and reading
		// then stops for good.
		debugger.debuggeeMessage(-1, I18N.getMsg("sun.jws.Debugger.AgentMessageHandler.Agent__side__protocol__.26") + c);
		return;
	    }
	    
	    /*
	     * Is the message can be dispatched immediately than do it,
	     * otherwise add it to the queue.
	     */
	    
	    if (msg.immediate) {
		// Immediate messages skip the queue, so they can overtake queued ones.
		debuggee.dispatch(msg);
	    }
	    else {
		if (queue == null) {
		    queue = msg;
		    lastInQueue = msg;
		}
		else {
		    // The queue keeps arrival order by appending at the tail.
		    lastInQueue.next = msg;
		    lastInQueue = msg;
		}
	    }
	    
	    /*
	     * As long as dispatching is allowed, dispatch all messages
	     * in the queue.
	     */
	    
	    while (dispatchable && (queue != null)) {
		// The message is unlinked before dispatch so a dispatched message never keeps a reference
		// into the queue.
		msg = queue;
		queue = msg.next;
		msg.next = null;
		debuggee.dispatch(msg);
	    }

	} // end (while (true))
    }

    /*
     * If condition is false, then debug message dispatching will
     * be suspended and messages will queue up. Otherwise, the
     * dispatching of debug messages is allowed.
     * Initially dispatching is allowed, messages will not be
     * queued up, and are dispatched immediately.
     */
      
 
    static public void setDispatchable(boolean condition) {
	// Only the next pass of the read loop checks this flag; a queue left behind is not drained
	// until another message arrives.
	dispatchable = condition;
    }

    static public void flushQueue() {
	// Only the head is cleared; lastInQueue keeps its old value, but the next enqueue sees a null
	// head and resets it.
	queue = null;
    }

}
