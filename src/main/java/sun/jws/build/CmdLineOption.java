package sun.jws.build;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class of all command line options to
 * the jwsbuild.
 */
abstract class CmdLineOption {
/**
 * A vector of the names by which this command line 
 * option is referenced.
 */
Vector names = null;

/**
 * Specifies whether an argument is expected immediately after
 * the option. eg -d classdir
 */
boolean valueP;

/**
 * The string that followed this option in the arg list.
 */
String value = null;

/**
 * This routine is invoked whenever the user chooses to
 * specify this option.
 */
protected abstract void action();

/**
 * Checks for the specified name in the vector of names
 * for this CmdLineOption.
 */
protected boolean isNameOf(String pattern) {
   Enumeration enumNames = names.elements();
   String name = null;
   while(enumNames.hasMoreElements()) {
      name = (String) enumNames.nextElement();
      // Names match without regard to case, so "-D" also matches "d".
      if (name.equalsIgnoreCase(pattern)) {
           return(true);
      }   
   }
   return(false);
}

/**
 * Checks for the specified character in the vector of names
 * for this CmdLineOption.
 */
protected boolean isNameOf(Character ch) {
   Enumeration enumNames = names.elements();
   String name = null;
   while(enumNames.hasMoreElements()) {
      name = (String) enumNames.nextElement();
      // Only names one character long can match a character flag.
      if ((name.length() == 1) && 
      			(name.charAt(0) == ch.charValue())) {
           return(true);
      }   
   }
   return(false);
}

/**
 * Returns valueP.
 */
protected boolean isValueExpected() {
   return(valueP);
}

/**
 * Returns value.
 */
protected String getValue() {
   return(value);
}

/**
 * Sets value to |newValue|.
 */
protected void setValue(String newValue) {
   value = newValue;
}

}
