/*
 * Parses a request to expand a thread group by id and forwards the id and immediate flag to the
 * handler.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageExpandThreadGroup extends AgentMessage {

    private int groupId;

    AgentMessageExpandThreadGroup(AgentHandler aHandler) {
	super(aHandler);
        this.immediate = false;
	groupId = 0;
    }
    
    @Override
    public void readRestOfMsg (DataInputStream in, int ender)
	throws IOException
    {
	try {
	    readRoutingId(in);
	    groupId = in.readInt();
            // Replaces the constructor's false with the sender's choice, so a true value bypasses
            // the queue and is dispatched even while dispatching is suspended.
            immediate = in.readBoolean();
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }

    @Override
    public void dispatch() {
        handler.expandThreadGroup(routingId, groupId, immediate);
    }
    
    @Override
    public String toString() {
	return new StringBuffer("MSG_EXPAND_THREAD_GROUP(groupId = ").
	                           append(groupId).
	                           append(")").
	                           toString();
    }
    
}
