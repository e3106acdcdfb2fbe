package sun.jws.build;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.ClassMap;
import sun.jws.base.Project;

/**
 * This class Implements critical Project specific Compiler 
 * and Class Utilities.
 */
public class ClassMapUtil {
   /*
    * The ClassMap for which this ClassMap Utilities are constructed.
    */
   private ClassMap classMap = null;
 
   /*
    * The Project of which the ClassMap has to be utilised for
    * compilation purposes.
    */
   private Project project = null;

   /*
    * The BuildContext we are supporting. Could be a ProjectBuildContext
    * or a FileBuildContext.
    */
   private BuildContext bc = null;

   /*
    * A list of ClassMaps currently open.
    */
   private static Hashtable maps = new Hashtable();

   /*
    * Constructor.
    */
   private ClassMapUtil(BuildContext bc, ClassMap classMap, Project project) {
      // A null class map is allowed; every accessor checks for it.
      this.bc = bc;
      this.classMap = classMap;
      this.project = project;
   }

   /*
    * Create a ClassMapUtil for the passed params.
    */
   static ClassMapUtil access(BuildContext bc, Project project, 
                              BuildErrorHandler beh) {
      ClassMapUtil rc = null;
      
      try {
         // a file outside the project gets no class map.
         if (bc instanceof FileBuildContext &&
             !((FileBuildContext)bc).isFileInPrj())
            rc = new ClassMapUtil(bc, null, project);
         else
            rc = (ClassMapUtil) maps.get(project);
      }
      catch (Exception e) { }

      // A helper made for an outside file is also cached under the project key.
      if (rc == null) {
         rc = create(bc, project, beh);
         maps.put(project, rc);
      }
      return rc;
   }

   /*
    * Create a new ClassMapUtil dependent on the passed params.
    */
   private static ClassMapUtil create(BuildContext bc, Project project,
                                      BuildErrorHandler beh) {
      // Create a new map file.
      String mapfile = new StringBuffer().append(project.getDir())
        .append(File.separator).append(project.getName())
        .append(".map").toString();
      // The map path is dir + separator + name + ".map", for example "/p/demo.map".
      ClassMap cm = new ClassMap(mapfile);

      try {
         cm.openForWrite();
      } catch (IOException e) {
         beh.println(new StringBuffer()
                     .append(I18N.getMessage("jws.build.ClassMapUtil.failed1",
                                             "Failed to create map file "))
                     .append(mapfile).toString());
         beh.println(I18N.getMessage("jws.build.ClassMapUtil.failed2",
                                     "Please make sure the file location is writable."));
         // A null map keeps the build going with class map features turned off.
         cm = null;
      }

      return new ClassMapUtil(bc, cm, project);
   }

   /*
    * Returns true if a class map is available.
    */
   boolean isValid() {
      if (classMap == null)
         return false;
      return true;
   }
   
   /*
    * Clears ClassMap Cache.
    */
   void clearCache() {
      if (bc == null || !bc.canClearMapFile())
         return;

      if (classMap != null)
         classMap.clearCache();
   }

   /*
    * Close the map maintained for the corresponding Project.
    */
   void close() {
      if (classMap != null) {
         // Removed before flushing, so the next access creates a fresh helper even if the flush
         // fails.
         maps.remove(project);
         try {
            classMap.flush();
            classMap.close();
         } catch (IOException e) {
         }
      }
   }

   /*
    * Does a ClassMap.getPackage on the ClassMap maintained for
    * by this ClassMapUtil. Returns null if no class map exists
    * at this time.
    */
   String getPackage(String srcName) {
      String rc = null;
      if (classMap != null)
         rc = classMap.getPackage(srcName);
      return rc;
   }

   /*
    * Updates Class info based on CLASS: line.
    */
   void updateClassInfo(String line) {
      if (classMap != null)
         classMap.updateClassInfo(line);
   }

   /*
    * Whack all class files corresponding to sources passed in
    * |srcFiles| Enumeration.
    */
   void whackAllClassFiles(StringEnumeration srcFiles, FileWhacker whacker) {
      if (classMap == null)
         return;

      // Class files go under classdir by package path: "a.b.C" becomes classdir/a/b/C.class.
      String classdir = project.getClassdir();

      // Reset first, since the enumeration may already have been iterated.
      srcFiles.reset();

      while (srcFiles.hasMoreElements()) {
         String srcName = srcFiles.nextElement();
         Vector classFiles = classMap.getClasses(srcName);

         if (classFiles == null)
            continue;

         Enumeration e = classFiles.elements();

         while (e.hasMoreElements()) {
            String className = (String) e.nextElement();

            StringBuffer classFileName = new StringBuffer(classdir);

            StringTokenizer st = new StringTokenizer(className, ".", false);

            while (st.hasMoreTokens()) {
               classFileName.append(File.separator)
                  .append(st.nextToken());
            }
            classFileName.append(".class");

            File f = new File(classFileName.toString());

            // A missing class file is skipped silently.
            if (f.exists())
               whacker.whack(f);
         }
      }
   }
}
