package sun.jws.html;

import sun.jws.util.InvalidTreeException;

/**
 * CmdPageInsertImage implements the command to insert a new image tag in the HTML frame
 */
class CmdPageInsertImage extends CmdPageOp
{

  /**
   * Snapshot of the selection taken at construction, after super has set page.
   */
  private Selection selection = getSelection();

  private CursorPos cursorPos;
  private TagPos    tagPos;
  private Document  doc;
  private Tag       imgTag;

  public CmdPageInsertImage(Page p, Tag tag, CursorPos cPos, boolean atomic)
  {
    super(p, atomic);
    // A clone, so later cursor moves don't change where the image goes.
    cursorPos = (CursorPos)cPos.clone();
    tagPos  = cursorPos.getTagPos();
    doc     = page.getDocument();
    // The image tag is built by the caller and inserted as given.
    imgTag  = tag;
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
      // Can't insert the image without a position
      return;
    }

    // Get the TagView the cursor is in
    TagView tagView = cursorPos.viewable.getTagView();
    if (tagView == null) {
      return;
    }

    // Nothing is inserted when the cursor sits on the page itself.
    if (cursorPos.viewable == page) {
      // Don't insert images directly on the page
      return;
    }

    insertTag(imgTag, tagPos);

  }
}
