package sun.jws.build;

import java.util.Properties;
import java.util.Vector;

import sun.jws.env.JavacInfo;

/**
 * Selects the compiler used by the build process.
 * -c
 */
class Compiler extends CmdLineOption {
   Compiler() {
      names = new Vector();
      names.addElement("c");
      valueP = true;
   }

   protected void action() {
      Properties p = System.getProperties();
      // The compiler properties are initialized before a compiler is chosen.
      JavacInfo.init(p);

      // "javac" and "fastjavac" match without regard to case.
      if (value.equalsIgnoreCase("javac")) {
         JavacInfo.choose(p, "jdkcompiler");
      } else if (value.equalsIgnoreCase("fastjavac")) {
         JavacInfo.choose(p, "jwscompiler");
      } else {
         // any other value is the path of an external compiler
         JavacInfo.setAltPath(value);
      }
   }
}
