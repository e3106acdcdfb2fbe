/*
 * Normalizes project arguments to absolute .prj paths and parses option tokens one at a time,
 * turning any parsing error into a message and process exit with status 2; subclasses supply the
 * usage text.
 */
package sun.jws.build;

import java.io.File;

import sun.jpro.i18n.I18N;

/**
 * Command line processing for jwsbuild; non option arguments are .prj files.
 */
abstract class CmdLine extends ProcessOptions {
   CmdLine() {
      cmdName = "jwsbuild";
   }

   protected void addArgs(String name) {
      // The suffix is added only when missing, so "demo" and "demo.prj" record the same absolute
      // path.
      if (!name.endsWith(".prj")) name = name + ".prj";
      File f = new File(name);
      args.addElement(f.getAbsolutePath());
   }

   protected Object getArgs() {
      return args;
   }

   /**
    * Checks if the name is the name of a readable .prj file.
    *
    * @exception IllegalArgumentException
    */
   protected boolean isArg(String name) throws IllegalArgumentException {
      // A missing or unreadable file throws instead of returning false, so this method never
      // returns false.
      if (!name.endsWith(".prj")) name = name + ".prj";
      File f = new File(name);

      if (f.exists() && f.canRead()) {
         return true;
      } else {
         throw new IllegalArgumentException(I18N.fmtMsg("jws.build.IllegalArgumentException", name));
      }
   }

   /**
    * Table driven processing of arguments.
    */
   protected void parse() {
      // An empty command line prints usage and exits with status 0 before any token is examined.
      if (optionsTokenizer.countTokens() == 0) {
         usage();
         System.exit(0);
      }

      String token = null;

      try {
         while (optionsTokenizer.hasMoreTokens()) {
            token = optionsTokenizer.nextToken();
            parse(token);
         }
      } catch (IllegalArgumentException IAE) {
         System.out.println(IAE.getMessage());
         System.out.println(I18N.fmtMsg("jws.build.IllegalArgumentExceptionCatch", cmdName));
         System.exit(2);
      } catch (UnknownOptionException IOE) {
         System.out.println(IOE.getMessage());
         usage();
         System.exit(2);
      } catch (OptionRequiresArgException ORAE) {
         System.out.println(ORAE.getMessage());
         usage();
         System.exit(2);
      } catch (Exception e) {
         e.printStackTrace();
         System.exit(2);
      }
   }

   protected abstract void usage();
}
