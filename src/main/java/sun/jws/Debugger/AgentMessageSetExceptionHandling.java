/*
 * Parses a request that sets how an exception class is handled, read as a routing id, a modified
 * UTF-8 exception name and an int status, and forwards them to the handler.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageSetExceptionHandling extends AgentMessage {

    private String exceptionName;
    private int status;

    AgentMessageSetExceptionHandling(AgentHandler aHandler) {
        super(aHandler);
	// Non-immediate, so it is held in the queue while dispatching is suspended.
	this.immediate = false;
	exceptionName = null;
	status = 0;
    }
    
    @Override
    public void readRestOfMsg (DataInputStream in, int ender)
	throws IOException
    {
	try {
	    readRoutingId(in);
	    exceptionName = in.readUTF();
	    // The status is not checked or interpreted here; it reaches setExceptionHandling exactly
	    // as read.
	    status = in.readInt();
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }
    
    @Override
    public void dispatch() {
	handler.setExceptionHandling(routingId, exceptionName, status);
    }
    
    @Override
    public String toString() {
	return new StringBuffer("MSG_SET_EXCEPTION_HANDLING(exceptionName = ").
	                           append(exceptionName).
	                           append(", statue = ").
	                           append(status).
	                           append(")").
	                           toString();
    }

    
}
