package sun.jws.html;

import sun.jws.util.InvalidTreeException;

/**
 * CmdPageInsertLineBreak implements the command to insert a new line break tag in the HTML frame
 */
class CmdPageInsertLineBreak extends CmdPageOp
{

  /**
   * Copy of the selection taken when the command is built.
   */
  private Selection selection = getSelection();

  private CursorPos cursorPos;
  private TagPos    tagPos;
  private Document  doc;

  public CmdPageInsertLineBreak(Page p, CursorPos cPos, boolean atomic)
  {
    super(p, atomic);
    cursorPos = (CursorPos)cPos.clone();
    tagPos  = cursorPos.getTagPos();
    doc     = page.getDocument();
  }


  protected void performCommand()
  {
    int offset = 0;
    
    if (selection != null) {
      if (selection.isEmpty()) {
        removeSelection();

      } else {
        // delete the selected range.
        CmdPageSelDelete delCmd = new CmdPageSelDelete(page, false);
        CanonifySpecifierSet delSet = delCmd.doIt();

        // refresh the cursorPos & tagPos.
        cursorPos = (CursorPos)page.getCursorPos().clone();
        tagPos = cursorPos.getTagPos();

        try {
          delSet.canonify();
        } catch (InvalidTreeException exception) {
          Debug.g.println("ERROR: invalidTreeException occurred in performCommand()");
          Debug.g.println("   CanonifySpecifierSet={" + delSet + "}");
          delSet.print(Debug.g);
          Debug.g.println(exception);
          if (Debug.g.on()) {
            exception.printStackTrace();
          }
        }
      }
    }
    
    if (cursorPos == null  ||  tagPos == null  ||  tagPos.tag == null) {
      // Can't insert the line break without a position
      return;
    }

    // Get the TagView the cursor is in
    TagView tagView = cursorPos.viewable.getTagView();
    if (tagView == null) {
      return;
    }

    if (cursorPos.viewable == page) {
      // Don't insert directly on the page
      return;
    }

    // Create the new line break tag and add it into the TagTree
    Tag newTag = Tag.createTag("BR");
    // insertTag may move the cursor, but it is repositioned below anyway.
    insertTag(newTag, tagPos);
    // Make sure a text tag follows the line break so the cursor can be placed there
    Tag nextTag = (Tag)newTag.getRightSibling();
    if ( nextTag == null){
         insertEmptyTextTag(newTag);
         nextTag = (Tag) newTag.getRightSibling();
    }
    else {
        if ( !nextTag.name.equals("text")) {
           insertEmptyTextTag(newTag);
           nextTag = (Tag) newTag.getRightSibling();
        }
    }
    // Move the cursor to the start of the following text tag.
    TagPos nextLine = new TagPos(nextTag,0);
    // The cursor goes to offset 0 of the text after the break, which is the start of the new line.
    moveCursor(nextLine);
  }

  /**
   * Assigns, rather than merges, the insert's specifier set to canonifySpecifierSet, and
   * canonifies it at once. This way the following sibling is in place before it is read.
   */
  private void insertEmptyTextTag(Tag BRTag){
	// Insert an empty text tag after the line break.
	Text textTag = new Text ("");
	// Position 1 places the text tag directly after the BR.
	CmdTagInsert cmd = new CmdTagInsert (BRTag, 0, textTag, 1, false);
	canonifySpecifierSet = cmd.doIt();
	try {
  	  canonifySpecifierSet.canonify();
	} catch (InvalidTreeException exception) {
  	  Debug.g.println("ERROR: invalidTreeException occurred in performCommand()");
  	  Debug.g.println("   CanonifySpecifierSet={" + canonifySpecifierSet + "}");
  	  canonifySpecifierSet.print(Debug.g);
  	  Debug.g.println(exception);
  	  if (Debug.g.on()) {
    	    exception.printStackTrace();
  	  }
	}
  }

}
