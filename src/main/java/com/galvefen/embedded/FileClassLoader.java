/*
 * Turns a class name into a class by reading name.class from a fixed directory and defining it,
 * caching each defined class by name and recording the names that get through. When the file
 * cannot be read or defined, the name goes to Class.forName and then to the system loader.
 */
package com.galvefen.embedded;

import com.galvefen.util.LinkedList;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;

/*
FileClassLoader loads classes from .class files in a directory,
falling back to the system class loader.
*/

public class FileClassLoader extends ClassLoader {

  String directory;
  int port;
  Hashtable cache = new Hashtable();
  Hashtable namesCache = new Hashtable();
  LinkedList names;

  public FileClassLoader(String dir) {
    directory = dir;
    names = new LinkedList();
  }

  public LinkedList getNames(String objectName) {
    return names;  // names of all classes loaded so far
  }

  private byte [] loadClassData(String objectName)throws Exception{

    byte[] classData=null;
    FileInputStream in;
    String name = objectName, className;

    // With an empty directory the name is used as a path relative to the working directory.
    if (directory.length()>0) name=directory+File.separator+objectName;

    className = name+".class";
    int length = (int)(new File(className)).length();
    classData = new byte[length];
    in = new FileInputStream(className);
    try {
      in.read(classData);
    }
    finally {
      in.close();
    }
    return classData;
  }

  public synchronized Class loadClass
           (String objectName, boolean resolve)throws ClassNotFoundException{
    Class c = null;
    byte [] b = null;
    try {
      // A cache hit skips the file read, since defining the same class twice in one loader throws.
      c = (Class) cache.get(objectName);
      if (c == null) {
        b = loadClassData(objectName);
        c = defineClass(b,0,b.length);
        cache.put(objectName, c);
      }
      if (resolve) resolveClass (c);
      // Appended on every call that reaches here, cache hits included, so a name loaded twice is
      // listed twice.
      names.add(objectName);
    }
    catch (Exception e) {
      try {
        c = Class.forName(objectName);
      }
      catch (Exception es) {
        c = super.findSystemClass(objectName);}
    }
    return c;
  }
}
