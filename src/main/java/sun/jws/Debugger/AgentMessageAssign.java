/*
 * Non-immediate message that reads thread id, frame index and line as ints, then the expression
 * and new value as modified-UTF strings, then the ender, and passes them all to handler.assign.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageAssign extends AgentMessage {
	
	private	int threadId;
	private	int frameIx;
	private	int lineno;
	private	String expression;
	private	String newValue;
	
	AgentMessageAssign(AgentHandler aHandler) {
		super(aHandler);
		immediate = false;
		threadId = 0;
		frameIx = 0;
		lineno = 0;
		expression = null;
		newValue = null;
	}

	public void readRestOfMsg(DataInputStream in, int type) throws IOException {
		try {
			readRoutingId(in);
			threadId = in.readInt();
			frameIx = in.readInt();
			lineno = in.readInt();
			expression = in.readUTF();
			newValue = in.readUTF();
			readEnder(in, type);
		} catch(IOException e) {
			throw e;
		}
	}
	
	public void dispatch() {
		handler.assign(routingId, threadId, frameIx, lineno, expression, newValue);
	}

	public String toString() {
		return "MSG_EVALUATE(" + "threadId = " + threadId + ", frameIndex = " + frameIx + ", lineno = " + lineno + ", expression = " + expression + ", newValue = " + newValue + ")";
	}
}
