package sun.jws.html;

import sun.jws.base.CopyItem;
import sun.jws.base.Session;
import sun.jws.util.InvalidTreeException;

/** 
* Paste.
*/
class CmdPagePaste extends CmdPageOp {
	/**
	 * These statics are shared by every paste command. isInProgress is true only while
	 * performCommand runs; the finally block below clears it on every exit.
	 */
	static boolean isInProgress = false; 
	static HtmlCursor cursor = null;
	static Tag targetTag = null;
	static int index = 0;
	static int length = 0;
    public CmdPagePaste(Page p, boolean atomic) {
        super(p, atomic);
        debug = Debug.g.on();
    }
    /**
     * Inserts a copy of the clipboard content at the cursor. Nothing changes if the clipboard is
     * empty, holds neither a CopyItem nor a Tag, or the cursor has no tag.
     */
    protected void performCommand() {
        try {
            // Set before the first early return, so the finally block is what resets it on those
            // paths and on exceptions.
            isInProgress = true;
            if (debug) Debug.g.println("CmdPagePaste.performCommand()");
            if (debug) {
                try { page.tag.verify(); } catch (InvalidTreeException e) {};
            }
            // Paste(insert) a copy of whatever is in clipboard. We
            // should find something there that is some kind of Tag.
            Tag pasteinprogress = null;
            Object tmpObj = Session.getClipBoard().get();
            if (tmpObj == null) {
                return;
            } else if (tmpObj instanceof CopyItem) {
                    Debug.g.println("CmdPagePaste.performCommand() found applet:" + tmpObj);
                    // The CopyItem's text is parsed as a document and wrapped in an HTMLContainer,
                    // so the child loop below can walk it like a copied container.
                    Document doc = new Document(tmpObj.toString());
                    HTMLContainer htmlTag = new HTMLContainer();
                    htmlTag.appendChild(doc);
                    if (htmlTag == null) return ; 
                    Debug.g.println("Inserting applet tag..." + htmlTag);
                    Debug.g.println("htmlTag.child = " + htmlTag.child);
                    // Now recurse down to get the body tag
                    Tag tmpTag = ((Tag)htmlTag.child).findTagByName("body");
                    if (tmpTag != null) {
                        Debug.g.println("Found body tag, ignoring it");
                        pasteinprogress = (Tag) tmpTag.child;
		    } else {
		        Debug.g.println("Didn't find body tag");
		        pasteinprogress = htmlTag;
		    }
            } else if (tmpObj instanceof Tag) {
                // The Object stored in clipbuffer is a Tag, clone it.
                // We'll later insert this clone into tree
                if (tmpObj instanceof HTMLContainer) {
                    // A clone is inserted, not the object the clipboard holds, so the same
                    // clipboard entry can be pasted again.
                    HTMLContainer tmpContainer = (HTMLContainer) ((HTMLContainer) tmpObj).clone();
                    pasteinprogress = tmpContainer;
                } else {
		    pasteinprogress = (Tag) ((Tag) tmpObj).clone();
                }
            } else return;

            // Get impacted Tag and cursor-position in the tag. The
            // pasteobj will be inserted into Tag at pos.
            int pos = 0;
            Tag impactedTag = null;
            TagPos tagPos = getCurrentCursorTagPos();
            if (tagPos != null) {
                impactedTag = tagPos.tag;
                pos = tagPos.offset;
            }
            if (impactedTag == null) return;

            if (debug) Debug.g.println("CmdPagePaste offset=" + pos + ", destTag=" + impactedTag);

            if (debug) {
                Debug.g.println("Pasting: "); pasteinprogress.display();
            }

            // The length (num of content) of impactedTag
            int impactedTagLen = impactedTag.getLength();
            Tag tmpTag;

            // Only split if offset is inside text, otherwise note
            // that the first child of the Tag returned by split will
            // be of ZERO length.
            if (pos < impactedTagLen) {
                // Example: with a length of 5, pos 2 splits the tag and pos 5 leaves it whole.
                impactedTag.split(pos);
            }

            if (pasteinprogress instanceof HTMLContainer) {
                // Cycle thro tags in pasteinprogress and PutTag each. Note
                // that we're NOT first CanonifyTag()ing pasteinprogress
                // before insert so they can be merged into the existing
                // tree if need be.
                Tag nextTmp = null;
                
                // Create an empty putcontext for insert
                // impactedTag is the Tag to be split
                PutTagContext ptc = new PutTagContext(impactedTag,0,false);
                
                // Each child's sibling is read before putTag, because putTag relinks the child and
                // its sibling link no longer leads to the next child to paste.
                for (tmpTag = (Tag)pasteinprogress.child;
                     tmpTag != null;
                     tmpTag = nextTmp) {
                    
                    // Remember sibling (will be child of newtag afterwards)
                    nextTmp = (Tag)tmpTag.sibling;
                    
                    // Insert Tag where it belongs
                    ptc.putTag(tmpTag);
                }
            }
            else { 
                // pasteinprogress not a HTMLContainer

                // Create an empty putcontext for insert
                // impactedTag is the Tag to be split
                PutTagContext ptc = new PutTagContext(impactedTag,0,false);
                
                // A single tag is put directly, using the same kind of context as the container
                // path.
                ptc.putTag(pasteinprogress);

            }

            // Cleared before the debug dump and verify, so those run with no paste marked as in
            // progress.
            isInProgress = false; 

            if (debug) {
                Debug.g.println();
                Debug.g.println("------------- AFTER PASTE ------------------");
                // The parent is dumped when there is one, so the output shows the inserted tags
                // next to their neighbours.
                tmpTag = (impactedTag.parent != null)
                    ? (Tag)impactedTag.parent
                        : impactedTag;
                        tmpTag.display();
                        Debug.g.println("--------------------------------------------");
                        Debug.g.println();
            }
            // This checks the global flag, not the debug value captured at construction. Tree
            // errors are swallowed so a failed check never aborts the paste.
            if (Debug.g.on()) {
                try { page.tag.verify(); } catch (InvalidTreeException e) {};
            }
        } finally { isInProgress = false;} 
    }
}
