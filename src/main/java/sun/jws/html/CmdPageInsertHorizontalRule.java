package sun.jws.html;

import sun.jws.util.InvalidTreeException;

/**
 * CmdPageInsertHorizontalRule implements the command to insert a new horizontal rule tag in the HTML frame
 */
class CmdPageInsertHorizontalRule extends CmdPageOp
{

  /**
   * Field initializers run after the super constructor has set page, so this snapshots the
   * selection at construction time.
   */
  private Selection selection = getSelection();

  private CursorPos cursorPos;
  private TagPos    tagPos;
  private Document  doc;

  public CmdPageInsertHorizontalRule(Page p, CursorPos cPos, boolean atomic)
  {
    super(p, atomic);
    // Cloned so cursor moves made before the command runs don't shift its insertion point.
    cursorPos = (CursorPos)cPos.clone();
    tagPos  = cursorPos.getTagPos();
    doc     = page.getDocument();
  }


  protected void performCommand()
  {
    if (selection != null) {
      if (selection.isEmpty()) {
        // An empty selection is only cleared, and the cursor position stays valid.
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
      // Can't insert the rule without a position
      return;
    }

    // Get the TagView the cursor is in
    TagView tagView = cursorPos.viewable.getTagView();
    if (tagView == null) {
      return;
    }

    // The page itself is not a valid parent for the rule.
    if (cursorPos.viewable == page) {
      // Don't insert directly on the page
      return;
    }

    // Create the new horizontal rule tag and add it into the TagTree
    Tag newTag = Tag.createTag("HR");
    insertTag(newTag, tagPos);
  }
}
