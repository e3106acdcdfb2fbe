package sun.jws.html;

/**
 * CmdPageOp is the base class for commands that operate on a Page.
 */
abstract class CmdPageOp extends Cmd
{
  protected Page     page;

  /**
   * When false, no busy cursor is shown during the atomic command.
   */
  protected boolean useBusyCursor = true;

  public CmdPageOp(Page p, boolean atomic)
  {
    super(p.getDocument(), atomic);
    page = p;
  }


//////////////////////////////////////////////////////////////////////
//
//    ATOMIC COMMAND METHODS
//
//////////////////////////////////////////////////////////////////////

  protected void beginAtomicCommand () {
    // setBusy runs before the atomic command starts, and setNotBusy runs in finishAtomicCommand,
    // so the two calls pair up.
    if (useBusyCursor) {
      page.getDocumentWindow().setBusy();
    }
    super.beginAtomicCommand();
  }

  protected CanonifySpecifierSet finishAtomicCommand () {
    if (useBusyCursor) {
      page.getDocumentWindow().setNotBusy();
    }

    return super.finishAtomicCommand();
  }

//////////////////////////////////////////////////////////////////////
//
//    INTERNAL METHODS
//
//////////////////////////////////////////////////////////////////////


  protected UndoState getUndoState()
  {
    return new UndoStateDefault(page, "");
  }

  // return a copy of the current selection state if a selection exists.
  //
  protected Selection getSelection()
  {
    Selection sel = null;
    
    if (page != null) {
      sel = page.getSelection();
      if (sel != null) {
        // Cloned so later selection changes on the page don't alter the copy a command holds.
        sel = (Selection)sel.clone();
      }
    }
    
    return sel;
  }

  // returns a handle to the current CursorPos of the page.
  //
  protected CursorPos getCurrentCursorPos()
  {
    return page.getCursorPos();
  }

  // returns a handle to the current TagPos of the page.
  //
  protected TagPos getCurrentCursorTagPos()
  {
    return page.getCursorTagPos();
  }

  // return the CursorPos for a tagPos in the current page.
  //
  protected CursorPos getCursorPos(TagPos tagPos)
  {
    return page.getCursorPos(tagPos);
  }

  // move the cursor to specified cursorPos.
  //
  protected void moveCursor(CursorPos cursorPos)
  {
    page.moveCursor(cursorPos);
  }

  // move the cursor to specified tagPos.
  //
  protected void moveCursor(TagPos tagPos)
  {
    page.moveCursor(tagPos);
  }

  /**
   * Clears the page's selection without deleting any content.
   */
  protected void removeSelection()
  {  
    page.removeSelection();
  }

  /**
   * An offset at or past the tag's length inserts after the tag, otherwise before it. E.g. for a
   * length-5 tag, offset 5 gives 1 (after) and offset 2 gives 0 (before). Inserting after an empty
   * text tag replaces that tag instead.
   */
  protected void insertTag(Tag newTag, TagPos tagPos) {
    CmdTagOp cmd;
    boolean tagIsEmpty = false;
    // 1: insert after the tag, 0: insert before it
    int position = (tagPos.offset >= (tagPos.tag).getLength()) ?
                    1 : 0;

    // Check whether the tag is an empty text tag
    if (tagPos.tag.name.equals("text")) {
      if (!((Text)tagPos.tag).hasChars())
        tagIsEmpty = true;
    }

    // If we're inserting after an empty tag, then replace the empty tag with that new tag,
    // otherwise insert the new tag at the position.

    if ((position == 1) && tagIsEmpty) {
      cmd = new CmdTagReplace(tagPos.tag, newTag, false);
    } else {
      cmd = new CmdTagInsert(tagPos.tag, tagPos.offset+1, newTag, position, false);
    }

    // Merged so specifiers already gathered by the command are kept.
    canonifySpecifierSet.merge(cmd.doIt());

    // If we're inserting at the end of a non-empty tag, move the cursor to the end of the
    // new tag.
    if ((position == 1) && !tagIsEmpty) {
      // Only after a non-empty tag does the cursor move to the end of the new tag. On replace or
      // insert-before, it is left alone.
      moveCursor(new TagPos(newTag, newTag.getLength()));
    }
  }

}
