/*
 * A span of the tag tree between a start and an end TagPos, with walkers over the tags and leaf
 * tags it covers. The getters repair stale ends: a position whose tag is deleted, or whose offset
 * has run past the tag's length, moves to offset 0 of the next undeleted tag in tree order.
 * getNextTag and getPreviousTag stop at the range's end or start and skip deleted tags by
 * recursion. The leaf walkers build on them and pass over any tag that has a child. orderStartEnd
 * swaps the ends when the end comes first in tree order.
 */
package sun.jws.html;

/*
SLOW IF RANGE GETS VERY LARGE
*/

class TagRange implements Cloneable {

    /**
     * Either end may be null, as the no-arg constructor leaves them, so every reader checks for
     * null before using it.
     */
    private TagPos startPos;
    private TagPos endPos;

    public TagRange() {
        endPos = null;
        startPos = null;
    }

    /**
     * Clones both ends, so a caller that later edits its own TagPos objects does not move this
     * range.
     */
    public TagRange(TagPos start, TagPos end) {
        super();
        startPos = (TagPos)start.clone();
        endPos = (TagPos)end.clone();
    }

    public TagRange(TagRange range) {
        super();
        copy( range );
    }

    public Object clone() {
        return new TagRange( this );
    }

    /**
     * Deep copy in which a null end stays null; the cloned positions still point at the same Tag
     * objects.
     */
    public void copy( TagRange range ) {
        startPos = (range.startPos == null) ? null : (TagPos)range.startPos.clone();
        endPos = (range.endPos == null) ? null : (TagPos)range.endPos.clone();
    }

    /**
     * Each pair of ends is equal when both are null, or when both are present and TagPos.equals
     * them. Like TagPos, this overloads equals rather than overriding it.
     */
    public boolean equals(TagRange range) {
        if ((startPos == null) && (range.startPos != null)) {
            return false;
        } else if ((startPos != null) && (range.startPos == null)) {
            return false;
        } else if ((startPos != null) && (!startPos.equals(range.startPos))) {
            return false;
        } else if ((endPos == null) && (range.endPos != null)) {
            return false;
        } else if ((endPos != null) && (range.endPos == null)) {
            return false;
        } else if ((endPos != null) && (!endPos.equals(range.endPos))) {
            return false;
        }
        return true;
    }

    public String toString() {
        return new StringBuffer( "TagRange, startPos:{" ).append( startPos )
                .append( "}, endPos:{" ).append( endPos ).append( "}" ).toString();
    }

    /**
     * Judged on the repaired ends from the getters, not the raw fields. The range is empty if
     * either end or its tag is missing, or if both ends are the same position; for example, start
     * and end both at offset 3 of one tag.
     */
    public boolean isEmpty() {
        TagPos start = getStartTagPos();
        TagPos end = getEndTagPos();

        if ((start != null) && (start.tag != null) && (end != null) && (end.tag != null) && (!start.equals(end))) {
            return false;
        }
        return true;
    }


    public void orderStartEnd() {
        // Incomplete or zero-width ranges have no order to fix.
        if ((startPos == null) || (startPos.tag == null) || (endPos == null) || (endPos.tag == null) ||
                                                               startPos.equals( endPos )) 
            return;

        boolean startFound = false;
        boolean endFound = false;
        if (startPos.tag != endPos.tag) {
            // Scans the whole tree from the document root. If the end tag turns up before the
            // start tag, the ends are swapped and startFound is set. The old start tag is then
            // matched by the endPos test, which sets endFound and ends the loop.
            for (Tag tag = startPos.tag.getDocument(); tag != null; tag = (Tag)tag.getNextInTree()) {
                if (tag == startPos.tag) {
                    startFound = true;
                    if (endFound) {
                        break;
                    }
                }
                if (tag == endPos.tag) {
                    if (!startFound) {
                        TagPos temp = startPos;
                        startPos = endPos;
                        endPos = temp;
                        startFound = true;
                    } else {
                        endFound = true;
                    }
                    if (startFound && endFound) {
                        break;
                    }
                }
            }
        } else {
            // When both ends share a tag, offsets alone decide; start 7 and end 2 become start 2
            // and end 7.
            if (startPos.offset > endPos.offset) {
                TagPos temp = startPos;
                startPos = endPos;
                endPos = temp;
            }
            startFound = endFound = true;
        }
        // If either tag cannot be reached from the document, both ends are cleared, and the range
        // then reads as empty.
        if (!startFound || !endFound) {
            Debug.g.println( new StringBuffer( "TagRange.orderStartEnd: TAG NOT FOUND! startFound=" )
                    .append( startFound ).append( " endFound=" ).append( endFound ).append( " startPos={" )
                    .append( startPos ).append( "} endPos={" ).append( endPos ).append( "}." ).toString() );
            endPos = null;
            startPos = null;
        }
    }


    /**
     * Returns a copy. A start is stale when its tag is deleted or its offset is greater than the
     * tag's length; an offset equal to the length still counts as valid here, unlike for the end.
     */
    public TagPos getStartTagPos() {
        if ((startPos == null) || (startPos.tag == null) || (startPos.offset > startPos.tag.getLength()) || 
                                                                                     startPos.tag.deleted()) {
            if ((startPos == null) || (startPos.tag == null)) { return null; }
            Tag nextTag = (Tag)(startPos.tag.getNextInTree());
            TagPos endPos = getEndTagPos();

            // Shouldnt have to do more than once, in theory...
            while ((nextTag != null) && (nextTag.deleted()) && (nextTag != endPos.tag)) {
                nextTag = (Tag)(nextTag.getNextInTree());
            }
            if (nextTag == null) { return (TagPos)startPos.clone(); }
            if (nextTag.deleted() && (nextTag == endPos.tag)) { return null; }
            return new TagPos(nextTag, 0);
        }
        return (TagPos)startPos.clone(); 
    }

    public void setStartTagPos(TagPos startPos) {
        this.startPos = (TagPos)startPos.clone();
    }

    /**
     * An end is stale at offset >= length. An end at offset 5 of a 5-character tag is therefore
     * reported as offset 0 of the next undeleted tag, and deleted tags are skipped with no bound.
     */
    public TagPos getEndTagPos() {
        if (((endPos == null) || (endPos.tag == null) || (endPos.offset >= endPos.tag.getLength())) || 
                                                                                     endPos.tag.deleted()) {
            if ((endPos == null) || (endPos.tag == null)) { return null; }
            Tag nextTag = (Tag)(endPos.tag.getNextInTree());

            // Shouldnt have to do more than once, in theory...
            while ((nextTag != null) && (nextTag.deleted())) {
                nextTag = (Tag)(nextTag.getNextInTree());
            }
            if (nextTag == null) { return (TagPos)endPos.clone(); }
            return new TagPos(nextTag, 0);
        }
        return (TagPos)endPos.clone();
    }

    public void setEndTagPos(TagPos endPos) {
        this.endPos = (TagPos)endPos.clone();
    }

    /**
     * The whole start tag counts as the first tag even when the start offset lies inside it; an
     * empty range gives null.
     */
    public Tag getFirstTag() {
        Tag newTag = null;

        if (!isEmpty()) {
            TagPos pos = getStartTagPos();
            if (pos != null) {
                // Include whole tag if start is anywhere, except at the end
                newTag = pos.tag;
            }
        }
        if ((newTag != null) && newTag.deleted()) {
            return getNextTag(newTag);
        } else {
            return newTag;
        }
    }

    /**
     * Skips the isEmpty test, so a zero-width range still yields its start tag; TagSet.getDocument
     * relies on this.
     */
    public Tag getFirstTagAbsolute() {
        Tag newTag = null;

        TagPos pos = getStartTagPos();
        if (pos != null) {
            // Include whole tag if start is anywhere, except at the end
            newTag = pos.tag;
        }
        if ((newTag != null) && newTag.deleted()) {
            return getNextTag(newTag);
        } else {
            return newTag;
        }
    }

    /**
     * Returns null when curTag is the end tag or the tree ends. It also returns null when the next
     * tag is the end tag at offset 0, since such an end covers none of that tag. Each recursive
     * call over a deleted tag applies these checks again.
     */
    public Tag getNextTag(Tag curTag) {
        TagPos end = getEndTagPos();
        Tag nextTag = (Tag)(curTag.getNextInTree());

        if ((curTag == end.tag) || (nextTag == null)) {
            return null;
        }
        if ((end.tag == nextTag) && (end.offset == 0)) {
            // End of the range
            return null;
        }
        if ((nextTag != null) && nextTag.deleted()) {
            return getNextTag(nextTag);
        } else {
            return nextTag;
        }
    }

    public Tag getLastTag() {
        Tag newTag = null;

        if (!isEmpty()) {
            TagPos pos = getEndTagPos();
            if (pos != null) {
                // An end at offset 0 covers none of its tag, so the last tag is the one before it
                // in tree order.
                if (pos.offset == 0) {
                    newTag = (Tag)(pos.tag.getPreviousInTree());
                } else {
                    newTag = pos.tag;
                }
            }
        }
        if ((newTag != null) && newTag.deleted()) {
            return getPreviousTag(newTag);
        } else {
            return newTag;
        }
    }

    /**
     * Mirror of getNextTag bounded by the start: the local named end holds the start position.
     * There is no offset test, because the start tag is always included.
     */
    public Tag getPreviousTag(Tag curTag) {
        TagPos end = getStartTagPos();
        Tag previousTag = (Tag)(curTag.getPreviousInTree());
        if ((curTag == end.tag) || (previousTag == null)) {
            return null;
        }
        if ((previousTag != null) && previousTag.deleted()) {
            return getPreviousTag(previousTag);
        } else {
            return previousTag;
        }
    }

    public Tag getFirstLeafTag() {
        Tag newTag = null;

        // Return the leftmost leaf that is within the tag range
        if (!isEmpty()) {
            TagPos pos = getStartTagPos();
// Should we worry about pos offset?
            if (pos != null) {
                // Takes the leftmost leaf under the start tag.
                newTag = (Tag)(pos.tag.getLeftLeaf());
            }
        }

        if ((newTag != null) && newTag.deleted()) {
            return getNextLeafTag(newTag);
        } else {
            return newTag;
        }
    }

    /**
     * Steps with getNextTag and passes over every tag that has a child, so only leaves come back,
     * within the same end bound.
     */
    public Tag getNextLeafTag(Tag curTag) {
        Tag newTag = getNextTag(curTag);

        // jump to next while we aren't in a leaf
        while ((newTag != null) && (newTag.child != null)) {
            newTag = getNextTag(newTag);
        }

        if ((newTag != null) && newTag.deleted()) {
            return getNextLeafTag(newTag);
        } else {
            return newTag;
        }
    }

    public Tag getLastLeafTag() {
        // Walks forward leaf by leaf from the first leaf, so the cost grows with the number of
        // tags in the range.
        Tag newTag = getFirstLeafTag();

        if (newTag != null) {
            Tag nextLeaf = null;
            while ((nextLeaf = getNextLeafTag(newTag)) != null) {
                newTag = nextLeaf;
            }
        }

        return newTag;
    }

    public Tag getPreviousLeafTag(Tag curTag) {
        // Mirror of getNextLeafTag, bounded by the range start.
        Tag newTag = getPreviousTag(curTag);

        // jump to previous while we aren't in a leaf
        while ((newTag != null) && (newTag.child != null)) {
            newTag = getPreviousTag(newTag);
        }
        if ((newTag != null) && newTag.deleted()) {
            return getPreviousLeafTag(newTag);
        } else {
            return newTag;
        }
    }

}
