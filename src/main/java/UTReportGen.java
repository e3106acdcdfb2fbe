import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Date;

import sun.net.smtp.SmtpClient;

/**
 * UTReportGen -- This is a utility class to generate 
 * UsageTracking reports.
 */
 public class UTReportGen {

  // platform codes; -1 means unknown
  static final int UNK = -1;
  /**
   * These values double as selectors for the counters in User.incPlatform and must stay in step
   * with it.
   */
  static final int SPARC_S2 = 0;
  static final int INTEL_S2 = 1;
  static final int WIN_95 = 2;
  static final int WIN_NT = 3;


  File UtData;
  String maintainerAddr;
  String mailto;

  ListOfUsers users = new ListOfUsers();
  Date date;

  /** 
   * test main 
   */
  public static void main(String argv[]) 
    {
      UTReportGen ut = new UTReportGen();
      System.out.println("[reading mail log]");
      ut.readData();
      if((ut.users != null) && (ut.users.size() > 0)) {
	System.out.println("[sending mail]");
	ut.sendMail();
      }
    }

  public UTReportGen() {
    // you need to change the paths to you local system for this
    // (or name the log in the ut.data property).
    UtData = new File(System.getProperty("ut.data", "/set/hotjava/hotjava1/usage/daily.data"));
    maintainerAddr = "ut-maintainer@mailhost.example";
    mailto = "report-list@mailhost.example";
    date = new Date();
  }

  /**
   * read the log file for the user name, and platform type
   */
  public void readData() { 
    String curLine = null; 
    int index = -1;
    User u = null;
    String name = null;
    String platform = null;
    int p = UNK;

    try {
      if(UtData == null)
	System.out.println("File is NULL");

      RandomAccessFile inport = new RandomAccessFile(UtData, "r");

      for (curLine = inport.readLine(); curLine != null; curLine = inport.readLine()) {
	// A record begins with a JWS line holding the user and is followed directly by a line holding
	// the platform.
	if(curLine.startsWith("JWS")) {
	  index = curLine.indexOf("user");
	  if(index != -1) {
	  // Skips "user" plus one separator character; a name containing "null" produces no User.
	  name = curLine.substring(index+5);
	  if(name.indexOf("null") == -1)
	    u = new User(name);
	  else
	    u = null;

	  // Assumes the platform line always follows; at end of file readLine returns null and the
	  // indexOf call throws.
	  curLine = inport.readLine();
	  index = curLine.indexOf("platform");
	  //note: lengthof("platform:") = 9
	  platform = curLine.substring(index+9);
	  // NotNT is tested before NT because it contains NT as a substring.
	  if(platform.indexOf("NotNT") != -1) {
	    p = WIN_95;
	    // When the name contained "null", u is null here and no count is made.
	    if(u != null) u.incPlatform(p);
	  }
	  else if(platform.indexOf("NT") != -1) {
	    p = WIN_NT;
	    if(u != null) u.incPlatform(p);
	  }
	  else if(platform.indexOf("i386") != -1){
	    p = INTEL_S2;
	    if(u != null) u.incPlatform(p);
	  }
	  else if(platform.indexOf("sparc") != -1) {
	    p = SPARC_S2;
	    if(u != null) u.incPlatform(p);
	  }
	  else 
	    p = UNK;
	  }
	  
	  // ok, add it to our list
	  users.addUser(u, p);
	}
      }
    } catch (IOException e) {
      e.printStackTrace();
      // Every IOException, not just a failed open, ends reading and produces this message.
      sendMailToMaintainer("Couldn't open  UT mail log");
    }
  }

  /** 
   * send an error report to the maintainer about any aberant activity
   */
  public boolean sendMailToMaintainer(String msg)
    {
      try {
	SmtpClient smtp = new SmtpClient();
	String from = "UsageTracking";
	if (from == null) from = "VerifierApplet";
	smtp.from(from);
	smtp.to(maintainerAddr);  // set destination
	PrintStream out = smtp.startMessage();  // Open mail connection
	out.println("From: UT Report Generator");
	// junk precedence marks this as a low-priority automated message.
	out.println("Precedence: junk");
	out.println("To: "+mailto);
	out.println("Subject: UT Message "+date.toString());
	out.println("");
	out.println(msg);
	out.close();
      } catch(IOException e) {
	e.printStackTrace();
	System.out.println("error "+e.getMessage());
      }
      // Always returns true; mail failures are only printed.
      return true;
    }

  /**
   * send a mail to the mail list specified in the constructor
   */
  public boolean sendMail()
    {
      try {
	SmtpClient smtp = new SmtpClient();
	String from = "UsageTracking";
	if (from == null) from = "VerifierApplet";
	smtp.from(from);
	smtp.to(mailto);  // set destination
	PrintStream out = smtp.startMessage();  // Open mail connection
	out.println("From: UT Report Generator");
	out.println("To: "+mailto);
	out.println("Precedence: list");
	out.println("Subject: UsageTracking Report for "+date.toString());
	out.println("");
	// Column order here must match the field order written by User.printUser.
	out.println("\tSPARC-S2\tIntel-S2\tWin95\tWin NT\tUnknown\n");
	// print the report
	for( int i=0; i<users.size(); i++) {
	  User u;
	  u = (User)users.elementAt(i);
	  u.printUser(out);
	}
	out.println("\n\n\t\t\t Number of users: "+users.size());
	out.close();
      } catch(IOException e) {
	e.printStackTrace();
	System.out.println("error "+e.getMessage());
      }
      return true;
    }

}
