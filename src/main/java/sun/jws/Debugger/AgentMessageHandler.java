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
		    case 103:
			msg = new AgentMessageClearBreakpoints(handler);
			break;
		    case 128:
			msg = new AgentMessageDumpThreads(handler);
			break;
		    case 117:
			msg = new AgentMessageEvaluate(handler);
			break;
		    case 118:
			msg = new AgentMessageAssign(handler);
			break;
		    case 116:
			msg = new AgentMessageExpandFrame(handler);
			break;
		    case 127:
			msg = new AgentMessageExpandFieldInfo(handler);
			break;
		    case 111:
			msg = new AgentMessageExpandThread(handler);
			break;
		    case 125:
			msg = new AgentMessageExpandThreadGroup(handler);
			break;
		    case 109:
			msg = new AgentMessageGetExceptions(handler);
			break;
		    case 105:
			msg = new AgentMessageGetThreadGroups(handler);
			break;
		    case 122:
			msg = new AgentMessageLoadClass(handler);
			break;
		    case 124:
			msg = new AgentMessageLoadExceptionClass(handler);
			break;
		    case 106:
			msg = new AgentMessageRestart(handler);
			break;
		    case 107:
			msg = new AgentMessageResumeAll(handler);
			break;
		    case 113:
			msg = new AgentMessageResumeThread(handler);
			break;
		    case 123:
			msg = new AgentMessageRun(handler);
			break;
		    case 119:
			msg = new AgentMessageSetExceptionHandling(handler);
			break;
		    case 100:
			msg = new AgentMessageShutdown(handler);
			break;
		    case 114:
			msg = new AgentMessageStepInto(handler);
			break;
		    case 115:
			msg = new AgentMessageStepOver(handler);
			break;
		    case 101:
			msg = new AgentMessageStopAt(handler);
			break;
		    case 104:
			msg = new AgentMessageStopAtSource(handler);
			break;
		    case 102:
			msg = new AgentMessageStopIn(handler);
			break;
		    case 108:
			msg = new AgentMessageSuspendAll(handler);
			break;
		    case 112:
			msg = new AgentMessageSuspendThread(handler);
			break;
                    case 131:
                        msg = new AgentMessageSynchronize(handler);
                        break;
                    case 132:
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
