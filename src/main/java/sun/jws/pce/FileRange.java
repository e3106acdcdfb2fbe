/*
 * Offset and length of a span, plus a wrapped flag that is false unless given.
 */
package sun.jws.pce;

public class FileRange 
{
	public int offset,length;
	public boolean wrapped;

	public FileRange(int i,int j,boolean w)
	{
		offset = i;
		length = j;
		wrapped= w;
	}
	public FileRange(int i,int j)
	{
		this(i,j,false);
	}
}
