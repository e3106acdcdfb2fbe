package sun.jws.html;

import sun.jws.util.InvalidTreeException;

/**
 * CmdPageInsertTable implements the command to insert a new table tag in the HTML frame
 */
class CmdPageInsertTable extends CmdPageOp
{

  private Selection selection = getSelection();

  private CursorPos cursorPos;
  private TagPos    tagPos;
  private Document  doc;
  private Tag       tableTag;

  public CmdPageInsertTable(Page p, Tag tag, CursorPos cPos, boolean atomic)
  {
    super(p, atomic);
    // Cloned so the table goes where the cursor was when the command was built.
    cursorPos = (CursorPos)cPos.clone();
    tagPos  = cursorPos.getTagPos();
    doc     = page.getDocument();
    tableTag = tag;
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
        // The deletion moves the cursor, so the insertion point is taken afresh.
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
      // Can't insert the table without a position
      return;
    }

    // Get the TagView the cursor is in
    TagView tagView = cursorPos.viewable.getTagView();
    if (tagView == null) {
      return;
    }

    // A table is never inserted with the page itself as parent.
    if (cursorPos.viewable == page) {
      // Don't insert tables directly on the page
      return;
    }

    // The caller supplies the full table tag, and it is inserted as given.
    insertTag(tableTag, tagPos);

  }
}
