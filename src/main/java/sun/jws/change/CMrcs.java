/*
 * Runs the RCS tools on one file through CMsccs.execp and maps the results onto ChangeManager
 * codes. fileStatus runs rlog -h and then scans the fixed file /tmp/jws_execp.out for the archive
 * name and a lock line. Each other operation starts one process, waits for it, and returns 0 on a
 * zero exit status, otherwise -1.
 */
package sun.jws.change;

import java.awt.Frame;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

import sun.jws.util.ChangeManager;
import sun.jws.util.Platform;

/**
* The Unix RCS source code control class.  This class defines methods for
* manipulating files under the RCS version control system.
*/
public class CMrcs extends ChangeManager {
    private static final String publicName = "RCS";
    Frame frame;

    public String getPublicName() {
        return publicName;
    }

    /**
    * Returns the status of <b> filename</b> under the RCS version control system.
    */
    public int fileStatus(String filename, Frame frame) {
        String archfilename = "";
        String lockinfo = "";
        Process p = null;
        this.frame = frame;

        if (!Platform.host.hasCM("RCS"))
            return FS_NONE;

        try {
            // A null process means the command could not be started, which is reported as no
            // manager. A non-zero exit is reported as not under RCS.
            if ((p = execp("rlog -h", filename)) == null)
                return FS_NOMGR;
            int status;
            if ((status = p.waitFor()) != 0)
                return FS_NONE;

            File f = new File("/tmp/jws_execp.out");
            FileInputStream in = new FileInputStream(f);
            DataInputStream din = new DataInputStream(in);
            String s;
            while ((s = din.readLine()) != null) {
                if (s.startsWith("RCS file:")) {
                    // Keeps the text after the last space, so "RCS file: RCS/a.java,v" gives
                    // "RCS/a.java,v".
                    archfilename = s.substring(s.lastIndexOf(' ') + 1);
                } else if (s.startsWith("locks:")) {
                    // The lock, if there is one, is on the line after "locks:". It counts only
                    // when it starts with a tab, and that tab is stripped.
                    String buf = din.readLine();
                    if (buf.startsWith("\t")) {
                        lockinfo = buf.substring(1);
                    }
                }
            }
            in.close();
            f.delete();
        } catch (Throwable e) {
            return FS_NOMGR;
        }

        // A lock takes priority over the archive name, so a locked file under RCS reports FS_OUT.
        if (lockinfo.length() > 0)
            return FS_OUT;
        if (archfilename.length() > 0)
            return FS_IN;
        return FS_NONE;
    }

     public InputStream getContents(String filename) throws IOException {
        throw new IOException();
    }

     public int checkout(String filename) {
        Process p = execp("co -l", filename);
        if (p != null && waitFor(p) == 0)
            return 0;
        return -1;
    }

     public int checkin(String filename, Vector comment) {
        Process p = execp("ci -f -u", filename);
        if (p != null) {
            // Each comment element is written as one line on the process's standard input. Closing
            // the stream ends that input, so ci can finish before waitFor.
            OutputStream os = p.getOutputStream();
            PrintStream op = new PrintStream(os);
            for (int i = 0; i < comment.size(); i++) {
                op.println(comment.elementAt(i));
            }
            op.close();

            if (waitFor(p) == 0)
                return 0;
        }
        return -1;
    }

     public int uncheckout(String filename) {
        Process p = execp("co -f -u", filename);
        if (p != null && waitFor(p) == 0)
            return 0;
        return -1;
    }

     public int checkinNew(String filename) {
        Process p = execp("ci -u -t-New", filename);
        if (p != null && waitFor(p) == 0)
            return 0;
        return -1;

    }

    static Process execp(String command, String filename) {
        return CMsccs.execp(command, filename);
    }

    static int waitFor(Process p) {
        return CMsccs.waitFor(p);
    }
}
