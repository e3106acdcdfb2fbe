/*
 * A file chooser built on ExplorableDialog that holds its selection as an Explorable and converts
 * between it and directory and file strings. setDirectory and setFile accept plain paths or
 * "file:" URLs and normalise them into an Explorable. getDirectory and getFile split the selected
 * path back into those strings, and a selection that is an existing directory has no file. With a
 * callback, show hands off to a UserFileDialogThread, which reports the directory and file to the
 * handler after the show returns; otherwise the caller's thread shows the dialog.
 */
package sun.jws.awt;

import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import sun.jws.explore.Explorable;
import sun.jws.explore.ExplorableFactory;

public class UserFileDialog extends ExplorableDialog {

    /**
     * Nonzero means save and zero means load, as paramString reports; the save helpers pass 1.
     */
    int mode;

    /**
     * The last string passed to setDirectory, after normalisation; it is read here only by
     * paramString.
     */
    String dir;
    /**
     * Stored for getFilenameFilter.
     */
    FilenameFilter filter;

    UserFileDialogCallback handler;

    public UserFileDialog(Frame parent, String name) {
        this(parent, name, 0);
    }

    public UserFileDialog(Frame parent, String name, int mode) {
        this(parent, name, mode, null);
    }

    public UserFileDialog(Frame parent, String name, int mode, UserFileDialogCallback handler) {
        super(parent, name, mode, "jws.UserFileDialog.label.name", "jws.UserFileDialog.label.filter", true);
        this.mode = mode;
        this.handler = handler;
    }

    public synchronized void addNotify() {
        super.addNotify();
    }

    /**
     * With a handler, this returns as soon as the thread starts, and the handler later runs on
     * that thread.
     */
    public void show() {
        if (handler != null) {
            (new UserFileDialogThread(this, handler)).start();
        } else {
            superShow();
        }
    }

    /**
     * Package-private entry for UserFileDialogThread that avoids the handler check, which would
     * otherwise start another thread.
     */
    void superShow() {
        super.show();
    }

    public int getMode() {
        return mode;
    }

    public String getDirectory() {
        Explorable explorable = getExplorable();
        if (explorable == null) {
            return null;
        } else {
            String path = explorable.getName(true);
            if (path == null) {
                return null;
            } else {
                File d = new File(path);
                // isDirectory is also false for a path that does not exist, so a new save name
                // yields its parent: "/home/u/a.txt" gives "/home/u/".
                if (d.isDirectory()) {
                    return path;
                } else {
                    return dirname(path);
                }
            }
        }
    }

    public void setDirectory(String dir) {
        if (dir == null) {
            throw new IllegalArgumentException("dir");
        }

        String dirname = dir;

        // Strip leading "file:" from pathname.
        if (dirname.startsWith("file:")) {
            // Removes the five characters of "file:".
            dirname = dirname.substring(5);
             // Handle file: URLs with path "/C:/..." by dropping the
             // leading slash.
             if (dirname.length() >= 3) {
                 // "file:/C:/x" becomes "/C:/x" and then "C:/x"; where the separator is a
                 // backslash, the next step makes it "C:\x". Plain paths skip all of this
                 // conversion.
                 if (dirname.charAt(0) == '/' && dirname.charAt(2) == ':') {
                     dirname = dirname.substring(1);
                 }
             }
             if (File.separatorChar == '\\') {
                 dirname = dirname.replace('/', '\\');
             }
        }

        this.dir = dirname;
        // If fromString yields null, an exception is thrown and the current selection is left
        // unchanged.
        Explorable explorable = ExplorableFactory.fromString(null, dirname);
        if (explorable == null) {
            throw new IllegalArgumentException("dir");
        }
        setExplorable(explorable);
    }

    /**
     * Returns null when nothing is selected or when the selection is an existing directory.
     */
    public String getFile() {
        Explorable explorable = getExplorable();
        if (explorable == null) {
            return null;
        } else {
            String path = explorable.getName(true);
            if (path == null) {
                return null;
            } else {
                File d = new File(path);
                if (d.isDirectory()) {
                    return null;
                } else {
                    return basename(path);
                }
            }
        }
    }

    public void setFile(String file) {
        if (file == null) {
            throw new IllegalArgumentException("dir");
        }

        String filename = file;

        // Strip leading "file:" from pathname.
        if (filename.startsWith("file:")) {
            filename = filename.substring(5);
             // Handle file: URLs with path "/C:/..." by dropping the
             // leading slash.
             if (filename.length() >= 3) {
                 if (filename.charAt(0) == '/' && filename.charAt(2) == ':') {
                     filename = filename.substring(1);
                 }
             }
             if (File.separatorChar == '\\') {
                 filename = filename.replace('/', '\\');
             }        
        }

        // Uses the same "file:" normalisation as setDirectory.
        Explorable explorable = ExplorableFactory.fromString(null, filename);
        setExplorable(explorable);
    }

    public FilenameFilter getFilenameFilter() {
        return filter;
    }

    /**
     * A null filter is rejected.
     */
    public void setFilenameFilter(FilenameFilter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("filter");
        }
        this.filter = filter;
        setFilter(new dialogFilter(this));
    }

    protected String paramString() {
        String str = super.paramString();

        if (dir != null) {
            str += ",dir= " + dir;
        }
        // For example, mode 1 with dir "/tmp" appends ",dir= /tmp,save".
        return str + (mode != 0 ? ",save" : ",load");
    }

    /**
     * "/a/b.txt" gives "b.txt", and a path ending in a separator gives "". Without any separator,
     * the whole path is returned.
     */
    String basename(String path) {
        if (path == null) {
            return null;
        }
        int lastSeparator = path.lastIndexOf(File.separator);
        if (lastSeparator == -1) {
            return path;
        }
        return path.substring(lastSeparator + 1 /* immediately after separator */,
                              path.length());
    }

    /**
     * Keeps the trailing separator: "/a/b.txt" gives "/a/". Without any separator, the path is
     * returned unchanged.
     */
    String dirname(String path) {
        if (path == null) {
            return null;
        }
        int lastSeparator = path.lastIndexOf(File.separator);
        if (lastSeparator == -1) {
            return path;
        }
        return path.substring(0, lastSeparator + 1 /* immediately after separator */ );
    }

    /**
     * Static convenience method to show an HTML file save dialog.
     */
    static public UserFileDialog saveHTML(UserFileDialog dialog, Frame frame,
                                          String dir, String file,
                                          UserFileDialogCallback handler) {
        String title = I18N.getMessage("jws.UserFileDialog.save.title");
        String filter = I18N.getMsg("jws.ExplorableDialog.filter.html.text");
        // Mode 1 marks this as a save dialog.
        return show(dialog, frame, title, 1, filter, dir, file, handler);
    }

    /**
     * Static convenience method to show a file save dialog for all files.
     */
    static public UserFileDialog saveAll(UserFileDialog dialog, Frame frame,
                                         String dir, String file,
                                         UserFileDialogCallback handler) {
        String title = I18N.getMessage("jws.UserFileDialog.save.title");
        String filter = I18N.getMsg("jws.ExplorableDialog.filter.all.text");
        return show(dialog, frame, title, 1, filter, dir, file, handler);
    }

    /**
     * Static convenience method to show a Save/Load file dialog.
     */
    static public UserFileDialog show(UserFileDialog dialog, Frame frame, String title, int mode,
                                      String filter, String dir, String file,
                                      UserFileDialogCallback handler) {
        // The finally block releases busy even if setDirectory throws. With a handler, show
        // returns early, so busy ends before the user has chosen.
        Session.setBusy();
        try {
        // An existing dialog is shown again as it is, and the title, filter, dir, file and handler
        // arguments are ignored.
        if (dialog == null) {
            // The title is passed where the constructor expects a name.
            dialog = new UserFileDialog(frame, title, mode, handler);
            dialog.setFilter(filter);
            if (dir != null) {
                dialog.setDirectory(dir);
            }
            if (file != null) {
                dialog.setFile(file);
            }
        }
        dialog.show();
        } finally {
            Session.setNotBusy();
        }
        return dialog;
    }
}
