/*
 * Opens streams for a VJFileOrUrl by passing file targets to VJFileIO and URL targets to VJUrlIO,
 * whose output side always throws. The String overloads always treat the name as a file path.
 */
package sun.jws.vj.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/* VJFileOrUrlIO - Class to create well behaved opened InputStream and
 *    OutputStream objects for VJFileOrUrl.
 */
public class VJFileOrUrlIO
{
    public static InputStream getInputStream(VJFileOrUrl in) throws IOException{

	if (!in.isValid())
	  throw new IOException("VJ: not a valid VJFileOrUrl object");

	if (in.isFile())
	  return VJFileIO.getInputStream(in.getFile());
	else if (in.isUrl())
	  return VJUrlIO.getInputStream(in.getUrl());

	// Never reached once isValid has passed, because every valid object holds either a file or a
	// URL.
	return null;
      }
    public static OutputStream getOutputStream(VJFileOrUrl out) throws IOException{

	if (!out.isValid())
	  throw new IOException("VJ: not a valid VJFileOrUrl object");

	if (out.isFile())
	  return VJFileIO.getOutputStream(out.getFile());
	else if (out.isUrl())
	  return VJUrlIO.getOutputStream(out.getUrl());
	return null;
      }
    /**
     * Unlike the VJFileOrUrl(String) constructor, this does not try to parse the name as a URL, so
     * a URL-shaped string is opened as a file path.
     */
    public static InputStream getInputStream(String in) throws IOException{
	return VJFileIO.getInputStream(in);
      }
    public static OutputStream getOutputStream(String out) throws IOException{
	return VJFileIO.getOutputStream(out);
      }
}
