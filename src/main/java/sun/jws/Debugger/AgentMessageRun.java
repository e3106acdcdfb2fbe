/*
 * Parses a run request made of a class name and an argument list and forwards them to the
 * handler's run call; the message is never immediate, so it passes through the dispatch queue.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class AgentMessageRun extends AgentMessage {

    private String className;
    private String[] argv;

    AgentMessageRun(AgentHandler aHandler) {
        super(aHandler);
	this.immediate = false;
	className = null;
	argv = null;
    }
    
    @Override
    public void readRestOfMsg (DataInputStream in, int ender)
        throws IOException
    {
	try {
	    readRoutingId(in);
	    className = in.readUTF();
	    int nElems = in.readInt();
	    // A negative count fails the read with an IOException, which makes the reading loop report
	    // a protocol error and stop; a count of zero yields an empty array.
	    if (nElems < 0) {
		throw new IOException("invalid argument count: " + nElems);
	    }
	    List<String> args = new ArrayList<String>();
	    for (int i = 0; i < nElems; i++) {
		args.add(in.readUTF());
	    }
	    argv = args.toArray(new String[args.size()]);
	    readEnder(in, ender);
	} catch (IOException e) {
	    throw e;
	}
    }

    @Override
    public void dispatch() {
        handler.run(routingId, className, argv);
    }
    
    @Override
    public String toString() {
	return new StringBuffer("MSG_RUN(class = ").
	                           append(className).
	                           append(", args = ").
	                           append(argv).
	                           append(")").
	                           toString();
    }

}
