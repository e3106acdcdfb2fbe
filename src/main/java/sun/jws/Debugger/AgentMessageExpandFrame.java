/*
 * Parses a request to expand one stack frame, named by thread id and frame index, and forwards it
 * to the handler's expandFrame call.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageExpandFrame extends AgentMessage {

    private int threadId;
    private int frameIx;

    AgentMessageExpandFrame(AgentHandler aHandler) {
	super(aHandler);
	this.immediate = false;
	threadId = 0;
	frameIx = 0;
    }
    
    @Override
    public void readRestOfMsg (DataInputStream in, int ender)
	throws IOException
    {
	try {
	    readRoutingId(in);
	    threadId = in.readInt();
	    frameIx = in.readInt();
	    // Read from the stream, this replaces the constructor default and decides whether the
	    // reading loop dispatches the message at once or queues it.
	    immediate = in.readBoolean();
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }
    
    @Override
    public void dispatch() {
	handler.expandFrame(routingId, threadId, frameIx, immediate);
    }

    @Override
    public String toString() {
	return new StringBuffer("MSG_EXPAND_FRAME(threadId = ").
	                           append(threadId).
	                           append("frameIndex = ").
	                           append(frameIx).
	                           append(")").toString();
    }

    
}
