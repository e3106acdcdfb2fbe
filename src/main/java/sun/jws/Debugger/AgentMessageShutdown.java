/*
 * Passes a shutdown to the handler on arrival.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;

class AgentMessageShutdown extends AgentMessage {


    AgentMessageShutdown(AgentHandler aHandler) {
        super(aHandler);
	this.immediate = true;
    }

    /**
     * Consumes no bytes, so whatever follows the id byte is parsed as the next message.
     */
    @Override
    public void readRestOfMsg (DataInputStream in, int ender)
        throws IOException
    {
    }

    @Override
    public void dispatch() {
        handler.shutdown();
    }
    
    @Override
    public String toString() {
	return "MSG_SHUTDOWN";
    }
}
