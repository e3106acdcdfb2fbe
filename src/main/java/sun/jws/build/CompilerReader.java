package sun.jws.build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.StringTokenizer;

import sun.jpro.i18n.I18N;
import sun.jws.env.JavacInfo;
import sun.jws.util.Platform;

/**
 * A CompilerReader reads the output of a Compiler's stdout or stderr.
 * Any lines it does not understand are passed through to the beh.
 */

class CompilerReader extends Thread {
      /**
       * Indicates whether the FastJavac is configured 
       * as the active compiler.
       */
      private static boolean usingFastJavac;
  /**
   * The Translator.
   */
  protected Translator_java tj = null;
  /**
   * Reader into which the stdout or stderr of the compiler streams
   * into.
   */
  protected BufferedReader reader = null;
  /**
   * The BuildErrorHandler which finally sees the output, if the
   * compiler outputs a line ready for display.
   */
  protected BuildErrorHandler beh = null;
  /**
   * The build Status as a direct result of the compiler signals
   * for this File.
   */
  protected Status status = Status.SUCCEEDED;

  /**
   * Creates a new object.
   */
  protected CompilerReader(Translator_java tj,
                           InputStream pin,
                           BuildErrorHandler beh) {
    this.tj = tj;
    this.beh = beh;
    reader = new BufferedReader(new InputStreamReader(pin));
    // find out which compiler is being used. to known output 
    // signatures
    Properties props = System.getProperties();
    // Static, so the newest reader sets it for every reader.
    usingFastJavac = JavacInfo.isSelected(props, "jwscompiler");
  }

  /**
   * Read (parse) the compilers output stream lines till there are no
   * more lines to be read. Lines not handled are printed to the beh.
   */
  public void run() {
    String curLine = null;
    try {
      while ((curLine = reader.readLine()) != null) {
        if (!handleLine(curLine)) {
          beh.println(curLine);
          beh.flush();
        }
      }
    } catch (IOException e) {
      beh.displayError(I18N.getMessage("jws.build.TFjava.IOException2",
                                       "IOException while reading compiler output"));
      if (Status.USER_STOPPED != status) {
        status = Status.FAILED;
      }
    }
    // The final status is handed back to the translator once the stream ends.
    tj.setStatus(status);
  }

  /**
   * Stops the instance of this thread as required.
   */
  protected void interrupt(Status newStatus) {
    if (isAlive())
      stop();
    status = newStatus;
  }

  /**
   * Closes this.reader
   */
  protected void close() throws IOException {
    reader.close();
  }

  /**
   * Parses the Line for tell tails and updates the data structures 
   * concerned/ handles the output via the beh and returns 
   * true else leaves line as is and returns false.
   */
  protected boolean handleLine(String line) throws IOException {
    boolean rc = false;

    // Check order matters: the prefixes are tried before the looser error patterns.
    if (line.startsWith("CLASS:")) { // class dependence,package output
      tj.updateClassMap(line);
      rc = true;

    } else if (line.startsWith("CLDEP:")) { // class dependency, ignored here
      rc = true;

    } else if (checkForLastLine(line)) { // last line of compile output
      handleLastLine(line);
      rc = true;

    } else if (checkForHrefLinePattern(line)) { // make an href to the error.
      // prepare a Buffer to hold the possibly
      // multiple lines issued with the error.
      String caretLine = null;
      String href = line;
      int column = -1;
      StringBuffer buf = new StringBuffer(150);

      // read lines belonging to the error till a caret is encountered
      while (caretLine == null) {
        // The loop reads until a caret line; if the stream ends first, the loop stops early.
        line = reader.readLine();
        if (line == null)
          break;

        if (line.trim().equals("^")) {
          caretLine = line;
          // the caret marks the column of the error.
          column = getCaretColumn(caretLine);

        } else {
          if (buf.length() == 0) {
            buf.append(line);
          } else {
            buf.append((new StringBuffer("\n")).append(line).toString());
          }
        }
      }

      beh.makeHREF(href, column);
      beh.printToStream(buf.toString());
      if (caretLine != null)
        beh.printToStream(caretLine);
      beh.flush();

      rc = true;
    }
    return rc;
  }

  /*
   * Returns the column of the caret in the line.
   */
  private int getCaretColumn(String caretLine) {
    // Example: "   ^" gives column 3.
    return caretLine.indexOf("^");
  }

  /**
   * Parses the line for last-line like syntax.
   * The javac compiler has a typical last line as ..
   *
   * eg. <BR>
   *       4 errors<BR>
   * or    2 errors, 1 warning<BR>
   */
  private boolean checkForLastLine(String line) {
    // Accepts "4 errors" and "2 errors, 1 warning", but not "1 error, 1 warning, 2 errors".
    line = trimJavac(line);

    StringTokenizer st = new StringTokenizer(line);
    String buf = null;

    if (st.hasMoreTokens()) {
      if (!isDigit(st.nextToken()))
        return false;
      if (st.hasMoreTokens()) {
        buf = st.nextToken();
        if ((buf.compareTo("error") == 0) ||
            (buf.compareTo("errors") == 0) ||
            (buf.compareTo("warning") == 0) ||
            (buf.compareTo("warnings") == 0)) {
          return true;
        } else if ((buf.compareTo("error,") == 0) ||
                   (buf.compareTo("errors,") == 0)) {
          if (st.hasMoreTokens()) {
            if (!isDigit(st.nextToken()))
              return false;
            if (st.hasMoreTokens()) {
              buf = st.nextToken();
              if ((buf.compareTo("warning") == 0) ||
                  (buf.compareTo("warnings") == 0))
                return true;
              else
                return false;
            } else {
              return false;
            }
          } else {
            return false;
          }
        } else {
          return false;
        }
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * This method sets the number of errors and warnings.
   */
  private void handleLastLine(String line) {
    line = trimJavac(line);

    // With an error count present, the warning count is the third token: in "2 errors, 1 warning"
    // it is "1".
    if (-1 != line.indexOf("warning")) {
      int numWarnings = 0;
      int token = 0;

      if (-1 != line.indexOf("error"))
        token = 2;

      try {
        StringTokenizer st = new StringTokenizer(line);
        if (st.hasMoreTokens()) {
          for (int i = 0; i < token; i++) {
            st.nextToken();
          }
          // A parse failure leaves the count at 0 but still records WARNED.
          numWarnings = Integer.parseInt(st.nextToken());
        }
      } catch (Exception e) {
      }

      tj.setNumWarnings(numWarnings);
      status = status.worseOf(Status.WARNED);
    }

    if (-1 != line.indexOf("error")) {
      int numErrors = 0;

      try {
        StringTokenizer st = new StringTokenizer(line);
        if (st.hasMoreTokens())
          numErrors = Integer.parseInt(st.nextToken());
      } catch (Exception e) {
      }

      tj.setNumErrors(numErrors);
      // worseOf lets status only get worse, never better.
      status = status.worseOf(Status.FAILED);
    }

    tj.setStatus(status);
  }

  /**
   * Trims the line for "javac: " whenever the FastJavac is 
   * the active compiler.
   */
  private String trimJavac(String line) {
     String rc = line;
     String prefix = "javac: ";
     // The prefix is stripped only when fastjavac is the selected compiler.
     if (line.startsWith(prefix) && usingFastJavac) {
        rc = line.substring(prefix.length());
     }
     return rc;
  }

  /**
   * Returns true if every character of the text is a digit.
   */
  private boolean isDigit(String text) {
    // An empty string counts as digits, so "a::" can still pass if a file "a" exists.
    for (int i = 0; i < text.length(); i++) {
      if (! Character.isDigit(text.charAt(i)))
        return false;
    }
    return true;
  }

  /**
   * A followed by : followed by B followed by : then 
   * the line could represent a Line error indicater.
   */
  private boolean checkForHrefLinePattern(String line) {
    int firstColon = -1;
    int secondColon = -1;
    File f = null;

    // On drive-letter hosts the search starts at index 3, past the colon in a path such as "C:\".
    if (Platform.host.hasDriveSpecifier() &&
        Platform.host.hasDriveInFilename(line))
      firstColon = line.indexOf(":", 3);
    else
      firstColon = line.indexOf(":");

    if (firstColon < 0 && firstColon >= line.length()) {
      return false;
    } else {
      secondColon = line.indexOf(":", firstColon + 1);
    }

    // Needs two separate colons, as in "F.java:12: msg".
    if (firstColon == secondColon || firstColon == -1 || secondColon == -1) {
      return false;
    }

    // get the file path
    f = new File(line.substring(0, firstColon));
    if (!f.exists())
      return false;

    // The text between the colons must be the line number.
    if (!isDigit(line.substring(firstColon + 1, secondColon)))
      return false;

    return true;
  }
}
