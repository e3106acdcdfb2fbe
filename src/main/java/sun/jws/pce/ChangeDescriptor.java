/*
 * Holds one recorded edit for the undo and redo stacks: its text, start location, length, kind,
 * grouping tag and a flag that stops further merging. A single-character change can be widened
 * into a stream descriptor, and compress then appends characters to it, growing data in blocks of
 * eight.
 */
package sun.jws.pce;

class ChangeDescriptor {
	/**
	 * Links descriptors into ChangeStack's singly linked list, pointing toward older entries.
	 */
	public ChangeDescriptor	next;
	public int			location;
	public int			length;
	public int			kind;
	public int			kind2;
	public char			data[];
	public int			action_id;
	/**
	 * Set by FileBuffer.startNewOperation; while true, ChangeStack will not merge further
	 * characters into this descriptor.
	 */
	public boolean		breakmark;
	
	void debug_println(Object s) 	{
	}

	public ChangeDescriptor(char inter[],int loc,int len,int k,int tag)
	{
		data		= new char[len];
		System.arraycopy(inter,0,data,0,len);
		location	= loc;
		length		= len;
		kind		= k;
		action_id	= tag;
		next		= null;
		breakmark	= false;
	}
	public ChangeDescriptor(String s,int loc,int len,int k,int tag)
	{
		data		= new char[len];
		s.getChars(0,len,data,0);
		location	= loc;
		length		= len;
		kind		= k;
		kind2		= 0;
		action_id	= tag;
		next		= null;
		breakmark	= false;
	}
	/**
	 * Starts a one-character stream from c. Stream kinds reserve eight slots so the next seven
	 * appended characters need no reallocation; kinds not listed in the switch leave data null.
	 */
	public ChangeDescriptor(ChangeDescriptor c,int k,int k2)
	{

		int	blkSize;

		switch (k) {
			case FileBuffer.CH_INSERT:
			case FileBuffer.CH_DELETE:
				data = new char[1];
				data[0] = c.data[0];
				break;
			case FileBuffer.CH_DELETE_STREAM:
			case FileBuffer.CH_INSERT_STREAM:
				blkSize = 8;
				data = new char[blkSize];
				data[0] = c.data[0];
				break;
			default:
				break;
		}
			
		location	= c.location;
		length		= 1;
		kind		= k;
		kind2		= k2;
		action_id	= c.action_id;
		next		= null;

	}
	public void compress(ChangeDescriptor c)
	{
		int		oldSize;
		int		newSize;
		char[]	data2;


		oldSize = data.length;
		// Rounds the needed size up to a multiple of eight: with length 8 and c.length 1,
		// (8+7+1)>>3<<3 = 16, so the ninth character doubles the array; with length 3 the result
		// is 8 and nothing grows.
		newSize = ((length+7+c.length)>>3)<<3;
		if (oldSize < newSize) {
			data2 = new char[newSize];
			System.arraycopy(data,0,data2,0,oldSize);
			data = data2;
		}
		data[length] = c.data[0];
		length++;
		// Merging a deleted character moves the descriptor's start back by one.
		if (c.kind == FileBuffer.CH_DELETE) {
			location--;
		}
	}
}
