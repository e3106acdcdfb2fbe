package sun.jws.base;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

import sun.jpro.i18n.I18N;

/**
 * Runs a command as a child process, reads its stdout and stderr on two threads, and waits for its
 * exit on a third.
 */
public class Launcher {
    private Process process;
    private OutputStream inputSink = null;
    private IOThread t1 = null;
    private IOThread t2 = null;
    private WaitThread waiter = null;
    private Socket s;
    private String cmd;
    private LauncherNotifier exitNotifier;
    private boolean getPassword;

    static final String PSWDCHARS = "23456789abcdefghijkmnpqrstuvwxyz";

    public Launcher(String cmd) {
	init(cmd, false, null);
    }

    public Launcher(String cmd, boolean getPassword) {
	init(cmd, getPassword, null);
    }

    public Launcher(String cmd, LauncherNotifier exitNotifier) {
	init(cmd, false, exitNotifier);
    }

    private void init(String cmd, boolean getPassword, LauncherNotifier exitNotifier) {
	this.cmd = cmd;
	this.getPassword = getPassword;
	this.exitNotifier = exitNotifier;
    }

    public void launch() throws IOException {
	// Kills any process left from an earlier launch before the fields are overwritten.
	destroy(); // if it's still running
	s = null;
	process = Session.exec(cmd);
	waiter = new WaitThread(this); // We can arrange to wait on a process
	waiter.start(); // gracefully so we can tell if termination was normal
	inputSink = process.getOutputStream(); // this is the end of a pipe
	t1 = new StdoutIOThread(process, getPassword); // read the stdout of this
	// process
	t1.start();
	t2 = new StderrIOThread(process); // start another thread for stderr
	t2.start();
    }

    /**
     * Clears process before notifying, so getProcess returns null inside the callback.
     */
    public void done(Exception e, int returnCode, boolean normalTermination) {
	if (Thread.currentThread() == waiter)
	    process = null;
	if (exitNotifier != null) 
	    exitNotifier.notify(e, returnCode, normalTermination);
    }

    public Process getProcess() {
	return process;
    }
	
    public OutputStream getInputSink() {
	return inputSink;
    }

    public void sendInput(int ch) throws IOException {
	inputSink.write(ch);
	inputSink.flush();
    }	
    public void sendString(String s) throws IOException {
	// Writes one byte per char, each holding the char's low eight bits, so only chars up to 255
	// pass through unchanged.
	byte[] ba = new byte[s.length()];
	s.getBytes(0, s.length(), ba, 0);
	inputSink.write(ba);
	inputSink.flush();
    }

    /**
     * After this, sendInput and sendString throw NullPointerException until launch runs again.
     */
    public void eof() {
	try {
	    inputSink.close();
	} catch (IOException e) {
	    System.out.println(I18N.getMsg("sun.jws.base.Launcher.Error__while__closeing.4") + e);
	} finally {
	    inputSink = null;
	}
    }

    // Blocks until the stdout thread signals its semaphore, then takes its socket.
    public Socket getSocket() {
	// Needs launch to have run first, because t1 is null before that. Returns null if interrupted
	// while waiting.
	synchronized(t1.semaphore) {
	    if(s != null)
		return s;
            else if (t1.getSocket() == null && t1.getSocketException() == null) {
		try {
		    t1.semaphore.wait();
		} catch(InterruptedException e) {
		    return null;
	        }
	    }
	}
	s = t1.getSocket();
	return s;
    }
    
    public SocketException getSocketException() {
	return t1.getSocketException();
    }
	
    // Reads the password as a number in base PSWDCHARS, then packs two bits
    // out of every three-bit group into the port.
    public static int decryptPassword(String encodedPswd) {
	// PSWDCHARS has 32 chars, so each char adds five bits. The int cookie wraps silently beyond
	// six chars.
	final int RADIX = PSWDCHARS.length();
	int cookie=0;
	int ix, bits, port=0;
	for (int i=0; i<encodedPswd.length(); i++) {
	    ix = PSWDCHARS.indexOf(encodedPswd.charAt(i));
	    // If non-matching chars are included, quietly return 0.
	    if (ix == -1) return 0;
	    cookie = cookie * RADIX + ix;
	}
	// Bits 3i+1 and 3i+2 move to bits 2i and 2i+1, so the port fits in 16 bits. For example, "8"
	// is index 6, which makes cookie binary 110 and gives port 3. An empty string gives 0.
	for (int i=0; i<8; i++) {
	    bits = cookie & (6<<(i*3));
	    port |= (bits>>(i+1));
	}
	return port;
    }

	
    public void destroy() {
	if (process != null) {
	    // Clears the waiter's normal-termination flag before killing the process.
	    if (waiter != null) waiter.setNormalTermination(false);
	    process.destroy();
	    process = null;
	}
    }
	
}
