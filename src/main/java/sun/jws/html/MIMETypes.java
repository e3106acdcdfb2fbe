package sun.jws.html;

import java.util.Hashtable;

/**
 * Lookup by lower-case file extension, case sensitive, except "Z". The value says whether the page
 * can show that kind of file.
 */
public class MIMETypes {

  /**
   * True only when the extension is in the table.
   */
  public static boolean isMIMEType(String type) {

    if (type == null)
      return false;

    if (theMap.get(type) == null)
      return false;
    else
      return true;

  }


  /**
   * Null and unknown extensions return true; only table entries marked false return false.
   */
  public static boolean canDisplay(String type) {

     if (type == null)
      return true;

    Boolean value = (Boolean) theMap.get(type);

    // Well, we're pretty forgiving here. If we get an unknown
    // type, we assume that we can display it.

    if (value == null)
      return true;
    else
      return value;

  }

  private static Hashtable theMap;
  /**
   * Built eagerly at class load; the private constructor fills the static table, so the table
   * exists before either static method runs.
   */
  private static MIMETypes theInstance = new MIMETypes();

  // Populate the table.

  private MIMETypes() {

    theMap = new Hashtable();


    theMap.put("ai", new Boolean(false)); // Adobe Illustrator file
    theMap.put("aif", new Boolean(false)); // AIFF INTERCHANGE FILE FORMAT
    theMap.put("aifc", new Boolean(false)); // AIFF-C INTERCHANGE FILE FORMAT
    theMap.put("aiff", new Boolean(false)); // AIFF AUDIO FILE FORMAT
    theMap.put("au", new Boolean(false)); // SUN AUDIO
    theMap.put("avi", new Boolean(false)); // VIDEO FILE
    theMap.put("bcpio", new Boolean(false)); // Binary CPIO Archive
    theMap.put("bin", new Boolean(false)); // binary file
    theMap.put("cdf", new Boolean(false)); // Cel Animation 
    theMap.put("cpio", new Boolean(false)); // CPIO Archive
    theMap.put("csh", new Boolean(true)); // csh script
    theMap.put("dvi", new Boolean(false)); // DVI FILE
    theMap.put("eps", new Boolean(false)); // POSTSCRIPT FILE
    theMap.put("etx", new Boolean(false)); // SETEXT FILE
    theMap.put("gif", new Boolean(true)); // GIF IMAGE
    theMap.put("gtar", new Boolean(false)); // Recursive TAR Archive
    theMap.put("hdf", new Boolean(false)); // HDF SOURCE FILE
    theMap.put("htm", new Boolean(true)); // HYPERTEXT MARKUP LANGUAGE
    theMap.put("html", new Boolean(true)); // HYPERTEXT MARKUP LANGUAGE
    theMap.put("ief", new Boolean(false)); // IEF FILE
    // "jpe" is marked false although "jpeg" and "jpg" are true.
    theMap.put("jpe", new Boolean(false)); // JPEG IMAGE
    theMap.put("jpeg", new Boolean(true)); // JPEG IMAGE
    theMap.put("jpg", new Boolean(true)); // JPEG IMAGE
    theMap.put("latex", new Boolean(true)); // LATEX SOURCE FILE
    theMap.put("man", new Boolean(true)); // Unix Manual Page
    theMap.put("me", new Boolean(true)); // Unix Text (ME Macros) SOURCE FILE
    theMap.put("mif", new Boolean(false)); // FrameMaker MIF Format FILE
    theMap.put("mov", new Boolean(false)); // MOV FILE
    theMap.put("movie", new Boolean(false)); // X VIDEO MOVIE
    theMap.put("mpe", new Boolean(false)); // MPEG AUDIO/VIDEO FILE
    theMap.put("mpeg", new Boolean(false)); // MPEG AUDIO/VIDEO FILE
    theMap.put("mpg", new Boolean(false)); // MPEG AUDIO/VIDEO FILE
    theMap.put("ms", new Boolean(true)); // Troff (MS Macros) SOURCE FILE
    theMap.put("nc", new Boolean(false)); // NetCDF Data File
    theMap.put("oda", new Boolean(false)); // ODA/FOD FILE
    theMap.put("pbm", new Boolean(false)); // PORTABLE BITMAP FILE
    theMap.put("pdf", new Boolean(false)); // Adobe PDF file
    theMap.put("pgm", new Boolean(false)); // PORTABLE GRAYMAP FILE
    theMap.put("pnm", new Boolean(false)); // PORTABLE ANYMAP FILE
    theMap.put("ppm", new Boolean(false)); // PORTABLE PIXMAP FILE
    theMap.put("ps", new Boolean(false)); // POSTSCRIPT FILE
    theMap.put("qt", new Boolean(false)); // Quicktime movie
    theMap.put("ras", new Boolean(false)); // SUN RASTERFILE
    theMap.put("rgb", new Boolean(false)); // SILICON GRAPHICS RGB IMAGE
    theMap.put("roff", new Boolean(true)); // troff SOURCE FILE
    theMap.put("rtf", new Boolean(false)); // RICH TEXT FORMAT
    theMap.put("rtx", new Boolean(false)); // RICH TEXT
    theMap.put("sh", new Boolean(true)); // sh SCRIPT
    theMap.put("shar", new Boolean(true)); // Bourne Shell Archive
    theMap.put("snd", new Boolean(false)); // SOUND FILE
    theMap.put("src", new Boolean(true)); // WAIS source
    theMap.put("sv4cpio", new Boolean(false)); // System V CPIO Archive
    theMap.put("sv4crc", new Boolean(false)); // System V CPIO with CRC
    // "t" and "tr" are marked false while "roff" is true.
    theMap.put("t", new Boolean(false)); // troff SOURCE FILE
    theMap.put("tar", new Boolean(false)); // TAPE ARCHIVE FILE
    theMap.put("tcl", new Boolean(true)); // TCLSCRIPT
    theMap.put("tex", new Boolean(true)); // TeX SOURCE FILE
    theMap.put("texi", new Boolean(true)); // Texinfo SOURCE FILE
    theMap.put("texinfo", new Boolean(true)); // Texinfo SOURCE FILE
    theMap.put("tif", new Boolean(false)); // TIFF IMAGE
    theMap.put("tiff", new Boolean(false)); // TIFF IMAGE
    theMap.put("tr", new Boolean(false)); // troff SOURCE FILE
    theMap.put("tsv", new Boolean(false)); // Tab separated values file
    theMap.put("txt", new Boolean(true)); // TEXT FILE
    theMap.put("ustar", new Boolean(false)); // Posix TAR Archive
    theMap.put("wav", new Boolean(false)); // WAVE/SOUND FILE
    theMap.put("xbm", new Boolean(false)); // X Bitmap File
    theMap.put("xpm", new Boolean(false)); // X Pixmap IMAGE
    theMap.put("xwd", new Boolean(false)); // XWD DUMP IMAGE
    theMap.put("zip", new Boolean(false)); // WinZIP or PKWARE zipped file
    theMap.put("exe", new Boolean(false)); // executable

    // gzipped
    theMap.put("gz", new Boolean(false));
    theMap.put("gzip", new Boolean(false));
    theMap.put("Z", new Boolean(false));

  }

}
