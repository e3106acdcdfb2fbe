/*
 * Provides static helpers for deployment: packing files into a zip, extracting jar items into a
 * directory, deleting trees, making a temporary directory, running an external javac, and emitting
 * source text for a component-info class through a CodeFormatter. genZipFile relies on dirListing
 * and crc32File, extractJar relies on extractJarItem and isWithinDir, and compileFiles builds its
 * command from getCompilerCmd and getDefaultClasspath. The code generators share the static
 * keyCount through getStrInitCode. When a string table is passed, each string is stored under a
 * fresh "keyN" and emitted as a getStrVal lookup instead of a literal.
 */
package sun.jws.vj.deploy;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJIOUtils;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import sun.jpro.i18n.I18N;
import sun.jws.util.Platform;
import sun.jws.vj.io.VJFileIO;
import sun.jws.vj.loader.VJJarItem;
import sun.jws.vj.loader.VJJarLoader;

public class VJDeployUtil {

//////////////////////
////  Static Methods
//////////////////////

	public static void genZipFile(File zipfile, File sourceDir,
			String stripPrefix, int storeMode, String[] fileList)
			throws IOException {

		// Zips every file under sourceDir, or only sourceDir joined with each fileList name,
		// naming each entry by its path minus stripPrefix. For example, prefix "/tmp/x/" and file
		// "/tmp/x/a/B.class" give entry "a/B.class". A path lacking the prefix keeps its whole
		// path as the entry name.
		Debug.print("genZipFile: trying to create zip file " + zipfile);

		// create JAR file
		OutputStream		out = new BufferedOutputStream(VJFileIO
				.getOutputStream(zipfile));
		ZipOutputStream		zos = new ZipOutputStream(out);

		CRC32				crc32 = null;
		// store mode 0 means entries are stored uncompressed
		boolean				storeOnly = (storeMode == 0);
		// STORED entries need their CRC before putNextEntry, so crc32File reads each file once for
		// the checksum before the copy reads it again. The single CRC32 is reused because
		// crc32File resets it per file.
		if (storeOnly) {
			zos.setMethod(ZipOutputStream.STORED);
			crc32 = new CRC32();
		}

		// prepare list of files to jar
		Vector				dirList;
		if (fileList != null) {
			dirList = new Vector();
			// fileList names are relative to sourceDir, so "dir" plus "a.txt" becomes "dir/a.txt"
			// on a host whose separator is '/'.
			String		path = sourceDir.getPath() + File.separator;
			for (int i = 0; i < fileList.length; i++) {
				dirList.addElement(path + fileList[i]);
			}
		}
		else {
			dirList = dirListing(sourceDir);
		}
		int					total = dirList.size();

		// add files to zip file
		int					i;
		byte[]				buf = new byte[1024];

		for (i = 0; i < total; i++) {
			String			fileName = (String)dirList.elementAt(i);
			String			zipEntryName;

			if (stripPrefix != null && fileName.startsWith(stripPrefix)) {
				zipEntryName = fileName.substring(stripPrefix.length(),
						fileName.length());
			}
			else {
				zipEntryName = fileName;
			}
			File			file = new File(fileName);

			// Zip entry names use '/', so on a host with '\' as separator "a\B.class" becomes
			// "a/B.class".
			zipEntryName = zipEntryName.replace(File.separatorChar, '/');

			InputStream is = new BufferedInputStream(VJFileIO
					.getInputStream(file));
			ZipEntry zipEntry = new ZipEntry(zipEntryName);
			zipEntry.setSize(file.length());
			zipEntry.setTime(file.lastModified());
			if (storeOnly) {
				crc32File(zipEntry, file, crc32);
			}
			zos.putNextEntry(zipEntry);
			int len = 0;
			while ((len = is.read(buf, 0, buf.length)) != -1) {
				zos.write(buf, 0, len);
			}
			is.close();

			zos.closeEntry();

			Debug.print("genZipFile: added " + zipEntryName
					+ " to zip file " + zipfile);
		}
		// Closing the zip stream writes the central directory and closes the underlying file
		// stream.
		zos.flush();
		zos.close();
		Debug.print("genZipFile: zip file " + zipfile + " created successfully");
	}

	/**
	 * A null list extracts every item returned by getJarItems(16). Otherwise only the named items
	 * are extracted, and a missing name logs a warning while the rest continue. record and
	 * okToOverWrite pass straight to extractJarItem.
	 */
	public static void extractJar(String destDir, VJJarLoader jarloader,
			String[] list, Hashtable record, boolean okToOverWrite)
			throws IOException {

		if (list == null) {
			Vector				jaritems = jarloader
					.getJarItems(16);
			int					size = jaritems.size();

			Debug.print("VJ Deploy: extractJar: trying to extract JAR: "
					+ jarloader.getJarName());
			for (int i = 0; i < size; i++) {
				VJJarItem item = (VJJarItem)jaritems.elementAt(i);
				extractJarItem(item, destDir, record, okToOverWrite);
			}
			Debug.print("VJ Deploy: extractJar: extracted JAR: "
					+ jarloader.getJarName());
		}
		else {
			for (int i = 0; i < list.length; i++) {
				VJJarItem item = jarloader.getItemByName(list[i]);
				if (item != null) {
					extractJarItem(item, destDir, record, okToOverWrite);
				}
				else {
					ConsoleWarning.print("VJ Deploy: extractJar: item "
							+ list[i] + " is not present in JAR: "
							+ jarloader.getJarName());
				}
			}
		}
	}

	/**
	 * Deletes children before the directory itself, since delete fails on a non-empty directory.
	 * The result reports only whether f itself was removed.
	 */
	public static boolean rm(File f) {

		if (f.isDirectory()) {
			String[] files = f.list();
			for (int i = 0; i < files.length; i++) {
				rm(new File(f, files[i]));
			}
		}
		return f.delete();
	}

	// TODO need a better algo
	public static File getUniqueTmpDir(File parent, String prefix) {

		// The candidate name is prefix plus the current time in seconds in hex; 255 seconds would
		// give prefix + "ff". Up to five attempts stop at the first name that does not exist, and
		// null is returned when mkdir fails.
		File file = null;
		int tries = 5;
		for (int i = 0; i < tries; i++) {
			int id = (int)(System.currentTimeMillis() / 1000);
			file = new File(parent, prefix + Integer.toHexString(id));
			if (!file.exists()) {
				break;
			}
		}
		if (file == null || !file.mkdir()) {
			return null;
		}
		return file;
	}

	/**
	 * Runs the external compiler on the File objects in srcFiles, writing classes to destDir. It
	 * throws IOException with the collected output on a nonzero exit, and an empty vector does
	 * nothing.
	 */
	public static void compileFiles(boolean useVJsClassPath,
			Vector srcFiles, String destDir, boolean use102Compiler)
			throws IOException {

		if (srcFiles.size() == 0)
			return;

		Debug.print("VJ Deploy: compileFile started");

		// The process receives each argument separately. Paths containing spaces or tabs are
		// quoted in the logged command line.
		Vector cmdArgs = new Vector();
		cmdArgs.addElement(getCompilerCmd(use102Compiler));

		String classpathOpts = getDefaultClasspath(useVJsClassPath, use102Compiler);

		cmdArgs.addElement("-d");
		cmdArgs.addElement(destDir);
		cmdArgs.addElement("-classpath");
		// destDir is appended to the classpath so sources can resolve classes already there;
		// "/a.jar" and "/out" give "/a.jar:/out" on Unix.
		cmdArgs.addElement(classpathOpts + File.pathSeparator + destDir);

		for (int i = 0; i < srcFiles.size(); i++) {
			cmdArgs.addElement(((File)srcFiles.elementAt(i)).getAbsolutePath());
		}
		// Quoting applies only to this logged string; ProcessBuilder receives the raw arguments.
		StringBuffer compileLine = new StringBuffer(quote((String)cmdArgs.elementAt(0)));
		for (int i = 1; i < cmdArgs.size(); i++) {
			compileLine.append(" ").append(quote((String)cmdArgs.elementAt(i)));
		}
		Debug.print("VJ Deploy: compileFile: compile cmd line = "
				+ compileLine);
		Runtime runtime = Runtime.getRuntime();
		Debug.print("VJ Deploy: compileFile: runtime = " + runtime);
		// the compiler's messages come on its error output
		Process process = new ProcessBuilder(cmdArgs).redirectErrorStream(true).start();
		Debug.print("VJ Deploy: compileFile: process = " + process);

		// copy compilation log
		BufferedReader	processOutput = new BufferedReader(new InputStreamReader(process.getInputStream()));

		String			s;
		StringBuffer	log = new StringBuffer();
		while ((s = processOutput.readLine()) != null) {
			Debug.print("Compiler output: " + s);
			log.append("\n").append(s);
		}

		try {
			int exitStatus = process.waitFor();
			Debug.print("VJ Deploy: compileFile: exit status = " + exitStatus);
			if (exitStatus != 0) {
				throw new IOException("Compilation failed.  Non zero exit " +
					"status." + log);
			}
		}
		catch (InterruptedException e) {
			ConsoleWarning.printStackTrace(e);
			throw new IOException("Compilation failed.  Exception in waitFor()");
		}
		Debug.print("VJ Deploy: compileFiles done!");
	}


	/**
	 * Writes the formatter's accumulated text to srcFile through VJFileIO, then closes the stream.
	 */
	public static void genSrcFile(CodeFormatter code, File srcFile) throws IOException {

		Debug.print("VJ Deploy: genSrcFile started");
		OutputStream out = VJFileIO.getOutputStream(srcFile);
		VJIOUtils.StringToOutStream(code.getCode(), out);
		out.close();
		Debug.print("VJ Deploy: genSrcFile finished");
	}

	/**
	 * Emits getVJPortDescriptors() returning an array literal with one constructor call per port;
	 * a null desc emits no method at all. Port type is tested as in-only, then out-only, else
	 * two-way. The trailing ", " after the last element is legal in a Java array initializer.
	 */
	public static void genVJCompInfoGetVJPortDescriptorsCode(CodeFormatter cinfo,
				VJPortDescriptor[] desc, Hashtable strTab) {

		if (desc == null) {
			return;
		}
		cinfo.openCurly("public VJPortDescriptor[]"
				+ "  getVJPortDescriptors()");
		cinfo.addln("VJPortDescriptor[] portDesc = {");

		for (int i = 0; i < desc.length; i++) {
			VJPortDescriptor pd = desc[i];
			int pdType;
			if (pd.isInOnlyPort()) {
				pdType = VJPortDescriptor.IN_ONLY;
			}
			else if (pd.isOutOnlyPort()) {
				pdType = VJPortDescriptor.OUT_ONLY;
			}
			else {
				pdType = VJPortDescriptor.TWO_WAY;
			}
			cinfo.addln("new VJPortDescriptor("
				+ getStrInitCode(strTab, pd.getDisplayName())
				+ ", "
				+ getStrInitCode(strTab, pd.getShortDescription())
				+ ", "
				+ pdType
				+ ", "
				+ pd.getPortLocation()
				+ ", "
				+ pd.getPortLocationIndex()
				+ ", "
				+ "null"
				+ "), ");
		}
		cinfo.addln("};");
		cinfo.addln();
		cinfo.addln("return portDesc;");
		cinfo.closeCurly();
	}

	/**
	 * Each non-null class name becomes Class.forName("..."), otherwise the literal null. forName
	 * throws a checked exception, so any use wraps the body in try with a catch returning null.
	 * With only a customizer "X", the call is (null, null, Class.forName("X")) inside try.
	 */
	public static void genVJCompInfoGetVJComponentDescriptor(CodeFormatter cinfo,
			String vjCompClsName, String enclosedBeanClsName,
			String customizerClsName, VJComponentDescriptor desc,
			Hashtable strTab) {

		String param1 = "null";
		String param2 = "null";
		String param3 = "null";
		boolean tryBlockNeeded = false;

		if (vjCompClsName != null) {
			param1 = "Class.forName(" + CodeFormatter.quoteString(vjCompClsName)
					+ ")";
			tryBlockNeeded = true;
		}
		if (enclosedBeanClsName != null) {
			param2 = "Class.forName(" + CodeFormatter
					.quoteString(enclosedBeanClsName) + ")";
			tryBlockNeeded = true;
		}
		if (customizerClsName != null) {
			param3 = "Class.forName(" + CodeFormatter.quoteString(customizerClsName)
					+ ")";
			tryBlockNeeded = true;
		}
		cinfo.openCurly(
			"public VJComponentDescriptor getVJComponentDescriptor() ");
		if (tryBlockNeeded) {
			cinfo.openCurly("try ");
		}
		cinfo.addln("VJComponentDescriptor c = new VJComponentDescriptor("
				+ param1 + ", " + param2 + ", " + param3 + ");");
		cinfo.addln("c.setName(" + getStrInitCode(strTab, desc.getName()) + ");");
		cinfo.addln("c.setDisplayName("
				+ getStrInitCode(strTab, desc.getDisplayName()) + ");");
		cinfo.addln("c.setShortDescription("
				+ getStrInitCode(strTab, desc.getShortDescription()) + ");");
		cinfo.addln("return c;");

		if (tryBlockNeeded) {
			cinfo.closeCurly();
			cinfo.openCurly("catch (Exception e) ");
			cinfo.addln("return null;");
			cinfo.closeCurly();
		}
		cinfo.closeCurly();
	}

	/**
	 * Appends isShowByIconImage(), which returns the info's boolean as a literal. It also appends
	 * getIconicName(), which returns the string's init code, or null when there is no iconic name.
	 */
	public static void genVJCompInfoRest(CodeFormatter code, VJComponentInfo info,
			Hashtable strTab) {

		code.addln();
		code.openCurly("public boolean isShowByIconImage() ");
		code.addln("return " + info.isShowByIconImage() + ";");
		code.closeCurly();
		code.addln();
		code.openCurly("public String getIconicName() ");
		String iconicName = info.getIconicName();
		if (iconicName != null) {
			code.addln("return " + getStrInitCode(strTab, info.getIconicName())
					+ ";");
		}
		else {
			code.addln("return null;");
		}
		code.closeCurly();
	}


	/**
	 * Returns the keys in enumeration order and ignores the values; a null table gives null, and a
	 * non-String key fails the cast.
	 */
	public static String[] stringHashtableToArray(Hashtable table) {

		if (table == null) {
			return null;
		}
		String[] list = new String[table.size()];
		Enumeration enumeration = table.keys();
		int i = 0;
		while (enumeration.hasMoreElements()) {
			list[i] = (String)enumeration.nextElement();
			i++;
		}
		return list;
	}

	////////////////////
	// not exported
	///////////////////

	private static String getCompilerCmd(boolean use102Compiler)
			throws IOException {

		return Platform.host.getJavacPath(true);
	}

	private static String getDefaultClasspath(boolean useVJsClassPath,
			boolean use102Compiler) {

        // With useVJsClassPath, compiles against the running JVM's class path; otherwise uses the
        // non-localized resource string "jws.build.classes".
        if (useVJsClassPath) {
            return System.getProperty("java.class.path");
		}
		else {
			return I18N.getNonLocalizedString("jws.build.classes");
		}
	}

	private static Vector dirListing(File dir) {

		Vector bag = new Vector();
		doDirListing(dir, bag);
		return bag;
	}

	/**
	 * Collects paths of plain files only; directories contribute just their contents, and entries
	 * that are neither file nor directory are skipped.
	 */
	private static void doDirListing(File f, Vector bag) {

		if (f.isDirectory()) {
			String[] files = f.list();
			for (int i = 0; i < files.length; i++) {
				doDirListing(new File(f, files[i]), bag);
			}
		}
		else if (f.isFile()) {
			bag.addElement(f.getPath());
		}
	}

	private static void crc32File(ZipEntry e, File f, CRC32 crc32)
			throws IOException {

		InputStream is = new BufferedInputStream(VJFileIO.getInputStream(f));
		byte[] buf = new byte[1024];
		crc32.reset();
		int r = 0;
		int nread = 0;
		long len = f.length();
		while ((r = is.read(buf)) != -1) {
			nread += r;
			crc32.update(buf, 0, r);
		}
		is.close();
		// Compares bytes read with the length from file metadata, which genZipFile also declared
		// as the entry size. A mismatch raises before the entry's CRC is set.
		if (nread != (int)len) {
			throw new IOException("VJDeploy: crc32File incorrect length "
					+ "while processing: " + f.getPath());
		}
		e.setCrc(crc32.getValue());
	}

	private static void extractJarItem(VJJarItem item, String destDir,
			Hashtable record, boolean okToOverWrite) throws IOException {

		Debug.print("VJ Deploy: extractJar: extracting " + item.getName());
		// Jar names use '/' and are converted to the local separator; this local relative path is
		// also the key stored in record.
		String shortName = item.getName().replace('/', File.separatorChar);
		String targetName = destDir + File.separator + shortName;
		File target = new File(targetName);
		// The canonical-path check rejects names such as "../x" that resolve outside destDir,
		// before any directory or file is created.
		if (!isWithinDir(new File(destDir + File.separator), target)) {
			throw new IOException("VJ Deploy: extractJar: item "
					+ item.getName() + " lies outside of " + destDir);
		}
		Debug.print("VJ Deploy: extractJar: target " + target);
		File parent = new File(target.getParent());
		Debug.print("VJ Deploy: extractJar: parent " + parent);
		parent.mkdirs();

		if (!item.isDirectoryName()) {
			// An existing file is kept unless okToOverWrite; record receives only files actually
			// written, and directory items are never recorded.
			if (okToOverWrite || !target.exists()) {
				OutputStream out = VJFileIO.getOutputStream(target);
				out.write(item.getRawBytes());
				out.close();
				if (record != null) {
					record.put(shortName, shortName);
					Debug.print("VJ Deploy: adding to file record: "
							+ shortName);
				}
			}
		}
		Debug.print("VJ Deploy: extractJar: extracted: " + target);
	}

	/**
	 * A target equal to dir counts as inside. Appending the separator stops "/out" from matching
	 * "/output/x" as a prefix.
	 */
	private static boolean isWithinDir(File dir, File target)
			throws IOException {

		String dirPath = dir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (targetPath.equals(dirPath)) {
			return true;
		}
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		return targetPath.startsWith(dirPath);
	}

	private static String quote(String path) {

		if (path.indexOf(' ') != -1 || path.indexOf('\t') != -1) {
			path = CodeFormatter.quoteString(path);
		}
		return path;
	}

	/**
	 * A null string returns null, which callers concatenate into generated code as the text
	 * "null". With a table, the first call stores "key0" and returns getStrVal("key0"), and the
	 * next uses "key1".
	 */
	private static String getStrInitCode(Hashtable strTab, String str) {

		if (str == null) {
			return null;
		}
		if (strTab == null) {
			return CodeFormatter.quoteString(str);
		}
		else {// generate xlation code
			String key = "key" + keyCount;
			strTab.put(key, str);
			keyCount++;
			return "getStrVal(" + CodeFormatter.quoteString(key) + ")";
		}
	}

	/**
	 * Shared by every generator call and never reset here, so keys keep increasing even across
	 * different string tables.
	 */
	private static int keyCount;

} // end of class
