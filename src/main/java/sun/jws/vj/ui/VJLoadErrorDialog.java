/*
 * A dialog that lists the components of a design that could not be loaded. The missingJars flag
 * chooses both the message and which value of each VJWorkspaceCompInfo is listed: its jar file
 * name or its class name. The constructor builds the contents, centers the packed dialog on the
 * screen and then shows it.
 */
package sun.jws.vj.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.List;
import java.awt.Toolkit;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.vj.ui.util.VJButtonDialog;
import sun.jws.vj.ui.util.VJInsetPanel;
import sun.jws.vj.ui.util.VJStaticText;
import sun.jws.vj.workspace.VJWorkspaceCompInfo;

class VJLoadErrorDialog extends VJButtonDialog {

  Vector errorFiles;
  boolean missingJars;

  public VJLoadErrorDialog(Frame parent, Vector errFiles, boolean missingJars) {
    super(parent, I18N.getMsg("sun.jws.vj.ui.OpenDesignErr"), true, false, false, false, false);
    this.missingJars = missingJars;
    errorFiles = errFiles;
    createGUI();
    // The size is known only after the pack in createGUI, so centering must come after it. For
    // example, a 400x200 dialog on a 1024x768 screen is placed at (312,284).
    Dimension d = getSize();
    Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation(sd.width/2 - d.width/2, sd.height/2 - d.height/2);
    show();
  }

  /**
   * Focus is requested after super.addNotify, once the native peer exists.
   */
  public void addNotify() {
    super.addNotify();
    okButton.requestFocus();
  }

  protected void createGUI() {

    VJInsetPanel panel = new VJInsetPanel();
    panel.setInsets(new Insets(10,10,10,10));
    panel.setLayout(new BorderLayout());

    String errorStr;
    if (missingJars) {
      errorStr = I18N.getMsg("sun.jws.vj.ui.FindComponentErr");
    } else {
      errorStr = I18N.getMsg("sun.jws.vj.ui.NeedClassFilesToLoad");
    }
    VJStaticText label = new VJStaticText(errorStr, 400);
    panel.add(label,"North");
    
    List list = new List(4);
    panel.add(list, "Center");
    int sz = errorFiles.size();
    for (int i = 0;i < sz;i++) {
      VJWorkspaceCompInfo cinfo = (VJWorkspaceCompInfo)errorFiles.elementAt(i);
      if (missingJars) {
        list.addItem(cinfo.getCompJarFileName());
      } else {
        list.addItem(cinfo.getCompClassName());
      }
    }

    add(panel);
    pack();
  }

}
