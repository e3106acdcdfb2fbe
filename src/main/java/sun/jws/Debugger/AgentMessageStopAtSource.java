/*
 * Parses a breakpoint request keyed by source name and line number, plus a one-shot flag, and
 * forwards them to the handler's stopAtSource call.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageStopAtSource extends AgentMessage {

    private String sourceName;
    private int lineno;
    private boolean oneShot;

    AgentMessageStopAtSource(AgentHandler aHandler) {
        super(aHandler);
	// Unlike the class-based stop requests, this one is not immediate, so it waits in the queue
	// while dispatching is suspended.
	this.immediate = false;
	sourceName = null;
	lineno = 0;
	oneShot = false;
    }
    
    @Override
    public void readRestOfMsg (DataInputStream in, int ender)
        throws IOException
    {
	try {
	    readRoutingId(in);
	    sourceName = in.readUTF();
	    lineno = in.readInt();
	    // The flag is the last field before the ender; the read order must match the sender's
	    // write order.
	    oneShot = in.readBoolean();
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }
    
    @Override
    public void dispatch() {
	handler.stopAtSource(routingId, sourceName, lineno, oneShot);
    }

    @Override
    public String toString() {
	return new StringBuffer("MSG_STOPAT_SOURCE(source = ").
	                           append(sourceName).
	                           append(", lineno = ").
	                           append(lineno).
	                           append(", oneshot = ").
	                           append(oneShot).
	                           append(")").
	                           toString();
    }

    
}
