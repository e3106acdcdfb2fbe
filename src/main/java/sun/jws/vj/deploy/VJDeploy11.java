/*
 * Deploys a project's top-level container as an applet, application or component. deploy prepares
 * a staging directory, then one gen method serializes the container into a .ser file there,
 * packageCode copies runtime and component classes and optionally zips them, and the manager
 * writes an HTML page or launch script. The gen step must run before packageCode because it sets
 * serFileName, which packaging and the manager both read. deployedFiles is shared with the
 * manager's copy methods and exists only when an archive is needed.
 */
package sun.jws.vj.deploy;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpro.vj.runtime.VJApplet;
import com.sun.jpro.vj.util.Debug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import sun.jws.vj.io.VJFileIO;
import sun.jws.vj.workspace.VJParamMapping;
import sun.jws.vj.workspace.VJProject;

class VJDeploy11 {
	private VJProject proj;
	private VJDeployMgr mgr;
	private VJTopLevelContainer tlc;
	private File deployDir;
	private String serFileName;
	private File stagingDir;
	/**
	 * Names of files to put in the archive, each stored as both key and value; null when no
	 * archive is generated.
	 */
	private Hashtable deployedFiles;
	
	VJDeploy11(VJDeployMgr mgr, VJProject proj) {
		this.mgr = mgr;
		this.proj = proj;
		this.tlc = proj.getController().getVJTopLevelContainer();
	}

	void deploy(File deployDir) throws VJDeployException {
		this.deployDir = deployDir;

		if (mgr.isArchiveGenerationNeeded()) deployedFiles = new Hashtable();

		if (mgr.isTmpStagingDirNeeded()) {
			// A null result means no unique temp directory could be made, so deploy stops.
			stagingDir = VJDeployUtil.getUniqueTmpDir(deployDir, "vjtmp");
			if (stagingDir == null) {
				throw new VJDeployException("VJ Deploy: could not create the tmp directory for deploy");
			}
		} else {
			stagingDir = new File(deployDir, mgr.getDeployStagingDirName());
			// An existing staging directory is reused; mkdir creates only the last level, so
			// deployDir must already exist.
			if (!stagingDir.exists())
				if (!stagingDir.mkdir()) {
					throw new VJDeployException("VJ Deploy: could not create the staging directory for deploy");
				}
		}

		if (mgr.isDeployingApplet()) {
			genAppletSerFile();
			packageCode();
			mgr.genHTMLFile(deployDir, serFileName, false);
		} else if (mgr.isDeployingApplication()) {
			genApplicationSerFile();
			packageCode();
			mgr.genApplicationScript(deployDir, "com.sun.jpro.vj.runtime.VJApplication11", serFileName);
		} else if (mgr.isDeployingVJComponent()) {
			genComponentSerFile();
			packageCode();
		} else {
			// should never happen
			throw new VJDeployException("VJDeploy: unexpected deploy request.");
		}
	}

	private void genAppletSerFile() throws VJDeployException {
		// The name is a prefix plus the current time in hex, e.g. 255 ms gives VJaff.ser; the
		// prefix letter marks applet, application or component.
		serFileName = new StringBuffer("VJa").append(Long.toHexString(System.currentTimeMillis())).append(".ser").toString();

		File serFile = new File(stagingDir, serFileName);
		VJApplet app = new VJApplet();
		app.setVJComponent(tlc);

		// serialize the parameters passed to the applet
		Vector params = proj.getParamList();
		if (params != null) {
			int size = params.size();
			for (int i=0; i < size; i++) {
				VJParamMapping mapping = (VJParamMapping) params.elementAt(i);
				// Mappings lacking a name or a component are skipped.
				if (mapping.getParamName() != null && mapping.getNetPortComp() != null) { 
					app.addParam(mapping.getParamName(), mapping.getNetPortComp());
				}
			}
		}

		Object[] objs = {app};
		writeObjectsToFile(objs, serFile);
	}

	private void genApplicationSerFile() throws VJDeployException {
		serFileName = new StringBuffer("VJA").append(Long.toHexString(System.currentTimeMillis())).append(".ser").toString();

		File serFile = new File(stagingDir, serFileName);
		Vector args = new Vector();

		// Add parameter arguments
		Vector params = proj.getParamList();
		if (params != null) {
			int size = params.size();
			for (int i=0; i < size; i++) {
				VJParamMapping mapping = (VJParamMapping) params.elementAt(i);
				// Unlike the applet case, every mapping adds an entry, even a null component, so
				// positions match the parameter list.
				args.addElement(mapping.getNetPortComp());
			}
		}

		// Order matters: the container is written before the argument vector, in one stream.
		Object[] objs = {tlc, args};
		writeObjectsToFile(objs, serFile);
	}

	private void genComponentSerFile() throws VJDeployException {
		serFileName = new StringBuffer("VJC").append(Long.toHexString(System.currentTimeMillis())).append(".ser").toString();

		File serFile = new File(stagingDir, serFileName);
		Object[] objs = {tlc};
		writeObjectsToFile(objs, serFile);
	}

	private void writeObjectsToFile(Object[] objs, File serFile) throws VJDeployException {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(VJFileIO.getOutputStream(serFile));
			for (int i=0; i < objs.length; i++) {
				out.writeObject(objs[i]);
			}
		} catch (Exception e) {
			if (Debug.isDebugOn()) e.printStackTrace(System.out);
			// A partial .ser file is removed before the failure is reported.
			serFile.delete();
			throw new VJDeployException(new StringBuffer(
									"VJDeploy: object serialization failed because of: ")
									.append(e).toString());
		} finally {
			try {
				// Close errors are ignored so they cannot replace the original exception or spoil
				// a successful write.
				if (out != null) out.close();
			} catch (Exception e){}
		}
	}

	private void packageCode() throws VJDeployException {
		// Marks code generation complete before archive progress moves from 1 to 100.
		mgr.finished(VJDeployMgr.STEP_GEN_CODE, 100);

		String destDir = stagingDir.getAbsolutePath();
		try {
			// copy the VJ runtime classes into the staging directory
			mgr.copyVJRunTimeClasses(destDir, deployedFiles);

			// copy the classes of the components used into the staging directory
			mgr.copyVJComponentsUsed(destDir, serFileName, deployedFiles);

			// list the ser file among the deployed files
			if (deployedFiles != null) {
				// The .ser file already sits in the staging directory, so only its name is added
				// to the archive list.
				deployedFiles.put(serFileName, serFileName);
			}
			mgr.finished(VJDeployMgr.STEP_GEN_ARCHIVE, 1);

			// Create the zip file 
			if (mgr.isArchiveGenerationNeeded()) {
				String[] fileList = VJDeployUtil.stringHashtableToArray(deployedFiles);
				// Archive entries come from fileList inside stagingDir; the staging path with a
				// trailing separator is passed as well.
				VJDeployUtil.genZipFile(mgr.getArchiveFile(), stagingDir, new StringBuffer().append(stagingDir.getPath()).append(File.separator).toString(), mgr.getArchiveCompressionFlag(), fileList);
			}
			mgr.finished(VJDeployMgr.STEP_GEN_ARCHIVE, 100);

		} catch (Exception e) {
			if (Debug.isDebugOn()) e.printStackTrace(System.out);
			throw new VJDeployException(new StringBuffer("VJDeploy: ")
										.append("deploy for project ")
										.append(proj.getName())
										.append(" failed because of ")
										.append(e).toString());
		} finally {
			// Runs on success and failure alike, so a failed deploy also removes the staging
			// directory when the manager asks for it.
			if (mgr.isRemoveOfStagingDirNeeded()) VJDeployUtil.rm(stagingDir);
		}
	}

	/**
	 * Writes obj to a throwaway in-memory stream to check that it serializes; errors are
	 * swallowed, so the DONE line prints either way.
	 */
	private static void trySerializing(Object obj) {
		// test it by serializing
		System.out.println(new StringBuffer("Serializing obj: ").append(obj).toString());
		ObjectOutputStream os = null;
		try {
			os = new ObjectOutputStream(new ByteArrayOutputStream());
			os.writeObject(obj);
			os.close();
		} catch (Exception e) {
			if (Debug.isDebugOn()) e.printStackTrace(System.out);
		}
		System.out.println(new StringBuffer("Serializing obj DONE: ").append(obj).toString());
	}
}
