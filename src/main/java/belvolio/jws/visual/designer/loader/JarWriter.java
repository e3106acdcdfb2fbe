package belvolio.jws.visual.designer.loader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import sun.jpro.i18n.I18N;

/**
 * A Jar output class.  Create an object of this type with the
 * information necessary to create a jar file, then call createJar
 * with the VJJarLoader whose items should be written.
 */
public class JarWriter
{
    private CRC32 crc32 = new CRC32();
    private String jarFileName;
    private String destDir;
    private String jarPath;

    /**
     * Create the jar file directly from a VJJarLoader.
     * @param jarFileName The <b>unqualified</b> name of the new jar file to create.
     * @param destDir The directory to place the new jar file in. Must
     * be a fully specified path to the directory
     * @param jarloader the jarloader containing the jar items you wish to put into <code>
     * jarFileName</code>
     */
    public JarWriter(String jarFileName, String destDir,
                     VJJarLoader jarloader)
    {
        // Errors from createJar are printed, not thrown, so this constructor always returns even
        // when no jar was written.
        this(jarFileName, destDir);
        try
        {
            createJar(jarloader);
        }
        catch (IOException ex)
        {
            System.err.println(I18N.fmtMsg("belvolio.jws.visual.designer.loader.JarWriter.ExceptionCreatingJar", jarFileName));
            ex.printStackTrace();
        }
    }

    /**
     * Construct the JarWriter.
     * @param jarFileName The <b>unqualified</b> name of the new jar file to create.
     * @param destDir The directory to place the new jar file in.  Must
     * be a fully specified path to the directory
     */
    public JarWriter(String jarFileName, String destDir)
    {
	this.jarFileName = jarFileName;
	this.destDir = destDir;
        // For example, destDir "/tmp/out" and jarFileName "a.jar" give "/tmp/out/a.jar".
        jarPath = destDir + File.separator + jarFileName;
    }

    /** 
      * Creates the jar file from the contents of the given VJJarLoader
      */
    public void createJar(VJJarLoader jarloader) throws IOException 
    {
	OutputStream out = new FileOutputStream(jarPath);
	Vector jaritems = jarloader.getJarItems(VJJarItem.ALL_ITEMS);
	int size = jaritems.size();

	// The jar path in entry form, used to keep the jar from being written into itself.
	String zname = (jarPath).replace(File.separatorChar, '/');
	if (zname.startsWith("./")) 
        {
	    zname = zname.substring(2);
        }
	ZipOutputStream zos = new ZipOutputStream(out);

	// entries are written uncompressed
	zos.setMethod(ZipOutputStream.STORED);

	for (int i = 0; i < size; i++) 
        {
	    VJJarItem item = (VJJarItem) jaritems.elementAt(i);
            writeJarItem(zos, item, zname);
	}
	
	zos.close();
    }

    /**
     * Writes out <code>item</code> by adding it to <code>zos</code>,
     * skipping empty names and the jar file itself
     */
    private void writeJarItem(ZipOutputStream zos, VJJarItem item, String zname)
        throws IOException
    {
        String name = entryName(item.getName());
        // Names that become empty or "." after normalizing, and the jar's own path, are skipped.
        if (name.equals("") || name.equals(".") || name.equals(zname)) 
        {
            return;
        }
        boolean isDir = item.isDirectoryName();
        // Directory items count as size 0 and never have their raw bytes read; other items need
        // non-null raw bytes.
        long size = isDir ? 0 : item.getRawBytes().length;
        ZipEntry e = new ZipEntry(name);
        e.setTime(System.currentTimeMillis());
        if (size == 0) 
        {
            e.setMethod(ZipOutputStream.STORED);
            e.setSize(0);
            e.setCrc(0);
        } 
        else 
        { 
            e.setSize(size);
            crc32Buf(e, item.getRawBytes());
        }
        zos.putNextEntry(e);
        if (! isDir) 
        {
            // Bytes are copied in 1024-byte chunks; a 2500-byte item takes three writes of 1024,
            // 1024 and 452.
            byte[] buf = new byte[1024];
	    InputStream bytesIn = new ByteArrayInputStream(item.getRawBytes());
            InputStream is = new BufferedInputStream(bytesIn);
            int len;
            while ((len = is.read(buf, 0, buf.length)) != -1) 
            {
                zos.write(buf, 0, len);
            }
            is.close();
        }
        zos.closeEntry();                   
                              
    }

    /**
     * Compute the CRC of <code>inbuf</code> and store it in <code>e</code>
     */
    private void crc32Buf(ZipEntry e, byte[] inbuf) throws IOException 
    {
	
	InputStream is = new ByteArrayInputStream(inbuf);
	crc32.reset();
	byte[] buf = new byte[1024];
	int r = 0;
	int nread = 0;
	long len = (long)inbuf.length;
	while ((r = is.read(buf)) != -1) 
        {
	    nread += r;
	    crc32.update(buf, 0, r);
	}
	is.close();
	// Guards against the stream yielding fewer bytes than the array holds, which would leave a
	// wrong CRC.
	if (nread != (int)len) 
        {
	    throw new IOException(I18N.fmtMsg("belvolio.jws.visual.designer.loader.JarWriter.ProblemWithCRC", jarFileName));
	}
	e.setCrc(crc32.getValue());
    }
        
    /**
     * Converts to zip form: platform separators become "/", and one leading "/" or "./" is
     * removed, e.g. "./a/B.class" becomes "a/B.class".
     */
    private String entryName(String name) 
    {
	name = name.replace(File.separatorChar, '/');
	if (name.startsWith("/")) 
        {
	    name = name.substring(1);
	} 
        else if (name.startsWith("./")) 
        {
	    name = name.substring(2);
	}
	return name;
    }

    /**
     * Compute the size and CRC of the streamed manifest and store them in <code>e</code>
     */
    private void crc32Manifest(ZipEntry e, Manifest manifest) throws IOException 
    {
	crc32.reset();
	CRC32OutputStream os = new CRC32OutputStream(crc32);
	PrintStream ps = new PrintStream(os);
	manifest.stream(ps);
	// The byte count is taken from the counting stream, so manifest.stream must finish writing
	// before this line.
	e.setSize(os.n);
	e.setCrc(crc32.getValue());
    }
}
