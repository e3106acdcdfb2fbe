/*
 * Runs the license and serial-number frame shown at startup or when the serial number is
 * re-entered. initLicense builds the layout: an optional read-only agreement text, a serial field
 * with a trial button, action buttons and a footer status label. Which buttons appear depends on
 * whether startCmd is null and on the static showAgreement flag. show() checks the stored serial
 * first. handleEvent then validates the entered number, may run the agreement dialog, stores the
 * serial, and then either opens registration or dispatches startCmd. The agreement dialog reports
 * back through the static setResponse and getNewSerial.
 */
package sun.jws;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import sun.jpro.i18n.I18N;
import sun.jws.awt.DeveloperImageLabel;
import sun.jws.awt.MessageDialog;
import sun.jws.awt.UserFrame;
import sun.jws.awt.UserTextArea;
import sun.jws.awt.UserTextField;
import sun.jws.base.Globals;
import sun.jws.base.LicenseUtils;
import sun.jws.base.Session;
import sun.jws.base.VersionException;
import sun.jws.env.EnvDispatch;
import sun.jws.util.Platform;

public 
class License extends UserFrame
{
    /*
     * fields 
     */
    UserTextArea t;
    String startCmd;
    TextField serialNoField;
    Button trialButton;
    Label footer;
    /**
     * Set only by the Enter path just before the agreement dialog opens; it stays null until then.
     */
    static String newSerialNo = null;
    String trialNo = null;
    /**
     * Written by setResponse and read in handleEvent as soon as the agreement dialog's show()
     * returns, so the response must already be recorded by then.
     */
    static boolean licAgreementRsp;
    URL licenseURL;
    /**
     * Static, so it is shared by every License: the one-argument constructor keeps whatever value
     * an earlier two-argument call left.
     */
    static boolean showAgreement;
    /**
     * True when the frame was opened with a null startCmd. Then declining the agreement only hides
     * the frame instead of exiting the session.
     */
    private static boolean serialNoDsplWin; // indicates serial no. dsplay window.

    public 
    License(String startCmd,boolean show)		// re-display the license agreement
    {
	super("licenseframe");
        showAgreement= show;
	initLicense(startCmd);
    }

    public 
    License(String startCmd)
    {
	super("licenseframe");
	initLicense(startCmd);
    }
    
    private void
    initLicense(String startCmd)
    {
        // Note: startCmd can be null!
	this.startCmd = startCmd;
	String sep = File.separator;
        String agreement_file = "jdoc:/lib/License_accepted.txt";
	// The serial is read once here and decides both the agreement file and the banner text below.
	String serialNo = LicenseUtils.getSerialNumber();
	if (LicenseUtils.isScholarSerial(serialNo))
	    agreement_file = "jdoc:/lib/Scholar2.txt";
	// This can force the agreement on even when the constructor did not ask for it.
	if (LicenseUtils.showScholarLicAgree()) // show scholar agreement.
		showAgreement = true;

	setLayout(new BorderLayout(10, 10));
	DeveloperImageLabel img = new 
	    	DeveloperImageLabel(Globals.getProductShortName()+"_splashhd.gif");
        img.resize(200, 100);
	add("North", img);
	// set up TextArea for license agreement
	
	if(showAgreement)
	{
		try
		{
			// A malformed agreement URL or a failed read is fatal: the error is printed and the
			// session exits with status 1.
			licenseURL = new URL(agreement_file);
		}
		catch(MalformedURLException mue)
		{
			mue.printStackTrace();
			error(I18N.getMessage(mue));
			Session.exit(1);
		}
	
		add("Center", t = new UserTextArea(name + ".TArea"));
		t.setEditable(false);
		t.setFont(new Font(I18N.getMsg("sun.jws.License.Sansserif"), 
		    Font.PLAIN, 14));
	
		try
		{
			URLConnection urlConn = licenseURL.openConnection();
			// bullet-proofing
			urlConn.setAllowUserInteraction(false);
			urlConn.setDoOutput(false);
			urlConn.setDoInput(true);
			// Get input stream and read the license into a string.
			InputStream is = urlConn.getInputStream();
			DataInputStream dis = new DataInputStream(is);
			int size = dis.available();
			byte [] buff = new byte[size];
			dis.read(buff);
			dis.close();
			String dataString = new String(buff);
			t.setText( dataString);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			error(I18N.getMessage(e));
			Session.exit(1);
		}
	}
	
	Panel bottomPanel = new Panel();
	bottomPanel.setLayout(new BorderLayout());
	// Without the agreement text, a three-line prompt fills the top of the bottom panel. A
	// current, non-old-trial serial gets one message set and any other serial gets another. Only
	// this branch sets the frame size, from the width and height2 properties with defaults 640 by
	// 260.
	if(!showAgreement)
	{
		Panel textpanel = new Panel();
		textpanel.setLayout( new GridLayout(3,1));
		
		if( (serialNo != null && serialNo.length() > 0) && !LicenseUtils.oldTrialSer(serialNo) )
		{
			textpanel.add( new Label(I18N.getMsg("sun.jws.License.Please__enter__a__valid.3"), 
				Label.CENTER) );
			textpanel.add( new Label(I18N.getMsg("sun.jws.License.Please__enter__a__valid.0"), Label.CENTER));
			textpanel.add( new Label(I18N.getMsg("sun.jws.License.Please__enter__a__valid.3"), 
				Label.CENTER) );
		}
		else
		{
			textpanel.add( new Label(I18N.getMsg("sun.jws.License.Please__enter__a__valid.0"), Label.CENTER) );
			textpanel.add( new Label(I18N.getMsg("sun.jws.License.Please__enter__a__valid.1"), Label.CENTER) );
			textpanel.add( new Label(I18N.getMsg("sun.jws.License.Please__enter__a__valid.2"), Label.CENTER) );
		}
		
		bottomPanel.add("North", textpanel);
	
		setSize( I18N.getInteger(name + ".width", 640).intValue(), I18N.getInteger(name + ".height2", 260).intValue());
	}

	Panel p = new Panel();
	p.setLayout(new GridLayout(1, 3));
	// The panel's GridLayout(1, 3) holds the label, the field and the trial button, in that order.
	serialNoField = addLabeledTextField(p, "serialno", 
	    I18N.getMsg("sun.jws.License.Serial__Number-co-__"));
	
	String trialLabel = I18N.getMessage(name + ".button.30Trial",
					I18N.getMsg("sun.jws.License.30-Day__Trial"));
	trialButton = new Button(trialLabel);
	p.add(trialButton);    
	// With the agreement showing, the serial row moves to the North slot that the prompt text
	// would otherwise use.
	if(showAgreement == true)
	{
		bottomPanel.add("North", p);
	}
	else
		bottomPanel.add("Center", p);

	Panel buttonPanel = new Panel();
	buttonPanel.setLayout(new BorderLayout());
	p = new Panel();
	// First time authentication pass - from Main.java
	if ((showAgreement == true) && (startCmd !=  null)) {
			p.add(new Button(I18N.getMessage(name + ".button.accept",
				"Accept")));
	}
	else {
			p.add(new Button(I18N.getMessage(name + ".button.enter",
		    	"Enter")));
	}
	//
	// Scholar/Gold serial num. changed during execution using
	// Auth. Manager dailog.
	//
	if (startCmd != null)  {
		serialNoDsplWin = false;
		p.add(new Button(I18N.getMessage(name + ".button.decline",
		    "Decline")));
	}
	else  {   // re-display the license agreement, enable 'cancel' button only
		serialNoDsplWin = true;
		p.add(new Button(I18N.getMessage(name + ".button.cancel",
		 "Cancel")));
	}

	buttonPanel.add("North", p);

	buttonPanel.add("South", footer = new Label());
	bottomPanel.add("South", buttonPanel);
	add("South", bottomPanel); 
	// The frame is kept out of the session registry.
	setUseSessionRegistry(false);
    }

    
    /**
     * Checks the stored serial before making the frame visible. A current, non-old-trial serial
     * hides the trial button. A version mismatch gets a status message that differs for
     * gold/scholar serials. An expired serial gets a status message plus an expiry dialog. A
     * serial that passes both checks is put into the field.
     */
    public void 
    show() { 
	boolean showExpireDialog = false;
	String serialNo = LicenseUtils.getSerialNumber();
	if( (serialNo != null) && (serialNo.length() > 0 ) && !LicenseUtils.oldTrialSer(serialNo) )
	{  
	    trialButton.hide();
	    if(!LicenseUtils.validateVersion(serialNo)) 
	    {
		if (LicenseUtils.isGoldScholarSerial(serialNo)) 
		    showStatus(
			I18N.getMsg("sun.jws.License.Gold-/-Scholar__pass__se.1"));
		else
		    showStatus( 
			I18N.getMsg("sun.jws.License.Serial__number__is__inv.2"));
	    }
	    else if( LicenseUtils.expired( serialNo ))
	    {
		showStatus( 
		    I18N.getMsg("sun.jws.License.Serial__number__has__ex.3"));
		showExpireDialog = true;
	    }
	    else
	    {
		// go with this serial #
		serialNoField.setText( serialNo );
	    }
	}
	super.show(); 
	if( showExpireDialog )
	{
	    // The expiry dialog is built only after the frame is shown, with this frame as its owner.
	    // Its title and message keys include the product short name.
	    new MessageDialog(this, 
		I18N.getMsg("sun.jws.License." +
		Globals.getProductShortName() + ".expired_title"), 
		I18N.getMsg("sun.jws.License." +
		Globals.getProductShortName() + ".expired_msg"), false); 
	}
	
    }
    
    /**
     * Wakes one thread waiting on this frame's monitor; synchronized supplies the lock that notify
     * requires.
     */
    public synchronized    void     wakeUp() {notify();}

    /**
     * Buttons are recognised by comparing the event argument with their localized labels, so each
     * label lookup here must match the one used when the button was created.
     */
    public boolean 
    handleEvent(Event evt)
    {
	boolean goldPassDisplay = false;
	if (evt.id == Event.ACTION_EVENT) {
	    if ( I18N.getMessage(
		  name + ".button.accept", "Accept").equals(evt.arg) ||
		   I18N.getMessage(
		  name + ".button.enter", "Enter").equals(evt.arg)) {
		String stmp = serialNoField.getText().trim();
		// Re-entering the serial already stored just closes the frame, without validating it again
		// or dispatching startCmd.
		if ( stmp.equals(LicenseUtils.getSerialNumber()) ) {
		    hide();
		    return true;
		}
		if (stmp.length() == 0) {
		    showStatus(
			I18N.getMsg("sun.jws.License.Please__enter__a__valid.4"));
		    return true;
		} 
		String s = LicenseUtils.fixCommonErrors(stmp);
		if (! s.equals(stmp))
		    serialNoField.setText(s);
		// If characters 14 to 22 of a gold/scholar serial are nine asterisks, the serial is taken
		// as a request to display the password. The real serial is then read from jws.gserialno,
		// and goldPassDisplay blocks any update below.
		if (LicenseUtils.isGoldScholarSerial(s) &&
		    s.substring(14,23).equals("*********")) {
		    goldPassDisplay =true;
		    s = I18N.getNonLocalizedString("jws.gserialno");
		    }
		if (LicenseUtils.checkSerialNo(s)) {
		    showStatus("");
		    // Only Enter runs the agreement dialog; Accept skips it because the agreement text was
		    // already shown in this frame.
		    if ( I18N.getMessage(
			  name + ".button.enter", "Enter").equals(evt.arg)) {
		    newSerialNo = s;
		    LicAgreementDialog licDialog = new LicAgreementDialog(this);
		    licDialog.show();
		    // if user declines agreement, exit this dialog
		    if (!licAgreementRsp) {
		    	hide();
                        if(!serialNoDsplWin )
                            Session.exit(0);
			return true;
		    }
		    }
		    String oldNo = LicenseUtils.getSerialNumber();
		       // If this is a gold/scholar password...
		    if (LicenseUtils.isGoldScholarSerial(s)) {
			 // If the user simply requested password display...
			if (goldPassDisplay)
			  ;
			 // Else update the passwords...
			else {
			  try {
			    // If updateGoldPass returns false, the install fails and the status names the lib
			    // directory under the JWS home. An exception is only reported, and processing
			    // continues.
			    if (!LicenseUtils.updateGoldPass(s)) {
				String golddir = Platform.addSeparator(Globals.getJWSHome()) + "lib";
				showStatus("Unable to install. Can't write to "+golddir);
				return true;
			    }
			  } catch (Exception e) {
				error(I18N.getMessage(e));
			  	e.printStackTrace();
			  } // end of try-catch
			} // end of else
		    }
		    else {
			// A regular serial is saved only when it differs from the stored one. oldNo was read
			// before any update, so the comparison sees the previous value.
			if (!goldPassDisplay && (oldNo == null || !oldNo.equals(s)))  {
			    LicenseUtils.setSerialNumber(s);
			} // end of inner if
		    }  // end of outer if else
		    if (LicenseUtils.isScholarSerial(s)) {
	    		I18N.putProperty("jws.scholar","NOSHOW");	    
		    }
		    hide();
		    // A new non-gold serial opens registration and passes startCmd on. Any other accepted
		    // serial dispatches startCmd directly, if there is one.
		    if(!LicenseUtils.isGoldScholarSerial(s) && 
		      (oldNo == null || !oldNo.equals(s)) ) 
		    {
			RegistrationDialog.show(this, startCmd);
		    }
		    else if (startCmd != null) {
			try {
			    EnvDispatch.dispatch(startCmd);
			} catch (VersionException e) {
			    error(
		I18N.getMsg("sun.jws.License.Can't__read__default__p.5"));
			}
		    }
		} else {
		    showStatus(
			I18N.getMsg("sun.jws.License.Invalid__Serial__Numbe.6"));
		}
		return true; 
	    } else if (trialButton.getLabel().equals(evt.arg)) { 
		showStatus(null);
		// The trial number is generated once and cached, so later clicks refill the same value. A
		// negative seed gives the invalid-date message. A seed above 9999999999, the largest
		// ten-digit number, gives the product-version message.
		if (trialNo == null) { 
		    long n = LicenseUtils.trialSerialNumber();
		    if (n < 0) {
			showStatus(
			    I18N.getMsg("sun.jws.License.Invalid__date,__please.7"));
			return true;
		    } else if (n > 9999999999L) {
			showStatus(
	I18N.getMsg("sun.jws.License.Sorry,__product__versi.8"));
			return true;
		    }
		    trialNo = LicenseUtils.generateTrial(n);
		}
		serialNoField.setText(trialNo);
		return true; 
	    } else if (I18N.getMessage(name + ".button.decline", 
	    	       "Decline").equals(evt.arg)) {
		hide();
		Session.exit(0);
		return true;
	    } else if (I18N.getMessage(name + ".button.cancel", 
	    	       "Cancel").equals(evt.arg)) {
		hide();
		return true;
	    }
	}
	
	// Closing the window exits the session only when no agreement was shown.
	if (evt.id == Event.WINDOW_DESTROY) {
	    hide();
	    if (!showAgreement)
		Session.exit(0);
	    return true;
	}
	
	return super.handleEvent(evt); 
    }
    
    /**
     * Reports to standard error without exiting, unlike Main.error.
     */
    public static void 
    error(String msg)
    {
	System.err.println(I18N.fmtMsg("sun.jws.License.Error-co-__{0}.fmt", msg));
    }

    public static String getNewSerial()
    { 
	return newSerialNo; 
    }
    public static void setResponse(boolean agreeResponse)
    { 
	licAgreementRsp = agreeResponse; 
    }

    private TextField 
    addLabeledTextField(Panel p, String fname, String fallback)
    {
	p.add(new Label(I18N.getMessage(name+".label."+fname, fallback), 
	    Label.RIGHT));
	TextField f = new UserTextField(30);
	p.add(f);
	return f;
    }
    
    /**
     * Writes to the footer label under the action buttons.
     */
    private void 
    showStatus(String status)
    {
	footer.setText( status );
    }
}
