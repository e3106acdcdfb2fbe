package sun.jws.build;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * An output stream that updates a CRC.
 * @see java.util.zip.CRC32
 */

final class CRC32OutputStream extends OutputStream {

  /**
   * CRC-32
   */
  CRC32 crc;

  /**
   * Number of bytes written.
   */
  int n;

  /**
   * Create a new object.
   */
  CRC32OutputStream(CRC32 crc) {
    // A null CRC makes the stream a sink that neither checksums nor counts.
    this.crc = crc;
  }

  /**
   * Write a byte.
   */
  public void write(int b) throws IOException {
    if (crc == null) {
      return;
    }
    crc.update(b);
    n++;
  }

  /**
   * Write an array of bytes.
   */
  public void write(byte b[], int off, int len) throws IOException {
    if (crc == null) {
      return;
    }
    crc.update(b, off, len);
    // n counts bytes, so writing 3 bytes then 10 leaves n at 13.
    n += len;
  }
}
