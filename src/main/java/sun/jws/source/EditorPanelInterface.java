/*
 * Declares the setup calls and the file-name query that an editor panel implements; EditorPanel
 * declares them again as abstract.
 */
package sun.jws.source;

import sun.jws.awt.UserFrame;
import sun.jws.base.DocumentController;

public interface EditorPanelInterface {
    public void newInit(DocumentController owner,boolean toolbar,UserFrame parent);
    public void fileInit(String filename);
    public void srcDocInit(SourceDoc srcDoc);
    public void newInitFinish(UserFrame parent);
    public String getFileName();
}
