package sun.jws.html;

/**
 * Deletes one character or structure at the cursor, either before it (backspace) or after it
 * (forward delete), or deletes the current selection if it is not empty.
 */
class CmdPageTextDelete extends CmdPageOp {

    private Selection selection = getSelection();
    private CursorPos cursorPos;
    private TagPos tagPos;
    private boolean backspace;
    private TagPos newCursorTagPos;

    public CmdPageTextDelete(Page p, CursorPos cPos, boolean back,
                             boolean atomic) {
        super(p, atomic);
        // Works on a private clone, so moving cursorPos later in performCommand never changes the
        // caller's cursor.
        cursorPos = (CursorPos) cPos.clone();
        tagPos = cursorPos.getTagPos();
        backspace = back;
        newCursorTagPos = null;
        // A plain in-text character delete with no selection is cheap enough that the busy cursor
        // is skipped.
        if (tagPos.offset > 0 && tagPos.tag instanceof Text &&
            ((selection == null) || selection.isEmpty())) {
            useBusyCursor = false;
        }
    }

    protected UndoState getUndoState() {
        // A text undo state is only used for one character inside a Text tag with no selection;
        // every other case takes the generic page undo state.
        if (((selection == null) || selection.isEmpty()) &&
            (tagPos.tag instanceof Text) &&
            (((backspace) && (tagPos.offset > 0)) ||
             ((!backspace) && (tagPos.offset < tagPos.tag.getLength())))){
            // The second argument is 2 for forward delete and 1 for backspace, so the undo state
            // can tell which direction was deleted.
            return new UndoStateText(tagPos, (!backspace) ? UndoStateText.DELETE : UndoStateText.BACKSPACE);
        } else {
            return super.getUndoState();
        }
    }

    /**
     * Forward delete is turned into a backspace: the cursor is first stepped right one position
     * and the character before it is removed.
     */
    protected void performCommand() {
        if (selection != null) {
            if (!selection.isEmpty()) {
                // A non-empty selection is deleted in place of a single character, and the method
                // stops there.
                CmdPageSelDelete delCmd = new CmdPageSelDelete(page, false);
                canonifySpecifierSet.merge(delCmd.doIt());
                return;
            }
            // The selection is empty so clear it
            removeSelection();
        }
        if (!backspace) {
            CursorPos newPos = cursorPos.viewable.cursorRight(cursorPos);
            // If cursorRight returns the same position, the cursor is already at the end, so there
            // is nothing to forward delete.
            if (newPos.equals(cursorPos)) {
                return;
            }
            cursorPos = newPos;
            tagPos = cursorPos.getTagPos();
        }
        // An offset above zero means the cursor is inside its tag, so one character or the tag
        // itself is deleted.
        if (tagPos.offset > 0) {
            // Just delete the character
            if (tagPos.tag instanceof Text) {
                // The parent is read before the delete, because the text tag may be marked for
                // removal after it.
                Tag tagParent = (Tag) tagPos.tag.parent;

                ((Text) tagPos.tag).textDelete(tagPos.offset - 1, 1, true);

                // Delete containing tag view if it is right after the block...
                if (tagPos.tag.getLength() == 0) {
                    // The view is taken from the cursor's viewable, which is the view of the text
                    // that was just emptied.
                    TagView tagView = cursorPos.viewable.getTagView();

                    tagView.deleteIfNotLastInBlock(tagView);
                }

                /*
                 * if tagPos.tag is marked to be deleted, then
                 * canonify parent's parent (i.e. view that corresponds
                 * to tagPos.tag will be deleted when we interrogate the
                 * content views so we can get the layout manager for
                 * the tag that is going to be deleted)
                 */
                if (((Text) tagPos.tag).deleteMe) {
                    if (tagParent != null) {
                        // Canonifying at level 2 from the parent lets the parent's layout be
                        // rebuilt once the emptied view goes away.
                        canonifySpecifierSet.add(new CanonifySpecifier(tagParent, 2));
                    }
                }
                else {
                    boolean nothingToCanonify = true;

                    // Only an emptied text tag can need reparenting; a non-empty one leaves
                    // nothing to canonify.
                    if (tagPos.tag.getLength() == 0) {
                        TagView tagView = page.findViewForTag(tagPos.tag);

                        if (tagView != null) {
                            TagView block = tagView.getLayoutManager();

                            // The tag is moved only when it sits below an inline wrapper; if it is
                            // already directly under the block there is nothing to move.
                            if ((block != null) && (tagView.parent != block)) {
                                /*
                                 * reparent empty text tag under layout manager
                                 * so we won't accidentally delete entire layout
                                 * manager.
                                 * Note that we don't canonify this reparenting
                                 * since the empty text tags won't ever need to
                                 * combined anyway.
                                 */
                                nothingToCanonify = false;
                                tagPos.tag.reparent(block.tag, null);
                            }
                        }
                    }
                    if (nothingToCanonify)
                        clearCanonifySpecifiers();
                }
            } else {
                // The cursor is after a non-text tag, such as an image, which is removed only if
                // its view allows deletion on backspace.
                TagView tv = cursorPos.viewable.getTagView();
                if ((tv != null) && (tv.shouldDeleteOnBackspace())) {
                    CmdTagDelete cmd = new CmdTagDelete(page, tv, false);
                    canonifySpecifierSet.merge(cmd.doIt());
                }
            }
        } else {
            /*
             * Need to join parents and then delete the deepest child in the
             * left parent part of the join
             */
            CursorPos prevPos = cursorPos.viewable.cursorLeft(cursorPos);
            // At offset zero the previous cursor position is needed to join with the previous
            // structure; none, or the same position, means the start of the document.
            if (prevPos == null) return;
            if (prevPos.equals(cursorPos)) {
                return;
            }
            TagView thisTagView = cursorPos.viewable.getTagView();
            TagView prevTagView = prevPos.viewable.getTagView();
            TagPos prevTagPos = prevPos.getTagPos();
            if ((thisTagView == null)
                    || (prevTagView == null)
                    || (prevTagPos == null)) {
                return;
            }
            // Joining tag to itself - do nothing.
            if (thisTagView.equals(prevTagView)) return;
            // Inside the same block, backspace at a tag start is the same as backspace at the end
            // of the previous tag, so the command recurses from there.
            if (thisTagView.getLayoutManager() ==
                prevTagView.getLayoutManager()) {
                // Moves the previous position to the end of its tag, for example a length of 5
                // gives offset 5, so the recursive call deletes that tag's last character.
                prevTagPos.offset = prevTagPos.tag.getLength();
                prevPos = page.getCursorPos(prevTagPos);
                moveCursor(prevPos);
                CmdPageTextDelete cmd =
                        new CmdPageTextDelete(page, prevPos, true, false);
                canonifySpecifierSet.merge(cmd.doIt());
            } else {
                Tag thisTag = tagPos.tag;
                Tag thisParent = (Tag) thisTag.parent;
                TagView thisParentView = (TagView) thisTagView.parent;
                Tag prevTag = prevTagPos.tag;
                Tag prevTagParent = (Tag) prevTag.parent;
                if (prevTagParent == null) return;
                // Check that deleting tags is ok
                TagView curParent;
                // Walks up from this tag's parent view to the first ancestor that also holds the
                // previous view; if any view on that path refuses backspace deletion, nothing is
                // joined.
                for (curParent = thisParentView;
                     ((curParent != null) &&
                      (!curParent.hasDescendant(prevTagView)));
                     curParent = (TagView) curParent.parent) {
                    if (!curParent.shouldDeleteOnBackspace()) return;
                }
                // Now move all children to new parent
                Tag nextTag;
                // Moves this tag and all of its following siblings, in order, to follow prevTag
                // under the previous parent. Each moved tag becomes the anchor for the next one.
                while (thisTag != null) {
                    nextTag = (Tag) thisTag.sibling;
                    thisTag.reparent(prevTagParent, prevTag);
                    prevTag = thisTag;
                    thisTag = nextTag;
                }
                // Now delete all parents that have been moved of all children
                Tag nextParent;
                TagView nextParentView;
                // Ancestors left empty by the move are deleted one level at a time, stopping at
                // the first one that is not empty or refuses deletion.
                while ((thisParent != null) && (thisParent.isEmpty()) &&
                       (thisParentView.shouldDeleteOnBackspace())) {
                    nextParent = (Tag)thisParent.parent;
                    nextParentView = (TagView)thisParentView.parent;

                    thisParent.delete();
                    thisParent = nextParent;
                    thisParentView = nextParentView;
                }
                // The cursor is moved only when the atomic command finishes, after the tree has
                // been canonified.
                newCursorTagPos = prevTagPos;
            }
        }
    }

    /**
     * Runs after canonifying, so the saved cursor position is only applied once the views are
     * rebuilt.
     */
    protected CanonifySpecifierSet finishAtomicCommand() {
      CanonifySpecifierSet set = super.finishAtomicCommand();
      if (newCursorTagPos != null) moveCursor(newCursorTagPos);
      page.draw();
      return (set);
    }
}
