package belvolio.jws.visual.designer.importer;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Only show .jar files
 *
 */
class JarFileFilter implements FilenameFilter {
   /**
    * 
    * @param dir the directory
    * @param name the file name
    * @return true if the name ends with .jar or .JAR
    */
    public boolean accept(File dir, String name) {
        // Matches only an all-lowercase or all-uppercase extension, so a name like x.Jar is
        // rejected.
        return name.endsWith(".jar") || name.endsWith(".JAR");
    }

}
