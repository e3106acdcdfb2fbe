/*
 * Parses a line breakpoint request, read as class name, line number, condition, stopAfter value
 * and one-shot flag, and forwards all of them to the handler's stopAt call.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageStopAt extends AgentMessage {

    private String className;
    private int lineno;
    private boolean oneShot;
    private int stopAfter;
    private String condition;

    AgentMessageStopAt(AgentHandler aHandler) {
        super(aHandler);
	// Immediate, so the breakpoint reaches the handler on arrival, even while queued messages are
	// held back.
	this.immediate = true;
	className = null;
	lineno = 0;
	condition = null;
	stopAfter = 0;
	oneShot = false;
    }
    
    @Override
    public void readRestOfMsg (DataInputStream in, int ender)
        throws IOException
    {
	try {
	    readRoutingId(in);
	    className = in.readUTF();
	    lineno = in.readInt();
	    // readUTF never yields null, so the condition handed on is always a string.
	    condition = in.readUTF();
	    stopAfter = in.readInt();
	    oneShot = in.readBoolean();
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }

    @Override
    public void dispatch() {
    	handler.stopAt(routingId, className, lineno, condition,
	                    stopAfter, oneShot);
    }
    
    @Override
    public String toString() {
	return new StringBuffer("MSG_STOPAT(class = ").
	                           append(className).
	                           append(", lineno = ").
	                           append(lineno).
	                           append(")").
	                           toString();
    }
    
}
