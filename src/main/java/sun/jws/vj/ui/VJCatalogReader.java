/*
 * Builds an in-memory tree of VJCatalog, VJCategory and VJCatalogItem objects from the callbacks
 * VJCatalogParser makes while it reads a catalog stream. The current catalog, category and item
 * track the innermost open element. A stack keeps the enclosing catalogs and nested categories so
 * that the done callbacks can restore them. badCatalog starts true and is cleared only when the
 * top-level catalog is created; later parse or version errors set it again, and getCatalog then
 * returns null.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpro.vj.util.Warning;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import sun.jpro.i18n.I18N;

public class VJCatalogReader implements VJCatalogReaderInterface {

    /**
     * Compared exactly, including case, with the VERSION value in setVersion.
     */
    private static final String CATALOG_VERSION = "1.0.1";

    /**
     * Holds the enclosing nested catalogs and categories; top-level ones are never pushed.
     */
    private Stack stack;
    private boolean badCatalog;
    private VJCatalog currentCatalog;
    private VJCategory currentCategory;
    private VJCatalogItem currentItem;
    private boolean initComponent;
    /**
     * Parent directory of an absolute catalog file; it stays null for relative names and for the
     * stream constructor, and it makes JARREL paths legal.
     */
    private String absPath;
    private File file;
    private VJErrorDialog errDialog;

    VJCatalogReader(String resourceName) {
	this(resourceName,false);
    }

    /**
     * When initComponent is true, doneComponent calls setInfo on each finished item.
     */
    VJCatalogReader(String resourceName, boolean initComponent) {
        stack = new Stack();
	errDialog = new VJErrorDialog(new Frame());
	badCatalog = true;
	currentCatalog = null;
	currentCategory = null;
	currentItem = null;
	if (Debug.isTrace()) Debug.print("VJCatalogReader ctor");
	this.initComponent = initComponent;
	file = new File(resourceName);
	// Only an absolute resource name sets absPath.
	if (file.isAbsolute()) {
	  absPath = file.getParent();
	}
	InputStream is = VJResourceLocator.getResourceAsStream(resourceName);	
	// A missing resource leaves the catalog marked bad and skips parsing.
	if (is == null) {
	    badCatalog = true;
	    return;
	}
	parseStream(is);
    }

    /**
     * Here file and absPath stay null, so JARREL entries throw and a version mismatch deletes
     * nothing.
     */
    VJCatalogReader(InputStream is) {
        stack = new Stack();
	errDialog = new VJErrorDialog(new Frame());
	badCatalog = true;
	currentCatalog = null;
	currentCategory = null;
	currentItem = null;
	if (Debug.isTrace()) Debug.print("VJCatalogReader ctor2");
	parseStream(is);
    }

    /**
     * Parses synchronously and closes the stream in every case; close failures are ignored.
     */
    void parseStream(InputStream is) {
        try {
            new VJCatalogParser(is, this);
        }
	catch(VJCatalogVersionException e) {
	    badCatalog = true;
	    if (file != null && file.isAbsolute() && file.delete()) {
	      errDialog.showError(I18N.fmtMsg("sun.jws.vj.ui.ConfigFileNotCompatible",
					      file.getName()));
	    }
	}
        catch(IOException e) {
            ConsoleWarning.printStackTrace(e);
            badCatalog = true;
        }
        finally {
            try {
                is.close();
            }
            catch(Exception e) {
	    }
        }
    }

    boolean isBadCatalog() {
        return badCatalog;
    }

    public boolean isAbsPath() {
      if (absPath == null) {
	return false;
      }
      else return true;
    }

    /**
     * After a good parse currentCatalog is the root, because doneCatalog does not pop when the
     * stack is empty.
     */
    VJCatalog getCatalog() {
        if(badCatalog)
            return null;

        return currentCatalog;
    }
    /* Interface callbacks */

    public void setVersion(String version)
    throws IOException {
	if(!version.equals(CATALOG_VERSION))
	    throw new VJCatalogVersionException(version);
    }

    /**
     * The description goes to the innermost open element: the item first, then the category, then
     * the catalog. This works because doneComponent clears currentItem.
     */
    public void setDescription(String descr) {
        if(currentItem != null) {
            currentItem.setDescription(descr);
        }
        else if(currentCategory != null) {
            currentCategory.setDescription(descr);
        }
        else if(currentCatalog != null) {
            currentCatalog.setDescription(descr);
        }
    }

    public void createCatalog(String name) {
        VJCatalog newCatalog;
        if(Debug.isTrace()) Debug.print("createCatalog "+name);
        newCatalog = new VJCatalog(name);
        // A nested catalog is added to its parent, and the parent is pushed so doneCatalog can
        // restore it. Only the first, top-level catalog clears badCatalog.
        if(currentCatalog != null) {
            stack.push(currentCatalog);
            currentCatalog.addComponent(newCatalog);
        }
        else badCatalog = false;
        currentCatalog = newCatalog;
    }

    /* doneCatalog sets currentCatalog back to its enclosing catalog */

    public void doneCatalog() {
        Object obj;
	if(Debug.isTrace()) Debug.print("doneCatalog");
        // For the top-level catalog the stack is empty, so currentCatalog stays the root. If the
        // popped object is a category, a warning is printed and currentCatalog becomes null.
        if(!stack.empty()) {
            obj = stack.pop();
            if(!(obj instanceof VJCatalog)) {
                Warning.print(I18N.getMsg("sun.jws.vj.ui.BadCatalog"));
                currentCatalog = null;
            }
            else currentCatalog = (VJCatalog) obj;
        }
	if(Debug.isTrace()) Debug.print("doneCatalog2");
    }

    /* Invalid category names are replaced by "User"; without a controller (main) every name is valid */

    public void createCategory(String name) {
        VJCategory newCategory;
	if(Debug.isTrace()) Debug.print("createCategory: "+name);
	VJController controller = VJController.getGlobalController();
	// When there is no global controller, every name is accepted.
	if (controller != null && !controller.isValidCategoryName(name)) {
	  errDialog.showWarning(I18N.fmtMsg("sun.jws.vj.ui.InvalidCategoryName",
					     name));
	  name = "User";
	}
        newCategory = new VJCategory(name);
        // A nested category pushes its parent category; a top-level category is added to the
        // catalog without a push.
        if(currentCategory != null) {
             stack.push(currentCategory);
             currentCategory.addComponent(newCategory);
        }
        /* Category is first item in catalog, so no push needed */
        else if(currentCatalog != null) {
            currentCatalog.addComponent(newCategory);
        }
        currentCategory = newCategory;
    }

    /* doneCategory sets currentCategory to predecessor (or null) */
    public void doneCategory() {
        Object obj;
	if(Debug.isTrace())  Debug.print("doneCategory");
        // Pops only when the top of the stack is a category. Otherwise currentCategory becomes
        // null, which closes a top-level category.
        if(!stack.empty() && stack.peek() instanceof VJCategory) {
            obj = stack.pop();
            if(obj instanceof VJCategory)
                currentCategory = (VJCategory) obj;
	    else currentCategory = null;
        }
	else currentCategory = null;
    }

    public void setIncludePath(String path) {
      // nop
    }

    public void setSysIncludePath(String path) {
      // nop
    }

    public void createComponent(String componentName) {
        if(Debug.isTrace()) Debug.print("createComp "+componentName);
        currentItem = new VJCatalogItem(componentName);
        // The item goes to the innermost open category, and otherwise to the catalog. With neither
        // open, only a warning is printed and the item is not attached, although later field
        // callbacks still fill it.
        if(currentCategory != null) { /* add a component to a category */
            currentCategory.addComponent(currentItem);
        }
        else if(currentCatalog != null) { /* add a component to a catalog */
           currentCatalog.addComponent(currentItem);
        }
        else {
            Warning.print(I18N.getMsg("sun.jws.vj.ui.MalformedCatalogFile"));
        }

    }

    public void doneComponent() {
	if(Debug.isTrace()) Debug.print("doneComponent");
	if (initComponent) {
	  currentItem.setInfo();
	}
	// Clearing the item sends later descriptions to the enclosing category or catalog.
	currentItem = null;
    }

    /**
     * The field setters below require an open item, which the parser calls only between
     * createComponent and doneComponent.
     */
    public void setCompDeleted(boolean v) {
	currentItem.setDeleted(v);
    }

    public void setUseJar(boolean v) {
	currentItem.setUseJar(v);
    }

    public void setJarFileName(String filename, boolean relJar) {
        // For example, absPath "/cfg" and "lib/a.jar" give "/cfg/lib/a.jar" with the Unix
        // separator. A plain JAR name is stored unchanged.
        if(relJar && (absPath != null))
           filename = absPath + File.separator + filename;
        currentItem.setJarFileName(filename);
    }

    public void setSerializedFileName(String filename) {
        currentItem.setSerializedFileName(filename);
    }

    public void setBean(boolean val) {
	currentItem.setEnclosedBeanSerialized(true);
    }

    public void setJarModTime(long val) {
	currentItem.setJarModTime(val);
    }

    // Test stub      

    static public void main(String[] args) {
        // Command-line driver: it parses the named file with tracing on, then prints the tree and
        // its saved form.
        if(args.length == 0) {
            System.out.println(I18N.getMsg("sun.jws.vj.ui.UsageCatalogReader"));
            System.exit(1);
        }
        Debug.setDebug(Debug.TRACE);
        VJCatalogReader catalogReader = new VJCatalogReader(args[0], false);
        if(!catalogReader.isBadCatalog()) {
            VJCatalog catalog = catalogReader.getCatalog();
	    System.out.println(catalog.toString());
	    System.out.println("******************");
	    System.out.println();
            catalog.save(System.out);
        }
        else {
            Warning.print(I18N.getMsg("sun.jws.vj.ui.BadCatalog"));
        }
    }
}
