/*
 * Decodes a synchronize request (routing id, client string, immediate flag) from the agent stream
 * and replays it on the handler's synchronizeMessage.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageSynchronize extends AgentMessage {
    private String clientData;

    AgentMessageSynchronize(AgentHandler aHandler) {
	super(aHandler);
	// Starts false and is replaced by the flag read from the stream.
	immediate = false;
	clientData = null;
    }

    public void readRestOfMsg(DataInputStream in, int ender) throws IOException {
	// read the routing id (RID) from the input stream
	try {
	    readRoutingId(in);
	    // Field order must match AgentProxy.synchronizeMessage: routing id, UTF string, boolean,
	    // then the closing id byte.
	    clientData = in.readUTF();
	    immediate = in.readBoolean();
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }

    public void dispatch() {
	handler.synchronizeMessage(routingId, clientData, immediate);
    }

    public String toString() {
	return "MSG_SYNCHRONIZE(clientData = " + clientData + ")";
    }
}
