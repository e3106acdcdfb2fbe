package sun.jws.Debugger;

/***
 * PackageInfo represents one named group of classes.
 */
public
class PackageInfo {

	/**
	 * Starts as an empty name and no classes until they are filled in.
	 */
	public	String name = "";

	public	ClassInfo[] classes= null;

	public
	String
	toString()
	{
            // The bracket is never closed in this text.
            return "PackageInfo[ " + name;
	}

}
