package sun.jws.util;

import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
  * Base class for classes that wrap configuration management systems.
  */
public abstract class ChangeManager  {
	/** 
	  * File status tags for use with {@link #fileStatus}.
	  */
	public static final int FS_NOMGR = 0; // constants
	/**
	 * Status tags returned by fileStatus: FS_NOMGR 0, FS_NONE 1, FS_IN 2, FS_OUT 3. Subclasses and
	 * callers compare against these numbers, so changing a value breaks both sides.
	 */
	public static final int FS_NONE  = 1;
	public static final int FS_IN    = 2;
	public static final int FS_OUT   = 3;

	/** Return the displayable name of this change manager. 
	  * @return the displayable name
	  */
	public abstract String getPublicName();
	/** Return the file status for the given pathname.
	  * @param   filename The pathname.
	  * @param   frame The parent frame.
	  * @return One of the FS_* values defined in this class.
	  */
	public abstract int    fileStatus(String filename, Frame frame);
	/** Return the contents for the given pathname.
          * @param	filename The pathname.
          * @return    The contents of the file.
	  */
	public abstract InputStream getContents(String filename) throws IOException;
	/** Checks out the file.
          * @param	filename The pathname.
          * @return    a status code.
	  */
	public abstract int    checkout(String filename);
	/** Checks in the file. 
          * @param	filename The pathname.
	  * @param      comments a vector of comments about checking in this file.
          * @return    a status code.
	  */
	public abstract int    checkin(String filename, Vector comments);
	/** Undoes a checkout of the file. 
          * @param	filename The pathname.
          * @return    a status code.
	  */
	public abstract int    uncheckout(String filename);
	/** Checks in a file that is not yet under change management. 
          * @param	filename The pathname.
          * @return    a status code.
	  */
	public abstract int    checkinNew(String filename);
}
