/*
 * Keeps a class-name-to-jar-file map in a static Hashtable shared by every BeansLoader, filled by
 * loadJar and getClass and saved or restored with Java serialization through writeJarHash and
 * readJarHash. loadClass tries the normal class path first, then looks the name up in the map and
 * calls getClass. getClass scans the jar's items through a VJJarLoader and, when the class is
 * missing there, loads a .class file from the generated directory under the config directory.
 * Because the config directory is static, the constructor must run before getClass needs that
 * fallback, and the most recently built loader's directory applies to all calls.
 */
package belvolio.jws.visual.designer.loader;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.base.CustomClassLoader;

/** 
 * Loader enabler for beans.  This loader should be used to load all
 * beans
 */
public class BeansLoader implements CustomClassLoader
{
    
    /**
     * Joined directly to ImportedComponentsDirName with no separator added, so the value given
     * must already end in a separator.
     */
    private static String configDirWithSeparator;
    /**
     * Keys are fully qualified class names and values are jar file names; readJarHash replaces the
     * whole table.
     */
    private static Hashtable classToJarHash = new Hashtable();
    public static final String ImportedComponentsDirName = "ImportedComponents";
    public static final String generatedDirName = "generated";
    public static final String jarsDirName = "jars";

    public BeansLoader(String configDir) 
    {
        setConfigDirWithSeparator(configDir);
    }

    /**
     * Writes the static field, so the value set here is seen by every instance and by the static
     * methods.
     */
    synchronized public void setConfigDirWithSeparator(String configDir) {
        configDirWithSeparator = configDir;
    }

    /**
     * Get the Class object for <code>className</code> from the file <code>jarFileName</code>
     */
    static public Class getClass(String className, String jarFileName)
    {
	VJJarLoader loader = null;
	Class shadowClass = null;
	Class clazz = null;
	
	// A null jar name means the class was never registered; the error is logged and null returned
	// rather than thrown.
	if (jarFileName == null)
	{
	    System.err.println("Internal Error: registerJarComponent() has not been called for shadow " + className);
	    return null;
	}
	
	try
	{
	    loader = VJJarLoader.getVJJarLoader(jarFileName, false);

	    boolean foundClassInJar = false;
	    Vector jarItems = loader.getJarItems(VJJarItem.ALL_ITEMS);
	    loader.loadLoaderHash();

	    for (int i = 0; i < jarItems.size(); i++)
	    {
		VJJarItem item = (VJJarItem) jarItems.elementAt(i);
		clazz = item.getClassObj();
		// Items with no Class object are skipped and can never match.
		if (clazz == null) continue;

		if (item.getClassName().equals(className))
		{
		    foundClassInJar = true;
		    // Re-registering a class that was just found keeps the map current even when the jar
		    // was never passed to loadJar.
		    registerJarComponent(item.getClassName(), jarFileName);
		    break;
		}
	    }

	    if (! foundClassInJar) // possibly see if it is in the generated dir instead
	    {
		// For example, config dir "/cfg/" and class "a.b.C" give
		// "/cfg/ImportedComponents/generated/a/b/C.class" where the separator is '/'.
		String shadowClassFileName = (configDirWithSeparator + 
					      ImportedComponentsDirName +
					      File.separator + generatedDirName +
					      File.separator + className.replace('.', File.separatorChar) + ".class");
		System.err.println(I18N.fmtMsg("belvolio.jws.visual.designer.loader.BeansLoader.CantFindClass", className, jarFileName));

		System.err.println(I18N.getMsg("belvolio.jws.visual.designer.loader.BeansLoader.LoadFromGeneratedDir"));

		System.err.println(I18N.fmtMsg("belvolio.jws.visual.designer.loader.BeansLoader.CantFindClassWorkaround", shadowClassFileName, jarFileName));

		clazz = (loader.getVJClassLoader()).loadFromFile(shadowClassFileName, className);
	    }
	    return clazz;
	}
	catch (Exception ex)
	{
	    System.err.println(I18N.getMsg("belvolio.jws.visual.designer.loader.BeansLoader.ExceptionAcquiringClassFromLoader"));
	    ex.printStackTrace();
	    return null;
	}
    }
    
    /**
     * Load a class for the class cache system
     */
    public Class loadClass(String className) throws ClassNotFoundException
    {
        Class c = null;
        String jarFileName = null;

        try {
            // Classes on the normal class path win over any jar mapping for the same name.
            c = Class.forName (className);
            return c;
        }
        catch (ClassNotFoundException e) {
            VJJarLoader loader = null;
            Class shadowClass = null;

            jarFileName = (String) classToJarHash.get(className);
            // Unregistered names yield null instead of an exception, so callers must check for
            // null.
            if (jarFileName == null)
                return null; // not a registered jar component

            c = getClass(className, jarFileName);
            
            // A registered class that cannot be loaded is reported as ClassNotFoundException.
            if (c == null)
                throw new ClassNotFoundException(I18N.fmtMsg("belvolio.jws.visual.designer.loader.BeansLoader.CantFindClass", className, jarFileName));
            
            return c;
        }
    }
    
    /**
     * Return the iconImage for this bean.  Null if there is none
     */
    static public Image getImageForBean(String className, String jarFileName)
    {
	Class clazz = null;
	
	clazz = getClass(className, jarFileName);
	if (clazz == null)
	    return null;
	try
	{
	    BeanInfo bi = Introspector.getBeanInfo(clazz);
	    Image image;
	    image = bi.getIcon(BeanInfo.ICON_COLOR_16x16);
	    // Prefers the 16x16 color icon and falls back to the 16x16 mono one; null when the
	    // BeanInfo offers neither.
	    if (image == null)
		image = bi.getIcon(BeanInfo.ICON_MONO_16x16);
	    return image;	       
	}
	catch (IntrospectionException e) { return null; }
    }

    static synchronized public void registerJarComponent(String shadowClassname, 
							 String jarFileName)
    {
	// Registering a name again replaces its jar, so the last jar registered for a class wins.
	classToJarHash.put(shadowClassname, jarFileName);
    }

    /**
     * Read the classname to jarname hashtable from <code>filename</code>,
     * replacing the current one
     */
    static public void readJarHash(String filename) 
	throws IOException,
               ClassNotFoundException
    {
	try
	{
	    FileInputStream in = new FileInputStream(filename);
	    ObjectInputStream hashin = 
		new ObjectInputStream(in);
	    // Entries registered before this call are dropped, not merged.
	    classToJarHash = (Hashtable) hashin.readObject();
	    in.close();
	    return;
	}
	catch (IOException e) { throw e; }
	catch (ClassNotFoundException e) { throw e; }
    }

    /**
     * Write the classname to jarname hashtable to <code>filename</code>
     */
    static public void writeJarHash(String filename) 
	throws IOException, SecurityException
    {
	try
	{
	    FileOutputStream fileOut = new FileOutputStream(filename);
	    ObjectOutput o = new ObjectOutputStream(fileOut);
	    // Written as a serialized Hashtable, the form readJarHash expects.
	    o.writeObject(classToJarHash);
	    o.flush();
	    fileOut.close();
	    return;
	}
	catch (SecurityException e) { throw e; }
	catch (IOException e) { throw e; }
    }

    /**
     * Return the jar file name given a full class name
     */
    static public String getJarFromHash(String key) 
    {
	return (String) classToJarHash.get(key);
    }

    /**
     * Load a jar file and register each of its classes
     * @param jarfile file to load
     */
    static public void loadJar(String jarfile) throws IOException
    {
        try
        {
            VJJarLoader loader = VJJarLoader.getVJJarLoader(jarfile, true);
            loader.loadLoaderHash();
            Vector jarItems = loader.getJarItems(VJJarItem.ALL_ITEMS);
            for (int i = 0; i < jarItems.size(); i++)
            {
                VJJarItem item = (VJJarItem) jarItems.elementAt(i);
                Class c = item.getClassObj();
                // Only items that carry a Class object are registered, each mapped to this jar
                // file's name.
                if (c != null)
                    registerJarComponent(item.getClassName(), jarfile);
            }
        }
        catch (IOException e) { throw e; }
    }           

}
