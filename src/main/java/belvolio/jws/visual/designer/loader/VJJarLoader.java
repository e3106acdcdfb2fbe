/*
 * Reads a jar archive into memory as a table of entries keyed by entry name, and can then define
 * its classes through a VJClassLoader. Every static getVJJarLoader overload funnels into the
 * five-argument one, which consults a static table of instances keyed by jar name; that table is
 * filled only by loadLoaderHash. Construction first copies every entry's bytes (readContent),
 * letting a client abort. Then defineIt sorts each entry by content type, registers classes and
 * resources with a fresh loader, resolves Class objects and marks beans. Classes loaded later
 * through loadFromFile join the same entry table.
 */
package belvolio.jws.visual.designer.loader;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.beans.Beans;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import sun.applet.AppletAudioClip;

public class VJJarLoader {
	private final static boolean debug = false;

	// hashtable of all loaded jars.
	private static Hashtable jars = new Hashtable();

	private String jarName;
	private VJClassLoader loader;
	/**
	 * Maps entry name, exactly as stored in the archive (for example "pkg/Foo.class"), to its
	 * VJJarItem; a later entry with the same name replaces the earlier one.
	 */
	private Hashtable jarItems;
	/**
	 * Becomes true only after defineIt finishes, so a failed define leaves it false and a later
	 * request with define set tries again.
	 */
	private boolean defined;

	public String getJarName() {
		return jarName;
	}
	
	/** given a jarname, either open() it for the first time and/or
	  * return a reference to an existing instance of VJJarLoader
	  */
	public static VJJarLoader getVJJarLoader(String jarName)
	throws IOException {
		return getVJJarLoader(true, jarName, null, null);
	}
	
	public static VJJarLoader getVJJarLoader(String jarName,
	VJJarLoaderClient c) throws IOException {
		return getVJJarLoader(true, jarName, null, c);
	}
	
	public static VJJarLoader getVJJarLoader(String jarName,
	InputStream is, VJJarLoaderClient c) throws IOException {
		return getVJJarLoader(true, jarName, is, c);
	}

	public static VJJarLoader getVJJarLoader(boolean define,
	String jarName, VJJarLoaderClient c) throws IOException {
		return getVJJarLoader(define, jarName, null, c);
	}
	
	public static VJJarLoader getVJJarLoader(String jarName,
	boolean reload) throws IOException {
		return getVJJarLoader(true, jarName, null, null, reload);
	}
	
	public static VJJarLoader getVJJarLoader(String jarName,
	VJJarLoaderClient c, boolean reload) throws IOException {
		return getVJJarLoader(true, jarName, null, c, reload);
	}

	public static VJJarLoader getVJJarLoader(boolean define,
	String jarName, InputStream is, VJJarLoaderClient c) throws IOException {
		return getVJJarLoader(define, jarName, is, c, false);
	}

	/**
	 * A cached instance is returned unless reload is set or none exists. A rebuilt instance is
	 * returned but not stored, so the cache keeps the old one until loadLoaderHash is called. A
	 * cached but undefined instance is defined in place when define is requested.
	 */
	public static VJJarLoader getVJJarLoader(boolean define, String jarName,
	InputStream is, VJJarLoaderClient c, boolean reload) throws IOException {
		VJJarLoader jarloader = (VJJarLoader) jars.get(jarName);
		if (reload || jarloader == null) {
			try {
				jarloader = new VJJarLoader(define, jarName, is, c);
			} catch(IOException e) {
				debug("Exception " + e);
				throw e;
			}
		} else if (define && !jarloader.isDefined()) {
			jarloader.defineIt();
		}
		
		return jarloader;
	}

	public VJClassLoader getVJClassLoader() {
		return loader;
	}

	public boolean isDefined() {
		return defined;
	}

	public String toString() {
		StringBuffer ret = new StringBuffer("====== VJJarLoader: " + jarName);
		ret.append(" ClassLoader: " + loader + "\n");
		ret.append( " defined: " + defined + "\n");

		Enumeration enumeration = jarItems.elements();
		while (enumeration.hasMoreElements()) {
			VJJarItem item = (VJJarItem) enumeration.nextElement();
			ret.append(item.toString());
		}

		ret.append("==============\n");

		return ret.toString();
	}

	/** reset JarLoader cache */
	public static void resetCache() {
		jars.clear();
	};

	/**
	 * Turns a dotted class name into an archive path, e.g. "pkg.Foo" becomes "pkg/Foo.class".
	 */
	public VJJarItem getItemByClsName(String clsName) {

		String name = new String( clsName );
		name = name.replace( '.', '/' );
		name = name + ".class";

		return getItemByName(name);
	}

	public  VJJarItem getItemByName(String name) {
		return (VJJarItem)jarItems.get( name );
	}

	/**
	 * Keeps each item whose mask shares at least one bit with the given mask; a mask of 0
	 * therefore returns an empty Vector.
	 */
	public Vector getJarItems(int mask) {
		Vector items = new Vector();

		Enumeration enumeration = jarItems.elements();
		while (enumeration.hasMoreElements()) {
			VJJarItem item = (VJJarItem) enumeration.nextElement();
			if ((mask & item.getMask()) != 0) items.addElement(item);
		}
		return items;
	}

	/**
	 * Builds the entry name with the platform separator, matching the names that loadFromFile
	 * stores; the item must also carry the same class name. fileName is not consulted here.
	 */
	public Class isAlreadyLoaded(String fileName, String className) {
		String name = className.replace('.', File.separatorChar);
		name += ".class";

		VJJarItem item;
		Enumeration enumeration = jarItems.elements();
		while (enumeration.hasMoreElements()) {
			item = (VJJarItem)enumeration.nextElement();
			if (item.getClassName() != null &&
			item.getClassName().equals(className) &&
			item.getName().equals(name)) {
				return item.getClassObj();
			}
		}
		return null;
	}

	/**
	 * The bytes are read here only to keep a raw copy on the item; if the file cannot be read,
	 * null is returned and nothing is stored.
	 */
	public Class loadFromFile(String fileName, String className) {
		byte[] buf = null;
		VJJarItem jarItem;
		String name = className.replace('.', File.separatorChar);
		name += ".class";

		// check if this class was already loaded
		Class c = isAlreadyLoaded(fileName, className);
		if (c != null) {
			return c;
		}

		try {
			InputStream is = new FileInputStream(fileName);
			buf = VJClassLoader.getByteArray(is);
			is.close();
		} catch (Exception ex) {
			debug(ex + " trouble when loading from file " + fileName);
			return null;
		}
		c = loader.loadFromFile(fileName, className);

		// and store it to jarItems
		jarItem = new VJJarItem();
		jarItem.setName(name);
		jarItem.setClassName(className);
		jarItem.setRawBytes(buf);
		jarItem.setClassObj(c);

		// Stored under the separator-based name so the next isAlreadyLoaded call for this class
		// returns the cached Class.
		jarItems.put(name, jarItem);
		return c;
	}

	/**
	 * Registers this instance in the static table, replacing any instance already held under the
	 * same jar name.
	 */
	public void loadLoaderHash() {
		jars.put(jarName, this);
	}

	private VJJarLoader(boolean define, String jarName,
	InputStream s, VJJarLoaderClient client) throws IOException {
		InputStream is = s;
		debug("(" + jarName + ")");
		
		this.jarName = jarName;
		// With no stream supplied, the jar name is treated as a file path.
		if (is == null) is = new FileInputStream(jarName);
		InputStream jarStream = new BufferedInputStream(is);
		jarItems = new Hashtable();
		// All entries are read before anything is defined, so defineIt sees the complete archive.
		readContent(jarStream, client);

		if (define) {
			defineIt();
		}
	}

	private void readContent(InputStream jarStream, VJJarLoaderClient client)
	throws IOException {
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream( jarStream );
			ZipEntry ent = null;
			while ( (ent = zis.getNextEntry() ) != null) {
				VJJarItem jarItem = new VJJarItem();

				//All of the entries we need have a name.
				String name = ent.getName();

				//We get the bytes for each object in the jarfile
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Reads through the ZipInputStream, which reports end of stream at the end of the
				// current entry, so this loop copies exactly one entry in 512-byte chunks.
				BufferedInputStream bufis = new BufferedInputStream(zis);
				byte[] tmpbuf = new byte[512];
				int read;
				while ((read = bufis.read(tmpbuf, 0, tmpbuf.length)) != -1) {
					baos.write(tmpbuf, 0, read);
				}
				baos.flush();
				byte[] buf = baos.toByteArray();
				int size = buf.length;

				debug("reading " + name);
				jarItem.setName(name);
				jarItem.setRawBytes(buf);
				jarItems.put(name, jarItem);

				// let the client abort the loading
				if (client != null && !client.loadedJarItem(name)) {
					debug("VJJarLoader: loading aborted by VJJarLoaderClient");
					throw new IOException(
					"VJJarLoader: loading aborted by VJJarLoaderClient");
				}
			}
		} catch (IOException e) {
			debug("IOException loading archive: " + e);
			throw e;
		} catch (Throwable ex) {
			debug("Caught " + ex + " in loadit()");
			// Any other failure is wrapped as an IOException so callers handle a single exception
			// type.
			throw new IOException("VJJarLoader: error reading archive: " + ex);
		} finally {
			if (zis != null) {
				try {
					// Closing the zip stream also closes the stream beneath it, including one
					// passed in by the caller.
					zis.close();
				} catch (Exception e) {}
			}
		}
	}

	private void defineIt() throws IOException {
		Hashtable classList = new Hashtable();
		Manifest mf = null;
		// Each call builds a fresh class loader, so defining again discards earlier definitions.
		loader = new VJClassLoader(jarName);

		Enumeration enumeration = jarItems.elements();
		while (enumeration.hasMoreElements()) {
			boolean manifest = false;
			VJJarItem jarItem = (VJJarItem) enumeration.nextElement();
			String name = jarItem.getName();
			String type = null;
			String classname = null;
			Object typeSpecificObject = null;

			byte[] buf = jarItem.getRawBytes();
			int size = buf.length;

			debug("loading " + name);

			//if it's a manifest, handle it this way
			if (Manifest.isManifestName(name)) {
				type = "manifest/manifest";
			}

			//First guess the type from the contents
			if (type == null) {
				InputStream tmpStream = new ByteArrayInputStream(buf);
				// The type is guessed from the leading bytes, for example the class-file magic
				// number gives "application/java-vm"; the byte-array stream supports the
				// mark/reset this needs.
				type = URLConnection.guessContentTypeFromStream(tmpStream);
			}

			//We can't figure out the type so we punt and just construct
			//an InputStream with our byte[]
			if (type == null) {
				type = "input-stream/input-stream";
			}

			if ( type.startsWith("image") ) {
				typeSpecificObject =
				Toolkit.getDefaultToolkit().createImage( buf ).getSource();

			} else if ( type.startsWith("audio") ) {
				typeSpecificObject = new AppletAudioClip( buf );
			} else if ( type.startsWith("application/java-vm") ) {
				// Strips the six-character ".class" suffix and turns path separators into dots,
				// e.g. "pkg/Foo.class" becomes "pkg.Foo".
				classname = name.substring(0,name.length()-6);
				classname = classname.replace('/','.');
				classname = classname.replace('\\','.');
				loader.setDefinition(classname, buf);
				classList.put(classname, classname);
			} else if ( type.equals("manifest/manifest") ) {
				mf = new Manifest(buf);
				manifest = true;
			}

			jarItem.setClassName(classname);
			jarItem.setTypeSpecificObject(typeSpecificObject);

			if (manifest) jarItem.setManifest(true);
			// Every entry, whether a class or not, is registered as a local resource of the
			// loader.
			loader.putLocalResource(name, jarItem);
		}
		// Called once with the full set of class names gathered in the loop above.
		loader.applyDefinitions(classList);

		// find & cache reflection data for each loaded class
		Enumeration enumeration2 = jarItems.elements();
		while (enumeration2.hasMoreElements()) {
			VJJarItem item = (VJJarItem) enumeration2.nextElement();
			if (item.getClassName() != null) {
				try {
					item.setClassObj(loader.findClass(item.getClassName()));
				} catch(Exception ex) {}
			}
		}
		readBeanInfo(mf);
		defined = true;
	}

	/**
	 * With no manifest, every class entry and every ".ser" entry is treated as a bean. With a
	 * manifest, only sections with "Java-Bean: True" (any case) whose Name matches a stored entry
	 * name exactly are marked.
	 */
	private void readBeanInfo(Manifest mf) {
		if (mf == null) {
			Enumeration enumeration = jarItems.elements();
			while (enumeration.hasMoreElements()) {
				VJJarItem item = (VJJarItem) enumeration.nextElement();
				if (item.getClassName() != null) {
					item.setBean(true);
				} else if (item.getName().endsWith(".ser")) {
					item.setBean(true);
					getClassFromSer(item);
				}
			}
			return;
		}

		// check if the class is flagged as bean
		Enumeration entries = mf.entries();
		while (entries.hasMoreElements()) {
			MessageHeader mh = (MessageHeader)entries.nextElement();
			String name = mh.findValue("Name");
			String isBean = mh.findValue("Java-Bean");
			if (isBean != null && isBean.equalsIgnoreCase("True")) {
				VJJarItem item = (VJJarItem)jarItems.get(name);
				if (item != null) {
					item.setBean(true);
					if (item.getName().endsWith(".ser"))
						getClassFromSer(item);
				}
			}
		}
	}

	private void getClassFromSer(VJJarItem item) {
		try {
			// Strips ".ser", e.g. "pkg/foo.ser" becomes "pkg/foo"; Beans.instantiate then finds
			// "pkg/foo.ser" through this jar's loader and deserializes it.
			String name =
				item.getName().substring(0, item.getName().length() - 4);
			Object beanInstance = Beans.instantiate(loader, name);
			if (beanInstance != null) {
				item.setClassObj(beanInstance.getClass());
				// The class of the deserialized instance replaces the item's class details, so the
				// item now describes the bean's class.
				item.setClassName(beanInstance.getClass().getName());
				item.setSerialized(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			debug("getClassFromSer exception: " + e);
		}
	}

	private static void debug(String msg) {
		if (debug) {
			System.err.println(msg);
		}
	}

	//Testing main
	public static void main(String[] args) {
		// Shows the dialog again after every load, never ending, and prints each chosen jar's item
		// listing or the exception raised while loading it.
		FileDialog fd = new FileDialog(new Frame(), "JAR explorer",
		                               FileDialog.LOAD);

		while (true) {
			fd.show();
			String fname = fd.getDirectory() + fd.getFile();
			try {
				VJJarLoader loader = VJJarLoader.getVJJarLoader(fname);
				System.out.println(loader);
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}
}
