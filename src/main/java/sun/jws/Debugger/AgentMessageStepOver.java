/*
 * Parses a step-over request for one thread and forwards the routing id and thread id to the
 * handler's stepOver call.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageStepOver extends AgentMessage {

    private int threadId;

    AgentMessageStepOver(AgentHandler aHandler) {
        super(aHandler);
	// Being non-immediate, this step is queued and reaches the handler only once dispatching is
	// allowed, after any messages queued before it.
	this.immediate = false;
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
        handler.stepOver(routingId, threadId);
    }
    
    @Override
    public String toString() {
	return new StringBuffer("MSG_STEP_OVER(threadId = ").
	                           append(threadId).
	                           append(")").
	                           toString();
    }
    
}
