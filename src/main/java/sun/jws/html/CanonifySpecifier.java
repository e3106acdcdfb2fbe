/*
 * Describes one pending canonification: the tag subtree to canonify, a depth limit and a reparent
 * root. isSupersetOf lets a collection drop requests that another request already covers. canonify
 * runs the work on the root tag. Copies and clones share the same tag objects.
 */
package sun.jws.html;

import sun.jws.util.DebugImpl;
import sun.jws.util.InvalidTreeException;
import sun.jws.util.Tree;

class CanonifySpecifier implements Cloneable {
	private int       debugID = DebugImpl.getNextID();
	private Tag       canonRoot;
	private int       suggestedDepth; // -1 means no depth limit
	private Tag       reparentRoot;


	public CanonifySpecifier(Tag canonRoot) {
		// -1 leaves the depth unlimited
		init(canonRoot, Tag.UNLIMITED_DEPTH, canonRoot);
	}
	public CanonifySpecifier(Tag canonRoot, int suggestedDepth) {
		init(canonRoot, suggestedDepth, canonRoot);
	}

	public CanonifySpecifier(CanonifySpecifier sourceDir) {
		this.canonRoot      = sourceDir.canonRoot;
		this.suggestedDepth = sourceDir.suggestedDepth;
		this.reparentRoot   = sourceDir.reparentRoot;
	}

	/**
	 * Copy sharing the same tags
	 */
	public Object clone() {
		return new CanonifySpecifier(this);
	}


	public String toString() {
		return "CanonifySpecifier: canonRoot={"+canonRoot+
		       "}, suggestedDepth="+suggestedDepth+
		       ", reparentRoot={"+reparentRoot+"}";
	}

	private void init(Tag canonRoot, int suggestedDepth, Tag reparentRoot) {
		// A null root is reported only in debug mode, by printing a stack trace rather than
		// throwing. The fields are assigned either way.
		if (Debug.g.on()) {
			if ((canonRoot == null) || (reparentRoot == null)) {
				NullPointerException e = new NullPointerException();
				e.printStackTrace();
			}
		}
		this.canonRoot      = canonRoot;
		this.suggestedDepth = suggestedDepth;
		this.reparentRoot   = reparentRoot;
	}

	//
	// If a CanonifySpecifier c1 *totally* specifies ALL canonification
	// which must be performed by another CanonifySpecifier c2, c1 is said
	// to "contain" c2.
	//
	public boolean isSupersetOf(CanonifySpecifier subspec) {
		if ((reparentRoot == subspec.reparentRoot) && 
		    (!reparentRoot.hasDescendant(subspec.reparentRoot))) {
			boolean doesContain     = false;
			int     nestingLevel    = 0;
			Tree    ancestor        = subspec.canonRoot;
			// Counts the parent steps from subspec's root up to this root. ancestor ends as null
			// when this root is not above it.
			while ((ancestor != null) && (ancestor != canonRoot)) {
				nestingLevel++;
				ancestor = ancestor.getParent();
			}
			// Example: subspec's root is two levels below this root and its depth is 3. This spec
			// then covers it only if this spec's depth is unlimited or at least 5.
			if ((ancestor != null) && ((suggestedDepth == Tag.UNLIMITED_DEPTH)       ||
			                           (suggestedDepth >= (nestingLevel+
			                                               subspec.suggestedDepth)))) {
				doesContain = true;
			}
			return doesContain;
		}
		return false;
	}

	public void canonify() throws InvalidTreeException {
		canonRoot.canonify(suggestedDepth);
	}
	protected Tag getCanonRoot() { return canonRoot; }
}
