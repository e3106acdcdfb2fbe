package sun.jws.html;

/**
 * Put tag location.
 */

class PutTagLocation {
	private Tag parent = null;
	private Tag leftSibling = null;

	/**
	 * Create a new put tag location with the given parent and left sibling.
	 */
	protected PutTagLocation(Tag _parent, Tag _leftSibling) {
		this.parent = _parent;
		this.leftSibling = _leftSibling;
	}

	/**
	 * Get the current parent.
	 */
	protected Tag getParent() {
		return this.parent;
	}

	/**
	 * Get the current left sibling.
	 */
	protected Tag getLeftSibling() {
		return leftSibling;
	}

	/**
	 * set the current parent.
	 */
	protected void setParent(Tag tag) {
		this.parent = tag;
	}

	/**
	 * set the current left sibling.
	 */
	protected void setLeftSibling(Tag tag) {
		this.leftSibling = tag;
	}

	/**
	 * test the given location for equality by identity of parent and left sibling.
	 */
	protected boolean equals(PutTagLocation oloc) {
		// Both fields are compared with != so only the same Tag objects match; this overloads
		// rather than overrides Object.equals, so collections and callers typed as Object still
		// use identity of the location itself.
		if ((oloc == null) || (parent != oloc.parent)
				|| (leftSibling != oloc.leftSibling))
			return false;
		return true;
	}

	/**
	 * Return a string representing the value of this put tag location.
	 */
	public String toString() {
		// A null parent or sibling prints as "null" inside the braces.
		return new StringBuffer("PutTagLocation, parent={").append(parent)
				.append("}, leftSibling={").append(leftSibling).append("}")
				.toString();
	}
}
