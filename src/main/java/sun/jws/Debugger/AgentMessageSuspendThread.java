/*
 * Parses a request to suspend one thread, read as a routing id and an int thread id, and forwards
 * both to the handler's suspend call.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageSuspendThread extends AgentMessage {

    private int threadId;

    AgentMessageSuspendThread(AgentHandler aHandler) {
        super(aHandler);
	// Immediate, so the suspend goes out on arrival even while queued messages are held back.
	this.immediate = true;
	threadId = 0;
    }

    @Override
    public void readRestOfMsg (DataInputStream in, int ender)
        throws IOException
    {
	try {
	    readRoutingId(in);
	    threadId = in.readInt();
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }


    @Override
    public void dispatch() {
        handler.suspend(routingId, threadId);
    }
    
    @Override
    public String toString() {
	return new StringBuffer("MSG_SUSPEND_THREAD(threadId = ").
	                           append(threadId).
	                           append(")").
	                           toString();
    }
    
}
