/*
 * Builds, compiles and archives a Java bean that wraps the project's top-level container. The
 * constructor fixes the bean class name, a time-based package name and whether any events exist.
 * deploy then serializes the container into an in-memory buffer and generates source for the bean,
 * for one listener interface and one event class per event, and for a BeanInfo, keeping each as a
 * CodeFormatter keyed by simple class name. deployCode writes those sources into a unique staging
 * directory, copies runtime and component classes, compiles, writes the serialized container and
 * icons, and zips every path recorded in deployedFiles. The shared code field is reassigned by
 * each generator, so the writer helpers append to whichever source is currently being built.
 */
package sun.jws.vj.deploy;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJIOUtils;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpropub.vj.vjcomp.VJPort;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jws.vj.io.VJFileIO;
import sun.jws.vj.workspace.VJProject;

class VJDeployBean {
  private VJTopLevelContainer tlc;
  private VJProject proj;
  private VJDeployMgr mgr;
  private VJBeanExportHelper helper;
  private String beanClassName;
  private String pkgName;
  /**
   * Holds the serialized container from serializeTlc until copyDataFiles writes it out as
   * VJTlc.ser; starts at 10 KB and grows as needed.
   */
  private ByteArrayOutputStream bout;
  /**
   * Source currently being generated; the write helpers append here, so they must only run after a
   * get...Code method has assigned a fresh formatter.
   */
  private CodeFormatter code;
  /**
   * Maps a simple class name to its generated source; each key becomes both the .java file name
   * and the .class entry recorded for the archive.
   */
  private Hashtable files;
  private boolean hasEvents;
  /**
   * Archive entry paths relative to the staging directory, stored as both key and value so a
   * duplicate path is recorded once; the manager also adds entries to it.
   */
  private Hashtable deployedFiles;
  private String smallImageSource = "images/js_component_default_16.gif";
  private String largeImageSource = "images/js_component_default_32.gif";
  /**
   * Resolved in getBeanInfoCode and read again by copyDataFiles, so the BeanInfo must be generated
   * before the data files are copied.
   */
  private URL smallImageURL, largeImageURL;

  /**
   * Set only when getBeanInfoCode emits an icon branch, telling copyDataFiles which images to
   * package.
   */
  private boolean smallImgNeeded, largeImgNeeded;

  private static String SMALL_IMG_NAME = "SmallIcon.gif";
  private static String LARGE_IMG_NAME = "LargeIcon.gif";

  /**
   * The package name comes from the current time, so separate instances normally get separate
   * packages; hasEvents is fixed here and decides whether the generated bean implements the port
   * monitor listener.
   */
  VJDeployBean(VJDeployMgr mgr, VJProject proj, VJBeanExportHelper helper) {
    this.proj = proj;
    this.mgr = mgr;
    tlc = proj.getController().getVJTopLevelContainer();
    this.helper = helper;
    files = new Hashtable();
    bout = new ByteArrayOutputStream(10*1024);
    deriveBeanClassName();
    derivePkgName();
    hasEvents = !helper.getEvents().isEmpty();
    deployedFiles = new Hashtable();
  }

  /**
   * Serialization runs first so that an unserializable container aborts before any code is
   * generated; the BeanInfo is generated last, before deployCode, because it sets the image flags
   * and URLs that copyDataFiles reads.
   */
  void deploy(File deployDir) throws VJDeployException {
    serializeTlc();

    // create deploy beans code
    files.put(beanClassName, getBeanCode());
    mgr.finished(VJDeployMgr.STEP_GEN_CODE,50);

    // now create the listeners and PortEvent classes
    Hashtable events = helper.getEvents();
    Enumeration enumeration = events.keys();
    while (enumeration.hasMoreElements()) {
      String eventName = (String)enumeration.nextElement();
      // For an event named Foo this adds FooListener and FooEvent, the names the bean's add/remove
      // methods and its messageSent dispatch refer to.
      files.put(eventName+"Listener", getListenerCode(eventName));
      files.put(eventName+"Event", getEventCode(eventName));
    }
    mgr.finished(VJDeployMgr.STEP_GEN_CODE,80);

    files.put(beanClassName+"BeanInfo", getBeanInfoCode());
    deployCode(deployDir);
  }

  /**
   * Any failure while writing the container is wrapped in a VJDeployException, so deploy stops
   * here.
   */
  private void serializeTlc() throws VJDeployException {
    try {
      ObjectOutputStream os = new ObjectOutputStream(bout);
      os.writeObject(tlc);
      // Closing flushes the object data into bout; the byte array stays readable afterwards.
      os.close();
    } catch(Exception e) {
      if (Debug.isDebugOn()) {
        Debug.print("VJDeployBean: tlc cannot be serialized because: ");
        e.printStackTrace();
      }
      throw new VJDeployException("VJDeployBean: tlc cannot be serialized because: "+e);
    }
  }

  private CodeFormatter getBeanCode() throws VJDeployException{
    code = new CodeFormatter();
    writePkgStmt();
    writeBeanImports();

    String impl= " ";
    boolean adddedImpl=false;
    // Bean type 3 yields a class declaring Serializable, and for that type the constructor skips
    // setUI; with events as well the clause becomes " implements java.io.Serializable ,
    // VJPortMonitorListener ".
    if (helper.getBeanType()==3) {
      impl= " implements java.io.Serializable ";
      adddedImpl= true;
    }
    if (hasEvents) {
      if (adddedImpl) impl= impl+", VJPortMonitorListener ";
      else impl=" implements VJPortMonitorListener ";
    }

    code.openCurly("public class "+beanClassName+" extends "+helper.getSuperClassName()+impl);

    code.addln("private VJTopLevelContainer tlc;");
    code.addln("private VJBeanImplHelper helper;");

    writeBeanConstructor();
    writeBeanInputMethods();
    writeBeanEventMethods();
    writeSerializationMethods();

    code.closeCurly();
    return code;
  }

  /**
   * Generates a listener interface with a single eventFired method taking the matching event
   * class.
   */
  private CodeFormatter getListenerCode(String eventName) {
    code = new CodeFormatter();
    writePkgStmt();
    code.openCurly("public interface "+eventName+"Listener extends java.util.EventListener ");
    code.addln("public void eventFired("+eventName+"Event e);");
    code.closeCurly();
    code.addln();
    Debug.print("VJDeployBean: getListenerCode generated for event "+eventName);
    return code;
  }

  /**
   * Generates an event class whose only constructor passes source and data to VJDataEvent.
   */
  private CodeFormatter getEventCode(String eventName) {
    code = new CodeFormatter();
    writePkgStmt();
    code.openCurly("public class "+eventName+"Event extends com.sun.jpro.vj.runtime.VJDataEvent ");
    code.openCurly("public "+eventName+"Event(Object source, Object data) ");
    code.addln("super(source, data);");
    code.closeCurly();
    code.closeCurly();
    code.addln();
    Debug.print("VJDeployBean: getListenerCode generated for event "+eventName);
    return code;
  }

  private CodeFormatter getBeanInfoCode() {
    code = new CodeFormatter();
    writePkgStmt();

    code.addln("import java.beans.*;");
    code.addln("import java.awt.Image;\n");

    code.openCurly("public class "+beanClassName+"BeanInfo extends SimpleBeanInfo ");

    // A project-supplied icon takes precedence over the bundled default resource; an icon branch
    // is emitted for each image that is non-null.
    Toolkit tl = Toolkit.getDefaultToolkit();
    if (proj.getSmallIconForComponent()!=null)
    	smallImageURL = proj.getSmallIconForComponent();
    else
    	smallImageURL = VJResourceLocator.getResource(smallImageSource);
    Image smallImg = tl.getImage(smallImageURL);
    if (proj.getLargeIconForComponent()!=null)
    	largeImageURL = proj.getLargeIconForComponent();
    else
    	largeImageURL = VJResourceLocator.getResource(largeImageSource);
    Image largeImg = tl.getImage(largeImageURL);
    if (smallImg!=null || largeImg!=null) {
      code.openCurly("public Image getIcon(int iconKind) ");
      if (smallImg!=null) {
        // SimpleBeanInfo.loadImage resolves the name relative to the BeanInfo class, which is why
        // copyDataFiles places the icons in the package directory.
        code.addln("if (iconKind == BeanInfo.ICON_COLOR_16x16) return loadImage("+CodeFormatter.quoteString(SMALL_IMG_NAME)+");");
        smallImgNeeded = true;
      }
      if (largeImg!=null) {
        code.addln("if (iconKind == BeanInfo.ICON_COLOR_32x32) return loadImage("+CodeFormatter.quoteString(LARGE_IMG_NAME)+");");
        largeImgNeeded = true;
      }
      // Any other icon kind, such as the monochrome ones, gets no image.
      code.addln("return null;");
      code.closeCurly();
    }

    code.closeCurly();
    Debug.print("VJDeployBean: getBeanInfoCode done");
    return code;
  }

  private void deployCode(File deployDir) throws VJDeployException {
    mgr.finished(VJDeployMgr.STEP_GEN_CODE,100);

    // A fresh directory under deployDir holds sources, classes and data files until they are
    // zipped.
    File stagingDir = VJDeployUtil.getUniqueTmpDir(deployDir, "vjtmp");
    if (stagingDir==null) {
      throw new VJDeployException("VJ Deploy: could not create the tmp directory for deploy");
    }
    String destDir = stagingDir.getAbsolutePath();

    try {
      Enumeration enumeration = files.keys();
      String fname;
      Vector generatedSrcFiles = new Vector();
      while (enumeration.hasMoreElements()) {
        fname = (String)enumeration.nextElement();
        CodeFormatter cf = (CodeFormatter)files.get(fname);
        File srcFile = new File(destDir, fname+".java");
        // Registered before compilation so the compiler's output lands in the archive; for
        // example, MyBean in package VJBff becomes VJBff/MyBean.class.
        String clsFileName = pkgName+File.separator+fname+".class";
        VJDeployUtil.genSrcFile(cf, srcFile);
        generatedSrcFiles.addElement(srcFile);
        deployedFiles.put(clsFileName, clsFileName);
        Debug.print("VJDeployBean: generated file "+srcFile.getPath());
      }

      mgr.copyVJRunTimeClasses(destDir, deployedFiles);

      // The manager adds the component classes used by the bean class to the staging directory and
      // to deployedFiles.
      mgr.copyVJComponentsUsed(destDir, pkgName+"/"+beanClassName+".class", deployedFiles);
      mgr.finished(VJDeployMgr.STEP_COMPILE,1);

      // Compiles every generated source into the staging directory.
      VJDeployUtil.compileFiles(false, generatedSrcFiles, destDir, false);
      mgr.finished(VJDeployMgr.STEP_COMPILE,100);

      // generate tlc and copy
      copyDataFiles(destDir);

      if (mgr.isRemoveOfCreatedSourceFileNeeded()) {
        for(int i=0; i<generatedSrcFiles.size(); i++) ((File)generatedSrcFiles.elementAt(i)).delete();
      }

      mgr.finished(VJDeployMgr.STEP_GEN_ARCHIVE,1);
      // The archive is written in deployDir itself, and only the paths collected in deployedFiles
      // are passed to it.
      VJDeployUtil.genZipFile(new File(deployDir, proj.getDeployArchiveName()), stagingDir, stagingDir.getPath()+File.separator, mgr.getArchiveCompressionFlag(),
                            VJDeployUtil.stringHashtableToArray(deployedFiles));
      mgr.finished(VJDeployMgr.STEP_GEN_ARCHIVE,100);
    } catch (Exception e) {
      if (Debug.isDebugOn()) e.printStackTrace(System.out);
      throw new VJDeployException("VJDeploy: code generation for bean failed because of "+e);
    } finally {
      if (mgr.isRemoveOfStagingDirNeeded()) VJDeployUtil.rm(stagingDir);
    }
    Debug.print("VJDeployBean: deployCode done");
  }

  /**
   * Beans.instantiate turns the name "pkg.VJTlc" into the resource pkg/VJTlc.ser, so the file
   * written here is what the generated constructor loads.
   */
  private void copyDataFiles(String destDir) throws IOException {
    InputStream in;
    OutputStream out;
    String prefix = destDir+File.separator+pkgName+File.separator;
    String serFileName = prefix+"VJTlc.ser";

    // first the ser file corresponding to tlc
    deployedFiles.put(pkgName+File.separator+"VJTlc.ser", pkgName+File.separator+"VJTlc.ser");
    out = new BufferedOutputStream(VJFileIO.getOutputStream(new File(serFileName)), 8*1024);
    // Closing a ByteArrayOutputStream has no effect on its contents, so writeTo still copies the
    // whole buffer.
    bout.close();
    bout.writeTo(out);
    out.flush();
    out.close();
    Debug.print("VJDeployBean: copyDataFiles "+serFileName+" copied fine");

    // next the small image if relevant
    if (smallImgNeeded) {
      deployedFiles.put(pkgName+File.separator+SMALL_IMG_NAME, pkgName+File.separator+SMALL_IMG_NAME);
      in = smallImageURL.openStream();
      out = new BufferedOutputStream(VJFileIO.getOutputStream(new File(prefix+SMALL_IMG_NAME)), 512);
      VJIOUtils.copyStream(in, out);
      in.close();
      out.close();
      Debug.print("VJDeployBean: copyDataFiles "+SMALL_IMG_NAME+" copied fine");
    }

    // finally the large image if relevant
    if (largeImgNeeded) {
      deployedFiles.put(pkgName+File.separator+LARGE_IMG_NAME, pkgName+File.separator+LARGE_IMG_NAME);
      in = largeImageURL.openStream();
      out = new BufferedOutputStream(VJFileIO.getOutputStream(new File(prefix+LARGE_IMG_NAME)), 512);
      VJIOUtils.copyStream(in, out);
      in.close();
      out.close();
      Debug.print("VJDeployBean: copyDataFiles "+LARGE_IMG_NAME+" copied fine");
    }
  }

  private void writePkgStmt() {
    code.addln("package "+pkgName+";");
    code.addln();
  }

  private void writeBeanImports() {
    code.addln("import com.sun.jpropub.vj.vjcomp.*;");
    code.addln("import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;");
    code.addln("import com.sun.jpro.vj.runtime.VJDataEvent;");
    code.addln("import com.sun.jpro.vj.runtime.VJBeanImplHelper;");
    code.addln("import java.awt.*;");
    code.addln("import java.beans.*;");
    code.addln("import java.util.Vector;");
    code.addln();
  }

  private void writeBeanConstructor() {
    code.openCurly("public "+beanClassName+"() ");  //start constructor
    code.openCurly("try "); // start try
    code.addln();
    code.addln("helper = new VJBeanImplHelper();");
    // The generated constructor loads the container from the serialized resource through the
    // bean's own class loader.
    code.addln("tlc = (VJTopLevelContainer)Beans.instantiate(getClass().getClassLoader(), "+CodeFormatter.quoteString(tlcSerFileForInstantiate())+");");
    if (helper.getBeanType()!=3) {
      code.addln("tlc.setUI(this);");
    }
    code.addln("tlc.loadTransient(null);");
    // Every port is enabled for bean input, iterating from the last index down to zero.
    code.addln("for (int i = tlc.getNumberOfPorts()-1; i>=0; i--) tlc.getPortAt(i).enableForBeanInput();");

    code.addln("tlc.start();");
    code.addln();

    if (hasEvents) {
      // Registering the bean as monitor is what lets messageSent turn port output into events.
      code.addln("tlc.addVJPortMonitorListener(this);");
    }
    code.closeCurly(); //end try

    code.openCurly("catch (Exception e) "); //start catch
    code.addln("System.out.println("+CodeFormatter.quoteString("creation of bean failed")+");");
    code.addln("e.printStackTrace();");
    code.closeCurly();// end catch

    code.closeCurly(); //end constructor

    code.addln();

  }

  /**
   * Emits nothing when there are no input methods; otherwise the shared __vjinputs helper is
   * written once, followed by one pair of methods per entry.
   */
  private void writeBeanInputMethods() {
    Hashtable inMethods = helper.getInputMethods();
    if (inMethods.isEmpty()) return;
    writeCommonInputMethod();

    Enumeration enumeration = inMethods.keys();
    while (enumeration.hasMoreElements()) {
      String methodName = (String)enumeration.nextElement();
      VJPort p = (VJPort)inMethods.get(methodName);
      writeInputMethod(methodName, p);
    }
  }

  private void writeCommonInputMethod() {
    code.openCurly("private void __vjinputs(Object data, int portno) ");

    code.openCurly("try "); // start try
    // Forwards the data to the port at the given index, printing the exception if delivery fails.
    code.addln("tlc.getPortAt(portno).receiveMessage(data);");
    code.closeCurly();
    code.openCurly("catch (Exception e) "); //start catch
    code.addln("System.out.println("+CodeFormatter.quoteString("message on port ")+" + portno + "+CodeFormatter.quoteString(" cannot be sent ")+" + e);");
    code.closeCurly();// end catch

    code.closeCurly();
    code.addln();
  }

  /**
   * Writes two overloads per input: one taking a VJDataEvent and unwrapping its data, and one
   * typed by the port's transfer type; both call __vjinputs with the port index.
   */
  private void writeInputMethod(String methodName, VJPort p) {
    code.openCurly("public void "+methodName+"(VJDataEvent arg0) ");
    code.addln("__vjinputs(arg0.getData(), "+p.getIndex()+");");
    code.closeCurly();
    code.addln();

    Class tts[] = p.getInputTransferObject().getInputTransferTypes();
    String paramType;
    // Only the first transfer type is used; for example java.lang.String yields a parameter of
    // that type, and a null array falls back to Object.
    if (tts!=null) paramType = tts[0].getName();
    else paramType = "Object";
    code.openCurly("public void "+methodName+"("+paramType+" arg0) ");
    code.addln("__vjinputs(arg0, "+p.getIndex()+");");
    code.closeCurly();
    code.addln();
  }

  /**
   * Emits add/remove methods for each event, then one messageSent switch covering all of them.
   */
  private void writeBeanEventMethods() {
    Hashtable events = helper.getEvents();
    if (events.isEmpty()) return;
    Enumeration enumeration = events.keys();
    while(enumeration.hasMoreElements()) {
      String eventName = (String)enumeration.nextElement();
      writeEventMethods(eventName);
    }
    writePortEventHookupCode();
  }

  private void writeSerializationMethods() {
    // On deserialization the generated bean reloads the container's transient state, re-registers
    // as monitor when events exist and restarts it.
    code.openCurly("private void readObject(java.io.ObjectInputStream s) throws ClassNotFoundException, java.io.IOException ");
    code.addln("s.defaultReadObject();");
    code.addln("tlc.loadTransient(null);");
    if (hasEvents) {
      code.addln("tlc.addVJPortMonitorListener(this);");
    }
    code.addln("tlc.start();");
    code.closeCurly();
    code.addln();

    code.openCurly("private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException ");
    // The container's transient state is saved and the container is stopped before the fields are
    // written; it is restarted once they are written.
    code.addln("tlc.saveTransient();");
    code.addln("tlc.stop();");
    code.addln("s.defaultWriteObject();");
    code.addln("tlc.start();");
    code.closeCurly();
    code.addln();
  }

  private void writeEventMethods(String eventName) {
    String listener = eventName+"Listener";

    code.addln();
    code.openCurly("public void add"+listener+"("+listener+" l) ");
    code.addln("helper.add("+CodeFormatter.quoteString(eventName)+", l);");
    code.closeCurly();
    code.addln();

    code.openCurly("public void remove"+listener+"("+listener+" l) ");
    code.addln("helper.remove("+CodeFormatter.quoteString(eventName)+", l);");
    code.closeCurly();
  }

  private void writePortEventHookupCode() {
    code.addln();
    // Received messages are ignored; only sent messages become events.
    code.addln("public void messageReceived(VJPortMonitorEvent evt) {}");
    code.addln();

    code.openCurly("public void messageSent(VJPortMonitorEvent evt) ");
    code.addln("int port = evt.getChangedPortIndex();");
    code.addln("Vector list;");
    code.openCurly("switch (port) ");

    Hashtable events = helper.getEvents();
    Enumeration enumeration = events.keys();
    while (enumeration.hasMoreElements()) {
      String eventName = (String)enumeration.nextElement();
      VJPort p = (VJPort)events.get(eventName);

      // One case per event port; for example an event Alarm on port 2 fetches the listeners
      // registered under "Alarm" and fires an AlarmEvent carrying the message to each.
      code.addln("case "+p.getIndex()+":");
      code.addln("list = helper.getListeners("+CodeFormatter.quoteString(eventName)+");");
      // No listener has been added yet for this event, so there is nothing to fire.
      code.addln("if (list == null) return;");
      code.openCurly("for (int i = 0; i < list.size(); i++) ");
      code.addln(eventName+"Listener l = ("+eventName+"Listener)list.elementAt(i);");
      code.addln("l.eventFired(new "+eventName+"Event(this, evt.getMessage()));");
      code.closeCurly();
      code.addln("break;");
    }

    code.closeCurly();
    code.closeCurly();
    code.addln();
  }

  /**
   * Uses the helper's default name when no explicit bean class name is set.
   */
  private void deriveBeanClassName() {
    beanClassName = helper.getBeanClassName();
    if (beanClassName==null) beanClassName = helper.getDefaultBeanClassName();
    Debug.print("VJDeployBean: deriveBeanClassName generated "+beanClassName);
  }

  private void derivePkgName() {
    // The current time in milliseconds rendered in hex; a time of 255 ms would give "VJBff".
    pkgName = "VJB"+Long.toHexString(System.currentTimeMillis());
    Debug.print("VJDeployBean: derivePkgName generated "+pkgName);
  }

  /**
   * Dotted resource name matching the VJTlc.ser file written under the package directory.
   */
  private String tlcSerFileForInstantiate() {
    return pkgName+".VJTlc";
  }

}
