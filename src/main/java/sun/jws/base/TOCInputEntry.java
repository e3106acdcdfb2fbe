/*
 * Growable character buffer holding one raw record for TOCParser; clear resets the length but
 * keeps the capacity.
 */
package sun.jws.base;

class TOCInputEntry {

   char[]  buf = new char[1024];
   int	   buflen;
   int	   nfields;

   TOCInputEntry() {
      clear();
   }

   void clear() {
      buflen = 0;
      nfields = 0;
   }

   void add(char c) {
      // Doubles capacity when full, e.g. 1024 to 2048.
      if (buflen >= buf.length) {
	 char[] x = new char[buf.length * 2];
	 System.arraycopy(buf, 0, x, 0, buf.length);
	 buf = x;
      }
      buf[buflen++] = c;
   }

   int length() {
      return buflen;
   }

   String getEntry() {
      return new String(buf, 0, buflen);
   }
}
