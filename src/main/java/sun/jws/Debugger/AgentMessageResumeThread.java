/*
 * Parses a request to resume one thread, read as a routing id followed by an int thread id, and
 * forwards both to the handler's resume call.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageResumeThread extends AgentMessage {

    private int threadId;

    AgentMessageResumeThread(AgentHandler aHandler) {
        super(aHandler);
	// Immediate, so the resume reaches the handler on arrival even when dispatching of queued
	// messages is suspended.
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
        handler.resume(routingId, threadId);
    }
    
    @Override
    public String toString() {
	return new StringBuffer("MSG_RESUME_THREAD(threadId = ").
	                           append(threadId).
	                           append(")").
	                           toString();
    }
    
}
