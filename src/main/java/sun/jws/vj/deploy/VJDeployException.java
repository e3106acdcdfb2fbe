/*
 * Checked deploy failure, an IOException so callers handling I/O errors also catch it.
 */
package sun.jws.vj.deploy;

import java.io.IOException;

public class VJDeployException extends java.io.IOException {

  public VJDeployException() {
    super();
  }
  public VJDeployException(String s) {
    super(s);
  }

}
