/*
 * Parses a request to expand a thread by id and passes the id and the immediate flag to the
 * handler.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageExpandThread extends AgentMessage {

    private int threadId;

    AgentMessageExpandThread(AgentHandler aHandler) {
        super(aHandler);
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
	    // The sender's flag replaces the default false; when it is true, the reading loop hands
	    // the message on without queueing, even while dispatching is suspended.
	    immediate = in.readBoolean();
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }

    @Override
    public void dispatch() {
        handler.expandThread(routingId, threadId, immediate);
    }

    @Override
    public String toString() {
        return new StringBuffer("MSG_EXPAND_THREAD(threadId = ").
                                   append(threadId).
                                   append(")").
                                   toString();
    }
}
