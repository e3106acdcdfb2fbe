/*
 * Opens file streams from a File or a path string; each call returns a new FileInputStream or
 * FileOutputStream, which the caller must close.
 */
package sun.jws.vj.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VJFileIO
{
    public static InputStream getInputStream(File in) throws IOException{
	return new FileInputStream(in);
      }
    /**
     * Opening for output creates the file, or truncates it if it already exists.
     */
    public static OutputStream getOutputStream(File out) throws IOException{
	return new FileOutputStream(out);
      }
    public static InputStream getInputStream(String in) throws IOException{
	return new FileInputStream(in);
      }
    public static OutputStream getOutputStream(String out) throws IOException{
	return new FileOutputStream(out);
      }
}
