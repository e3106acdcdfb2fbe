/*
 * Works out the class file path expected for a Java source file and compares modification times to
 * tell whether the source is newer. newer and classfileExist both depend on getClassname for that
 * path.
 */
package sun.jws.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.StringTokenizer;

import sun.jpro.i18n.I18N;

public class FileStat {

	static char FileSep = File.separatorChar;

	/**
	 * A class file that does not exist has lastModified 0, so any existing source with a later
	 * time counts as newer.
	 */
	public static boolean newer(String javafile, String classdir, String pckage)
		throws FileNotFoundException
	{
		File jfile = new File(javafile);
		if (jfile.exists() == false) 
			throw new FileNotFoundException(I18N.getMsg("sun.jws.util.FileStat.missing__project__file.6"));

		String classfile = getClassname(javafile, classdir, pckage);
        	if (classfile == null) {
    			return false;
        	}

		File cfile = new File(classfile);

		long	time1 = jfile.lastModified();
		long	time2 = cfile.lastModified();

		if (time1 > time2) {
			return true;
		}
        	else
        		return false;
	}

	public static boolean classfileExist(String javafile, String classdir, String pckage)
	{
		String classfile = getClassname(javafile, classdir, pckage);
        	File cfile = new File(classfile);	
        	if ( cfile.exists() ) {
			return true;
        	}
        	else
                	return false;	
	}

 	public static String getClassname(String javafile, String classdir, String pckage)
        {
                int i,j;
                j=javafile.lastIndexOf(FileSep);
                String tmpfile;

    		// Each dot-separated package segment becomes a subdirectory, e.g. classdir "out" with
    		// package "a.b" gives "out/a/b" when the separator is '/'.
    		if (classdir != null) {
                        tmpfile = classdir;
                        if (pckage != null) {
                                StringTokenizer st = new StringTokenizer(pckage, ".", false);
				while (st.hasMoreTokens())  
					tmpfile = tmpfile.concat(FileSep + st.nextToken());
			}
		}
		else  tmpfile=(j == -1) ? "." : javafile.substring(0,j);

                // A name without ".java" yields null, which newer treats as not newer.
                i=javafile.lastIndexOf(".java");
		if (i==-1) 
			return null;

		// sfile starts with a separator, taken from index j or added when there is none, so
		// concat inserts no extra separator.
		String sfile = (j == -1) ? FileSep + javafile.substring(0,i) : javafile.substring(j,i);

		// For example, "src/Foo.java" with no classdir gives "src/Foo.class".
		return tmpfile.concat(sfile+".class");

        }

}
