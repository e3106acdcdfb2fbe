/*
 * Base for requests read from the debugger connection. A subclass reads the routing id and its own
 * fields in a fixed order, then an ender byte, and its dispatch calls one AgentHandler method. The
 * immediate flag is set per subclass, and next links one message to another.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

import sun.jpro.i18n.I18N;

public abstract class AgentMessage {

	int routingId = 0;
	boolean immediate = false;
	AgentHandler handler;
	AgentMessage next;

	AgentMessage(AgentHandler aHandler) {
		handler = aHandler;
		next = null;
	}

	abstract void dispatch();

	/**
	 * read the rest of the message through the ender mark
	 */
	abstract void readRestOfMsg(DataInputStream in, int type) throws IOException;

	/**
	 * read the routing_id
	 */
	void readRoutingId(DataInputStream in) throws IOException {
		try {
			// DataInputStream reads the id as a 4-byte big-endian int.
			routingId = in.readInt();
		} catch(IOException e) {
			throw e;
		}
	}

	void readEnder(DataInputStream in, int type) throws IOException {
		int ender;

		try {
			// One byte is read and must equal the message type. A mismatch, including -1 at end of
			// stream, is only printed to stderr, and reading goes on.
			ender = in.read();
		} catch(IOException e) {
			throw e;
		}

		if( ender != type) {
			System.err.println(
				I18N.getMsg("sun.jws.Debugger.AgentMessage.MESSAGING__problem__-__.25") + type + I18N.getMsg("sun.jws.Debugger.AgentMessage.__got__ender__") + ender);
		}
	}

	public abstract String toString();

}
