package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Suspend-all is dispatched at once, and it also drops every queued message.
 */
class AgentMessageSuspendAll extends AgentMessage {

    AgentMessageSuspendAll(AgentHandler aHandler) {
        super(aHandler);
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
        handler.suspendAll(routingId);
	
	// This is done so that any subsequent debug messages will not 
	// interfere with what is happening at the agent-side
	AgentMessageHandler.flushQueue();
    }
    
    @Override
    public String toString() {
	return "MSG_SUSPEND_ALL";
    }
}
