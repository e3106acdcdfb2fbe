/*
 * Copies lib/basicframe.properties from the workspace in the first argument over that file in the
 * install area named by the second, adding a jws.versionInfo entry built from jws.versionText, an
 * optional build ID in the third argument and the current date.
 */
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

public class Version {
   public static void main(String args[]) {

    /* 
      Reads JWS default properties file, writes an extra time-stamped
      version property into a copy for the installer.
     */

    if (args.length < 2) {
      System.out.println("Version program requires two arguments");
      System.out.println("Where to get the props file and where to");
      System.out.println("install it.");
      return;
    }

    String jwsWS = args[0];
    String installWS = args[1];
    String buildID = " ";

    // System properties serve only as lookup defaults, so jws.versionText falls back to them when
    // the file lacks it.
    Properties defaultProps = new Properties(System.getProperties());
    
    File workspace = new File(jwsWS);
    if ( ! workspace.isDirectory()) {
      System.out.println("Can't read JWS workspace: "+workspace);
      return;
    }
    File installDir = new File(installWS);
    if ( ! installDir.isDirectory()) {
      System.out.println("install area "+installDir);
      return;
    }
    File defaultPropsF = new File(jwsWS+File.separator+"lib"+File.separator+"basicframe.properties");
    if ( ! defaultPropsF.canRead()) {
      System.out.println("Can't access default properties: "+defaultPropsF);
      return;
    }
    File installPropsF = new File(installWS+File.separator+"lib"+File.separator+"basicframe.properties");
    // canWrite is false for a missing file, so the install copy must already exist.
    if ( ! installPropsF.canWrite()) {
      System.out.println("Can't access installation properties: "+installPropsF);
      return;
    }

    // A load failure is only printed; the run goes on and saves whatever entries were loaded plus
    // the version entry.
    try {
      defaultProps.load(new BufferedInputStream(new FileInputStream(defaultPropsF.getPath())));
    }
    catch(IOException err) {System.out.println(err.toString());}

    // A build ID "b7" gives " b7 " between version text and date; without one a single space
    // separates them.
    if (args.length > 2) buildID = " "+args[2]+" ";

    Date date = new Date();
    defaultProps.put("jws.versionInfo", defaultProps.getProperty("jws.versionText")+buildID+date.toString());

    System.out.println("JWS's version String is: "+defaultProps.getProperty("jws.versionInfo"));

    try {
      // Only the entries in this table are written, under the given comment header, not the
      // system-property defaults.
      defaultProps.save(new FileOutputStream(installPropsF.getPath()),"Time Stamp for version");
    }
    catch(IOException err) {
      System.out.println(err.toString());
      System.out.println("failed to save time stamped version property");
    }
  }
}
