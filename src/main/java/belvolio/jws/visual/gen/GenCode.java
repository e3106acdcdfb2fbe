package belvolio.jws.visual.gen;

import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import belvolio.jws.visual.rt.awt.CardPanel;
import belvolio.jws.visual.rt.base.AMContainer;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.CardPanelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;
import belvolio.jws.visual.rt.type.AMRef;
import belvolio.jws.visual.rt.type.AttributeListConverter;
import belvolio.jws.visual.rt.type.Converter;
import belvolio.jws.visual.rt.type.Op;

public class GenCode
{
  /**
   * Shared by all GenCode instances and used to write every generated file.
   */
  private static GenFileUtil genFileUtil = new GenFileUtil();

  private GenMain genMain;
  private GenFile genFile;

  public GenCode(GenMain genMain, GenFile genFile)
  {
    this.genMain = genMain;
    setFileHandler(genFile);
  }

  public void setFileHandler(GenFile genFile)
  {
    this.genFile = genFile;
  }

  /**
   * Shared converter that turns a manager's attribute list into indented assignment statements for
   * the generated constructor.
   */
  private static AttributeListConverter alc =
    new AttributeListConverter();

  /**
   * Every get*Filename method prefixes this directory and File.separator to its file name, so all
   * generated files land in the same place.
   */
  private String getDirectory()
  {
    Root root = genMain.getLoadedRoot();
    return(GenUtil.util.makeDirectory(genFile.getOutputDirectory(),
                                      genFile.getCWD(),
                                      (String) root.get("generateDirectory"),
                                      (String) root.get("generatePackage")));
  }

  private String getPackageName()
  {
    return((String) genMain.getLoadedRoot().get("generatePackage"));
  }

  /**
   * With package a.b this returns "package a.b;" plus a newline; a null or empty package gives "",
   * so the PACKAGELINE placeholder vanishes from the template.
   */
  private String generatePackage()
  {
    String packageName = getPackageName();
    if ((packageName != null) && (packageName.length() != 0))
      return(new StringBuffer("package "
                              + packageName
                              + ";"
                              + Global.newline()).toString());
    else
      return("");
  }

  /**
   * With package a.b this returns "a.b.", so PACKAGEPREFIX yields a qualified name; with no
   * package, class names stay unqualified.
   */
  private String generatePackagePrefix()
  {
    String packageName = getPackageName();
    if ((packageName != null) && (packageName.length() != 0))
      return(new StringBuffer(packageName + ".").toString());
    else
      return("");
  }

  /**
   * Names refused by isValidClassName even when DesignerAccess accepts them; matching is exact and
   * case-sensitive.
   */
  private static final String[] reservedClassNames =
  {"AbstractMethodError",
   "ArithmeticException",
   "ArrayIndexOutOfBoundsException",
   "ArrayStoreException",
   "Boolean",
   "Character",
   "Class",
   "ClassCastException",
   "ClassCircularityError",
   "ClassFormatError",
   "ClassLoader",
   "ClassNotFoundException",
   "CloneNotSupportedException",
   "Cloneable",
   "Compiler",
   "Double",
   "Error",
   "Exception",
   "Float",
   "IllegalAccessError",
   "IllegalAccessException",
   "IllegalArgumentException",
   "IllegalMonitorStateException",
   "IllegalThreadStateException",
   "IncompatibleClassChangeError",
   "IndexOutOfBoundsException",
   "InstantiationError",
   "InstantiationException",
   "Integer",
   "InternalError",
   "InterruptedException",
   "LinkageError",
   "Long",
   "Math",
   "NegativeArraySizeException",
   "NoClassDefFoundError",
   "NoSuchFieldError",
   "NoSuchMethodError",
   "NoSuchMethodException",
   "NullPointerException",
   "Number",
   "NumberFormatException",
   "Object",
   "OutOfMemoryError",
   "Process",
   "ProcessReaper",
   "Runnable",
   "Runtime",
   "RuntimeException",
   "SecurityException",
   "SecurityManager",
   "StackOverflowError",
   "String",
   "StringBuffer",
   "StringIndexOutOfBoundsException",
   "System",
   "Thread",
   "ThreadDeath",
   "ThreadGroup",
   "Throwable",
   "UNIXProcess",
   "UnknownError",
   "UnsatisfiedLinkError",
   "VerifyError",
   "VirtualMachineError"};

  /**
   * Builds a placeholder-to-text table and hands it with the template name to
   * GenUtil.util.readFromLib; class names are recomputed from the root on each call, so a change
   * to root attributes shows up in the next template read.
   */
  private String readFromLib(String filename)
  {
    Hashtable table = new Hashtable();
    table.put("MAINCLASSNAME", getMainClassName(getClassName()));
    table.put("GROUPCLASSNAME", getGroupClassName(getClassName()));
    table.put("ROOTCLASSNAME", getRootClassName(getClassName()));
    table.put("OPSCLASSNAME", getOpsClassName(getClassName()));
    table.put("ADDATTRIBUTES", getGroupAddAttributes());
    table.put("RUNTIMEVERSION", Double.toString(Global.getVersion()));
    table.put("RUNTIMEVENDOR", Global.getVendor());
    table.put("VISUALVERSION", Double.toString(GenGlobal.getVersion()));
    table.put("VISUALVENDOR", GenGlobal.getVendor());
    table.put("PACKAGELINE", generatePackage());
    table.put("PACKAGEPREFIX", generatePackagePrefix());

    // Default applet size is 612 wide x 792 high.
    Dimension d=appletSize;
    // appletSize stays null until generateHTML or generateWhatever assigns it from the root, so a
    // template read before that uses this default.
    if (d == null)
      d = new Dimension(612, 792);
    table.put("WIDTH", Integer.toString(d.width));
    table.put("HEIGHT", Integer.toString(d.height));
    return(GenUtil.util.readFromLib(filename, table));
  }

  /**
   * The Designer check runs first; the reserved list only narrows names that already pass it.
   */
  public static boolean isValidClassName(String name)
  {
    if (!DesignerAccess.isValidName(name))
      // Invalid by Designer's standards.
      return false;
    for (int i = 0; i < reservedClassNames.length; i++)
      if (name.equals(reservedClassNames[i]))
        // Valid by Designer's standards, but not valid by Code Generator's.
        // Other checks for Designer names should go above this.
        return false;
    return true;
  }

  /**
   * Fallback used by getClassName when the root has no generateClass value.
   */
  public String getNullerClassName()
  {
    return(GenUtil.util.fileNameToClassName(genFile.getFileName()));
  }

  /**
   * With generateClass Foo this returns Foo; null or "" falls back to the class name derived from
   * the design file's name.
   */
  public String getClassName()
  {
    String className = (String) genMain.getLoadedRoot().get("generateClass");
    if ((className == null) || (className.length() == 0))
      return(getNullerClassName());
    else
      return(className);
  }

  /**
   * With className Foo and suffix X this gives FooX; a null suffix makes StringBuffer append the
   * text "null".
   */
  private String getGroupClassName(String className)
  {
    return(new StringBuffer().append(className)
           .append((String) genMain.getLoadedRoot()
                   .get("suffixForGroupClass"))
           .toString());
  }

  private String getRootClassName(String className)
  {
    return(new StringBuffer().append(className)
           .append((String) genMain.getLoadedRoot()
                   .get("suffixForGUIClass"))
           .toString());
  }

  private String getOpsClassName(String className)
  {
    return(new StringBuffer().append(className)
           .append((String) genMain.getLoadedRoot()
                   .get("suffixForOpsClass"))
           .toString());
  }

  /**
   * With groupType T this yields the statement "addTAttributes();"; a null type gives "", dropping
   * the ADDATTRIBUTES placeholder.
   */
  private String getGroupAddAttributes()
  {
    String type = (String) genMain.getLoadedRoot().get("groupType");
    if (type != null)
      return("add" + type + "Attributes();");
    else
      return("");
  }

  private String getMainClassName(String className)
  {
    return(new StringBuffer().append(className)
           .append((String) genMain.getLoadedRoot()
                   .get("suffixForMainClass"))
           .toString());
  }

  private void generateClassDeclaration(StringBuffer buf, String className)
  {
    buf.append(new StringBuffer("public class " + className + " extends Root {"
                                + Global.newline()).toString());
  }

  /**
   * Declares one public field per named manager in the tree, root included; names are sorted so
   * output order does not depend on Hashtable order, and windows used as panels are skipped
   * because generateChildAdd adds their contents to the root directly.
   */
  private void generateClassVariables(StringBuffer buf, AMContainer container)
  {
    Hashtable table = new Hashtable();
    makeAMTable((AttributeManager) container, table);
    String names[] = new String[table.size()];
    int i = 0;
    for (Enumeration e = table.keys(); e.hasMoreElements(); )
      names[i++] = (String) e.nextElement();
    Global.util.qsort(names);
    for (i = 0; i < names.length; i++)
    {
      AttributeManager mgr = (AttributeManager) table.get(names[i]);
      String className = Converter.shortClassName(mgr.getClass().getName());
      if (!((mgr instanceof WindowShadow)
            && ((WindowShadow) mgr).isPanel()))
        buf.append(new StringBuffer("  public " + className + " "
                                    + names[i] + ";"
                                    + Global.newline()).toString());
    }
  }

  private void makeAMTable(AttributeManager mgr, Hashtable table)
  {
    // Pre-order walk; a repeated name overwrites the earlier entry, so only the last manager
    // visited with that name gets a field.
    table.put(mgr.get("name"), mgr);
    if (mgr instanceof AMContainer)
    {
      AMContainer cntr = (AMContainer) mgr;
      for (Enumeration e = cntr.getChildList(); e.hasMoreElements(); )
      {
        makeAMTable((AttributeManager) e.nextElement(), table);
      }
    }
  }

  private void generateImports(StringBuffer buf, AttributeManager mgr)
  {
    // Starting from the root import table keeps classes the root template already imports from
    // being listed again.
    Hashtable table = GenUtil.util.newRootImportTable();
    generateImportsHelper(buf, table, mgr);
    Global.newline(buf);
  }

  /**
   * The same alreadyUsed table is passed down the whole tree, so genImportLine sees every class
   * handled so far.
   */
  private void generateImportsHelper(StringBuffer buf,
                                     Hashtable alreadyUsed,
                                     AttributeManager mgr)
  {
    GenUtil.util.genImportLine(mgr.getClass().getName(), alreadyUsed, buf);
    if (mgr instanceof AMContainer)
    {
      for (Enumeration e = ((AMContainer) mgr).getChildList();
           e.hasMoreElements(); )
      {
        generateImportsHelper(buf, alreadyUsed,
                              (AttributeManager) e.nextElement());
      }
    }
  }

  /**
   * Three cases: a child of the root, or of a window used as a panel, gets a bare add(child)
   * because that window gets no field or constructor; any other child is added to its parent by
   * name, e.g. child b1 in panel p1 yields "    p1.add(b1);".
   */
  private void generateChildAdd(StringBuffer buf, AttributeManager child)
  {
    AMContainer container = child.getParent();
    if (container == genMain.getLoadedRoot())
      buf.append(new StringBuffer("    add(" + child.getName() + ");"
                                  + Global.newline()).toString());
    else
      if ((container instanceof WindowShadow)
          && ((WindowShadow) container).isPanel())
        buf.append(new StringBuffer("    add(" + child.getName() + ");"
                                    + Global.newline()).toString());
      else
        buf.append(new StringBuffer("    ")
                   .append(((AttributeManager) container).getName())
                   .append(".add(" + child.getName() + ");"
                           + Global.newline()).toString());
  }

  private void generateChildAttributes(StringBuffer buf, AttributeManager child)
  {
    alc.convertToCodeBlock(child.getName(), child.getAttributeList(), 4, buf);
  }

  /**
   * Emits construction, the name assignment, the add to the parent and then the attribute block at
   * indent 4, in that order; a card panel shadow's live panel is first switched to its first card.
   */
  private void generateChild(StringBuffer buf, AttributeManager child)
  {
    if (child instanceof CardPanelShadow)
    {
      CardPanel cardPanel = ((CardPanelShadow) child).getCardPanel();
      if (cardPanel != null)
        cardPanel.first();
    }
    String className = Converter.shortClassName(child.getClass().getName());
    buf.append(new StringBuffer("    ")
               .append(child.getName()).append(" = new " + className + "();"
                                               + Global.newline()).toString());
    GenUtil.util.generateNameAttribute(buf, child.getName());
    generateChildAdd(buf, child);
    generateChildAttributes(buf, child);
  }

  /**
   * Depth-first and pre-order, so each parent is constructed and added before its children, with a
   * blank line before each child.
   */
  private void generateChildren(StringBuffer buf, AMContainer container)
  {
    for (Enumeration e = container.getChildList(); e.hasMoreElements(); )
    {
      AttributeManager mgr = (AttributeManager) e.nextElement();
      // A window used as a panel is skipped; generate its first child instead
      if ((mgr instanceof WindowShadow) && ((WindowShadow) mgr).isPanel())
      {
        // Only the first child of such a window is generated; its siblings are not visited.
        Enumeration e2 = ((AMContainer) mgr).getChildList();
        mgr = (AttributeManager) e2.nextElement();
      }
      Global.newline(buf);
      generateChild(buf, mgr);
      // Recursion uses the substituted manager, so a window used as a panel contributes only its
      // first child's subtree.
      if (mgr instanceof AMContainer)
        generateChildren(buf, (AMContainer) mgr);
    }
  }

  /**
   * Emits the constructor taking a Group; when ops is non-null it also registers a new instance of
   * the operations class with that group.
   */
  private void generateClassInitializer(StringBuffer buf,
                                        String className,
                                        Op[] ops)
  {
    Global.newline(buf);
    buf.append(new StringBuffer("  public " + className + "(Group group) {"
                                +  Global.newline()).toString());
    buf.append(new StringBuffer("    setGroup(group);"
                                + Global.newline()).toString());
    Root root = genMain.getLoadedRoot();
    generateChildren(buf, root);
    if (ops != null)
    {
      Global.newline(buf);
      buf.append("    group.addOperations(new ");
      buf.append(getOpsClassName(getClassName()));
      buf.append(new StringBuffer("());"
                                  + Global.newline()).toString());
    }
    buf.append(new StringBuffer("  }"
                                        + Global.newline()).toString());
  }

  /**
   * Pieces are appended in output order: declaration, fields, constructor, template methods,
   * closing brace.
   */
  private void generateRootClass(StringBuffer buf, String className, Op[] ops)
  {
    generateClassDeclaration(buf, className);
    generateClassVariables(buf, genMain.getLoadedRoot());
    generateClassInitializer(buf, className, ops);
    buf.append(readFromLib("methods.java"));
    buf.append(new StringBuffer("}" + Global.newline()).toString());
  }

  /**
   * With directory D, class Foo and GUI suffix S this gives D/FooS.java on a system whose
   * separator is /.
   */
  public String getRootFilename(String className)
  {
    return(new StringBuffer().append(getDirectory()).append(File.separator)
           .append(getRootClassName(className)).append(".java").toString());
  }

  /**
   * Returns the written path, or null when writing throws FileNotFoundException, IOException or
   * SecurityException.
   */
  public String generateRoot(Op[] ops)
  {
    String filename = getRootFilename(getClassName());
    StringBuffer code = new StringBuffer();
    code.append(readFromLib("root.java"));
    generateImports(code, genMain.getLoadedRoot());
    generateRootClass(code, getRootClassName(getClassName()), ops);
    try
    {
      genFileUtil.stringToFile(code.toString(), filename);
    }
    catch (FileNotFoundException e)
    {
      return(null);
    }
    catch (IOException e)
    {
      return(null);
    }
    catch(SecurityException e)
    {
      return(null);
    }
    return(filename);
  }

  public String getOpsFilename(String className)
  {
    return(new StringBuffer().append(getDirectory()).append(File.separator)
           .append(getOpsClassName(className)).append(".java").toString());
  }

  public String generateOperations(Op[] ops)
  {
    String filename = getOpsFilename(getClassName());
    // No operations: any earlier operations file is deleted and "" is returned, which gatherNames
    // counts as success without recording a name.
    if (ops == null)
    {
      GenUtil.util.deleteExistingFile(filename);
      // No operations: remove any old ops file and report no file name
      return("");
    }
    StringBuffer code = new StringBuffer();
    code.append(readFromLib("opsHeader.java"));
    GenUtil.util.generateOpImports(code, ops);
    code.append(readFromLib("ops.java"));
    GenUtil.util.generateOpInitialize(code, ops);
    GenUtil.util.generateOpCallbacks(code, ops);
    code.append(readFromLib("methods.java"));
    code.append(new StringBuffer("}" + Global.newline()).toString());
    try
    {
      genFileUtil.stringToFile(code.toString(), filename);
    }
    catch (FileNotFoundException e)
    {
      return(null);
    }
    catch (IOException e)
    {
      return(null);
    }
    catch(SecurityException e)
    {
      return(null);
    }
    return(filename);
  }

  /**
   * Returns null instead of an empty array when the tree holds no operations; generateRoot and
   * generateOperations treat null as having no operations class.
   */
  public Op[] collectOperations()
  {
    Root root = genMain.getLoadedRoot();
    Vector opVector = new Vector();
    recurseCollectOperations(root, opVector);
    if (opVector.size() == 0)
      return(null);
    Op[] ops = new Op[opVector.size()];
    int i = 0;
    for (Enumeration e = opVector.elements(); e.hasMoreElements(); )
      ops[i++] = (Op) e.nextElement();
    return(ops);
  }

  /**
   * Pre-order walk that also sets each Op's filter.targetRef to its owning manager's name,
   * changing the Op objects stored on the managers.
   */
  private void recurseCollectOperations(AttributeManager mgr, Vector vector)
  {
    Op[] ops = (Op[]) mgr.get("operations");
    if (ops != null)
    {
      for (int i = 0; i < ops.length; i++)
      {
        ops[i].filter.targetRef = new AMRef(mgr.getName());
        vector.addElement(ops[i]);
      }
    }
    if (mgr instanceof AMContainer)
    {
      AMContainer cntr = (AMContainer) mgr;
      for (Enumeration e = cntr.getChildList(); e.hasMoreElements(); )
      {
        recurseCollectOperations((AttributeManager) e.nextElement(), vector);
      }
    }
  }

  public String getMainFilename(String className)
  {
    return(new StringBuffer().append(getDirectory()).append(File.separator)
           .append(getMainClassName(className)).append(".java").toString());
  }

  /**
   * The main class is the filled main.java template with no generated code added.
   */
  public String generateMain()
  {
    String filename = getMainFilename(getClassName());
    try
    {
      genFileUtil.stringToFile(readFromLib("main.java"), filename);
    }
    catch (FileNotFoundException e)
    {
      return(null);
    }
    catch (IOException e)
    {
      return(null);
    }
    catch(SecurityException e)
    {
      return(null);
    }
    return(filename);
  }

  public String getGroupFilename(String className)
  {
    return(new StringBuffer().append(getDirectory()).append(File.separator)
           .append(getGroupClassName(className)).append(".java").toString());
  }

  /**
   * True only when the group file exists as a regular file; a SecurityException is reported as
   * false.
   */
  public boolean wouldOverwriteGroup(String className)
  {
    File file;
    try
    {
      file = new File(getGroupFilename(className));
      return(file.isFile());
    }
    catch (SecurityException e)
    {
      return(false);
    }
  }

  public String generateGroup()
  {
    String filename = getGroupFilename(getClassName());
    try
    {
      genFileUtil.stringToFile(readFromLib("group.java"), filename);
    }
    catch (FileNotFoundException e)
    {
      return(null);
    }
    catch (IOException e)
    {
      return(null);
    }
    catch(SecurityException e)
    {
      return(null);
    }
    return(filename);
  }

  public String getHTMLFilename(String className)
  {
    return(new StringBuffer().append(getDirectory()).append(File.separator)
           .append(className).append(".html").toString());
  }

  // Applet size substituted into the generated files.
  //
  private Dimension appletSize;

  /**
   * appletSize is assigned before the template is read so its WIDTH and HEIGHT reflect the root's
   * appletSize, or the default when that is null.
   */
  public String generateHTML()
  {
    String filename = getHTMLFilename(getClassName());
    Root app = genMain.getLoadedRoot();
    appletSize = (Dimension)app.get("appletSize");
    try
    {
      genFileUtil.stringToFile(readFromLib("applet.html"), filename);
    }
    catch (FileNotFoundException e)
    {
      return(null);
    }
    catch (IOException e)
    {
      return(null);
    }
    catch(SecurityException e)
    {
      return(null);
    }
    return(filename);
  }

  /**
   * A null name marks a failure and returns false; since callers feed the result back in, one
   * failure keeps success false. "" means nothing was written and is not recorded.
   */
  private boolean gatherNames(Vector files, boolean success, String name)
  {
    if (name == null)
      return(false);
    if (name.length() > 0)
      files.addElement(name);
    return(success);
  }

  public Vector generateWhatever()
  {
    boolean success = true;
    Vector files = new Vector();
    Root app = genMain.getLoadedRoot();
    // Assigned here as well so every template read in this pass, not only the HTML, uses the
    // root's size.
    appletSize = (Dimension)app.get("appletSize");
    // Each willGenerate flag must hold a Boolean; a missing one makes booleanValue throw
    // NullPointerException.
    if (((Boolean)app.get("willGenerateGUI")).booleanValue())
    {
      // The same ops array feeds both writers, so the GUI class registers the operations class
      // only when that class is also written.
      Op[] ops = collectOperations();
      success = gatherNames(files, success, generateRoot(ops));
      success = gatherNames(files, success, generateOperations(ops));
    }
    if (((Boolean)app.get("willGenerateMain")).booleanValue())
      success = gatherNames(files, success, generateMain());
    if (((Boolean)app.get("willGenerateGroup")).booleanValue())
      success = gatherNames(files, success, generateGroup());
    if (((Boolean)app.get("willGenerateHTML")).booleanValue())
      success = gatherNames(files, success, generateHTML());
    // Every requested generator runs even after a failure; only the returned list is dropped.
    if (success)
      return(files);
    else
      return(null);
  }
}
