/*
 * Parses a resume-all request carrying only a routing id and forwards it to the handler.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageResumeAll extends AgentMessage {

    AgentMessageResumeAll(AgentHandler aHandler) {
        super(aHandler);
	// Not immediate, so it is queued behind earlier messages and runs only while dispatching is
	// allowed.
	this.immediate = false;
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
	handler.resumeAll(routingId);
    }
    
    @Override
    public String toString() {
	return "MSG_RESUME_ALL";
    }
}
