/*
 * Immediate message carrying only a routing id, whose dispatch calls breakpointHitDone to turn
 * message dispatching back on.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageBreakpointHitDone extends AgentMessage {
	
	AgentMessageBreakpointHitDone(AgentHandler aHandler) {
		super(aHandler);
		immediate = true;
	}

	public void readRestOfMsg(DataInputStream in, int type) throws IOException {
		try {
			readRoutingId(in);
			readEnder(in, type);
		} catch(IOException e) {
			throw e;
		}
	}
	
	public void dispatch() {
		handler.breakpointHitDone(routingId);
	}

	public String toString() {
		return "MSG_BREAKPOINT_HIT_DONE";
	}
}
