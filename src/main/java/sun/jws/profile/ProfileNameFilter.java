/*
 * Accepts only file names ending in ".prof", case-sensitive, and logs each name it checks.
 */
package sun.jws.profile;

import java.io.File;
import java.io.FilenameFilter;

import sun.jws.util.Debug;

class ProfileNameFilter 
    implements FilenameFilter {

   public boolean accept(File parent, String name) {
       Debug.println("accept: " + name);
       return (name.endsWith(".prof"));
   }
}
