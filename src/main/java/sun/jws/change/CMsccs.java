package sun.jws.change;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.util.ChangeManager;
import sun.jws.util.Platform;

/**
* The Unix SCCS source code control class.  This class defines methods for
* manipulating files under the SCCS version control system.
*/
public class CMsccs extends ChangeManager {
    private static final String publicName = "SCCS";
    Frame frame;

    public String getPublicName() {
        return publicName;
    }

    /**
    * Returns the status of <b> filename</b> under the SCCS version control system.
    */
    public int fileStatus(String filename, Frame frame) {
        File f = new File(filename);
        this.frame = frame;

        if (!Platform.host.hasCM("SCCS"))
            return FS_NONE;

        String dir = f.getParent();
        String file = f.getName();
        File sfile, pfile;

        if (dir != null) {
            sfile = new File(dir + File.separator + "SCCS" + File.separator + "s." + file);
            pfile = new File(dir + File.separator + "SCCS" + File.separator + "p." + file);
        } else {
            sfile = new File("SCCS" + File.separator + "s." + file);
            pfile = new File("SCCS" + File.separator + "p." + file);
        }
        if (sfile.exists()) {
            if (pfile.exists())
                return FS_OUT;
            else
                return FS_IN;
        }
        return FS_NONE;
    }

    public InputStream getContents(String filename) throws IOException {
        throw new IOException();
    }

    public int checkout(String filename) {
        Process p = execp("sccs edit", filename);
        if (p != null) {
            return waitFor(p);
        }
        return -1;
    }

    public int checkin(String filename, Vector comment) {
        Process p = execp("sccs delget", filename);
        if (p == null) {
            return -1;
        }
        OutputStream os = p.getOutputStream();
        PrintStream op = new PrintStream(os);
        for (int i = 0; i < comment.size(); i++) {
            op.println(comment.elementAt(i));
        }
        op.close();
        return waitFor(p);
    }

    public int uncheckout(String filename) {
        Process p = execp("sccs unedit", filename);
        if (p != null) {
            return waitFor(p);
        }
        return -1;
    }

    public int checkinNew(String filename) {
        Process p = execp("sccs create", filename);
        if (p != null) {
            return waitFor(p);
        }
        return -1;
    }

    /**
     * Runs command on the file from a list of arguments: the words of command, split at spaces,
     * then the file name whole, spaces and all. With the exec script, the script runs it in the
     * file's folder, which is passed whole too.
     */
    public static Process execp(String command, String filename) {
        File f = new File(filename);
        String dir = f.getParent();
        String nm = f.getName();
        Vector args = new Vector();

        if (Platform.host.hasExecScript()) {
            args.addElement(I18N.getNonLocalizedString("jws.bin") + File.separator + "jws_execp");
            args.addElement((dir == null) ? "." : dir);
            filename = nm;
        }
        StringTokenizer st = new StringTokenizer(command, " ");
        while (st.hasMoreTokens())
            args.addElement(st.nextToken());
        args.addElement(filename);
        String[] argv = new String[args.size()];
        args.copyInto(argv);
        try {
            return Runtime.getRuntime().exec(argv);
        } catch (IOException e) {
            return null;
        }
    }

    public static int waitFor(Process p) {
        try {
            int status = p.waitFor();
            if (status == 0)
                return 0;
            return -1;
        } catch (InterruptedException e) {
            return -1;
        }
    }
}
