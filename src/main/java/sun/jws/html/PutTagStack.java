package sun.jws.html;

import java.util.Vector;

/**
 * A Stack class specialized for holding parent tags during tree restructuring.
 * 
 * @see java.util.Stack
 */

class PutTagStack extends Vector {
	// Constructor.
	protected PutTagStack(Tag putTagInitial) {
		// The stack is never created empty; index 0 always starts as the initial put tag.
		push(putTagInitial);
	}

	/**
	 * push the specified tag onto this stack.
	 */
	protected void push(Tag tag) {
		addElement(tag);
	}

	/**
	 * remove the top element from this stack and return it.
	 * 
	 * @return element <b>null </b> if there is nothing on the stack.
	 */
	protected Tag pop() {
		Tag tag;
		int length = size();
		try {
			// On an empty stack length - 1 is -1, which makes elementAt throw and pop return null
			// instead of failing.
			tag = (Tag) this.elementAt(length - 1);
			this.removeElementAt(length - 1);
		} catch (ArrayIndexOutOfBoundsException e) {
			tag = null;
		}
		return tag;
	}

	/**
	 * return the tag in the stack at the specified index.
	 * 
	 * @return element <b>null </b> if there is nothing on the stack at the
	 *         specified index.
	 */
	protected Tag getTagAt(int index) {
		try {
			// Negative or too large indexes both yield null, so null cannot tell an empty slot
			// from a stored null.
			return (Tag) elementAt(index);
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * return the index of the top element on the stack.
	 * 
	 * @return index of the top element, -1 if the stack is empty.
	 */
	protected int getTopIndex() {
		return size() - 1;
	}

	/**
	 * set the top element of this stack to be the specified element.
	 */
	protected void setTagAtTop(Tag tag) {
		int length = size();
		// Setting the top of an empty stack pushes instead, so the size goes from 0 to 1.
		if (length == 0)
			push(tag);
		else
			try {
				// The catch keeps a concurrent shrink between size() and setElementAt from
				// throwing; the tag is then dropped silently.
				this.setElementAt(tag, length - 1);
			} catch (ArrayIndexOutOfBoundsException e) {
			}
	}
}
