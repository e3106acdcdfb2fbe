package belvolio.jws.visual.gen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.util.BufferedFileReader;

import belvolio.jws.visual.rt.base.Global;

/** This class contains utility functions used by GenFile.
 *  @see GenFile
 */
public class GenFileUtil
{
    /**
     * Read an entire URL into a String. File URLs are read through
     * fileToString so that their encoding is honoured.
     */
    public String readURLToString(URL url)
        throws IOException
    {
        // A missing file falls through silently to the generic URL read below, while a security
        // failure is reported and then also falls through.
        if (url.getProtocol().equals("file")) {
            try {
                return fileToString(url.getFile());
            } catch (FileNotFoundException e) {
            } catch (SecurityException e) {
                System.out.println(I18N.fmtMsg("belvolio.jws.visual.gen.GenFileUtil.SecurityException", url.getFile()));
            }
        }

        // Read with the platform default charset, one char at a time, so no encoding declared in
        // the file is applied on this path.
        StringBuffer buf = new StringBuffer();
        InputStream in = null;
        try {
            in = url.openStream();
            InputStreamReader isr = new InputStreamReader(in);

            int ic;
            while ((ic = isr.read()) != -1)
                buf.append((char) ic);
        } catch (IOException ex) {
            // The stream is closed only on failure; on success it is left open.
            if (in != null) {
                try { in.close(); } catch (IOException e) { }
            }
            throw ex;
        }

        return buf.toString();
    }

    /**
     * Read an entire file into a string, using the encoding declared
     * in the file if there is one.
     */
    public String fileToString(String filename)
         throws FileNotFoundException, IOException, SecurityException
    {
        StringBuffer loadString = new StringBuffer();
        // The encoding line is searched for by decoding as 8859_1, which maps every byte to one
        // char, so the scan cannot fail on bytes that are not valid in the real encoding.
        String currentEncoding = readEncoding(filename, "8859_1");
        if (currentEncoding == null)
            readFile(filename, null, loadString);
        else
            readFile(filename, currentEncoding, loadString);
        return loadString.toString();
    }

    // Iinternally used method for reading a file.
    private void readFile(String fname, String encoding, StringBuffer loadString)
         throws FileNotFoundException, IOException, SecurityException, UnsupportedEncodingException
    {
        char cbuf[]= new char[BUFSIZE];
        int nchars;
        FileInputStream fis;

        // The file has no Encoding=XXX line
        if (encoding == null) {
            // Used when no encoding was found or the file could not be opened for the scan; any
            // failure to open is then reported here.
            BufferedFileReader reader = new BufferedFileReader(fname);
            try {
                while ((nchars = reader.read(cbuf, 0, cbuf.length)) > 0)
                    loadString.append(cbuf, 0, nchars);
            } catch (IOException ex) {
                try { reader.close(); } catch (IOException e) { }
                throw ex;
            }
            reader.close();
        }
        else { // file has Encoding=XXX
            fis = new FileInputStream(fname);
            BufferedReader reader;
            try {
                reader= new BufferedReader(new InputStreamReader(fis, encoding));
            } catch (UnsupportedEncodingException e) {
                // if we get here, readEncoding didn't work.
                throw(e);
            }
            // Keep the first line and skip the encoding line.
            loadString.append(reader.readLine());
            // The second line is dropped because it is taken to be the Encoding= line;
            // stringToFile inserts that line after the first line when it writes the file.
            reader.readLine();
            // readLine strips the terminator, so one line break is restored after the first line
            // in its place; the original terminator style of that line is lost.
            loadString.append(Global.newline());

            try {
                while ((nchars = reader.read(cbuf, 0, cbuf.length)) > 0)
                    loadString.append(cbuf, 0, nchars);
            } catch (IOException ex) {
                try { reader.close(); } catch (IOException e) { }
                throw ex;
            }
            reader.close();
            fis.close();

        }
    }

    // return the Encoding=X in .gui file and .java if exists.
    // The file is read in chunks of 256 characters until the parser
    // either finds the encoding or decides there is none.
    private String readEncoding(String fname, String encoding) {
        // The buffer grows by 256 chars per pass and is reparsed from the start each time, so a
        // decision costs one pass per 256-char chunk until parse returns 0 or 1.
        int buflimit = 256;
        char cbuf[]= new char[buflimit];
        int nchars;
        StringBuffer loadString = new StringBuffer();
        FileInputStream fis;
        try {
            fis = new FileInputStream(fname);
        } catch (FileNotFoundException e) {
            // Null here means "no declared encoding", so the caller falls back to readFile's plain
            // reader, which then raises its own FileNotFoundException.
            return null;
        }
        BufferedReader reader;
        try {
            reader= new BufferedReader(new InputStreamReader(fis, encoding));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        try {
            while ((nchars= reader.read(cbuf, 0, cbuf.length)) > 0) {
                loadString.append(cbuf, 0, nchars);
                EncodingParser enc = new EncodingParser(loadString);
                // parse(2) yields 0 when an encoding is found, 1 when the parser is sure there is
                // none, and anything else when it needs more input.
                switch (enc.parse(2)) {
                  case 0:
                      // we found the encoding, we are done.
                      reader.close(); fis.close(); return enc.getEncoding();
                  case 1:
                      // didn't find the encoding, we are done.
                      reader.close(); fis.close(); return(null);
                  default:
                      // not decided yet, continue.
                  }
            }
            // End of file reached without a decision, so the file is treated as having no encoding
            // line.
            return null;
        } catch (IOException e) {
            try {reader.close(); fis.close(); } catch (IOException e1) {}
            return null;
        }
    }

    // Write out the string, adding an Encoding=XX line after the
    // first line if there is none yet.
    public void stringToFile(String saveString, String filename)
         throws FileNotFoundException, IOException, SecurityException
    {
        FileOutputStream fos = new FileOutputStream(filename);
        // The writer uses the platform default charset, which is the same value getSystemEncoding
        // records in the inserted line.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos));
        EncodingParser enc = new EncodingParser(new StringBuffer(saveString));
        // Encoding not exist yet, create one.
        if (enc.parse(1) == 0) {
            StringBuffer sbuf = new StringBuffer(saveString);
            for (int stidx= 0; stidx < saveString.length(); stidx++) {
                // The line's own terminator is reused: after the first CRLF the inserted line ends
                // in CRLF, otherwise in LF. If the string has no line break at all, nothing is
                // inserted.
                if (sbuf.charAt(stidx) == '\r' && stidx+1 < sbuf.length() && sbuf.charAt(stidx+1) == '\n') {
                    sbuf.insert(stidx+2, new StringBuffer("Encoding=").append(getSystemEncoding()).append("\r\n").toString());
                    break;
                } else if (sbuf.charAt(stidx) == '\n') {
                    sbuf.insert(stidx+1, new StringBuffer("Encoding=").append(getSystemEncoding()).append("\n").toString());
                    break;
                }
            }
            saveString = new String(sbuf);
        }
        int len = saveString.length();
        char[] cbuf = new char[BUFSIZE];
        try {
            // Copied out in BUFSIZE slices, e.g. a 5000-char string goes out as 2048, 2048 and 904
            // chars.
            for (int i = 0; i < len; i += BUFSIZE) {
                int readlen = Math.min(BUFSIZE, len - i);
                saveString.getChars(i, i+readlen, cbuf, 0);
                writer.write(cbuf, 0, readlen);
            }
        } catch (IOException ex) {
            try { writer.close(); fos.close(); } catch (IOException e) { }
            throw ex;
        }
        writer.close();
        fos.close();
    }

    // Return built-in encoding of the system
    String getSystemEncoding() {
        // 8859_1 is the fallback only when the file.encoding property is unset.
        return System.getProperty("file.encoding", "8859_1");
    }

    /* Special characters */
    public static final char SPACE             = ' ';
    public static final char COLON            = ':';
    public static final char SLASH             = '/';
    public static final char BACKSLASH = '\\';
    public static final char NEWLINE = '\n';
    public static final char RETURN = '\r';

    /* Constants */
    private static final int BUFSIZE = 2048;
}
