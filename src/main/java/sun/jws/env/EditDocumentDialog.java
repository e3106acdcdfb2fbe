/*
 * Modal dialog that has the user save a document under a local, writable name before it is edited.
 * The caller sets the URL and position with setURL and the text with setDialogMessage, then shows
 * the dialog. Save hides the dialog, runs a file dialog, checks the chosen file and writes the
 * parent DocumentWindow's document to it. The saved file then opens in a new editor window or in
 * the parent window. When cloneFrame is false, the parent shows newURL while the file is chosen
 * and returns to its earlier document if the choice is cancelled.
 */
package sun.jws.env;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ExplorableDialogFilter;
import sun.jws.awt.GeneralDialog;
import sun.jws.awt.MessageDialog;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserFileDialog;
import sun.jws.awt.UserTextButton;
import sun.jws.base.Globals;
import sun.jws.html.DocumentWindow;
import sun.jws.util.LocalName;

/**
 * User Dialog for Edit Document facility
 */
public class EditDocumentDialog extends UserDialog {

    /**
     * IDs accepted by setDialogMessage; any other value leaves the current text unchanged.
     */
    protected static final byte DEFAULT_MESSAGE = 0;
    protected static final byte REMOTE_MESSAGE = 1;

    private String fileName = null;
    private Label dialogMessage = null;
    private Checkbox saveImagesApplets = null;
    UserFileDialog saveFileDialog = null;
    /**
     * True opens the saved file in a new EditorFrame; false reloads it in the parent window. Only
     * the four-argument constructor sets it to false.
     */
    boolean cloneFrame = true;

    private String dialogTitle = I18N.getMessage("htmleditor.editdocument.title.text");
    private String dialogDefaultText = I18N.getMessage("htmleditor.editdocument.default.text");
    private String dialogRemoteText = I18N.getMessage("htmleditor.editdocument.remote.text");
    private String dialogText = dialogDefaultText;
    private String saveImageText = I18N.getMessage("htmleditor.editdocument.save.image.applet.text");

    private URL url;                    // fallback if the saved file name gives no valid URL
    /**
     * Document the parent window showed before Save, used to put it back if the file choice is
     * cancelled.
     */
    private URL saveURL = null;  
    /**
     * Pushed into the parent window on Save when cloneFrame is false, so it must not be null in
     * that case.
     */
    private URL newURL = null;
    /**
     * Vertical position where the new editor window opens the saved file.
     */
    private int y;
    private DocumentWindow parentDocWin;
    private Frame parentFrame;

    public EditDocumentDialog(Frame frame, DocumentWindow docwin) {
        super(frame, (String)null, MODAL|BLOCKING);
        // A wait cursor is shown while init builds and packs the dialog.
        frame.setCursor(Frame.WAIT_CURSOR);
        init(); 
        parentFrame = frame;
        parentDocWin = docwin; 
        frame.setCursor(Frame.DEFAULT_CURSOR);
    }

    public EditDocumentDialog(Frame frame, DocumentWindow docwin, boolean clone, URL origURL) {
        this(frame, docwin);
	newURL = origURL;
	cloneFrame = clone;
    }

    public void setURL(URL newURL, int documentY) {
        url = newURL;
        y = documentY;
    }

    public void setDialogMessage(byte messageID) {
        // Clears fileName, so getFileName gives null until a save succeeds.
        fileName = null;
        if (messageID == DEFAULT_MESSAGE) {
            dialogText = dialogDefaultText;
        } else if (messageID == REMOTE_MESSAGE) {
            dialogText = dialogRemoteText;
        }
        // Relies on init having created the label, which the constructor does before returning.
        dialogMessage.setText(dialogText);
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Lays out the message label above the images-and-applets checkbox in the center, with the
     * button row in the south, then packs.
     */
    void init() {

        fileName = null;
        Panel editDocumentDialogPanel;
        GridBagLayout gridbag;
        GridBagConstraints cons;
        int gridy = 1;

        editDocumentDialogPanel = new Panel();
        gridbag = new GridBagLayout();
        cons = new GridBagConstraints();

        setTitle(dialogTitle);

        editDocumentDialogPanel.setLayout(gridbag);
        cons.insets = new Insets(10,10,10,10); // top l b r
        cons.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(editDocumentDialogPanel, cons);

        dialogMessage = new Label(dialogText);
        gridbag.setConstraints(dialogMessage, cons);
        editDocumentDialogPanel.add(dialogMessage);

        gridy++;
        cons.gridy = gridy;
        cons.fill = GridBagConstraints.BOTH;
        saveImagesApplets = new Checkbox(saveImageText);
        gridbag.setConstraints(saveImagesApplets, cons);
        editDocumentDialogPanel.add(saveImagesApplets);

        add("Center", editDocumentDialogPanel);

        // Button panel
        Panel buttonPanel = createButtonPanel();
        add("South", buttonPanel);

        pack();
    }

    private Panel createButtonPanel()  {
        Component button = null;
        Panel buttons = new Panel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        cons.insets = new Insets(10,20,10,20); // top l, b, r

        buttons.setLayout(gridbag);

        // The button keys end in "save", "cancel" and "help", which is what action matches on.
        button = new UserTextButton("jws.save");
        gridbag.setConstraints(button, cons);
        buttons.add(button);

        button = new UserTextButton("jws.cancel");
        gridbag.setConstraints(button, cons);
        buttons.add(button);

        button = new UserTextButton("jws.help");
        gridbag.setConstraints(button, cons);
        buttons.add(button);

        return buttons;
    }

    /**
     * Picks a branch from the end of the pressed button's argument string. Save returns true only
     * when the file is written and opened; every early stop returns false.
     */
    public boolean action(Event evt, Object obj) {
        if (evt.target instanceof Button) {
            String name = (String) evt.arg;
            if (name.endsWith("save")) {
		hide();
		// In non-clone mode the parent's current URL is saved first, then the parent shows newURL
		// while the file is chosen.
		if (!cloneFrame) {
		    saveURL = parentDocWin.getDocument().getURL(false);
		    parentDocWin.push(this.newURL.toExternalForm(),0, "_top");
		}
                if (saveFileDialog == null)
		    saveFileDialog = new UserFileDialog(parentFrame, "jws.savedialog", FileDialog.SAVE);
                saveFileDialog.setDirectory(Globals.getUserHome());
                String exts = I18N.getMessage("jws.ExplorableDialog.choice.html.text");
                saveFileDialog.setFilter( new ExplorableDialogFilter(exts));
                saveFileDialog.show();
                String file = saveFileDialog.getFile(); 
                String currentDirectory = saveFileDialog.getDirectory();
                                
		// No file chosen: in non-clone mode the parent goes back to saveURL, or to an empty HTML
		// page when there was none.
		if (file == null) {
                    if (!cloneFrame) {
                        if (saveURL == null) {
                            parentDocWin.loadFromHtmlString("<HTML><BODY></BODY></HTML>");
                        }
                        else parentDocWin.push(saveURL.toExternalForm(),0, "_top");
                    }
		    return false;
                }

                // The full path is the directory, passed through LocalName.replace, with the file
                // name appended directly.
                if (currentDirectory != null)
                    fileName = new String(LocalName.replace(currentDirectory) + file);
                else
                    fileName = new String(file);

                File localfile = new File(fileName);
                // Three cases: an existing writable file asks before overwriting; an existing
                // read-only file shows a message and stops; a missing file is created empty to
                // check that it can be written.
                if (localfile.exists() && localfile.canWrite()) { // exists, can write
                    GeneralDialog overWriteDialog = new GeneralDialog(parentFrame, fileName + " ", "htmleditor.overwrite.file", "jws.yes", "jws.no");
                    // No or cancel stops here with the dialog already hidden.
                    if (overWriteDialog.status.equals("jws.no") || overWriteDialog.status.equals("jws.cancel")) {
                        return false;
                    }
                } else if (localfile.exists() && !localfile.canWrite()) { // exists, cannot write                   
                    Dialog msgDialog = null;
                    msgDialog = new MessageDialog(parentFrame, "Read Only File", fileName + " " + I18N.getMessage("htmleditor.readonly.message"), true);
                    msgDialog.dispose();
                    return false;
                } else { // doesn't exist
                    try {
                        // Creating the file is the writability test; if it fails, a message is
                        // shown and the save stops.
                        FileOutputStream fileWrite = new FileOutputStream(fileName);
                    } catch (IOException e) {
                        Dialog msgDialog = null;
                        msgDialog = new MessageDialog(parentFrame, "File Not Saved", fileName + " " + I18N.getMessage("htmleditor.nowrite.message"), true);
                        msgDialog.dispose();
                        return false;
		    }
	        }
 	    
		if (file != null) {
                    // Writes the parent's document to fileName, passing the checkbox state on to
                    // writeDocument.
                    parentDocWin.writeDocument(fileName, saveImagesApplets.getState());
                }                
                
                URL newURL = null;
                try {
		    if (fileName != null) {
			// A path such as /home/u/a.html becomes file:/home/u/a.html; if that does not parse,
			// the URL from setURL is used instead.
			newURL = new URL(null, "file:"+fileName);
		    }
                } catch (MalformedURLException e) {
		    newURL = url;
                } 

                parentFrame.setCursor(Frame.WAIT_CURSOR);
		// A new editor opens at the saved position y, while the parent window reloads at position
		// 0.
		if (cloneFrame) {		    
		    DocumentControllerImpl dc = new DocumentControllerImpl();
		    dc.frame = new EditorFrame (dc, null);
		    if (newURL != null) 
			((HTMLFrame)dc.frame).push(newURL, y, "_top");
		    dc.show();
		} else {
		    if (newURL != null) 
			parentDocWin.push(newURL.toExternalForm(),0, "_top");
		}
		parentFrame.setCursor(Frame.DEFAULT_CURSOR);
                hide();
                return true;
            }
            // Cancel only hides the dialog; Help just consumes the event.
            if (name.endsWith("cancel")) {
                hide();
                return true; 
            }
            if (name.endsWith("help")) {
                return true;
            }
        }
        return false;
    }
                    
      
    public void show() {
        // Cleared on every showing so that getFileName never returns a name from an earlier save.
        fileName = null;
        super.show();
    }

    public void hide() {
        super.hide();
    }

}
