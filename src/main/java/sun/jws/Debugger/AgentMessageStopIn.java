/*
 * Parses a method breakpoint request, read as class name, method name, condition and stopAfter
 * value, and forwards them to the handler's stopIn call.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageStopIn extends AgentMessage {

    private String className;
    private String methodName;
    private int stopAfter;
    private String condition;

    AgentMessageStopIn(AgentHandler aHandler) {
        super(aHandler);
	// Immediate, so the breakpoint is set on arrival rather than waiting behind queued messages.
	this.immediate = true;
	className = null;
	methodName = null;
	condition = null;
	stopAfter = 0;
    }
    
    @Override
    public void readRestOfMsg (DataInputStream in, int ender)
        throws IOException
    {
	try {
	    readRoutingId(in);
	    className = in.readUTF();
	    methodName = in.readUTF();
	    // The read order is class, method, condition, then stopAfter; changing it would misparse
	    // every later byte on the stream.
	    condition = in.readUTF();
	    stopAfter = in.readInt();
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }
    
    @Override
    public void dispatch() {
	handler.stopIn(routingId, className, methodName, condition, stopAfter);
    }

    @Override
    public String toString() {
	return new StringBuffer("MSG_STOPIN(class = ").
	                           append(className).
	                           append(", method = ").
	                           append(methodName).
	                           append(", stopAfter").
	                           append(stopAfter).
	                           append(")").
	                           toString();
    }
    
}
