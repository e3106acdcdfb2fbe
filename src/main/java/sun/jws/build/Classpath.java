/*
 * Maps the -d-style pattern to "classpath": the option takes a value, which action passes to
 * JavacInfo.setClasspath.
 */
package sun.jws.build;

import java.util.Vector;

import sun.jws.env.JavacInfo;

/**
 * Supplants the CLASSPATH environment variable. 
 * -classpath
 */
class Classpath extends CmdLineOption {
   Classpath() {
      names = new Vector();
      names.addElement("classpath");
      valueP = true;
   }

   protected void action() {
      JavacInfo.setClasspath(value);
   }
}
