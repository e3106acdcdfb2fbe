package sun.jws.html;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import sun.jpro.i18n.I18N;
import sun.jws.util.DebugImpl;
import sun.jws.util.FastVector;
import sun.jws.util.InvalidTreeException;
import sun.jws.util.TagProperties;
import sun.jws.util.Tree;

/**
 * This is the HTML top level tag. All HTML tags will inherit from this tag and be 
 * an instance of either this tag or a specialization of this tag.
 *
 */

public class Tag extends Tree
{
    public static final int CONTENTS_STRICT = 0;
    public static final int CONTENTS_LAX = 1;
    
    // Code assumes the following
    public static final int UNLIMITED_DEPTH = -1;
    
    // the view that this tag represents (or possibly null if no view)
    protected Object []views = null;
    protected int viewCount;

    public String name = null;
    protected TagProperties attributes = null;
    protected Object rawData;  // used occasionally (raw data)
    protected boolean isClosed;
    protected boolean deleteMe;
    protected int debugID = DebugImpl.getNextID();
    protected boolean debug;

    // Cached tag view class for this tag's name
    TagView thisTagViewClassgetClassname_ = null;

    TagView thisTagViewClassgetClassname() {
	if (thisTagViewClassgetClassname_ == null) {
	    thisTagViewClassgetClassname_ = TagViewClass.getClass(name);
	}
	return thisTagViewClassgetClassname_;
    }

    private static Hashtable classes = new Hashtable();

    /**
     * Make a tag with the given name.  The tag is not yet added to the tree.
     */
    public static Tag createTag(String name) {
	return createTag(name, null);
    }

    public static Tag createTag(String name, TagProperties attributes) {
	// The class name comes from a resource lookup keyed by name + "_Tag.class". Without an entry
	// it defaults to sun.jws.html.<name>_Tag.
	String className = I18N.getNonLocalizedString(name+"_Tag.class");
	if (className == null) {
	    className = new StringBuffer("sun.jws.html.").append(name).append("_Tag").toString();
	}

        Class tagClass = null;
        Tag tag = null;
        // Found classes are cached in classes. A class that fails to load or instantiate is not
        // cached, so the next call tries again and falls back to a plain Tag.
        if (classes.containsKey(className)) {
	    tagClass = (Class)classes.get(className);
	    try {
		tag = (Tag)tagClass.newInstance();
	    } catch (Exception e) {
		tag = new Tag();
	    }
	} else {
	    try {
		tagClass = Class.forName(className);
		tag = (Tag)tagClass.newInstance();
		classes.put(className, tagClass);
	    } catch (Exception e) {
		tag = new Tag();
	    }
	}
        tag.init(name, attributes);

	return tag;
    }

    protected void init(String name, TagProperties atts) {
	this.name = name;
	if (atts == null) {
	    attributes = new TagProperties();
	} else {
	    attributes = atts;
	}
    }

    /**
     * Make a copy of an existing tag, including its subtags.  The clone is not added to the tree.
     */
    public static Tag createTag(Tag oldTag) {
	return createTag(oldTag, true);
    }

    /**
     * Make a copy of an existing tag, with its subtags only if cloneChildren is true.
     * The clone is not in the tree.
     */
    public static Tag createTag(Tag oldTag, boolean cloneChildren) {
	// The copy is built from the name alone. constructClone then copies the attribute map entry by
	// entry, so the two tags do not share it.
	Tag newTag = createTag(oldTag.name, null);
	newTag.constructClone(oldTag, cloneChildren);
	return newTag;
    }

    /**
     * Return a single line of text describing this Tag.  The string returned includes
     * the name of the tag, its attributes, and other information about the tag that
     * might be useful for debugging a tag tree.
     */
    public String toString() {
	return toString(null);
    }

    /**
     * Return a single line of text describing this Tag.  The string returned includes
     * the name of the tag, its attributes, and other information about the tag that
     * might be useful for debugging a tag tree.
     */
    public String toString(String moreInfo) {
	String str = "";
	
	str = str + "" + debugID;
	
	String classStr = DebugImpl.getClassName(this);
	str = str + " " + classStr;
	
	str = str + "[" + "name=" + name;
	
	if (attributes != null) {
	    Enumeration e = attributes.propertyNames();
	    while (e.hasMoreElements()) {
		String key = (String)e.nextElement();
		str = str + "," + key + "=" + (String)attributes.get(key);
	    }
	}
	if (isClosed) {
	    str = str + ",closed";
	}
	
	str = str + ",nviews=" + viewCount;
	
	if (moreInfo != null) {
	    str = str + "," + moreInfo;
	}
	
	str = str + "]";
	return str;
    }

    /**
     * Copy the state of srcTag into this tag, including all subtags if cloneChildren == true.
     */
    protected void constructClone(Tag srcTag, boolean cloneChildren) {

	name = srcTag.name;
	rawData = srcTag.rawData;
	isClosed = srcTag.isClosed;
	deleteMe = srcTag.deleteMe;

	if (srcTag.attributes != null) {
	    attributes = new TagProperties();
	    Enumeration e = srcTag.attributes.propertyNames();
	    while (e.hasMoreElements()) {
		String key = (String)e.nextElement();
		String value = (String)srcTag.attributes.get(key);
		attributes.put(key, value);
	    }
	}

	// Clone the children of tag recursively
	if (cloneChildren) {
	    Tag t = (Tag)srcTag.child;
	    while (t  != null) {
		// Each child is copied with clone(), which copies deeply, so the whole subtree is
		// duplicated.
		appendChild((Tag)t.clone());
		t = (Tag)t.sibling;
	    }
	}
    }

    // Get the object to synch on before locking
    public Object getSynchObj() {
	Tree tree = this;
	while (tree.parent != null) {
	    tree = tree.parent;
	}
	return tree;
    }

    protected void showStatus(String status) {
	for (int i = 0; i < viewCount; i++) {
	    if (views[i] instanceof TagObserver) {
		((TagObserver)views[i]).tagShowStatus(this, status);
	    }
	}
    }

    /**
     * Perform a full "canonical cleanup" on the tag tree.
     * For more information, see Tag.canonify(int suggestedDepth);
     *
     * @return true if any modifications to the tree were made,
     * false if no changes were made to the tree.
     */
    public boolean canonify() throws InvalidTreeException {
	return canonify(UNLIMITED_DEPTH);
    }

    /**
     *
     * Perform structured cleanup. Tag.canonify() cleans up, validates and
     * optimizes the structure of a tag tree. It does this by
     * applying a set of rules repeatedly over the Tag tree until no
     * rule changes the tree any more. Rules that recurse stop at
     * suggestedDepth; if suggestedDepth is -1, the full tree is traversed.
     *
     * @param suggestedDepth The depth of traversal for the edit. (Optimization.)
     * @return See canonify()
     */
    public boolean canonify(int suggestedDepth) throws InvalidTreeException {
	// The lock is the tree root returned by getSynchObj(). Every tag in one tree therefore shares
	// one monitor with addObserver, removeObserver, closeTag and scrollToTag.
	synchronized (getSynchObj()) {

	    if (suggestedDepth == UNLIMITED_DEPTH) {
		// UNLIMITED_DEPTH (-1) is mapped to Integer.MAX_VALUE so every "depth > suggestedDepth"
		// test below can stay a single comparison.
		suggestedDepth = Integer.MAX_VALUE;
	    }

	    boolean treeRequiredChanges = false;
	    boolean treeChanged = true;

	    /***************************************************************
	     * Use a sanity check to make sure that we don't thrash in an
	     * infinite loop.
	     ***************************************************************/
	    int maxPasses = 10000;
	    if (Debug.g.on()) {
		maxPasses = 100;
	    }
	    int passCount = 0;


	    try {
		// The rules repeat until a full pass reports no change. The result, treeRequiredChanges,
		// is true if any pass changed the tree.
		while (treeChanged) {

		    treeChanged = false;
		    passCount++;


		    /**************************************************
		     *  RULE #0: This rule is crucial. For the editor to
		     * function at all, all documents must contain an
		     * HTML tag as the root.
		     **************************************************/
		    if (this instanceof Document) {
			// Because of short-circuit ||, once a rule reports a change the later rules in this
			// pass are skipped. They run again on the next pass.
			treeChanged = treeChanged || canonifyDocumentTag();
		    } else {
			// Note: An extra name equals check is performed here
			// to reduce recursive subroutine calls.
			if ((name != null) && (name.equals("HTML"))) {
			    treeChanged = treeChanged || canonifyHTMLTag();
			}
		    }
		    treeChanged = treeChanged || canonifyBODYTag();
		    treeChanged = treeChanged || canonifyBRTag(1, suggestedDepth);
		    treeChanged = treeChanged || canonifyDelete(1, suggestedDepth);
		    treeChanged = treeChanged || canonifyEndTags(1, suggestedDepth);
		    treeChanged = treeChanged || canonifyParents(this, 1, suggestedDepth);
		    treeChanged = treeChanged || canonifyNesting(1, suggestedDepth);
		    treeChanged = treeChanged || canonifyEmptyTags(1, suggestedDepth);
		    treeChanged = treeChanged || canonifyFONT_Tags(1, suggestedDepth);
		    treeChanged = treeChanged || canonifyMerge(1, suggestedDepth);

		
		    if (treeChanged) {
			treeRequiredChanges = true;
		    }

		    /****  sanity check  *****/
		    if (passCount > maxPasses) {
			Debug.g.println("ERROR: Tag.canonify() required more than "+maxPasses+" passes!");
			
			if (Debug.g.on()) {
			    // Spew out the tree if we're debugging
			    this.display();
			}
			break;
		    }

		} // /while (treeChanged)
		

	    } catch (InvalidTreeException e) {

		// Print the exception and dump out the tree contents.

		e.printStackTrace();
		
		Debug.g.println("==========================================");
		this.display();

		Debug.g.println("    ----- view 0 -----");
		// This handler reads views[0] only when viewCount is at least 1.
		if (viewCount == 0) {
		    Debug.g.println("No views");
		} else {
		    ((TagView)views[0]).display();
		}
		Debug.g.println("==========================================");
	    }


	    if (Debug.g.on()) this.verify();

	    return treeRequiredChanges;
	} // /synchronized (this)
    }


    private boolean canonifyDocumentTag() {
	// RULE #0: A Document tag must have one HTML tag
	//          and nothing else besides comments.

	boolean changed = false;
	Tag htmlTag = null;
	Tag tag;

	// See if one of the childen is an HTML tag, if so this will
	// be the "main" tag.
	if ((child != null) && (((Tag)child).name != null)
	    && (((Tag)child).name.equals("HTML"))) {
	    htmlTag = (Tag)child;
	} else {
	    tag = (Tag)child;

	    // The first child of the Document tag is not HTML.
	    // Look for rogue HTML tags.
	    while (tag != null) {
		if ((tag.name != null) && (tag.name.equals("HTML"))) {
		    htmlTag = tag;
		    break;
		}
		tag = (Tag)tag.sibling;
	    }

	    if (htmlTag == null) {
		// Did not find an HTML tag.
		// Put in a new HTML tag.
		changed = true;
		htmlTag = createTag("HTML");
		htmlTag.reparent(this, null);
	    }

	    // All non HTML tags (except comments) should be moved inside the HTML tag.
	    Tag nextTag = null;
	    FastVector tagsToMove = new FastVector(5);
	    tag = (Tag)child;
	    while (tag != null) {
		nextTag = (Tag)tag.sibling;

		// A child with a null name is moved as well; canonifyHTMLTag removes unnamed tags.
		if ((tag != htmlTag) && ((tag.name == null) || (!tag.name.equalsIgnoreCase("comment")))) {
		    tagsToMove.addElement(tag);
		}
		tag = nextTag;
	    }

	    int numToMove = tagsToMove.size();
	    // Children are collected into tagsToMove before any are moved. appendChild rewires sibling
	    // links, which would break a walk that was still in progress.
	    for (int index = 0; index < numToMove; index++) {
		tag = (Tag)tagsToMove.elementData[index];
		Tag oldParent = (Tag)tag.parent;
		htmlTag.appendChild(tag);
		changed = changed || (oldParent != tag.parent);
	    }
	} //htmlTag != null

	// canonifyHTMLTag is invoked on both branches, so an HTML child that already exists is still
	// normalized.
	changed = changed || htmlTag.canonifyHTMLTag();
	return changed;
    }


    private boolean canonifyHTMLTag() {
	// The following conditions must hold
	//    1: META, BASE and TITLE tags under an HTML tag are moved
	//       into a HEAD tag, which becomes the first child.
	//    2: A BODY or FRAMESET tag must exist. If neither exists,
	//       a new BODY is created after the HEAD to hold the other tags.
	//    3: Duplicate HEAD, BODY, NOFRAMES and FRAMESET tags are merged.

	boolean changed = false;
	Tag headTag = null;
	Tag bodyTag = null;
	Tag framesetTag = null;
	Tag noframesTag = null;

	// HEAD TAG SUBTAG
	Tag metaTag = null;
	Tag baseTag = null;
	Tag titleTag = null;

	Tag tag = null;
	Tag nextTag = null;
	Tag htmlTag = this;

	tag = (Tag)child;
	while (tag != null) {
	    nextTag = (Tag)tag.sibling;

	    if (tag.name == null) {
		// Unnamed tags are removed in the merge pass below.
	    } else if (tag.name.equals("HEAD")) {
		if (headTag == null) {
		    headTag = tag;
		}
	    } else if (tag.name.equals("BODY")) {
		if (bodyTag == null) {
		    bodyTag = tag;
		}
	    } else if (tag.name.equals("NOFRAMES")) {
		if (noframesTag == null) {
		    noframesTag = tag;
		}
	    } else if (tag.name.equals("FRAMESET")) {
		if (framesetTag == null) {
		    framesetTag = tag;
		}
	    } else if (tag.name.equals("META")) {
		// We better have a head tag.
		if (metaTag == null) {
		    metaTag = tag;
		}
		changed = true;
		if (headTag == null) {
		    headTag = createTag("HEAD");
		    headTag.reparent(this, null);
		}
		tag.reparent(headTag, null);
	    } else if (tag.name.equals("BASE")) {
		// We better have a head tag.
		if (baseTag == null) {
		    baseTag = tag;
		}
		changed = true;
		if (headTag == null) {
		    headTag = createTag("HEAD");
		    headTag.reparent(this, null);
		}
		tag.reparent(headTag, null);
	    } else if (tag.name.equals("TITLE")) {
		// We better have a head tag.
		if (titleTag == null) {
		    titleTag = tag;
		}
		changed = true;
		if (headTag == null) {
		    headTag = createTag("HEAD");
		    headTag.reparent(this, null);
		}
		tag.reparent(headTag, null);
	    }
	    tag = nextTag;
	}

	// The head tag must be the first child.
	if ((headTag != null) && (!"HEAD".equals(((Tag)child).name))) {
	    changed = true;
	    // A null left sibling makes HEAD the first child.
	    headTag.reparent(htmlTag, null);
	}


	if ((bodyTag == null) && (framesetTag == null)) {
	    // *We better have a BODY or FRAMESET tag. If we don't find one the
	    //   new body tag is created to hold all of the HTML tags.
	    changed = true;
	    FastVector tagsToMove = new FastVector(5);
	    
	    tag = (Tag)htmlTag.child;
	    while (tag != null) {
		nextTag = (Tag)tag.sibling;

		if ((tag.name != null) 
		    && (! tag.name.equals("HEAD")) 
		    && (! tag.name.equals("NOFRAMES")) 
		    && (! tag.name.equals("FRAMESET"))) {
		    tagsToMove.addElement(tag);
		}
		tag = nextTag;
	    }

	    bodyTag = createTag("BODY");
	    // Passing headTag as the left sibling places BODY right after HEAD. When headTag is null,
	    // BODY becomes the first child.
	    bodyTag.reparent(htmlTag, headTag);
	    
	    int numToMove = tagsToMove.size();
	    for (int index = 0; index < numToMove; index++) {
		tag = (Tag)tagsToMove.elementData[index];
		Tag oldParent = (Tag)tag.parent;
		bodyTag.appendChild(tag);
		changed = changed || (oldParent != tag.parent);
	    }
	}


	// ***************************
	// Do any merging
	// ***************************
	tag = (Tag)child;
	// The next sibling is saved before each step because delete and mergeWith can unlink the
	// current tag.
	while (tag != null) {
	    nextTag = (Tag)tag.sibling;

	    if (tag.name == null) {
		changed = true;
		tag.delete();
	    } else if (tag.name.equals("HEAD")) {
		if (headTag != tag) {
		    changed = true;
		    headTag.mergeWith(tag);
		}
	    } else if (tag.name.equals("BODY")) {
		if (bodyTag != tag) {
		    changed = true;
		    bodyTag.mergeWith(tag);
		}
	    } else if (tag.name.equals("NOFRAMES")) {
		if (noframesTag != tag) {
		    changed = true;
		    noframesTag.mergeWith(tag);
		}
	    } else if (tag.name.equals("FRAMESET")) {
		// If a BODY exists, every FRAMESET child is deleted, including the one recorded in
		// framesetTag.
		if (bodyTag != null) {
		    changed = true;
		    tag.delete();
		} else if (framesetTag != tag) {
		    changed = true;
		    framesetTag.mergeWith(tag);
		}
	    }
	    tag = nextTag;
	}


	// Recurse down the real heads to see if some changes
	// are needed
	if (headTag != null) {
	    changed = changed || headTag.canonifyHEADTag();
	}


	return changed;
    }

    private boolean canonifyHEADTag() {

	// ****************************
	// Merge duplicate tags at the
	// same level.
	// ****************************

	boolean changed = false;
	Tag metaTag = null;
	Tag baseTag = null;
	Tag titleTag = null;
	Tag tag = null;

	Tag nextTag = null;
	tag = (Tag)child;
	while (tag != null) {
	    nextTag = (Tag)tag.sibling;

	    if (tag.name == null) {
		changed = true;
		tag.delete();
	    } else if (tag.name.equals("META")) {
		if (metaTag == null) {
		    metaTag = tag;
		} else {
		    if (metaTag != tag) {
			// Merge with original
			changed = true;
			metaTag.mergeWith(tag);
		    }
		}
	    } else if (tag.name.equals("BASE")) {
		if (baseTag == null) { 
		    baseTag = tag;
		} else {
		    if (baseTag != tag) {
			//Merge with original
			changed = true;
			baseTag.mergeWith(tag);
		    }
		}
	    } else if (tag.name.equals("TITLE")) {
		if (titleTag == null) {
		    titleTag = tag;
		} else {
		    if (titleTag != tag) {
			// Merge with original
			changed = true;
			titleTag.mergeWith(tag);
		    }
		}
	    }
	    tag = nextTag;
	}

	return changed;
    }

    private boolean canonifyBODYTag() {
	boolean changed = false;
	Tag tag = null;
	Tag leftSiblingTag = null;
	Tag pTag = null;
	// Only used to test which tags may be placed inside a P tag.
	Tag tmpPTag = createTag("P");
	Tag siblingTag = null;
	boolean openPTag = false;

	if (name.equals("BODY")) {
	    // Any tag inside the body that is not a layout manager and can be
	    // contained in a P tag is wrapped in a P tag.
	    // All adjacent such elements are wrapped in the same P tag.
	    tag = (Tag)child;
	    while (tag != null) {
		// This test is always true inside the loop.
		if (tag != null) {
		    siblingTag = (Tag)tag.sibling;

		    if (!tag.isLayoutManager()) {
			if (tmpPTag.canBeParentOf(tag, Tag.CONTENTS_STRICT)) {
			    changed = true;
			    if (!openPTag) {
				// Insert a new p
				pTag = createTag("P");
				pTag.reparent(this, leftSiblingTag);
				openPTag = true;
			    }
			    
			    // Reparenting after the P's last child keeps the wrapped tags in their original
			    // order.
			    tag.reparent(pTag, pTag.getLastChild());
			    // Later P tags are inserted after the current P, so document order is preserved.
			    // For example, A B TABLE C gives P(A B), TABLE, P(C).
			    leftSiblingTag = pTag;
			} else {
			    leftSiblingTag = tag;
			    openPTag = false;
			}
		    } else {
			leftSiblingTag = tag;
			openPTag = false;
		    }
		}
		tag = siblingTag;
	    }
	} else {
	    // Tags that are not BODY only forward the search to their child and sibling. Only a BODY's
	    // direct children are wrapped.
	    if (child != null) {
	      changed = changed || ((Tag)child).canonifyBODYTag();
	    }
	    if (sibling != null) {
		boolean returnVal = ((Tag)sibling).canonifyBODYTag();
		changed |= returnVal;
	    }
	}
	return changed;
    }


    private boolean canonifyBRTag(int depth, int suggestedDepth) {
	// A BR tag must be followed by a text tag.
	if (depth > suggestedDepth) {
	    return false;
	}

	boolean treeChanged = false;

	if (name.equals("BR")) {
	    Tag nextTag = (Tag) getRightSibling();
	    // If a BR is the last child, or is followed by anything other than a "text" tag, an empty
	    // Text is inserted to its right.
	    if (nextTag == null || !nextTag.name.equals("text")) {
		// Insert null Text node to right sibling
		Text textTag = new Text("");
		CmdTagInsert cmdInsert = new CmdTagInsert(this, 0, textTag, 1, false);
		cmdInsert.doIt();
		treeChanged = true;
	    }
	}

	if (child != null) {
	    // Siblings are visited at depth+1, the same as children. The depth limit therefore counts
	    // sibling steps as well as nesting levels.
	    treeChanged = treeChanged || ((Tag)child).canonifyBRTag(depth+1, suggestedDepth);
	}
	if (sibling != null) {
	    boolean returnVal = ((Tag)sibling).canonifyBRTag(depth+1, suggestedDepth);
	    treeChanged |= returnVal;
	}
	return treeChanged;
    }


    private boolean canonifyTABLETag(int depth, int suggestedDepth) {
	if (depth > suggestedDepth) {
	    return false;
	}

	boolean treeChanged = false;

	if (name.equals("TABLE")) {
	    Tag nextTag = (Tag) getRightSibling();
	    if (nextTag == null || !nextTag.name.equals("text")) {
		// Insert null Text node to right sibling
		Text textTag = new Text("");
		CmdTagInsert cmdInsert = new CmdTagInsert(this, 0, textTag, 1, false);
		cmdInsert.doIt();
		treeChanged = true;
	    }
	}

	if (child != null) {
	    treeChanged = treeChanged || ((Tag)child).canonifyTABLETag(depth+1, suggestedDepth);
	}
	if (sibling != null) {
	    boolean returnVal = ((Tag)sibling).canonifyTABLETag(depth+1, suggestedDepth);
	    treeChanged |= returnVal;
	}
	return treeChanged;
    }

    private boolean canonifyDelete(int depth, int suggestedDepth) {
	if (depth > suggestedDepth) {
	    return false;
	}

	boolean treeChanged = false;
	boolean childrenChanged = true;

	/*******************************************************
	 * Deleting children may change the child list, so keep
	 * rescanning the children until a pass makes no change.
	 *******************************************************/
	while (childrenChanged) {
	    childrenChanged = false;

	    /*****************************************************************
	     *  Delete any child nodes, and keep track of whether we
	     * changed the tree in the process.
	     *****************************************************************/
	    Tree node = child;
	    // The child scan stops at the first change and restarts from the first child. A deletion
	    // may have unlinked the node whose sibling pointer would be followed next.
	    while ((!childrenChanged) && (node != null)) {
		childrenChanged = childrenChanged || ((Tag)node).canonifyDelete(depth+1, suggestedDepth);
		node = node.sibling;
	    }

	    treeChanged = treeChanged || childrenChanged;
	}

	/*****************************************************************
	 * Delete this tag if flagged, unless the children already
	 * changed the tree.
	 *****************************************************************/
	if (treeChanged || deleteIfFlagged()) {
	    return true;
	} else {
	    return false;
	}
    }


    private boolean canonifyEndTags(int depth, int suggestedDepth) {
	if (depth > suggestedDepth) {
	    return false;
	}
	
	boolean treeChanged = false;
	
	// Do a recursive descent, calling all of the children in the tree first,
	// before the needsEndTag call is made.
	Tree node = child;
	while (node != null) { 
	    ((Tag)node).canonifyEndTags(depth+1, suggestedDepth);
	    node = node.sibling;
	}
	
	// Children are closed before their parent. The result is always false, so closing tags never
	// triggers another pass.
	if (needsEndTag() && (!isClosed)) {
	    closeTag();
	}

	return treeChanged;
    }

    private boolean canonifyParents(Tree canonRoot, int depth, int suggestedDepth) throws InvalidTreeException {
	if (depth > suggestedDepth) {
	    return false;
	}

	boolean treeChanged = false;

	// Copy the children onto stacks before the recursive descent,
	// so that modifications of the tree do not disturb the traversal.
	Tree node = null;
	Stack kids1 = new Stack();
	Stack kids2 = new Stack();
	node = child;
	while (node != null) {
	    // Two stacks hold the same children. kids1 drives the recursion and kids2 drives the
	    // containment check. Both pop the last child first.
	    kids1.push(node);
	    kids2.push(node);
	    node = node.sibling;
	}

	// RULE #1 
	// Process the children first, stopping at the first change.
	while ((kids1.empty() == false) && (treeChanged == false)) {
	    node = (Tree)kids1.pop();
	    treeChanged = treeChanged || ((Tag)node).canonifyParents(canonRoot, depth+1, suggestedDepth);
	}

	// For each child that cannot be contained by the current tag,
	// move it up to the nearest ancestor that can contain it,
	// or delete it if there is none.
	while ((kids2.empty() == false) && (treeChanged == false)) {
	    node = (Tree)kids2.pop();
	    
	    if (canBeParentOf((Tag)node, Tag.CONTENTS_STRICT) == false) {
		Tree newParent = parent;
		Tree newLeftSibling = this;

		// The search climbs no higher than canonRoot. The walk stops when it reaches canonRoot's
		// parent, so a tag is never moved outside the subtree being canonified.
		while ((newParent != null)
		       && (newParent != canonRoot.parent)
		       && (((Tag)newParent).canBeParentOf((Tag)node, Tag.CONTENTS_STRICT) == false)) {
		    newLeftSibling = newParent;
		    newParent = newParent.parent;
		}

		if ((newParent != null)
		    && (newParent != canonRoot.parent)
		    && (((Tag)newParent).canBeParentOf((Tag)node, Tag.CONTENTS_STRICT) == true)) {
		    Debug.g.println("reparenting "+node+" to "+newParent);
		    // newLeftSibling is the ancestor just below newParent. The child therefore lands
		    // directly after the branch it came from.
		    node.reparent(newParent, newLeftSibling);
		    treeChanged = true;
		} else {
		    Debug.g.println("=========================================");
		    Debug.g.println("Unable to reparent: "+node);
		    this.display();
		    Debug.g.println("=========================================");
		    // Get rid of tag if we can't reparent it.
		    node.delete();
		    treeChanged = true;
		}
	    }
	}

	return treeChanged;
    }


    // Nesting rule: currently never changes the tree.
    private boolean canonifyNesting(int depth, int suggestedDepth) {
	return false;
    }


    protected boolean canonifyFONT_Tags(int depth, int suggestedDepth) {
	if (depth > suggestedDepth) {
	    return false;
	}

	boolean treeChanged = false;

	if (child != null) {
	    treeChanged = treeChanged || ((Tag)child).canonifyFONT_Tags(depth+1, suggestedDepth);
	}
	if (sibling != null) {
	    boolean returnVal = ((Tag)sibling).canonifyFONT_Tags(depth+1, suggestedDepth);
	    treeChanged |= returnVal;
	}
	return treeChanged;
    }


    private boolean canonifyMerge(int depth, int suggestedDepth) {
	if (depth > suggestedDepth) {
	    return false;
	}

	Tree node = null;
	Tree lastNode = null;

	// RULE #5
	// Merge consecutive sibling tags with the same name and attributes
	// into one, and merge a first child into this tag when they match.
	boolean mergeOccurred = true;


	// The loop repeats while any merge happened. Each merge changes the child list, so the scan
	// starts over from the first child.
	while (mergeOccurred && (child != null)) {

	    mergeOccurred = false;

	    // Repeatedly merge siblings of same type until no such siblings exist.
	    lastNode = (Tag)child;
	    node = lastNode.sibling;
	    while (node != null) {

		// If last node will merge with anything then merge them together
		if (((Tag)lastNode).mergeIfTogether() && ((Tag)lastNode).sameNameAndAttributes((Tag)node)) {
		    // Merge the right sibling into lastNode
		    ((Tag)lastNode).mergeWithRightSibling();

		    mergeOccurred = true;
		    break;
		} else {
		    lastNode = node;
		    node = node.sibling;
		}
	    }

	    if (!mergeOccurred) {
		// Merge children into parent

		node = child;
		// Each iteration tests only the first child, not node, so the loop makes the same check
		// every time.
		while (node != null) {
		    if (sameNameAndAttributes((Tag)child) && (mergeIfTogether())) {
			// Merge child with parent
			mergeWithChild((Tag)child);
			mergeOccurred = true;
			break;
		    }
		    node = node.sibling;
		}
	    }

	}


	// Recurse into the children.
	node = child;
	while (node != null) { 
	    ((Tag)node).canonifyMerge(depth+1, suggestedDepth);
	    node = node.sibling;
	}

	// Merges are not reported as tree changes.
	return false;
    }

    private boolean canonifyEmptyTags(int depth, int suggestedDepth) {
	if (depth > suggestedDepth) {
	    return false;
	}

	boolean treeChanged = false;

	// RULE #6
	// if this is an empty tag then mark it for deletion,
	// otherwise give it an empty text child if allowed
	if (isEmpty()) {
	    if (shouldDeleteIfEmpty()) {
		// Only this tag is flagged, not its subtree. canonifyDelete removes it on a later pass.
		markForDeletion(false);
		treeChanged = true;
	    } else {
		Text textTag = new Text("");
		if (canBeParentOf(textTag, Tag.CONTENTS_STRICT)) {
		    // This change is not counted in treeChanged.
		    textTag.reparent(this, null);
		}
	    }
	}

	if (child != null) {
	    treeChanged = treeChanged || ((Tag)child).canonifyEmptyTags(depth+1, suggestedDepth);
	}
	if (sibling != null) {
	    boolean returnVal = ((Tag)sibling).canonifyEmptyTags(depth+1, suggestedDepth);
	    treeChanged |= returnVal;
	}
	return treeChanged;
    }


    // This method should really be called deepClone().
    public Object clone() {
	return createTag(this);
    }

    
    /**
     *  Clone only this Tag, not the subtags.  The Tag Clone is returned and the Tag is
     * not added to the tree.
     */
    public Object cloneSelf() {
	return createTag(this, false);
    }

    public boolean cloneTill(Tag tillTag, Tag parent) {
	// Reaching tillTag moves it under parent and returns true, which stops the sibling walk of the
	// caller.
	if (this == tillTag) {
	    delete();
	    parent.appendChild(this);
	    return true;
	} else if (child == null) {
	    delete();
	    parent.appendChild(this);
	    return false;
	} else {
	    // Tags that have children are appended as shallow copies. The recursive calls below then
	    // move the original children under the copy.
	    Tag copy = (Tag)cloneSelf();
	    parent.appendChild(copy);
	    boolean results = false;
	    Tag t = (Tag)child;
	    while (t != null) {
		Tag next = (Tag)t.sibling;
		if (t.cloneTill(tillTag, copy)) {
		    results = true;
		    break;
		}
		t = next;
	    }
	    return results;
	}
    }

    /**
     * Write this tag through the tag view class registered for its name.
     */
    public void write(BufferedWriter out, String fileName, boolean saveImageApplet) throws IOException {
	TagView thisTV = TagViewClass.getClass(name);
	thisTV.write(out, fileName, saveImageApplet, 0);
    }

    /**
     * Write out the HTML contents of the subtree represented by this tag.
     */
    public void write(BufferedWriter out) throws IOException {
	write(out, 0);
    }

    /**
     * Write out the HTML contents of the subtree, indenting block tags.
     */
    public void write(BufferedWriter out, int indent) throws IOException {
	if (thisTagViewClassgetClassname_ == null) {
	    thisTagViewClassgetClassname_ = TagViewClass.getClass(name);
	}
	// Only tags whose view class is a BlockView start on a new line with indent spaces.
	boolean toIndent = (thisTagViewClassgetClassname_ instanceof BlockView);
    
	if (toIndent) {
	    out.write('\n');
	}

	int i;
	for (i=0; toIndent && i < indent; i++) {
	    out.write(' ');
	}
	
	if (name.equals("error")) {
	    // Error tags write rawData as it is, with no brackets, attributes or end tag. rawData must
	    // hold a String here.
	    String s = (String)rawData;
	    char[] chars = new char[s.length()];
	    s.getChars(0, s.length(), chars, 0);
	    out.write(chars);
	    
	    // Error tags write their raw data followed by their children.
	    writeChildren(out, indent + 2);
	    return;
	} else {
	    out.write('<');
	    writeString(out, name);
	}
	
	
	// Values made only of upper case letters and digits
	// are written without quotes.
	if (attributes != null) {
	    Enumeration e = attributes.propertyNames();
	
	    while (e.hasMoreElements()) {
		boolean quoted = false;
		String key = (String)e.nextElement();
		
		String value = (String)attributes.get(key);
		// Quotes are skipped only if every character is an upper-case letter or a digit. An empty
		// value stays unquoted, for example WIDTH= with nothing after it.
		for (i=0; i < value.length(); i++) {
		    char c = value.charAt(i);
		    if (!Character.isUpperCase(c) && !Character.isDigit(c)) {
			quoted = true;
			break;
		    }
		}
		out.write(' ');
		writeString(out, key);
		out.write('=');
		if (quoted) {
		    out.write('"');
		}
		writeString(out, value);
		if (quoted) {
		    out.write('"');
		}
	    }
	}

	out.write('>');
	out.flush();

	writeChildren(out, indent + 2);
    
	// An end tag is written only for tags that were closed, as hasEndTag() returns isClosed.
	if (hasEndTag()) {
	    writeEndTag(out, indent);
	}
	out.flush();
    } // /write()

    protected void writeChildren(BufferedWriter out, int indent) throws IOException {
	Tree t = child;
	while (t != null) { 
	    ((Tag)t).write(out, indent);
	    t = t.sibling;
	}
    }

    private void writeEndTag(Writer out, int indent) {
	try {
	    int i;
	    for (i=0; i < indent; i++) {
		out.write(' ');
	    }
	    out.write('<');
	    out.write('/');
	    writeString(out, name);
	    out.write('>');
	    out.flush();
	} catch (IOException e) {

	}
    }

    void writeString(Writer out, String s) throws IOException {
	for (int i = 0; i < s.length(); i++) {
	    out.write(s.charAt(i));
	}
	out.flush();
    }


    // **********************************************************************    
    // Public interface to Tree. 
    // **********************************************************************

    /**
     * Return the parent document.
     */
    public Document getDocument() {
	Tree p;
	if (parent != null) {
	    p = parent;
	    while (p.parent != null) {
		p = p.parent;
	    }
	} else {
	    p = this;
	}
    
	if (p instanceof Document) {
	    return (Document)p;
	} else {
	    return null;
	}
    }

    public Tree getLeftSibling() {
	Tag leftSiblingTag = (Tag)super.getLeftSibling();
	// Deleted left siblings are skipped, so callers see only live tags.
	while (leftSiblingTag != null && leftSiblingTag.isDeleted())
	    leftSiblingTag = (Tag)leftSiblingTag.getLeftSibling();
	return leftSiblingTag;
    }

    String displayParents() {
	Stack par = new Stack();
	String s = null;
	Tag cur= this;
	while (cur != null) {
	    par.push(cur);
	    cur = (Tag)cur.parent;
	}
	// The stack pops the root first, so the string lists the path from the root down to this tag.
	cur = (Tag)par.pop(); 
	s = "" + cur.debugID + " " + DebugImpl.getClassName(cur)+"[name=" + cur.name + "]";
	while (!par.empty()) {
	    cur = (Tag)par.pop(); 
	    s = s + "," + cur.debugID + " " + DebugImpl.getClassName(cur) + "[name=" + cur.name + "]";
	}
	return s;
    }

    /**
     * Display this tag and its descendants, indenting to the given level to create
     * a nice tree
     * @param indent  Indent this much
     * @param showSubtags   Show sub tags if true
     */
    public void display(int indent, boolean showSubtags) {
	if (! Debug.g.on()) {
	    return;
	}

	final boolean showViews = false;
    
	System.out.print("Tag.display: ");
	int i;
    
	// Indent 
	for (i = 0; i < indent+Debug.g.getIndent(); i++) {
	    System.out.print("    ");
	}
    
	System.out.println(toString()
			   + (deleteMe ? " [DELETED]" : ""));
    
	if (showViews) {
	    if (viewCount > 1) {
		int j;
		int viewIndent = indent + 1 + Debug.g.getIndent();
	    
		// Indent 
		for (j = 0; j < viewIndent; j++) {
		    System.out.print("    ");
		}
		System.out.println("views: ");

		for (i = 0; i < viewCount; i++) {
		    // Indent 
		    for (j = 0; j < viewIndent; j++) {
			System.out.print("    ");
		    }
		    System.out.println(views[i]);
		}
	    }
	}

	if (showSubtags) {
	    Tree t = child;
	    while (t != null) {
		((Tag)t).display(indent + 1, true);
		t = t.sibling;
	    }
	}
    }

    public void displayDeleted() {
	if (! Debug.g.on()) {
	    return;
	}

	Debug.g.println("======================================");
	Debug.g.println("Tag.displayDeleted():");
	Tag t = this;
	while (t != null) {
	    t.displayDeleted(0, true);
	    t = (Tag)t.sibling;
	}
	Debug.g.println("======================================");
    }

     public void displayDeleted(int indent, boolean showSubtags) {

	if (deleteMe) {
	    // Indent 
	    for (int i = 0; i < indent+Debug.g.getIndent(); i++) {
		System.out.print("    ");
	    }
	    System.out.println(toString());
	}
	
	if (showSubtags) {
	    Tree t = child;
	    while (t != null) {
		((Tag)t).displayDeleted(indent+1, true);
		t = t.sibling;
	    }
	}
    }	
    
    /**
     * Override in subclasses if desired. This method will be used to allow tags
     * to display their data in some "special" fashion during full debugging turned
     * on.
     */
    public void displaySpecial() {
    }
    
   
    // **********************************************************************    
    // Tag View management (Observer pattern)
    // **********************************************************************
 
    /**
     * Adds a tag view to this tag
     */
    public void addObserver(Object observer) {        
	synchronized (getSynchObj()) {
	    // The rest of this method is executed under the lock.
	    
	    // Only insert if it isn't already in there
	    for (int i = 0; i < viewCount; i++) {
		if (views[i] == observer) {
		    return;
		}
	    }

	    // Add the observer onto our list
	    if (views == null) {
		views = new Object[1];
		viewCount = 0;
	    }
	    
	    // The capacity doubles from 1 to 2, 4, 8 and so on, so repeated additions copy the array
	    // only a logarithmic number of times.
	    if (viewCount >= views.length) {
		// Need to grow list
		Object [] newViews = new Object[views.length * 2];
		System.arraycopy(views, 0, newViews, 0, views.length);
		views = newViews;
	    }
	
	    // Add the new tagview
	    views[viewCount] = observer;
	    viewCount++;
	}
    }

    public void removeObserver(Object dv) {
	synchronized (getSynchObj()) {
	    // The rest of this method is executed under the lock.
	    
	    // Remove the observer from our list
        
	    for (int i = 0;i < viewCount; i++) {
		if (views[i] == dv) {
		    // Shifts the entries after i down by one slot. Removing index 1 of 4 copies entries
		    // 2..3 to 1..2, then clears slot 3 so the array holds no stale reference.
		    System.arraycopy(views, i+1, views, i, viewCount-(i+1));
		    viewCount--;
		    views[viewCount] = null; // Prevent memory leak
		    break;
		}
	    } 
	    if (viewCount == 0) {
		// Dropping the array when the last observer leaves means addObserver must handle views ==
		// null. It does, by allocating a one-slot array again.
		views = null;  // Prevent memory leak
	    }
	}
    }


    /**
     * Count how many times a view appears in this tag
     *
     * @return Returns the number of times a view appears among the observers list
     * of this tag (normally 0 or 1).
     */
    public int checkObserver(Object observer) {
	int count = 0;
        
	for (int i = 0;i < viewCount; i++) {
	    if (views[i] == observer) {
		count++;
	    }
	} 
	return count;
    }
    

    /**
     * Commit all pending changes that have been made to this tag and
     * call tagCommitChanges() on each observer.
     */
    public void commitChanges() {
	commitChanges(false);
    }

    /**
     * Commit all pending changes that have been made to this tag and
     * call tagCommitChanges() on each observer.
     */
    public void commitChanges(boolean fullRedraw) {
	// Notify (perform commit) for each view in the list
	for (int i = 0; i < viewCount; i++) { 
	    // Only notify if this is an instance of a TagObserver
	    if (views[i] instanceof TagObserver) {
		((TagObserver)views[i]).tagCommitChanges(this, fullRedraw);
	    }
	}
    
	if (Debug.g.on()) {
	}
    }
    
    protected boolean deleteIfFlagged() {
	if (deleteMe) {
	    deleteSelf();
	}
	return deleteMe;
    }
    
    /**
     * Mark the tag as deleted, notify its observers and remove it from the tree.
     */
    public void deleteSelf() {
	int i = 0;

	deleteMe = true;
	
	// Notify all views that we are being deleted.
	if (viewCount > 0) {
	    // Make copy of view list so that it won't be modified while we are
	    // traversing it.
	    int observerCount = viewCount;
	    Object[] observers = new Object[observerCount];
	    System.arraycopy(views, 0, observers, 0, viewCount);
        
	    for (i = 0; i < observerCount; i++) {
		// Only notify if it is a TagObserver
		if (observers[i] instanceof TagObserver) {
		    ((TagObserver)observers[i]).tagDeleted(this);
		}
	    }
	}
	
	// Call superclass method after the observers have been notified.
	super.deleteSelf();
    }

    // **********************************************************************    
    // Tree overrides to allow for Tag tree manipulations 
    // **********************************************************************
    
    public void reparent(Tree newParent, Tree newLeftSibling) {
	Tag oldParent = (Tag)parent;
	int i = 0;
	    
	// The tree links are updated first, so observers see the new parent when tagReparented and
	// tagChildAdded run. The old parent is captured before the move for the same callbacks.
	super.reparent(newParent, newLeftSibling);
	
	// Notify all views that the node has been moved
	for (i = 0; i < viewCount; i++) {
	
	    if (views[i] instanceof TagObserver) {
		((TagObserver)views[i]).tagReparented(this, oldParent);
	    }
	}
	
	// Notify all views that the new parent node has been given a new child
	if (parent != null) {
	    for (i = 0; i < ((Tag)parent).viewCount; i++) {
		if (((Tag)parent).views[i] instanceof TagObserver) {
		    ((TagObserver)(((Tag)parent).views[i])).tagChildAdded((Tag)parent, this);
		}
	    }
	}
	
	if (Debug.g.on()) {
	}
    }
    
    /**
     * Verify that the tree is valid. Assumes self and parents are valid, and
     * verifies children.
     */
    public void verify() throws InvalidTreeException {
	int count = 0;             
	Tree p = parent;
	// Guard against a cycle in the parent references
	while (p != null && p.parent != null) {
	    count++;
	    if (count > 1000000) {
		break;
	    }
	    p = p.parent;
	}
	if (count >= 1000000) {
	    throw new InvalidTreeException(I18N.fmtMsg("sun.jws.html.Tag.FMT.0", I18N.getMsg("sun.jws.html.Tag.Bad__parent__refs__in__"), this));
	}
	synchronized (getSynchObj()) {
	    super.verify();
	    verifyViews();
	}
    }
     
    public void verifySelf() throws InvalidTreeException {
	super.verifySelf();
    }
     
    private void verifyViews() throws InvalidTreeException {
	for (int i = 0;i < viewCount; i++) {
	    if (views[i] instanceof Tree) {
		((TagView)views[i]).verify();
	    }
	}
    }


    // **********************************************************************
    // Tag editing methods 
    // **********************************************************************

    /**
     * Delete all of the children
     */
    public void deleteAllChildren() {
	while (child != null) {
	    child.delete();
	}
    }
    
    public void tagReplace(Tag newTag) {
	insertSiblingLeft(newTag);
	markForDeletion();
	
	for (int i = 0; i < viewCount; i++) { 
	    // Only notify if this is an instance of a TagObserver
	    if (views[i] instanceof TagObserver) {
		((TagObserver)views[i]).tagReplaced(this, newTag);
	    }
	}
    }
    
    /**
     * Enclose with a font view tag. First make an empty font view tag and
     * append it to the sibling of this tag.  Then reparent this tag to the new
     * tag.  The font view maybe something like "B" to make the tag bold.
     */
    public Tag tagEnclose(String fontView) {
    
	Tag fontViewTag = createTag(fontView);

	insertSiblingRight(fontViewTag);

	reparent(fontViewTag, null);

	return fontViewTag;
    }
    
    /**
     * Move all children of this tag in front of it, then delete this tag.
     *
     * @return the tag that followed this tag
     */
    public Tag tagUnEnclose() {
	Tag tag = null;
	Tag firstChild = null;
	Tag leftmost = this;

	while (child != null) {
	    tag = (Tag)child;
	    // The last child is moved in front of the previously moved one on each pass. Repeating
	    // this until no children remain keeps their original order.
	    while (tag.sibling != null) {
		tag = (Tag)tag.sibling;
	    }

	    leftmost.insertSiblingLeft(tag);
	    leftmost = tag;
	}

	// After the loop, sibling is the tag that followed this one, as the method comment says. It is
	// not a former child.
	firstChild = (Tag)sibling;

	delete();

	return firstChild;
    }

    /**
     * The last tag in the subtree
     */
    public Tag getEnd() {
	return (Tag)getRightLeaf();
    }

    /**
     * Close this tag and its subtree.
     */
    public void addEndTag() {
	closeTag();
    }
    
    /**
     * Close this tag. Returns the parent of the closed tag as the next put tag.
     */
    public Tag closeTag() {
	return closeTag(null);
    }

    /**
     * Close the nearest open ancestor with a matching tagName. Returns the parent
     * of the closed tag as the next put tag.
     */
    public Tag closeTag(String tagName) {
	synchronized (getSynchObj()) {
	    // The rest of this method is executed under the lock.
	
	    Tag tagToClose = this;
	    Tag nextPutTag = this;
	
	    if (tagName != null) {
		// Keep walking up the tree looking for the tag to close,
		// Stop when we find a tag with match name or we run out of parents
		while ((tagToClose != null) && 
		       (((tagToClose.name == null)|| tagToClose.isClosed) || // Keep looking
			!(tagToClose.name.equals(tagName)))) { // Found tag
		    tagToClose = (Tag)tagToClose.parent;  // Check the next parent
		}
	    }

	    if (tagToClose != null) {
		// Found a tag to close, will return parent to set next put tag
		tagToClose.closeTree();
		// Closing the root of the tree returns null as the next put tag.
		nextPutTag = (Tag)tagToClose.parent;
	    } 
	    return nextPutTag;
	} // /synchronized (this)
    }

    private void closeTree() {
	if (isClosed) {
	    return;
	}
    
	Tag t = (Tag)child;
	while (t != null) {
	    // Descendants are closed before the tag itself, so observers receive tagClosed from the
	    // bottom up.
	    if (t.isClosed == false) {
		t.closeTree();
	    }
	    t = (Tag)t.sibling;
	}
    
	closeTagNow();
    }

    private void closeTagNow() {
	if (isClosed) {
	    return;
	}
    
	isClosed = true;
     
	for (int i = 0; i < viewCount; i++) { 
	    Object view = views[i];
	    if (view instanceof TagObserver) {
		((TagObserver)view).tagClosed(this);
	    }
	}
    }


    /**
     * Merge otherTag into this tag.  If this tag is a child of otherTag, otherTag
     * takes this tag's children and this tag is deleted. Otherwise this tag takes
     * otherTag's children and otherTag is deleted.
     *
     * @return Returns the tag that survived the merge.
     */
    protected Tag mergeWith(Tag otherTag) {
	Tag livingTag = this;
    
	// When this tag is otherTag's child, its children move into otherTag and this tag is removed.
	// The returned tag is then otherTag, not this tag.
	if (parent == otherTag) {
	    // Steal childen, delete self
	    livingTag = otherTag;
	    otherTag.stealChildren(this, this);
	    delete();
	} else if (otherTag.parent == this) {
	    // Steal children, delete otherTag
	    stealChildren(otherTag, otherTag);
	    otherTag.delete();
	} else if (otherTag.sibling == this) {
	    // Steal children, delete otherTag
	    stealChildren(otherTag, null);
	    otherTag.delete();
	} else {
	    // Steal children, delete otherTag
	    stealChildren(otherTag, getLastChild());
	    otherTag.delete();
	}

	return livingTag;
    }

    /**
     * Merge with right sibling. Only called by canonifyMerge(). If necessary
     * reimplement this method in a subclass. Takes the sibling's children and
     * deletes the sibling.
     */
    protected void mergeWithRightSibling() {
	stealChildren(sibling);
	sibling.delete();
    }

    /**
     * Merge with child. Only called by canonifyMerge(). If necessary
     * reimplement this method in a subclass. The implementation in Tag
     * deletes the child itself.
     */
    protected void mergeWithChild(Tag child) {
	child.deleteSelf();
    }

    // **********************************************************************
    // Tag capability methods. Used by tag editing, canonical cleanup, 
    // parsing and error recovery.
    // **********************************************************************

    /**
     * Returns true if the receiver thinks that it should delete itself
     * if it has no content. This is only called in response to the empty
     * tag cleanup rule (a canonification).  
     */
    protected boolean shouldDeleteIfEmpty() {
	if (thisTagViewClassgetClassname_ == null) {
	    thisTagViewClassgetClassname_ = TagViewClass.getClass(name);
	}
	return thisTagViewClassgetClassname_.shouldDeleteIfEmpty(this);
    }

    /**
     * Test whether the tag may have contents but has none.
     */
    protected boolean isEmpty() {
	boolean isIt = false;
	boolean done = false;
    
	// An A tag without attributes is empty; an A tag with a NAME
	// attribute is an anchor definition and is never empty.
	if (name != null && name.equals("A")) {
	    if (attributes == null) {
		isIt = true;
		done = true;
	    } else if (attributes.get("NAME") != null) {
		isIt = false;
		done = true;
	    }
	}

	if (!done) {
	    // A tag counts as empty only if it may have contents and has no children.
	    isIt = canBeParent(Tag.CONTENTS_STRICT) && (child == null);
	}

	return isIt;
    }

    /**
     * Test if mergeable. Only called by Tag.canonifyMerge().
     */
    protected boolean mergeIfTogether() {
	if (thisTagViewClassgetClassname_ == null) {
	    thisTagViewClassgetClassname_ = TagViewClass.getClass(name);
	}
	return thisTagViewClassgetClassname_.mergeIfTogether();
    }

    public boolean hasEndTag() {
	return isClosed;
    }

    /**
     * Returns true if the line must be started below and ended below. e.g. table, dl, ul, ol, div
     */
    protected boolean isLayoutItem() {
	if (thisTagViewClassgetClassname_ == null) {
	    thisTagViewClassgetClassname_ = TagViewClass.getClass(name);
	}
	return thisTagViewClassgetClassname_.isLayoutItem();
    }

    /**
     * Returns true if the tag controls layout of its children
     * strictly (e.g. OL, UL, DL, TABLE).
     */
    protected boolean isLayoutManager() {
	if (thisTagViewClassgetClassname_ == null) {
	    thisTagViewClassgetClassname_ = TagViewClass.getClass(name);
	}
	return thisTagViewClassgetClassname_.isLayoutManager();
    }

    /**
     * Can the tag have any type of tag as a child.
     */
    public boolean canBeParent(int contentsMode) {
	if (thisTagViewClassgetClassname_ == null) {
	    thisTagViewClassgetClassname_ = TagViewClass.getClass(name);
	}
	return thisTagViewClassgetClassname_.canBeParent(contentsMode, this);
    }

    /**
     * Can the tag have newChild as a child. This is a Tag version of the
     * canBeParentOf method. Done to enable custom components to declare
     * their parent associations.
     */
    public boolean canBeParentOf(Tag newChild) {
	return canBeParentOf(newChild, Tag.CONTENTS_STRICT);
    }

    /**
     * Can the tag have newChild as a child. This is a Tag version of the
     * canBeParentOf method. Done to enable custom components to declare
     * their parent associations.
     */
    public boolean canBeParentOf(Tag newChild, int contentsMode) {
	// An HTMLContainer is never accepted as a child.
	if (newChild instanceof HTMLContainer) {
	    // An HTMLContainer child is rejected before any view class is looked up.
	    return false;
	}

	TagView thisTV;
	// Custom tags build their TagView on each call instead of using the cached one.
	if (this instanceof TagCustom) {
	    thisTV = ((TagCustom)this).makeTagView();
	} else {
	    if (thisTagViewClassgetClassname_ == null) {
		thisTagViewClassgetClassname_ = TagViewClass.getClass(name);
	    }
	    thisTV = thisTagViewClassgetClassname_;
	}

	TagView newChildTV;
	if (newChild instanceof TagCustom) {
	    newChildTV = ((TagCustom)newChild).makeTagView();
	} else {
	    if (newChild.thisTagViewClassgetClassname_ == null) {
		newChild.thisTagViewClassgetClassname_ = TagViewClass.getClass(newChild.name);
	    }
	    newChildTV = newChild.thisTagViewClassgetClassname_;
	}

	return thisTV.canBeParentOf(newChildTV, contentsMode, this);
    }


    public boolean canBeParentOfType(String typeStr, int contentsMode) {
	if (thisTagViewClassgetClassname_ == null) {
	    thisTagViewClassgetClassname_ = TagViewClass.getClass(name);
	}
	return thisTagViewClassgetClassname_.canBeParentOfType(typeStr, contentsMode);
    }

    /**
     * Is this tag closed by a tag with the given name?
     */
    protected boolean isClosedByTag(String tagName, int contentsMode) {
	TagView thisTV;
	if (this instanceof TagCustom) {
	    thisTV = ((TagCustom)this).makeTagView();
	} else {
	    if (thisTagViewClassgetClassname_ == null) {
		thisTagViewClassgetClassname_ = TagViewClass.getClass(name);
	    }
	    thisTV = thisTagViewClassgetClassname_;
	}

	return thisTV.isClosedByTag(tagName, contentsMode);
    }

    /**
     * Does the tag require an end tag. Subclasses should override this method 
     * if they require optional end tag behavior.
     */
    public boolean needsEndTag() {
	if (thisTagViewClassgetClassname_ == null) {
	    thisTagViewClassgetClassname_ = TagViewClass.getClass(name);
	}
	return thisTagViewClassgetClassname_.needsEndTag(this);
    }


    /**
     * Subclasses can override this method to indicate that certain tags deeper
     * in a tag tree are more important than others. 
     */
    protected boolean ancestorOrderIsImportant(Tag otherTag) {
	return false;
    }


    /**
     * Sets the attributes of the receiver
     */
    public void setAttrs(TagProperties p) {
	TagProperties old = attributes;
	// The attributes are stored as a clone, so later edits to p do not affect this tag. Observers
	// receive the previous set in old.
	attributes = (TagProperties)p.clone();
    
	// Notify all views that the attributes have changed
	for (int i = 0; i < viewCount; i++) {
	    if (views[i] instanceof TagObserver) {
		((TagObserver)views[i]).tagAttrChanged(this, old);
	    }
	}
    }
    
    /**
     * Split this tag before splitChild. splitChild and the children after it
     * are moved to a new copy of this tag inserted to the right.
     */
    protected Tag split(Tag splitChild) {
	Tag splitParent = this;
    
	// Splitting at the first child does nothing and returns this tag itself.
	if (child != splitChild) {
	    // Make new sibling
	    splitParent = (Tag)cloneSelf();
	    // The copy carries this tag's name and attributes but no children. It is inserted directly
	    // to the right of this tag.
	    insertSiblingRight(splitParent);
	    
	    // Move children from old parent to new parent
	    Tree nextKid;
	    Tree curKid = splitChild;
	    while (curKid != null) {
		// The next sibling is read before appendChild moves curKid under the new parent.
		nextKid = curKid.sibling;
		// Make child a child of splitParent
		splitParent.appendChild(curKid);
		curKid = nextKid;
	    }
	}
    
	return splitParent;
    }

    /**
     * Split before the child at the given index.
     * @param offset Index of the child to split at.
     */
    protected Tag split(int offset) {
	int i = 0;
	Tag countChild;
    
	countChild = (Tag)child;
	// Offset 0 selects the first child. An offset past the last child returns null without
	// splitting.
	while ((i != offset) && (countChild != null)) {
	    i++;
	    countChild = (Tag)countChild.sibling;
	}
    
	if (countChild == null) {
	    return null;
	} else {
	    return split(countChild);
	}
    }

    public String getAttribute(String attr) {
	String value = null;
	// This requires attributes to be non-null, which init() ensures for tags made through
	// createTag.
	if (attributes.containsKey(attr)) {
	    value = (String)attributes.get(attr);
	}

	return value;
    }

    public void markForDeletion() {
	markForDeletion(true);
    }

    public void markForDeletion(boolean includeSubtree) {
	deleteMe = true;
    
	if (includeSubtree) {
	    Tag t = (Tag)child;
	    while (t != null) {
		t.markForDeletion(true);
		t = (Tag)t.sibling;
	    }
	}
    }

    public boolean deleted() {
	return deleteMe;
    }

    /**
     * Compare the tag name ignoring case.
     */
    public boolean equals(String cmpName) {
	// Two null names count as equal. Otherwise the comparison ignores case.
	if (name == null) {
	    if (cmpName != null) {
		return false;
	    } else {
		return true;
	    }
	} else if (cmpName == null) {
	    return false;
	} else {
	    return name.equalsIgnoreCase(cmpName);
	}
    }

    public boolean equals(Tag cmpTag) {
	return sameNameAndAttributes(cmpTag);
    }
  
    /**
     * Check that the names and all of the attributes of two tags are the same.
     */
    public boolean sameNameAndAttributes(Tag cmpTag) {
	if (! name.equalsIgnoreCase(cmpTag.name)) {
	    return false;
	} else {
	    // Attributes are compared in both directions, so a key present on only one side makes the
	    // tags differ. Names match without regard to case, but values must match exactly.
	    if (attributes != null) {
		if (cmpTag.attributes == null) {
		    return false;
		}
		Enumeration e = attributes.propertyNames();
		while (e.hasMoreElements()) {
		    String key = (String)e.nextElement();
		    String value = attributes.getProperty(key);
		    String cmpValue = cmpTag.attributes.getProperty(key);
		    if ((value == null && cmpValue != null)
			|| (value != null && ! value.equals(cmpValue))) {
			return false;
		    }
		}
		e = cmpTag.attributes.propertyNames();
		while (e.hasMoreElements()) {
		    String key = (String)e.nextElement();
		    String value = attributes.getProperty(key);
		    String cmpValue = cmpTag.attributes.getProperty(key);
		    if ((value == null && cmpValue != null)
			|| (value != null && ! value.equals(cmpValue))) {
			return false;
		    }
		}
		return true;
	    } else {
		if (cmpTag.attributes != null) {
		    return false;
		}
		return true;
	    }
	}
    }

    /**
     * Get the length of the tag
     */
    protected int getLength() {
	return 1;
    }

    /**
     * Return the first ancestor that matches the tag name
     */
    protected Tag getAncestor(String tagName) {
	Tag ancestor = (Tag)parent;
    
	while (ancestor != null) {
	    // This comparison is case-sensitive, unlike findTagByName. It also assumes every ancestor
	    // has a non-null name.
	    if (ancestor.name.equals(tagName)) {
		break;
	    }
	    ancestor = (Tag)ancestor.parent;
	}
    
	return ancestor;
    }

    /**
     * Return the next tag in the tree, following getNextInTree(), whose name
     * matches tagName ignoring case, or null.
     */
    protected Tag findTagByName(String tagName) {
	Tag next = (Tag)getNextInTree();

	while (next != null) {
	    if (next.name.equalsIgnoreCase(tagName)) {
		break;
	    }
	    next = (Tag)next.getNextInTree();
	}

	return next;
    }

    /**
     * Should the tag be replaced. This is used to determine what tags to replace during
     * append String operations. Override in subclasses.
     */
    public boolean canBeReplaced() {
	if (thisTagViewClassgetClassname_ == null) {
	    thisTagViewClassgetClassname_ = TagViewClass.getClass(name);
	}
	return thisTagViewClassgetClassname_.canBeReplaced();
    }

    public float getAlignmentX() {
	if (attributes == null) {
	    return 0.0f;
	}
		
	String alignStr = (String)attributes.get("ALIGN");
		
	// Any ALIGN value other than LEFT, CENTER or RIGHT, or no ALIGN at all, gives 0.0.
	if (alignStr != null) {
	    if (alignStr.equalsIgnoreCase("LEFT")) {
		return 0.0f;
	    } else if (alignStr.equalsIgnoreCase("CENTER")) {
		return 0.5f;
	    } else if (alignStr.equalsIgnoreCase("RIGHT")) {
		return 1.0f;
	    }
	}

	return 0.0f;
    }

    /**
     * Scroll to the location of the tag
     */
    public void scrollToTag() {
	synchronized (getSynchObj()) {
	    // The rest of this method is executed under the lock.
	    for (int i = 0; i < viewCount; i++) {
		// Only scroll if it is a TagObserver
		if (views[i] instanceof TagObserver) {
		    ((TagObserver)views[i]).scrollToTag(this);
		}
	    }
	}
    }

 public boolean isDeleted() {
     return deleteMe;
 }

   } // /class Tag
