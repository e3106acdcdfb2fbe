/*
 * Turns beans from a loaded jar into generated component wrapper classes and packs them into one
 * new jar. A caller first registers each bean name with initializeBeanItem, which stores a
 * BeanImporterHelper in importedBeanItems; the port, info and icon setters then record choices on
 * that helper. generateVJCodeForBean unpacks the bean jar once into a staging directory, writes
 * Java source for the component class, its info class and any needed special transfer classes, and
 * compiles them there. generateVJComponentJarFile must come last: it writes a merged manifest and
 * zips every path gathered in deployedFiles out of the staging directory.
 */
package sun.jws.vj.importer;

import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJIOUtils;
import com.sun.jpropub.vj.vjcomp.VJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipOutputStream;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;
import sun.jws.vj.deploy.CodeFormatter;
import sun.jws.vj.deploy.VJDeployUtil;
import sun.jws.vj.io.VJFileIO;
import sun.jws.vj.loader.Manifest;
import sun.jws.vj.loader.MessageHeader;
import sun.jws.vj.loader.VJJarItem;
import sun.jws.vj.loader.VJJarLoader;

/**
 * This is the class for the Visual Java bean importer
 * to Visual Java component world. It is used by the
 * people who implement the Bean Importer UI.
 */
public class VJBeanImporter {

/**
 * Source of the bean classes and jar entries, shared by every helper, by jar extraction and by
 * manifest merging.
 */
private VJJarLoader beanLoader		  = null;
/**
 * Output jar path; null until setVJComponentJarFileName runs, and generateVJComponentJarFile
 * throws while it is null.
 */
private String vjCompJarFileName  = null;
/**
 * Created lazily by unjarBeanJarFile on the first generateVJCodeForBean call and null before that.
 */
private File stagingDir			  	  = null;
/**
 * Absolute form of stagingDir; generated sources, copied images and the string table file are all
 * written directly under it.
 */
private String stagingDirName 	  = null;
/**
 * Holds the sources of the bean now being generated; replaced per generateVJCodeForBean call so
 * the compiler sees only that bean's files.
 */
private Vector generatedSrcFiles   = null;
/**
 * Makes extraction happen once per importer, however many beans are generated.
 */
private boolean unjaredBeanJarFile = false;

/**
 * Maps a bean item name to its helper; every per-bean public method looks the helper up here and
 * throws when the name was never initialized.
 */
private Hashtable importedBeanItems = null;

/**
 * Formatter for the class currently being generated; genVJComponentCode and genVJComponentInfoCode
 * each replace it, and the private gen helpers append to whatever it holds, so they only make
 * sense inside one of those two.
 */
private CodeFormatter code = null;

/**
 * Read once in the constructor; when true the staging directory is deleted after the jar is
 * written.
 */
private boolean removeStagingDir = true;

/**
 * Helpers whose code compiled, in call order; genManifestFile marks each of their component
 * classes.
 */
private Vector createdItems = null;

/**
 * Relative paths to put into the jar, stored as both key and value so duplicates collapse; filled
 * by extraction, generated class and source names, icons, the string table file and the manifest.
 */
private Hashtable deployedFiles = null;

/**
 * Set as a side effect while port transfer expressions are built, when a parameter type is not
 * serializable; reset per bean and read afterwards by genVJSpecialIOTransTypeCode.
 */
private boolean specialInputTransferClsGenNeeded = false;
private boolean specialOutputTransferClsGenNeeded = false;

/**
 * When this property is true the staging directory is kept; it defaults to false.
 */
private final static String KEEP_STANGING_DIR_PROP = "js.vj.importer.keeptmpstagingdir";

/**
 * Generated subclass of SpecificInputDataTransfer used for non-serializable input types; the
 * output name below plays the same role for SpecificOutputDataTransfer.
 */
private final static String SPECIAL_INPUT_DATA_TRANSFER =
	"VJSpecificInputDataTransferDerived";

private final static String SPECIAL_OUTPUT_DATA_TRANSFER =
	"VJSpecificOutputDataTransferDerived";



public VJBeanImporter(VJJarLoader beanLoader) {
	this.beanLoader = beanLoader;
	importedBeanItems = new Hashtable();
	// Property is read only here, so changing it later does not affect this importer.
	removeStagingDir = !(I18N.getBoolean(KEEP_STANGING_DIR_PROP, false));
	createdItems = new Vector();
	deployedFiles = new Hashtable();
}

public String getVJComponentJarFileName() {
	return vjCompJarFileName;
}

/**
 * Appends ".jar": passing "mybeans" stores "mybeans.jar", which is also what the getter returns.
 */
public void setVJComponentJarFileName(String vjCompJarFile) {
	this.vjCompJarFileName = vjCompJarFile + ".jar";
}

/**
 * A second call for the same name keeps the first helper and any ports already recorded on it.
 */
public void initializeBeanItem(String beanItemName) throws VJBeanImporterException {
	// only init the helper once
	if (importedBeanItems.get(beanItemName) != null)
		return;
	importedBeanItems.put(beanItemName, new BeanImporterHelper(beanLoader, beanItemName));
}

/**
 * Like every per-bean method below, this requires an earlier initializeBeanItem for the name and
 * only delegates to the helper.
 */
public BeanInfo getBeanInfo(String beanItemName) throws VJBeanImporterException {
	BeanImporterHelper helper = (BeanImporterHelper)importedBeanItems.get(beanItemName);
	if (helper == null) {
		throw createException("bean item " + beanItemName + " was not initialized before");
	}
	return helper.getBeanInfo();
}

public EventSetDescriptor[] getOutPortCandidates(String beanItemName) throws VJBeanImporterException {
	BeanImporterHelper helper = (BeanImporterHelper)importedBeanItems.get(beanItemName);
	if (helper == null) {
		throw createException("bean item " + beanItemName + " was not initialized before");
	}
	return helper.getOutPortCandidates();
}

public VJImporterInPortCandidates[] getInPortCandidates(String beanItemName) throws VJBeanImporterException {
	BeanImporterHelper helper = (BeanImporterHelper)importedBeanItems.get(beanItemName);
	if (helper == null) {
		throw createException("bean item " + beanItemName + " was not initialized before");
	}
	return helper.getInPortCandidates();
}

/**
 * The chosen listener method becomes an output port; genListenerImpCode later makes the generated
 * listener method send through that port.
 */
public void makeIntoOutPort(String beanItemName,
	                        EventSetDescriptor esd,
	                        MethodDescriptor methodDescriptor,
	                        VJPortDescriptor portDescriptor) throws VJBeanImporterException {
	
	BeanImporterHelper helper = (BeanImporterHelper)importedBeanItems.get(beanItemName);
	if (helper == null) {
		throw createException("bean item " + beanItemName + " was not initialized before");
	}
	helper.addOutPortItem(esd, methodDescriptor, portDescriptor);
}

/**
 * The generated input port invokes this method on the enclosed bean, looked up on
 * enclosedBeanClass.
 */
public void makeIntoInPort(String beanItemName, MethodDescriptor methodDescriptor,
	                       VJPortDescriptor portDescriptor) throws VJBeanImporterException {
	
	BeanImporterHelper helper = (BeanImporterHelper)importedBeanItems.get(beanItemName);
	if (helper == null) {
		throw createException("bean item " + beanItemName + " was not initialized before");
	}
	helper.addInPortItem(methodDescriptor, portDescriptor);
}

/**
 * Icon URLs are only recorded here; genVJComponentInfoCode copies them into the staging directory
 * later.
 */
public void setVJComponentInfo(String beanItemName, VJComponentInfo info,
	                           URL smallIcon, URL mediumIcon, URL largeIcon)
	    throws VJBeanImporterException {

	BeanImporterHelper helper = (BeanImporterHelper)importedBeanItems.get(beanItemName);
	if (helper == null) {
		throw createException("bean item " + beanItemName + " was not initialized before");
	}
	helper.setVJComponentInfo(info, smallIcon, mediumIcon, largeIcon);
}

public void setVJComponentImagesInfo(String beanItemName,
	                                 URL smallIcon, URL mediumIcon, URL largeIcon)
		throws VJBeanImporterException {

	BeanImporterHelper helper = (BeanImporterHelper)importedBeanItems.get(beanItemName);
	if (helper == null) {
		throw createException("bean item " + beanItemName + " was not initialized before");
	}
	helper.setVJComponentImagesInfo(smallIcon, mediumIcon, largeIcon);
}

/**
 * Step order matters: the component code must be generated before genVJSpecialIOTransTypeCode,
 * since the transfer flags are set while it runs.
 */
public void generateVJCodeForBean(String beanItemName) throws VJBeanImporterException {
	BeanImporterHelper helper = (BeanImporterHelper)importedBeanItems.get(beanItemName);
	if (helper == null) {
		throw createException("bean item " + beanItemName + " was not initialized before");
	}
	if (Debug.isDebugOn())
		Debug.print("VJ BeanImporter: trying to generate VJ comp for " + beanItemName);
    // Extraction creates stagingDir and stagingDirName, which every later write needs.
    if (!unjaredBeanJarFile) {
    	unjarBeanJarFile();
    	unjaredBeanJarFile = true;
	}
	// Cleared per bean so a special transfer class is generated for this bean only when its own
	// ports need it.
	specialInputTransferClsGenNeeded = false;
	specialOutputTransferClsGenNeeded = false;
	generatedSrcFiles = new Vector();
	// component class file generation
	genVJComponentCode(helper);
	// VJComponentInfo class file generation
	genVJComponentInfoCode(helper);
	// collect and generate code  for SpecialInputTransfer and OutputTransfer classes 
	genVJSpecialIOTransTypeCode(helper);
	// now compile the source files
	try {
		// Compiles only this bean's generated sources inside the staging directory; any failure
		// becomes a VJBeanImporterException.
		VJDeployUtil.compileFiles(true, generatedSrcFiles, stagingDirName, false);
	}
	catch (Exception e) {
		throw createException("importing bean failed because of:", e);
	}
	// Reached only after a successful compile, so a failed bean gets no manifest entry.
	createdItems.addElement(helper);
}

/**
 * After all imported beans have generated VJ comp
 * with generateVJCodeForBean this method packages all the
 * imported beans into a common VJ component jar file. 
 */   
public void generateVJComponentJarFile() throws VJBeanImporterException {
	if (vjCompJarFileName == null) {
		throw new VJBeanImporterException("VJ BeanImporter: vj component JAR file name not specified");
	}
	// Precondition: at least one generateVJCodeForBean call, which sets stagingDir;
	// genManifestFile runs first because it adds the manifest path to deployedFiles before the
	// entry list is built.
	try {
    	genManifestFile();
        VJDeployUtil.genZipFile(new File(vjCompJarFileName),
        						stagingDir,
        						stagingDir.getPath() + File.separator,
        						ZipOutputStream.DEFLATED,
        						VJDeployUtil.stringHashtableToArray(deployedFiles));
    	// Deletion happens only after the zip is written; when an exception is thrown the
    	// directory stays.
    	if (removeStagingDir)
        	VJDeployUtil.rm(stagingDir);        
    }
    catch(Exception e) {
		throw createException("importing bean failed because of:", e);
	}
}

/**
 * Builds the jar manifest: one main section, one entry per created component class flagged with
 * the VJComponent attribute, then the remaining entries of the original bean jar manifests.
 */
private void genManifestFile() throws IOException {
	final String VJCOMPATTR = "VJComponent";
	Manifest mfile = new Manifest();
	MessageHeader mh = new MessageHeader();
    mh.add("Manifest-Version", "1.0");
    mfile.addEntry(mh);
	BeanImporterHelper helper;
	String vjCompName;
	// generate manifest entry to every newly created VJ comp class
	for (int i = 0; i < createdItems.size(); i++) {
		helper = (BeanImporterHelper)createdItems.elementAt(i);
		// Manifest names use slashes: a qualified class a.b.C gives the entry name "a/b/C.class".
		vjCompName = helper.getVJComponentClassName(true).replace('.', '/') + ".class";
		mh = new MessageHeader();
        mh.add("Name", vjCompName);
        mh.add(VJCOMPATTR, "true");
        mfile.addEntry(mh);
        if (Debug.isDebugOn())
        	Debug.print("VJ BeanImporter: adding manifest entry for VJComponent " + vjCompName);
	}
	// handle original bean jar files mfs
	Vector jaritems = beanLoader.getJarItems(32);
	int size = jaritems.size();
	for (int i = 0; i < size; i++) {
		VJJarItem item = (VJJarItem)jaritems.elementAt(i);
		Manifest origMf = new Manifest(item.getRawBytes());
		// copy it into the new manifest
		// (except the VJComponent attributes)
		Enumeration entries = origMf.entries();
		while (entries.hasMoreElements()) {
			mh = (MessageHeader)entries.nextElement();
			String isVJC = mh.findValue(VJCOMPATTR);
			String isHdr = mh.findValue("Manifest-Version");
			// Sections carrying Manifest-Version (the main sections) or a VJComponent attribute
			// are dropped, so the result has one main section and the component flag appears only
			// on classes created here.
			if (isHdr == null && isVJC == null)
				mfile.addEntry(mh);
			else {
				if (Debug.isDebugOn())
					Debug.print("VJ BeanImporter: removing original manifest entry " + mh);
			}
		}
	}
	// An already existing META-INF directory from extraction is fine here.
	File dir = new File(stagingDir, "META-INF");
	dir.mkdir();
	String manifestFileName = "META-INF" + File.separator + "MANIFEST.MF";
	// Recorded with the platform separator, the same form addClsToDeployedFiles uses.
	deployedFiles.put(manifestFileName, manifestFileName);
	BufferedOutputStream mfout = new BufferedOutputStream(VJFileIO.getOutputStream(new File(stagingDir, manifestFileName)));
	mfile.stream(mfout, null, true);
	mfout.flush();
	mfout.close();
	Debug.print("VJ BeanImporter: created manifest file");
}

/**
 * Generates the component class that wraps the bean: it holds the bean, its ports and class,
 * listens to the bean's events and forwards them to output ports.
 */
private void genVJComponentCode(BeanImporterHelper helper) throws VJBeanImporterException {
	code = new CodeFormatter();
	genVJCompHeader(helper);
    // Besides VJComponent, the class implements ObjectInputValidation for validateObject and every
    // listener interface of the helper's event sets.
    code.openCurly("public class " + helper.getVJComponentClassName(false) + 
    			   " extends VJComponent implements java.io.ObjectInputValidation" +
			   getInterfacesToImplement(helper));
    code.addln();
	code.addln("private " + helper.getBeanClassName() + " enclosedBean;");
	code.addln("private VJPort[] ports;");
	code.addln("private Class enclosedBeanClass;");	
	// Both fields are transient, so after deserialization registered is false and stub null until
	// validateObject or start restore them.
	code.addln("transient private boolean registered;");
	code.addln("transient private VJBeanAppletStub stub;");
	code.addln();
	genVJcomponentInitCode(helper);
	genListenerSerializationHandlingCode(helper);
	genOtherVJComponentMethods(helper);
	genListenerImplementationCode(helper);
	code.addln();
    code.closeCurly();
    File file = new File(stagingDirName, helper.getVJComponentClassName(false) + ".java");
	// add this class to the deployed file list
	addClsToDeployedFiles(helper, helper.getVJComponentClassName(false));
    try {
       	VJDeployUtil.genSrcFile(code, file);
        generatedSrcFiles.addElement(file);
	}
	catch (Exception e) {
		throw createException("importing bean failed because of:", e);
	}		
}

/**
 * Records the source and class paths of a generated class. Example: package "a.b" and class "C"
 * put "C.java" and, with a slash separator, "a/b/C.class".
 */
private void addClsToDeployedFiles(BeanImporterHelper helper,
	                               String nonQualifiedClsName) {

	String srcName = nonQualifiedClsName + ".java";
	deployedFiles.put(srcName, srcName);
	String pkgName = helper.getPkgName();
	String qualName;
	if (pkgName == null)
		qualName = nonQualifiedClsName;
	else
		qualName = pkgName + "." + nonQualifiedClsName;
	String pathName = qualName.replace('.', File.separatorChar) + ".class"; 
	deployedFiles.put(pathName, pathName);
}

/**
 * The generated VJComponentInit instantiates the bean, builds the ports, hands both to the
 * superclass and registers as listener, in that order, since the superclass call needs the filled
 * port array.
 */
private void genVJcomponentInitCode(BeanImporterHelper helper) {
	code.openCurly("public void VJComponentInit(String arg)");	
	code.addln();
	code.openCurly("try");	
	// Beans.instantiate is given the helper's item name, so it can yield a serialized bean or a
	// newly constructed one.
	code.addln("enclosedBean = (" + helper.getBeanClassName() +
			   ")Beans.instantiate(getClass().getClassLoader(), " +
			   CodeFormatter.quoteString(helper.getBeanItemNameForInstantiate()) + ");");			  
	code.addln("enclosedBeanClass = enclosedBean.getClass();");
	genPortDefinitionsCode(helper);
	code.addln();
	code.addln("// register the bean and the ports");
	code.addln("super.VJComponentInit(enclosedBean, ports);");
	code.addln("registerAsListener();");
	code.closeCurly();
	// Any Throwable is printed and replaced by a RuntimeException whose message ends with arg.
	code.openCurly("catch(Throwable e)");
	code.addln("System.out.println(" + CodeFormatter.quoteString("Exception during instantiating VJComponent") + ");");
	code.addln("e.printStackTrace();");
	code.addln("throw new RuntimeException(" +
			   CodeFormatter.quoteString("Exception during instantiating VJComponent ") + " + arg);");
	code.closeCurly();
	code.addln();
    code.closeCurly();
	code.addln();
}

/**
 * The array is sized by getPortCount and each mapping fills its own slot by port number, so
 * numbers must lie in 0 to count minus 1.
 */
private void genPortDefinitionsCode(BeanImporterHelper helper) {
	code.addln();
	code.addln("// create and initialize ports");
	code.addln();
	code.addln("ports = new VJBoundPort[" + helper.getPortCount() + "];");
	Enumeration portItems = helper.getPortMappingInfo();
	ImporterPortMappingInfo item;
	while (portItems.hasMoreElements()) {
		item = (ImporterPortMappingInfo)portItems.nextElement();
		genPortDefinitionCode(item);
	}
}

private void genPortDefinitionCode(ImporterPortMappingInfo item) {
	// Each port is built in its own block, so the repeated local names params and method do not
	// clash.
	code.openCurly();
	Method method = item.getMethodDescriptor().getMethod();
    String methodTargetClass = null;
    String transferTypeCode = null;
    // Input ports look up the bean's method on enclosedBeanClass; output ports look up the
    // listener method on the generated class itself, which genListenerImpCode implements.
    if (item.getPortType() == VJPortDescriptor.IN_ONLY) {
		methodTargetClass = "enclosedBeanClass";
    	// input transfer
    	transferTypeCode = getInputTransferVariable(method);
    }
    else {
		methodTargetClass = "getClass()";
    	// output transfer
    	transferTypeCode = getOutputTransferVariable(method);
    }
	genMethodObjectCode(methodTargetClass, method);
	code.addln("ports[" + item.getPortNo() + "] = new VJBoundPort(this, method, " +
			   transferTypeCode + ");");			   
	code.closeCurly();
}

/**
 * Generates registerAsListener, removeFromListenerList and the readObject, validateObject and
 * writeObject hooks that keep the listener registration in step with serialization.
 */
private void genListenerSerializationHandlingCode(BeanImporterHelper helper) {
	Hashtable listenerHash = helper.getListenerImpHelperHash();
	code.addln();
	code.openCurly("private void registerAsListener() ");
	code.addln();
	code.addln("// add ourself as the listener of enclosed beans events");
	code.addln();
	Enumeration enumeration = listenerHash.keys();
	EventSetDescriptor esd;
	Method addListener;
	while (enumeration.hasMoreElements()) {
		esd = (EventSetDescriptor)enumeration.nextElement();
		addListener = esd.getAddListenerMethod();
		// Unicast add-listener methods can throw java.util.TooManyListenersException, so the
		// generated call is wrapped in a try with an empty catch.
		if (esd.isUnicast())
			code.openCurly("try ");
		code.addln("enclosedBean." + addListener.getName() + "(this);");
		if (esd.isUnicast()) {
			code.closeCurly();
			code.addln("catch(Exception e) {}");
		}
	}
	code.addln("registered = true;");
	code.addln();
	code.closeCurly();		
	code.addln();
	code.openCurly("private void removeFromListenerList() ");
	code.addln();
	code.addln("// remove ourself from the enclosed beans listeners");
	code.addln();
	// Walks the same hash keys, so removal covers exactly the event sets registration added.
	enumeration = listenerHash.keys();
	Method removeListener;
	while (enumeration.hasMoreElements()) {
		esd = (EventSetDescriptor)enumeration.nextElement();
		removeListener = esd.getRemoveListenerMethod();
		code.addln("enclosedBean." + removeListener.getName() + "(this);");
	}
	code.addln("registered = false;");
	code.addln();
	code.closeCurly();
	code.addln();
	// Generated serialization unregisters in writeObject and registers again once written, but
	// the bean is written before it with the VJComponent fields, so a listener list the bean saves
	// brings this component back, and may have it read before the bean: the calls on the bean
	// wait until the whole graph is read, then unregister that one before registering; applet
	// beans also get a new stub and init() there.
	code.openCurly("private void readObject(java.io.ObjectInputStream s)" +
		    	" throws ClassNotFoundException, java.io.IOException ");
	code.addln("s.defaultReadObject();");
	code.addln("s.registerValidation(this, 0);");
	code.closeCurly();
	code.addln();
	code.openCurly("public void validateObject() ");
	
	// The stub field is transient, so applet beans get a new stub and a second init call after
	// reading.
	if (helper.isAppletBean()) {
		code.addln("stub = new VJBeanAppletStub(enclosedBean, getClass().getClassLoader(), " +
				   CodeFormatter.quoteString(helper.getBeanItemName()) + ");");
		code.addln("enclosedBean.setStub(stub);");
		code.addln("enclosedBean.init();");
	}

	code.addln("removeFromListenerList();");
	code.addln("registerAsListener();");
	code.closeCurly();
	code.addln();
	code.openCurly("private void writeObject(java.io.ObjectOutputStream s)" +
			      " throws java.io.IOException ");
	code.addln("removeFromListenerList();");
	code.addln("s.defaultWriteObject();");
	code.addln("registerAsListener();");
	code.closeCurly();
	code.addln();
}

private void genOtherVJComponentMethods(BeanImporterHelper helper) {
	code.openCurly("public void start() ");
	// registered is false until registerAsListener runs, for example after deserialization before
	// validation.
	code.addln("if (!registered) registerAsListener();");
	if (helper.isAppletBean()) {
		code.addln("if (stub != null) stub.setActive(true);");
		code.addln("enclosedBean.start();");
	}
	code.closeCurly();
	code.addln();
	// stop is generated only for applet beans; other beans get start alone.
	if (!helper.isAppletBean())
		return;
	code.openCurly("public void stop() ");
	code.addln("if (stub != null) stub.setActive(false);");
	code.addln("enclosedBean.stop();");
	code.closeCurly();
	code.addln();
}

private void genListenerImplementationCode(BeanImporterHelper helper) {
	Hashtable listenerHash = helper.getListenerImpHelperHash();
	if (listenerHash.isEmpty())
		return;
	
	Enumeration enumeration = listenerHash.elements();
	ListenerImplementorHelper listenerHelper;
	while (enumeration.hasMoreElements()) {
		listenerHelper = (ListenerImplementorHelper)enumeration.nextElement();
		genListenerImpCode(listenerHelper);		
	}
}

/**
 * Generates one public method per listener method of the event set. Example: void
 * actionPerformed(java.awt.event.ActionEvent) mapped to port 2 becomes a method whose body calls
 * ports[2].sendMessage(arg0) and then "return ;".
 */
private void genListenerImpCode(ListenerImplementorHelper listenerHelper) {
	EventSetDescriptor esd = listenerHelper.getEventSetDescriptor();
	Method[] methods = esd.getListenerMethods();
	
	ImporterPortMappingInfo[] portMappings = listenerHelper.getPortMappings();
			
	code.addln("// implementing interface for event " +
			esd.getName());	
	for (int i = 0; i < methods.length; i++) {
		code.addln();
		Method m = methods[i];
		StringBuffer buf = new StringBuffer("public ");
		// Class.getName is used for types, so an array type would be written in its binary form.
		buf.append(m.getReturnType().getName() + " " + m.getName() + "(");
		Class[] argTypes = m.getParameterTypes();
		for (int j = 0; j < argTypes.length; j++) {
			if (j > 0)
				buf.append(", ");
			buf.append(argTypes[j].getName() + " arg" + j);
		}
		buf.append(")");
		Class[] exceptionTypes = m.getExceptionTypes();
		if (exceptionTypes.length > 0) {
			buf.append(" throws");
			for (int j = 0; j < exceptionTypes.length; j++)			
				buf.append(((j == 0) ? " " : ", ") + exceptionTypes[j].getName());
		}
		buf.append(" ");
		code.openCurly(buf.toString());
		// portMappings is read at the same index as the listener method; a null slot means that
		// method sends nothing and only returns a default value.
		ImporterPortMappingInfo portMapping = portMappings[i];
		if (portMapping != null) {
			code.openCurly("try ");
			String arg;
			// Matches getOutputTransferVariable, which uses the trigger transfer for methods
			// without exactly one parameter.
			if (argTypes.length != 1) {
				// the method may have no arguments or 2 or more
				arg = "new VJTriggerOutputTransfer(this)";
			}
			else
				arg = "arg0";
			code.addln("ports[" + portMapping.getPortNo() + "].sendMessage(" + arg + ");");
			code.closeCurly();
			// A failing sendMessage is printed and swallowed, so the bean's own event delivery
			// continues.
			code.openCurly("catch(Exception e) ");
			code.addln("System.out.println(this + " +
					   CodeFormatter.quoteString("Exception during sendMessage in " +
					   					m.getName()) + " + e" + ");");
			code.closeCurly();
		}
		code.addln("return " + getDefaultReturnValue(m.getReturnType()) + ";");
		code.closeCurly();
	}
}

/**
 * Default return expression: "" for void, giving "return ;", "false" for boolean, "0" for other
 * primitives and "null" for reference types.
 */
private String getDefaultReturnValue(Class retType) {
	if (retType.isPrimitive()) {
		if (retType == Void.TYPE)
			return "";
		if (retType == Boolean.TYPE)
			return "false";
		return "0";
	}
	return "null";
}

/**
 * Emits the reflective lookup. Example: set(int, String) gives "Class[] params = {Integer.TYPE,
 * Class.forName(<quoted name>), };"; the trailing comma is legal in a Java array initializer, and
 * no parameters give "{};".
 */
private void genMethodObjectCode(String clsName, Method method) {
	StringBuffer buf = new StringBuffer("Class[] params = {");
	Class[] params = method.getParameterTypes();
	for (int i = 0; i < params.length; i++) {
		if (params[i].isPrimitive())
			buf.append(getPrimitiveTypeName(params[i]));
		else {
			buf.append("Class.forName(" +
					   CodeFormatter.quoteString(params[i].getName()) + ")");
		}
		buf.append(", ");
	}			
	buf.append("};");
	code.addln(buf.toString());
	code.addln("Method method = " + clsName + ".getMethod(" +
			   CodeFormatter.quoteString(method.getName()) + ", params);");			   
}

/**
 * Returns the source expression for a primitive's Class constant and "" for anything else; callers
 * pass only primitives.
 */
private String getPrimitiveTypeName(Class cls) {
	if (cls == Boolean.TYPE)
		return "Boolean.TYPE";
	if (cls == Character.TYPE)
		return "Character.TYPE";
	if (cls == Byte.TYPE)
		return "Byte.TYPE";
	if (cls == Short.TYPE)
		return    "Short.TYPE";
	if (cls == Integer.TYPE)
		return  "Integer.TYPE";
	if (cls == Long.TYPE)
		return   "Long.TYPE";
	if (cls == Float.TYPE)
		return  "Float.TYPE";
	if (cls == Double.TYPE)
		return  "Double.TYPE";
	if (cls == Void.TYPE)
		return "Void.TYPE";
	return "";
}

/**
 * Picks the input transfer expression from the single parameter type; boolean, int, long, float,
 * double, their wrappers and String get basic converters.
 */
private String getInputTransferVariable(Method method) {
	try {
		Class[] params = method.getParameterTypes();
		if (params.length != 1) {
			// the method may have no arguments or 2 or more
			return "new ObjectInputTransfer()";
		}
		Class type = params[0];
		if (type.isPrimitive()) {
			if (type == Boolean.TYPE)
				return "new BasicToBooleanInputTransfer()";
			if (type == Integer.TYPE)
				return    "new BasicToIntegerInputTransfer()";
			if (type == Long.TYPE)
				return "new BasicToLongInputTransfer()";
			if (type == Float.TYPE)
				return "new BasicToFloatInputTransfer()";
			if (type == Double.TYPE)
				return  "new BasicToDoubleInputTransfer()";
			// Other primitives such as char, byte and short fall through to
			// SpecificInputDataTransfer with their TYPE constant.
			return "new SpecificInputDataTransfer(" + getPrimitiveTypeName(type) + ")";
		}

		if (type.getName().equals("java.lang.String"))
			return "new BasicToStringInputTransfer()";
		if (type == Class.forName("java.lang.Boolean"))
			return "new BasicToBooleanInputTransfer()";
		if (type == Class.forName("java.lang.Integer"))
			return    "new BasicToIntegerInputTransfer()";
		if (type == Class.forName("java.lang.Long"))
			return "new BasicToLongInputTransfer()";
		if (type == Class.forName("java.lang.Float"))
			return "new BasicToFloatInputTransfer()";
		if (type == Class.forName("java.lang.Double"))
			return  "new BasicToDoubleInputTransfer()";

		// serializable classes can use the general transfer class,
		// other classes (arrays, classes with protected constructor etc)
		// need a generated special transfer class
		String clsName = getInputTransferClsName(type);
		// now generate an instantiation call
		return "new " + clsName + "(Class.forName(\"" + type.getName() + "\"))";
	}
	catch (ClassNotFoundException e) {
		// The generic rethrow lets the checked exception escape without a throws clause; the throw
		// keyword tells the compiler the method ends here.
		throw rethrow(e);
	}
}

/**
 * Besides returning the name, a non-serializable type sets the flag that makes
 * genVJSpecialIOTransTypeCode emit the special class.
 */
private String getInputTransferClsName(Class type) {
	if (isSerializable(type))
		return "SpecificInputDataTransfer";
	specialInputTransferClsGenNeeded = true;
	return SPECIAL_INPUT_DATA_TRANSFER;	
}

private String getOutputTransferClsName(Class type) {
	if (isSerializable(type))
		return "SpecificOutputDataTransfer";
	specialOutputTransferClsGenNeeded = true;
	return SPECIAL_OUTPUT_DATA_TRANSFER;	
}

/**
 * Cached across all importers after the first successful lookup.
 */
private static Class javaIOSerializable;

private static boolean isSerializable(Class type) {
	if (javaIOSerializable == null) {
		try {
			javaIOSerializable = Class.forName("java.io.Serializable");
		}
		catch(Exception e) {
		}
	}
	boolean serializable = false;
	if (javaIOSerializable != null) {
		// Arrays are judged by their innermost component: String[][] becomes String, which is
		// serializable, while int[] becomes int, which Serializable.isAssignableFrom rejects, so
		// it needs the special class.
		while (type.isArray())
			type = type.getComponentType();
		serializable = javaIOSerializable.isAssignableFrom(type);
	}
	Debug.print("isSerializable: type = " + type + " " + serializable);
	return serializable;
}


/**
 * Output counterpart of getInputTransferVariable, chosen from the listener method's single
 * parameter.
 */
private String getOutputTransferVariable(Method method) {
	Class[] params = method.getParameterTypes();
	if (params.length != 1) {
		// the method may have no arguments or 2 or more
		return "new VJTriggerOutputTransfer()";
	}
	Class type = params[0];
	if (type.isPrimitive()) {
		if (type == Boolean.TYPE)
			return "new BooleanToBasicOutputTransfer()";
		if (type == Integer.TYPE)
			return    "new IntegerToBasicOutputTransfer()";
		if (type == Long.TYPE)
			return "new LongToBasicOutputTransfer()";
		if (type == Float.TYPE)
			return "new FloatToBasicOutputTransfer()";
		if (type == Double.TYPE)
			return  "new DoubleToBasicOutputTransfer()";
		return "new SpecificOutputDataTransfer(" + getPrimitiveTypeName(type) + ")";			
	}

	// Only String is special-cased for references; wrapper types such as Integer go through
	// getOutputTransferClsName and, being serializable, get SpecificOutputDataTransfer.
	if (type.getName().equals("java.lang.String"))
		return "new StringToBasicOutputTransfer()";
		
	String clsName = getOutputTransferClsName(type);
	// now generate an instantiation call
	return "new " + clsName + "(Class.forName(\"" + type.getName() + "\"))";
}

/**
 * Returns the text appended after ObjectInputValidation, e.g. ", java.awt.event.ActionListener,
 * java.beans.PropertyChangeListener".
 */
private String getInterfacesToImplement(BeanImporterHelper helper) {
	Hashtable listenerHash = helper.getListenerImpHelperHash();
	if (listenerHash.isEmpty())
		return "";
	
	boolean first = true;
	
	// Listener interfaces come from the hash keys, so each event set appears once; an empty hash
	// adds none.
	StringBuffer buf = new StringBuffer(", ");
	
	Enumeration enumeration = listenerHash.keys();
	EventSetDescriptor esd;
	String typeName;
	while (enumeration.hasMoreElements()) {
		esd = (EventSetDescriptor)enumeration.nextElement();
		typeName = esd.getListenerType().getName();
		if (!first)
			buf.append(", ");
		buf.append(typeName);
		first = false;
	}
	return buf.toString();
}

/**
 * Generates the info class named after the component plus "VJComponentInfo", which supplies port
 * descriptors, optional component descriptor and icon getters, with strings taken from a
 * serialized table.
 */
private void genVJComponentInfoCode(BeanImporterHelper helper) throws VJBeanImporterException {
	code = new CodeFormatter();
	genVJCompInfoHeader(helper);
	String genClassName = helper.getVJComponentClassName(false); 
    code.openCurly("public class " + genClassName + "VJComponentInfo" +
    			   " extends SimpleVJComponentInfo");
    code.addln();
    code.addln("private Hashtable stringTab;");
	code.addln();
	// The generated constructor loads the string table; on any failure it stays null and getStrVal
	// returns "" for every key.
	code.openCurly("public " + genClassName + "VJComponentInfo() ");
	code.openCurly("try ");
	code.addln("stringTab = (Hashtable)Beans.instantiate(getClass().getClassLoader(), " +
			   CodeFormatter.quoteString(genClassName + "VJComponentInfoStrDat") + ");");
	code.closeCurly();
	code.openCurly("catch (Throwable e) ");
	code.addln("stringTab = null;");
	code.closeCurly();		   
	code.closeCurly();
	code.addln();
	code.openCurly("private String getStrVal(String key) ");
		code.addln("if ((key == null) || (stringTab == null)) return \"\";");
		code.addln("return (String)stringTab.get(key);");
	code.closeCurly();
	genVJCompInfoGetVJPortDescriptorsCode(helper);
	VJComponentInfo compInfo = helper.getVJComponentInfo();
	// Descriptor and remaining info methods are emitted only when the helper holds component info.
	if (compInfo != null) {
		VJDeployUtil.genVJCompInfoGetVJComponentDescriptor(code,
								helper.getVJComponentClassName(true),
								helper.getBeanClassName(),
								null,
								compInfo.getVJComponentDescriptor(),
								helper.getCompInfoStrTab());
		VJDeployUtil.genVJCompInfoRest(code, compInfo, helper.getCompInfoStrTab());
	}
	// Each icon getter is emitted only when its name is set; the leading "/" matches copyCompImage
	// writing the image at the staging root.
	if (helper.getSmallImageName() != null) {
		code.addln();
		code.openCurly("public java.awt.Image getSmallImage() ");
			code.addln("return loadImage(" + 
					  CodeFormatter.quoteString("/" + helper.getSmallImageName()) + ");");
		code.closeCurly();
	}
	if (helper.getMediumImageName() != null) {
		code.addln();
		code.openCurly("public java.awt.Image getMediumImage() ");
			code.addln("return loadImage(" +
					   CodeFormatter.quoteString("/" + helper.getMediumImageName()) + ");");
		code.closeCurly();
	}
	if (helper.getLargeImageName() != null) {
		code.addln();
		code.openCurly("public java.awt.Image getLargeImage() ");
			code.addln("return loadImage(" +
					   CodeFormatter.quoteString("/" + helper.getLargeImageName()) + ");");
		code.closeCurly();
	}		
	code.closeCurly();
	File file = new File(stagingDirName,
						 helper.getVJComponentClassName(false) + "VJComponentInfo.java");
	// add this classes to deployed files list
	addClsToDeployedFiles(helper, helper.getVJComponentClassName(false) + "VJComponentInfo");
	
    try {
       	VJDeployUtil.genSrcFile(code, file);
        generatedSrcFiles.addElement(file);
        // copy the images to the staging dir and add them to deployed files
        copyCompImage(helper.getSmallImageURL(), helper.getSmallImageName());
        copyCompImage(helper.getMediumImageURL(), helper.getMediumImageName());
        copyCompImage(helper.getLargeImageURL(), helper.getLargeImageName());
        // The file name matches the Beans.instantiate name in the generated constructor, which
        // Beans.instantiate looks up as that name plus ".ser".
        createVJComponentInfoStrDatSerFile(helper);
	}
	catch (Exception e) {
		throw createException("importing bean failed because of:", e);
	}
}

private void createVJComponentInfoStrDatSerFile(BeanImporterHelper helper) throws IOException {
	Debug.print("VJ BeanImporter: createVJComponentInfoStrDatSerFile started");
	String fname = helper.getVJComponentClassName(false) + "VJComponentInfoStrDat.ser";
	ObjectOutputStream out = new ObjectOutputStream(
		new BufferedOutputStream(VJFileIO.getOutputStream(new File(stagingDirName, fname)), 512));
	out.writeObject(helper.getCompInfoStrTab());
	out.flush();
	out.close();
	deployedFiles.put(fname, fname);
	Debug.print("VJ BeanImporter: createVJComponentInfoStrDatSerFile finished");
}

/**
 * Copies one icon into the staging root under its name; a null URL or name skips it.
 */
private void copyCompImage(URL url, String name) throws IOException {
	if (url == null || name == null)
		return;
	deployedFiles.put(name, name);
	InputStream in = url.openStream();
	OutputStream out = new BufferedOutputStream(
		VJFileIO.getOutputStream(new File(stagingDirName + File.separator + name)), 512);
	VJIOUtils.copyStream(in, out);
	in.close();
	out.flush();
	out.close();
	Debug.print("VJ BeanImporter: copyCompImage " + name + " copied fine");
}

private void genVJSpecialIOTransTypeCode(BeanImporterHelper helper) throws VJBeanImporterException {
	// check to see if any of the transfer classes need to be generated
	if (specialInputTransferClsGenNeeded)
		genVJSpecialTransTypeCode(helper, true);
	if (specialOutputTransferClsGenNeeded)
		genVJSpecialTransTypeCode(helper, false);
}

private void genVJSpecialTransTypeCode(BeanImporterHelper helper,
	                                   boolean isInTransfer) throws VJBeanImporterException {
	// Local formatter, so the code field is left as it was.
	CodeFormatter code = new CodeFormatter();
	String clsName;
	String superClsName;
	if (isInTransfer) {
		clsName = SPECIAL_INPUT_DATA_TRANSFER;
		superClsName = "SpecificInputDataTransfer";
	}
	else {
		clsName = SPECIAL_OUTPUT_DATA_TRANSFER;
		superClsName = "SpecificOutputDataTransfer";
	}
	code.addln(getHeader());
	code.addln(helper.getPkgStmt());
	code.addln("import com.sun.jpropub.vj.vjcomp.util.SpecificInputDataTransfer;");
	code.addln("import com.sun.jpropub.vj.vjcomp.util.SpecificOutputDataTransfer;");
	code.addln("import java.io.Externalizable;");	
	code.addln("import java.io.IOException;");	
	code.addln("import java.io.ObjectInput;");	
	code.addln("import java.io.ObjectOutput;");	
	
	code.addln();
	code.openCurly("public class " + clsName + " extends " + superClsName +
					" implements Externalizable ");
	code.addln("public " + clsName + "() {}");
	code.addln();
	code.openCurly("public " + clsName + "(Class type) ");
	code.addln("super(type);");
	code.closeCurly();
	code.addln();
	code.openCurly("public void readExternal(ObjectInput in)" +
		           " throws IOException, ClassNotFoundException ");
	// Only the data type's class name is written; reading loads that class by name and sets it
	// again as the transfer type.
	code.addln("String clsName = (String)in.readObject();");
	code.addln("Class cls = Class.forName(clsName);");
	code.addln("setTransferType(cls);");	
	code.closeCurly();
	code.addln();
	code.openCurly("public void writeExternal(ObjectOutput out) throws IOException ");
	code.addln("Class cls = getDataType();");
	code.addln("out.writeObject(cls.getName());");	
	code.closeCurly();
	code.closeCurly();
	File file = new File(stagingDirName, clsName + ".java");
	// add this classes to deployed files list
	addClsToDeployedFiles(helper, clsName);

    try {
       	VJDeployUtil.genSrcFile(code, file);
        generatedSrcFiles.addElement(file);
	}
	catch (Exception e) {
		throw createException("importing bean failed because of:", e);
	}	
}

/**
 * Fills an array indexed by port number; a mapping without descriptor gets a default one named
 * after its method.
 */
private void genVJCompInfoGetVJPortDescriptorsCode(BeanImporterHelper helper) {
	VJPortDescriptor[] desc = new VJPortDescriptor[helper.getPortCount()];

	Enumeration portMappingInfo = helper.getPortMappingInfo();
	ImporterPortMappingInfo portMapping;
	while (portMappingInfo.hasMoreElements()) {
		portMapping = (ImporterPortMappingInfo)portMappingInfo.nextElement();
		VJPortDescriptor pd = portMapping.getPortDescriptor();
		if (pd == null) {
			MethodDescriptor md = portMapping.getMethodDescriptor();
			pd = new VJPortDescriptor(md.getName(), "", portMapping.getPortType(), 0, null);
		}
		desc[portMapping.getPortNo()] = pd;
	}
	VJDeployUtil.genVJCompInfoGetVJPortDescriptorsCode(code, desc, helper.getCompInfoStrTab());
}

private void unjarBeanJarFile() throws VJBeanImporterException {
	if (Debug.isDebugOn())
		Debug.print("VJ BeanImporter: doing unjarBeanJarFile");
	File parentDir = new File(Globals.getConfigDir());
    if (!parentDir.exists()) {
    	if (!parentDir.mkdirs()) {
    		throw new VJBeanImporterException("VJ BeanImporter: could not create " +
											  parentDir);
    	}
    }        
    // Unique temporary directory under the config dir with prefix "vjtmp"; a null result becomes
    // an exception.
    stagingDir = VJDeployUtil.getUniqueTmpDir(parentDir, "vjtmp");
    if (stagingDir == null) {
    	throw new VJBeanImporterException("VJ BeanImporter: could not create the tmp directory");
	}
    if (Debug.isDebugOn())
    	Debug.print("VJ BeanImporter: unjarBeanJarFile: stagingDir = " + stagingDir);
	stagingDirName = stagingDir.getAbsolutePath();

   	try {
      	// Extraction also adds the bean jar's entries to deployedFiles, so they go into the new
      	// jar along with generated files.
      	VJDeployUtil.extractJar(stagingDirName, beanLoader, null, deployedFiles, true);
	}
	catch (Exception e) {
		if (Debug.isDebugOn())
			e.printStackTrace();
		throw new VJBeanImporterException("VJ BeanImporter: importing bean failed because of: " +
										  e.getMessage());
	}
	if (Debug.isDebugOn())
		Debug.print("VJ BeanImporter: DONE unjarBeanJarFile");
}

/**
 * Comment block placed at the top of every generated source file.
 */
private static String getHeader() {
	return "/**\n * This file was automatically generated.\n" +
	       " * Generated by BelvoLio Visual Java.\n */";
}

/**
 * Header shared by the component and info classes: package statement and the imports their
 * generated code relies on.
 */
private void genVJCompHeader(BeanImporterHelper helper) {
	code.addln(getHeader());
	code.addln();
	code.addln(helper.getPkgStmt());
	code.addln();
	code.addln("import java.beans.*;");
	code.addln("import java.lang.reflect.*;");
	code.addln("import java.util.Hashtable;");
	code.addln("import com.sun.jpropub.vj.vjcomp.*;");
	code.addln("import com.sun.jpropub.vj.vjcomp.util.*;");
	code.addln("import com.sun.jpro.vj.runtime.VJBeanAppletStub;");
	code.addln();
}

private void genVJCompInfoHeader(BeanImporterHelper helper) {
	genVJCompHeader(helper);
}

/**
 * Prefixes the message and appends the cause's message: ("x", e) gives "VJ BeanImporter: x "
 * followed by e.getMessage(); the stack trace is printed only in debug mode.
 */
static VJBeanImporterException createException(String msg, Exception e) {
	VJBeanImporterException ex;
	if (e != null) {
		if (Debug.isDebugOn())
			e.printStackTrace(System.out);
    	msg = "VJ BeanImporter: " + msg + " " + e.getMessage();
    	ex = new VJBeanImporterException(msg);
    }
    else {
     	msg = "VJ BeanImporter: " + msg;
     	ex = new VJBeanImporterException(msg);
    }
    Debug.print(ex.getMessage());
    return ex;
}

static VJBeanImporterException createException(String msg) {
	return createException(msg, null);
}

// rethrows a checked exception without declaring it
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	// T is inferred as RuntimeException at the call site, so the unchecked cast lets the original
	// exception be thrown unchanged.
	throw (T) thrown;
}

} // VJBeanImporter
