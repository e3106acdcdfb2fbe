/*
 * Holds a class's name, source file name and FieldInfo arrays for its methods, static fields and
 * instance fields. getMethod returns the first method with the given name, or null if none
 * matches.
 */
package sun.jws.Debugger;

public class ClassInfo
	{
	public String name;
	public String filename;

	// Arrays containing FieldInfo objects
	public FieldInfo[] methods = null;
	public FieldInfo[] staticFields = null;
	public FieldInfo[] instanceFields = null;

	public String toString()
		{
		return "ClassInfo[ " + name + ", " + filename + " ]";
		}

	public FieldInfo getMethod( String name )
		{
		if ( methods == null )
			return null;

		for ( int i = 0; i < methods.length; i++ )
			if	( name.equals(methods[i].name) )
				return methods[i];

		return null;
		}

	/**
	 * Compares names and filenames. This overloads rather than overrides Object.equals, so
	 * collections do not use it.
	 */
	public boolean equals( ClassInfo ci )
		{
		if	( ci.name.equals(this.name) &&
			  (ci.filename == null ? this.filename == null : ci.filename.equals(this.filename)) )
			return true;
		return false;
		}
	}
