/*
 * Runs the PVCS command-line tools to report a file's status, check it out, check it in, add it,
 * or undo a checkout. Each command starts through CMsccs.execp with -XO and -XE options, so PVCS
 * writes its output to the temp files jwsout.tmp and jwserr.tmp. The code reads those files after
 * the process exits and then deletes them. fileStatus stores the frame that pvcs later uses as the
 * parent of its error dialogs.
 */
package sun.jws.change;

import java.awt.Frame;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.util.ChangeManager;
import sun.jws.util.Platform;

/**
* The PVCS version control class.  This class defines methods for
* manipulating files under the PVCS version control system.
*/
public class CMpvcs extends ChangeManager {
    private static final String publicName = "PVCS";
    /**
     * Parent for error dialogs. Only fileStatus assigns it, so it is null until fileStatus has
     * run.
     */
    Frame frame;

    public String getPublicName() {
        return publicName;
    }

    /**
    * Returns the status of <b> filename</b> under the PVCS version control system.
    */       
    public int fileStatus(String filename, Frame frame) {
        String archfilename = "";
        String lockinfo = "";
        Process p = null;
        // This value is returned when vlog fails with an error other than the recognised warning.
        int retstatus = FS_NOMGR;
        this.frame = frame;

        // When PVCS is not available on the host, the file counts as not managed (FS_NONE), not as
        // a manager failure.
        if (!Platform.host.hasCM("PVCS"))
            return FS_NONE;

        try {
            p = CMsccs.execp("vlog -XOjwsout.tmp -XEjwserr.tmp", filename);
            if (p == null) {
                ErrorDialog.show(frame, I18N.getMsg("sun.jws.change.CMpvcs.Could__not__execute__PV.0"));
                return FS_NOMGR;
            }
            File stdout = new File("jwsout.tmp");
            File stderr = new File("jwserr.tmp");
            int status;
            String s;

            // The output files are read only after the process ends, so they are complete.
            if ((status = p.waitFor()) == 0) {
                FileInputStream in = new FileInputStream(stdout);
                DataInputStream din = new DataInputStream(in);
                while ((s = din.readLine()) != null) {
                    if (s.startsWith("Archive:")) {
                        // The archive name is the text after the last space, so "Archive: a b"
                        // gives "b".
                        archfilename = s.substring(s.lastIndexOf(' ')+1);
                    } else if (s.startsWith("Locks:") && !s.endsWith("  ")) {
                        // the lock holder follows the last double space
                        lockinfo = s.substring(s.lastIndexOf("  ") + 2);
                    }
                }
                in.close();
                // A lock takes precedence: any lock holder means FS_OUT, an archive alone means
                // FS_IN, and neither means FS_NONE.
                if (lockinfo.length() > 0)
                    retstatus = FS_OUT;
                else if (archfilename.length() > 0)
                    retstatus = FS_IN;
                else
                    retstatus = FS_NONE;
            } else {
                FileInputStream in = new FileInputStream(stderr);
                DataInputStream din = new DataInputStream(in);
                String errmsg = "";
                String  buf;

                while ((buf = din.readLine()) != null) {
                    errmsg += buf;
                }
                in.close();
                if (errmsg.length() > 0) {
                    // Stderr that starts with the localized warning message is treated as "no
                    // archive" and shows no dialog for its text.
                    if (errmsg.startsWith(I18N.getMsg("sun.jws.change.CMpvcs.vlog-co-__warning,__can't.1"))) {
                        retstatus = FS_NONE;
                    } else {
                        ErrorDialog.show(frame, errmsg);
                    }
                }
                // An exit-status dialog appears unless the status is 1 and stderr had text. For
                // example, status 1 with the warning gives FS_NONE silently, while status 2 always
                // shows a dialog.
                if (status != 1 || errmsg.length() <= 0) {
                    ErrorDialog.show(frame, I18N.fmtMsg("sun.jws.change.CMpvcs.vlog__returned__statu.fmt", new Integer(status)));
                }
            }
            // The temp files are removed only when no exception was thrown.
            stdout.delete();
            stderr.delete();
            return retstatus;
        } catch (Throwable e) {
            // Any failure, such as a missing output file, yields FS_NOMGR.
            ErrorDialog.show(frame, I18N.fmtMsg("sun.jws.change.CMpvcs.Exception__{0}.fmt", e));
            return FS_NOMGR;
        }
    }

     public InputStream getContents(String filename) throws IOException {
        // Reading archived contents is not supported here, so every call throws.
        throw new IOException();
    }

     public int checkout(String filename) {
        return pvcs("get -l", filename);
    }

     public int checkin(String filename, Vector comment) {
        // Each element of comment becomes one line of this temp file, which put reads through the
        // -m@ option.
        File f = new File("jwscmt.tmp");

        try {
            FileOutputStream os = new FileOutputStream(f);
            PrintStream op = new PrintStream(os);
            for (int i = 0; i < comment.size(); i++) {
                op.println(comment.elementAt(i));
            }
            op.close();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(I18N.getMessage(e));
            return -1;
        }

        // The comment file was closed above, so it is complete before put reads it.
        int retstatus = pvcs("put -f -u -m@" + f.getPath(), filename);

        // The comment file is deleted whether put succeeded or not.
        f.delete();
        return retstatus;
    }

     public int uncheckout(String filename) {
        int retstatus = pvcs("vcs -u", filename);

        // The workfile is fetched again only if the unlock succeeded, so the result reflects the
        // first step that failed.
        if (retstatus == 0) {
            retstatus = pvcs("get -y", filename);
        }
        return retstatus;
    }

     public int checkinNew(String filename) {
        return pvcs("put -u -tNew", filename);
    }

       /**
        * Returns 0 when the command exits with 0. Otherwise it returns -1 and shows the stderr
        * text plus the exit status in a dialog.
        */
       private int pvcs(String command, String filename) {
        int retstatus = -1;

        Process p = CMsccs.execp(command + " -XOjwsout.tmp -XEjwserr.tmp", filename);
        if (p == null)
            return -1;
        try {
            File stdout = new File("jwsout.tmp");
            File stderr = new File("jwserr.tmp");
            int status;
            if ((status = p.waitFor()) != 0) {
                FileInputStream in = new FileInputStream(stderr);
                DataInputStream din = new DataInputStream(in);
                String errmsg = "";
                String  s;

                while ((s = din.readLine()) != null) {
                    errmsg += s;
                }
                in.close();

                // The exit status is appended after all the stderr lines, which were joined
                // without separators.
                errmsg += I18N.fmtMsg("sun.jws.change.CMpvcs.-ba-nExit__status-co-__{0}.fmt", new Integer(status));
                ErrorDialog.show(frame, errmsg);
            } else {
                retstatus = 0;
            }
            stdout.delete();
            stderr.delete();
        } catch (Throwable e) {
            ErrorDialog.show(frame, I18N.getMessage(e));
        }
        return retstatus;
       }
}
