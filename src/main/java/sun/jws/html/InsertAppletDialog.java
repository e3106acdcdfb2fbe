/*
 * Shows a dialog that collects an applet's class file, directory, height and width, then inserts a
 * tag carrying them as CODE, CODEBASE, HEIGHT and WIDTH attributes into the current page. Callers
 * get the shared instance from instantiateEditor and then call showEditorForInsert, which
 * pre-fills the fields from the session's most recent applet and lays out and shows the dialog.
 * The Browse button opens a URL chooser, and userURLDialogDismissed splits the chosen URL into
 * directory and file fields. OK validates the fields into the static attributes table, copies them
 * onto the tag and runs a page insert command.
 */
package sun.jws.html;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.File;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserURLDialog;
import sun.jws.awt.UserURLDialogCallback;
import sun.jws.base.AppletInfo;
import sun.jws.base.Session;
import sun.jws.util.Platform;
import sun.jws.util.StringUtils;
import sun.jws.util.TagProperties;

/*****************************************************************************

	Class InsertAppletDialog

 *****************************************************************************/
public class InsertAppletDialog extends UserDialog implements UserURLDialogCallback
{
    /**
     * Shared instance created lazily by instantiateEditor; showEditor lays out and shows this
     * instance rather than this, so it must be set before showEditorForInsert runs.
     */
    protected static InsertAppletDialog insertAppletDialog = null;

    /**
     * Replaced with an empty table on each showing, filled by setAttributes on OK and handed to
     * the tag by commitInsert.
     */
    private static TagProperties     attributes = null;
    private static String            AEtitle = "htmleditor.iad";
    private Label                    appletFileLabel;
    private TextField                appletFileText;
    private Label                    appletDirLabel;
    private TextField                appletDirText;
    private UserTextButton           browseUTButton;
    private Label                    heightLabel;
    private TextField                heightText;
    private Label                    widthLabel;
    private TextField                widthText;
    private Panel                    basicPanel;

    private UserTextButton           okUTButton;
    private UserTextButton           cancelUTButton;
    private UserTextButton           helpUTButton;
    private BorderedPanel            buttonPanel;

    private Tag                      myTag;
    private Frame                    parentFrame;
    private Selection                selection;
    private Page                     page;
    private UserURLDialog            userURLDialog;
    private boolean                  IADmodal = true;


    public InsertAppletDialog(Frame f, String name, int mode)
    {
        super(f, name, mode);
	if ((mode & 1) != 0) IADmodal = true;
        init();
    }
	

    /**
     * Creates the shared dialog on first use, otherwise
     * simply references the existing one.
     */
    public static InsertAppletDialog instantiateEditor(Page page)
    {
	// Marks the document window busy; the flag is cleared only in showEditor, so each call here
	// should be followed by showEditorForInsert.
	page.getDocumentWindow().setBusy();
        if (insertAppletDialog == null) {
            insertAppletDialog = new InsertAppletDialog(page.getFrame(), AEtitle, 0);
        }
        return insertAppletDialog;
    }

    public void showEditorForInsert(Tag tag)
    {
        // Page, frame and selection come from StyleTracker, not from the page passed to
        // instantiateEditor, and parentFrame later parents the error dialogs.
        page = StyleTracker.getPage();
        parentFrame = page.getFrame();
        selection = StyleTracker.getSelection();

	// With no recent applet the fields keep whatever text they held from the previous use of the
	// shared dialog.
	AppletInfo appletInfo = Session.getAppletList().getRecentApplet();
	if (appletInfo != null) {
	    appletFileText.setText(StringUtils.stripQuotes(
		appletInfo.getValue("code")));
	    String base = StringUtils.stripQuotes(
		appletInfo.getValue("CODEBASE"));
	    String dir = StringUtils.stripQuotes(appletInfo.getValue(
		"deploydir"));
	    // Directory takes precedence: deploydir plus CODEBASE when both exist, otherwise whichever
	    // one is non-null; with neither, the directory field is left as it was.
	    if (dir != null) dir = Platform.addSeparator(dir);
	    if (dir != null && base != null) {
	        appletDirText.setText(dir + base);
	    } else if (dir != null) {
	        appletDirText.setText(dir);
	    } else if (base != null) {
	        appletDirText.setText(base);
	    }
	    heightText.setText(StringUtils.stripQuotes(appletInfo.getValue("HEIGHT")));
	    widthText.setText(StringUtils.stripQuotes(appletInfo.getValue("WIDTH")));
	}
	// Kept until OK so commitInsert knows which tag receives the attributes.
	myTag = tag;
        showEditor();
    }

    /**
    * Accepts every insertion.
    */
    private boolean validateInsertIsOK(Selection sel)
    {
        return true;
    }


    /**
     * Both panels are added here without constraints; showEditor removes and re-adds them under a
     * GridBagLayout.
     */
    private void init()
    {
        browseUTButton = new UserTextButton("jws.browse");
        basicPanel = composeBasicPanel();

        okUTButton = new UserTextButton("jws.ok");
        cancelUTButton = new UserTextButton("jws.cancel");
        helpUTButton = new UserTextButton("jws.help");
        buttonPanel = composeButtonPanel();

        add(basicPanel);
        add(buttonPanel);
    }



    private void showEditor()
    {
        // A fresh table keeps attributes from an earlier insert from leaking into this one.
        attributes = new TagProperties();  // force's the deletion of any prior attributes

        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = gbc.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;

        // Get rid of components already laid out
        insertAppletDialog.hide();
        insertAppletDialog.remove(basicPanel);
        insertAppletDialog.remove(buttonPanel);


        // add basic panel
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbl.setConstraints(basicPanel, gbc);
        insertAppletDialog.add(basicPanel);

        // add button panel
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbl.setConstraints(buttonPanel, gbc);
        insertAppletDialog.add(buttonPanel);


        // The busy flag is cleared before show, because show may not return until the dialog
        // closes.
        insertAppletDialog.pack();
	page.getDocumentWindow().setNotBusy();
        insertAppletDialog.show();
    }


    private Panel composeBasicPanel()
    {
        Panel p = new Panel();
        GridBagLayout gbl = new GridBagLayout();
        p.setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();

        //--- Applet File ---
        gbc.gridy = 0;
        gbc.gridx = 0;
        appletFileLabel = new UserLabel("htmleditor.iad.appletfile", Label.RIGHT);

        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbl.setConstraints(appletFileLabel, gbc);
        p.add(appletFileLabel);

        appletFileText = new TextField("", 30);
        // Column arithmetic: label at 0 with width 1 puts the text field at 0+1=1, and its width 3
        // puts the Browse button at 1+3=4; only this first row has a button.
        gbc.gridx += gbc.gridwidth;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbl.setConstraints(appletFileText, gbc);
        p.add(appletFileText);

        gbc.gridx += gbc.gridwidth;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbl.setConstraints(browseUTButton, gbc);
        p.add(browseUTButton);

        //--- Applet Directory ---
        gbc.gridy++;
        gbc.gridx = 0;
        appletDirLabel = new UserLabel("htmleditor.iad.appletdir", Label.RIGHT);

        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbl.setConstraints(appletDirLabel, gbc);
        p.add(appletDirLabel);

        appletDirText = new TextField("", 30);
        gbc.gridx += gbc.gridwidth;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbl.setConstraints(appletDirText, gbc);
        p.add(appletDirText);

        //--- Height ---
        gbc.gridy++;
        gbc.gridx = 0;
        heightLabel = new UserLabel("htmleditor.iad.applet.height", Label.RIGHT);

        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbl.setConstraints(heightLabel, gbc);
        p.add(heightLabel);

        // Height and width start blank, unlike the file and directory fields, which start as empty
        // strings.
        heightText = new TextField(30);
        gbc.gridx += gbc.gridwidth;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbl.setConstraints(heightText, gbc);
        p.add(heightText);

        //--- Width ---
        gbc.gridy++;
        gbc.gridx = 0;
        widthLabel = new UserLabel("htmleditor.iad.applet.width", Label.RIGHT);

        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbl.setConstraints(widthLabel, gbc);
        p.add(widthLabel);

        widthText = new TextField(30);
        gbc.gridx += gbc.gridwidth;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbl.setConstraints(widthText, gbc);
        p.add(widthText);

        return(p);
    }

    private BorderedPanel composeButtonPanel()
    {
        BorderedPanel p = new BorderedPanel("",23,TagView.colorFromStr(I18N.getMessage("html.default.textcolor")));
        p.add(okUTButton);
        p.add(cancelUTButton);
        p.add(helpUTButton);
        return(p);
    }


    /* UserURLDialogCallback method */
    public void userURLDialogDismissed(URL url)
    {
	// A null URL means the chooser closed without a choice, and the fields stay unchanged.
	if (url != null) {
	    String newUrlName = url.toString();

	    // Strip off protocol, if any
	    String trimmedUrl = newUrlName.trim();
	    int colonIndex = trimmedUrl.indexOf(":");
	    if (colonIndex != -1) {
		// Everything up to the first colon is dropped, so "file:/u/classes/pkg/A.class" becomes
		// "/u/classes/pkg/A.class".
		newUrlName = trimmedUrl.substring(colonIndex+1);
	    }
	    if (newUrlName != null) {

		// Look for "classes" in filename as a keyword and if it is found, split urlName there
		String classStr = new String("classes");
		// The first occurrence anywhere in the path counts, including inside a longer name.
		int index = newUrlName.indexOf(classStr);

		if (index != -1) {
		    int eoClasses = index + classStr.length();
		    // For "/u/classes/pkg/A.class", index 3 gives end 10, so the directory is "/u/classes"
		    // and the file "pkg/A.class"; the +1 skips the separator after "classes".
		    appletDirText.setText(newUrlName.substring(0,eoClasses));
		    appletFileText.setText(newUrlName.substring(eoClasses + 1));

		} else if ((index = newUrlName.lastIndexOf('/')) != -1) {
		    // Without "classes", the split is at the last slash: "/a/b/X.class" gives "/a/b" and
		    // "X.class".
		    appletDirText.setText(newUrlName.substring(0,index));
		    appletFileText.setText(newUrlName.substring(index + 1));

		} else {
		    // A name with no slash is a bare file, and the directory is cleared.
		    appletFileText.setText(newUrlName);
		    appletDirText.setText("");
		}
	    }
	}
	if (!IADmodal) { // if the dialog doesn't stay modal, bring it to the front!
	    toFront();
	    requestFocus();
	}
    }

    /**
     * Called when the user presses a button in the dialog.
     */
    public boolean action(Event ev, Object arg)
    {
        if (ev.target instanceof Button) {
            String label = (String) arg;

	    if (ev.target == cancelUTButton) {
		bringdown();
		return true;
            } else if (ev.target == browseUTButton) {
		// The previous chooser is passed back and the returned one kept, so repeated Browse
		// presses can reuse it; this dialog receives the dismissal callback.
		userURLDialog = page.showChooser(userURLDialog,this);
		return true;
	    } else if (ev.target == okUTButton) {
		// Have to formulate CODEBASE, CODE, and HEIGHT/WIDTH attributes
		if (setAttributes(myTag, attributes)) {
		    commitInsert();
		    bringdown();
		}
		return true;
	    } else if (ev.target == helpUTButton) {
		// Returns false when no help page could be requested, leaving the event unhandled.
		return help();
	    }
    	}
        return false;
    }


    private void bringdown()
    {
	hide();
    }

    private boolean help()
    {
	String name = "htmleditor.appleteditor";
	// The non-localized lookup builds the key "htmleditor.appleteditor.help.url".
	String url = I18N.getNonLocalizedString(name + ".help.url");
	Frame helpFrame = Session.getHelpBrowser();
	if (helpFrame != null && url != null && url.length() > 0) {
	    // Help is requested by posting an action event whose argument is "help " followed by the
	    // URL to the help browser frame.
	    helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT, "help " + url));
	    return true;
	}
	return false;
    }


    /**
     * Put the collected attributes into myTag and insert it
     * into the page.
     */
    private void commitInsert()
    {
        boolean isOK = true;

            // Attributes must be on the tag before the insert command is built and run.
            myTag.setAttrs(attributes);
            Cmd insertOp = new CmdPageTagInsert(page, myTag, 1, true);
            if (insertOp != null) { insertOp.doIt();  }
    }

	/**
	 * setAttributes() - this controls the interface - it actually gets the string and puts it in
	 * to the table for retrieval at a later date.
	 */
	private boolean setAttributes(Tag t, TagProperties attributes)
	{
		// Returns false after showing an error on the first failed check, in order: class name,
		// then directory, then height and width.
		boolean attributesAreOK = true;
		String txt;

		// Get classname
		String classString = appletFileText.getText();
		classString = classString.trim();
		// The class name is trimmed before the emptiness check, so a field of only spaces counts
		// as empty.
		if ((classString == null) || (classString.equals(""))) {
		    txt = I18N.getMessage("htmleditor.iad.nocode.text");
		    ErrorDialog.show(parentFrame,txt);
		    return(false);
		} else {

		    // Get codebase
		    String codebaseString = appletDirText.getText();
		    codebaseString = codebaseString.trim();
		    // A directory is required; an all-blank field is rejected like an empty one.
		    if (codebaseString.equals("")) {
			txt = I18N.getMessage("htmleditor.iad.urlerror.text");
			ErrorDialog.show(parentFrame,txt);
			return(false);
		    }

		    // Get height and width
		    String heightString = heightText.getText();
		    String widthString = widthText.getText();
		    // Height and width are not trimmed or parsed, so a single space or non-numeric text
		    // passes and is stored as typed.
		    if ((heightString.equals("")) || (widthString.equals(""))) {
			txt = I18N.getMessage("htmleditor.iad.nowidth.text");
			ErrorDialog.show(parentFrame,txt);
			return(false);
		    }

		    // Set attributes
		    attributes.put("CODE", classString);
		    attributes.put("HEIGHT", heightString);
		    attributes.put("WIDTH", widthString);
		    if ((codebaseString == null) || (codebaseString.equals(""))) {
		    } else {
			attributes.put("CODEBASE", codebaseString);
		    }
		}
		return(attributesAreOK);
	}

	protected void cancel()
        {
		// Closing only hides the dialog, keeping the shared instance and its field contents for
		// the next insert.
		bringdown();
	}

	private void showFailValidateDialog(String msg)
	{
		// The message key is formed by appending ".text" to the given name.
		String txt = I18N.getMessage(msg + ".text");
		ErrorDialog.show(parentFrame,txt);
	}
}
