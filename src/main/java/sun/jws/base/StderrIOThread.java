/*
 * Copies a child process's error stream to System.err in chunks of up to 4096 bytes, stopping
 * quietly at end of stream or on the first IOException.
 */
package sun.jws.base;

import java.io.DataInputStream;
import java.io.IOException;

class StderrIOThread extends IOThread
{
    private static final int BUF_SIZE = 4096;
    byte buffer[] = new byte[BUF_SIZE];

    public StderrIOThread(Process p) {
        super(p, "stderr Watcher");
        dis = new DataInputStream(p.getErrorStream());
        out = System.err;
    }

    public void run() {
        int didRead;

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
