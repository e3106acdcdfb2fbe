/*
 * Inserts typed characters at a cursor position as a page command. A non-empty selection is
 * deleted and canonified first, and the cursor is read again; an empty selection is only removed.
 * If the cursor sits in a Text tag, the characters go straight into it. Otherwise a new Text tag
 * is inserted, and when the cursor is on the page itself, HTML and BODY tags are created first if
 * missing. When the page has default character styles, they are then applied to the inserted range
 * and the cursor is moved to its end.
 */
package sun.jws.html;

import sun.jws.util.InvalidTreeException;

class CmdPageTextInsert extends CmdPageOp {

  private Selection selection;
  private CursorPos cursorPos;
  private TagPos tagPos;
  private char keys[];
  private TriStateCharacterStyles defaultStyles;

  public CmdPageTextInsert(Page p, CursorPos cPos, char[] text, boolean atomic) {
    super(p, atomic);
    useBusyCursor = false;
    selection = getSelection();
    cursorPos = (CursorPos) cPos.clone();
    tagPos = cursorPos.getTagPos();
    // keys holds a copy, so later changes to the caller's array do not alter what gets inserted.
    keys = new char[text.length];
    System.arraycopy(text, 0, keys, 0, text.length);
    defaultStyles = page.getDefaultCharacterStyles();
  }

  protected UndoState getUndoState() {
    // The text-specific undo state is used only when the edit stays inside one Text tag, with no
    // selection to delete and no styles to apply.
    if (((selection == null) || selection.isEmpty()) &&
        (tagPos.tag instanceof Text) &&
        (defaultStyles == null)) {
      return new UndoStateText(tagPos);
    } else {
      return super.getUndoState();
    }
  }

  protected void performCommand() {
    if (selection != null) {
      if (selection.isEmpty()) {
        // The selection is empty so remove it
        removeSelection();
      } else {
        CmdPageSelDelete delCmd = new CmdPageSelDelete(page, false);
        CanonifySpecifierSet delSet = delCmd.doIt();
        // Canonifies at once instead of merging into canonifySpecifierSet, so the cursor read
        // below comes from the tree after the deletion has settled.
        try {
          delSet.canonify();
        } catch (InvalidTreeException exception) {
          Debug.g.println("ERROR: invalidTreeException occurred in performCommand()");
          Debug.g.println("   CanonifySpecifierSet={" + delSet + "}");
          delSet.print(Debug.g);
          Debug.g.println(exception);
          if (Debug.g.on())
            exception.printStackTrace();
        }
        cursorPos = getCurrentCursorPos();
        tagPos = cursorPos.getTagPos();
      }
    }
    // newTagPos marks where the inserted characters begin; for in-place insertion that is the
    // original cursor offset.
    TagPos newTagPos = tagPos;
    if (tagPos.tag instanceof Text) {
      try {
        ((Text) tagPos.tag).textInsert(tagPos.offset, keys);
      } catch (DocumentException exception) {
        if (Debug.g.on()) {
          Debug.g.println("ERROR: DocumentException in CmdPageTextInsert. tagPos={" +
                          tagPos + "}, keys=<" + new String(keys) + ">" );
          exception.printStackTrace();
        }
      }
      // Inserting inside an existing Text tag adds no tags, so no canonify work is kept for this
      // case.
      clearCanonifySpecifiers();
    } else if (cursorPos.viewable == page) {
      //Inserting at cursor before all tags so must add body and then
      //add text.
      Tag tagParent;
      Tag curTag;
      CmdTagInsert cmd;

      tagParent = document;
      // This empty-bodied loop stops at the first child named HTML, ignoring case, or at null if
      // there is none.
      for (curTag = (Tag) document.child;
           (curTag != null) && (!curTag.name.equalsIgnoreCase("HTML"));
           curTag = (Tag) curTag.sibling);
      if (curTag == null) {
        Tag newTag = Tag.createTag("HTML");
        cmd = new CmdTagInsert(tagParent, 0, newTag, 2, false);
        canonifySpecifierSet.merge(cmd.doIt());
        curTag = newTag;
      }
      tagParent = curTag;
      for (curTag = (Tag) curTag.child;
           (curTag != null) && (!curTag.name.equalsIgnoreCase("BODY"));
           curTag = (Tag) curTag.sibling);
      if (curTag == null) {
        Tag newTag = Tag.createTag("BODY");
        cmd = new CmdTagInsert(tagParent, 0, newTag, 2, false);
        canonifySpecifierSet.merge(cmd.doIt());
        curTag = newTag;
      }
      Text newTag = new Text(keys);
      cmd = new CmdTagInsert(curTag, 0, newTag, 2, false);
      canonifySpecifierSet.merge(cmd.doIt());

      // The cursor ends after the new text; for example, three keys give offset 3.
      moveCursor(new TagPos(newTag, newTag.getLength()));
      newTagPos = new TagPos(newTag, 0);
    } else {
      Text newTag = new Text(keys);
      // An offset of zero or less passes 0 as the placement argument, and any positive offset
      // passes 1.
      CmdTagInsert cmd = new CmdTagInsert(tagPos.tag, 0, newTag,
              (tagPos.offset <= 0) ? 0 : 1, false);

      canonifySpecifierSet.merge(cmd.doIt());

      moveCursor(new TagPos(newTag, newTag.getLength()));
      newTagPos = new TagPos(newTag, 0);
    }
    if (defaultStyles != null) {
      // The range covers keys.length characters from newTagPos; for example, offset 4 with 3 keys
      // spans offsets 4 to 7.
      TagSet newText = new TagSet(new TagRange(newTagPos,
                                               new TagPos(newTagPos.tag, newTagPos.offset + keys.length)));

      Cmd cmd = new CmdTagSetCharacterStyles(newText, defaultStyles, false);

      canonifySpecifierSet.merge(cmd.doIt());

      newText = cmd.getAffectedTags();

      // Styling can change which tags hold the text, so the cursor follows the end of the tags the
      // command reports as affected.
      moveCursor(new TagPos(newText.getLastTagRange().getEndTagPos()));

      page.setDefaultCharacterStyles(defaultStyles);
    }
  }
}
