/*
 * Builds a JAR archive from a list of entries, each a Hashtable holding a "rootdir" and a
 * "relname". createJar opens the output stream. createManifest then merges one manifest from the
 * plain files and from the manifest sections inside any listed jars. generateJar writes that
 * manifest first, copies the files and the flattened contents of nested jars, and closes the
 * stream. The status rc is shared and builds up across all these steps, and fileList records the
 * name and size of each written entry so later copies of a name can be skipped or rejected.
 */
package sun.jws.build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import sun.jpro.i18n.I18N;
import sun.jws.util.FileName;

import belvolio.jws.visual.designer.loader.Manifest;
import belvolio.jws.visual.designer.loader.MessageHeader;

public class JarCreator {

    static String MANIFEST = "META-INF/MANIFEST.MF";

    /**
     * Results of entryType: DUPFILE means the name was already written with the same size and the
     * entry is skipped with a warning, CONFLICTINGFILE means the same name with a different size
     * and stops the build, and NEWFILE means the name is not yet in the archive.
     */
    static final int DUPFILE = 0;
    static final int CONFLICTINGFILE = 1;
    static final int NEWFILE = 2;

    ZipOutputStream zos;

    /**
     * Starts as SUCCEEDED and is only ever set to FAILED, so a failure in createManifest is still
     * returned after generateJar, which assigns rc only on its own failures.
     */
    Status rc;
    Manifest manifest;
    /**
     * Shared by crc32Manifest and crc32File, each of which resets it before summing.
     */
    CRC32 crc32 = new CRC32();
    /**
     * Holds one Hashtable per written entry, with "name" (a String) and "size" (a Long); entryType
     * searches it.
     */
    Vector fileList;
    BuildErrorHandler beh;
    String jarFilename;

    /**
     * Errors and warnings go to the standard streams, as in a batch build.
     */
    public JarCreator(String jarFilename) {
	this(jarFilename, new StreamBuildErrorHandler(System.out, System.err));
    }

    public JarCreator(String jarFilename, BuildErrorHandler beh) {
	this.jarFilename = jarFilename;
	this.beh = beh;
	manifest = null;
	rc = Status.SUCCEEDED;
	fileList = new Vector(5);
    }

    public Status createJar(Vector manifestFiles, Vector beansFiles) {

	// mkdir creates only the last directory level and its result is ignored; if the directory
	// still does not exist, opening the file below throws and the catch reports cantcreate.
	File f = new File(jarFilename);
	File pdir = new File(f.getParent());
	pdir.mkdir();

	try {
	    zos = new ZipOutputStream(new BufferedOutputStream(
				      new FileOutputStream(f)));

	    // The manifest must exist before generateJar runs, because writeJarManifest reports
	    // nofiles and fails when manifest is null.
	    createManifest(manifestFiles, beansFiles);
	    rc = generateJar(manifestFiles, false);

	} catch (IOException e) {
	    beh.displayError(I18N.fmtMsg("jws.build.jar.cantcreate",
					 jarFilename));
	    rc = Status.FAILED;
	}

	return rc;
    }

    /**
     * A null list only reports an error and leaves manifest unset, so the build then fails in
     * writeJarManifest; the manifest is created once by initManifest and shared with inManifest.
     */
    private void createManifest(Vector manifestFiles, Vector beansFiles) {

	if (manifestFiles == null) {
	    beh.displayError(I18N.fmtMsg("jws.build.jar.nofiles",
					 jarFilename));
	    return;
	}

	if (manifest == null)
	    manifest = initManifest();

	for (int i = 0; i < manifestFiles.size(); i++) {

	    Hashtable entry = (Hashtable) manifestFiles.elementAt(i);
	    String rootdir = (String) entry.get("rootdir");
	    String relname = (String) entry.get("relname");

	    // A listed jar adds the sections of its own manifest instead of a section of its own; the
	    // jar file itself is not named in the manifest.
	    if (isJarFile(relname)) {

		String absname = rootdir + File.separator + relname;
		try {
		    ZipInputStream zis =
			new ZipInputStream(
			    new BufferedInputStream(
				new FileInputStream(absname)));

		    addJarHeaders(manifest, zis, absname);
		} catch (IOException e) {
		    beh.displayError(I18N.fmtMsg("jws.build.jar.cantopen",
						 absname));
		    rc = Status.FAILED;
		}
	    }
	    else {
		/* This is not a jar file
		 * Manifest names are created from the relative name of
		 * each file.  Path names must be delimited by a forward
		 * slash (/) character; thus File.separatorChar must be
		 * converted to a forward slash ('/') character.
		 */
		String manifestName = relname.replace(File.separatorChar, '/');

		// Sections are keyed by name, so the first section added for a name wins, including one
		// copied earlier from a nested jar; for example "pkg\A.class" on Windows is looked up as
		// "pkg/A.class".
		if (!inManifest(manifestName)) {
		    MessageHeader msgHeader = new MessageHeader();
		    msgHeader.add("Name",  manifestName);
		    if (isBeanClass(relname, beansFiles))
			msgHeader.add("Java-Bean", "True");
		    else
			msgHeader.add("Java-Bean", "False");

		    if (manifest != null)
			manifest.addEntry(msgHeader);
		}
	    }
	}
    }

    /**
     * This method is used to determine whether a class file should be
     * declared a Java-Bean in the JAR file Manifest.
     */
    private boolean isBeanClass(String filename, Vector beans) {
	// Only the simple class name is compared, without directory or extension: "util/Foo.class"
	// matches a bean entry "src/util/Foo.java" because both reduce to "Foo", and a bean entry
	// without a '.' is compared whole.
	if (filename == null || beans == null)
	    return false;

	// tests whether file represents a java class file
	if (!filename.endsWith(".class"))
	    return false;

	// find the index for the '.' in '.class'
	int index = filename.lastIndexOf(".");
	if (index == -1)
	    return false;

	// strip path component and extension from class name
	filename = filename.
	    substring(filename.lastIndexOf(File.separator) + 1, index);

	for (int i = 0; i < beans.size(); i++) {
	    String beanfile = (String) beans.elementAt(i);

	    index = beanfile.lastIndexOf(".");
	    if (index == -1)
		index = beanfile.length();

	    beanfile = beanfile.substring(
				beanfile.lastIndexOf(File.separator) + 1,
				index);

	    if (filename.equals(beanfile))
		return true;
	}

	return false;
    }

    private Status generateJar(Vector manifestFiles, boolean stored) {

	// With STORED, ZipOutputStream needs the size and CRC of each entry before putNextEntry, which
	// is why crc32Manifest and crc32File run ahead of the writes; createJar passes false, so
	// entries are deflated.
	if (stored && zos != null)
	    zos.setMethod(zos.STORED);

	if (writeJarManifest(stored)) {
	    if (!writeJarFiles(manifestFiles, stored))
		rc = Status.FAILED;
	}
	else
	    rc = Status.FAILED;

	// The close runs even after a failed write, so the file handle is released; closing also
	// writes the archive's central directory.
	try {
	    zos.close();
	} catch (IOException e) {
	    beh.displayError(I18N.fmtMsg("jws.build.jar.cantclose",
					 jarFilename));
	    rc = Status.FAILED;
	}

	return rc;
    }


    /**
     * Add the project files to the jar file.
     *
     */
    boolean writeJarFiles(Vector manifestFiles, boolean stored) {
	// Entries are written in list order and the first failure returns false at once, so any later
	// entries are not written.
	if (manifestFiles == null) {
	    beh.displayError(I18N.fmtMsg("jws.build.jar.nofiles",
					 jarFilename));
	    return false;
	}

	/* Write all files to the jar file. */
	for (int i = 0; i < manifestFiles.size(); i++) {
	    Hashtable ht = (Hashtable) manifestFiles.elementAt(i);
	    String relname = (String) ht.get("relname");
	    String rootdir = (String) ht.get("rootdir");

	    if (isJarFile(relname)) {
		// This is a jar file add class and resource files
		// to the jar file being built.
		String absname = rootdir + File.separator + relname;

		try {
		    // Nested jars are flattened: their entries go straight into this archive, not as a
		    // single .jar entry.
		    ZipInputStream zis =
			new ZipInputStream(
			    new BufferedInputStream(
				new FileInputStream(absname)));
		    if (!addFilesInJar(zos, zis, stored, absname))
			return false;
		} catch (IOException e) {
		    beh.displayError(I18N.fmtMsg("jws.build.jar.cantopen",
						 absname));
		    return false;
		}

	    }
	    else {
		// This is not a jar file
		if (!addFile(zos, rootdir, relname, stored))
		    return false;
	    }
	}

	return true;
    }


    /**
     * Write the manifest entry to the jar file.
     */
    boolean writeJarManifest(boolean stored) {
	// The manifest entry is stamped with the current time, not with any file's time.
	if (manifest == null) {
	    beh.displayError(I18N.fmtMsg("jws.build.jar.nofiles",
					 jarFilename));
	    return false;
	}

	boolean status = true;
	try {
	    /*
	     * 'stored' archives need the size and CRC of the manifest
	     * before it is written, so compute them first.
	     */
	    ZipEntry e = new ZipEntry(MANIFEST);
	    e.setTime(System.currentTimeMillis());

	    if (stored)
		crc32Manifest(e, manifest);

	    if (zos != null)
		zos.putNextEntry(e);
	    // The writer buffers text and has no autoflush; it is not closed, because closing it would
	    // close zos.
	    PrintWriter ps = new PrintWriter(zos, false);

	    Enumeration enumeration = manifest.entries();
	    while (enumeration.hasMoreElements()) {

		MessageHeader mh = (MessageHeader) enumeration.nextElement();
		mh.print(ps);

	    }

	    // PrintWriter swallows IOExceptions; check for write errors
	    if(ps != null & ps.checkError()) {
		beh.displayError(I18N.fmtMsg("jws.build.jar.cantwritemanifest",
					    jarFilename));
		status = false;
	    }

	    zos.closeEntry();

	} catch (IOException e) {
	    status = false;
	    beh.displayError(I18N.fmtMsg("jws.build.jar.cantwritemanifest",
					 jarFilename));
	}
	return status;
    }

    /**
     * Walks every entry of the jar and copies each manifest section whose Name is not yet present;
     * jar entries inside it are handled recursively through a new ZipInputStream over the same
     * stream. Read errors are reported but do not change rc.
     */
    void addJarHeaders(Manifest manifest, ZipInputStream zis, String filename) {
	try {
	    ZipEntry nextEntry;
	    while ((nextEntry = zis.getNextEntry()) != null) {
		String name = nextEntry.getName();

		if (Manifest.isManifestName(name)) {
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    // Reading until -1 stops at the end of the current entry, since ZipInputStream reports
		    // end of data per entry.
		    BufferedInputStream bufis = new BufferedInputStream(zis);
		    int i;

		    for (i = bufis.read(); i != -1 ; i = bufis.read())
			baos.write(i);

		    byte[] buf = baos.toByteArray();
		    int size = buf.length;

		    Manifest mf = new Manifest(buf);

		    Enumeration enumeration = mf.entries();
		    while (enumeration.hasMoreElements()) {

			MessageHeader mh = 
			    (MessageHeader) enumeration.nextElement();
			// A section without a Name still passes, because inManifest returns false for a null
			// name, so such a section is added.
			String entryName = mh.findValue("Name");

			if (!inManifest(entryName))
			    manifest.addEntry(mh);
		    }
		}
		else if (isJarFile(name))
		    addJarHeaders(manifest, new ZipInputStream(zis), name);
	    }

	} catch (IOException e) {
	    beh.displayError(I18N.fmtMsg("jws.build.jar.cantreadmanifest",
					 filename));
	}
    }

    /**
     * The first section holds only Manifest-Version 1.0, so it is written ahead of all Name
     * sections.
     */
    private Manifest initManifest() {
	Manifest manifest = new Manifest();
	MessageHeader msgHeader = new MessageHeader();
	msgHeader.add("Manifest-Version", "1.0");
	manifest.addEntry(msgHeader);

	return manifest;
    }


    /**
     * Checks duplicates by slash-separated name and on-disk length before writing: "a/B.class" of
     * 120 bytes seen again at 120 bytes is a DUPFILE (warning, true), at 130 bytes a
     * CONFLICTINGFILE (error, false).
     */
    boolean addFile(ZipOutputStream zos, String rootdir, String filename,
		    boolean stored) {

	try {
	    String entryName = filename.replace(File.separatorChar, '/');
	    ZipEntry e = new ZipEntry(entryName);
	    File f = new File(rootdir, filename);

	    switch (entryType(entryName, f.length())) {
	    case DUPFILE:
		beh.displayWarning(I18N.fmtMsg("jws.build.jar.dupentries",
					       filename));
		return true;

	    case CONFLICTINGFILE:
		beh.displayError(I18N.fmtMsg("jws.build.jar.conflictentires",
					     filename));
		return false;
	    }

	    e.setTime(f.lastModified());
	    e.setSize(f.length());

	    // In stored mode the file is read once here for its CRC and read again below to be
	    // written.
	    if (stored) {
		crc32File(e,
		      new File(rootdir + File.separator + filename));
	    }
	    zos.putNextEntry(e);
	    byte[] buf = new byte[1024];

	    InputStream is =
		new BufferedInputStream(new FileInputStream(f));

	    int read;
	    while ((read = is.read(buf, 0, buf.length)) != -1) {
		zos.write(buf, 0, read);
	    }
	    is.close();
	    zos.closeEntry();

	    // The entry is recorded only after it has been fully written, so an entry that failed to
	    // write does not count as a duplicate later.
	    Hashtable ht = new Hashtable(2);
	    ht.put("name", entryName);
	    ht.put("size", new Long(f.length()));
	    if (fileList != null)
		fileList.addElement(ht);

	} catch (IOException e) {
	    beh.displayError(I18N.fmtMsg("jws.build.jar.cantaddfile",
					 filename));
	    return false;
	}


	return true;
    }

    /**
     * Each entry's bytes are read fully into memory before any decision, so the stream moves past
     * every entry and a nested jar can be read again from that buffer; manifest entries are
     * dropped because writeJarManifest has already written the merged one.
     */
    boolean addFilesInJar(ZipOutputStream zos, ZipInputStream zis,
			  boolean stored, String jarfile) {

	boolean status = true;
	try {

	    // One buffered wrapper serves all entries, since each read loop stops at -1 at the end of
	    // an entry and getNextEntry moves on to the next.
	    BufferedInputStream bufis = new BufferedInputStream(zis);
	    ZipEntry ent = null;

	    while ((ent = zis.getNextEntry()) != null) {
		String name = ent.getName();

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int i;
		for (i = bufis.read(); i != -1;  i = bufis.read())
		    baos.write(i);
		byte[] buf = baos.toByteArray();

		if (Manifest.isManifestName(name))
		    continue;

		if (isJarFile(name)) {
		    /* This entry is itself a jar file, so its contents
		     * are added to the jar currently being built.
		     */
		    status = addFilesInJar(zos,
			new ZipInputStream(new ByteArrayInputStream(buf)),
			stored, name);
		    continue;
		}

		// The size is taken after the data has been read, so entries whose size is stored after
		// their data also carry it.
		switch (entryType(name, ent.getSize())) {
		case DUPFILE:
		    beh.displayWarning(I18N.fmtMsg("jws.build.jar.dupentries",
						   name));
		    continue;

		case CONFLICTINGFILE:
		    beh.displayError(I18N.fmtMsg("jws.build.jar.conflictentries",
						 name));
		    return false;
		}

		// A fresh entry is built, so the source's compressed size and method are not carried over;
		// only time, size and, in stored mode, CRC are copied.
		ZipEntry e = new ZipEntry(name);
		e.setTime(ent.getTime());
		e.setSize(ent.getSize());

		if (stored)
		    e.setCrc(ent.getCrc());

		zos.putNextEntry(e);
		zos.write(buf, 0, buf.length);
		zos.closeEntry();

		Hashtable ht = new Hashtable(2);
		ht.put("name", name);
		ht.put("size", new Long(ent.getSize()));
		if (fileList != null)
		    fileList.addElement(ht);
	    }

	} catch (IOException e) {
	    beh.displayError(I18N.fmtMsg("jws.build.jar.cantaddentries",
					 jarfile));
	    status = false;
	}

	return status;
    }


    boolean isJarFile(String name) {
	if(FileName.endsWith(name, ".jar"))
	    return true;

	return false;
    }

    /**
     * Returns false for a null name or while no manifest exists; otherwise the result depends on
     * whether the manifest has a section under that name.
     */
    boolean inManifest(String name) {
	if (name == null || manifest == null)
	    return false;

	if (manifest.getEntry(name) != null)
	     return true;
	else
	     return false;
    }

    /**
     * Linear search in which the first recorded entry with the same name decides; a null fileList
     * makes every entry count as a duplicate, but the constructor always sets it.
     */
    int entryType(String entryName, long len) {
	if (fileList == null)
	    return DUPFILE;

	for (int i = 0; i < fileList.size(); i++) {
	    Hashtable ht = (Hashtable) fileList.elementAt(i);

	    if (entryName.equals((String) ht.get("name"))) {
		if (((Long) ht.get("size")).equals(new Long(len)))
		    return DUPFILE;
		else
		    return CONFLICTINGFILE;
	    }
	}
	return NEWFILE;
    }

    /**
     * Streams the manifest through CRC32OutputStream only to measure it; its n field becomes the
     * entry size and the shared crc32 gives the CRC.
     */
    private void crc32Manifest(ZipEntry e, Manifest m) throws IOException {

	if (crc32 == null || m == null || e == null)
	    return;

	crc32.reset();
	CRC32OutputStream os = new CRC32OutputStream(crc32);
	m.stream(os);
	e.setSize(os.n);
	e.setCrc(crc32.getValue());
    }

    /**
     * A byte count that differs from File.length throws an IOException, which addFile reports as
     * cantaddfile.
     */
    private void crc32File(ZipEntry e, File f) throws IOException {
	if (e == null || f == null || crc32 == null)
	    return;

	InputStream is =
	    new BufferedInputStream(new FileInputStream(f));
	byte[] buf = new byte[1024];
	crc32.reset();
	int r = 0, nread = 0;
	long len = f.length();

	while ((r = is.read(buf)) != -1) {
	    nread += r;
	    crc32.update(buf, 0, r);
	}
	is.close();

	if (nread != (int) len) {
	    throw new IOException(I18N.fmtMsg(
		"sun.jws.build.JarCreator.incorrect__length__while__processing-co-__{0}",
		f.getPath()));
	}

	e.setCrc(crc32.getValue());
    }
}
