/*
 * Shows an AWT FileDialog owned by the frame from getFrame and titled from the "title" attribute,
 * and exposes the chosen "file" and "directory" as attributes read from and written to the dialog.
 * Other keys, title included, pass to DialogShadow, which treats the FileDialog as a Dialog.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.FileDialog;

/**
 * The shadow of a FileDialog: once shown, file and directory hold the choice.
 */
public class FileDialogShadow extends DialogShadow {
    public FileDialogShadow() {
        // "modal" is declared again here, with true as its default.
        attributes.add("modal", "java.lang.Boolean", Boolean.TRUE, HIDDEN);
        attributes.add("file", "java.lang.String", null, TRANSIENT);
        attributes.add("directory", "java.lang.String", null, TRANSIENT);
    }

    public void createBody() {
        body = new FileDialog(getFrame(), (String) attribute("title").getValue());
    }

    protected Object getOnBody(String key) {
        if (key.equals("file"))
            return ((FileDialog) body).getFile();
        if (key.equals("directory"))
            return ((FileDialog) body).getDirectory();
        return super.getOnBody(key);
    }

    /**
     * Writes of "modal" are dropped here, so they never reach DialogShadow's setModal call.
     */
    protected void setOnBody(String key, Object value) {
        if (key.equals("file"))
            ((FileDialog) body).setFile((String) value);
        else if (key.equals("directory"))
            ((FileDialog) body).setDirectory((String) value);
        else if (!key.equals("modal"))
            super.setOnBody(key, value);
    }
}
