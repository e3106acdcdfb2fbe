/*
 * Parses an evaluate request from the agent stream and hands it to the handler's evaluate call. It
 * is never immediate, so the reading loop queues it and dispatches it in arrival order, and only
 * while dispatching is allowed.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageEvaluate extends AgentMessage {

    private int threadId;
    private int frameIx;
    private int lineno;
    private String expression;

    AgentMessageEvaluate(AgentHandler aHandler) {
	super(aHandler);
	this.immediate = false;
	threadId = 0;
	frameIx = 0;
	lineno = 0;
	expression = null;
    }
    
    @Override
    public void readRestOfMsg (DataInputStream in, int ender)
	throws IOException
    {
	try {
	    // Reads must follow the sender's field order: routing id, thread id, frame index, line
	    // number, then a modified UTF-8 expression string.
	    readRoutingId(in);
	    threadId = in.readInt();
	    frameIx = in.readInt();
	    lineno = in.readInt();
	    expression = in.readUTF();
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }

    @Override
    public void dispatch() {
        handler.evaluate(routingId, threadId, frameIx, lineno, expression);
    }

    @Override
    public String toString() {
	return new StringBuffer("MSG_EVALUATE(threadId = ").
	                           append(threadId).
	                           append(", frameIndex = ").
	                           append(frameIx).
	                           append(", lineno = ").
	                           append(lineno).
	                           append(", expression = ").
	                           append(expression).
	                           append(")").toString();
    }
}
