/*
 * Non-immediate message carrying only a routing id, whose dispatch calls the handler's
 * dumpThreads, which prints through Agent statics and sends no reply.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

/*
 * Asks the agent to dump all threads and monitors.
 */
class AgentMessageDumpThreads extends AgentMessage {
	
	AgentMessageDumpThreads(AgentHandler aHandler) {
		super(aHandler);
		immediate = false;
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
		handler.dumpThreads(routingId);
	}

	public String toString() {
		return "MSG_DUMP_THREADS";
	}
}
