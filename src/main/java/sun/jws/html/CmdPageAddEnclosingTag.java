package sun.jws.html;

import java.awt.Component;
import java.awt.Frame;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WarningDialog;

/**
 *
 *  A command to add a tag of the specified type around the given 
 *  TagSet.
 */


class CmdPageAddEnclosingTag extends CmdPageOp {

  protected boolean showEditor;
  private CmdTagAddEnclosingTag ctaet;

  //
  // Given a TagSet, this Command encloses the taged portion of the
  // document in a pair of new tags of the enclosingTag's type.
  // Here the enclosingTag represents the tag which is to be added
  // around the tagSet.
  //

  protected CmdPageAddEnclosingTag(Page page,
				   TagSet tagSet,
				   Tag enclosingTag,
				   boolean doAtomic
				   ) {

    super(page, doAtomic);
    // -1 and false are passed through to CmdTagAddEnclosingTag unchanged; the inner command is
    // non-atomic, so this page command's own atomic handling governs.
    ctaet = new CmdTagAddEnclosingTag(tagSet, enclosingTag, -1, false);
    init(false);

  }

  protected CmdPageAddEnclosingTag(Page page,
				   TagSet tagSet,
				   Tag enclosingTag,
				   boolean showEditor,
				   boolean doAtomic
				   ) {

    super(page, doAtomic);
    ctaet = new CmdTagAddEnclosingTag(tagSet, enclosingTag, -1, false);
    init(showEditor);

  }

  private void init(boolean showEditor) {
    this.showEditor = showEditor;
  }

  public String toString() {
    return "CmdPageAddEnclosingTag[" + ctaet.enclosingTag.name + "]";
  }

  protected void performCommand() {
    ctaet.doIt();
    if (showEditor && (ctaet.lastTagAdded != null)) {
      TagView view;
      view = page.findViewForTag(ctaet.lastTagAdded);
      if (view != null)
	view.showEditor();
    } else {
      // Nothing was enclosed. The warning is shown only when a Frame is found among the window's
      // parents.
      if (ctaet.numTagsAdded < 1) {
	  Component frame = page.getDocumentWindow();
	  while (frame != null &&  ! (frame instanceof Frame))
	      frame = frame.getParent();
	  if (frame != null)
	      WarningDialog.show((Frame) frame,
		       I18N.fmtMsg("sun.jws.html." +
		       "CmdPageAddEnclosingTag.You__must__select__tex.fmt",
				   tagToNiceName(ctaet.enclosingTag)));
      }
    }
    
  }

  private String tagToNiceName(Tag tag) {
	String name = null;
	if (tag.name.equals("A"))
	    name = I18N.getMsg("sun.jws.html." +
			       "CmdPageAddEnclosingTag.a__hyperlink");
	else {
	    // The article "an" is chosen when the tag name starts with a vowel letter, for example "an
	    // EM tag". "A" itself is excluded by the branch above.
	    String firstChar = tag.name.length() > 0 ? tag.name.substring(0, 1) : "";
	    if (firstChar.equalsIgnoreCase("A") ||
		firstChar.equalsIgnoreCase("E") ||
		firstChar.equalsIgnoreCase("I") ||
		firstChar.equalsIgnoreCase("O") ||
		firstChar.equalsIgnoreCase("U"))
		name = I18N.fmtMsg("sun.jws.html." +
				   "CmdPageAddEnclosingTag.an__{0}__tag.fmt",
				   tag.name);
	    else
		name = I18N.fmtMsg("sun.jws.html." +
				   "CmdPageAddEnclosingTag.a__{0}__tag.fmt",
				   tag.name);
	}
	return name;
  }
}
