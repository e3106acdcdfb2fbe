/*
 * Parses option tokens one at a time. Tokens that raise UnknownOptionException are collected into
 * a space-separated string, which is passed to JavacInfo.setOptions. A missing argument, an
 * illegal argument or any other exception prints a message and exits the process with status 2.
 */
package sun.jws.build;

import sun.jpro.i18n.I18N;
import sun.jws.env.JavacInfo;

abstract class OptionsFile extends ProcessOptions {


   StringBuffer listOfOptions = null;

   OptionsFile() {
      super();
      cmdName = "Translator Option File";
      listOfOptions = new StringBuffer(10);
   }

   protected void addArgs(String name) {

      // Each token gets a leading space, so "-g" followed by "-O" becomes " -g -O".
      listOfOptions. append(new StringBuffer(" ").append(name).toString());

   }

   protected Object getArgs() {
      return listOfOptions.toString();
   }

   protected void parse(CmdLineOption opt) {
      String token = null;

      while (optionsTokenizer.hasMoreTokens()) {
         token = optionsTokenizer.nextToken();
         try {
            parse(token);
         } catch(UnknownOptionException e) {
            addArgs(token);
         } catch(OptionRequiresArgException ORAE) {
            System.out.println(ORAE.getMessage());
            System.exit(2);

         }catch (IllegalArgumentException IAE) {
            System.out.println(IAE.getMessage());

            // Tell the user how the options for javac must be passed

            System.out.println(I18N.fmtMsg("jws.build.IllegalArgumentExceptionCatchOF",
                                           cmdName));

            System.exit(2);
         }catch(Exception e) {e.printStackTrace();System.exit(2);}
      }

      if (getArgs() != null) 
         sun.jws.env.JavacInfo.setOptions((String)getArgs());

   }


   /**
    * Because every token is accepted as an argument, no token is rejected at this point.
    */
   protected boolean isArg(String name) throws IllegalArgumentException {

      // Every token is accepted as an argument.

      return true;
   }
}
