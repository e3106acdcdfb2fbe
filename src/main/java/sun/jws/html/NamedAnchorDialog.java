package sun.jws.html;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.MessageDialog;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.base.Session;
import sun.jws.util.TagProperties;

/**
 * Editor for the NAME attribute of A tags: one shared modal dialog inserts, edits or deletes a
 * named anchor at the cursor or in the selection.
 */
public class NamedAnchorDialog extends UserDialog {

/**
 * The single dialog instance
 */
    protected static NamedAnchorDialog namedAnchorDialog = null;
    /**
     * Attributes built for the pending OK; replaced on every show, so it only holds state for the
     * current dialog session.
     */
    private static TagProperties newAttributes;

/**
 * Constants/defaults
 */
    private static boolean NADmodal = true;
    private static String NADtitle = "htmleditor.nad";
    private static String errTitle = I18N.getMessage("htmleditor.nad.err.title");

    /**
     * Passed to every Cmd this dialog issues.
     */
    private static boolean atomic = true;	//default all modal dialog cmds to atomic

/**
 * Misc member vars
 */
    final private static int INSERT_MODE = 0;
    final private static int EDIT_MODE   = 1;
    final private static int DELETE_MODE = 2;
    private TextField tfName;
    private String nameStr= null;

    private UserLabel uLabel;

    private UserTextButton okUTButton;
    private UserTextButton cancelUTButton;
    private UserTextButton helpUTButton;

    private Panel basicPanel;
    private Panel buttonPanel;

    private Tag existingTag;
    private Tag newTag;
    private int actionMode;

    private static Frame parentFrame;

    private Page page;
    private TagPos tagPos;
    private Selection selection;

    public NamedAnchorDialog(Frame f, String name, int mode) {
	super(f, name, mode);
	// Set before initDialog(), which lays out through the static reference rather than this.
	namedAnchorDialog = this;
	initDialog();
    }

    /************* INSTANTIATION/INITIALIZATION METHODS ***************/

    private void initDialog() {

	okUTButton     = new UserTextButton("jws.ok");
	cancelUTButton = new UserTextButton("jws.cancel");
	helpUTButton   = new UserTextButton("jws.help");

	basicPanel  = composeBasicPanel();
	buttonPanel = composeButtonPanel();

	GridBagConstraints gbc = new GridBagConstraints();
	GridBagLayout gbl = new GridBagLayout();
	namedAnchorDialog.setLayout(gbl);
	gbc.insets = new Insets(5, 5, 5, 5);

	gbc.gridy = 0;
	gbc.gridx = 0;
	gbl.setConstraints(basicPanel,gbc);
	namedAnchorDialog.add(basicPanel);

	gbc.gridy++;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbl.setConstraints(buttonPanel, gbc);
	namedAnchorDialog.add(buttonPanel);

	// pack() runs after the resize, so the packed size is the one that sticks.
	namedAnchorDialog.resize(namedAnchorDialog.preferredSize());
	namedAnchorDialog.pack();
    }

    private void initData(Page p) {

	CursorPos myCursorPos = StyleTracker.getCursorPos();
        tagPos = (myCursorPos != null) ? myCursorPos.getTagPos() : null;

        // The document root counts as no tag, so insert and edit report an error instead of acting
        // on it.
        if (tagPos != null && tagPos.tag != null && tagPos.tag.name.equals("document")) tagPos = null;

 	page = StyleTracker.getPage();
        selection = StyleTracker.getSelection();
        parentFrame = page.getFrame();

        // Keeps the last typed name between showings; only a first showing starts empty.
        if (nameStr == null) nameStr = "";
    }

/*
 * Establishes the instance of NamedAnchorDialog class.
 * Only one dialog is built and then reused.
 */
    public static NamedAnchorDialog instantiateEditor(Page page) {

	// The busy state is cleared by the show or delete path that follows, whether or not it validates.
	page.getDocumentWindow().setBusy();

  	// Built once; later calls reuse the dialog and its first parent frame.
  	if (namedAnchorDialog == null) {
  	    parentFrame = page.getFrame();
 	    namedAnchorDialog = new NamedAnchorDialog(parentFrame, NADtitle, 
					   NADmodal ? 1 : 0);
	}

 	return namedAnchorDialog;
    }


/*
 * Shows the dialog for a particular action (insert, edit)
 * or deletes the selected named anchor.
 */

    public void showForInsert(Page p) {

	initData(p);	//gather miscvars
	actionMode = INSERT_MODE;	//set mode
	newAttributes = new TagProperties();	//create the return attributes

        if (validateInsertIsOK()) {
	    tfName.setText(nameStr);

	    // The tag is created only after validation, so a rejected insert leaves newTag from the
	    // previous showing.
	    newTag = Tag.createTag("A");
	    showEditor();
	} else {
	    page.getDocumentWindow().setNotBusy();
	}
    }

    public void showForEdit(Page p) {

	initData(p);	//gather miscvars
	actionMode = EDIT_MODE;	//set mode

	existingTag = getATagForEdit();	//finds the anchor tag to edit

	if (existingTag != null) {

	    if (existingTag.attributes == null) {
		newAttributes = new TagProperties();

	    } else {

		// A copy of the tag's property table, so the tag changes only through the edit command.
		newAttributes = (TagProperties)existingTag.attributes.clone();
		if (newAttributes.containsKey("NAME")) {
		    nameStr = newAttributes.get("NAME").toString().trim();
		}
	    }

	    tfName.setText(nameStr);
	    showEditor();
	} else {
	    page.getDocumentWindow().setNotBusy();
	}
    }

    public void deleteNamedAnchor(Page p) {

	initData(p);	//gather miscvars
	actionMode = DELETE_MODE;	//set mode

	existingTag = getATagForDelete();

	if (existingTag != null) {
	    commitDelete(existingTag);
	}
	page.getDocumentWindow().setNotBusy();
    }


/*
 * Called by internal routines to show the editor
 */

    private void showEditor() {

	// Keeps the attributes the show method prepared, so OK carries them along with NAME.
	if (newAttributes == null) newAttributes = new TagProperties();	//create the return attributes
	page.getDocumentWindow().setNotBusy();
	namedAnchorDialog.show();
    }


/*
 * Called on NamedAnchor Insert
 *
 * Selection MUST be collapsed(ie: just a cursor); or FAIL
 * Tag to insert before CANNOT be contained by a TAG_A(ie: no nesting); or FAIL
 *
 */

    private boolean validateInsertIsOK() {

	// Insert needs a bare cursor: any non-empty selection fails.
	if ((selection != null) && !(selection.isEmpty())) {
	    showFailDialog("htmleditor.nad.err.isSel");
	    return false;

	} else if (tagPos==null || tagPos.tag == null) {
	    showFailDialog("htmleditor.nad.err.notag");
	    return false;

	} else if (isInsideATag(tagPos.tag)) {
	    showFailDialog("htmleditor.nad.err.nest");
	    return false;
	}

	return true;
    }


/*
 * Walks up the parents to see whether t is or lies inside an A tag.
 */

    private boolean isInsideATag(Tag t) {

	while ((t != null) && !t.name.equals("A"))
	    t = (Tag)t.getParent();

	if ((t != null) && t.name.equals("A")) return true;
	else return false;
    }


/*
 * Called from showForEdit()
 *
 * Selection CAN be collapsed to a tag
 * If Not collapsed, must contain 1 and only 1 tag; or FAIL
 */

    private Tag getATagForEdit() {

	Tag aTag = null;

	if ((selection != null) && !(selection.isEmpty())) {
	    // With a selection, the edit target must be the only A tag in it.
	    aTag = tagFromSelection(selection, "htmleditor.nad.err.notag2");
	    
	} else if ((tagPos==null || tagPos.tag == null) || 
		   !tagPos.tag.name.equals("A")) {
	    
	    // Without a selection the cursor must sit directly on an A tag; a parent A does not count
	    // here.
	    showFailDialog("htmleditor.nad.err.notag2");
	    
	} else if (!isTagNamedAnchor(tagPos.tag)) {	
	    showFailDialog("htmleditor.nad.err.notag2");
	    
	} else {
	    aTag = tagPos.tag;
	}	    

	return aTag;
    }


/*
 * Called from deleteNamedAnchor()
 *
 * Selection MUST contain 1 and only 1 tag; or FAIL
 */

    private Tag getATagForDelete() {

	Tag aTag = null;

	if ((selection != null) && !(selection.isEmpty())) {
	    aTag = tagFromSelection(selection, "htmleditor.nad.err.notag3");
	} else {
	    showFailDialog("htmleditor.nad.err.nosel");
	}	    

	return aTag;
    }

/* 
 * Iterates through the selection to find a tag 'A'. Returns it if found
 * If not found, or a second 'A' tag is found, fails
 */
    private Tag tagFromSelection(Selection sel, String errMsg) {
    	
	Tag aTag = null;
	SelectionTraversal selTrav = sel.getTraversalObject();
	selTrav.getFirst();
	boolean found = false;

	// Stops at the second A found; zero A tags shows errMsg, and two show the duplicate message
	// and return null.
	while (selTrav.tag != null) {

	    if (selTrav.tag.name.equals("A")) {

		if (found) {
		    showFailDialog("htmleditor.nad.err.dblsel");
		    aTag = null;
		    break;
		    
		} else {
		    aTag = selTrav.tag;
		    found = true;
		}
	    } //else keep going; ie: some other tag is in this selection

	    selTrav.getNext();
	}
	
	// Skipped after a duplicate, so only one error dialog appears.
	if (aTag == null && !found) {	    
	    showFailDialog(errMsg);
	}	    
	
	return aTag;
    }

    /**
     * True only when NAME exists and is non-blank after trimming.
     */
    private boolean isTagNamedAnchor(Tag t) {

	boolean isAnchor = false;
	String s;

	if (t.attributes != null) {

	    if (t.attributes.containsKey("NAME")) {
		s = t.attributes.get("NAME").toString().trim();

		if (s.length() > 0) {
		    isAnchor = true;
		}
	    }
	}

	return isAnchor;
    }

/*
 * For use with Anchor Editing
 */

    private Tag ATagFromTag(Tag t) {

	while ((t != null) && !t.name.equals("A"))
	    t = (Tag)t.getParent();

	return t;
    }

    /**************** BEGIN COMPOSE METHODS ******************/

    private Panel composeBasicPanel() {
	Panel p = new Panel();

	GridBagLayout gbl = new GridBagLayout();
	p.setLayout(gbl);
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(5, 5, 5, 5);

	gbc.gridy = 0;
	gbc.gridx = 0;
	uLabel = new UserLabel("htmleditor.nad.name");
	gbl.setConstraints(uLabel, gbc);
	p.add(uLabel);

	gbc.gridx++;
	tfName = new TextField(30);
	gbl.setConstraints(tfName, gbc);
 	p.add(tfName);

	return p;
    }

    private Panel composeButtonPanel() {

	// Borders the button row, drawn in the page's default text colour.
	Panel p = new BorderedPanel("", 
				    23,
				    TagView.colorFromStr(I18N.getMessage("html.default.textcolor")));

	GridBagConstraints gbc = new GridBagConstraints();
	GridBagLayout gbl = new GridBagLayout();
	p.setLayout(gbl);
	gbc.insets = new Insets(10, 5, 5, 5);

	gbc.gridy = 0;
	gbc.gridx = 0;
	gbl.setConstraints(okUTButton, gbc);
	p.add(okUTButton,gbc);

	gbc.gridx++;
	gbl.setConstraints(cancelUTButton, gbc);
	p.add(cancelUTButton, gbc);

	gbc.gridx++;
	gbl.setConstraints(helpUTButton, gbc);
	p.add(helpUTButton, gbc);

	return p;
    }

    /**************** ACTION METHODS ******************/

    public boolean action (Event ev, Object arg) {

 	if (ev.target instanceof Button) {
	    String label = (String)arg;

	    if (ev.target == cancelUTButton) {
		bringdown();

		return true;
 	    } else if (ev.target == okUTButton) {
		namedAnchorDialog.okPressed();

		return true;
	    } else if (ev.target == helpUTButton) { 
	        return help();
	    } 
	}

	return false;
    }

/*
 * This method uses the "newAttributes" TagProperties structure
 * which was initialized in show___() method.
 */
    private void okPressed() {

 	// Validates the name before committing; commitInsert and commitEdit validate it again, so each
 	// needs a non-blank name.
 	if (setAttributes(newAttributes)) {

	    switch (actionMode) {
 		case INSERT_MODE:
		    commitInsert();	//puts newAttributes in
		    break;
	 	case EDIT_MODE:
		    commitEdit();		//sets the new attributes on the existing tag
		    break;
	    }
	}
	// Closes even when validation failed, after the error dialog.
	bringdown();
    }

    protected void cancel() {
 	bringdown();
    }

    protected void bringdown() {
	hide();
    }

   private boolean help() {
       
       String name = "htmleditor.namedAnchors";
       String url = I18N.getNonLocalizedString(name + ".help.url");
       
       Frame helpFrame = Session.getHelpBrowser();
       // Succeeds only with a help browser and a non-empty help URL; otherwise the event stays
       // unhandled.
       if (helpFrame != null && url != null && url.length() > 0) {
	   helpFrame.postEvent(new Event(helpFrame,
					 Event.ACTION_EVENT,
					 "help " + url));
	   return true;
       } else { 
	   return false; 
       }
   }
    

/*
 * Sets the edited attributes on the existing tag.
 */
    private void commitEdit() {

	if (setAttributes(newAttributes)) {

	    Cmd selOp = new CmdPageSetTagAttributes(page, existingTag, newAttributes, atomic);
	    selOp.doIt();
	}
    }


/*
 * Performs the insert of a newly created Tag at the current position
 * which was initialized in show___() method.
 */

    private void commitInsert() {

	if (setAttributes(newAttributes)) {
	    newTag.setAttrs(newAttributes);

	    // Position 0 when the cursor is inside the tag's text, 1 when at or past its end.
	    int position = (tagPos.offset < tagPos.tag.getLength()) ? 0 : 1;

	    Cmd selOp = new CmdPageTagInsert(page, tagPos.tag, tagPos.offset+1, 
					     newTag, position, atomic);
	    selOp.doIt();
	}
    }

/*
 * Deletes aTag
 */
    private void commitDelete(Tag aTag) {
	Cmd selOp = null;
	Tag child = (Tag)aTag.getFirstChild();

	// The selection is dropped first so cursor moves below step through plain positions.
	page.removeSelection();

	CursorPos myCursorPos = null;
 
	// Moves the cursor left until it reaches aTag, then deletes it; running off the start ends the
	// loop with nothing removed.
	do {
  	    if (tagPos.tag == aTag) {
		// An empty anchor is deleted whole; one with children keeps its content and only the A
		// wrapper goes.
		if (child == null) {
		    selOp = new CmdPageDeleteTag(page, aTag, atomic);
		} else {
		    page.cursorRight(0);
		    selOp = new CmdPageRemoveEnclosingTag(page, aTag.name, atomic);
		}

		selOp.doIt();		
		break;
	    }

	    page.cursorLeft(0);
	    myCursorPos = StyleTracker.getCursorPos();
	    tagPos = (myCursorPos != null) ? myCursorPos.getTagPos() : null;

        } while (tagPos!=null);
    }

    private boolean setAttributes(TagProperties attributes){
	boolean attributesAreOK = true;
	nameStr = tfName.getText().trim();

	// Trimmed empty or all-space input counts as no name.
	if ((nameStr != null) && (nameStr.length() > 0)) {

 	    if (!isUniqueNameStr()) {
		attributesAreOK = false;
		showFailDialog("htmleditor.le.err.dupname");

	    } else {
 		attributes.put("NAME", nameStr);
	    }
	} else {

	    attributesAreOK = false;
	    showFailDialog("htmleditor.le.err.noname");
 	}

  	return attributesAreOK;
    }

    private boolean isUniqueNameStr ( ) {
	return true;
    }

    private void showFailDialog(String msg) {

	String txt = I18N.getMessage(msg+".text");
	new MessageDialog(parentFrame, errTitle, txt, 1);
    }

    public boolean handleEvent(Event evt) {

	if (evt.id == Event.KEY_PRESS) {

	    // Enter acts as OK from anywhere in the dialog.
	    if (evt.key == '\n') {
		namedAnchorDialog.okPressed();
 		return true;

	    } else {
		return super.handleEvent(evt);
	    }

	} else {
	    return super.handleEvent(evt);
	}
    }
}
