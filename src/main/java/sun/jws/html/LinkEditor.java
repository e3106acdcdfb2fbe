/*
 * Provides one shared dialog for creating, editing and deleting A (link) tags on an HTML page.
 * instantiateEditor creates a static instance on first use and returns it after that; callers then
 * use showEditorForCreate, showEditorForEdit or deleteLink, which take the cursor, page and
 * selection from StyleTracker and pick the A tag to work on. showEditor rebuilds the layout and a
 * working attribute set. OK, from the button or the Enter key, copies the HREF and TARGET fields
 * into that set and applies it through a page command: a new create-mode tag is wrapped around the
 * selection, while an existing tag has its attributes replaced. The instance, attributes, expanded
 * mode and parent frame are static and shared across uses.
 */
package sun.jws.html;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.MessageDialog;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserURLDialog;
import sun.jws.awt.UserURLDialogCallback;
import sun.jws.base.Session;
import sun.jws.util.TagProperties;

/**
 * A popup window that allows the user to create and modify hypertext links
 * in an HTML file.
 */

public class LinkEditor extends UserDialog implements UserURLDialogCallback {
  /**
   * The shared instance; action, handleEvent and showEditor call okPressed and do their layout on
   * it rather than on this.
   */
  protected static LinkEditor linkEditor = null;
  /**
   * Working attribute set, replaced by each showEditor and filled by setAttributes just before a
   * commit.
   */
  private static TagProperties attributes;
  /**
   * Flipped by the more button; when true composeBasicPanel also adds the target-window row.
   */
  private static boolean LEmore = false;  // whether we are in expanded mode or not
  /**
   * Chooses the mode passed to UserDialog (1 when true, 0 when false); when false, closing the URL
   * chooser brings this dialog back to the front.
   */
  private static boolean LEmodal = true; // are we modal (this is appropriate)
  private static boolean relativeURL = false; // should we save out a relative URL
  private static String LEtitle = "htmleditor.le.prop";
  private static String errTitle = I18N.getMessage("htmleditor.le.link.title");
  /**
   * Placeholders; init replaces both with localized labels before the more button is built.
   */
  private static String moreLabel = "More Options>>";
  private static String lessLabel = "Fewer Options>>";
  /**
   * Passed to each page command this class builds.
   */
  private static boolean atomic = true;
  private TextField tfHref;
  private TextField tfTarget;
  private UserLabel uLabel;
  private Button anonymousButton;
  private UserTextButton browseUTButton;
  private UserTextButton okUTButton;
  private UserTextButton cancelUTButton;
  private UserTextButton helpUTButton;
  private Button moreButton;
  private Panel basicPanel, expandedPanel, separatorPanel, buttonPanel;
  private Checkbox absoluteURLMode;
  private Checkbox relativeURLMode;
  private Tag myTag;
  /**
   * Chooses commitCreate or commitEdit in okPressed, and whether showEditor starts from an empty
   * attribute set.
   */
  private boolean isCreateMode;
  private static Frame parentFrame;
  private Selection selection;
  private Page page;
  /**
   * Saved by initData so that commitDelete can put the cursor back after removing a link.
   */
  private CursorPos origCursorPos;
  private TagPos tagPos;
  private Tag cursorTag;
  private UserURLDialog userURLDialog;

  public LinkEditor(Frame f, String name, int mode) {
    super(f, name, mode);
    init();
  }

  /**
   * Marks the document window busy; showEditor, showFailDialog or deleteLink clear that flag
   * later. The frame of the first page seen becomes the parent of the single instance.
   */
  public static LinkEditor instantiateEditor(Page page) {
    page.getDocumentWindow().setBusy();
    if (linkEditor == null) {
      parentFrame = page.getFrame();
      linkEditor = new LinkEditor(parentFrame, LEtitle, (LEmodal?
						       1:
						       0));
    }

    return linkEditor;
  }

  /**
   * Takes cursor, page and selection from StyleTracker. A cursor sitting directly in the document
   * root tag counts as having no cursor tag.
   */
  private void initData(Page p) {
    origCursorPos = StyleTracker.getCursorPos();
    tagPos = (origCursorPos != null) ? origCursorPos.getTagPos() : null;
    if (tagPos != null && tagPos.tag.name.equals("document")) tagPos = null;
    // cursorTag is only assigned here, and is null when there is no cursor tag.
    cursorTag = (tagPos != null) ? tagPos.tag : null;

    page = StyleTracker.getPage();
    selection = StyleTracker.getSelection();
    parentFrame = page.getFrame();
  }

  /**
   * Does not call initData, so origCursorPos and cursorTag keep the values from any earlier edit
   * or delete; a failed check shows a message and leaves the editor hidden.
   */
  public void showEditorForCreate(Tag tag) {
    isCreateMode = true;

    page = StyleTracker.getPage();
    parentFrame = page.getFrame();
    selection = StyleTracker.getSelection();

    if (validateCreateIsOK(selection)) {
      tfTarget.setText("");
      myTag = tag;
      showEditor();
    }
  }

  /**
   * Needs a non-empty selection with no A tag inside it and no A tag above its first tag. Each
   * failure shows its own message and returns false.
   */
  private boolean validateCreateIsOK(Selection sel) {
    if ( sel == null || sel.isEmpty() ) {
      showFailDialog("htmleditor.le.err.selrqd");
      return false;
    }

    SelectionTraversal selTrav = sel.getTraversalObject();

    // make sure there are no A tags within this selection
    for (selTrav.getFirst(); selTrav.tag != null; selTrav.getNext()) {
      if (selTrav.tag.name.equals("A")) {
        showFailDialog("htmleditor.le.err.overlap");
        return false;
      }
    }

    // now make sure that no A tags surround this tag
    selTrav.getFirst();
    // Starts at the first traversed tag and climbs through getParent to the root.
    for (Tag parentTag = selTrav.tag; parentTag !=null;
         parentTag = (Tag) parentTag.getParent()) {
      if (parentTag.name.equals("A")) {
        showFailDialog("htmleditor.le.err.nest");
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the nearest A at or above t, or null; for text inside a B inside an A, it returns that
   * A.
   */
  private Tag ATagFromTag(Tag t) {
    while(t != null && ! t.name.equals("A")) t = (Tag) t.getParent();
    return t;
  }

  /**
   * If getATag finds no single link it has already shown a message, and the editor is not shown.
   */
  public void showEditorForEdit(Page p) {
    initData(p);
    String hrefStr = null;
    String targetStr = null;
    isCreateMode = false;
    myTag = getATag(cursorTag);
    if (myTag != null) {
      if (myTag.attributes != null) {
        if (myTag.attributes.containsKey("HREF")) {
          hrefStr = myTag.attributes.get("HREF").toString();
        }
        if (myTag.attributes.containsKey("TARGET")) {
          targetStr = myTag.attributes.get("TARGET").toString();
        }
      }
      tfHref.setText(hrefStr);
      tfTarget.setText(targetStr);
      showEditor();
    }
  }

  /**
   * Clears the busy flag itself, because no editor is shown on this path.
   */
  public void deleteLink(Page p) {
    initData(p);
    myTag = getATag(cursorTag);
    if (myTag != null) commitDelete(myTag);
    page.getDocumentWindow().setNotBusy();
  }

  /**
   * With no selection, uses the A tag that encloses the cursor; otherwise tagFromSelection must
   * settle on exactly one A.
   */
  private Tag getATag(Tag t) {
    Tag aTag = null;

    if ((selection == null) || selection.isEmpty()) {
      // no selection: use the A tag enclosing the cursor, if any
      aTag = ATagFromTag(t);
      if (aTag == null) showFailDialog("htmleditor.le.err.nolink");
    } else {
      aTag = tagFromSelection(selection, "htmleditor.le.err.nolink",
                              "htmleditor.le.err.dblsel");
    }
    return aTag;
  }
  
  /**
   * An A tag with no children is deleted outright. Otherwise the cursor is put at the start of its
   * first child and the enclosing tag with the A's name is removed, so the children stay in place.
   * The cursor then returns to where it was before the edit.
   */
  private void commitDelete(Tag aTag) {
    Cmd selOp = null;
    Tag child = (Tag) aTag.getFirstChild();

    page.removeSelection();

    if (child == null) {
      selOp = new CmdPageDeleteTag(page, aTag, atomic);
    }
    else {
      TagPos tp = new TagPos(child, 0);

      page.moveCursor(tp);
      selOp = new CmdPageRemoveEnclosingTag(page, aTag.name, atomic); 
    }
    selOp.doIt();

    page.moveCursor(origCursorPos);  
  }

  /**
   * Outcomes: one A inside the selection, with no other A above the first tag, gives that A; two A
   * tags inside gives tooManyTagsMsg and null; one inside plus a different A above the first tag
   * also gives tooManyTagsMsg and null; none inside but one above gives that outer A; none at all
   * gives noTagMsg and null.
   */
  private Tag tagFromSelection(Selection sel, String noTagMsg,
                               String tooManyTagsMsg) {
    Tag aTag = null;
    Tag AFromStartTag = null;
    SelectionTraversal selTrav = sel.getTraversalObject();
    boolean found = false;
    
    selTrav.getFirst();
    // Includes the first tag itself when it is an A, so a selection that starts on the link
    // matches aTag and is not counted as a conflict.
    AFromStartTag = ATagFromTag(selTrav.tag);
    
    // A wrinkle: it is possible that the found A tag that we are looking for is
    // the parent of a selection
    for (; selTrav.tag != null; selTrav.getNext()) {
      if (selTrav.tag.name.equals("A")) { // it is a link
        // A second A ends the scan; found stays true, so none of the checks below replaces the
        // null result.
        if (found) {  // if this is the second
          showFailDialog(tooManyTagsMsg);
          aTag = null;
          break;
        }
        found = true;
        aTag = selTrav.tag;
      }
    }

    if ((aTag == null) && !found && (AFromStartTag == null)) {
      showFailDialog(noTagMsg);
    }
    if ((aTag != null) && (AFromStartTag != null) && (AFromStartTag != aTag)) {
      aTag = null;
      showFailDialog(tooManyTagsMsg);
    }
    if ((aTag == null) && !found && (AFromStartTag != null)) {
      aTag = AFromStartTag;
    }

    return aTag;
  }

  /**
   * Runs from the constructor, before any showEditor; the fields and buttons built here are reused
   * by every later layout.
   */
  private void init() {
    moreLabel = I18N.getMessage("htmleditor.le.more.button.text");
    lessLabel = I18N.getMessage("htmleditor.le.less.button.text");
    moreButton = new Button(moreLabel);

    browseUTButton = new UserTextButton("jws.browse");
    okUTButton     = new UserTextButton("jws.ok");
    cancelUTButton = new UserTextButton("jws.cancel");
    helpUTButton   = new UserTextButton("jws.help");

    tfHref = new TextField(30);
    tfTarget = new TextField("",30);
    basicPanel    = composeBasicPanel();
    buttonPanel   = composeButtonPanel();
  }

  /**
   * The basic panel is rebuilt on each call so that it matches LEmore, while the button panel is
   * reused. Hiding and removeAll come first so that the dialog holds only the new panels.
   */
  private void showEditor() {
    // Fresh attribute set for a new link; an edit starts from a copy of the link's own, so its
    // other attributes are kept and values from an earlier edit are not carried over.
    attributes = (isCreateMode || myTag.attributes == null) ? new TagProperties()
      : (TagProperties) myTag.attributes.clone();

    linkEditor.hide();
    linkEditor.removeAll();
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout gbl = new GridBagLayout();
    linkEditor.setLayout(gbl);
    gbc.insets = new Insets(5,5,5,5);
    gbc.gridy = 0;
    gbc.gridx = 0;
    basicPanel = composeBasicPanel();
    gbl.setConstraints(basicPanel, gbc);
    linkEditor.add(basicPanel);
    gbc.gridy++;
    gbc.fill = gbc.HORIZONTAL;
    gbl.setConstraints(buttonPanel, gbc);
    linkEditor.add(buttonPanel);

    linkEditor.resize(linkEditor.preferredSize());
    linkEditor.pack();
    page.getDocumentWindow().setNotBusy();
    linkEditor.show();
  }

  private void modifyMoreButton() {
    if (!LEmore) {
      moreButton.setLabel(moreLabel);
    } else {
      moreButton.setLabel(lessLabel);
    }
  }

  /**
   * Row 1 holds the href label, the field over columns 1 to 3 and browse at column 4; row 2 holds
   * the more button; row 3 is the optional target row.
   */
  private Panel composeBasicPanel() {
    Panel p = new Panel();
    GridBagLayout gbl = new GridBagLayout();
    p.setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(5,5,5,5);
    gbc.anchor = gbc.WEST;

    gbc.gridy = 0;
    gbc.gridx = 0;
    gbc.anchor = gbc.EAST;
    uLabel = new UserLabel("htmleditor.le.hyperlink");
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbl.setConstraints(uLabel, gbc);

    gbc.gridy++;
    gbc.gridx = 0;
    uLabel = new UserLabel("htmleditor.le.hyperlinkref");
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbl.setConstraints(uLabel, gbc);
    p.add(uLabel);
    // Advancing by the previous width puts the field at column 1 and, after the next step, browse
    // at 4 (1 + 3).
    gbc.gridx += gbc.gridwidth;
    gbc.gridwidth = 3;
    gbc.gridheight = 1;
    gbc.anchor = gbc.WEST;
    gbl.setConstraints(tfHref, gbc);
    p.add(tfHref);
    gbc.gridx += gbc.gridwidth;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = gbc.WEST;
    gbl.setConstraints(browseUTButton, gbc);
    p.add(browseUTButton);


    
    gbc.gridy++;
    gbc.gridx = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = gbc.EAST;
    gbl.setConstraints(moreButton, gbc);
    p.add(moreButton);

    if (LEmore) {  // add some more fields
      addExpansionElements(p, gbc, gbl);
    }

    return p;
  }

  /**
   * Continues with the caller's constraints, so the target row lands one row below the more
   * button, with its field over columns 1 to 3.
   */
  private void addExpansionElements(Panel p, GridBagConstraints gbc,
				    GridBagLayout gbl) {
    gbc.gridy++;
    gbc.gridx = 0;
    uLabel = new UserLabel("htmleditor.le.targetwin");
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = gbc.EAST;

    gbl.setConstraints(uLabel, gbc);
    p.add(uLabel);
    gbc.gridx += gbc.gridwidth;
    gbc.gridwidth = 3;
    gbc.gridheight = 1;
    gbc.anchor = gbc.WEST;
    gbl.setConstraints(tfTarget, gbc);
    p.add(tfTarget);
  }

  /**
   * OK, Cancel and Help go side by side in columns 0, 1 and 2 of a bordered panel.
   */
  private Panel composeButtonPanel() {
    Panel p = new BorderedPanel("", 23,
				TagView.colorFromStr(I18N.getMessage("html.default.textcolor")));
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout gbl = new GridBagLayout();
    p.setLayout(gbl);
    gbc.insets = new Insets(10,5,5,5);
    gbc.gridy = 0;
    gbc.gridx = 0;
    gbl.setConstraints(okUTButton, gbc);
    p.add(okUTButton, gbc);
    gbc.gridx++;
    gbl.setConstraints(cancelUTButton, gbc);
    p.add(cancelUTButton, gbc);
    gbc.gridx++;
    gbl.setConstraints(helpUTButton, gbc);
    p.add(helpUTButton, gbc);
    return p;
  }

  /**
   * Called when the URL chooser closes; a null URL leaves the href field as it was.
   */
  public void userURLDialogDismissed(URL url) {
    if (url != null) {
      tfHref.setText(url.toString());
    }
    if (!LEmodal) {
      toFront();
      requestFocus();
    }
  }

  /**
   * Buttons are matched by identity. Events whose target is not a button return false, so default
   * handling goes on.
   */
  public boolean action(Event ev, Object arg) {
    if (ev.target instanceof Button) {
      String label = (String) arg;
      if (ev.target == cancelUTButton) {
	bringdown();
	return true;
      } else if (ev.target == browseUTButton) {
	// pop up a local file/url get dialog
	userURLDialog = page.showChooser(userURLDialog, this);
	return true;
      } else if (ev.target == moreButton) {
	// showEditor also resets attributes from myTag, but the text fields keep whatever was typed.
	if (LEmore) {
	  LEmore = false;
	  modifyMoreButton();
	  showEditor();
	  return true;
	} else {
	  LEmore = true;
	  modifyMoreButton();
	  showEditor();
	  return true;
	}
      } else if (ev.target == okUTButton) {
        linkEditor.okPressed();
	return true;
      } else if (ev.target == helpUTButton) {
	return help();
      }
    }
    return false;
  }

  private void bringdown() {
    hide();
  }

  private boolean help() {
    return Session.showHelp("htmleditor.linkeditor.help.url");
  }

  private void commitEdit() {
    Cmd selOp = new CmdPageSetTagAttributes(page, myTag, attributes,
                                            atomic);
    selOp.doIt();
  }

  private void commitCreate() {
    boolean isOK = true;
    myTag.setAttrs(attributes);
    
    Cmd selOp = new CmdPageAddEnclosingTag(page, selection, myTag, false,
                                           atomic);
    selOp.doIt();
  }

  /**
   * HREF is trimmed and required: blank input shows an error and returns false, though TARGET is
   * still handled. A blank target removes TARGET, so an edit can clear an existing one; for
   * example " page.html " is stored as "page.html".
   */
  private boolean setAttributes(Tag t, TagProperties attributes) {
    boolean attributesAreOK = true;
    String hrefStr = tfHref.getText().trim();
    String tmp = tfTarget.getText();
    String targetStr = null;

    if (tmp != null) targetStr = tmp.trim();
    if (hrefStr.length() > 0) {
      attributes.put("HREF", hrefStr);
    } else {
      attributesAreOK = false;
      showFailDialog("htmleditor.le.err.nohref");
    }

    if ((targetStr != null) && (targetStr.length() > 0)) {
      attributes.put("TARGET", targetStr);
    } else {
      attributes.remove("TARGET");
    }
    return attributesAreOK;
  }

  /**
   * When validation fails the dialog stays open so the user can correct the href.
   */
  private void okPressed() {
    if (setAttributes(myTag, attributes)) {
      if (isCreateMode) {
	commitCreate();
	bringdown();
      }
      else {
	commitEdit();
	bringdown();
      }
    }
  }

  protected void cancel() {
    bringdown();
  }

  /**
   * Enter triggers OK; all other keys and events go to the superclass.
   */
  public boolean handleEvent(Event evt) {
    if (evt.id == Event.KEY_PRESS) {

      switch (evt.key) {
      case Event.ENTER: // a CR - so we fire the OK button
        linkEditor.okPressed();
        return true;
      default:
        return super.handleEvent(evt);
      }
    }
    return super.handleEvent(evt);
  }

  private String selectionToDisplayString(Selection sel) {
    return "Non-text object.";
  }

  private String hypertextToDisplayString(Tag t) {
    return "some text";
  }

  /**
   * Looks up the message key with ".text" added, so "htmleditor.le.err.nolink" becomes
   * "htmleditor.le.err.nolink.text". Also clears the busy flag, because this ends the operation.
   */
  private void showFailDialog(String msg) {
    String txt = I18N.getMessage(msg + ".text");
    MessageDialog md = new MessageDialog (parentFrame, errTitle,
					  txt, 1);
    page.getDocumentWindow().setNotBusy();
  }
}
