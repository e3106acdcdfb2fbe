/*
 * A cursor over the tags, leaf tags or character positions covered by a TagSet, taken range by
 * range. The type fixed at construction decides two things: whether only leaves are visited, and
 * whether the TAGPOS modes also step through each offset inside a tag. Call getFirst or getLast to
 * place the cursor, then move it with getNext or getPrevious. The public fields tag and tagPos
 * hold the current item, and both become null once the cursor runs off either end of the set.
 * startOfRange and endOfRange cache the current range's repaired ends for the bounds checks.
 */
package sun.jws.html;

/*
SLOW IF RANGE GETS VERY LARGE
NEED ALLOW FILTER OFF SPECIFIC TYPES OF TAGS
*/

class TagSetTraversal {

    /**
     * The TAGPOS variants visit every offset, while the others visit each tag once at offset 0 (or
     * at the last offset when moving backward).
     */
    public final static int TRAVERSE_TAG = 0;
    public final static int TRAVERSE_LEAF_TAG = 1;
    public final static int TRAVERSE_TAGPOS = 2;
    public final static int TRAVERSE_LEAF_TAGPOS = 3;

    private int traversalType; // TAG, LEAF_TAG, TAGPOS, LEAF_TAGPOS

    private TagSet tagSet;
    private TagRange tagRange; // current TagRange
    public TagPos tagPos; // current TagPos
    public Tag tag; // current Tag
    /**
     * Bounds offset stepping in the TAGPOS modes and is refreshed whenever the current tag
     * changes.
     */
    private int tagLength; // Length of current tag

    /**
     * Refreshed from the range getters each time the cursor enters a range, and cleared when the
     * traversal finishes.
     */
    private TagPos startOfRange;
    private TagPos endOfRange; // the one at/past the end is in
                               // currentTagRange, not currentTag

    public TagSetTraversal(TagSet set, int type) {
        // Holds no position until getFirst or getLast is called; until then getNext and
        // getPrevious return at once because tag is null.
        traversalType = type;
        this.tagSet = set;
        tagRange = null;
        tagPos = null;
        tag = null;
        tagLength = 0;
        endOfRange = null;
        startOfRange = null;
    }

    public String toString() {
        return new StringBuffer( "TagSetTraversal, traversalType=" ).append( traversalType ).append( ", tagSet={" )
                .append( tagSet ).append( "}, tagRange={" ).append( tagRange ).append( "}, tagPos={" )
                .append( tagPos ).append( "}" ).toString();
    }

    /**
     * These return the cached objects themselves, so changing one changes the bounds the traversal
     * uses.
     */
    public TagPos getStartOfCurrentRange() { return startOfRange; }
    public TagPos getEndOfCurrentRange() { return endOfRange; }

    /**
     * In the tag modes, the cursor starts at the range's start tag and keeps the start offset. In
     * the leaf modes, it starts at the first leaf, moving tagPos to offset 0 of that leaf when the
     * start tag is not itself the leaf. An empty set leaves every field null.
     */
    public void getFirst() {
        tagRange = tagSet.getFirstTagRange();
        if (tagRange == null) {
            tagPos = null;
            tag = null;
            tagLength = 0;
            endOfRange = null;
            startOfRange = null;
            return;
        }
        startOfRange = tagRange.getStartTagPos();
        endOfRange = tagRange.getEndTagPos();

        if ((traversalType == TRAVERSE_TAG) || (traversalType == TRAVERSE_TAGPOS)) {
            tagPos = (TagPos)startOfRange.clone();
            if (tagPos == null) {
                tag = null;
            } else {
                tag = tagPos.tag;
            }
        } else {
            tag = tagRange.getFirstLeafTag();
            tagPos = (TagPos)startOfRange.clone();
            // Still need check if range inside leaf if start is tag partially
            if ((tag != null) && (tagPos != null) && (tagPos.tag != null) && (tagPos.tag != tag)) {
                tagPos = new TagPos(tag, 0);
            }
        }

        if (tag != null) {
            tagLength = tag.getLength();
        } else {
            tagLength = 0;
        }
    }

    public void getNext() {
        if ((tag == null) || (tagPos == null) || (tagPos.tag == null) || (tagRange == null)) {
            // No current position to get next after...
            return;
        }

        // TAGPOS modes step one character while the next offset stays inside the tag and, in the
        // end tag, before the end offset. For a 5-character end tag with end offset 3, a cursor at
        // offset 1 moves to 2, then leaves the tag, since 3 is not below 3.
        if (((traversalType == TRAVERSE_TAGPOS) || (traversalType == TRAVERSE_LEAF_TAGPOS)) &&
                                          (tagPos.offset < (tagLength - 1)) && // Not end of tag
                                          ((tagPos.tag != endOfRange.tag) || // Not end of tagRange
                                           ((tagPos.offset + 1) < endOfRange.offset))) {
            tagPos.offset++;
            return;
        } else {
            if ((traversalType == TRAVERSE_TAG) || (traversalType == TRAVERSE_TAGPOS)) {
                tag = tagRange.getNextTag(tag);
            } else {
                tag = tagRange.getNextLeafTag(tag);
            }
        }

        if (tag == null) {
            // Loops because a following range may yield no tag; it keeps moving on until a range
            // gives one or the set runs out.
            while (tag == null) {
                // Need to go to the next range
                tagRange = tagSet.getNextTagRange(tagRange);
                if (tagRange == null) {
                    // Return back to initial state
                    tagPos = null;
                    tag = null;
                    tagLength = 0;
                    endOfRange = null;
                    startOfRange = null;
                    return;
                }
                startOfRange = tagRange.getStartTagPos();
                endOfRange = tagRange.getEndTagPos();
    
                if ((traversalType == TRAVERSE_TAG) || (traversalType == TRAVERSE_TAGPOS)) {
                    tagPos = (TagPos)startOfRange.clone();
                    if (tagPos == null) {
                        tag = null;
                    } else {
                        tag = tagPos.tag;
                    }
                } else {
                    tag = tagRange.getFirstLeafTag();
                    tagPos = (TagPos)startOfRange.clone();
// ??? Same problem as above ???
// Why not just use Tag.getNextLeaf or Tag.getNextSibling thru a local variable tagPos?
                    if ((tag != null) && (tagPos != null) && (tagPos.tag != null) && (tagPos.tag != tag)) {
                        tagPos = new TagPos(tag, 0);
                    }
                }
            }
        } else {
            // A newly entered tag is visited from offset 0.
            tagPos = new TagPos(tag, 0);
        }

        if (tag != null) {
            tagLength = tag.getLength();
        } else {
            tagLength = 0;
        }
    }

    public TagRange getTagRange() {
        return tagRange;
    }

    /**
     * Lands on the last item of the last range: the last character of the last tag, or the
     * character just before the end offset when the end falls in that tag. For example, an end
     * offset of 4 gives tagPos offset 3.
     */
    public void getLast() {
        tagRange = tagSet.getLastTagRange();
        if (tagRange == null) {
            tagPos = null;
            tag = null;
            tagLength = 0;
            endOfRange = null;
            startOfRange = null;
            return;
        }
        startOfRange = tagRange.getStartTagPos();
        endOfRange = tagRange.getEndTagPos();

        if ((traversalType == TRAVERSE_TAG) || (traversalType == TRAVERSE_TAGPOS)) {
            tag = tagRange.getLastTag();
            if (tag == null) {
                tagPos = null;
            } else if (tag == endOfRange.tag) {
                tagPos = new TagPos(tag, endOfRange.offset - 1);
            } else {
                tagPos = new TagPos(tag, tag.getLength() - 1);
            }
        } else {
            tag = tagRange.getLastLeafTag();
            tagPos = (TagPos)endOfRange.clone();
            // Still need check if range ends at start of a tag
            if ((tag != null) && (tagPos != null) && (tagPos.tag != null) && (tagPos.tag != tag)) {
                tagPos = new TagPos(tag, tag.getLength() - 1);
            }
        }

        if (tag != null) {
            tagLength = tag.getLength();
        } else {
            tagLength = 0;
        }
    }

    /**
     * In the start tag, steps back only while offset - 1 is at least the range start offset. With
     * start offset 2: 4 becomes 3, then 2, then it leaves the tag.
     */
    public void getPrevious() {
        if ((tag == null) || (tagPos == null) || (tagPos.tag == null) || (tagRange == null)) {
            // No current position to get previous before...
            return;
        }

        if (((traversalType == TRAVERSE_TAGPOS) || (traversalType == TRAVERSE_LEAF_TAGPOS)) &&
                                          (tagPos.offset > 0) && // Not start of tag
                                          ((tagPos.tag != startOfRange.tag) || // Not start of tagRange
                                           ((tagPos.offset - 1) >= startOfRange.offset))) { // Not off start of tagRange
            tagPos.offset--;
            return;
        } else {
            if ((traversalType == TRAVERSE_TAG) || (traversalType == TRAVERSE_TAGPOS)) {
                // Tag modes step back bounded by the range start; leaf modes step back to the
                // previous leaf.
                tag = tagRange.getPreviousTag(tag);
            } else {
                tag = tagRange.getPreviousLeafTag(tag);
            }
        }

        if (tag == null) {
            // Entering an earlier range places the cursor on that range's last item, in the same
            // way as getLast.
            while (tag == null) {
                // Need to go to the previous range
                tagRange = tagSet.getPreviousTagRange(tagRange);
                if (tagRange == null) {
                    // Return back to initial state
                    tagPos = null;
                    tag = null;
                    tagLength = 0;
                    endOfRange = null;
                    startOfRange = null;
                    return;
                }
                startOfRange = tagRange.getStartTagPos();
                endOfRange = tagRange.getEndTagPos();

                if ((traversalType == TRAVERSE_TAG) || (traversalType == TRAVERSE_TAGPOS)) {
                    tag = tagRange.getLastTag();
                    if (tag == null) {
                        tagPos = null;
                    } else if (tag == endOfRange.tag) {
                        tagPos = new TagPos(tag, endOfRange.offset - 1);
                    } else {
                        tagPos = new TagPos(tag, tag.getLength() - 1);
                    }
                } else {
                    tag = tagRange.getLastLeafTag();
                    tagPos = (TagPos)endOfRange.clone();
// ??? Same problem as above ???
                    if ((tag != null) && (tagPos != null) && (tagPos.tag != null) && (tagPos.tag != tag)) {
                        tagPos = new TagPos(tag, tag.getLength() - 1);
                    }
                }
            }
        } else {
            // A tag entered from behind is visited from its last offset, length - 1.
            tagPos = new TagPos(tag, tag.getLength() - 1);
        }

        if (tag != null) {
            tagLength = tag.getLength();
        } else {
            tagLength = 0;
        }
    }

}
