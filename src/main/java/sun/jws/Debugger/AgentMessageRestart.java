/*
 * Parses a restart request that carries only a routing id and forwards it to the handler.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageRestart extends AgentMessage {

    AgentMessageRestart(AgentHandler aHandler) {
        super(aHandler);
	// Immediate, so it is dispatched on arrival, even while queued messages are held back.
	this.immediate = true;
    }

    @Override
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

    @Override
    public void dispatch() {
        handler.restart(routingId);
    }
    
    @Override
    public String toString() {
	return "MSG_RESTART";
    }
}
