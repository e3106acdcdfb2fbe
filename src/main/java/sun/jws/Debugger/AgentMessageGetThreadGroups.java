/*
 * Parses a request for the thread groups, whose only payload is a routing id and an immediate
 * flag, and forwards both to the handler.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageGetThreadGroups extends AgentMessage {

    AgentMessageGetThreadGroups(AgentHandler aHandler) {
        super(aHandler);
        this.immediate = false;
    }

    @Override
    public void readRestOfMsg (DataInputStream in, int ender)
        throws IOException
    {
	try {
            readRoutingId(in);
            // The flag from the stream decides whether this message skips the queue.
            this.immediate = in.readBoolean();
            readEnder(in, ender);
        } catch (IOException e) {
            throw e;
        }
    }

    @Override
    public void dispatch() {
        handler.getThreadGroups(routingId, this.immediate);
    }

    @Override
    public String toString() {
        return "MSG_GET_THREAD_GROUPS";
    }
}
