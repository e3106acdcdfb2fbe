package sun.jws.vj.deploy;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJIOUtils;
import com.sun.jpro.vj.util.VJProgressInterface;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;

import sun.jpro.i18n.I18N;
import sun.jws.base.AppletInfo;
import sun.jws.base.Session;
import sun.jws.env.EnvDispatch;
import sun.jws.vj.design.VJCompResourceCache;
import sun.jws.vj.design.VJCompResourceInfo;
import sun.jws.vj.io.VJFileIO;
import sun.jws.vj.loader.Manifest;
import sun.jws.vj.loader.MessageHeader;
import sun.jws.vj.loader.VJJarItem;
import sun.jws.vj.loader.VJJarLoader;
import sun.jws.vj.workspace.VJBaseController;
import sun.jws.vj.workspace.VJParamMapping;
import sun.jws.vj.workspace.VJProject;
import sun.jws.vj.workspace.VJWorkspaceMgr;

/**
 * This class is responsible for managing the VisualJ deployment process. It coordinates
 * VJDeploy102, VJDeploy11 and VJDeployBean.
 */

public class VJDeployMgr {

    // Deployment Types
    public static final int DEPLOY_JDK102 = 1;
    public static final int DEPLOY_JDK11 = 2;

    // resources needed for deployment
    private static final String COMMON_RUNTIME_CLASSES_RESOURCE = "vj/vjruntimeclasses_common.list";
    private static final String APPLICATION_SH_SCRIPT = "vj/vjapplication.script";  // UNIX/Solaris shell script
    private static final String APPLICATION_BATCH_SCRIPT = "vj/vjapplication.batch"; // Win 95/NT batch file to execute the application
    private static final String VJ_RUNTIME_102ONLY_CLASSES_RESOURCE_NAME = "vj/vjruntimeclasses_102_only.list";
    private static final String VJ_RUNTIME_BEANS_CLASSES_RESOURCE_NAME = "vj/vjruntimeclasses_beans_only.list";
    private static final String VJ_RUNTIME_11ONLY_CLASSES_RESOURCE_NAME = "vj/vjruntimeclasses_11_only.list";
    private static final String SYSCOMP_RESOURCE = "vj/vjsyscomp.list";
    private static final String VJ_IESTUBS_ZIP_RESOURCE_NAME = "vj/iestubs.zip";

    // properties controlling deployment
    private static final String KEEP_STANGING_DIR_PROP = "js.vj.deploy.keeptmpstagingdir";
    private static final String KEEP_GENSOURCE_PROP = "js.vj.deploy.keepgensource";
    private static final String IGNORE_REF_COUNT_PROP = "js.vj.deploy.ignorerefcount";
    private static final String DO_MIXED_DEP_FOR_APPLET_PROP = "js.vj.deploy.appletcodegen";
    
    // deploy steps, in order; each step is also an index into the step arrays below
    static final int STEP_GEN_CODE = 0;
    static final int STEP_COPY_VJRUNTIME = 1;
    static final int STEP_COPY_COMPONENTS = 2;
    static final int STEP_COMPILE = 3;
    static final int STEP_GEN_ARCHIVE = 4;
    static final int STEP_TOTAL = 4; 
    
    // an estimate of how much each step might take in terms of progress units
    private static final int[] STEP_ESTIMATES = { 10, 20, 30, 20, 20 };

    //  localized deploy step names
    private static final String[] STEP_NAMES = {
        I18N.getMsg("sun.jws.vj.deploy.GeneratingCode"), // 0
        I18N.getMsg("sun.jws.vj.deploy.ExtractingRuntime"), // 1
        I18N.getMsg("sun.jws.vj.deploy.ExtractingComponents"), // 2
        I18N.getMsg("sun.jws.vj.deploy.CompilingCode"), // 3
        I18N.getMsg("sun.jws.vj.deploy.ProducingArchive") // 4
    };
        
    private int deployType; // How to deploy? eg., for JDK 1.1, 1.02.
    private boolean generateArchive;
    private boolean generateCodebase;
    private boolean generateArchiveAndCodebase;
    private boolean removeStagingDir;
    private boolean removeCreatedSourceFile;
    private boolean useTmpStagingDir;
    private VJProject proj; // project info
    private boolean isEndResultFrame; // frame applet or panel applet to begin with ?
    private boolean deployingApplet;
    private boolean deployingApplication;
    private boolean deployingVJComponent;
    private boolean deployingBean;
    private int archiveCompressionFlag;
    File deployDir;
    private String applicationExecCmd;

    private boolean tlcSavedDesignModeState; // a place to temporarily save the tlc design mode setting
    private Component tlcSavedUIComp; // a place to temporarily save the tlc UI component setting
    
    private VJBeanExportHelper beanExportHelper;

    // some useful components are saved here for future references
    private VJTopLevelContainer tlc;

    private boolean workaroundIEJitBug;
    private Hashtable stubsForIE;
    
    // variables to model progress state
    private VJProgressInterface progressClient;
    
    // control debugging
    private boolean ignoreRefCount;
    private boolean doMixedDeployment;
    
    public VJDeployMgr(VJProject p) {
        proj = p;

        // save the tlc
        tlc = proj.getController().getVJTopLevelContainer();

        // default values
        isEndResultFrame = true;
        useTmpStagingDir = proj.isDefaultDeployStagingDirName(); // no effect if set externally, just a default.

        // to add utility classes used by components, even if 
        // runtime reference count for them is 0.
        ignoreRefCount = I18N.getBoolean(IGNORE_REF_COUNT_PROP, false);

        // cleanup options
        removeStagingDir =  !I18N.getBoolean(KEEP_STANGING_DIR_PROP, false); // these props mean the opposite
        removeCreatedSourceFile = !I18N.getBoolean(KEEP_GENSOURCE_PROP, false);

        // workaround Microsoft IE / JIT bug
        workaroundIEJitBug = true;
        stubsForIE = new Hashtable();
    }

    /**
     * Creates a VJBeanExportHelper instance and returns it.
     */
    public VJBeanExportHelper createVJBeanExportHelper() {
        beanExportHelper=new VJBeanExportHelper(proj);
        return beanExportHelper;
    }
        
    /**
     * Figures out if the tlc and the subcomponents are deployable for JDK 1.02.
     */
    public boolean isJDK102Deployable() {
        // All components can be deployed for JDK 1.02 unless one of them is not transitional
        for (Enumeration comps = tlc.getComponents(); comps.hasMoreElements();) {
            VJComponent comp = (VJComponent)comps.nextElement();
            if (!comp.isTransitional()) {
                return false;
            }
        }
        return true;
    }

    
    /**
     * Gets the project associated with this DeployMgr
     */
    public VJProject getProject() {
        return proj;
    }

    /**
     * The methods that kicks off the deploy.
     */
    public void deploy(int deployType, VJProgressInterface client) 
        throws VJDeployException 
    {
   
        if (deployType != DEPLOY_JDK102 && deployType != DEPLOY_JDK11) {
            VJDeployException e = new VJDeployException("Invalid deploy type: " + deployType);
            ConsoleWarning.print(e.getMessage());
            throw e;
        }
        if (!proj.isValidDeployType()) {
            VJDeployException e = new VJDeployException("Invalid VJProject type: " + proj.getDeployType());
            ConsoleWarning.print(e.getMessage());
            throw e;
        }

        int type = proj.getDeployType();

        // A bean project needs createVJBeanExportHelper to have been called first, because the
        // helper is handed to VJDeployBean.
        if ((type == VJProject.VJ_BEAN) && (beanExportHelper==null)) {
            throw new VJDeployException("VJ Deploy: cannot deploy a bean without craeting VJBeanExportHelper");
        }

        if (!proj.isValidName()) {
            VJDeployException e = new VJDeployException("Invalid VJProject Name: " + proj.getName());
            ConsoleWarning.print(e.getMessage());
            throw e;
        }
        // The deploy directory is created if it is missing, including parents; an existing plain
        // file with that name stops the deploy.
        this.deployDir = new File(proj.getDeployDir());
        if (!deployDir.exists()) {
            boolean success = deployDir.mkdirs();
            if (!success) {
                throw new VJDeployException("VJ Deploy: " + deployDir + " could not be created");
            }
        } else if (!deployDir.isDirectory()) {
            throw new VJDeployException("VJ Deploy: " + deployDir + " is not a directory");
        }

        this.progressClient = client;
        // The progress client may refuse to start; a false from initialize aborts before any file
        // is written.
        if (progressClient != null && !progressClient.initialize(STEP_NAMES, STEP_ESTIMATES)) {
            Debug.print("VJ Deploy: deploy aborted by the client");
            throw new VJDeployException("VJ Deploy: deploy aborted by the client");
        }

        if (type == VJProject.VJ_APPLET) { // applet
            if (proj.getDisplayType(VJProject.VJ_APPLET) == VJProject.DISPLAY_AS_PANEL) { 
                isEndResultFrame = false;
            }
            deployingApplet = true;
            if (deployType == DEPLOY_JDK11) {
                generateArchiveAndCodebase = true;
                archiveCompressionFlag = ZipEntry.DEFLATED; // use compression
                removeStagingDir = false;
                useTmpStagingDir = false;
                // The property defaults to true, so a 1.1 applet is deployed in mixed mode unless
                // the property turns it off.
                if (I18N.getBoolean(DO_MIXED_DEP_FOR_APPLET_PROP, true)) {
                    // Mixed deployment for a 1.1 applet runs the 1.02 deployer, and
                    // copyVJRunTimeClasses then adds the 1.1 runtime class list as well.
                    deployType = DEPLOY_JDK102;
                    doMixedDeployment = true;
                }
            } else {
                generateArchiveAndCodebase = true;
                archiveCompressionFlag = ZipEntry.STORED; // use no compression
                removeStagingDir = false;
                useTmpStagingDir = false;
            }
        } else if (type == VJProject.VJ_APPLICATION) { // application
            deployingApplication = true;
            generateArchive = false;
            useTmpStagingDir = false;
            removeStagingDir = false;
        } else if (type == VJProject.VJ_COMPONENT) { // VJComponent
            generateArchive = true;
            archiveCompressionFlag = ZipEntry.DEFLATED; // use compression
            deployingVJComponent = true;
            isEndResultFrame = tlc.getMenus().size() > 0;
            // VJComponents always go through the 1.02 deployer; a subcomponent that is not transitional
            // switches on mixed mode so the 1.1 runtime classes are also copied.
            deployType = DEPLOY_JDK102;
            doMixedDeployment = !isJDK102Deployable(); 
        } else if (type == VJProject.VJ_BEAN) { // bean
            generateArchive = true;
            archiveCompressionFlag = ZipEntry.DEFLATED; // use compression
            deployingBean = true;
            // Beans always go through the 1.1 path, whatever deploy type the caller passed.
            deployType = DEPLOY_JDK11;
        }
        
        Debug.print("" + this);
        // The field is set only after the project type has possibly overridden the requested type,
        // so isDeployingFor102 and isDeployingFor11 report the type actually used.
        this.deployType = deployType;

        finished(STEP_GEN_CODE, 10); // done preparation stage
        try {
            if (deployType == DEPLOY_JDK102) {
                 new VJDeploy102(this, proj).deploy(deployDir);
            } else if (deployType == DEPLOY_JDK11) {
                try {
                    prologueFor11Deployment();
                    if (deployingBean) {
                        new VJDeployBean(this, proj, beanExportHelper).deploy(deployDir);
                    } else {
                        new VJDeploy11(this, proj).deploy(deployDir);
                    }
                } catch (VJDeployException ee) {
                    throw ee;
                } finally { // do cleanup anyways
                    // The epilogue runs even when the 1.1 deploy fails, so the tlc design mode, UI
                    // component and deploy type are always restored.
                    epilogueFor11Deployment();
                }
            }
        }
        catch(VJDeployException ex) {
	    if (Debug.isDebugOn()) {
	        ex.printStackTrace(System.out);
	    }
            throw ex;
        }
        if (progressClient != null) {
            progressClient.done();
        }
    }

    // for debugging
    public String toString() {
        StringBuffer ret = new StringBuffer("VJDeplyMgr: ");
        ret.append("\n\tgenerateArchive: " + generateArchive);
        ret.append("\n\tgenerateArchiveAndCodebase: " + generateArchiveAndCodebase);
        ret.append("\n\tremoveStagingDir: " + removeStagingDir);
        ret.append("\n\tremoveCreatedSourceFile: " + removeCreatedSourceFile);
        ret.append("\n\tuseTmpStagingDir: " + useTmpStagingDir);
        ret.append("\n\tproj: " + proj);
        ret.append("\n\tisEndResultFrame: " + isEndResultFrame);
        ret.append("\n\tdeployingApplet: " + deployingApplet);
        ret.append("\n\tdeployingApplication: " + deployingApplication);
        ret.append("\n\tdeployingVJComponent: " + deployingVJComponent);
        ret.append("\n\tdeployingBean: " + deployingBean);
        ret.append("\n");
        return ret.toString();
    }

    /**
     * Does nothing.
     */
    static void updateProjFileInfo(VJProject p, Vector deployFiles) throws VJDeployException {
        // Not used
    }    


    // package access methods

    /**
     * Is generation of archive needed?
     */
    /* package access */ boolean isArchiveGenerationNeeded() {
        if (!generateArchive && !generateArchiveAndCodebase) {
            return false;
        } else {
            return true;
        }

    }
  
    /**
     * Is generation of codebase needed?
     */
    /* package access */ boolean isCodebaseGenerationNeeded() {
        if (!generateCodebase && !generateArchiveAndCodebase) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * What compression flag to use for the archive?
     */
    int getArchiveCompressionFlag() {
        return archiveCompressionFlag;
    }

    /**
     * is this deployment mixed type ?
     */
    boolean isDoingMixedDeployment() {
        return doMixedDeployment;
    }

    /**
     * Is removeal of staging directory needed?
     */
    /* package access */ boolean isRemoveOfStagingDirNeeded() {
        return removeStagingDir;
    }
  
    /**
     * Is removeal of created source file needed?
     */
    /* package access */ boolean isRemoveOfCreatedSourceFileNeeded() {
        return removeCreatedSourceFile;
    }

    /**
     * Is deploy staging directory temporary?
     */
    boolean isTmpStagingDirNeeded() {
        // No effect if set by the user, just a default.
        return useTmpStagingDir;
    }

    /**
     * return how the applet begin with: as a standard frame (true) or a panel applet (false).
     */
    boolean isEndResultFrame() {
        return isEndResultFrame;
    }
    
    /**
     * Are we deploying a VJComponent ?
     */
    boolean isDeployingVJComponent() {
        return deployingVJComponent;
    }

    /**
     * Are we deploying a Bean?
     */
    boolean isDeployingBean() {
        return deployingBean;
    }

    /**
     * Are we deploying an applet ?
     */
    boolean isDeployingApplet() {
        return deployingApplet;
    }

    /**
     * Are we deploying a application ?
     */
    boolean isDeployingApplication() {
        return deployingApplication;
    }

    /**
     * Are we deploying for JDK 1.02 ?
     */
    boolean isDeployingFor102() { 
        if (((deployType != DEPLOY_JDK102))) return false; else return true;
    }

    /**
     * Are we deploying for JDK 1.1 ?
     */
    boolean isDeployingFor11() {
        if (((deployType != DEPLOY_JDK11))) return false; else return true;
    }

    /**
     * get the name of the deploy staging directory.
     */
    String getDeployStagingDirName() {
        if (isDeployingFor11() && isDeployingApplication()) {
            // 1.1 applications use a separate staging dir with an "11" suffix.
            return proj.getDeployStagingDirName()+"11";
        }
        return proj.getDeployStagingDirName();
    }

    /**
     * Get the archive file
     */
    File getArchiveFile() {
        File file;
        // With archive and codebase together, the archive goes inside the staging dir that the
        // codebase points to.
        if (generateArchiveAndCodebase) {
            file = new File(deployDir, getDeployStagingDirName() + File.separator + proj.getDeployArchiveName());
        } else {
            file = new File(deployDir, proj.getDeployArchiveName());
        }
        return file;
    }


    /**
     * Determine classes to copy to the staging directory.
     */
    void copyVJRunTimeClasses(String destDir, Hashtable record) throws IOException {

        String resourceName = null;

        // VJComponent deploys never ship runtime classes.
        if (isDeployingVJComponent()) {
            // don't ship the runtime class files with VJComponents
            return;
        }
        boolean needMenus = (tlc.getMenus().size()!=0);

        Debug.print("VJ Deploy: copyVJRunTimeClasses started");

        // what class files we need from runtime?
        if (isDeployingFor102()) {
            resourceName = VJ_RUNTIME_102ONLY_CLASSES_RESOURCE_NAME;
        } else if (isDeployingFor11()) {
            resourceName = VJ_RUNTIME_11ONLY_CLASSES_RESOURCE_NAME;
        }

        Vector clsList = new Vector();
      
        // read the custom runtime class list              
        if (resourceName != null) {
            readClassList(resourceName, clsList);
        }
        // mixed deployment also needs the 1.1 runtime classes
        if (doMixedDeployment) {
            readClassList(VJ_RUNTIME_11ONLY_CLASSES_RESOURCE_NAME, clsList);
        } 
        if (isDeployingBean()) {
            readClassList(VJ_RUNTIME_BEANS_CLASSES_RESOURCE_NAME, clsList);
        }
        // add the common runtime class list
        readClassList(COMMON_RUNTIME_CLASSES_RESOURCE, clsList);

        // Gimmick to workaround IE JIT BUG
        workaroundIEJitBug &= isDeployingApplet();
        if (workaroundIEJitBug) { 
            // The stub table must be filled before addUtilClasses, which removes the classes that
            // are shipped for real.
            populateIEStubs();
        }
      
        // now extract what's needed ..
        addUtilClasses(clsList); // include only as needed
        finished(STEP_COPY_VJRUNTIME, 10);
      
        for (int i = 0 ; i < clsList.size(); i++) {
            String resource = (String)clsList.elementAt(i);
            copyResource(resource, destDir, record);
        }
      
        if (workaroundIEJitBug) {
            copyIEStubs(destDir, record);
        }

        finished(STEP_COPY_VJRUNTIME, 100);
        Debug.print("VJ Deploy: copyVJRunTimeClasses finished");

    }

    /**
     * Copy the IE stubs that are still left in the stub table.
     */
    /*package access*/ void copyIEStubs(String destDir, Hashtable record) {
      
        Debug.print("VJ Deploy: copyIEStubs started");

        try {
            VJJarLoader jarloader;
            InputStream is = VJResourceLocator.getResourceAsStream(VJ_IESTUBS_ZIP_RESOURCE_NAME);
            if (is == null) {
                throw new IOException("Could not locate resource " + VJ_IESTUBS_ZIP_RESOURCE_NAME);
            }
            jarloader = VJJarLoader.getVJJarLoader(VJJarLoader.READ_CONTENT, "iestubs", is, null, false);
            is.close();  

            // The array is sized from the table, and the table is not changed while it is filled,
            // so count ends at arr.length.
            String[] arr = new String[stubsForIE.size()];
            
            int count = 0;
            for (Enumeration enumeration = stubsForIE.keys(); enumeration.hasMoreElements();) {
                String name = (String)enumeration.nextElement();
                arr[count] = name;
                count++;
            }

            VJDeployUtil.extractJar(destDir, jarloader, arr, record, false);
        } catch (Exception e) {
            if (Debug.isDebugOn()) {
                e.printStackTrace();
            }
        }    
        Debug.print("VJ Deploy: copyIEStubs finished");
    }


    /**
     * Initialize table for gimmick with all possible stub files. Entries removed from here
     * later are copied as real classes; the rest are copied as stubs.
     */
    /*package access*/ void populateIEStubs() {

        Debug.print("VJ Deploy: populateIEStubs started");
        
        try {
            VJJarLoader jarloader;
            InputStream is = VJResourceLocator.getResourceAsStream(VJ_IESTUBS_ZIP_RESOURCE_NAME);
            if (is == null) {
                throw new IOException("Could not locate resource " + VJ_IESTUBS_ZIP_RESOURCE_NAME);
            }

            jarloader = VJJarLoader.getVJJarLoader(VJJarLoader.READ_CONTENT, "iestubs", is, null, false);

            Vector items = jarloader.getJarItems(16);
            
            int size = items.size();
            for (int i = 0; i < size; i++) {
                VJJarItem item = (VJJarItem)items.elementAt(i);
                String name = item.getName();
                stubsForIE.put(name, name);
            }

            is.close();
            
        } catch (Exception e) {
            if (Debug.isDebugOn()) {
                e.printStackTrace();
            }
        }

        Debug.print("VJ Deploy: populateIEStubs finished");
    }


    /**
     * Determine VJ Components to copy to the staging directory.
     * @param destDir The directory to which the classes will be copied.
     * @param generatedTlcName Name of the generated TLC source file - needed for manifest.
     */
    void copyVJComponentsUsed(String destDir, String generatedTlcName, Hashtable record) throws IOException {
   
        boolean filterVJComponentInfo = isFilteringVJComponentInfoNeeded();

        Debug.print("VJ Deploy: copyVJComponentsUsed started");

        // Hash table storing deploy info for the unique component classes found in the project.
        // This is in fact a table of CompSpec objects, with keys being VJComponent classes.
        Hashtable compInfo = new Hashtable();

        VJBaseController controller = proj.getController();

        // maintain a JAR file table for our purpose - avoid 
        // repeated extraction of JAR files.
        Hashtable copiedJars = new Hashtable();

        // enter the hunt
        // * to get info about classes
        // * for components to be added during application startup
        Vector components = new Vector();
        for (Enumeration comps = tlc.getComponents(); comps.hasMoreElements();) {
            components.addElement(comps.nextElement());
        }
        // The tlc is added last so its class info and added resources are handled like any other
        // component.
        components.addElement(tlc); // so that tlc info also captured

        final int totalComps = components.size(); 
        
        for (int i = 0; i < totalComps; i++) {
            VJComponent comp = (VJComponent)components.elementAt(i);
            Class cls = comp.getClass();
            // Only one CompSpec is kept per component class, so each class is extracted once.
            if (compInfo.get(cls) == null) { // needn't look at same component class multiple times
                compInfo.put(cls, CompSpec.getCompSpec(comp, controller));
            }
        }

        // OK, at this point the information we need is in the compInfo hashtable.
        // start writing files out to disk ...

        // We may need to eventually create a manifest file for the JAR archives.
        // This variable is to keep track of the first entry.
        boolean writeManifestHeader = true;
        // This flag controls whether a manifest file is written out at the end.
        boolean writingManifest = false;

        // Destination for storing any manifest info coming from the JAR files
        ByteArrayOutputStream out = new ByteArrayOutputStream();        

        Hashtable sysCompsInfo = null;

        // Do the actual writing pass with the information got from the deriving pass. 

        // progress reporting
        finished(STEP_COPY_COMPONENTS, 1);
        // Spreads 90 progress percent over the unique component classes plus one; for 8 classes
        // each class is worth 90 / 9 = 10.
        int progressIncr = 90 / (compInfo.size() + 1);
        int index = 1;

        for (Enumeration comps =  compInfo.keys(); comps.hasMoreElements();) {
            boolean extractingNeeded = true;
            Class cls = (Class)comps.nextElement();
            CompSpec spec = ((CompSpec)compInfo.get(cls));
            String jarName = null;
            String[] deployFiles = null;
            if (spec.cinfo != null) {
                deployFiles = spec.cinfo.getDeployFilesList();
            }
            if (spec.desc != null) {
                jarName = spec.desc.getJarFileName();
            }

            // For user components to deploy correctly, they have to be loaded ...
            if (deployFiles != null && !VJJarLoader.isLoaded(jarName)) { 
                jarName = null;
            }
            if (jarName == null) {
                //
                // VJComponent is not from any JAR file/ directory. Functionally,
                // that means it is part of System components - it could be
                // a VJComponent that is part of the runtime class list. 
                //
                if (deployFiles != null) {
                    for (int i = 0; i < deployFiles.length; i++) {
                        copyResource(deployFiles[i], destDir, record);
                    }
                } else {
                    // The system component list is read lazily, once per call, only when a
                    // component needs it.
                    if (sysCompsInfo == null) {
                        sysCompsInfo = genSysCompsInfo();
                    }
                    Vector clsResources = (Vector)sysCompsInfo.get(cls.getName());
                    // A system component missing from the list is a hard error, not a skip.
                    if (clsResources == null) {
                        throw new IOException("Could not locate resources for system component " + cls.getName());
                    }
                    for (int i = 0; i < clsResources.size(); i++) {
                        copyResource((String)clsResources.elementAt(i), destDir, record);
                    }                
                }
            } else {
                //
                // User defined VJ Component or VJComponent from a component JAR file.
                // Without a deploy file list the whole JAR is extracted, so each
                // such JAR is extracted only once.
                //
                if (deployFiles == null) {
                    // Only whole-JAR extractions are deduplicated; components with their own
                    // deploy file lists extract from a shared JAR each time.
                    if (copiedJars.get(jarName) == null) {
                        copiedJars.put(jarName, jarName);
                    } else {
                        extractingNeeded = false;
                    }
                }

                if (extractingNeeded) {
                    VJJarLoader jarloader = null;
                    if (VJJarLoader.isLoaded(jarName)) {
                        // The JAR is already loaded: reuse its loader.
                        jarloader = VJJarLoader.getVJJarLoader(VJJarLoader.READ_CONTENT, jarName, null);
                        VJDeployUtil.extractJar(destDir, jarloader, deployFiles, record, true);
                    } else {	
                        // The JAR is not loaded yet: extract it from its file or resource.
                        Debug.print("VJ Deploy: extract comp: loading JAR file for component " + cls.getName() + " file name = " + jarName);
                        File jarFile = new File(jarName);
                        // An absolute path is extracted directly from the file, so jarloader stays
                        // null and that JAR adds no manifest info.
                        if (jarFile.isAbsolute()) { // user defined jar file with absolute path
                            VJIOUtils.extractJar(jarName, destDir, record, true);
                        } else { // not user defined - one among standard components
                            InputStream tmp = VJResourceLocator.getResourceAsStream(jarName);
                            jarloader = VJJarLoader.getVJJarLoader(VJJarLoader.READ_CONTENT, jarName, tmp, null, false);
                            tmp.close();
                            VJDeployUtil.extractJar(destDir, jarloader, deployFiles, record, true);
                            // The loader was created only for this extraction, so it is dropped
                            // from the cache afterwards.
                            VJJarLoader.removeFromCache(jarName);
                        }
                    }

                    // Manifest file processing: For the entire extracted JAR file,
                    // find out the manifest information (at the top level only). 
                    // Accumulate the manifest information for every component in a 
                    // buffer. when done, write that out to a file.

                    if (deployFiles == null && // only whole JAR files contribute manifest info
                        jarloader != null && // jarloader is null for a JAR file with an absolute path
                        // info accumulation
                        accumulateManifestInfo(jarloader, out, writeManifestHeader, filterVJComponentInfo))
                    {
                        // if the first entry was written, remember the flag
                        writeManifestHeader = false;
                        writingManifest = true;
                    } 
                }
            }

            // Progress is reported only every fourth class to limit calls to the client.
            if ((index % 4) == 0) {
                finished(STEP_COPY_COMPONENTS, index * progressIncr);
            }
            index++;
        }

        finished(STEP_COPY_COMPONENTS, 90);

        // Copy resources added to the components
        copyAddedResources(destDir, components, record);

        // the last entry that should be added to the manifest file is
        // gtlcName --> true
        // This introduces a need for a manifest file if it's not already written.
        if ((isDeployingVJComponent() || isDeployingBean()) && generatedTlcName != null) {
            writingManifest = true;
            // what we want to write: gtlcName --> true
            Manifest mfile = new Manifest();
            MessageHeader mh = new MessageHeader();
            mh.add("Manifest-Version","1.0");
            mfile.addEntry(mh);
            mh = new MessageHeader();
            mh.add("Name",generatedTlcName);
            if (isDeployingVJComponent()) {
                mh.add("VJComponent","true");
            } else {
                mh.add("Java-Bean","True");
            }
            mfile.addEntry(mh);
	    // for bean - we need to prevent beanbox from treating this bean as a visual bean. So we add a "None" in the
	    // VJComponent property of the generated bean.
	    if (isDeployingBean()) {
		mh = new MessageHeader();
		mh.add("VJComponent", "None");
		mfile.addEntry(mh);
	    }
            mfile.stream(out,null,writeManifestHeader);
        }
	out.close();
	// process MANIFEST.MF file
	if (writingManifest) {
	    // write out the MANIFEST file
	    File dir = new File(destDir,"META-INF");
	    dir.mkdir();
	    String mf = "META-INF" + File.separator + "MANIFEST.MF";
	    OutputStream mfout = VJFileIO.getOutputStream(new File(destDir,mf));
	    out.writeTo(mfout);
	    mfout.flush();
	    mfout.close();
	    if (record != null) {
		record.put(mf, mf);
		Debug.print("VJ Deploy: adding to file record: " + mf);
	    }
	} 
        finished(STEP_COPY_COMPONENTS, 100);

        Debug.print("VJ Deploy: copyVJComponentsUsed finished");
    }

    // filtering is needed only when deploying VJComponents and beans
    /*package access*/ boolean isFilteringVJComponentInfoNeeded() {
        if (!isDeployingVJComponent() && !isDeployingBean()) {
            return false;
        }
        return true;
    }

    /**
     * Create the application script file (for execution of an application). The param
     * is the file (directory) where the file needs to be created.
     */
    void genApplicationScript(File deployDir, String clsName, String serFileName) throws VJDeployException {
      
        String args = "";
      
        if (serFileName == null) {
            serFileName = "null";
        }

        Vector params = proj.getParamList();
        if (params != null) {
            StringBuffer buf = new StringBuffer();
            // Builds placeholders "%1 %2 ..." with one per project parameter, for the script
            // templates.
            for (int i = 1, count = params.size(); i <= count;  i++) {
                buf.append("%" + i + " ");
            }
            args = buf.toString();
        }
        
        try {
            Hashtable table = new Hashtable();
            table.put("VJAPPLICATION_CLASSNAME", clsName);
            table.put("VJAPPLICATION_SERFILE", serFileName);
            table.put("VJAPPLICATION_ARGS", args);
            table.put("VJAPPLICATION_CLSDIR", getDeployStagingDirName());
			String dirName = deployDir.getAbsolutePath();
			//  remove a trailing File.separator if it exists
			if (dirName.endsWith(File.separator)) {						
				dirName = dirName.substring(0, dirName.length()-1);
			}
            table.put("VJAPPLICATION_DIRNAME", dirName);
            
            applicationExecCmd = createApplicationExecCmd(dirName, serFileName, clsName);
            
            InputStream is;
            String fileContent;
            
            // Generate a shell script
            is = VJResourceLocator.getResourceAsStream(APPLICATION_SH_SCRIPT);
            fileContent = new String(VJIOUtils.getByteArray(is));
            is.close();
            fileContent = replaceTableEntries(fileContent, table);
            
            File shFile = new File(deployDir, proj.getDeployApplicationScriptName() + ".sh");
            String shFileName = shFile.getAbsolutePath();
            OutputStream out = VJFileIO.getOutputStream(shFile);
            VJIOUtils.StringToOutStream(fileContent, out);
            out.close();
            addExecutePermission(shFileName);
          
            // Generate a batch file
            is = VJResourceLocator.getResourceAsStream(APPLICATION_BATCH_SCRIPT);
            fileContent = new String(VJIOUtils.getByteArray(is));
            is.close();
            fileContent = replaceTableEntries(fileContent, table);
          
            File batFile = new File(deployDir, proj.getDeployApplicationScriptName() + ".bat");
            out = VJFileIO.getOutputStream(batFile);
            VJIOUtils.StringToOutStream(fileContent, out);
            out.close();

            // Only on Solaris is the shell script launched; every other OS launches the batch
            // file.
            String osName = System.getProperty("os.name");
            if (osName != null) {
                if (osName.equals("Solaris")) {
                    runDesign(shFile, deployDir);
                } else {
                    runDesign(batFile, deployDir);
                }
            }

        } catch (Exception e) {
            throw new VJDeployException("VJ Deploy: Application script generation failed because of " + e.getMessage());
        }
    }


    /**
     * Generates a HTML file for the current applet. The <param, value> mapping
     * of applet parameters is read from the parameter list of the current VJProject.
     * @param deployDir Directory where the file will be written
     * @param codeOrObjName Main class file of the applet (without the extension .class if
     * code, with extension .ser if object)
     * @param isCode True if applet is in code format, false if in serialized instance format
     */
    void genHTMLFile(File deployDir, String codeOrObjName, boolean isCode) throws VJDeployException {

        Debug.print("VJ Deploy: genHTMLFile started");
    
        File htmlFile = new File(deployDir, proj.getDeployHtmlName());

        int width;
        int height;
        String deployPath = deployDir.getAbsolutePath();

        // Frame applets use 100 by 100; panel applets use the panel's size.
        if (isEndResultFrame()) { // frame applet: pick a standard 100%, 100% relative size
            width = 100;
            height = 100;
        } else {// reuse the panel size: user dimension had been put in here anyways
            Dimension dim = tlc.getPanel().getSize();
            width = dim.width;
            height = dim.height;
        }
        try {
            CodeFormatter content = new CodeFormatter();

            // Cuts the last five characters, taken to be ".html", to get the applet name.
            String appletName = proj.getDeployHtmlName().substring(0, proj.getDeployHtmlName().length()-5);
            AppletInfo ai = new AppletInfo(appletName);
            ai.addAttribute(new String("deploydir"), deployDir.getAbsolutePath());

            content.addln("<applet");
            content.incrIndent();    
            htmlAddLine(content, ai, "name=" + CodeFormatter.quoteString(appletName));
            if (isCode) {
                htmlAddLine(content, ai, "code=" + CodeFormatter.quoteString(codeOrObjName));
            } else {
                htmlAddLine(content, ai, "object=" + CodeFormatter.quoteString(codeOrObjName));
            }
            if (isCodebaseGenerationNeeded()) {
                htmlAddLine(content, ai, "codebase=" + CodeFormatter.quoteString(getDeployStagingDirName()));
            }
            if (isArchiveGenerationNeeded()) {
                htmlAddLine(content, ai, "archive=" + CodeFormatter.quoteString(proj.getDeployArchiveName()));
            }
            htmlAddLine(content, ai, "width=" + CodeFormatter.quoteString("" + width));
            htmlAddLine(content, ai, "height=" + CodeFormatter.quoteString("" + height));
            content.decIndent();
            content.addln(">");

            Session.getAppletList().add(ai);
 
            if (proj.getParamList() != null) {
                // add params
                Vector params = proj.getParamList();
                for (int i = 0, size = params.size(); i < size; i++) {
                    VJParamMapping mapping = (VJParamMapping)params.elementAt(i);
                    if (mapping.getParamName() != null) {
                        content.addln("<param name=" + CodeFormatter.quoteString(mapping.getParamName()) + 
                                      " value=" + CodeFormatter.quoteString(mapping.getParamValue()) +
                                      ">");
                    }
                }
            }
            content.addln("</applet>");

            // generate 
            OutputStream out = VJFileIO.getOutputStream(htmlFile);
            VJIOUtils.StringToOutStream(content.getCode(), out);
            out.close();

            runDesign(htmlFile, deployDir);
        } catch (IOException e) {
            // A partly written HTML file is deleted on failure.
            htmlFile.delete();
            throw new VJDeployException(e.getMessage());
        }
        
        Debug.print("VJ Deploy: genHTMLFile finished");
    }

    /**
     * Helper method to run the appletviewer (navigator/ hotJava/ explorer whatever)
     * to test the applet.
     */
    void runDesign(File argFile, File deployDir) {

        String cmd = null;
        String arg = null;
        boolean checkForQuotes = true;
        
        // Launch type 1 opens the built-in browser and returns; an unknown type leaves cmd null
        // and nothing runs.
        switch(proj.getLaunchType(proj.getDeployType())) {
        case VJProject.LAUNCH_BROWSER_STUDIO:
            arg = "file:" + argFile.getAbsolutePath();
            try {
                EnvDispatch.dispatch("jws.showwin.mainbrowser:" + arg);
            } catch (Exception e) {
            }
            return;
        case VJProject.LAUNCH_BROWSER_NAVIGATOR:
            arg = argFile.getAbsolutePath();
            cmd = I18N.getMessage("vj.launch.navigator", "netscape");
            break;
        case VJProject.LAUNCH_BROWSER_EXPLORER:
            arg = "file:" + argFile.getAbsolutePath();
            cmd = I18N.getMessage("vj.launch.explorer", "iexplore");
            break;
        case VJProject.LAUNCH_BROWSER_HOTJAVA:
            arg = "file:" + argFile.getAbsolutePath();
            cmd = I18N.getMessage("vj.launch.hotjava", "hotjava");
            break;
        case VJProject.LAUNCH_BROWSER_APPVIEWER:
            arg = "file:" + argFile.getAbsolutePath();
            String jdk = System.getProperty("jdk.bin");
            if (jdk != null) {
                cmd = jdk + File.separator + "appletviewer";
            } else {
                cmd = "appletviewer";
            }
            break;
        case VJProject.LAUNCH_SCRIPT:
            // the application command quotes its own parts
            checkForQuotes = false;
            cmd = getApplicationExecCmd();
            break;
        case VJProject.LAUNCH_BROWSER_OF_CHOICE:
            cmd = I18N.getMessage("vj.launch.browser", "");
            if (cmd.equals("")) {
                cmd = null;
            }
            // For a configured browser, netscape gets a plain path and others a file: URL.
            if (cmd != null && cmd.toLowerCase().indexOf("netscape") != -1) {
                arg = argFile.getAbsolutePath();
            } else {
                arg = "file:" + argFile.getAbsolutePath();
            }
            break;
        }

        // run if positive
        if (cmd != null) {
            if (checkForQuotes) {
                cmd = CodeFormatter.quoteStringIfWS(cmd);
            }
            if (arg != null) {
                cmd = cmd + " " + CodeFormatter.quoteStringIfWS(arg);
            }
            Runtime rt = Runtime.getRuntime();
            String[] env = new String[1];
            // The env array is built but not passed to exec.
            env[0] = "CLASSPATH=" + deployDir.getAbsolutePath();
            try {
                Debug.print("VJ Deploy: executing: " + cmd);            
                rt.exec(cmd);
            } catch (Exception E) {
		Warning.print(I18N.getMsg("Browser launch failed"));
		ConsoleWarning.printStackTrace(E);
            }
        }
    }

    // notify the progress client
    void finished(int step, int percent) throws VJDeployException {
        // Steps outside 0..STEP_TOTAL are ignored rather than reported, so STEP_TOTAL must stay
        // equal to the last valid index of STEP_NAMES and STEP_ESTIMATES.
        if (step < STEP_GEN_CODE || step > STEP_TOTAL) {
            return;
        }
        // A false return from the progress client aborts the whole deploy by throwing; every
        // caller of finished must be ready for that exception.
        if (progressClient != null && !progressClient.update(step, STEP_NAMES[step], percent)) {
            Debug.print("VJ Deploy: deploy aborted by the client");
            throw new VJDeployException("VJ Deploy: deploy aborted by the client");
        }
    }

    //
    // Private methods.
    //

    private void copyAddedResources(String destDir, Vector components, Hashtable record) throws IOException
    {
        // resources added to components
        Hashtable addedResourceHash=VJCompResourceCache.getHashTable();
      
        for (int i = 0, total = components.size() ; i < total; i++) {
            VJComponent comp = (VJComponent)components.elementAt(i);
            Vector compResources = (Vector)addedResourceHash.get(comp);
            if (compResources == null) {
                continue;
            }

            int size = compResources.size();
            String prefix = getResPrefix(comp);
            for (int j = 0; j < size; j++) {
                VJCompResourceInfo info = (VJCompResourceInfo)compResources.elementAt(j);
                String rname;
                if (info.isClassResource()) {
                    // Class resources are stored by class path, such as "a.b.C" becoming
                    // "a/b/C.class", whatever the component's package is.
                    rname = info.getTag().replace('.','/') + ".class";
                } else {
                    rname = prefix + info.getTag();
                }
                copyResource(rname, destDir, record, info.getResourceURL().openStream());
            }
        }
    }

    /**
     * Get the resource prefix. For most cases, this will be the package name of the component class.
     * For 1.02 deployment of VJComponents, the tlc backs off to the top level directory.
     */
    private String getResPrefix(VJComponent comp) {
        // With 1.02 VJComponent deploys the tlc's added resources go to the top level instead of
        // its package directory.
        if (comp == tlc && isDeployingFor102() && isDeployingVJComponent()) {
            return ""; // backtrack to the top-level
        }
        String prefix = comp.getClass().getName().replace('.', '/');
        int index = prefix.lastIndexOf((int)'/');
        if (index != -1) {
            // For class a.b.C the prefix is "a/b/"; a class in the default package gets "".
            return prefix.substring(0, index + 1); // "/" included - includes package names only.
        }
        return "";
    }



    private static boolean accumulateManifestInfo(VJJarLoader jarloader, OutputStream out,
						  boolean writeHeader, boolean filterVJComponentInfo) throws IOException
    {
	Vector jaritems = jarloader.getJarItems(32);
        int size = jaritems.size();
        // Success means the JAR had at least one manifest item, which tells the caller a header
        // has now been written.
        boolean success = size > 0;

	for (int i = 0 ; i < size; i++) {
	    VJJarItem item = (VJJarItem)jaritems.elementAt(i);
	    Manifest mf = new Manifest(item.getRawBytes());
            if (filterVJComponentInfo) {
                // remove VJComponent specific info
                Manifest filteredMf = new Manifest((String[])null);
                Enumeration entries;

                for (entries = mf.entries(); entries.hasMoreElements();) {
                    MessageHeader mh = (MessageHeader)entries.nextElement();
                    String isVJC = mh.findValue("VJComponent");
                    String isJavaBean = mh.findValue("Java-Bean");
                    String isHdr = mh.findValue("Manifest-Version");
                    // When filtering, manifest-version headers and entries flagged VJComponent or
                    // Java-Bean "True" are dropped so they don't clash with the single entry added
                    // for the generated tlc.
                    if(isHdr==null && ( isVJC==null || !isVJC.equalsIgnoreCase("True") )
				&&(isJavaBean==null || !isJavaBean.equalsIgnoreCase("True")) ) {
                        // add everything except VJComponent / bean stuff and manifest version 
                        filteredMf.addEntry(mh);
                    }
                }
                filteredMf.stream(out, null, writeHeader);
            } else {
                mf.stream(out, null, writeHeader);
            }
        }
	return success;
    }

    private static void readClassList(String resourceName, Vector classNames) throws IOException {

        InputStream is = VJResourceLocator.getResourceAsStream(resourceName);
      
        if (is == null) {
            throw new IOException("Could not locate resource " + resourceName);
        }
      
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String s;
      
        // This will read the resource
        while ((s = reader.readLine()) != null) { // to read runtime class files from the resource
            classNames.addElement(s);
            Debug.print("getVJRunTimeClassList: Readline = " + s);
        }
      
        reader.close();
    }

    
    // for resources that could be included 
    private void addUtilClasses(Vector clsList) throws IOException {
        // included in reference counting fashion
        //
        Hashtable utilClasses = VJWorkspaceMgr.getVJCompUtilRefCounts();
        for (Enumeration e = utilClasses.keys(); e.hasMoreElements();) {
            String clsName = (String)e.nextElement();
            int refCount = ((Integer)utilClasses.get(clsName)).intValue();
            // Utility classes with a zero reference count are skipped unless the ignore-ref-count
            // property is set.
            if (!ignoreRefCount && refCount == 0) {
                continue;
            } 
            String clsFile = clsName.replace('.','/');
            clsFile += ".class";
            clsList.addElement(clsFile);

            // A utility class shipped for real must not also be copied as a stub.
            if (workaroundIEJitBug) {
                stubsForIE.remove(clsFile);
            }
        }
    }

    /**
     * Copy a resource (class file or other resource) located by its name to the destination directory.
     * @param resName The name of the resource. eg., "VJTTTL.class"
     * @param destDir The target directory for writing the resource out.
     * @param record The file record to add the copied file to, or null.
     */
    private static void copyResource(String resName, String destDir, Hashtable record) throws IOException {

        // A null resource name is ignored without error.
        if (resName == null) {
            return; // silently step out
        }
        InputStream in = VJResourceLocator.getResourceAsStream(resName);
        if (in == null) {
            throw new IOException("Could not locate resource: " + resName);
        }
        copyResource(resName, destDir, record, in);
    }

    private static void copyResource(String resName, String destDir, Hashtable record,
                                    InputStream resouceStream) throws IOException 
    {
        // the record keeps the name relative to the destination directory
        String shortName = resName.replace('/',File.separatorChar);
        String targetName = destDir + File.separator + shortName;

        if (record != null) {
            record.put(shortName, shortName); // to facilitate removal
            Debug.print("VJ Deploy: adding to file record: " + shortName);
        }
 
        File targetFile = new File(targetName);
        File parent = new File(targetFile.getParent());
        // Parent directories are created so nested package paths can be written into an empty
        // staging dir.
        parent.mkdirs(); // just in case the staging dir doesn't exist or all TFs not present
	OutputStream out = VJFileIO.getOutputStream(targetFile);
	VJIOUtils.copyStream(resouceStream, out);
        resouceStream.close();
	out.close();
        Debug.print("VJ Deploy: copyResource: resource " + resName + " copied OK");
    }

    /**
     * Generate the information about system components.
     */
    private static Hashtable genSysCompsInfo() throws IOException {

        Hashtable info = new Hashtable();
        InputStream is = VJResourceLocator.getResourceAsStream(SYSCOMP_RESOURCE);
        if (is == null) {
            throw new IOException("Could not locate resource " + SYSCOMP_RESOURCE);
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String s;
            String clsName = null;
            Vector clsResources = null;

            // Read the resource
            while ((s = reader.readLine()) != null) { 
                // Format: "COMP <class>" starts a block, each following line is a resource, "END"
                // stores the block; other lines before any COMP have no list to go into.
                if (s.startsWith("#")) { // comment line
                    continue;
                }
                if (s.startsWith("COMP")) {
                    StringTokenizer tokenizer = new StringTokenizer(s);
                    // A COMP line must have exactly two tokens.
                    if (tokenizer.countTokens() != 2) {
                        throw new IOException("VJ Deploy: syntax error in sys comp resource file: read: " + s);
                    }
                    tokenizer.nextToken(); // skip "COMP"
                    clsName = tokenizer.nextToken();
                    clsResources = new Vector();
                }
                else if (s.startsWith("END")) {
                    info.put(clsName, clsResources);
                    Debug.print("VJ Deploy: genSysCompsInfo: done with: " + clsName);
                }
                else {
                    Debug.print("VJ Deploy: genSysCompsInfo: adding " + s + " to " + clsName);
                    clsResources.addElement(s);
                }
            }
            return info;
        } catch (IOException e) {
            throw e;
        } finally {
            is.close();
        }        
    }

    /**
     * replaces entries in file contents (eg., contents of a shell script), whose tag 
     * names are "enclosed within carets"
     */
    private String replaceTableEntries(String in, Hashtable table) {
        StringBuffer buf = new StringBuffer();
        // index is -1 outside a tag and holds the position of the opening caret inside one;
        // characters inside a tag are never copied to the output.
        int len = in.length(), index = -1;
        for (int i = 0; i < len; i++) {
            char c = in.charAt(i);
            if (c == '^') {
                if (index == -1) {
                    index = i;
                } else { // we already had a ^ - the other one will begin a new sequence
                    // For "a^X^b" with X mapped to "1", the text between the two carets is looked
                    // up and the result is "a1b"; an unknown tag is dropped and produces nothing.
                    String substr = in.substring(index + 1, i);
                    substr = (String)table.get(substr);
                    if (substr != null) {
                        buf.append(substr);
                    }
                    // An unmatched final caret swallows the rest of the input, because characters
                    // after it are only appended when index is -1.
                    index = -1;
                }
            } else if (index == -1) {
                buf.append(c);
            }
        }
        return buf.toString();
    }
  
    /**
     * add execute permission to a file
     */
    private void addExecutePermission(String fileName) {
        String osName = System.getProperty("os.name");
        // chmod is run only on Solaris, and the method waits for it; a failure is only logged.
        if (osName != null && osName.equals("Solaris")) {
            try {
                Runtime runtime = Runtime.getRuntime();
                String cmdLine = "chmod +x " + fileName;
                Debug.print("VJ Deploy: addExecutePermission: doing " + cmdLine);
                Process process = runtime.exec(cmdLine);
                process.waitFor();
            } catch (Exception e) {
                Debug.print("VJ Deploy: addExecutePermission: failed " + e.getMessage());
            }
            return;
        }
    }


    // JDK 1.1 deployment stuff
    private void prologueFor11Deployment() 
    {
        // save and set design mode to false
        tlcSavedDesignModeState = tlc.currentDesignMode();
        tlc.assignDesignMode(false);
        // set deploy type of the tlc
        if (isDeployingApplet()) {
            tlc.assignDeployType(2);
        } else if (isDeployingApplication()) {
            tlc.assignDeployType(1);
        }
        tlcSavedUIComp = tlc.getUIComponent();
        // The UI component saved above is restored in the epilogue only for panel applets.
        if (tlc.getUI() == null) {
            tlc.setUIComponent(null);
        } else if (!isEndResultFrame()) {
            tlc.setUIComponent(tlc.getPanel());
        }
        // set component state to non-design mode
        changeCompModeToRuntime(true);
        // serialize as we know it.
        tlc.saveTransient();
    }

    private void epilogueFor11Deployment() 
    {
        // restore in order
        tlc.assignDesignMode(tlcSavedDesignModeState);

        if (!isEndResultFrame()) { 
            tlc.setUIComponent(tlcSavedUIComp);
        }

        // return to designMode
        changeCompModeToRuntime(false);
        // reset deploy type of the tlc
        tlc.assignDeployType(0);
    } 

    private void changeCompModeToRuntime(boolean rt) {
        for (Enumeration comps = tlc.getComponents(); comps.hasMoreElements();) {
            VJComponent comp = (VJComponent)comps.nextElement();
            if (rt) {
                comp.setRunTime();
            } else {
                comp.setDesignTime();
            }
        }
    }

    private void htmlAddLine(CodeFormatter content, AppletInfo applet, String newline) {
        content.addln(newline);
        applet.addAttribute(newline);
    }

    private String createApplicationExecCmd(String dirName, String serFileName, String clsName) {
        StringBuffer buf = new StringBuffer(80);
        // With jdk.bin unset, the path starts with "null".
        String javaCmd = System.getProperty("jdk.bin") + File.separator + "java";
        javaCmd = CodeFormatter.quoteStringIfWS(javaCmd);
        String classpath, base;
      
        base = dirName + File.separator + getDeployStagingDirName();
        classpath = I18N.getNonLocalizedString("jws.build.classes") + File.pathSeparator + base;
        classpath = " -classpath " + CodeFormatter.quoteStringIfWS(classpath);

        buf.append(javaCmd);
        buf.append(classpath);
        buf.append(" -Dsun.js.vj.deploy.base=");
        // The base is quoted only here; in the classpath above it is quoted as part of the whole
        // classpath.
        base = CodeFormatter.quoteStringIfWS(base); // for multi-word subdirectories to work
        buf.append(base);
        buf.append(" -Dsun.js.vj.deploy.ser=" + serFileName);
        buf.append(" " + clsName);
        
        return buf.toString();
    }

    private String getApplicationExecCmd() {
        return applicationExecCmd;
    }
}
