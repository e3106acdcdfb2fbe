/*
 * Abstract applet base for editor panels: it repeats the setup and file-name methods of
 * EditorPanelInterface as abstract and adds getButtonBar, which returns a Container.
 */
package sun.jws.source;

import java.awt.Container;

import sun.jws.awt.UserFrame;
import sun.jws.base.DocumentController;
import sun.jws.html.SuperApplet;

/**
   EditorPanel is an abstract base class for editor user interfaces.
 */
public abstract class EditorPanel extends SuperApplet implements EditorPanelInterface {
    public abstract void newInit(DocumentController owner,boolean toolbar,UserFrame parent);
    public abstract void fileInit(String filename);
    public abstract void srcDocInit(SourceDoc srcDoc);
    public abstract void newInitFinish(UserFrame parent);
    public abstract String getFileName();
    public abstract Container getButtonBar();
}
