/*
 * Parses a request for the exception list that carries only a routing id, and forwards it to the
 * handler; being non-immediate, it always goes through the dispatch queue.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageGetExceptions extends AgentMessage {

    AgentMessageGetExceptions(AgentHandler aHandler) {
        super(aHandler);
        this.immediate = false;
    }

    public void readRestOfMsg (DataInputStream in, int ender)
	throws IOException
    {
	try {
	    readRoutingId(in);
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }

    public void dispatch() {
	handler.getExceptions(routingId);
    }
    
    public String toString() {
	return "MSG_GET_EXCEPTIONS";
    }
}
