/*
 * Parses a request to expand a field and forwards the parsed FieldInfo, key and flag to the
 * handler.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageExpandFieldInfo extends AgentMessage {

    private FieldInfo fi;
    private String key;
    
    AgentMessageExpandFieldInfo(AgentHandler aHandler) {
	super(aHandler);
	this.immediate = false;
	fi = new FieldInfo();
    }
    
    @Override
    public void readRestOfMsg (DataInputStream in, int ender)
	throws IOException
    {
	try {
	    readRoutingId(in);
	    DebuggerMessage.readFieldInfo(in, fi);
	    key = in.readUTF();
	    // Overrides the constructor's false, so the sender chooses whether the reading loop
	    // dispatches this at once or queues it, and the handler receives the same flag.
	    immediate = in.readBoolean();
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }
    
    @Override
    public void dispatch() {
	handler.expandFieldInfo(routingId, fi, key, immediate);
    }

    @Override
    public String toString() {
	return new StringBuffer("MSG_EXPAND_FIELD_INFO(field = ").
	                           append(fi).
	                           append(")").
	                           toString();
    }

    
}
