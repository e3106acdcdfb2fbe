/*
 * Saves a project's top-level container, its components, arcs and cache state into a zip-format
 * workspace file, and loads them back. save serializes everything into an in-memory object stream
 * as a series of versioned sections: header, runtime info, then design-time info. That buffer
 * becomes one zip entry, followed by copies of absolute resources. load opens the file through a
 * jar loader and reads the same sections in the same order, so each write method and its read
 * method must stay in step. Instance fields carry state between the steps of one save or one load,
 * so interleaved calls on one manager would overwrite each other's state.
 */
package sun.jws.vj.workspace;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpro.vj.kernel.VJKernel;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.globals.VJDynamicInfoCache;
import com.sun.jpropub.vj.vjcomp.VJArc;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJContainer;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import sun.jws.vj.design.VJCompClassInfo;
import sun.jws.vj.design.VJCompResourceCache;
import sun.jws.vj.design.VJCompResourceInfo;
import sun.jws.vj.io.VJFileIO;
import sun.jws.vj.loader.ObjectInputStreamWithLoader;
import sun.jws.vj.loader.VJClassLoader;
import sun.jws.vj.loader.VJJarLoader;

public class VJWorkspaceMgr {

	/**
	 * Written first by writeHeader; readHeader rejects any file whose first object differs from
	 * this title.
	 */
	private static final String WS_TITLE = "VJ Workspace";
	/**
	 * Only the major version is checked on load; the minor version is only recorded in the
	 * VJWorkspaceInfo.
	 */
	private static final int WS_MAJOR_VERSION = 1;
	private static final int WS_MINOR_VERSION = 1;

	/**
	 * Classpath resource listing one class file path per line, read by getVJCompUtilRefCounts.
	 */
	private static final String TRANS_UTIL_RUNTIME_CLASSES_RESOURCE =
						"vj/vj_transutil_classes.list";

	/**
	 * Name of the single zip entry holding the serialized design stream; load looks it up through
	 * the workspace file's class loader.
	 */
	private static final String DESIGN_LOCATION = "DESIGN/design";
	/**
	 * Root folder inside the zip for copied resources; getResourceLocationPrefix prepends it to a
	 * package path.
	 */
	private static final String RESOURCE_LOCATION = "RESOURCES/";

	/**
	 * Each section writes its version int first, and the matching read method throws "stream
	 * corrupted" on any other value. Changing one of these without changing its reader makes new
	 * files unloadable.
	 */
	private static final int DESIGNTIME_INFO_VER = 1;
	private static final int EXTRA_DESIGNTIME_INFO_VER = 1;

	private static final int RUNTIME_RESOURCE_INFO_VER = 1;
	private static final int RUNTIME_COMP_INFO_VER = 1;
	private static final int RUNTIME_ARC_INFO_VER = 1;
	private static final int RUNTIME_TLC_INFO_VER = 1;
	private static final int RUNTIME_CACHE_INFO_VER = 1;
	private static final int EXTRA_RUNTIME_INFO_VER = 1;

	/**
	 * Writes and reads its own data in the middle of the design-time section.
	 */
	private VJBaseController controller;

	/**
	 * Always set true by save. On load it is read back from the stream and decides whether
	 * fixupCompResourceCache redirects resource URLs into the workspace file.
	 */
	private boolean isSavingOfResourcesNeeded;

	/**
	 * Save-side state, meaningful only during one save call.
	 */
	private VJProject projToBeSaved;
	private VJTopLevelContainer tlcToBeSaved;
	private Vector savedCompInfoVec;
	/**
	 * In-memory buffer behind the object stream; its size is logged after each section and becomes
	 * the design entry's length.
	 */
	private ByteArrayOutputStream bout;
	/**
	 * Resources of the top-level container, captured while writing its section and copied into the
	 * zip afterwards.
	 */
	private Vector savedTlcResources;
	/**
	 * Zip entry names already written during the current save, used to skip duplicates.
	 */
	private Hashtable compResourceNames;

	/**
	 * Load-side state, filled section by section during one load call.
	 */
	private VJProject loadedProj;
	/**
	 * Infos of components whose jars had to be opened during this load; handed to the controller
	 * through winfo.
	 */
	private Vector newlyLoadedJars;
	private Vector loadedCompInfoVec;
	private VJTopLevelContainer loadedTlc;
	private VJWorkspaceCompInfo loadedTlcCompInfo;

	/**
	 * Snapshot of the global caches taken before load replaces them, so a failed load can put them
	 * back.
	 */
	private Hashtable priorCompResourceCache;
	private Hashtable priorDynamicInfoCache;
	private int priorCompResInstanceCount;
	/**
	 * True while the global caches hold the file's values and the load has not finished; load's
	 * finally block checks it to decide on restoring.
	 */
	private boolean restoreCachesBack;

	/**
	 * Loader over the workspace file itself, used to find the design entry and later the resources
	 * stored in the zip.
	 */
	private VJClassLoader vjClassLoader;

	/**
	 * Built from the header, then given the project, the loaded container and the newly loaded
	 * jars before the controller reads its data.
	 */
	private VJWorkspaceInfo winfo;

	public VJWorkspaceMgr(VJBaseController controller) {

		this.controller = controller;
	}

	/**
	 * Writes p to the project directory as its name plus the workspace suffix. The steps must run
	 * in this order: validate the name, make the directory, move any existing file to a .bak copy,
	 * open the streams, serialize all sections into the buffer, then write the design entry and
	 * the resources. On any failure the partial file is deleted and the backup, if one was made,
	 * is renamed back.
	 */
	public void save(VJProject p) throws VJWorkspaceException {

		this.projToBeSaved = p;

		// Always save the top-level container of the project.
		this.tlcToBeSaved = this.projToBeSaved.getController().
							getVJTopLevelContainer();

		// Checked before any file is touched, so an invalid name leaves the disk unchanged.
		if (!projToBeSaved.isValidName()) {
			VJWorkspaceException e = new VJWorkspaceException("Invalid "
				+ "VJProject Name: "+this.projToBeSaved.getName());
			Warning.print(e.getMessage());
			throw e;
		}

		File projFile = new File(projToBeSaved.getProjectDir());
		OutputStream fout = null;
		// mkdirs also creates missing parent directories; a path that already exists must be a
		// directory.
		if (!projFile.exists()) {
			boolean success = projFile.mkdirs();
			if (!success) {
				throw createException(WS_TITLE + ": "+
					this.projToBeSaved.getName() + " could not "+
					"be created");
			}
		} else {
			if (!projFile.isDirectory()) {
				throw createException(WS_TITLE + ": "+
					projFile + " is not a directory");
			}
		}

		String wsfileName = projToBeSaved.getName() +
			VJProject.WSFILE_SUFFIX;
		File wsfile = new File(projFile, wsfileName);
		File backupFile = null;
		if (wsfile.exists()) {
			// Move the existing file out of the way but preserve it,
			//   so it can be restored if saving fails.
			backupFile = new File(projFile, wsfileName + ".bak");
			// Removes a stale backup so renameTo can succeed. If the rename still fails,
			// backupFile becomes null and the old file is overwritten with nothing to restore.
			backupFile.delete();
			if (!wsfile.renameTo(backupFile)) {
				backupFile = null;
			}
		}
		ObjectOutputStream os = null;
		ZipOutputStream zout = null;
		try {
			// 10240 is only the initial capacity; the buffer grows as needed.
			bout = new ByteArrayOutputStream(10240);
			os = new ObjectOutputStream(bout);
			fout = VJFileIO.getOutputStream(wsfile);
			zout = new ZipOutputStream(new BufferedOutputStream(
					fout, 10240));
			// Every entry is deflate-compressed.
			zout.setMethod(ZipOutputStream.DEFLATED);
		} catch (Exception ex) {
			if (Debug.isDebugOn()) {
				ex.printStackTrace();
			}
			throw createException(WS_TITLE + ": could "+
				"not create file "+wsfile,
				ex);
		}
		try {
			// Resources are always saved.
			this.isSavingOfResourcesNeeded = true;

			writeHeader(os);

			// Arcs between components are severed before serialization and rejoined in the finally
			// block even if writing fails, so the live container keeps its connections. Load calls
			// rejoinAllSeveredComponentArcs on the container it reads.
			VJKernel.severAllComponentArcs(((VJContainer)
				this.tlcToBeSaved).getComponents());
			try {
				// Runtime info must come before design-time info. Load needs the runtime section's
				// components, container and caches before the controller reads its design data.
				writeRuntimeInfo(os);
				writeDesigntimeInfo(os);
			} finally {
				VJKernel.rejoinAllSeveredComponentArcs(((VJContainer)
					this.tlcToBeSaved).getArcs());
			}

			// Write the design entry immediately.
			os.flush();
			// Closing the object stream only closes the byte buffer, whose bytes stay available
			// for writeTo.
			os.close();

			// Resources go in after the design entry; writeResourcesToZipFile relies on
			// savedCompInfoVec and savedTlcResources, which writeRuntimeInfo filled.
			writeDesignEntryToZipFile(zout, bout);
			writeResourcesToZipFile(zout);
			zout.flush();
			zout.close();
			// The save succeeded, so the previous file's backup is dropped.
			if (backupFile != null) {
				backupFile.delete();

			}
		} catch (Exception ex) {
			try {
				os.close();
				// Closing fout directly releases the file handle so that delete below can remove
				// the partial file.
				fout.close(); // This closes the file stream.
			} catch (Exception e1) {
				if (Debug.isDebugOn()) {
					e1.printStackTrace();
				}
			}
			// Deleting the partial file and renaming the backup back puts the previous workspace
			// on disk again.
			wsfile.delete();
			if (backupFile != null) {
				backupFile.renameTo(wsfile);
			}
			if (Debug.isDebugOn()) {
				ex.printStackTrace();
			}
			// Workspace exceptions from inner steps keep their own message and extra data;
			// anything else is wrapped in the save message.
			if (ex instanceof VJWorkspaceException) {
				throw (VJWorkspaceException) ex;
			} else {
				throw createException(getExceptionMsgForSave(""),
					ex);
			}
		}

		Debug.print("VJ Workspace: project "+
			this.projToBeSaved.getName() + " saved successfully.");
	}



	/**
	 * Returns the project read from projFile, whose path may come with or without the workspace
	 * suffix. The file is opened as a jar through VJJarLoader, and its design entry is read with a
	 * stream that resolves classes through VJClassLoader. Header, runtime and design-time sections
	 * are then read in the order save wrote them. The global caches are replaced during the
	 * runtime section and restored by doLoadFailureCleanup if the design-time part does not
	 * complete.
	 */
	public VJProject load(File projFile) throws VJWorkspaceException {

		InputStream design;
		ObjectInputStream is;
		File wsFile = null;

		// Append the workspace file suffix when it is missing.
		if (projFile.getName().endsWith(VJProject.WSFILE_SUFFIX)) {
			wsFile = projFile;
		} else {
			// For dir/proj this looks for proj plus the suffix in dir; with a null parent the name
			// alone is used, resolved against the current directory.
			wsFile = new File(projFile.getParent(),
				projFile.getName() + VJProject.WSFILE_SUFFIX);
		}

		if (!wsFile.exists()) {
			throw new VJWorkspaceException(WS_TITLE + ": "+
				wsFile + " does not exist.");
		}

		try {
			// Remove the file from jarfile cache so that it is read
			//   again.
			VJJarLoader.removeFromCache(wsFile.getPath());

			VJJarLoader jarLoader = VJJarLoader.getVJJarLoader(
				VJJarLoader.DETERMINE_CONTENT_TYPE,
				wsFile.getPath(), null, null, false);

			// Kept in a field because fixupCompResources later looks up resources stored inside
			// this same file.
			vjClassLoader = jarLoader.getVJClassLoader();
			design = vjClassLoader.getResourceAsStream(DESIGN_LOCATION);
			if (design == null) {
				throw createException(getExceptionMsgForLoad(
					"could not find " + DESIGN_LOCATION
					+ " in " + wsFile));
			} else {
				is = new ObjectInputStreamWithLoader(design,
					VJClassLoader.getLoader());
			}
		} catch (Exception ex) {
			if (Debug.isDebugOn()) {
				ex.printStackTrace();
			}
			throw createException(getExceptionMsgForLoad(
				"could not open file " + wsFile),
				ex);
		}
		try {
			Debug.print("VJ Workspace: old util ref counts");
			readHeader(is);
			readRuntimeInfo(is);
			// Set again so that any failure inside readDesigntimeInfo triggers the cache restore
			// in finally; it is cleared only after that section succeeds.
			this.restoreCachesBack = true;
			readDesigntimeInfo(is);
			this.restoreCachesBack = false;
			is.close();
			// Runs after the flag is cleared, so a failure here does not restore the previous
			// caches.
			restoreCompTransientState();
			if (Debug.isDebugOn()) {
				Debug.print("VJ Workspace: new util ref counts");
				// The returned table is discarded; the call only produces debug output of each
				// listed class's count.
				getVJCompUtilRefCounts();
			}
		} catch (VJWorkspaceException wex) {
			if (Debug.isDebugOn()) {
				wex.printStackTrace();
			}
			throw wex;
		} catch (Exception ex) {
			if (Debug.isDebugOn()) {
				ex.printStackTrace();
			}
			throw createException(getExceptionMsgForLoad(""), ex);
		} finally {
			if (this.restoreCachesBack) {
				this.doLoadFailureCleanup();
			}
		}

		Debug.print(WS_TITLE + ": file " + wsFile +
			" loaded successfully.");
		return this.loadedProj;
	}
	/**
	 * Reinstalls the cache tables and instance count snapshotted by readRuntimeCacheInfo, and does
	 * nothing if no snapshot exists. The snapshot fields are not cleared, so a later call
	 * reinstalls the same tables.
	 */
	public void doLoadFailureCleanup() {
		if ((priorCompResourceCache!=null)&&(priorDynamicInfoCache!=null)) {
			// Restore the previous cache values.
			VJCompResourceCache.setHashTable(priorCompResourceCache);
			VJCompResourceCache.setInstanceCount(priorCompResInstanceCount);
			VJDynamicInfoCache.setHashTable(priorDynamicInfoCache);
		}
	}
	/**
	 * readHeader reads back the same three values in the same order.
	 */
	private void writeHeader(ObjectOutputStream os) throws IOException {

		os.writeObject(WS_TITLE);

		os.writeInt(WS_MAJOR_VERSION);

		os.writeInt(WS_MINOR_VERSION);

		Debug.print(WS_TITLE + ": header written successfully.");
		Debug.print("\tsize = "+ this.bout.size());
	}

	/**
	 * This section order is the file format: resource flag, components, arcs, container, caches,
	 * extra. readRuntimeInfo reads them in exactly this order.
	 */
	private void writeRuntimeInfo(ObjectOutputStream os) throws IOException,
							VJWorkspaceException {

		writeRuntimeResourceHandlingInfo(os);
		// The returned infos are kept for writeResourcesToZipFile, which runs after the design
		// entry is written.
		savedCompInfoVec = writeRuntimeCompInfo(os);
		writeRuntimeArcInfo(os);
		writeRuntimeTlcInfo(os);
		writeRuntimeCacheInfo(os);
		writeExtraRuntimeInfo(os);
		Debug.print("writeRuntimeInfo: info written ok");
		Debug.print("\tsize = "+ this.bout.size());
	}

	private void writeDesigntimeInfo(ObjectOutputStream os) throws IOException {
		os.writeInt(DESIGNTIME_INFO_VER);
		// The project object comes first, then the controller's own data, then a trailing version
		// int.
		os.writeObject(projToBeSaved);
		Debug.print("writeDesigntimeInfo: proj written ok");
		Debug.print("\tsize = "+ this.bout.size());

		controller.writeDesignTimeInfo(os);
		Debug.print("writeRuntimeInfo: controller info written ok");
		Debug.print("\tsize = "+ this.bout.size());
		writeExtraDesigntimeInfo(os);
		Debug.print("writeDesigntimeInfo: extra info written ok");
		Debug.print("\tsize = "+ this.bout.size());
	}

	private void writeDesignEntryToZipFile(ZipOutputStream zout,
				ByteArrayOutputStream bout) throws IOException {
		ZipEntry zipEntry = new ZipEntry(DESIGN_LOCATION);
		// The entry's size is the full serialized byte count held in the buffer.
		zipEntry.setSize(bout.size());

		zout.putNextEntry(zipEntry);
		bout.writeTo(zout);
		Debug.print("writeDesignEntryToZipFile: written ok");
		Debug.print("\tsize = "+ this.bout.size());
	}

	private void writeResourcesToZipFile(ZipOutputStream zout) throws IOException{

		if (!isSavingOfResourcesNeeded) {
			return;
		}
		// Reset at each save, so duplicate detection spans exactly one save: the container's
		// resources are copied first, then each component's in saved order.
		this.compResourceNames = new Hashtable();
		if (this.savedTlcResources!=null) {
			writeCompResourcesToZipFile(zout, this.savedTlcResources,
				getResourceLocationPrefix(this.tlcToBeSaved.
							getClass().getName()));
		}
		int total = this.savedCompInfoVec.size();
		for (int i=0; i<total; i++) {
			VJWorkspaceCompInfo compInfo = (VJWorkspaceCompInfo)
				this.savedCompInfoVec.elementAt(i);
			Vector resources = compInfo.getCompResourceRelocInfo();
			if (resources!=null) {
				String prefix = getResourceLocationPrefix(compInfo.
								getCompClassName());
				writeCompResourcesToZipFile(zout, resources, prefix);
			}
		}
		Debug.print("writeResourcesToZipFile: written ok");
	}
	/**
	 * Copies only absolute resources; the rest are looked up again at load time. Each one lands at
	 * prefix plus tag: prefix RESOURCES/a/b/ and tag img1 give RESOURCES/a/b/img1, where
	 * fixupCompResources later looks. A name already written in this save is skipped, so two
	 * components of one class sharing a tag yield one entry. A failing openStream or read throws
	 * IOException and aborts the save.
	 */
	private void writeCompResourcesToZipFile(ZipOutputStream zout,
		Vector resources, String prefix) throws IOException {

		// Each read writes only the number of bytes it returned, up to 4096.
		final int bufSize = 4096;
		byte[] buf = new byte[bufSize];

		for (int j=0; j<resources.size(); j++) {
			VJCompResourceInfo rinfo = (VJCompResourceInfo)
				resources.elementAt(j);
			if (!rinfo.isAbsolute()) {
				continue;
			}
			String entryName = prefix + rinfo.getTag();
			if (this.compResourceNames.get(entryName)==null) {
				ZipEntry zipEntry = new ZipEntry(entryName);

				// Open the resource directly from its URL.
				InputStream is = rinfo.getResourceURL().openStream();
				zout.putNextEntry(zipEntry);

				// Copy resource bytes to zip file.
				int read;
				while ((read = is.read(buf, 0, bufSize)) != -1) {
					zout.write(buf,0,read);
				}

				is.close();
				zout.closeEntry();
				this.compResourceNames.put(entryName, entryName);
				Debug.print("writeResourcesToZipFile: "
						+"written "+entryName);
			}
		}
	}

	private void writeRuntimeResourceHandlingInfo(ObjectOutputStream os)
								throws IOException {
		os.writeInt(RUNTIME_RESOURCE_INFO_VER);
		// Load reads this flag back into isSavingOfResourcesNeeded.
		os.writeBoolean(isSavingOfResourcesNeeded());
	}


	/**
	 * Renames every component, builds an info for each with its jar file name, and writes them in
	 * two passes. The first pass writes only descriptors: name, variable name, class name and jar
	 * name. The second writes each component object, its transient state and its resource info.
	 */
	private Vector writeRuntimeCompInfo(ObjectOutputStream os)
					throws IOException, VJWorkspaceException {

		Vector compInfoVec = new Vector();
		Enumeration components = ((VJContainer)
			this.tlcToBeSaved).getComponents();
		VJBaseController controller = this.projToBeSaved.getController();

		// Name the top-level container comp0 and its components
		//   comp1, comp2, ... in order.
		((VJComponent) this.tlcToBeSaved).setVariableName("comp"+0);
		// With three components in enumeration order, the container gets comp0 and they get comp1,
		// comp2 and comp3. The names are set on the live components before serialization, so the
		// saved objects carry them.
		int count = 1;
		while(components.hasMoreElements()) {
			VJComponent comp = null;

			comp = (VJComponent) components.nextElement();
			comp.setVariableName("comp" + count);
			count++;
		}
		// The enumeration is fetched again because the first pass consumed it.
		components = ((VJContainer)
			this.tlcToBeSaved).getComponents();
		while (components.hasMoreElements()) {
			VJComponent tmpComp = null;

			tmpComp = (VJComponent) components.nextElement();
			VJWorkspaceCompInfo compInfo = new VJWorkspaceCompInfo(tmpComp);

			// The first class info for the component's class supplies the jar name that load uses
			// if the class cannot be found.
			VJCompClassInfo desc = (VJCompClassInfo)
				controller.getComponentClassInfos(tmpComp.
						getClass()).elementAt(0);

			compInfo.setCompJarFileName(desc.getJarFileName());
			if (isSavingOfResourcesNeeded()) {

			}
			compInfoVec.addElement(compInfo);
		}
		int total = compInfoVec.size();
		// Descriptors come first so that load can check and load every component class before
		// deserializing any component object.
		os.writeInt(RUNTIME_COMP_INFO_VER);
		os.writeInt(total);
		// The descriptive information of all components is written
		//   first, followed by the component objects, their transient
		//   state and their resource information.
		for (int i=0; i<total; i++) {
			VJWorkspaceCompInfo compInfo = (VJWorkspaceCompInfo)
				compInfoVec.elementAt(i);
			os.writeObject(compInfo.getCompName());
			os.writeObject(compInfo.getCompVarName());
			os.writeObject(compInfo.getCompClassName());
			os.writeObject(compInfo.getCompJarFileName());
		}
		for (int i=0; i<total; i++) {
			VJWorkspaceCompInfo compInfo = (VJWorkspaceCompInfo)
				compInfoVec.elementAt(i);
			try {
				// A component that cannot be serialized aborts the save with an exception carrying
				// its info and the cause, under code 1.
				os.writeObject(compInfo.getComp());
			} catch(Exception e) {
				throw new VJWorkspaceException(getExceptionMsgForSave(
					"component cannot be saved"),
					1,
					compInfo,
					e);
			}
			// The reader reads three objects per component in this same order.
			os.writeObject(compInfo.getCompTransientState());
			os.writeObject(compInfo.getCompResourceRelocInfo());
		}
		Debug.print("writeCompRuntimeInfo: info written ok");
		Debug.print("\tsize = "+ this.bout.size());
		return compInfoVec;
	}

	private void writeRuntimeArcInfo(ObjectOutputStream os) throws IOException {

		Enumeration arcs;
		// Arcs are counted first because the reader needs the count before the objects; the
		// enumeration is fetched twice since counting consumes it.
		int total = 0;
		arcs = ((VJContainer)
			this.tlcToBeSaved).getArcs();
		while(arcs.hasMoreElements()) {
			total++;
			arcs.nextElement();
		}
		os.writeInt(RUNTIME_ARC_INFO_VER);
		os.writeInt(total);
		arcs = ((VJContainer)
			this.tlcToBeSaved).getArcs();
		while(arcs.hasMoreElements()) {
			os.writeObject(arcs.nextElement());
		}
		Debug.print("writeRuntimeArcInfo: info written ok");
		Debug.print("\tsize = "+ this.bout.size());
	}

	private void writeRuntimeTlcInfo(ObjectOutputStream os) throws IOException {

		os.writeInt(RUNTIME_TLC_INFO_VER);
		// saveTransient is called before the container is serialized. Its string is written after
		// the object and given back through loadTransient once loading completes.
		String s = this.tlcToBeSaved.saveTransient();
		os.writeObject(this.tlcToBeSaved);
		os.writeObject(s);
		// Also kept in a field so writeResourcesToZipFile can copy these resources into the zip.
		this.savedTlcResources = VJCompResourceCache.
					getResources(tlcToBeSaved);
		if (isSavingOfResourcesNeeded()) {

		}
		os.writeObject(this.savedTlcResources);
		Debug.print("writeRuntimeTlcInfo: info written ok");
		Debug.print("\tsize = "+ this.bout.size());
	}

	private void writeRuntimeCacheInfo(ObjectOutputStream os) throws IOException {

		os.writeInt(RUNTIME_CACHE_INFO_VER);
		// Only the resource cache's instance count and the dynamic-info table are stored; load
		// rebuilds the resource cache table from each component's resource info.
		os.writeInt(VJCompResourceCache.getInstanceCount());
		os.writeObject(VJDynamicInfoCache.getHashTable());
		Debug.print("writeRuntimeCacheInfo: info written ok");
		Debug.print("\tsize = "+ this.bout.size());
	}

	private void writeExtraRuntimeInfo(ObjectOutputStream os) throws IOException {

		os.writeInt(EXTRA_RUNTIME_INFO_VER);

		// A null object fills this slot; the reader reads one object here and discards it.
		os.writeObject(null);
		Debug.print("writeExtraRuntimeInfo: info written ok");
		Debug.print("\tsize = "+ this.bout.size());
	}

	private void writeExtraDesigntimeInfo(ObjectOutputStream os)
					throws IOException {

		// Only the version int is written; the reader checks it and reads nothing more.
		os.writeInt(EXTRA_DESIGNTIME_INFO_VER);
	}


	/**
	 * Any read error, a title other than WS_TITLE, or a major version other than WS_MAJOR_VERSION
	 * throws. Any minor version is accepted and stored in winfo.
	 */
	private void readHeader(ObjectInputStream is) throws IOException {

		String title;
		int major, minor;

		try {
			title = (String) is.readObject();
			major = is.readInt();
			minor = is.readInt();
		} catch (Exception e) {
			if (Debug.isDebugOn()) {
				e.printStackTrace();
			}
			throw createException(getExceptionMsgForLoad(
					"header corrupted"),
					e);
		}
		if (!title.equals(WS_TITLE)) {
			throw createException(getExceptionMsgForLoad(
				"header corrupted, title mismatch!"));
		}
		if (major != WS_MAJOR_VERSION) {
			throw createException(getExceptionMsgForLoad(
				"header corrupted, version mismatch!"+
				" expected "+WS_MAJOR_VERSION+" got "+major));
		}
		this.winfo = new VJWorkspaceInfo(major, minor);
		Debug.print(WS_TITLE + ": header information read successfully.");
	}

	private void readRuntimeInfo(ObjectInputStream is)
					throws IOException,
						VJWorkspaceException,
						Exception {
		Vector arcVec;

		// Start with an empty list of loaded component infos.
		this.loadedCompInfoVec = new Vector();

		readRuntimeResourceHandlingInfo(is);
		readRuntimeCompInfo(is);

		arcVec = readRuntimeArcInfo(is);
		readRuntimeTlcInfo(is, arcVec);
		readRuntimeCacheInfo(is);
		readExtraRuntimeInfo(is);
	}

	private void readDesigntimeInfo(ObjectInputStream is)
					throws IOException,
						VJWorkspaceException,
						Exception {

		int version;

		version = is.readInt();
		if (version == DESIGNTIME_INFO_VER) {
			
			// winfo is filled with the project, the loaded container and the new jars before the
			// controller reads its own data.
			this.loadedProj = (VJProject) is.readObject();
			this.winfo.setVJProject(this.loadedProj);
			this.winfo.setTlc(this.loadedTlc);
			this.winfo.setNewlyLoadedJars(this.newlyLoadedJars);
			this.controller.readDesignTimeInfo(is, winfo);
			readExtraDesigntimeInfo(is);
			Debug.print("readDesigntimeInfo: info read ok");
		} else {
			throw createException(getExceptionMsgForLoad(
				"stream corrupted"));
		}
	}

	/**
	 * Only the container gets its saved transient string back here; the components' transient
	 * states are read but not applied.
	 */
	private void restoreCompTransientState() {
		this.loadedTlc.loadTransient(this.loadedTlcCompInfo.
						getCompTransientState());
	}

	private void readRuntimeResourceHandlingInfo(ObjectInputStream is)
						throws IOException,
							VJWorkspaceException,
							Exception {
		int version;

		version = is.readInt();
		if (version == RUNTIME_RESOURCE_INFO_VER) {
			isSavingOfResourcesNeeded = is.readBoolean();
			Debug.print("readRuntimeResourceHandlingInfo: info read ok");
		} else {
			throw createException(getExceptionMsgForLoad(
				"stream corrupted"));
		}
	}

	/**
	 * Reads all descriptors, then checks the classes in up to three passes before any component
	 * object is read. Classes that cannot be resolved are collected. For those, each recorded jar
	 * is checked for existence, and any missing jar aborts with code 4. Otherwise each jar is
	 * opened and the class is tried again; any class still failing aborts with code 8. Only then
	 * are component objects, transient states and resource infos read.
	 */
	private void readRuntimeCompInfo(ObjectInputStream is)
							throws IOException,
								VJWorkspaceException,
								Exception {
		int version;
		Vector missingComps, missingJars;

		version = is.readInt();
		if (version == RUNTIME_COMP_INFO_VER) {
			int totalComps = is.readInt();
			for (int i=0; i<totalComps; i++) {
				VJWorkspaceCompInfo compInfo =
					new VJWorkspaceCompInfo();
				compInfo.setCompName((String) is.readObject());
				compInfo.setCompVarName((String) is.readObject());
				compInfo.setCompClassName((String) is.readObject());
				compInfo.setCompJarFileName((String) is.readObject());
				this.loadedCompInfoVec.addElement(compInfo);
			}
			VJClassLoader loader = VJClassLoader.getLoader();

			missingComps = new Vector();
			missingJars = new Vector();
			for (int i=0; i<totalComps; i++) {
				Class cls;

				VJWorkspaceCompInfo compInfo = (VJWorkspaceCompInfo)
					this.loadedCompInfoVec.elementAt(i);

				try {
					cls = loader.loadClass(compInfo.getCompClassName());
					// Any Throwable here, whether from loading the class or from fetching its
					// first class info, marks the component missing.
					this.controller.getComponentClassInfos(
						cls).elementAt(0);
					// In this case, the class was not missing.
				} catch (Throwable t) {
					// In this case, the class cannot be found.
					if (Debug.isDebugOn()) {
						Debug.print("missing component for "+
							compInfo.getCompClassName());
						t.printStackTrace();
					}
					missingComps.addElement(compInfo);
				}
			}
			// There are missing component classes.
			for (int i=0; i<missingComps.size(); i++) {
				VJWorkspaceCompInfo compInfo = (VJWorkspaceCompInfo)
					missingComps.elementAt(i);
				String jarName = compInfo.getCompJarFileName();
				// A missing class with no recorded jar cannot be recovered, so its info goes on
				// the missing-jar list.
				if (jarName==null) {
					missingJars.addElement(compInfo);
				} else {
					File jarFile = new File(jarName);
					// Absolute jar paths are checked on disk; relative ones are looked up as
					// resources through VJResourceLocator.
					if (jarFile.isAbsolute()) {
						if (!jarFile.exists()) {
							missingJars.addElement(compInfo);
						}
					} else {
						InputStream tmp;
						// The stream is only probed and closed at once. An exception here leaves
						// the component off the missing-jar list, and the loading pass below
						// retries the same lookup.
						try {
							tmp = VJResourceLocator.
								getResourceAsStream(jarName);
							if (tmp==null) {
								missingJars.addElement(compInfo);
							} else {
								tmp.close();
							}
						} catch(Exception e) {

						}
					}
				}
			}
			if (missingJars.size()>0) {
				throw new VJWorkspaceException(
					getExceptionMsgForLoad("missing jarfiles"),
					4,
					missingJars,
					null);
			}
			// Each missing component's jar is opened, even when several share one jar; their infos
			// go to newlyLoadedJars for the controller.
			this.newlyLoadedJars = new Vector();
			for (int i=0; i<missingComps.size(); i++) {
				VJWorkspaceCompInfo compInfo = (VJWorkspaceCompInfo)
					missingComps.elementAt(i);
				String jarName = compInfo.getCompJarFileName();
				File jarFile = new File(jarName);
				if (jarFile.isAbsolute()) {
					VJJarLoader.getVJJarLoader(
						VJJarLoader.DETERMINE_CONTENT_TYPE,
						jarName, null, null, false);
					this.newlyLoadedJars.addElement(compInfo);
				} else {
					InputStream tmp;

					// A relative jar is opened as a stream and handed to VJJarLoader under its
					// recorded name.
					tmp = VJResourceLocator.getResourceAsStream(jarName);
					VJJarLoader.getVJJarLoader(
						VJJarLoader.DETERMINE_CONTENT_TYPE,
						jarName, tmp, null, false);
					tmp.close();
					this.newlyLoadedJars.addElement(compInfo);
				}

			}
			Vector stillMissingComps = new Vector();

			// Third pass: a class that still does not load after its jar was opened aborts the
			// load.
			for (int i=0; i<missingComps.size(); i++) {
				VJWorkspaceCompInfo compInfo = (VJWorkspaceCompInfo)
					missingComps.elementAt(i);

				try {
					loader.loadClass(compInfo.
						getCompClassName());
				} catch (Throwable t) {
					// The class is still not defined.
					stillMissingComps.addElement(compInfo);
				}
			}
			// Some classes are still missing after loading their
			//   jar files.
			if (stillMissingComps.size()>0) {
				throw new VJWorkspaceException(getExceptionMsgForLoad(
					"missing component classes"),
					8,
					stillMissingComps,
					null);
			}

			// Component objects are read in descriptor order, three objects each, mirroring the
			// write loop.
			for (int i=0; i<totalComps; i++) {
				VJWorkspaceCompInfo compInfo =
					(VJWorkspaceCompInfo) this.loadedCompInfoVec.
								elementAt(i);
				try {
					compInfo.setComp((VJComponent) is.readObject());
				} catch (Exception e) {
					throw new VJWorkspaceException(
						getExceptionMsgForLoad(
						"component cannot be loaded"),
						2,
						compInfo,
						e);
				}
				compInfo.setCompTransientState((String) is.readObject());
				compInfo.setCompResourceRelocInfo((Vector) is.readObject());
			}
			Debug.print("readRuntimeCompInfo: info read ok");
		} else {
			throw createException(getExceptionMsgForLoad(
				"stream corrupted"));
		}
	}

	private Vector readRuntimeArcInfo(ObjectInputStream is) throws IOException, VJWorkspaceException, Exception {

		Vector loadedTlcArcVec = new Vector();
		int version;

		version = is.readInt();
		if (version == RUNTIME_ARC_INFO_VER) {
			// Reads the count and then that many objects; each must be a VJArc or the cast throws.
			int count = is.readInt();
			for (int i=0; i<count; i++) {
				loadedTlcArcVec.addElement((VJArc) is.readObject());
			}
			Debug.print("readRuntimeArcInfo: info read ok");
		} else {
			throw createException(getExceptionMsgForLoad("stream corrupted"));
		}
		return loadedTlcArcVec;
	}

	private void readRuntimeTlcInfo(ObjectInputStream is, Vector loadedTlcArcVec) throws IOException, VJWorkspaceException, Exception {
		int version;

		version = is.readInt();
		if (version == RUNTIME_TLC_INFO_VER) {

			this.loadedTlcCompInfo = new VJWorkspaceCompInfo();
			// Read after the components and arcs, as they were written.
			this.loadedTlc = (VJTopLevelContainer) is.readObject();
			this.loadedTlcCompInfo.setComp(this.loadedTlc);
			this.loadedTlcCompInfo.setCompTransientState(
				(String) is.readObject());
			this.loadedTlcCompInfo.setCompResourceRelocInfo(
				(Vector) is.readObject());
			// Rejoins the arcs that were severed around writing.
			VJKernel.rejoinAllSeveredComponentArcs(loadedTlc.getArcs());
			Debug.print("readRuntimeTlcInfo: info read ok");
		} else {
			throw createException(getExceptionMsgForLoad(
				"stream corrupted"));
		}
	}

	private void readRuntimeCacheInfo(ObjectInputStream is)
						throws IOException,
							VJWorkspaceException,
							Exception {

		int version;

		version = is.readInt();
		if (version == RUNTIME_CACHE_INFO_VER) {

			// Remember the current caches so that they can be
			//   restored if loading fails.
			VJDynamicInfoCache.invalidateCache();
			// Each snapshot is taken once the previous cache is invalidated and before any
			// replacement is installed, so doLoadFailureCleanup can reinstall it.
			this.priorCompResourceCache = VJCompResourceCache.
							getHashTable();
			this.priorCompResInstanceCount = VJCompResourceCache.
								getInstanceCount();
			this.priorDynamicInfoCache = VJDynamicInfoCache.
								getHashTable();
			this.restoreCachesBack = true;

			// A fresh empty resource table is installed; fixupCompResourceCache fills it from each
			// component's resource info, keyed by the newly read objects.
			Hashtable compResourceCache = new Hashtable();
			int compResInstanceCount;
			Hashtable dynamicInfoCache;
			compResInstanceCount = is.readInt();
			dynamicInfoCache = (Hashtable) is.readObject();
			// A null table in the file becomes an empty table.
			if (dynamicInfoCache==null) {
				dynamicInfoCache = new Hashtable();
			}
			VJCompResourceCache.setHashTable(compResourceCache);
			VJCompResourceCache.setInstanceCount(compResInstanceCount);
			VJDynamicInfoCache.setHashTable(dynamicInfoCache);
			// Needs loadedTlcCompInfo and loadedCompInfoVec, which is why the cache section is
			// read after the components and the container.
			fixupCompResourceCache();
			Debug.print("readRuntimeCacheInfo: info read ok");
		} else {
			throw createException(getExceptionMsgForLoad("stream corrupted"));
		}
	}

	private void readExtraRuntimeInfo(ObjectInputStream is)
							throws IOException,
								VJWorkspaceException,
								Exception {

		int version;

		version = is.readInt();
		if (version==EXTRA_RUNTIME_INFO_VER) {
			// The extra runtime object is read and ignored.
			is.readObject();
			Debug.print("readExtraRuntimeInfo: info read ok");
		} else {
			throw createException(getExceptionMsgForLoad(
				"stream corrupted"));
		}
	}

	private void readExtraDesigntimeInfo(ObjectInputStream is)
							throws IOException,
								VJWorkspaceException,
								Exception {
		int version;

		version = is.readInt();
		if (version==EXTRA_DESIGNTIME_INFO_VER) {
			Debug.print("readExtraDesigntimeInfo: info read ok");
		} else {
			throw createException(getExceptionMsgForLoad(
				"stream corrupted"));
		}
	}

	/**
	 * Handles the container first, then each component in descriptor order. Resource URLs are
	 * redirected only when the file says resources were saved. Any non-null resource list is then
	 * registered in the fresh resource cache against the newly read object.
	 */
	private void fixupCompResourceCache() {

		// First the top-level container.
		Vector resources = this.loadedTlcCompInfo.
					getCompResourceRelocInfo();
		if (this.isSavingOfResourcesNeeded) {
			fixupCompResources(this.loadedTlc, resources,
				getResourceLocationPrefix(this.loadedTlc.
							getClass().getName()));
		}
		// Put the resource info back into the cache.
		if (resources!=null) {
			VJCompResourceCache.setResources(this.loadedTlc,
				resources);
		}

		// Then the components.
		int total = this.loadedCompInfoVec.size();

		for (int i=0; i<total; i++) {
			VJWorkspaceCompInfo compInfo = (VJWorkspaceCompInfo)
				this.loadedCompInfoVec.elementAt(i);
			resources = compInfo.getCompResourceRelocInfo();
			if (this.isSavingOfResourcesNeeded) {
				fixupCompResources(compInfo.getComp(), resources,
					getResourceLocationPrefix(compInfo.
							getCompClassName()));
			}
			if (resources!=null) {
				// Set the resource info back into the
				//   cache for the i-th component.
				VJCompResourceCache.setResources(compInfo.
						getComp(),
						compInfo.
						getCompResourceRelocInfo());
			}
		}
		Debug.print("fixupCompResourceCache: ok");
	}

	/**
	 * Updates each resource's URL in place by kind. Absolute resources are read from the workspace
	 * file. systemresource URLs are looked up again from the component's class by original name.
	 * simpleresource URLs are kept if their content can still be obtained; otherwise they are
	 * looked up from the class.
	 */
	private void fixupCompResources(VJComponent obj, Vector resources, String resPrefix) {

		if (resources!=null) {
			for (int j=0; j<resources.size(); j++) {
				URL u;
				VJCompResourceInfo rinfo =
					(VJCompResourceInfo)
					resources.elementAt(j);
				URL origURL = rinfo.getResourceURL();
				boolean systemresource =
					(origURL!=null)&&origURL.getProtocol().
					equals("systemresource");
				boolean simpleresource = 
					(origURL!=null)&&origURL.getProtocol().
					equals("simpleresource");
				// Resources that are not absolute and use neither of these two protocols are
				// skipped entirely.
				if (rinfo.isAbsolute()||systemresource||simpleresource) {
					if (rinfo.isAbsolute()) {
						// Uses the same prefix plus tag that writeCompResourcesToZipFile used when
						// saving.
						u = vjClassLoader.getResource(resPrefix+
								rinfo.getTag());
					} else if (systemresource) {
						u = obj.getClass().getResource(
							rinfo.getOriginalResourceName());
					} else if (simpleresource) {
						// Keep the URL if its content can still be
						//   obtained, otherwise look the resource up
						//   from the component's class.
						Object content = null;
						try {
							content = origURL.getContent();
						} catch (Exception e) {}
						if (content==null) {
							u = obj.getClass().getResource(
								rinfo.getOriginalResourceName());
						} else {
							u = origURL;
						}
					} else {
						u = origURL;
					}
					Debug.print("fixupCompResourceCache "+
						rinfo.getOriginalResourceName()+
						" is gotton from "+u);
					// When no replacement is found, the old URL stays in place.
					if (u!=null) {
						rinfo.setResourceURL(u);
					}
				} else {
					continue;
				}
				// In case it is a class, get the class object back.
				if (rinfo.isClassResource()) {
					// Class bytes are read from the possibly redirected URL and defined through
					// VJClassLoader. Any failure is only logged and leaves the class object unset.
					URL url = rinfo.getResourceURL();
					try {
						InputStream in = url.openStream();
						VJClassLoader l = VJClassLoader.getLoader();
						Class c = l.loadFromStream(in, null);
						in.close();
						rinfo.setClassObject(c);
					} catch (Exception e) {
						Debug.print("fixupCompResources "+
							"got exception trying to "+
							"get the class obj "+url+
							" "+e);
					}
				}
			}
		}
	}

	/**
	 * Appends the cause's message to msg when a cause is given, and always records the cause,
	 * which may be null, on the exception. The message is logged and the exception is returned,
	 * not thrown, so callers write throw createException(...).
	 */
	private VJWorkspaceException createException(String msg, Exception e) {
		VJWorkspaceException ex;

		if (e!=null) {
			if (Debug.isDebugOn()) {
				e.printStackTrace(System.out);
			}
			ex = new VJWorkspaceException(msg+" "+e.getMessage());
		} else {
			ex = new VJWorkspaceException(msg);
		}
		ex.setOriginalException(e);
		Debug.print(ex.getMessage());
		return ex;
	}

	private VJWorkspaceException createException(String msg) {
		return createException(msg, null);
	}

	/**
	 * Reads projToBeSaved, so it is only meaningful during a save.
	 */
	private String getExceptionMsgForSave(String s) {
		return "VJ Workspace: save for "+
			this.projToBeSaved.getName() +
			" failed because of: " + s;
	}
	private String getExceptionMsgForLoad(String s) {
		return "VJ Workspace: load failed because of: " + s;
	}

	private boolean isSavingOfResourcesNeeded() {
		return this.isSavingOfResourcesNeeded;
	}

	/**
	 * Maps each class listed in the resource file to its current ref count. Each line must be a
	 * slash-separated class file path at least six characters long: a/b/Util.class loses its last
	 * six characters and becomes a.b.Util. A missing resource throws IOException.
	 */
	public static Hashtable getVJCompUtilRefCounts() throws IOException {

		InputStream is = VJResourceLocator.
			getResourceAsStream(TRANS_UTIL_RUNTIME_CLASSES_RESOURCE);
		if (is == null) {
			throw new IOException("Could not locate resource "+
				TRANS_UTIL_RUNTIME_CLASSES_RESOURCE);
		}
		Hashtable table = new Hashtable();
		BufferedReader reader;

		reader = new BufferedReader(new InputStreamReader(is));
		String s;
		while ((s=reader.readLine())!=null) {
			String classname = s.substring(0, s.length()-6);
			classname = classname.replace('/', '.');
			// getRefCount falls back to 1 when the class or its static method cannot be reached.
			table.put(classname, new Integer(getRefCount(classname)));
		}
		reader.close();

		return table;
	}

	/**
	 * Writes each stored count back through the class's static setRefCount.
	 */
	private void setVJCompUtilRefCounts(Hashtable hash) {
		Enumeration enumeration = hash.keys();
		while (enumeration.hasMoreElements()) {
			String clsName = (String) enumeration.nextElement();
			Integer refCount = (Integer) hash.get(clsName);
			setRefCount(clsName, refCount);
		}
	}

	/**
	 * Sets every listed class's count to zero through setRefCount.
	 */
	private void clearCompUtilRefCountHash(Hashtable hash) {
		Enumeration enumeration = hash.keys();
		Integer zero = new Integer(0);
		while (enumeration.hasMoreElements()) {
			String clsName = (String) enumeration.nextElement();
			setRefCount(clsName, zero);
		}
	}

	/**
	 * Calls the class's public static no-argument getRefCount through reflection. Any Throwable,
	 * including a missing class or method or a non-Integer result, leaves the return value at 1.
	 */
	private static int getRefCount(String classname) {
		int ret = 1;

		Debug.print("VJ Project: getRefCount for "+classname);
		try {
			Class cls = Class.forName(classname);
			Class[] params = new Class[0];
			Method m = cls.getMethod("getRefCount", params);
			Object[] args = new Object[0];
			Object obj = m.invoke(null, args);
			ret = ((Integer)obj).intValue();
		} catch (Throwable e) {
			if (Debug.isDebugOn()) {
				e.printStackTrace(System.out);
			}
		}
		Debug.print("VJ workspace: getRefCount for "+classname+
			" returns "+ret);
		return ret;
	}
	/**
	 * Looks up a static setRefCount(int); reflection unwraps the Integer argument to int. Failures
	 * are only printed in debug mode.
	 */
	private static void setRefCount(String classname, Integer count) {
		Debug.print("VJ workspace: setRefCount for "+classname+
			" count = "+count);
		try {
			Class cls = Class.forName(classname);
			Class[] params = new Class[] { int.class };
			Method m = cls.getMethod("setRefCount", params);
			Object[] args = new Object[] { count };
			m.invoke(null, args);
		} catch (Throwable e) {
			if (Debug.isDebugOn()) {
				e.printStackTrace(System.out);
			}
		}
	}

	/**
	 * a.b.Widget becomes a/b/Widget, is cut after its last slash to a/b/, and yields
	 * RESOURCES/a/b/. A class with no package, such as Widget, keeps its whole name and yields
	 * RESOURCES/Widget.
	 */
	private String getResourceLocationPrefix(String clsName) {
		String prefix = clsName.replace('.', '/');
		int index = prefix.lastIndexOf('/');
		if (index!=-1) {
			prefix = prefix.substring(0, index+1);
		}
		prefix = RESOURCE_LOCATION + prefix;
		return prefix;
	}

}
