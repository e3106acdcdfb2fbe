/*
 * Redirects System.out, with auto-flush, and System.err into a ConsoleStream that writes to a
 * console window, which getFrame creates only on first use. Actions are passed on to that window,
 * and the original streams are kept in saved_out and saved_err.
 */
package sun.jws;

import java.awt.Event;
import java.io.PrintStream;

import sun.jws.base.DeveloperDispatch;

class ConsoleReceiver implements DeveloperDispatch {

    ConsoleFrame frame = null;
    Object saved_out, saved_err;

    ConsoleReceiver() {
        ConsoleStream c = new ConsoleStream(this);
        saved_out = System.out;
        saved_err = System.err;
        
        /* AutoFlush */
        System.setOut(new PrintStream(c, true));
        System.setErr(System.out);
    }

    public ConsoleFrame getFrame() {
        if (frame == null)
            frame = new ConsoleFrame();
        return frame; 
    }

    public boolean action( String cmd, Event evt ) {
        return getFrame().action(cmd, evt);
    }
        
}
