package sun.jws.html;

import sun.jws.util.InvalidTreeException;

/**
 * CmdPageNewLine implements the command to insert a new line at the cursor position
 */
class CmdPageNewLine extends CmdPageOp
{
  private Selection selection = getSelection();

  private CursorPos cursorPos;
  private TagPos    tagPos;
  private Document  doc;

  public CmdPageNewLine(Page p, CursorPos cPos, boolean atomic)
  {
    super(p, atomic);
    cursorPos = (CursorPos)cPos.clone();
    tagPos  = cursorPos.getTagPos();
    doc     = page.getDocument();
  }


  /**
   * Deletes or clears any selection, then has the cursor's TagView split the line at tagPos.
   */
  protected void performCommand()
  {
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
      // Can't split the tag without a position to split at
      return;
    }

    // Get the TagView the cursor is in
    TagView tagView = cursorPos.viewable.getTagView();
    if (tagView == null) {
      return;
    }

    if (cursorPos.viewable == page) {
      // No new line directly under the page
      return;
    }

    // insertNewLine adds its specifiers to canonifySpecifierSet. On null, the cursor stays where
    // it is.
    TagPos newTagPos = tagView.insertNewLine(tagPos, canonifySpecifierSet);
    if (newTagPos != null) {
      // Move the cursor to the new tag's location
      moveCursor(newTagPos);
    }
  }

}
