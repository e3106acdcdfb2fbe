/*
 * Holds the current design file's name together with flags derived from it (URL or local,
 * read-only) and its parent directory as working directory, and loads, merges and saves the Root
 * tree of attribute managers. setFileName recomputes these derived values on every call, including
 * from the constructor. Loading strips a version header, converts the text to a Root with
 * AMConverter and upgrades older trees with Compat; saving writes a version line followed by the
 * converted tree. Merging first renames clashing names in the loaded tree against the current
 * root, then moves its children into the current root.
 */
package belvolio.jws.visual.gen;

import java.applet.Applet;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import belvolio.jws.visual.rt.base.AMContainer;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.type.AMConverter;
import belvolio.jws.visual.rt.type.DoubleHolder;
import belvolio.jws.visual.rt.type.ParseException;

public class GenFile
{
  private static GenFileUtil genFileUtil = new GenFileUtil();
  private GenMain genMain;
  private String filename;
  private String cwd;
  private String outputDirectory;
  private boolean readOnly;
  private boolean isURL;
  /**
   * One converter per instance, used both to parse loaded text and to write saved text.
   */
  private AMConverter amConverter;

  public GenFile(GenMain genMain, String filename)
  {
    this.genMain = genMain;
    amConverter = new AMConverter();
    setFileName(filename);
  }

  public GenFile(GenMain genMain)
  {
    this(genMain, null);
  }

  public String getCWD()
  {
    return(cwd);
  }

  /**
   * Also pushes the directory to DesignerAccess so both share it; a URL file name sets it to null.
   */
  public void setCWD(String dir)
  {
    DesignerAccess.setCWD(dir);
    this.cwd = dir;
  }

  public String getOutputDirectory()
  {
    return(outputDirectory);
  }

  public void setOutputDirectory(String outputDirectory)
  {
    this.outputDirectory = outputDirectory;
  }

  // The filename is read only.
  //
  public boolean isReadOnly()
  {
    return(readOnly);
  }

  private void setReadOnly(boolean b)
  {
    readOnly = b;
  }

  // The filename is a URL.
  //
  public boolean isURL()
  {
   return(isURL);
  }

  private void setIsURL(boolean b)
  {
    isURL = b;
  }

  /**
   * Null counts as read-only; an existing path is writable only if it is a regular file with write
   * permission, a missing one only if its parent directory exists and is writable; a
   * SecurityException also means read-only.
   */
  public boolean isReadOnly(String filename)
  {
    if (filename == null)
      return(true);
    File file;
    try
    {
      file = new File(filename);
      if (file.exists())
      {
        if (file.isFile() && file.canWrite())
          return(false);
        else
          return(true);
      }
      else
      {
        String parentDirName = getParentDirectory(filename);
        File dir = new File(parentDirName);
        if (dir.exists() && dir.canWrite())
          return(false);
        else
          return(true);
      }
    }
    catch (SecurityException e)
    {
      return(true);
    }
  }

  /**
   * "a/b.txt" gives "a"; "b.txt" has no parent and gives ".", as does null.
   */
  private String getParentDirectory(String filename)
  {
    if (filename == null)
      return(".");
    File file  = new File(filename);
    String parent = file.getParent();
    if (parent == null)
      return(".");
    else
      return(parent);
  }

  /**
   * True only when java.net.URL parses the spec, so a plain path such as "b.txt", with no
   * protocol, gives false.
   */
  public boolean isURL(String spec)
  {
    if (spec == null)
      return(false);
    URL url;
    try
    {
      url = new URL(spec);
      if (url == null)
        return(false);
      else
        return(true);
    }
    catch (MalformedURLException e)
    {
      return(false);
    }
  }

  public String filenameFromURL(String spec, Applet applet)
  {
    return(GenUtil.util.specToFilename(filename, applet));
  }

  public String getFileName()
  {
    return(filename);
  }

  /**
   * isURL must be set before the working directory is chosen, because a URL gets a null directory
   * and a local file its parent directory.
   */
  public void setFileName(String filename)
  {
    this.filename = filename;
    setReadOnly(isReadOnly(filename));
    setIsURL(isURL(filename));
    if (isURL())
      setCWD(null);
    else
      setCWD(getParentDirectory(filename));
  }

  /**
   * Writes the version header that GenUtil.util.stripVersion removes on load.
   */
  private void appendVersion(StringBuffer buf)
  {
    buf.append(GenGlobal.getGuiString());
    buf.append(GenGlobal.getGuiVersion());
    Global.newline(buf);
  }

  /**
   * Pre-order, so a parent is renamed before its children are checked; getUniqueName is given both
   * roots to choose the replacement.
   */
  private void enforceUniqueNames(AttributeManager changling,
                                  Root imported, Root current)
  {
    if (!DesignerAccess.isUniqueName(current, (String) changling.get("name")))
      changling.set("name",
                    DesignerAccess.getUniqueName(current, changling, imported));
    if (changling instanceof AMContainer)
    {
      AMContainer cntr = (AMContainer) changling;
      for (Enumeration e = cntr.getChildList(); e.hasMoreElements(); )
      {
        enforceUniqueNames((AttributeManager) e.nextElement(),
                           imported, current);
      }
    }
  }

  private void setEditedRootAttributes(Root root)
  {
  }

  // Returns a new, empty application.
  //
  public Root newApplication()
  {
    // Only willGenerateGroup is set here; the other flags keep whatever Root gives them.
    Root retval = new Root();
    retval.set("willGenerateGroup", Boolean.TRUE);
    setEditedRootAttributes(retval);
    return(retval);
  }

  /**
   * The version read from the header drives both the parser and Compat, so an older format is
   * first read as written and then upgraded.
   */
  public Root loadApplicationFromString(String loadString)
  {
    // The version number is stripped off the loaded text.
    //
    DoubleHolder version = new DoubleHolder();
    loadString = GenUtil.util.stripVersion(loadString, version);
    Root root = (Root)amConverter.convertFromString(version.value, loadString);
    setEditedRootAttributes(root);
    // Now, the possibly older version has been converted into an attribute
    // manager tree.  Modify the tree for later versions.
    //
    Compat compat = new Compat();
    compat.upgradeOldTree(root, version.value);
    return(root);
  }

  /**
   * URLs are read with readURLToString, other names as local files; null content is turned into a
   * ParseException naming the file.
   */
  public Root loadApplication(String filename)
    throws FileNotFoundException, IOException, SecurityException
  {
    String loadString;
    if (isURL(filename))
      loadString = GenUtil.util.readURLToString(filename, null);
    else
      loadString = genFileUtil.fileToString(filename);
    if (loadString == null)
      throw new ParseException("Failed to load file " + filename);
    return(loadApplicationFromString(loadString));
  }

  /**
   * Only records clashing managers, leaving names unchanged, unlike enforceUniqueNames.
   */
  private void buildMergeProblems(Vector problemList,
                             AttributeManager changling, Root current)
  {
    if (!DesignerAccess.isUniqueName(current, (String) changling.get("name")))
      problemList.addElement(changling);
    if (changling instanceof AMContainer)
    {
      AMContainer cntr = (AMContainer) changling;
      for (Enumeration e = cntr.getChildList(); e.hasMoreElements(); )
      {
        buildMergeProblems(problemList, (AttributeManager) e.nextElement(),
                           current);
      }
    }
  }

  // An array of attribute managers to be renamed, or null.
  //
  public AttributeManager[] mergeProblems(Root loadedApplication)
  {
    // Returns null when nothing clashes; the loaded root's descendants are checked, the loaded
    // root itself is not.
    Vector problemList = new Vector();
    for (Enumeration e = loadedApplication.getChildList(); e.hasMoreElements(); )
    {
      buildMergeProblems(problemList, (AttributeManager)e.nextElement(),
                         genMain.getLoadedRoot());
    }
    if (problemList.size() == 0)
      return(null);
    AttributeManager[] retval = new AttributeManager[problemList.size()];
    problemList.copyInto(retval);
    return(retval);
  }

  /**
   * Each child is detached from merger before being added to the loaded root, and merger is
   * destroyed afterwards, so the caller must not use it again.
   */
  private void mergeApplicationNoCheck(Root merger)
  {
    for (Enumeration e = merger.getChildList(); e.hasMoreElements(); )
    {
      AttributeManager am = (AttributeManager) e.nextElement();
      merger.remove(am);
      genMain.getLoadedRoot().add(am);
    }
    merger.destroy();
  }

  // Renames conflicting components of the loaded application, then moves
  // them into the current Root.
  //
  public void mergeApplication(Root loadedApplication)
  {
    for (Enumeration e = loadedApplication.getChildList(); e.hasMoreElements(); )
    {
      enforceUniqueNames((AttributeManager)e.nextElement(),
                         loadedApplication, genMain.getLoadedRoot());
    }
    mergeApplicationNoCheck(loadedApplication);
  }

  public void openFile(boolean merge)
    throws FileNotFoundException, IOException, SecurityException
  {
    // The tree is loaded and applied before the file name changes; for a URL, setFileName then
    // recomputes the flags and working directory for the local name when one exists.
    Root loadedApplication = loadApplication(filename);
    if (merge) // Merge with existing Root.
      mergeApplication(loadedApplication);
    else
      // Replace the existing Root.
      genMain.replaceLoadedRoot(loadedApplication);
    if (isURL())
    {
      // Switch to a local filename for the URL, if there is one.
      String possibleFilename = filenameFromURL(filename, null);
      if (possibleFilename != null)
        setFileName(possibleFilename);
    }
  }

  /**
   * Writes to the given name only; the stored file name and its flags are left as they are.
   */
  public void saveFile(String filename)
    throws FileNotFoundException, IOException, SecurityException
  {
    StringBuffer  buf = new StringBuffer();
    appendVersion(buf);
    amConverter.convertToString(genMain.getLoadedRoot(), buf);
    genFileUtil.stringToFile(buf.toString(), filename);
  }
}
