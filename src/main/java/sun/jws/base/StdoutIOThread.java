/*
 * Copies a child process's standard output to System.out. With getPassword true it first reads
 * whole lines, watching for one that starts with "Agent password=". That line opens a Socket to
 * localhost on the port Launcher.decryptPassword returns; a "Failed to create port" line, an I/O
 * error or early end of stream instead records a SocketException. Either way, threads waiting on
 * semaphore are woken. After that phase it copies raw 4096-byte chunks like the stderr watcher.
 */
package sun.jws.base;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

import sun.jpro.i18n.I18N;

class StdoutIOThread	extends IOThread
{
    private static final int BUF_SIZE = 4096;
    byte buffer[] = new byte[BUF_SIZE];
    boolean getPassword;

    public StdoutIOThread(Process p, boolean getPassword) {
        super(p, "stdout Watcher");
        dis = new DataInputStream(p.getInputStream());
        out = System.out;
        this.getPassword = getPassword;
    }

    public void run() {
        String s = null;
        int didRead;
        if (getPassword) {
            do {
                try {
                    s = dis.readLine();
                    // Once a socket or an exception is recorded, lines are only echoed.
                    if (s != null && socket == null && socketException == null) {
                        synchronized (semaphore) {
                            if (s.startsWith("Agent password=")) {
                                String password = s.substring(s.indexOf("=")+1);
                                socket = new Socket("localhost",Launcher.decryptPassword(password));
                                semaphore.notifyAll();
                                // continue goes to the loop test, which ends the loop because
                                // socket is now set, so the password line is never echoed.
                                continue;
                            } else if (s.startsWith("[AGENT: **Failed to create port")) {
                                socketException = new SocketException(s);
                                semaphore.notifyAll();
                            }
                        }
                    }
                } catch (IOException e) {
                    synchronized (semaphore) {
                        socketException = new SocketException(s);
                        semaphore.notifyAll();
                        s = null;
                    }
                }
                if (s != null) {
                    out.println(s);
                }
            } while (s != null && socket == null);
            // End of stream before any outcome becomes an error, so threads waiting on semaphore
            // are woken.
            if (socket == null && socketException == null) {
                synchronized (semaphore) {
                    socketException = new SocketException(I18N.getMsg("sun.jws.base.StdoutIOThread.Error__unexpected__eof"));
                    semaphore.notifyAll();
                }
            }
        }
        for ( ;; ) {
            try {
                didRead = dis.read(buffer);
                if (didRead  == -1) return ;
            } catch (IOException e) {
                return;
            }
            out.print(new String(buffer,0,didRead));
        }
    }
}
