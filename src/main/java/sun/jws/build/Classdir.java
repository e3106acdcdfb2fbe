package sun.jws.build;

import java.util.Vector;

import sun.jws.env.JavacInfo;

/**
 * Class directory is where the class files are to be put to.
 * -d
 */
class Classdir extends CmdLineOption {
   /**
    * Registers option -d; it takes a value.
    */
   Classdir() {
      names = new Vector();
      names.addElement("d");
      valueP = true;
   }

   /**
    * Sets the class output directory.
    */
   protected void action() {
      JavacInfo.setClassdir(value);
   }
}
