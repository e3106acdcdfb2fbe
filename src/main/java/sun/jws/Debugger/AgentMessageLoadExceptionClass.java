/*
 * Parses a request to load an exception class by name and forwards it with its routing id to the
 * handler's loadExceptionClass call.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageLoadExceptionClass extends AgentMessage {

    private String className;

    AgentMessageLoadExceptionClass(AgentHandler aHandler) {
	super(aHandler);
	this.immediate = false;
	className = null;
    }
    
    @Override
    public void readRestOfMsg (DataInputStream in, int ender)
	throws IOException
    {
	try {
	    readRoutingId(in);
	    // Carries one modified UTF-8 name; never immediate, so it waits in the queue while
	    // dispatching is suspended.
	    className = in.readUTF();
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }

    @Override
    public void dispatch() {
	handler.loadExceptionClass(routingId, className);
    }

    @Override
    public String toString() {
	return new StringBuffer("MSG_LOAD_EXCEPTION_CLASS(class = ").
	                           append(className).
	                           append(")").
	                           toString();
    }

}
