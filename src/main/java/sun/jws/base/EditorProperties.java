/*
 * Properties table tied to a file: constructors load it when it can be read, put and remove mark
 * it changed, and save rewrites the file only after a change. Writing goes to a sibling .tmp file
 * first, which then replaces the original; save reports false if any step fails.
 */
package sun.jws.base;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;

import sun.jws.util.FileName;

public class EditorProperties extends Properties {
    /**
     * Set by put and remove and tested by save; nothing in this class clears it.
     */
    boolean changed;
    File source;

    /**
     * Reads from the URL and leaves source null, so save returns true without writing anything.
     */
    public EditorProperties(Properties defaults, URL url) throws IOException {
	super(defaults);
	load(url.openStream());
    }

    public EditorProperties(Properties defaults, String source) throws IOException {
	this(defaults, new File(source));
    }

    public EditorProperties(Properties defaults, File source) throws IOException {
	super(defaults);
	this.source = source;
	if (source.canRead()) load();
    }

    public EditorProperties(String source) throws IOException {
	this(new File(source));
    }

    /**
     * With no defaults given, getDefaults returns null.
     */
    public EditorProperties(File source) throws IOException {
	this.source = source;
	if (source.canRead()) load();
    }

    public Properties getDefaults() {
	return defaults;
    }

    public File getSource() {
	return source;
    }

    /**
     * Returns false rather than throwing when the file cannot be opened or parsed.
     */
    public synchronized boolean load() {
	try {
	    InputStream in = new BufferedInputStream(new FileInputStream(source.getPath()));
	    load(in);
	    in.close();
	    return true;
	} catch (Exception e) {
	    return false;
	}
    }

    public boolean save() {
	if (changed && source != null) {
	    try {
		// Creates missing parent folders before the first write of a new file.
		String parent = source.getParent();
		if (!source.exists() && parent != null)
		    new File(parent).mkdirs();

		File file = new File(source.getPath());
		File tmp = new File(source.getPath() + ".tmp");
		// Checked before writing, so an unwritable location returns false with the original
		// untouched.
		if (!FileName.writable(tmp.getPath())) {
		    return false;
		}

		OutputStream out = new BufferedOutputStream(new FileOutputStream(tmp));
		save(out, "Java WorkShop Properties");
		out.flush();
		out.close();
		// The original is removed before the rename; if either step fails, the new contents remain
		// only in the .tmp file.
		if (file.exists() && !file.delete()) {
		    return false;
		}
		if (!tmp.renameTo(file)) {
		    return false;
		}
		return true;
	    } catch (Exception e) {
		return false;
	    }
	}
	// Nothing changed or no backing file: success is reported without touching the disk.
	return true;
    }

    public Object remove(Object key) {
	changed = true;
	return super.remove(key);
    }

    public Object put(Object key, Object value) {
	changed = true;
	return super.put(key, value);
    }
}
