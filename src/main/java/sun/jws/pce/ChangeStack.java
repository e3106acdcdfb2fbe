/*
 * Keeps undo or redo history as a LIFO linked list through ChangeDescriptor.next, with list as the
 * newest entry. push folds consecutive single-character inserts of the same character class into
 * one stream descriptor; longer changes, newlines and single-character deletes are stored as
 * given.
 */
package sun.jws.pce;

class ChangeStack 
{
	public ChangeDescriptor list;
	
	void debug_println(Object s) 	{
	}

	public ChangeStack()
	{
		list = null;
	}
	public void push(ChangeDescriptor c)
	{
	int kind2;

		if ((c.length != 1) || (c.data[0] == '\n')) 
			pushElement(c);
		else {
			// Characters that can appear in a Java identifier count as one class and everything
			// else as another, so undo removes words and punctuation separately.
			if (Character.isJavaIdentifierPart(c.data[0])) 
				kind2 = FileBuffer.LETTERORDIGIT; 
			else 
				kind2 = FileBuffer.OTHERCHAR;
			if (c.kind == FileBuffer.CH_INSERT) {
				// Merging requires an unbroken insert stream on top that ends exactly where the
				// new character lands: a stream at 10 of length 3 accepts a character at 13.
				if ((list != null) && (!list.breakmark) && (list.kind == FileBuffer.CH_INSERT_STREAM) &&
					((list.location+list.length) == c.location)) {
					if (list.kind2 == kind2)
						list.compress(c);
					else
						pushElement(new ChangeDescriptor(c,FileBuffer.CH_INSERT_STREAM,kind2));
				}
				else 
					pushElement(new ChangeDescriptor(c,FileBuffer.CH_INSERT_STREAM,kind2));
			}
			else {
				if (c.kind == FileBuffer.CH_DELETE) {
					pushElement(c);
				}
			}
		}
	}
	/**
	 * Returns null on an empty stack instead of failing.
	 */
	public ChangeDescriptor pop()
	{
	ChangeDescriptor	c;

		c = list;
		if (c == null) return null;
		return popElement();
	}
	
	void pushElement(ChangeDescriptor c)
	{
	c.next	= list;
	list	= c;
		String s;
		s = new String(c.data,0,c.length);
	}
	
	ChangeDescriptor popElement()
	{
	ChangeDescriptor	c;

		c = list;
		if (c != null)
			list = c.next;
		return c;
	}
	
	ChangeDescriptor top()
	{
		return list;
	}
	
	public void close()
	{
		list	= null;
	}
}
