/*
 * Immediate message that reads a class name, a line and a condition, in that order, before the
 * ender, and asks the handler to clear the breakpoint. condition stays null until read.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageClearBreakpoints extends AgentMessage {
	
	private String className;
	private int lineno;
	private String condition;
	
	AgentMessageClearBreakpoints(AgentHandler aHandler) {
		super(aHandler);
		immediate = true;
		className = null;
		lineno =  0;
	}

	public void readRestOfMsg(DataInputStream in, int type) throws IOException {
		try {
			readRoutingId(in);
			className = in.readUTF();
			lineno = in.readInt();
			condition = in.readUTF();
			readEnder(in, type);
		} catch(IOException e) {
			throw e;
		}
	}
	
	public void dispatch() {
		handler.clear(routingId, className, lineno, condition);
	}

	public String toString() {
		return "MSG_CLEAR_BREAKPOINT(" + "class = " + className + ", " + "lineno = " + lineno + ")";
	}
}
