/*
 * Generates, compiles and packages Java source that rebuilds a designed top-level container and
 * its components as an applet, an application or a reusable VJComponent. deploy checks the
 * components, numbers their variables and picks a class name. It then fills the shared
 * CodeFormatter through the gen* methods, which turn live objects into setter calls by
 * introspecting their properties and asking property editors for initializer strings. While the
 * common body is generated, string values go into a side data file instead of the source.
 * deployCode then writes sources, serialized tables, images and support classes into a staging
 * directory, compiles them and can zip the recorded file list.
 */
package sun.jws.vj.deploy;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpro.vj.kernel.VJKernel;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJIOUtils;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.VJArc;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJNetPortComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jws.vj.io.VJFileIO;
import sun.jws.vj.loader.VJJarLoader;
import sun.jws.vj.workspace.VJParamMapping;
import sun.jws.vj.workspace.VJProject;

class VJDeploy102 {
    private static final String VJ_SUNWCLASSES_ZIP_RESOURCE_NAME = "vj/sunwclasses.zip";
    /**
     * Class object for VJComponent, used as the introspection stop class; stays null when the
     * static lookup fails.
     */
    private static Class vjCompCls;
    /**
     * In-memory buffer behind stringDataStream; it is created lazily by the first string written
     * and copied to the data file after compilation.
     */
    private ByteArrayOutputStream stringDataStreamBuffer;
    private DataOutputStream stringDataStream;
    /**
     * Collects the main generated source; every gen* method appends to it in order, so the call
     * order of those methods is the order of the output.
     */
    private CodeFormatter code;
    /**
     * Caches PropertyEditorInfo wrappers by property type name, so a type with no editor is not
     * looked up again.
     */
    private Hashtable propEditorHash;
    /**
     * Caches property descriptors by class name for the life of this deployer.
     */
    private Hashtable propDescriptorHash;
    private String genClassName;
    /**
     * Names of every file to put in the archive, with each name used as both key and value; it is
     * non-null only when an archive is requested, so every put is guarded.
     */
    private Hashtable deployedFiles;
    private VJTopLevelContainer tlc;
    private String tlcName;
    private VJProject proj;
    private VJDeployMgr mgr;
    /**
     * When false, genComponentInitCode emits nothing, which suppresses size, location, colour,
     * font and visibility output for nested components.
     */
    private boolean isAWTComponentInitCodeNeeded;
    /**
     * True only while genBasicCode runs; getJavaInitString then sends String values to the data
     * file instead of quoting them inline.
     */
    private boolean treatStringsSpecially;
    /**
     * Running suffix for generated variable names; it is never reset, so a second deploy on the
     * same instance continues the numbering.
     */
    private int varCount;
    private URL smallImageURL;
    private URL mediumImageURL;
    private URL largeImageURL;
    private String smallImageName;
    private String mediumImageName;
    private String largeImageName;
    /**
     * Set only while genTlcPropCode describes the frame of a frame-style top-level container;
     * genComponentInitCode then passes null for visibility.
     */
    private boolean workaroundBug4067934;
    /**
     * True while properties of a GUI component nested inside a child container are being
     * generated; Choice output is skipped and List output clears existing items first.
     */
    private boolean settingPropsForNestedGUIComponent;
    private boolean mixedDeployment;
    /**
     * Non-transitional components keyed by variable name; it is created in deploy for mixed
     * deployment and later serialized as the object-hash file that the generated code reads back.
     */
    private Hashtable jdk11Components;
    /**
     * Strings gathered while the component-info source is generated; it is serialized beside that
     * class and loaded by its constructor.
     */
    private Hashtable componentInfoStrTab;

    static {
	// Resolved once per class load; a failure only prints a warning and leaves the field null.
	try {
	    vjCompCls = Class.forName("com.sun.jpropub.vj.vjcomp.VJComponent");
	}
	catch(Exception e) {
	    ConsoleWarning.print("Internal error: Cannot find class object for VJComponent");
	    vjCompCls = null;
	}
    }
    
    /**
     * Takes the top-level container from the project's controller once, so every later step works
     * on that same container.
     */
    VJDeploy102(VJDeployMgr mgr, VJProject proj) {
        this.code = new CodeFormatter();
	this.proj = proj;
	this.mgr = mgr;
	tlc = proj.getController().getVJTopLevelContainer();
	isAWTComponentInitCodeNeeded = true;
	mixedDeployment = mgr.isDoingMixedDeployment();
	propEditorHash = new Hashtable();
	propDescriptorHash = new Hashtable();
    }


    /**
     * Runs the whole pipeline: validity check, variable naming and the import header must come
     * before the kind-specific generator, which in turn must run before deployCode writes the
     * buffer. Exactly one of applet, application or VJComponent is produced; any other request
     * throws.
     */
    void deploy(File deployDir) throws VJDeployException {
	// First make sure that the object hierarchy is valid
	checkValidity();
	
	// First build the variable names for the components
	buildVarNames();
	
	// Generate the code
	genHeader();

	try {
	    // For mixed deployment the live arcs are severed before generation and rejoined in the
	    // finally block, so the project's connections are restored even when generation or
	    // compilation fails.
	    if (mixedDeployment) {
		jdk11Components = new Hashtable();
		VJKernel.severAllComponentArcs(tlc.getComponents());
	    }
	    
	    // Creating the table here turns on file recording in every later copy and write step.
	    if (mgr.isArchiveGenerationNeeded()) {
		deployedFiles = new Hashtable();
	    }
	    
	    if (mgr.isDeployingApplet()) {
		genClassName = getAppletClassName();
		genAppletCode();
		deployCode(deployDir);
		mgr.genHTMLFile(deployDir, genClassName, true);
	    }
	    else if (mgr.isDeployingApplication()) {
		genClassName = getApplicationClassName();
		genApplicationCode();
		deployCode(deployDir);
		mgr.genApplicationScript(deployDir, genClassName, null);
	    }
	    else if (mgr.isDeployingVJComponent()) {
		genClassName = getVJComponentClassName();
		genVJComponentCode();
		deployCode(deployDir);
	    }
	    else {
		throw new VJDeployException("VJ Deploy: unexpected deploy request.");
	    }
	} catch (VJDeployException e) {
	    // Deploy exceptions pass through unchanged; any other exception is wrapped with only its
	    // message.
	    throw e;
	} catch (Exception e) {
	    if (Debug.isDebugOn()) {
		e.printStackTrace();
	    }
	    throw new VJDeployException("VJ Deploy: deployment failed because of: " + e.getMessage());
	} finally {
	    // Rejoins using the container's arc list, which is read again at this point.
	    if (mixedDeployment) {
		VJKernel.rejoinAllSeveredComponentArcs(tlc.getArcs());
	    }
	}
    }

    /**
     * Generate the class name for the applet
     * It has the convention VJaXXXXXXXX
     */
    private String getAppletClassName() {
	// Uses the current time in milliseconds as hexadecimal, so 1000 ms would give VJa3e8; two
	// calls in the same millisecond yield the same name.
	return "VJa" + Long.toHexString(System.currentTimeMillis());
    }
    
    /**
     * Generate the class name for the VJComponent
     * It has the convention VJCXXXXXXXX
     */
    private String getVJComponentClassName() {
	return "VJC" + Long.toHexString(System.currentTimeMillis());
    }

    /**
     * Generate the class name for the application
     * It has the convention VJAXXXXXXXX
     */
    private String getApplicationClassName() {
	return "VJA" + Long.toHexString(System.currentTimeMillis());
    }
    
    /**
     * Mixed deployment accepts any component; otherwise the first non-transitional component stops
     * deployment with its name in the message.
     */
    private void checkValidity() throws VJDeployException {
	if (mixedDeployment) {
	    return;
	}
	
	Enumeration comps = tlc.getComponents();
	while (comps.hasMoreElements()) {
	    VJComponent comp = (VJComponent)comps.nextElement();
	    if (!comp.isTransitional()) {
		throw new VJDeployException("VJ Deploy: can only deploy transition components on JDK 1.0.2.  VJComponent " + comp.getName() + " is not transitional");
	    }
	}
    }

    /**
     * Emits the body shared by all three deployment kinds in a fixed order: data-file variable,
     * optional object hash, declarations, load calls, init and addComponent calls, property sets,
     * deploy type, net ports, arcs, then closing the data file. Strings are diverted to the data
     * file only for statements emitted inside this method.
     */
    private void genBasicCode() throws VJDeployException {
        
        treatStringsSpecially = true;
        
	code.addln();

	// The variable is declared before any string has been seen; getVJDataFile returns null when no
	// string ends up written.
	code.addln("DataInputStream " + getStringDataFileVar() + 
		   " = getVJDataFile();");
	
	
	if (mixedDeployment) {
	    genDeserializeObjHashCode();
	}
	
	// Generate the code for declaring components
	genCompDeclarations();
	
	code.addln();
	code.addln();
	    
	// Generate the code for streaming in the components for
	// 1.0.2 transition components
	genRestorePropsViaLoad();
	code.addln();
	
	// Generate the code for instantiating the components
	genCompInit();
	code.addln();
	
	// Generate the code for restoring properties via sets
	genRestorePropsViaSet();
	code.addln();

        // Generate the code for introspected properties of tlc
        genIntrospectedPropertiesCode(tlc,tlcName);

	// Put out a statement to denote to the VJTopLevelContainer what type
	// of deployment we are doing.  This is needed so that various 
	// behaviors can be varied depending on the type of deployment	
	if (mgr.isDeployingApplet()) {
	    code.addln(tlcName + ".assignDeployType(VJTopLevelContainer.APPLET);");
	}
	else if (mgr.isDeployingApplication()) {
	    code.addln(tlcName + ".assignDeployType(VJTopLevelContainer.APPLICATION);");
	}

	// The VJComponent kind gets no deploy-type statement but needs its ports wired to internal
	// net-port components.
	if (mgr.isDeployingVJComponent()) {
	    genVJCNetPortAssociationCode();
	}

	code.addln();
	    
	// Arcs are connected after all components exist and have been added, since the generated
	// connect calls refer to their variables and ports.
	genArcConnections();
	code.addln();

	// Closing must come last, because every readString call emitted earlier consumes the stream in
	// the same order the strings were written.
	genStringDataFiniCode();
        treatStringsSpecially = false;
    }	
    
    /**
     * The container always takes vjc0, and its components take vjc1, vjc2 and so on in enumeration
     * order; for example, two components become vjc1 and vjc2.
     */
    private void buildVarNames() {
	Enumeration comps = tlc.getComponents();
	
	Hashtable namePrefixTable = new Hashtable();
	setVarName(namePrefixTable, (VJComponent)tlc);
	
	while (comps.hasMoreElements()) {
	    VJComponent comp = (VJComponent)comps.nextElement();
	    setVarName(namePrefixTable, comp);
	}
    }
    
    /**
     * The prefix table argument plays no part in the name; only the counter does.
     */
    private void setVarName(Hashtable namePrefixTable, VJComponent comp) {
	StringBuffer varName;
	    
	varName = new StringBuffer().append("vjc").append(varCount);
	comp.setVariableName(varName.toString());
	varCount++;
    }


    /**
     * Comment block placed at the top of both the main source and the component-info source.
     */
    private static String getHeader() {
	return("/**\n * This file was automatically generated.  Do not manually modify this file.\n * Generated by BelvoLio Visual Java.\n\n */");
    }
	
    /**
     * Imports needed by statements that later generators emit, such as VJDeploySupport,
     * VJConnectionInfo and Hashtable.
     */
    private void genHeader() {
	code.addln(getHeader());
	code.addln("import com.sun.jpropub.vj.vjcomp.*;");
	code.addln("import com.sun.jpropub.vj.vjcomp.util.*;");
	code.addln("import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;");
	code.addln("import com.sun.jpro.vj.kernel.VJKernel;");
	code.addln("import com.sun.jpro.vj.kernel.VJConnectionInfo;");
	code.addln("import com.sun.jpro.vj.runtime.VJApplet;");
	code.addln("import com.sun.jpro.vj.runtime.VJApplication;");
	code.addln("import com.sun.jpro.vj.runtime.VJDeploySupport;");
	code.addln("import java.io.DataInputStream;");
	code.addln("import java.util.Hashtable;");
	code.addln();
    }

    /**
     * For a VJComponent the container is the generated class itself, so the constructor calls
     * super and later statements use "this"; otherwise a local variable of the container's own
     * class is created and initialised. The third constructor argument is true only when the
     * deployment is not mixed.
     */
    private void genTlcCode(boolean generatingVJC) {
	if (generatingVJC) {
	    // Boolean's string form puts true or false into the generated call.
	    code.addln("super(" + 
		       (new Boolean(mgr.isEndResultFrame())) + ", false, " + 
		       (!(mixedDeployment)) + ");");
	    tlcName = "this";
	}
	else {
	    // Uses the runtime class of the designed container, so subclasses are reproduced exactly.
	    String clsName = tlc.getClass().getName();
	    code.addln(clsName + " " + tlc.getVariableName() + " = new " + 
		       clsName + "(" + (new Boolean(mgr.isEndResultFrame())) + ", " +
		       "false, " + (!(mixedDeployment)) +");");
	    tlcName = tlc.getVariableName();
	    code.addln(tlcName + ".VJComponentInit(" + 
		       CodeFormatter.quoteString("") + ");");
	}
    }
    
    /**
     * Does nothing when the container has no UI. For a frame result the frame's properties are
     * emitted with visibility suppressed, then the inner panel's; for a panel result the panel's
     * properties are emitted and it is moved to the origin.
     */
    private void genTlcPropCode() {
	// Restore properties for tlc
        if (tlc.getUI() == null) {
            return;
        }
        Component c;
        String clsName;
        // The frame flag must be set before genIntrospectedPropertiesCode and cleared right after,
        // or the panel that follows would also lose its visibility argument.
        if (mgr.isEndResultFrame()) {
            c = tlc.getUIComponent();
            clsName = "java.awt.Frame";
            workaroundBug4067934 = true;
        }
        else {
            c = tlc.getPanel();
            clsName = "java.awt.Panel";
        }
        
	// The cast uses the design-time component's concrete class, so the generated setters compile
	// against that class.
	String varName = "((" + c.getClass().getName() + ")(" + tlcName + ".getUIComponent()))";
	code.addln("// setting properties for top level container");
	genIntrospectedPropertiesCode(c, varName);
        workaroundBug4067934 = false;
        if (mgr.isEndResultFrame()) {
            varName = "((" + tlc.getPanel().getClass().getName() + ")(" + tlcName + ".getPanel()))";
            genIntrospectedPropertiesCode(tlc.getPanel(), varName);
        }
        else {
            // A panel result is placed at 0,0 whatever location it had in the designer.
            code.addln(varName + ".move(0, 0);");
        }
	code.addln("// done setting properties for top level container");
    }
    
    /**
     * Generated init calls initVJGlobals first, then builds the container and its properties, the
     * common body and the parameters, and only then hands the container to the applet and calls
     * super.init.
     */
    private void genAppletCode() throws VJDeployException {
        
	code.openCurly("public class " + genClassName + " extends com.sun.jpro.vj.runtime.VJApplet");

	code.addln();

	code.openCurly("public void init()");
	
	code.addln();
	
	code.addln("initVJGlobals();");

	// Container property code is emitted before genBasicCode, so its strings are quoted inline
	// rather than read from the data file.
	genTlcCode(false);
	genTlcPropCode();
	
	genBasicCode();
	
	genAppletParamCode();
	
	// Both calls need the container variable, so they must follow genTlcCode.
	code.addln("super.setVJComponent(" + tlcName + ");");
	code.addln("super.init();");	

	code.closeCurly();
	
	// The data-file accessor is emitted after init is closed, once it is known whether any string
	// was written.
	genStringDataInitCode();
	
	code.closeCurly();
	code.addln();
    }
    
    /**
     * Emits one addParam per mapping that has both a parameter name and a net-port component,
     * pairing the quoted name with that component's variable; other mappings are skipped.
     */
    private void genAppletParamCode() {
        Vector params = proj.getParamList();
	if (params == null) {
            return;
        }
        int size = params.size();
	
	code.addln();
	code.addln("// Applet param setting");
	for(int i = 0; i < size; i++) {
	    VJParamMapping mapping = (VJParamMapping)params.elementAt(i);
	    if (mapping.getParamName() == null) {
		continue;
	    }
            if (mapping.getNetPortComp() == null) {
                continue;
            }
	    code.addln("addParam(" + CodeFormatter.quoteString(mapping.getParamName()) + ", " +
		       ((VJComponent)mapping.getNetPortComp()).getVariableName() + ");");
	}
	code.addln();
    }
    
    /**
     * The generated class extends VJTopLevelContainer, so its constructor only calls super, and
     * the body is placed in VJComponentInit.
     */
    private void genVJComponentCode() throws VJDeployException {
	code.openCurly("public class " + genClassName + " extends com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer");

	code.addln();
	
	code.openCurly("public " + genClassName + "()");
	genTlcCode(true);
	code.closeCurly();

	code.openCurly("public void VJComponentInit(String arg)");
	
	code.addln();

	// Here the common body comes before the container's own properties, so those properties are
	// emitted after string diversion has ended.
	genBasicCode();
	
	genTlcPropCode();

	// The generated component marks itself transitional only when the deployment is not mixed.
	code.addln("setTransitional(" + (!(mixedDeployment)) + ");");	

	code.closeCurly();
	
	genStringDataInitCode();

	genVJCompOtherFunctions();
	
	code.closeCurly();
	code.addln();
    }
    
    /**
     * Only frame results get start and stop overrides, which show and hide the frame after the
     * superclass call.
     */
    private void genVJCompOtherFunctions() {
        if (!mgr.isEndResultFrame()) {
            return;
        }
	code.addln();

	code.openCurly("public void start() ");
	code.addln("super.start();");
	code.addln("if (getUIComponent() != null) getUIComponent().show();");
	code.closeCurly();
	code.addln();
	code.openCurly("public void stop() ");
	code.addln("super.stop();");
	code.addln("if (getUIComponent() != null) getUIComponent().hide();");
	code.closeCurly();
    }

    /**
     * Component-info code is needed only for VJComponent deployment with a project component-info
     * object; deployCode and addClassFilesToDeployedList both rely on this same test.
     */
    private boolean needToGenerateVJCompInfoCode() {
	if (!mgr.isDeployingVJComponent()) {
	    return(false);
	}
	if (proj.getComponentInfo() == null) {
	    return(false);
	}
	return(true);
    }
	    
    /**
     * Builds a second source, <class>VJComponentInfo, and records the names and URLs of icon
     * resources in fields that copyCompImages reads later, so it must run before that copy.
     */
    private CodeFormatter getVJCompInfoCode() throws VJDeployException {
	VJPortDescriptor[] introDesc = null;
	
	try {
	    // Introspection failures are ignored; the result only serves as a fallback when the
	    // project gives no descriptors.
	    introDesc = VJIntrospector.getVJPortDescriptors(tlc);
	} catch (Exception e) {
	}
	
	// A fresh table each time, handed to every VJDeployUtil generator below and serialized
	// afterwards by createVJComponentInfoStrDatSerFile.
	componentInfoStrTab = new Hashtable();
	VJComponentInfo compInfo = proj.getComponentInfo();
	VJPortDescriptor[] desc = compInfo.getVJPortDescriptors();
	
	CodeFormatter cinfo = new CodeFormatter();
	cinfo.addln(getHeader());
	cinfo.addln("import com.sun.jpropub.vj.vjcomp.*;");
	cinfo.addln("import java.beans.Beans;");
	cinfo.addln("import java.util.Hashtable;");
	cinfo.addln();

	cinfo.openCurly("public class " + genClassName + 
			"VJComponentInfo extends SimpleVJComponentInfo");

	cinfo.addln("private Hashtable stringTab;");
	cinfo.addln();

	cinfo.openCurly("public " + 
			genClassName + 
			"VJComponentInfo() ");
	
	cinfo.openCurly("try ");
	// Beans.instantiate finds the serialized table named <class>VJComponentInfoStrDat through the
	// class's own loader; on failure the table stays null.
	cinfo.addln("stringTab = (Hashtable)Beans.instantiate(getClass().getClassLoader(), " +
		    CodeFormatter.quoteString(genClassName + "VJComponentInfoStrDat") +
		    ");");
	cinfo.closeCurly();

	cinfo.openCurly("catch (Throwable e) ");
	cinfo.addln("stringTab = null;");
	cinfo.addln("e.printStackTrace();");
	cinfo.closeCurly();

	cinfo.closeCurly();
	cinfo.addln();

	cinfo.openCurly("private String getStrVal(String key) ");
	// The generated lookup returns an empty string when the key or the table is null.
	cinfo.addln("if ((key == null) || (stringTab == null)) return \"\";");
	cinfo.addln("return (String)stringTab.get(key);");
	cinfo.closeCurly();
                     
        // Descriptor source order: the project's descriptors, then introspected ones, then an
        // empty array, so the generator always receives a non-null array.
        if (desc == null) {
            if (introDesc != null) {
                desc = introDesc;
            }
            else {
                desc = new VJPortDescriptor[0];
            }
        }
	
	VJDeployUtil.genVJCompInfoGetVJPortDescriptorsCode(cinfo, desc, componentInfoStrTab);
	
	String enclosedBeanClass;
        
        // No enclosed bean class is named when the container has no UI; otherwise Frame or Panel
        // follows the end-result setting.
        if (tlc.getUI() == null) {
            enclosedBeanClass = null;
        }
        else if (mgr.isEndResultFrame()) {
	    enclosedBeanClass = "java.awt.Frame";
	}
	else {
	    enclosedBeanClass = "java.awt.Panel";
	}
	
	VJDeployUtil.genVJCompInfoGetVJComponentDescriptor(cinfo,
							   genClassName,
							   enclosedBeanClass,
							   "com.sun.jpro.vj.designtime.VJDefaultCustomizer", 
                                                           compInfo.getVJComponentDescriptor(),
							   componentInfoStrTab);

	VJDeployUtil.genVJCompInfoRest(cinfo, compInfo, componentInfoStrTab);
        
        Toolkit tl = Toolkit.getDefaultToolkit();
	
	URL small = proj.getSmallIconForComponent();
	// An icon getter is generated only when its URL is set and the toolkit returns an image for
	// it; the resource is named after the generated class, such as <class>SmallImg.
	if ((small != null) && 
	    (tl.getImage(small) != null)) {
	    smallImageURL = small;
	    smallImageName = genClassName + "SmallImg";
	    cinfo.addln();
	    cinfo.openCurly("public java.awt.Image getSmallImage() ");
	    cinfo.addln("return loadImage(" + CodeFormatter.quoteString(smallImageName) + ");");
	    cinfo.closeCurly();
	}
	
	URL medium = proj.getMediumIconForComponent();
	if ((medium != null) &&
	    (tl.getImage(medium)!= null)) {
	    mediumImageURL = medium;
	    mediumImageName = genClassName + "MediumImg";
	    cinfo.addln();
	    cinfo.openCurly("public java.awt.Image getMediumImage() ");
	    cinfo.addln("return loadImage(" + CodeFormatter.quoteString(mediumImageName) + ");");
	    cinfo.closeCurly();
	}

	URL large = proj.getLargeIconForComponent();
	if ((large != null) &&
	    (tl.getImage(large) != null)) {
	    largeImageURL = large;
	    largeImageName = genClassName + "LargeImg";
	    cinfo.addln();
	    cinfo.openCurly("public java.awt.Image getLargeImage() ");
	    cinfo.addln("return loadImage(" + CodeFormatter.quoteString(largeImageName) + ");");
	    cinfo.closeCurly();
	}

	cinfo.closeCurly();
	return(cinfo);
    }

    /**
     * Each missing icon is skipped inside copyCompImage, so any subset of the three may be copied.
     */
    private void copyCompImages(String destDir) throws IOException {
	copyCompImage(destDir, smallImageURL, smallImageName);
	copyCompImage(destDir, mediumImageURL, mediumImageName);
	copyCompImage(destDir, largeImageURL, largeImageName);
    }

    /**
     * Copies one icon from its URL into the destination directory under the generated name, which
     * has no extension, and records that name for the archive.
     */
    private void copyCompImage(String destDir, URL url, String name) throws IOException {
	if ((url == null) || (name == null)) {
	    return;
	}
	if (deployedFiles != null) {
	    deployedFiles.put(name, name);
	}

	// Streams are closed only on success; an IOException propagates to deployCode.
	InputStream in = url.openStream();
	OutputStream out;
	out = new BufferedOutputStream(VJFileIO.getOutputStream(
		    new File(destDir + File.separator + name)), 512);
	VJIOUtils.copyStream(in, out);
	in.close();
	out.flush();
	out.close();
	Debug.print("VJDeploy: copyCompImage " + name + " copied fine");
    }
		   
    /**
     * Emits a try block that builds one VJPort per container port, calls VJComponentInit with them
     * and associates each port with its net-port component. A port with no transfer object of the
     * needed direction stops deployment.
     */
    private void genVJCNetPortAssociationCode() throws VJDeployException {
	
	int numOfPorts = tlc.getNumberOfPorts();

	code.addln();
	code.addln("// Set up the net port association");
	code.addln();
	
	code.addln("// Create ports");
	if(numOfPorts > 0) {
	    code.addln("VJPort[] portArr = new VJPort[" + numOfPorts + "];");
	}
	else {
	    code.addln("VJPort[] portArr = null;");
	}
	code.addln();
	code.addln();
 
	code.openCurly("try");

	// Transfer class names are taken from the design-time objects, and the generated code creates
	// new instances of those classes with no-argument constructors.
	for (int i = 0; i < numOfPorts; i++) {
	    VJPort port = tlc.getPortAt(i);
	    String outTransClsName = null;
	    String inTransClsName = null;
	    if (port.isOutPort()) {
		OutputDataTransfer out = port.getOutputTransferObject();
		if (out == null) {
		    throw new VJDeployException("VJDeploy: null OutputDataTransfer");
		}
		outTransClsName = out.getClass().getName();
	    }
	    if (port.isInPort()) {
		InputDataTransfer in = port.getInputTransferObject();
		if (in == null) {
		    throw new VJDeployException("VJDeploy: null InputDataTransfer");
		}
		inTransClsName = in.getClass().getName();
	    }
	    
	    // Two-way ports get output then input transfers; in-only ports get input only; every other
	    // port is treated as output-only.
	    if (port.isTwoWayPort()) {
		code.addln("portArr[" + i + "] = new VJPort(" + tlcName + ", " +
			   "new " + outTransClsName + "(), " + 
			   "new " + inTransClsName + "());");
		    }
	    else if (port.isInOnlyPort()) {
		code.addln("portArr[" + i + "] = new VJPort(" + tlcName + ", " +
			   "new " + inTransClsName + "());");
	    }
	    else {
		code.addln("portArr[" + i + "] = new VJPort(" + tlcName + ", " +
			   "new " + outTransClsName + "());");
	    }	
	}	
	code.addln();
	
	// The array is handed over before association, since association refers to portArr entries.
	code.addln("super.VJComponentInit(super.getUI(), portArr, super.getUI());");

	// Ports without an associated net port get no association statement.
	for (int i = 0; i < numOfPorts; i++) {
	    VJPort port = tlc.getPortAt(i);
	    VJNetPortComponent np = 
		tlc.getAssociatedVJNetPort(port);
	    if (np != null) {
		code.addln("setAssociatedVJNetPort(portArr[" + i + "], " + 
			   np.getVariableName() + ");");
	    }
	}
 	code.closeCurly();
	code.openCurly("catch(Throwable e)");
	code.addln("System.out.println(" + 
		   CodeFormatter.quoteString("Exception during VJ connections") + ");");
	code.addln("e.printStackTrace();");
	code.closeCurly();	
	code.addln();

	code.addln("// Done Settting up the net port association");	
    }
	

    /**
     * The generated application has a private constructor and does all its work in static main,
     * which builds the container, applies properties and globals, the common body, start and
     * parameters, then validates and shows the UI.
     */
    private void genApplicationCode() throws VJDeployException {
	code.openCurly("public class " + 
		       genClassName + 
		       " extends VJApplication ");
	
	code.addln();

	code.openCurly("private " + 
		       genClassName + 
		       "() ");
	code.closeCurly();
	
	code.addln();

	code.openCurly("public static void main(String[] args)");
	
	code.addln();
	
	// In static main the container must be a local variable, so the non-VJComponent form is used.
	genTlcCode(false);
	
	genTlcPropCode();
	
	// The cast to Frame assumes the application's UI component is a frame.
	code.addln("handleGlobalSetups((java.awt.Frame)(" + tlcName +
		   ".getUIComponent()));");

	genBasicCode();
	
	// The container is started before parameters are processed and before its UI is shown.
	code.addln(tlcName + ".start();");

	genApplicationParamCode();
	
	// Show the main VJTopLevelContainer's UI component
	code.addln(tlcName + ".getUIComponent().validate();");
	code.addln(tlcName + ".getUIComponent().show();");
	code.closeCurly();
	
	// Emitted as a static method here, because main is static.
	genStringDataInitCode();
	
	code.closeCurly();
	
	code.addln();
    }
    
    /**
     * Emits one addParam per mapping in list order, using the string null when a mapping has no
     * net-port component, then a call that passes the command-line arguments; nothing is emitted
     * for a null or empty list.
     */
    private void genApplicationParamCode() {
        Vector params = proj.getParamList();
	
        if (params == null) {
            return;
        }
	
        int size = params.size();
	
        if (size == 0) {
            return;
        }
    
	code.addln();
	code.addln("// Application param handling");
	for(int i = 0; i < size; i++) {
	    VJParamMapping mapping = (VJParamMapping)params.elementAt(i);
            // The literal text null keeps each mapping's position in the list even when it has no
            // component.
            String varName = "null";
            if (mapping.getNetPortComp() != null) {
                varName =  ((VJComponent)mapping.getNetPortComp()).getVariableName();
            }
	    code.addln("addParam(" + varName + ");");
	}
	code.addln("handleApplicationParams(args);");
	code.addln();
    }
    
    /**
     * Transitional components are constructed directly; others are fetched by variable name from
     * the deserialized object hash and remembered for serialization.
     */
    private void genVarDecl(VJComponent comp) {
	String clsName = comp.getClass().getName();
	if (comp.isTransitional()) {
	    code.addln(clsName + " " + comp.getVariableName() + " = new " + clsName + "();");
	}
	else {
	    // The lookup key is the variable name, which is the same key used when putting the object
	    // into jdk11Components below.
	    code.addln(clsName + " " + comp.getVariableName() + " = (" + 
		       clsName + ")" + getObjHashVar() +  ".get(" +
		       CodeFormatter.quoteString(comp.getVariableName()) + ");");
	    // Nested containers get a generated loadTransient(null) call, and saveTransient is run on
	    // the design-time object before it is serialized.
	    if (comp instanceof VJTopLevelContainer) {
		code.addln(comp.getVariableName() + ".loadTransient(null);");
	    }
	    if (comp instanceof VJTopLevelContainer) {
		    comp.saveTransient();
	    }
	    jdk11Components.put(comp.getVariableName(), comp);
	}	    
    }
    
    /**
     * Declarations are emitted first so later statements can use every component variable.
     */
    private void genCompDeclarations() {
	Enumeration comps = tlc.getComponents();
	    
	code.addln("// Declare VJComponents");
	code.addln();
	    
	while (comps.hasMoreElements()) {
	    VJComponent comp = (VJComponent)comps.nextElement();
	
	    genVarDecl(comp);
	}
	    
	code.addln("// Done declaring VJComponents");
    }
	
    /**
     * Non-transitional components come from serialized objects, so they only switch to run time
     * instead of running VJComponentInit; every component is then added to the container.
     */
    private void genCompInit() {
	Enumeration comps = tlc.getComponents();
	    
	code.addln();
	    
	while (comps.hasMoreElements()) {
	    VJComponent comp = (VJComponent)comps.nextElement();
		
	    if (comp.isTransitional()) {
		code.addln(comp.getVariableName() + ".VJComponentInit(" + 
			   CodeFormatter.quoteString("") + ");");
	    }
	    else {
		code.addln(comp.getVariableName() + ".setRunTime();");
	    }

	    code.addln(tlcName + ".addComponent(" + comp.getVariableName() + ");");
	}
    }
    
    /**
     * Emits a load call with each transitional component's saved state; this runs in generated
     * code before VJComponentInit, and the state string goes to the data file because string
     * diversion is on.
     */
    private void genRestorePropsViaLoad() {
	Enumeration comps = tlc.getComponents();
	    
	code.addln("// Restore component properties via load");
	while (comps.hasMoreElements()) {
	    VJComponent comp = (VJComponent)comps.nextElement();
		
	    String savedState;
	    
	    savedState = comp.save();
	    // A null saved state means no load call at all.
	    if ((savedState != null) && comp.isTransitional()) { 
                code.addln(comp.getVariableName() + 
			   ".load(" +
			   getJavaInitString(null, savedState) + ");");
	    }
	}
	code.addln("// Done restoring component properties via load");
    }
	
    /**
     * Only transitional components get setter code; the others keep the state they were serialized
     * with.
     */
    private void genRestorePropsViaSet() {
	Enumeration comps = tlc.getComponents();

	code.addln("// Restore component properties via set");
	while (comps.hasMoreElements()) {
	    VJComponent comp = (VJComponent)comps.nextElement();
		
	    if (comp.isTransitional()) {
		genCompPropertiesCode(comp, comp.getVariableName());
	    }
	}
	code.addln("// Done restoring component properties via set");
    }
    
    /**
     * Sets properties on the component, its name, its UI component and, when it is a different
     * object, its enclosed bean, then recurses into nested containers.
     */
    private void genCompPropertiesCode(VJComponent comp, String name) {
	code.addln("// Setting properties for " + name);
	code.addln();
    
	// Wraps the variable in a cast to the concrete class so generated setters resolve.
	String varName = "((" + comp.getClass().getName() + ")" + name + ")";
	genIntrospectedPropertiesCode(comp, varName);
	code.addln(name + ".setName(" + getJavaInitString(null, comp.getName()) + ");");
	
	if (comp.getUIComponent() != null) {
	    varName =  "((" + comp.getUIComponent().getClass().getName() + 
		")(" + comp.getVariableName() + ".getUIComponent()))";
	   genIntrospectedPropertiesCode(comp.getUIComponent(), varName); 
	}
	// The identity check avoids emitting the same setters twice when the enclosed bean is the UI
	// component itself.
	if ((comp.getEnclosedBean() != null) && 
	    (comp.getUIComponent() !=  (comp.getEnclosedBean()))) {
	    varName =  "((" + comp.getEnclosedBean().getClass().getName() + 
		")(" + comp.getVariableName() + ".getEnclosedBean()))";
	    genIntrospectedPropertiesCode(comp.getEnclosedBean(), varName); 
	}
	
	code.addln("// Done setting properties for " + comp.getVariableName());
	code.addln();

	// Nested containers need their children's UI properties restored through their component
	// vector.
	if (comp instanceof VJTopLevelContainer) {
	    genPropCodeForNestedComponents((VJTopLevelContainer) comp, name);
	}
    }

    /**
     * Walks a nested container's components by index and builds access expressions such as
     * ((VJTopLevelContainer)vjc1.getComponentVector().elementAt(0)) for deeper levels. Geometry
     * and colour output is switched off throughout.
     */
    private void genPropCodeForNestedComponents(VJTopLevelContainer container, String varName) {
	isAWTComponentInitCodeNeeded = false;
	Vector vec = container.getComponentVector();
	for (int i = 0; i < vec.size(); i++) {
	    VJComponent comp = (VJComponent)vec.elementAt(i);
	    if (comp instanceof VJTopLevelContainer) {
		// The expression grows by one elementAt step for each level of nesting.
		genPropCodeForNestedComponents((VJTopLevelContainer) comp, "((VJTopLevelContainer)" + varName + ".getComponentVector().elementAt(" + i + "))");
	    }
	    else if (comp.getUIComponent() != null) {
		// Each component gets its own block so the local name comp can be declared again for the
		// next index.
		code.openCurly();
		code.addln("VJComponent comp = (VJComponent)" + varName + ".getComponentVector().elementAt(" + i + ");");
		String uiVarName = "((" + comp.getUIComponent().getClass().getName() + ")(comp.getUIComponent()))";
		// The nested flag changes Choice and List output only while this one component's setters
		// are generated.
		settingPropsForNestedGUIComponent = true;
		genIntrospectedPropertiesCode(comp.getUIComponent(), uiVarName);
		settingPropsForNestedGUIComponent = false;
		code.closeCurly();
	    }
	}
	// Restored on exit; a recursive call also sets it to true when it returns.
	isAWTComponentInitCodeNeeded = true;
    }

    /**
     * Emits AWT-specific setters for known component types and returns that AWT class, so
     * introspection then only covers properties added below it; unknown types and lookup failures
     * return null.
     */
    private Class genAWTPropertiesCode(Component c, String varName) {
	Class cls = null;
	try {
	    // Branches are tested in order, so a subclass reaches the first matching supertype branch.
	    if (c instanceof Button) {
		genButtonInitCode(c, varName);
		cls = Class.forName("java.awt.Button");
	    }
	    else if (c instanceof Canvas) {
		genCanvasInitCode(c, varName);
		cls = Class.forName("java.awt.Canvas");
	    }
	    else if (c instanceof Checkbox) {
		genCheckboxInitCode(c, varName);	
		cls = Class.forName("java.awt.Checkbox");
	    }
	    else if (c instanceof Choice) {
		genChoiceInitCode(c, varName);
		cls = Class.forName("java.awt.Choice");
	    }
	    else if (c instanceof Panel) {
		genPanelInitCode(c, varName);
		cls = Class.forName("java.awt.Panel");
	    }
	    else if (c instanceof Dialog) {
		genDialogInitCode(c, varName);
		cls = Class.forName("java.awt.Dialog");
	    }
	    else if (c instanceof FileDialog) {
		genFileDialogInitCode(c, varName);
		cls = Class.forName("java.awt.FileDialog");
	    }
	    else if (c instanceof Frame) {
		genFrameInitCode(c, varName);
		cls = Class.forName("java.awt.Frame");
	    }
	    else if (c instanceof Label) {
		genLabelInitCode(c, varName);
		cls = Class.forName("java.awt.Label");
	    }
	    else if (c instanceof List) {
		genListInitCode(c, varName);
		cls = Class.forName("java.awt.List");
	    }
	    else if (c instanceof Scrollbar) {
		genScrollbarInitCode(c, varName);
		cls = Class.forName("java.awt.Scrollbar");
	    }
	    else if (c instanceof TextArea) {
		genTextAreaInitCode(c, varName);
		cls = Class.forName("java.awt.TextArea");
	    }
	    else if (c instanceof TextField) {
		genTextFieldInitCode(c, varName);
		cls = Class.forName("java.awt.TextField");
	    }
	} catch (Exception e) {
	}
     
	// Null means the caller introspects the whole class with no stop class.
	return(cls);
    }

    /**
     * Emits one VJDeploySupport.setCompProps call with size, location, enabled state, colours,
     * font and visibility. For example, a 100 by 20 button at 10,5 with a red foreground on a
     * black-foreground parent gives: setCompProps(v, 100, 20, 10, 5, true, new java.awt.Color(255,
     * 0, 0), null, null, new Boolean(true)).
     */
    private void genComponentInitCode(Object c, String varName) {
	
        if (!isAWTComponentInitCodeNeeded) {
            return;
        }
                                        
	Component comp = (Component) c;
	    
	Dimension dim;
	dim = comp.getSize();
	int width = dim.width;
	int height = dim.height;
		    
	Point p;
	p = comp.getLocation();
	int x = p.x;
	int y = p.y;

        boolean enabled = comp.isEnabled();
                                                
        Container parent = comp.getParent();
	Color color = comp.getForeground();
	String foreground;
        // A colour or font is written out only when there is no parent or it differs from the
        // parent's; otherwise null is passed.
        if ((parent == null) || (!color.equals(parent.getForeground()))) {
	    foreground = "new java.awt.Color(" +
		color.getRed() + ", " + 
		color.getGreen() + ", " +
		color.getBlue() + ")";
        }
        else {
            foreground = "null";
        }
	    
	color = comp.getBackground();
	String background;
        if ((parent == null) || (!color.equals(parent.getBackground()))) {
	    background = "new java.awt.Color(" +
		color.getRed() + ", " + 
		color.getGreen() + ", " +
		color.getBlue() + ")";
        }
        else {
            background = "null";
        }
	    
	Font font = comp.getFont();
	String fnt;
        if ((parent == null) || (!font.equals(parent.getFont()))) {
	    fnt = "new java.awt.Font(" +
		CodeFormatter.quoteString(font.getName()) + ", " +
		font.getStyle() + ", " +
		font.getSize() + ")";
        }
        else {
            fnt = "null";
        }
                                     
        String visible;
        visible = "null";
        
        // Only the frame of a frame-style top-level container gets null here; everything else
        // passes its current visibility.
        if (!workaroundBug4067934) {
            visible = "new Boolean(" + comp.isVisible() + ")"; 
        }

        code.addln("VJDeploySupport.setCompProps(" + varName + ", " +
                   width + ", " + height + ", " + x + ", " +
                   y + ", " + enabled + ", " + foreground + ", " +
                   background + ", " + fnt + ", " + 
                   visible + ");");
    }

    private void genButtonInitCode(Object c, String varName) {
	Button button = (Button)c;
	String prefix = varName + ".";

	genComponentInitCode(c, varName);
	code.addln(prefix + "setLabel(" + getJavaInitString(null, button.getLabel()) + ");");
    }

    private void genCanvasInitCode(Object c, String varName) {
	genComponentInitCode(c, varName);
    }

    private void genCheckboxInitCode(Object c, String varName) {
	Checkbox checkbox = (Checkbox)c;
	String prefix = varName + ".";

	genComponentInitCode(c, varName);
	code.addln(prefix + "setState(" + checkbox.getState() + ");");
	code.addln(prefix + "setLabel(" + getJavaInitString(null, checkbox.getLabel()) + ");");
    }

    /**
     * For nested components nothing at all is emitted for a Choice, not even size or colours;
     * elsewhere items are added in order and the selection is reapplied.
     */
    private void genChoiceInitCode(Object c, String varName) {

	// Items are not regenerated when setting the properties of a
	// nested GUI component.
	if (settingPropsForNestedGUIComponent) {
	    return;
	}

	Choice choice = (Choice) c;
	String prefix = varName + ".";

	genComponentInitCode(c, varName);
	for(int i = 0; i < choice.getItemCount(); i ++) {
	    code.addln(prefix + "addItem(" + getJavaInitString(null, choice.getItem(i)) + ");");
	}
	// An index of -1 means nothing is selected, so no select call is emitted.
	if (choice.getSelectedIndex() != -1) {
	    code.addln(prefix + "select(" + choice.getSelectedIndex() + ");");
	}
    }

    private void genPanelInitCode(Object c, String varName) {
	genComponentInitCode(c, varName);
    }

    private void genDialogInitCode(Object c, String varName) {
	genComponentInitCode(c, varName);
    }

    private void genFileDialogInitCode(Object c, String varName) {
	genComponentInitCode(c, varName);
    }

    /**
     * After the common component properties, the frame's title and resizable flag are reapplied.
     */
    private void genFrameInitCode(Object c, String varName) {
	
	String prefix = varName + ".";
	Frame frame = (Frame) c;

	genComponentInitCode(c, varName);

	code.addln(prefix + "setTitle(" + getJavaInitString(null, frame.getTitle()) + ");");
	    
	code.addln(prefix + "setResizable(" + frame.isResizable() + ");");
    }

    private void genLabelInitCode(Object c, String varName) {
	Label label = (Label) c;
	String prefix = varName + ".";

	genComponentInitCode(c, varName);
	code.addln(prefix + "setText(" + getJavaInitString(null, label.getText()) + ");");
	code.addln(prefix + "setAlignment(" + label.getAlignment() + ");");
    }

    /**
     * Reapplies multiple-selection mode, items in order and every selected index.
     */
    private void genListInitCode(Object c, String varName) {
	List list = (List) c;

	String prefix = varName + ".";

	genComponentInitCode(c, varName);
	code.addln(prefix + "setMultipleSelections(" + list.isMultipleMode() + ");");

	// Nested lists are cleared first so restored items replace any the component already holds.
	if (settingPropsForNestedGUIComponent) {
	    code.addln(prefix + "clear();");
	}

	for(int i = 0; i < list.getItemCount(); i ++) {
	    code.addln(prefix + "addItem(" + getJavaInitString(null, list.getItem(i)) + ");");
	}
	// Selections are applied after all items exist, since they are indexes into the item list.
	int[] selections = list.getSelectedIndexes();
	for(int j = 0; j < selections.length; j++) {
	    code.addln(prefix + "select(" + selections[j] + ");");
	}
    }

    /**
     * Increments are set before setValues, which passes value, visible amount, minimum and maximum
     * in that order.
     */
    private void genScrollbarInitCode(Object c, String varName) {
	Scrollbar scrollbar = (Scrollbar) c;
	String prefix = varName + ".";
	    
	genComponentInitCode(c, varName);
	code.addln(prefix + "setLineIncrement(" + scrollbar.getUnitIncrement() + ");");
	code.addln(prefix + "setPageIncrement(" + scrollbar.getBlockIncrement() + ");");
	code.addln(prefix + "setValues(" + scrollbar.getValue() + ", " + 
		   scrollbar.getVisibleAmount() + ", " + 
		   scrollbar.getMinimum() + ", " + scrollbar.getMaximum() + ");");
    }

    private void genTextAreaInitCode(Object c, String varName) {
	TextArea ta = (TextArea) c;
	String prefix = varName + ".";
	    
	genComponentInitCode(c, varName);
	code.addln(prefix + "setEditable(" + ta.isEditable() + ");");
	code.addln(prefix + "setText(" + getJavaInitString(null, ta.getText()) + ");");
    }
    
    /**
     * The echo character is emitted only when one is set, and text comes after editability.
     */
    private void genTextFieldInitCode(Object c, String varName) {
        TextField ta = (TextField) c;
        String prefix = varName + ".";
	    
        genComponentInitCode(c, varName);
        code.addln(prefix + "setEditable(" + ta.isEditable() + ");");
        
        if (ta.echoCharIsSet()) {
            code.addln(prefix + "setEchoChar(" + CodeFormatter.quoteChar(ta.getEchoChar()) + ");");
        }
	code.addln(prefix + "setText(" + getJavaInitString(null, ta.getText()) + ");");
    }
    
    /**
     * For AWT components the type-specific setters come first, then every introspected read-write
     * property below the returned stop class gets one setter call. Getter failures are skipped one
     * property at a time.
     */
    private void genIntrospectedPropertiesCode(Object obj, String varName) {
        
	Class stopCls = null;
        
	if (obj instanceof Component) {
	    stopCls = genAWTPropertiesCode((Component) obj, varName);
	}
	
	// A null result means no extra properties, either because the class equals its stop class or
	// because introspection failed.
	PropertyDescriptor[] properties = getPropertyDescriptors(obj.getClass(), 
								 stopCls);
	if (properties == null) {
            Debug.print("VJ Deploy: genIntrospectedPropertiesCode, no property descriptors for: " + 
                       obj.getClass().getName());
	    return;
	}

        Debug.print("VJ Deploy: genIntrospectedPropertiesCode, property descriptors for: " + 
                       obj.getClass().getName() + " is " + properties);


	for (int i=0; i < properties.length; i++) {
                
	    PropertyDescriptor prop = properties[i];
	    Method getter;
	    Method setter;
	    getter = prop.getReadMethod();
	    setter = prop.getWriteMethod();

	    Debug.print("PropertyDescriptor " + prop + 
		       " getter = " + getter + 
		       " setter = " + setter);

	    // Properties lacking either a getter or a setter cannot be copied and are skipped.
	    if (getter == null || setter == null) {
		continue;
	    }
	    
	    try {
		PropertyEditor editor = null;
		
		// For an indexed property an editor for the whole array type is tried first; without one,
		// an element-type editor is used to build an array literal.
		if (prop instanceof IndexedPropertyDescriptor) {
		    
		    editor = getPropertyEditor(prop, false);
		    // This path needs an element editor and a non-null, non-empty array; otherwise nothing
		    // is emitted for the property.
		    if (editor == null) {
		
			editor = getPropertyEditor(prop, true);
			if (editor != null) {
					    
			    String propTypeName;
			    propTypeName = ((IndexedPropertyDescriptor)prop).getIndexedPropertyType().getName();
			    Object[] args;
			    args = new Object[0];
			    Object retVal = getter.invoke(obj,  args);
			    if (retVal != null) {
				int count = Array.getLength(retVal);
				if (count != 0) {
				    args = new Object[1];
				    code.openCurly();
				    // Builds a block-scoped literal such as String[] arr = { a, b }; and passes
				    // arr to the setter, with one initializer string per element.
				    code.addln(propTypeName + "[] arr = {");
					for (int index = 0; index < count; index++) {
					    Object value = Array.get(retVal, index);
					    code.add(getJavaInitString(editor, value));
					    // Separators are added after every element except the last.
					    if (index != count - 1) {
						code.addln(", ");
					    }
					}
				    code.addln("};");
				    code.addln(varName + "." + setter.getName() + "(arr);");
				    code.closeCurly();
				}
			    }
			}
		    }
		    else {
			// A whole-array editor exists, so the array value is written with a single setter
			// call.
			Object[] args;
			args = new Object[0];
			Object value = getter.invoke(obj,  args);
			code.addln(varName + "." + setter.getName() + 
				   "(" + getJavaInitString(editor, value) + ");");
		    }
		}	
		else {
		    // Non-indexed properties without any editor are skipped.
		    editor = getPropertyEditor(prop, false);
		    if (editor != null) {
			Object[] args;
			args = new Object[0];
			Object value = getter.invoke(obj,  args);
			code.addln(varName + "." + setter.getName() + 
				   "(" + getJavaInitString(editor, value) + ");");
		    }
		}
	    } catch (InvocationTargetException e) {
		// Exceptions thrown by a getter are reported only when debugging is on.
		if (Debug.isDebugOn()) {
		    Debug.print("VJ Deploy: calling getter " + getter + " on " + obj + " results in exception:");
		    e.getTargetException().printStackTrace();
		}
	    } catch (Exception e) {
		if (Debug.isDebugOn()) {
		    Debug.print("VJ Deploy: exception while generating sets " + e);
		    e.printStackTrace();
		}
	    }
	}
    }

    /**
     * Turns a value into Java source text: null becomes the literal null; a String becomes a
     * readString call on the data file while diversion is on, or a quoted literal otherwise; other
     * values use the property editor's initialization string.
     */
    private String getJavaInitString(PropertyEditor editor, Object value) {
	if (value == null) {
	    return("null");
	}
        
        boolean isString = (value instanceof String);
        
        // The data stream is created lazily by the first diverted string.
        if (treatStringsSpecially && isString) {
            if (stringDataStream == null) {
                createStringDataStream();
            }
            if (stringDataStream != null) {
                try {
                    stringDataStream.writeUTF((String)value);
                    // The string is written with writeUTF, so each generated readString must run
                    // in the same order as the writes.
                    return("VJDeploySupport.readString(" + getStringDataFileVar() + ")");
                }
                catch (Exception e) {
                    if (Debug.isDebugOn()) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
	// If writing to the data stream fails, a String with no editor still falls back to a quoted
	// literal.
	if (editor == null) {
            if (isString) {
                return(CodeFormatter.quoteString((String)value));
            }
		
	}
	editor.setValue(value);
	return(editor.getJavaInitializationString());
    }

    /**
     * Emits getVJDataFile, which opens the data file named <class>.dat when any string was
     * diverted and returns null otherwise. Applications pass a new instance of the generated class
     * to getDataStream; the other kinds pass this.
     */
    private void genStringDataInitCode() {
        String varName;
        String modifier;
        
        // A static main has no this, so the application form creates an instance through the
        // private constructor.
        if (mgr.isDeployingApplication()) {
            varName = "new " + genClassName + "()";
            modifier = "static ";
        }
        else {
            varName = "this";
            modifier = "";
        }
   
        code.addln();
     
        code.openCurly(modifier + "DataInputStream getVJDataFile() ");
        code.addln("DataInputStream var = null;");
        // The test depends on genBasicCode having already run, which is why every caller emits
        // this method afterwards.
        if (stringDataStream != null) {
            code.addln("var = VJDeploySupport.getDataStream(" +
                       varName + ", " + 
                       CodeFormatter.quoteString(getStringDataFileName()) + ");");
        }
        code.addln("return var;");
        code.closeCurly();
        code.addln();
    }

    /**
     * Emits code that loads the object hash, written later as <class>ObjHash.ser, through
     * Beans.instantiate; only mixed deployment gets it.
     */
    private void genDeserializeObjHashCode() {
	
	if (!mixedDeployment) {
	    return;
	}

	code.addln();
	code.addln("Hashtable " + getObjHashVar() + ";");
	
	code.openCurly("try ");
	code.addln(getObjHashVar() + 
		   " = (Hashtable)java.beans.Beans.instantiate(getClass().getClassLoader(), " +
		   CodeFormatter.quoteString(getObjectHashSerName()) + ");");
	code.closeCurly();
		   
	
	code.openCurly("catch(Throwable e)");
	code.addln("System.out.println(" + 
		   CodeFormatter.quoteString("Exception during instantiating VJComponent Object Hash") + ");");
	code.addln("e.printStackTrace();");
        // On failure the generated code uses an empty table, so every later lookup yields null.
        code.addln(getObjHashVar() + " = new Hashtable();");
	code.closeCurly();	
    }
    /**
     * No close call is emitted when no string was diverted, matching the null stream from
     * getVJDataFile.
     */
    private void genStringDataFiniCode() {
        if (stringDataStream != null) {
            code.addln();
            code.addln("VJDeploySupport.closeDataStream(" + getStringDataFileVar() + ");");
            code.addln();
        }
    }

    /**
     * The same name is used by the generated getDataStream call and by addStringDataFile.
     */
    private String getStringDataFileName() {
        return(genClassName + ".dat");
    }
    
    private String getStringDataFileVar() {
        return("vjDataFile");
    }

    /**
     * Any failure leaves both fields null, and strings then stay inline.
     */
    private void createStringDataStream() {
        try {
            stringDataStreamBuffer = new ByteArrayOutputStream();
            stringDataStream = new DataOutputStream(stringDataStreamBuffer);
        }
        catch (Exception e) {
            stringDataStreamBuffer = null;
            stringDataStream = null;
        }
    }
     
    /**
     * Copies the collected string bytes to <class>.dat in the destination directory and records
     * it; errors are printed only in debug mode and do not stop deployment.
     */
    private void addStringDataFile(String destDir) {
        if (stringDataStream == null) {
            return;
        }
        try {
            // Flushing the data stream pushes all written bytes into the byte buffer, which
            // writeTo then copies out in full.
            stringDataStreamBuffer.flush();
            stringDataStream.flush();
            stringDataStreamBuffer.close();
            stringDataStream.close();
            OutputStream out =  VJFileIO.getOutputStream(new File(destDir, getStringDataFileName()));
            stringDataStreamBuffer.writeTo(out);
            out.flush();
            out.close();
     
            if (deployedFiles != null) {
                deployedFiles.put(getStringDataFileName(), 
                                  getStringDataFileName());
            }
            Debug.print("VJ Deploy: addStringDataFile done");
        }
        catch (Exception e) {
            if (Debug.isDebugOn()) {
                e.printStackTrace();
            }
        }
    }
                          
    /**
     * Returns descriptors from the cache or from java.beans introspection. VJComponent subclasses
     * stop at VJComponent, other classes stop at the given AWT class, and the rest are
     * introspected fully.
     */
    private PropertyDescriptor[] getPropertyDescriptors(Class cls, Class stopCls) {
        String clsName = cls.getName();
	PropertyDescriptor[] properties;
	// The cache key is the class name only, so a class is introspected once whatever stop class
	// later calls pass.
	properties = (PropertyDescriptor[])propDescriptorHash.get(clsName);
	if (properties != null) {
	    return(properties);
	}
	try {
	    if (vjCompCls.isAssignableFrom(cls)) {
		properties = Introspector.getBeanInfo(cls, vjCompCls).getPropertyDescriptors();
	    }
	    else if (stopCls != null) {
		    // A class that is exactly the AWT stop class adds nothing; null is returned and not
		    // cached.
		    if (stopCls == cls) {
			// A plain AWT class: its properties were already handled.
			return(null);
		    }
		properties = Introspector.getBeanInfo(cls, stopCls).getPropertyDescriptors();
	    }
	    else {
		properties = Introspector.getBeanInfo(cls).getPropertyDescriptors();
	    }
	} catch (IntrospectionException e) {
	    Debug.print("VJ Deploy: Exception while getting property descr " + e);
	    if (Debug.isDebugOn()) {
		e.printStackTrace();
	    }
	    return(null);
	}
       
	// Failures return before this point, so only successful results are cached.
	propDescriptorHash.put(clsName, properties);
	return(properties);
    }

    
    /**
     * Finds an editor for a property's type or, when asked, its indexed element type. The
     * descriptor's own editor class is tried first for non-indexed lookups, then
     * PropertyEditorManager; the result, even null, is cached by type name.
     */
    private PropertyEditor getPropertyEditor(PropertyDescriptor prop, boolean forIndexedType) {
	
	PropertyEditorInfo editorInfo = null;
	PropertyEditor editor = null;

	Class propType;
	String propTypeName;

	// The indexed form keys the cache on the element type name, for example java.lang.String
	// rather than the array type.
	if (forIndexedType) {
		propType = ((IndexedPropertyDescriptor)prop).getIndexedPropertyType();
		propTypeName = propType.getName();
	    }
	else {
	    propType = prop.getPropertyType();
	    propTypeName = propType.getName();
	}
	    
	// The first editor found for a type name is reused for every later property of that type.
	editorInfo = (PropertyEditorInfo)propEditorHash.get(propTypeName);

	if (editorInfo == null) {
	    try {
		Class editc = null;
		// Descriptor editor classes apply only to the whole property type, not to elements.
		if (!forIndexedType) {
		    editc = prop.getPropertyEditorClass();
		}
		if (editc != null) {
		    editor = (PropertyEditor)editc.newInstance();
		}
		else {
		    editor = PropertyEditorManager.findEditor(propType);
		}
	    } catch (Exception e) {
		Debug.print("VJ Deploy: Exception while locating property editor " + e);
	    }
	    // Wrapping a possibly null editor lets a miss be cached as well.
	    editorInfo = new PropertyEditorInfo(editor);
	    propEditorHash.put(propTypeName, editorInfo);
	    Debug.print("Prop editor: " + " prop = " + prop + propTypeName + " " + propType + " " + editor);
	}

	return(editorInfo.editor);
    }

    /**
     * Emits Class.forName lookups for every distinct transfer type and one VJKernel.connect call
     * per arc, all inside a generated try block. Any exception during generation becomes a
     * VJDeployException.
     */
    private void genArcConnections() throws VJDeployException {
	code.addln("// Create Arc connections");
	code.addln();
	Enumeration arcs = tlc.getArcs();
	// Only if we have arcs, we should output the statemnts.
	if (!arcs.hasMoreElements()) {
	    return;
	}

	try {
	    int classID = 1;
	    Hashtable clsNames = new Hashtable();
	    
	    while (arcs.hasMoreElements()) {
		VJArc arc = (VJArc)arcs.nextElement();
	    
		Class srcTransferType = arc.getTransferType(arc.getSourcePort());
		Class destTransferType = arc.getTransferType(arc.getDestPort());
	    
		// First pass numbers each distinct type name from 1 in arc order; arcs A to B and A to C
		// give A 1, B 2 and C 3.
		if (srcTransferType != null && clsNames.get(srcTransferType.getName()) == null) {
		    clsNames.put(srcTransferType.getName(), "vj_transferCls" + classID++);
		}
		if (destTransferType != null && clsNames.get(destTransferType.getName()) == null) {
		    clsNames.put(destTransferType.getName(), "vj_transferCls" + classID++);
		}
	    }
	
	    code.addln();

	    code.openCurly("try");
	    
	    // Lookup statements follow the Hashtable's key order, which need not match the numbering.
	    Enumeration enumeration = clsNames.keys();
	    
	    while(enumeration.hasMoreElements()) {
		String clsName = (String)enumeration.nextElement();
		String varName = (String)clsNames.get(clsName);
		code.addln("Class " + varName + " = Class.forName(" + 
			   CodeFormatter.quoteString(clsName) + ");");
	    }
	    
	    code.addln();
	    
	    // The second pass enumerates the arcs again, so the container must return the same arcs
	    // both times.
	    arcs = tlc.getArcs();
	
	    while (arcs.hasMoreElements()) {
		VJArc arc = (VJArc)arcs.nextElement();

		Class srcTransferType = arc.getTransferType(arc.getSourcePort());
		Class destTransferType = arc.getTransferType(arc.getDestPort());
	    
		String srcTransferVarName;
		if (srcTransferType != null) {
		    srcTransferVarName = (String)clsNames.get(srcTransferType.getName());
		}
		else {
		    srcTransferVarName = "null";
		}
		String destTransferVarName;
		if (destTransferType != null) {
		    destTransferVarName = (String)clsNames.get(destTransferType.getName());
		}
		else {
		    destTransferVarName = "null";
		}
						   
		// A null transfer type is passed as the literal null; ports are found by index on the
		// generated variables.
		code.addln("VJKernel.connect(new VJConnectionInfo(" +
			   arc.isBiDirectional() + ", " + 
			   arc.getSource().getVariableName() + ", " +
			   arc.getSource().getVariableName() + ".getPortAt(" + 
			   arc.getSourcePort().getIndex() + "), " +
			   arc.getDest().getVariableName() + ", " +
			   arc.getDest().getVariableName() + ".getPortAt(" + 
			   arc.getDestPort().getIndex() + "), " +
			   srcTransferVarName + ", " +
			   destTransferVarName +		     
			   "));");
	    }
	    
	    code.addln();
	    code.closeCurly();
	    code.openCurly("catch(Throwable e)");
	    code.addln("System.out.println(" + 
		       CodeFormatter.quoteString("Exception during VJ connections") + ");");
	    code.addln("e.printStackTrace();");
	    code.closeCurly();	
	    code.addln("// Done creating Arc connections");
	}
	catch (Exception e){
	    if (Debug.isDebugOn()) {
		e.printStackTrace(System.out);
	    }
	    Debug.print("VJ Deploy: caught exception while generating arc code " + e);
	    // Only the message of the original exception is kept.
	    throw new VJDeployException(
        "VJ Deploy: caught exception while generating arc code " + e.getMessage());
	}
    }
    
    
    /**
     * Writes every deployment file into a staging directory, compiles the sources, records output
     * files and optionally zips them. Steps run in a fixed order: sources and images, support
     * classes, serialized tables, compilation, data file, cleanup, archive.
     */
    private void deployCode(File deployDir) throws VJDeployException {
	Vector generatedSrcFiles;
	File mainSrcFile;
	String destDir;
	File stagingDir;
	
	// Either a unique temporary directory or a named subdirectory of the deploy directory, created
	// if missing.
	if (mgr.isTmpStagingDirNeeded()) {
	    stagingDir = VJDeployUtil.getUniqueTmpDir(deployDir, "vjtmp");
	    if (stagingDir == null) {
		throw new VJDeployException("VJ Deploy: could not create the tmp directory for deploy");
	    }
	}
	else {
	    stagingDir = new File(deployDir, mgr.getDeployStagingDirName());
            if (!stagingDir.exists()) {
                boolean okay = stagingDir.mkdir();
                if (!okay) {
                    throw new VJDeployException("VJ Deploy: could not create the staging directory for deploy");
                }
            }
	}

	Debug.print("VJ Deploy: deployCode: deployDir = " + deployDir + " stagingDir = " + stagingDir);
	destDir = stagingDir.getAbsolutePath();
 	mainSrcFile = new File(destDir, genClassName + ".java");

	Debug.print("VJ Deploy: deployCode: mainSrcFile = " + mainSrcFile + 
		    " destDir = " + destDir);

	try {
	    generatedSrcFiles = new Vector();

	    // Only VJComponent builds compile against the tool's own class path; the others get the
	    // extracted support classes instead.
	    boolean useVJsClassPath = false;
	
	    VJDeployUtil.genSrcFile(code, mainSrcFile);
	    generatedSrcFiles.addElement(mainSrcFile);


	    if (mgr.isDeployingVJComponent()) {
		if (needToGenerateVJCompInfoCode()) {
		    File compInfoSrcFile = new File(destDir, 
						    genClassName + 
						    "VJComponentInfo.java");
		
		    // getVJCompInfoCode must run before copyCompImages and the string-table file, because
		    // it sets the icon fields and fills the table both depend on.
		    VJDeployUtil.genSrcFile(getVJCompInfoCode(), compInfoSrcFile);
		    generatedSrcFiles.addElement(compInfoSrcFile);
		
		    copyCompImages(destDir);
		    createVJComponentInfoStrDatSerFile(destDir);
		}
		useVJsClassPath = true;
	    }
	    else {
		copySUNWClasses(destDir);
	    }
	    mgr.finished(VJDeployMgr.STEP_GEN_CODE, 100);
	
	    // The object hash must be written before compilation finishes, and jdk11Components is
	    // complete once code generation is done.
	    createSerFiles(destDir);
	    mgr.copyVJRunTimeClasses(destDir, deployedFiles);
	    mgr.copyVJComponentsUsed(destDir, genClassName + ".class", deployedFiles);		

	    mgr.finished(VJDeployMgr.STEP_COMPILE, 1);
	    
	    // The last argument is true only when the deployment is not mixed.
	    VJDeployUtil.compileFiles(useVJsClassPath, generatedSrcFiles, destDir, !mixedDeployment);
	
	    addClassFilesToDeployedList();
	    // The data file can be written after compilation because its contents were fixed during
	    // code generation.
	    addStringDataFile(destDir);
	
	    mgr.finished(VJDeployMgr.STEP_COMPILE, 100);

	    if (mgr.isRemoveOfCreatedSourceFileNeeded()) {
		for(int i = 0; i < generatedSrcFiles.size(); i++) {
		    ((File)(generatedSrcFiles.elementAt(i))).delete();
		}
	    }
	
	    mgr.finished(VJDeployMgr.STEP_GEN_ARCHIVE, 1);

	    if (mgr.isArchiveGenerationNeeded()) {
		// Only recorded names are archived, with paths taken relative to the staging directory.
		String[] fileList = VJDeployUtil.stringHashtableToArray(deployedFiles);
		VJDeployUtil.genZipFile(mgr.getArchiveFile(), stagingDir, stagingDir.getPath() + File.separator, mgr.getArchiveCompressionFlag(), fileList);
	    }

	    mgr.finished(VJDeployMgr.STEP_GEN_ARCHIVE, 100);   
	    
	} catch (Exception e) {
	    if (Debug.isDebugOn()) {
		e.printStackTrace();
	    }
	    throw new VJDeployException("VJDeploy: code generation for project " + proj.getName() + " failed because of " + e);
	}
	finally {
	    // Runs on success and failure alike when staging cleanup is requested.
	    if (mgr.isRemoveOfStagingDirNeeded()) {
		VJDeployUtil.rm(stagingDir);
	    }
	}
    }

    /**
     * For mixed deployment, serializes the non-transitional components to <class>ObjHash.ser and
     * records it; otherwise writes nothing.
     */
    private void createSerFiles(String destDir) throws IOException {

	Debug.print("VJ Deploy: createSerFiles started");
	
	if (mixedDeployment) {
	    String fname = getObjectHashSerName() +  ".ser";
	    
	    
	    // The .ser suffix matches what Beans.instantiate looks for when given the base name in the
	    // generated code.
	    ObjectOutputStream out = 
		new ObjectOutputStream(new BufferedOutputStream(VJFileIO.getOutputStream(new File(destDir, fname)), 8192));
	    out.writeObject(jdk11Components);
	    out.flush();
	    out.close();
	    
	    if (deployedFiles != null) {
		deployedFiles.put(fname, fname);
	    }
	}


	Debug.print("VJ Deploy: createSerFiles finished");
    }

    /**
     * Base name shared by the generated Beans.instantiate call and the written file.
     */
    private String getObjectHashSerName() {
	return(genClassName + "ObjHash");
    }

    private String getObjHashVar() {
	return("objectHash");
    }

    /**
     * Serializes the string table built by getVJCompInfoCode to <class>VJComponentInfoStrDat.ser,
     * the name the generated info class asks Beans.instantiate for.
     */
    private void createVJComponentInfoStrDatSerFile(String destDir) throws IOException {

	Debug.print("VJ Deploy: createVJComponentInfoStrDatSerFile started");
	
	String fname = genClassName + "VJComponentInfoStrDat" + ".ser";
	ObjectOutputStream out = 
	    new ObjectOutputStream(new BufferedOutputStream(VJFileIO.getOutputStream(new File(destDir, fname)), 8192));
	out.writeObject(componentInfoStrTab);
	out.flush();
	out.close();
	
	if (deployedFiles != null) {
	    deployedFiles.put(fname, fname);
	}

	Debug.print("VJ Deploy: createVJComponentInfoStrDatSerFile finished");
    }

    /**
     * Records the main class file and, when component-info code was generated, its class file;
     * nothing is recorded without an archive.
     */
    private void addClassFilesToDeployedList() {
	if (deployedFiles != null) {
	    
	    deployedFiles.put(genClassName + ".class", 
			      genClassName + ".class");
	    
	    if (needToGenerateVJCompInfoCode()) {
		String cinfoCls;
		cinfoCls = genClassName + "VJComponentInfo.class";
		deployedFiles.put(cinfoCls, cinfoCls);
	    }
	}
    }

    /**
     * Extracts the bundled sunwclasses.zip resource into the destination through a jar loader,
     * recording each extracted file when an archive is being built.
     */
    private void copySUNWClasses(String destDir) throws IOException {

	Debug.print("VJ Deploy: copySUNWClasses started");

	// Extract the bundled sunwclasses.zip resource into the destination directory
	InputStream in =  getSUNWZipStream();
	VJJarLoader jarloader = VJJarLoader.getVJJarLoader(VJJarLoader.READ_CONTENT,
							   "sunwzip", 
							   in, 
							   null,
							   false);
	
	// The input stream is closed only after extraction returns normally.
	VJDeployUtil.extractJar(destDir, jarloader, null, deployedFiles, true);
	
	in.close();
	Debug.print("VJ Deploy: copySUNWClasses finished");
    }

    /**
     * A missing resource raises an IOException, which deployCode wraps as a deploy failure.
     */
    private InputStream getSUNWZipStream() throws IOException {
	
	InputStream is;
	is =  VJResourceLocator.getResourceAsStream(VJ_SUNWCLASSES_ZIP_RESOURCE_NAME);	    
	if (is ==  null) {
	    throw new IOException("Could not locate resource " + VJ_SUNWCLASSES_ZIP_RESOURCE_NAME);
	}
	return(is);
    }
}
