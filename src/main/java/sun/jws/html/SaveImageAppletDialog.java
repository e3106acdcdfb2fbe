/*
 * Shows a modal dialog saying that the file being saved already exists, offering new-name, replace
 * and help buttons. The constructor marks the page's document window busy, then init() stacks four
 * message labels in a GridBagLayout panel, puts the button panel at the south, sizes the dialog
 * and shows it. When a button sends a String action, action() stores it in status and hides the
 * dialog, so callers read status once the dialog is closed.
 */
package sun.jws.html;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserTextButton;

public class SaveImageAppletDialog extends UserDialog {

  /**
   * Holds the action string of the button that closed the dialog; it stays null until such an
   * action arrives.
   */
  public String status;

  private static final String propName =
	  "htmleditor.save.image.applet.dialog";

  private String informString0 = 
	  I18N.getMessage("htmleditor.save.image.applet.dialog.saving.file") + " ";
  private String informString1 = 
	  I18N.getMessage("htmleditor.save.image.applet.dialog.file.exist");
  /**
   * The leading space and tab indent the two option lines below the message about the existing
   * file.
   */
  private String informString2 = " \t" + 
	  I18N.getMessage("htmleditor.save.image.applet.dialog.newname");
  private String informString3 = " \t" + 
	  I18N.getMessage("htmleditor.save.image.applet.dialog.replace");

  private String oldFileName = null;
  private Label informMessage0 = null;
  private Label informMessage1 = null;
  private Label informMessage2 = null;
  private Label informMessage3 = null;

  Page       parentPage;
  Frame      parentFrame;

  public SaveImageAppletDialog(Frame frame, Page page, String fileBeingSaved) {
    super(frame, null, MODAL|BLOCKING);
    // The window stays marked busy through init(), which also calls show(), and is only cleared
    // afterwards.
    page.getDocumentWindow().setBusy();
    parentFrame = frame;
    parentPage = page;
    oldFileName = fileBeingSaved;
    init();
    page.getDocumentWindow().setNotBusy();
  }

  void init() {

    int gridy=1;

    Panel saveImageAppletDialogPanel = new Panel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints cons = new GridBagConstraints();

    setTitle(propName);
    saveImageAppletDialogPanel.setLayout(gridbag);
    cons.insets = new Insets(10,10,10,10);

    //------------------------------
    cons.fill = GridBagConstraints.BOTH;
    gridbag.setConstraints(saveImageAppletDialogPanel, cons);
    // The first label keeps the default gridy, since cons.gridy is first set just after it is
    // added; the following labels then go to rows 2, 3 and 4.
    informMessage0 = new Label(informString0 + oldFileName + "...");
    gridbag.setConstraints(informMessage0, cons);
    saveImageAppletDialogPanel.add(informMessage0);
    gridy++;
    cons.gridy = gridy;

    cons.fill = GridBagConstraints.BOTH;
    informMessage1 = new Label(informString1);
    gridbag.setConstraints(informMessage1, cons);
    saveImageAppletDialogPanel.add(informMessage1);
    gridy++;
    cons.gridy = gridy;

    cons.fill = GridBagConstraints.BOTH;
    informMessage2 = new Label(informString2);
    gridbag.setConstraints(informMessage2, cons);
    saveImageAppletDialogPanel.add(informMessage2);
    gridy++;
    cons.gridy = gridy;

    cons.fill = GridBagConstraints.BOTH;
    informMessage3 = new Label(informString3);
    gridbag.setConstraints(informMessage3, cons);
    saveImageAppletDialogPanel.add(informMessage3);

    add(saveImageAppletDialogPanel);
    //------------------------------

    gridy++;
    cons.gridy = gridy;
    cons.fill = GridBagConstraints.BOTH;
    Panel buttonPanel = createButtonPanel();
    add("South", buttonPanel);
  
    // resize to best fit
    pack();
    // pack() lays out the components first, so preferredSize() reflects the labels and buttons
    // that were added.
    resize(preferredSize());

    show();
  }

  // returns panel to display
  private Panel createButtonPanel() {
    Component button = null;
    Panel buttons = new Panel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints cons = new GridBagConstraints();
    // The wider horizontal insets of 20 keep the three buttons spaced apart in their single row.
    cons.insets = new Insets(10,20,10,20);
    buttons.setLayout(gridbag);

    // construct buttons
    button = new UserTextButton("jws.newname");
    gridbag.setConstraints(button, cons);
    buttons.add(button);

    button = new UserTextButton("jws.replace");
    gridbag.setConstraints(button, cons);
    buttons.add(button);

    button = new UserTextButton("jws.help");
    gridbag.setConstraints(button, cons);
    buttons.add(button);
    return buttons;
  }

  // records the pressed button's command and closes the dialog
  public boolean action(Event evt, Object obj) {
    // Returning false for actions that are not Strings leaves the event unhandled here in the AWT
    // 1.0 event model.
    if (obj instanceof String) {
		String cmd = (String)obj;
		status = new String(cmd);
		hide();
		return true;
    }
    return false;
  }

}
