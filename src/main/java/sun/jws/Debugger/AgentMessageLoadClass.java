/*
 * Parses a request to load a class by name and forwards the name with its routing id to the
 * handler's loadClass call.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageLoadClass extends AgentMessage {

    private String className;

    AgentMessageLoadClass(AgentHandler aHandler) {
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
	    // The name is a modified UTF-8 string; the message is non-immediate, so it waits in the
	    // queue while dispatching is suspended.
	    className = in.readUTF();
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }
    
    @Override
    public void dispatch() {
	handler.loadClass(routingId, className);
    }

    @Override
    public String toString() {
	return new StringBuffer("MSG_LOAD_CLASS(class = ").
	                           append(className).
	                           append(")").
	                           toString();
    }

}
