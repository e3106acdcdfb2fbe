package sun.jws.base;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

import sun.jpro.i18n.I18N;
import sun.net.smtp.SmtpClient;

//------------------------------------------------------------------------------
// Accumulates usage log lines and mails them as an abstract to the configured
// address.
//------------------------------------------------------------------------------
class UtLog {
    
    // An abstract of the log is mailed once it is older than maxAge or
    // longer than maxLength.
    int maxLength = 5120;
    /**
     * Capacity follows the maxLength at construction; later setMaxLength calls only change the
     * mail threshold.
     */
    StringBuffer buffer = new StringBuffer(maxLength); 
    String mailAddr = "tracking-reports@mail.example";
    String tool;
    /**
     * Age limit in seconds; converted to milliseconds when compared with Date.getTime
     * differences, so this default of 86400 passes after a day.
     */
    int maxAge = 24 * 60 * 60;
    long           creation;
    UsageTracking ut;
    protected String version = null;

    private static void error(String msg)
    {
      System.out.println(I18N.fmtMsg("sun.jws.base.UsageTracking.error-co-__{0}.fmt",msg));
    }

    
    UtLog(String app, String emailAddr, UsageTracking ut, String version){
	this.ut = ut;
	tool = app;
	this.version = version;
	// setup creation time
	Date d = new Date();
        creation = d.getTime();

	// The UT_MAILING_ADDRESS setting overrides the address passed by the caller.
	if (I18N.getNonLocalizedString("UT_MAILING_ADDRESS") != null) {
	    mailAddr = I18N.getNonLocalizedString("UT_MAILING_ADDRESS");
	} 
	else if(emailAddr != null){
	    mailAddr = emailAddr;
	}
    }

    boolean sendMail() {
	String host;
	try {
	    host = InetAddress.getLocalHost().getHostName();
	}catch( java.net.UnknownHostException h ) {
	    host = "UnknownHost";
	}

	// open a connection to the mail server
	try {
	    SmtpClient smtp = new SmtpClient();
	    String from = I18N.getNonLocalizedString("user.name") + '@' + host;
	    smtp.from(from);
	    smtp.to(mailAddr);
	    PrintStream out = smtp.startMessage();
	    out.println("From: " + from);
	    out.println("To: " + mailAddr);
	    // Marks the report as bulk mail.
	    out.println("Precedence: junk");
	    out.println("Subject: " + I18N.getMessage("jws.versionInfo", "JPT usage"));
	    out.println("");
	    String idLine = tool + " : ID = " + from;
	    if (version != null) {
		idLine = idLine + ", VERSION=" + version;
	    }
	    out.println(idLine);
	    out.print(buffer.toString());
	    //clear the buffer in the log
	    buffer = new StringBuffer(maxLength);
	    //reset the creation time to now
	    creation = (new Date()).getTime();
	    out.close();
 	} catch (java.io.IOException e) {
 	    e.printStackTrace();
	    error(I18N.getMessage(e));
 	}
	// Always returns true, even when sending failed.
	return true;
    }


    //-------------------------------------------------------------------------
    // Appends a line to the log and mails the log once it is old or long
    // enough.
    //-------------------------------------------------------------------------
    public boolean write(String msg){
	buffer.append(tool + " : " + msg + "\n");
	  // Check to see whether we should send the message

	Date d = new Date();
	// Either limit triggers a mail: e.g. at the default 5120 the line that brings the buffer to
	// 5120 characters sends it.
	if (((d.getTime() - creation) >= maxAge * 1000L) || (buffer.length() >= maxLength)) {
	    // limit has been reached and we have something to do, so send it
	    if (buffer.length() > 0) {
		sendMail();
	    }
	}
	return true;
    }
    

    //-------------------------------------------------------------------------
    // Closes the log - call this when the application exits.
    //-------------------------------------------------------------------------
    public void exit(){
	 if(buffer.length() > 0){
	     sendMail();
	 }
    }


}
