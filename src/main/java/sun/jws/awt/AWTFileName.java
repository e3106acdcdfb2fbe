package sun.jws.awt;

import java.awt.TextField;

import sun.jws.util.FileName;
import sun.jws.util.IllegalFilenameException;

/** A class to get and ensure validity of filenames in AWT components.
 */
public class AWTFileName {

  /** Validate the filename in the text field, write the validated
   *  name back into the field and return it.
   */
  public static String getFromTextField(TextField tf) 
    throws IllegalFilenameException {
    String s = tf.getText();

    // The catch rethrows unchanged, so a rejected name leaves the field as the user typed it.
    try {
      s = FileName.validate(s);
    } catch (IllegalFilenameException e) {
      throw e;
    }

    // Runs only after validation succeeds, so the field then shows the form that validate
    // returned.
    tf.setText(s);

    return s;
  }

  /** Validate the absolute path in the text field, write the validated
   *  path back into the field and return it.
   */
  public static String getFromTextFieldAbsolute(TextField tf) 
    throws IllegalFilenameException {
    String s = tf.getText();

    // As above, a failed validation leaves the field text untouched.
    try {
      s = FileName.validateAbsolute(s);
    } catch (IllegalFilenameException e) {
      throw e;
    }

    tf.setText(s);

    return s;
  }

}
