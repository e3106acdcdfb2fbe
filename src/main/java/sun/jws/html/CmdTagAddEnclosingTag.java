package sun.jws.html;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Adds a tag that encloses all of the specified text.
 * Assumes that the text is all enclosed by one parent tag already, BUT
 * that the text currently contains pieces of other tags that do not enclose
 * all of the text.
 */
class CmdTagAddEnclosingTag extends CmdTagOp {

    /**
     * Only one of affectedTags and affectedTagsVector is set; performCommand uses the vector when
     * it is present.
     */
    protected TagSet affectedTags = null;
    protected Vector affectedTagsVector = null;

    protected Tag enclosingTag = null;
    protected int maxTagsToAdd;
    protected int numTagsAdded;

    protected Tag lastTagAdded = null;

    protected CmdTagAddEnclosingTag(TagSet affectedTags, Tag enclosingTag,
            boolean atomic) {
        super(affectedTags.getDocument(), atomic);
        init(affectedTags, null, enclosingTag, -1);
    }

    protected CmdTagAddEnclosingTag(TagSet affectedTags, Tag enclosingTag,
            Document doc, boolean atomic) {
        super(doc, atomic);
        init(affectedTags, null, enclosingTag, -1);
    }

    protected CmdTagAddEnclosingTag(TagSet affectedTags, Tag enclosingTag,
            int maxTagsToAdd, boolean atomic) {
        super(affectedTags.getDocument(), atomic);
        init(affectedTags, null, enclosingTag, maxTagsToAdd);
    }

    protected CmdTagAddEnclosingTag(Vector affectedTags, Tag enclosingTag,
            boolean atomic) {
        // The document is taken from the first element, so the vector must not be empty.
        super(((Tag)(affectedTags.elementAt(0))).getDocument(), atomic);
        String name = enclosingTag.name;
        init(null, affectedTags, enclosingTag, -1);
    }

    public String toString() {
        return "CmdTagAddEnclosingTag[" + enclosingTag.name + "]";
    }

    public TagSet getAffectedTags() {
        // Returns null when the command was built from a Vector; otherwise it returns a clone, so
        // callers cannot change this command's set.
        if (affectedTags == null) return (affectedTags);
        else return ((TagSet) affectedTags.clone());
    }

    private void init(TagSet affectedTags, Vector affectedTagsVector,
            Tag enclosingTag, int maxTagsToAdd) {

        if (!Debug.g.on()) debug = false;
        this.affectedTags = null;
        if (affectedTags != null) {
            this.affectedTags = (TagSet) affectedTags.clone();
        }
        if (affectedTagsVector != null) {
            this.affectedTagsVector = (Vector) affectedTagsVector.clone();
        }
        this.enclosingTag = enclosingTag;
        // A negative limit means no limit; every constructor except one passes -1.
        if (maxTagsToAdd < 0) {
            maxTagsToAdd = Integer.MAX_VALUE;
        }
        this.maxTagsToAdd = maxTagsToAdd;
    }

    protected void performCommand() {
        Vector tags = null;
        Tag curTag = null;
        Tag encloseParent = null;
        Tag newEncloseParent = null;
        int i = 0;

        if (affectedTagsVector != null) {
            tags = affectedTagsVector;
        }
        else {
            // Split tags not on boundaries.  Will return a Vector.
            tags = splitTags(affectedTags);
        }
        // Remove tags from set that are already enclosed by encloseTag
        Enumeration e = ((Vector) tags.clone()).elements();
        while (e.hasMoreElements()) {
            curTag = (Tag) e.nextElement();
            if (tagIsEnclosed(curTag, enclosingTag)) {
                tags.removeElement(curTag);
            }
        }
        // Tags vector is in correct form.

        // Loop while numTagsAdded < maxTagsToAdd and tags not empty
        while ((numTagsAdded < maxTagsToAdd) && !tags.isEmpty()) {

            // Find the parent of the group of tags.  It must be an ancestor of
            // the first tag in our Vector that can validly be the parent of our
            // enclosing tag.  Since this tag may enclose only part of the
            // current set of tags, we have to compare against each tag in the
            // set until we run out of tags (failure without trying to enclose
            // anything) or we find a common parent.  If we find the expected
            // parent at some level, we must make sure that that parent will
            // enclose the other tags.
            encloseParent = null;
            boolean foundSet = false;
            for (i = 0; (!foundSet) && (i < tags.size()); i++) {
                curTag = (Tag) tags.elementAt(i);
                newEncloseParent = findTopParent(curTag, enclosingTag,
                        encloseParent, tags);
                if (newEncloseParent == null) {
                    // Found no ancestor that could enclose both the current
                    // tag and our enclosingTag.
                    if (encloseParent == null) {
                        // Haven't yet found an ancestor that can enclose both
                        // "enclosingTag" and any descendent.  Just skip current
                        // tag.
                        tags.removeElementAt(i);
                        // Compensates for the removal, so the for-loop's increment looks at the
                        // element that has just moved into slot i.
                        i = i - 1;
                    }
                    else {
                        // No tag in next level can enclose both encloseTag and
                        // (some tag in) tags.  So, encloseParent is the correct
                        // parent.  Enclose all but the current tag.
                        i = i - 1;
                        foundSet = true;
                    }
                }
                else {
                    // Found parent for current tag.
                    if (encloseParent == null) {
                        encloseParent = newEncloseParent;
                    }
                    if (newEncloseParent != encloseParent) {
                        // Make sure that the previous parent can also hold the
                        // current tag and can hold the enclosingTag as a parent
                        if (encloseParentOK(newEncloseParent, enclosingTag,
                            tags, i)) {
                            encloseParent = newEncloseParent;
                        }
                        else {
                            // If newEncloseParent cannot be the parent of
                            // enclosingTag then encloseParent is the correct
                            // parent.
                            i = i - 1;
                            foundSet = true;
                        }
                    }
                }
            }

            // If no parent was found on this pass, every tag checked was removed above, so the
            // outer loop still moves forward.
            if (encloseParent != null) {
                int sizeBefore = tags.size();
                int addedBefore = numTagsAdded;
                encloseTags(encloseParent, enclosingTag, maxTagsToAdd, tags, i);
                if ((tags.size() == sizeBefore) && (numTagsAdded == addedBefore)) {
                    // Nothing could be enclosed, so another pass would repeat this one.
                    break;
                }
            }
        }

        // Sanity check on the number of tags added.
        if (Debug.g.on() && (numTagsAdded > maxTagsToAdd)) {
            Debug.g.println("ERROR! Added too many tags in CmdTagAddEnclosingTags.performCommand()");
        }
    }

    /**
     * Returns a parent of tag that can hold enclosingTag and can hold
     * tag in one of its children.
     */
    private Tag findTopParent(Tag tag, Tag enclosingTag, Tag findRoot,
            Vector allTags) {
        Tag maxParent = null;

        // A null findRoot means the search starts at the document root; otherwise it continues
        // below the parent found for earlier tags.
        if (findRoot == null) findRoot = (Tag) tag.getRoot();

        // Find lowest child of findRoot that is an ancestor of tag
        if ((findRoot != tag) && (findRoot.hasDescendant(tag))) {
            Tag curParent = findRoot;
            Tag curChild = (Tag) curParent.getChildThatIsAncestorOf(tag);

            // Moves down the ancestor chain toward tag and returns the highest level where
            // enclosingTag fits between curParent and curChild and curChild holds only wanted
            // tags. Returns null if it reaches tag first.
            while ((maxParent == null) && (curParent != tag)) {
                // tag must be at least 2 levels above curChild.
                // The parent child chain must be able to contain tag
                // and some of its desired siblings plus
                // enclosingTag, and the siblings cannot be descendents
                // of enclosingTag.
                if (curParent.canBeParentOf(enclosingTag, Tag.CONTENTS_STRICT) &&
                            (!tagMustBeLower(enclosingTag, curChild, tag)) &&
                            enclosingTag.canBeParentOf(curChild, Tag.CONTENTS_STRICT) &&
                            !tagContainsTagsNotInSet(curChild, allTags,
                            allTags.size())) {
                    maxParent = curParent;
                }
                else {
                    curParent = curChild;
                    curChild = (Tag) curParent.getChildThatIsAncestorOf(tag);
                }
            }
            return maxParent;
        }
        else return null;
    }

    /**
     * Return false iff it is invalid to enclose tags in encloseParent in
     * enclosingTag.
     * Assumes that encloseParent is an ancestor of tags[i] for i < numTags.
     * @return boolean
     */
    private boolean encloseParentOK(Tag encloseParent, Tag enclosingTag,
            Vector tags, int numTags) {
        boolean parentOK = true;
        Tag ancestor = null;
        Tag curTag = null;

        // Only the first numTags tags are checked. Each must have a child of encloseParent as an
        // ancestor, and enclosingTag must be able to sit between them.
        for (int i = 0; (parentOK) && (i < numTags); i++) {
            curTag = (Tag) tags.elementAt(i);
            ancestor = (Tag) encloseParent.getChildThatIsAncestorOf(curTag);
            if ((ancestor == null) ||
                (!encloseParent.canBeParentOf(enclosingTag, Tag.CONTENTS_STRICT)) ||
                (!enclosingTag.canBeParentOf(ancestor, Tag.CONTENTS_STRICT))) {
                parentOK = false;
            }
        }
        return parentOK;
    }

    /**
     * Returns true if enclosingTag cannot enclose topTag because it has
     * to be enclosed by one of its children, but that child is not
     * tagToEnclose.
     * Takes into account that some tags must follow their parents in the doc.
     * If the child cannot be reached it probably cannot be enclosed either.
     * (Actually, we should never call this method if the child cannot be
     * reached).
     * For now, returns true meaning it cannot be reached.
     */
    private boolean tagMustBeLower(Tag enclosingTag, Tag topTag,
            Tag tagToEnclose) {
        boolean positionIsEffective = true;
        Tag curChild;

        curChild = topTag;
        // Find all children that are ancestors of tagToEnclose until we find
        // a parent that tagToEnclose must be placed under, or until topTag
        // = tagToEnclose.
        while ((curChild != tagToEnclose) && positionIsEffective) {
            if (enclosingTag.ancestorOrderIsImportant(curChild)) {
                positionIsEffective = false;
            }
            else {
                curChild = (Tag) curChild.getChildThatIsAncestorOf(tagToEnclose);
            }
        }
        if (positionIsEffective) return false;
        else return true;
    }

    /**
     * Returns true iff the tag contains contents that are not represented in the
     * tagList.
     * For example, contains a Text tag that is not in the 0..tagListSize
     * part of the vector.  All contained tags that are not Text are completely
     * represented by their lablel.
     */
    private boolean tagContainsTagsNotInSet(Tag tag, Vector tagList,
            int tagListSize) {
        boolean itDoes = false;
        Tag contentTag = tag;
        int tagIndex = 0;

        // Starts at the first leaf under tag, then walks leaf by leaf while still inside tag.
        while (contentTag.child != null) {
            contentTag = (Tag) contentTag.child;
        }
        while (!itDoes && (contentTag != null) &&
               ((tag == contentTag) || (tag.hasDescendant(contentTag)))) {
            // A leaf counts only if it is in the first tagListSize entries of the list; leaves
            // further on are treated as outside the set.
            if (((tagIndex = tagList.indexOf(contentTag)) >= 0) &&
                 (tagIndex < tagListSize)) {
                // good.  View is somewhere in the set.
                contentTag = (Tag) contentTag.getNextLeaf();
            }
            else {
                itDoes = true;
            }
        }
        return itDoes;
    }

    /**
     * Adds an enclosing parent tag to all children of encloseParent as
     * long as maxTagsToAdd is not exceeded.  Children are all of encloseParent's
     * children (not just all "tags" in the Vector).  This is a simple
     * (hopefully) solution to the problem.
     */
    private void encloseTags(Tag encloseParent, Tag enclosingTag,
            int maxTagsToAdd, Vector tags, int numTags) {
        Tag encloseChild = null;
        Vector tagsToEnclose = new Vector();

        // Pick sequential groups of tags to enclose as long as there are no
        // holes.  Here we assume that all items in "tags" list are contiguous.
        // If one child is not in tagList, it may contain tags that are in
        // tagList but which cannot all be enclosed together.  If groups can be
        // "holes", then alternating holes and loners would cause us to create a
        // lot of groups by just looping through the child list, which would
        // cause us to skip possible valid groups to enclose.
        for (encloseChild = (Tag)encloseParent.child;
                (encloseChild != null) && (numTagsAdded < maxTagsToAdd);
                encloseChild = (Tag)encloseChild.sibling) {
            // A child holding content outside the set ends the current group, so one enclosing tag
            // never spans that content.
            if (tagContainsTagsNotInSet(encloseChild, tags, numTags)) {
                // Must enclose previous group without encloseChild.
                if (!tagsToEnclose.isEmpty()) {
                    addParentTag(tagsToEnclose, enclosingTag);
                }
                tagsToEnclose.removeAllElements();
            }
            else {
                tagsToEnclose.addElement(encloseChild);
            }
        }
        // Encloses the final group unless the limit was reached inside the loop.
        if (!tagsToEnclose.isEmpty() && (numTagsAdded < maxTagsToAdd)) {
            addParentTag(tagsToEnclose, enclosingTag);
        }

        // Remove enclosed tags from tag vector
        Tag tag = null;
        // Tags now under enclosingTag are removed from the vector so later passes do not enclose
        // them again. The clone lets removal happen while iterating.
        Vector dupTags = (Vector) tags.clone();
        Enumeration e = dupTags.elements();
        while (e.hasMoreElements()) {
            tag = (Tag) e.nextElement();
            if (tagIsEnclosed(tag, enclosingTag)) {
                tags.removeElement(tag);
            }
        }
    }

    /**
     * Inserts a clone of parentTag to the left of the first of tags and
     * moves all of tags under that clone.
     */
    private void addParentTag(Vector tags, Tag parentTag) {
        Tag firstTag = (Tag) tags.elementAt(0);
        // Each group gets its own clone of the enclosing tag, so groups never share one tag
        // instance.
        Tag newTag = (Tag) parentTag.clone();
        
        // 1) make firstTag sibling right of parentTag
        firstTag.insertSiblingLeft(newTag);
        
        // 2) move each of the tags under the new parent tag.
        Enumeration theTags = tags.elements();
        while (theTags.hasMoreElements()) {
            Tag newChild = (Tag) theTags.nextElement();

            newTag.appendChild(newChild);
        }
        
        // 3) increment tags added
        numTagsAdded++;
        
        // 4) set lastTagAdded
        lastTagAdded = newTag;
    }

    protected void unDoCommand() {
    }

    private void debugPrintTags(String msg, Vector tags, int numTags) {
        if (!Debug.g.on()) return;
        if (!debug) return;

        if ((msg != null) && (!msg.equals(""))) Debug.g.println(msg);
        for (int i = 0; i < numTags; i++) {
            Debug.g.println("    " + tags.elementAt(i));
        }
    }
}
