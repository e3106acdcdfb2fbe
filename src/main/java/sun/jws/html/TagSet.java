/*
 * An ordered, growable list of TagRange objects kept in an array that doubles when full.
 * numTagRanges counts the used slots. Ranges are stored by reference and found by identity for
 * removal and for next/previous lookup; TagSetTraversal uses those lookups to move between ranges.
 * copy and clone deep-copy each range.
 */
package sun.jws.html;

import sun.jws.util.DebugImpl;

class TagSet implements Cloneable {

    /**
     * Slots from numTagRanges up are unused; the array is null after clear or after the last range
     * is removed.
     */
    private TagRange[] tagRanges;
    private int numTagRanges;

    public TagSet() {
        tagRanges = null;
        numTagRanges = 0;
    }

    public TagSet(TagSet tagSet) {
        copy(tagSet);
    }

    public TagSet(TagRange tagRange) {
        tagRanges = null;
        numTagRanges = 0;
        addTagRange(tagRange);
    }

    public Object clone() {
        return new TagSet(this);
    }

    /**
     * A null argument clears this set. Otherwise the new array is sized to exactly the count, and
     * each range is cloned.
     */
    public void copy(TagSet tagSet) {
        if (tagSet == null) {
            this.clear();
            return;
        }

        numTagRanges = tagSet.numTagRanges;
        if (numTagRanges != 0) {
            tagRanges = new TagRange[numTagRanges];
            for (int i = 0; i < numTagRanges; i++) {
                tagRanges[i] = (TagRange)tagSet.tagRanges[i].clone();
            }
        } else {
            tagRanges = null;
        }
    }

    /**
     * Compares range by range in order, so the same ranges in a different order are not equal.
     */
    public boolean equals(TagSet tagSet) {
        if (this.numTagRanges != tagSet.numTagRanges) {
            return false;
        }

        for (int i = 0; i < numTagRanges; i++) {
            if (!this.tagRanges[i].equals(tagSet.tagRanges[i])) {
                return false;
            }
        }

        return true;
    }

    public String toString() {
        // Appends the array reference rather than its contents; dump prints each range.
        return new StringBuffer( "TagSet, numTagRanges=" ).append( numTagRanges )
                .append( ", tagRanges={" ).append( tagRanges ).append( "}" ).toString();
    }

    public void dump(DebugImpl debug) {
        if (!debug.on()) { return; }
        debug.println( new StringBuffer( "TagSet, numTagRanges = " ).append( numTagRanges ).toString() );
        debug.indent();
        for (int i = 0; i < numTagRanges; i++) {
            debug.println( new StringBuffer( "" ).append( i ).append( ": " ).append( tagRanges[i] ).toString() );
        }
        debug.unindent();
    }

    /**
     * Uses the absolute first tag, so a zero-width first range still finds the document. Returns
     * null when there are no ranges or the first range has no start tag.
     */
    public Document getDocument() {
        Document doc = null;

        if (numTagRanges > 0) {
            Tag tag = tagRanges[0].getFirstTagAbsolute();
            if (tag != null) {
                doc = tag.getDocument();
            }
        }

        return doc;
    }

    /**
     * Counts first, then grows when the count exceeds capacity. Capacities run 1, 2, 4, 8 as the
     * 1st, 2nd, 3rd and 5th ranges are added.
     */
    public void addTagRange(TagRange tagRange) {
        numTagRanges++;
        if (tagRanges == null) {
            tagRanges = new TagRange[1];
            tagRanges[0] = tagRange;
        } else {
            if (tagRanges.length < numTagRanges) {
                TagRange[] newRanges = new TagRange[tagRanges.length * 2];
                System.arraycopy(tagRanges, 0, newRanges, 0, tagRanges.length);
                tagRanges = newRanges;
            }
        }
        tagRanges[numTagRanges - 1] = tagRange;
    }

    /**
     * Removes every occurrence by identity. The scan runs from the back, so shifting the tail left
     * does not skip an entry still to be checked.
     */
    public void removeTagRange(TagRange tagRange) {
        for (int i = numTagRanges - 1; i >= 0; i--) {
            if (tagRanges[i] == tagRange) {
                if (numTagRanges > i + 1) {
                    System.arraycopy(tagRanges, i + 1, tagRanges, i, numTagRanges - (i + 1));
                }
                numTagRanges--;
                tagRanges[numTagRanges] = null;
            }
        }
        if (numTagRanges == 0) {
            tagRanges = null;
        }
    }

    public void clear() {
        numTagRanges = 0;
        tagRanges = null;
    }

    /**
     * A set holding only zero-width ranges is empty even though numTagRanges is above zero.
     */
    public boolean isEmpty() {
        for (int i = 0; i < numTagRanges; i++) {
            if (!tagRanges[i].isEmpty()) {
                return false;
            }
        }
        return true;
    }


    public TagRange getFirstTagRange() {
        if (numTagRanges == 0) { return null; }
        return tagRanges[0];
    }

    /**
     * Linear identity scan that returns null for the last range or one not in the set; walking the
     * whole set this way costs quadratic time.
     */
    public TagRange getNextTagRange(TagRange tagRange) {
        for (int i = 0; i < numTagRanges; i++) {
            if (tagRanges[i] == tagRange) {
                if (i + 1 < numTagRanges) {
                    return tagRanges[i + 1];
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * index should lie between 0 and numTagRanges. The tail shifts right by one, so A,B,C with X
     * inserted at 1 becomes A,X,B,C. When the array is null, index is not used.
     */
    public void insertTagRange(TagRange tagRange, int index) {
        // Add tagRange at index
        if (tagRanges == null) {
            tagRanges = new TagRange[1];
            tagRanges[0] = tagRange;
        } else {
            if (tagRanges.length <= numTagRanges) {
                TagRange[] newRanges = new TagRange[tagRanges.length * 2];
                System.arraycopy(tagRanges, 0, newRanges, 0, tagRanges.length);
                tagRanges = newRanges;
            }
            System.arraycopy(tagRanges, index, tagRanges, index + 1, numTagRanges - index);
            tagRanges[index] = tagRange;
        }
        numTagRanges++;
    }

    public TagRange getLastTagRange() {
        if (numTagRanges == 0) { return null; }
        return tagRanges[numTagRanges - 1];
    }

    /**
     * Mirror of getNextTagRange, scanning from the back.
     */
    public TagRange getPreviousTagRange(TagRange tagRange) {
        for (int i = numTagRanges - 1; i >= 0; i--) {
            if (tagRanges[i] == tagRange) {
                if (i - 1 >= 0) {
                    return tagRanges[i - 1];
                } else {
                    return null;
                }
            }
        }
        return null;
    }

}
