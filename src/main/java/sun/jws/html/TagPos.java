/*
 * A position in the tag tree: a Tag paired with a character offset inside it. TagRange holds two
 * of these for its start and end, and clones them whenever a range is built, set or read.
 */
package sun.jws.html;

/** Class to define a composite location for the start or end of a TagRange */

class TagPos implements Cloneable {

    public Tag tag;
    public int offset;

    public TagPos() {
        tag = null;
        offset = 0;
    }

    public TagPos(Tag newTag, int newOffset) {
        tag = newTag;
        offset = newOffset;
    }

    public TagPos(TagPos tpos) {
        tag = tpos.tag;
        offset = tpos.offset;
    }

    public Object clone() {
        return new TagPos( this );
    }

    public void copy( TagPos tpos ) {
        tag = tpos.tag;
        offset = tpos.offset;
    }

    /**
     * Matches by Tag identity rather than Tag.equals, and by exact offset. This overloads
     * Object.equals instead of overriding it, so equals(Object) and hash tables still compare by
     * identity.
     */
    public boolean equals(TagPos tpos) {
        if ((this.tag == tpos.tag)
            && (this.offset == tpos.offset)) {
            return true;
        } else {
            return false;
        }
    }

    public String toString() {
        return new StringBuffer( "TagPos, Tag:" ).append( tag ).append( " Offset:" ).append( offset ).toString();
    }

}
