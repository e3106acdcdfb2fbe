/*
 * Abstract named thread; subclasses implement run and fill in the socket, streams and any
 * SocketException, which callers read back through the two getters.
 */
package sun.jws.base;

import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.SocketException;

abstract class IOThread extends Thread {
    DataInputStream dis;
    PrintStream out;
    Socket socket = null;
    SocketException socketException = null;
    public Integer semaphore = new Integer(0);

    public IOThread(Process p, String name) {
        super(name);
    }

    public abstract void run();

    public Socket getSocket() { return socket; }
    public SocketException getSocketException() { return socketException; }
}
