/*
 * Reports included-project errors as a warning dialog over the IDE frame.
 */
package sun.jws.project;

import sun.jws.awt.WarningDialog;
import sun.jws.env.IDEFrame;

public class IncludedProjectsGUI extends IncludedProjects
{
    IDEFrame frame;
    
    public IncludedProjectsGUI(IDEFrame f)
    {
        frame = f;
    }

    public void displayError(String msg)
    {
        WarningDialog.show(frame, msg);
    }
}
