/*
 * A dialog that shows the license agreement text and records Accept or Decline through
 * License.setResponse before hiding itself. The text comes from a jdoc URL chosen by whether the
 * new serial is a scholar serial. A bad URL or a failed read reports the error and exits the
 * session.
 */
package sun.jws;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserTextArea;
import sun.jws.base.Globals;
import sun.jws.base.LicenseUtils;
import sun.jws.base.Session;

class LicAgreementDialog extends UserDialog {

    License            lic;
    UserTextArea       t;
    Button             acceptBtn;
    Button             declineBtn;
    URL		       licenseURL;

    LicAgreementDialog(License lic) {

	super(lic, null /* no title */, 3);

	setTitle(I18N.getMsg("sun." + Globals.getProductShortName()
                    + ".License.Java__WorkShop-co-__Licen.9"));

	this.lic = lic;

	String sep    = java.io.File.separator;
	String agreement_file = null;
	// Scholar serials get their own agreement file.
	if (LicenseUtils.isScholarSerial(License.getNewSerial())) {
	    agreement_file = "jdoc:/lib/Scholar1.txt";
	} else {
	    agreement_file = "jdoc:/lib/License.txt";
	}
	try {
	    licenseURL = new URL( agreement_file );
	} catch (MalformedURLException mue) {
	    mue.printStackTrace();
	    License.error(I18N.getMessage(mue));
	    Session.exit(1);
	}
        
	setLayout( new BorderLayout(10,10) );
	add("Center",
	    t = new UserTextArea(lic.getName() + ".TArea"));
	t.setEditable(false);

	t.setFont(new Font(I18N.getMsg("sun.jws.License.Sansserif"),
			   Font.PLAIN, 14));
	try {

	    URLConnection urlConn = licenseURL.openConnection();
	    urlConn.setAllowUserInteraction(false);
	    urlConn.setDoOutput(false);
	    urlConn.setDoInput(true);

	    InputStream is = urlConn.getInputStream();
	    DataInputStream dis = new DataInputStream(is);
	    
	    // The buffer size comes from available(), and a single read fills at most that many bytes.
	    int size = dis.available();
	    byte[] buff = new byte[size];
	    dis.read(buff);
	    dis.close();
	    
	    // The bytes decode with the platform default charset.
	    String dataString = new String(buff);
	    t.setText(dataString);

	} catch (IOException e) {
	    e.printStackTrace();
	    License.error(I18N.getMessage(e));
	    Session.exit(1);
	}

	Panel buttonPanel = new Panel();

	// Button labels come from messages and fall back to Accept and Decline.
	acceptBtn = new Button(I18N.getMessage("licenseframe.button.accept",
					       "Accept"));

	declineBtn = new Button(I18N.getMessage("licenseframe.button.decline",
						"Decline"));

	buttonPanel.add(acceptBtn);
	buttonPanel.add(declineBtn);

	add("South", buttonPanel);

	//... Use default sizes if the properties aren't set
	setSize(I18N.getInteger(lic.getName() + ".width", 640).intValue(),
		I18N.getInteger(lic.getName() + ".height", 500).intValue());
    
    }

    /**
     * Both buttons record the choice and hide the dialog; the method returns false on every path.
     */
    public boolean action( Event evt, Object action ) {
	if (evt.target == acceptBtn) {
	    License.setResponse(true);
	    hide();
	} else if (evt.target == declineBtn) {
	    License.setResponse(false);
	    hide();
	} else {
	    return false;
	}

	return false;
    }

}
