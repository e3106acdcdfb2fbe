package sun.jws.vj.io;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/* FileOrUrl - A wrapper for java.io.File and java.net.URL
 *
 */

public class VJFileOrUrl {

    // Private members. Null value indicates unspecified.
    private File   file;
    private URL    url;

    /* *****************************************************
     *               Constructors
     * ****************************************************/

    /* If objName parses as a URL, we set the url URL object.
     * For all other cases, we set the file object.
     */
    public VJFileOrUrl(String objName){

	// Both fields are cleared first, so at most one of file and url is ever set by this
	// constructor.
	initialize();
	// A null name leaves both fields null, and isValid then reports false.
	if (objName != null){
	    try{
		url = new URL(objName);
	    }catch (MalformedURLException ex){
		url = null;
	    }

	    // Any string that fails URL parsing becomes a File, so a misspelled protocol is silently
	    // treated as a relative path.
	    if(url == null){
		file = new File(objName);
	    }
	}
    }

    public VJFileOrUrl(File file){
	initialize();
	this.file = file;
    }

    public VJFileOrUrl(URL url){
	initialize();
	this.url = url;
    }

    /* *****************************************************
     *               Methods to query internal data
     * ****************************************************/

    public boolean isFile(){
	if (file == null)
	  return false;
	return true;
    }

    public boolean isUrl(){
	if (url == null)
	  return false;
	return true;
    }

    /**
     * False only when neither a file nor a url was given, including a null argument to either
     * constructor.
     */
    public boolean isValid(){
	if ((url == null) && (file == null))
	  return false;
	return true;
    }

    public File getFile(){
	return file;
    }

    public URL getUrl(){
	return url;
    }

    /* *****************************************************
     *               Private methods
     * ****************************************************/

    private void initialize(){
	url = null;
	file = null;
    }
}
