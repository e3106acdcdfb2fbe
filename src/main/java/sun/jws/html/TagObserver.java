package sun.jws.html;

import sun.jws.util.TagProperties;

/**
 * Class allows an observer to notify when a tag is being destroyed.
 *  Used by a TagView to know when its being deleted, so it can go away too.
 * Also used by the Editor to monitor the HTML Tags and keep the views up to date
 * @see Tag
 */
abstract interface TagObserver {
    /**
     * Callbacks fired as Tags change. Observers such as a TagView or the Editor use them to track
     * deletion, reparenting, merging, splitting and attribute edits so their views stay in step.
     */
    void tagCommitChanges(Tag tag, boolean algorithmsOnly); 
    void tagChildAdded(Tag tag, Tag child);
    void tagClosed(Tag tag);
    void tagReparented(Tag tag, Tag oldparent);
    void tagDeleted(Tag tag);
    void tagReplaced(Tag oldtag, Tag newtag);
    void tagMerged(Tag tag, Tag survivingtag);
    void tagAttrChanged(Tag tag, TagProperties prop);
    void tagModified(Tag tag);
    void tagShowStatus(Tag tag, String msg);
    void tagWasSplit(Tag tag, int start, int end, Tag ip);
    void scrollToTag(Tag tag);
}
