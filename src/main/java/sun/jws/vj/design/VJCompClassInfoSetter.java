package sun.jws.vj.design;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJIOUtils;
import com.sun.jpro.vj.util.VJResourceLocator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;
import sun.jws.vj.loader.VJJarLoader;

/*
 * Set Class Info, by finding class object and also
 * extracting serialized objects
 *
 */

public class VJCompClassInfoSetter {
  /**
   * Built once on first use, under the config directory, and reused for all later extractions.
   */
  private static String unjarDestination;

  private static final String UNJAR_PROP = "js.vj.design.unjarcomp";
  /**
   * When false, non-jar components are only looked up by name and nothing is extracted.
   */
  private static boolean performUnjar = I18N.getBoolean(UNJAR_PROP,true);

  /**
   * Keyed by jar path; a jar listed here is not extracted again unless forced, even if its mod
   * time changed.
   */
  private static Hashtable unjaredFiles = new Hashtable();

  /*
   * Given a list of comp class info, initialize the class objs
   *
   */
  public static void setClassInfo(Vector list) {
    // A null list is ignored; each element must be a VJCompClassInfo or the cast fails.
    if (list == null) return;

    int size = list.size();
    for (int i = 0; i < size; i++) {
      VJCompClassInfo comp = (VJCompClassInfo)list.elementAt(i);
      setClassInfo(comp);
    }
  } // setClassInfo

  /*
   * Initialize class object of a component and also
   * extract serialized object if any
   *
   * return class object, if not null
   */
  public static Class setClassInfo(VJCompClassInfo comp) {
    // The class object is set on the component on every path except an IOException, even when it
    // stays null.
    Class cls = null;

    if (comp == null) return null;

    // if it is not jarred, try to unjar it.
    // if class is found after that then ok.
    if (!comp.getUseJar()) {
      // Only components not using a jar try extraction first; if the class is then found by name,
      // the jar loader is skipped.
      cls = handleUnjarAndGetClassObj(comp);
      if (cls != null) {
        comp.setClassObj(cls);
        return cls;
      }
    }
    // else proceed as before

    String jarFileName = comp.getJarFileName();
    if (jarFileName != null) {
      VJJarLoader jarLoader = null;
      try {
        File aFile = new File(jarFileName);
        // Absolute paths are opened from the file system; relative ones are read as a resource
        // stream, and a missing stream leaves the class null.
        if (aFile.isAbsolute()) {
          // get loader for local file
          jarLoader = VJJarLoader.getVJJarLoader(
           VJJarLoader.DETERMINE_CONTENT_TYPE,
           comp.getJarFileName(),
           null, null, false
          );
        } else {
          // get inputstream of the jar file and then name of file as null
          InputStream is = VJResourceLocator.getResourceAsStream(comp.getJarFileName());
          if (is == null) {
            Debug.print("setClassInfo: InputStream is null for " + comp.getJarFileName()) ;
          } else {
            jarLoader = VJJarLoader.getVJJarLoader(
             VJJarLoader.DETERMINE_CONTENT_TYPE,
             comp.getJarFileName(),
             is, null, false) ;
          }
        }
        /*
         * given a loader, find class
         */
        if (jarLoader != null) {
          try {
            ClassLoader loader = jarLoader.getVJClassLoader();
            // Load failures are only reported, so the component ends up with a null class.
            cls = loader.loadClass(comp.getFullyQualifiedName());
          } catch (Exception E) {
            ConsoleWarning.printStackTrace(E);
          }
        }
      } catch (IOException e) {
        ConsoleWarning.printStackTrace(e);
        // Returns without setting the class object, so the component keeps whatever it had before.
        return null;
      }
    } else {
      // else get class from known classes, no jar file
      Debug.print("Trying "+comp.getFullyQualifiedName()) ;
      cls = getKnownClass(comp.getFullyQualifiedName());
      Debug.print("Got "+cls);
    }
    comp.setClassObj(cls);
    return cls;
  } // setClassInfo


  private static Class getKnownClass(String name) {
    Class cls = null;
    try {
      cls =  Class.forName(name);
    }  catch (Throwable e) {
      ConsoleWarning.print("VJCompClassInfoSetter: could not find class " + name);
    }
    return cls;
  }

  private static Class handleUnjarAndGetClassObj(VJCompClassInfo comp) {
    Class cls = null;

    if (performUnjar == false) {
      return getKnownClass(comp.getFullyQualifiedName());
    }

    try {
      // unnecessary to do unjar always.
      // it appears to be needed only once. so here..

      boolean unjared = handleUnjar(comp, false);
      cls =  getKnownClass(comp.getFullyQualifiedName());

	// look for it only if it is not known already in this jvm

        if (cls == null) {
            // Forcing again after an extraction in this pass would repeat the same work, so the
            // lookup result stands.
            if (unjared) {
                // already unjarred in this pass, nothing more to try
            } else {
                // Forced extraction covers the case where the mod time matched but the classes are
                // not loadable yet.
                handleUnjar(comp, true);
                // try it again
                cls =  getKnownClass(comp.getFullyQualifiedName());
            }

        }
    } catch (Exception e) {
      // already reported
    }
    // Errors from extraction were printed in handleUnjar, so null is returned quietly.
    return cls;

  }

  // assumes that the file name is an absolute path of the jarfile. (checks for it)
  // if unjaring succeeds, sets the mod time of the file
  // if unjaring was performed, return true, otherwise return false
  // normal unjar does not take place if force is false and either the jarfile is not absolute or
  // the mod time is matching.
  private static boolean  handleUnjar(VJCompClassInfo comp, boolean force) throws Exception {
    try {
        String name = comp.getJarFileName();
        if (name == null) return false;
        File jarFile = new File(name);
        // Relative jar names are never extracted, because their time stamp cannot be read from the
        // file system.
        if (jarFile.isAbsolute() == false) return false;
        long curModTime = jarFile.lastModified();
        long recordedModtime = comp.getJarModTime();
        if (force || (curModTime != recordedModtime) ) {
            if (force || unjaredFiles.get(name) == null)  {
                VJIOUtils.extractJar(name, getUnjarDestination(), null, true);
                unjaredFiles.put(name, name);
            }
            // Recording the current mod time even when extraction was skipped stops the next
            // unforced call from trying again.
            comp.setJarModTime(curModTime);
	    // indicate that we did unjar
            return true;
        }
    } catch (Exception e) {
        ConsoleWarning.printStackTrace(e);
        // Rethrown so the caller skips the lookup; the trace was already printed here.
        throw e;
    }
    // indicate that normal unjar processing was not done
    return false;
  }

 private static String getUnjarDestination() {
     if (unjarDestination == null) {
         unjarDestination = Globals.getConfigDirWithSeparator() + "vj" + File.separator + "unjar";
     }
     return unjarDestination;
 }

}
