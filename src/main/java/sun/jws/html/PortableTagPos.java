package sun.jws.html;

/**
 *	This class represents a position in a tag tree, but does so in a way that will remain valid
 * after tree modifications, as long as the relative position of the place is unchanged. It does not point to
 * a tree element like normal TagPos objects do.
 *	This object does this by describing the tree path to the tag containing this position. It does so by describing
 * the child index for each tag in the tree path.
 */
class PortableTagPos implements Cloneable {

	protected Tag		document;	// root tag of the document tree
	protected int[]		pathToTag;	// Path from root tag to tag containing this position.
	protected int 		pathLen;	// length of the tag path
	public int		offset;		// which space in tag
	public PortableTagPos() {
		document = null;
		pathToTag = null;
		pathLen = 0;
		offset = 0;
	}


	public PortableTagPos(Tag newTag, int newOffset) {
		init(newTag, newOffset);
	}

	public PortableTagPos(TagPos newTagPos) {
		init(newTagPos.tag, newTagPos.offset);
	}

	/**
	 * set the values of this object to represent the values of the tagpos.
	 * I.e. you supply it with a real tagpos, and it converts it to a portable.
	 */
	public void init(Tag newTag, int newOffset) {
		Tag tag;
	        pathLen = 0;
		// Counts ancestors; a tag two levels under the root (root, a, b) gives pathLen 2.
		for (tag = (Tag) newTag.parent; tag != null; tag = (Tag) tag.parent)
			pathLen++;
		if (pathLen != 0) {
			pathToTag = new int[pathLen];
			Tag childTag = newTag;
			// The path is filled from its end, so pathToTag[0] is the index under the root. The
			// first child of the root's third child gives {2, 0}.
			int pathEntry = pathLen - 1;
			while (childTag.parent != null) {
				// children are indexed starting at zero
				int childIndex = 0;
				Tag curTag = (Tag)childTag.parent.child;
				// Linear scan of the sibling chain; childTag must be in its parent's child list.
				while (curTag != childTag) {
					curTag = (Tag) curTag.sibling;
					childIndex++;
				}
				pathToTag[pathEntry] = childIndex;
				childTag = (Tag)childTag.parent;
				pathEntry--;
			}
			document = childTag;
		} else {
			pathToTag = null;
			document = newTag;
		}

		offset = newOffset;
	}

	/** constructor. */
	public PortableTagPos(PortableTagPos tpos) {
		copy(tpos);
	}

	/** clone the object. */
	public Object clone() {
		return new PortableTagPos(this);
	}

	/** set the values of this object to the values of another portable tagpos. */
	public void copy(PortableTagPos tpos) {
		document = tpos.document;
		// A fresh array is made, so copies never share a path; a root position gets a zero-length
		// array.
		pathToTag = new int[tpos.pathLen];
		if (tpos.pathToTag != null) {
			System.arraycopy(tpos.pathToTag,0,pathToTag,0,tpos.pathLen);
		}
		pathLen = tpos.pathLen;
		offset = tpos.offset;
	}

	/** compare another portabletagpos object with this one; return true if they are identical. */
	public boolean equals(PortableTagPos tpos) {
		// Documents are compared by identity.
		if ((document != tpos.document) ||
			(offset != tpos.offset)||
			(pathLen != tpos.pathLen)) {
			return false;
		}
		int i;
		// With pathLen 0 the loop does not run, so a null pathToTag is never read.
		for(i=0; i<pathLen; i++) {
			if (pathToTag[i] != tpos.pathToTag[i]) break;
		}

		if (i < pathLen) {
			return false;
		}
		return true;
	}
	public String toString(){
		String retStr = "PortableTagPos, Doc:" + document + " <";
		if (pathLen >= 1) {
			retStr = retStr + pathToTag[0];
		}
		for ( int i = 1; i<pathLen; i++) {
			retStr += ("," + pathToTag[i]);
		}
		retStr += (">" + " Offset:" + offset );
		return retStr;
	}

	/** get the TagPos object that this PortableTagPos represents, starting at the stored document root. */
	public TagPos getTagPos() {
		return getTagPos(document);
	}

	/**
	 * get the tagpos object that this portable tagpos object represents
	 * but start at document root which is provided
	 */
	public TagPos getTagPos(Tag doc) {
		Tag tag;
		tag = doc;
		// Returns null if the tree has fewer children at some level than the path needs. The path
		// {2, 0} needs a root with at least three children.
		for (int level=0; level < pathLen; level++) {
			tag = (Tag) tag.child;
			if (tag == null)
				return null;
			for (int node = pathToTag[level] - 1; node >= 0; node--) {
				tag = (Tag)tag.sibling;
				if (tag == null)
					return null;
			}
		}
		return new TagPos(tag, offset);
	}

}
