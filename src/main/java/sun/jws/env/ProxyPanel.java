/*
 * Edits several network settings: HTTP and FTP proxies, hosts that bypass the HTTP proxy, and a
 * mail host when the platform has no local sendmail. It also holds a toggle for checking host
 * names. The constructor lays the fields out on a GridBagLayout row by row through currentRow,
 * each label placed before its field. reset loads the fields from properties. apply optionally
 * resolves each named host, parses ports only for hosts that are set, and writes properties only
 * when every check passes.
 */
package sun.jws.env;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.net.InetAddress;
import java.net.UnknownHostException;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextField;
import sun.jws.util.Platform;
import sun.net.www.http.HttpClient;

class ProxyPanel extends PropsPanel {
    TextField httpProxyName;
    TextField httpProxyPort;
    TextField httpNonProxyHosts;
    TextField ftpProxyName;
    TextField ftpProxyPort;
    TextField emailServer;

    /**
     * Field initializers run after the super constructor, so getLayout already returns the
     * GridBagLayout passed to it.
     */
    private GridBagLayout gridbag = (GridBagLayout) getLayout();
    private int currentRow = 0;
    private Component lastItem, lastItem2;

    Checkbox validateHostsToggle;

    final static String titleProp = "proxies";

    ProxyPanel(Frame owner) {
	super(new GridBagLayout(), owner);

	httpProxyName = addLabeledTextField("firewallproxyname", 20, 0);
	// gridx -1 places the port label right after the host field on the same row.
	httpProxyPort = addLabeledTextField("firewallproxyport", 4, -1);
	// Rows run: HTTP host and port, FTP host and port, non-proxy hosts, the optional mail host,
	// then the validate checkbox.
	currentRow++;

 	ftpProxyName = addLabeledTextField("ftpproxyname", 20, 0);
 	ftpProxyPort = addLabeledTextField("ftpproxyport", 4, -1);
 	currentRow++;

	httpNonProxyHosts = addLabeledTextField("firewallnonproxyhosts", 20, 0);

	if (! Platform.host.hasLocalSendmail()) {
	    currentRow++;
 	    emailServer = addLabeledTextField("emailserver", 20, 0);
	}
	currentRow++;

	validateHostsToggle = addLabeledCheckbox("validate", 0);
	// Host checking starts enabled each time the panel is built; reset does not change it.
	validateHostsToggle.setState(true);
    }


    /**
     * Each component goes on row currentRow with width 1, and callers widen it afterwards;
     * lastItem holds the component just added so the caller can adjust it.
     */
    private void addItem(Component item) {
        add(item);
        if (getLayout() instanceof GridBagLayout) {
            GridBagConstraints c = gridbag.getConstraints(item);
	    c.gridwidth = 1;
	    c.gridy = currentRow;
	    gridbag.setConstraints(item, c);
        }
        lastItem2 = lastItem;
        lastItem = item;
    }

    private Label addLabel(String name, int gridx) {
        addItem(new UserLabel(propName + "." + name, Label.LEFT));
        if (getLayout() instanceof GridBagLayout) {
            GridBagConstraints c = gridbag.getConstraints(lastItem);
            // Width grows by one cell per 30 characters of label text: a 25-character label gives
            // 24/30+1 = 1 cell, a 45-character one gives 44/30+1 = 2.
            c.gridwidth = ((Label)lastItem).getText().length() - 1;
            c.gridwidth = c.gridwidth / 30 + 1;
            if (gridx == -1) {
		c.gridx = GridBagConstraints.RELATIVE;
	    } else {
		c.gridx = gridx;
	    }
	    c.anchor = GridBagConstraints.EAST;
            gridbag.setConstraints(lastItem, c);
        }
        return (Label) lastItem;
    }


    private Checkbox addLabeledCheckbox(String name, int gridx) {
	Checkbox cb;
	addLabel(name, gridx);
	addItem(cb = new Checkbox());

        if (getLayout() instanceof GridBagLayout) {
            GridBagConstraints c = gridbag.getConstraints(cb);
	    c.anchor = GridBagConstraints.WEST;
            gridbag.setConstraints(cb, c);
        }
        return cb;
    }

    private TextField addLabeledTextField(String name, int cols, int gridx) {
        addLabel(name, gridx);
        TextField tf = new UserTextField(cols);
        tf.resize(tf.size().width, tf.size().height - 4);
        addItem(tf);
        if (getLayout() instanceof GridBagLayout) {
            GridBagConstraints c = gridbag.getConstraints(tf);
            c.anchor = GridBagConstraints.WEST;
            // Width in cells from columns: 20 columns give 19/15+1 = 2, and 4 columns give 3/15+1
            // = 1.
            c.gridwidth = (cols - 1) / 15 + 1;
            gridbag.setConstraints(tf, c);
        }
        return tf;
    }


    boolean apply() {
	String httpProxyHostStr = httpProxyName.getText().trim();
	String httpProxyPortStr = httpProxyPort.getText().trim();
	String httpNonProxyHostsStr = httpNonProxyHosts.getText().trim();
	boolean firewallProxy =  ! "".equals(httpProxyHostStr);

	String myFtpProxyName = ftpProxyName.getText().trim();
	String myFtpProxyPort = ftpProxyPort.getText().trim();
	boolean myFtpProxy =  ! "".equals(myFtpProxyName);

	String emailServerName = null;
	boolean email = false;
	if (emailServer != null) {
	    emailServerName = emailServer.getText().trim();
	    email = emailServerName.length() > 0;
	}

	// Each named host must resolve before anything is stored; an empty host is not checked.
	if (validateHostsToggle.getState()) {
	    if (firewallProxy && !validateHost(httpProxyHostStr, ".badhostname")) {
		return false;
	    }
	    if (myFtpProxy && !validateHost(myFtpProxyName, ".badhostname")) {
		return false;
	    }
	    if (email && !validateHost(emailServerName, ".badhostname")) {
		return false;
	    }
	}

	// handle the names and ports first
	int httpProxyPortInt = 0;
	// A port is parsed only when its host is set, so a blank host with any port text passes and
	// its int stays 0.
	if (! httpProxyHostStr.equals("")) {
	    try {
		httpProxyPortInt = Integer.parseInt(httpProxyPortStr);
	    } catch (Exception e) {
		showError(".badproxyport", httpProxyPortStr);
		return false;
	    }
	}

	int ftpProxyPortInt = 0;
	if (! myFtpProxyName.equals("")) {
	    try {
		ftpProxyPortInt = Integer.parseInt(myFtpProxyPort);
	    } catch (Exception e) {
		showError(".badftpport", myFtpProxyPort);
		return false;
	    }
	}




	//
	// all is well -- apply the changes
	//

	I18N.putProperty("http.proxyHost", httpProxyHostStr);
	// The HTTP port is stored as the typed text, not the parsed number.
	I18N.putProperty("http.proxyPort", httpProxyPortStr);
	I18N.putProperty("http.nonProxyHosts", httpNonProxyHostsStr);

	// Runs only after all three http.* values are stored.
	HttpClient.resetProperties();


	// Each FTP value is written both to the stored properties and to the "ftp.proxy*"
	// properties that the FTP client reads; an unused proxy has an empty host.
	I18N.putProperty("useFtpProxy", myFtpProxy + "");
	I18N.putProperty("ftpProxyHost", myFtpProxyName);
	I18N.putProperty("ftp.proxyHost", myFtpProxy ? myFtpProxyName : "");
	I18N.putProperty("ftpProxyPort", myFtpProxyPort);
	I18N.putProperty("ftp.proxyPort", ftpProxyPortInt + "");


	if (emailServer != null) {
	    // An empty mail host removes mail.host from both the properties and the defaults;
	    // emailServerName cannot be null here because emailServer is set.
	    if (emailServerName == null || emailServerName.length() == 0) {
		I18N.removeProperty("mail.host");
                I18N.removeDefaultProperty("mail.host");
            } else { 
		I18N.putProperty("mail.host", emailServerName);
            }
        }

	return true;
    }

    /**
     * HTTP and FTP fields reload from the "http.proxy*" and "ftp.proxy*" properties that the
     * clients read.
     */
    void reset() {
	httpProxyName.setText(I18N.getNonLocalizedString("http.proxyHost"));
	httpProxyPort.setText(I18N.getNonLocalizedString("http.proxyPort"));
	httpNonProxyHosts.setText(I18N.getNonLocalizedString("http.nonProxyHosts"));

	ftpProxyName.setText(I18N.getNonLocalizedString("ftp.proxyHost"));
	ftpProxyPort.setText(I18N.getNonLocalizedString("ftp.proxyPort"));


	if (emailServer != null) {
	    emailServer.setText(I18N.getNonLocalizedString("mail.host"));
        }
    }

    /**
     * getByName does a name lookup, which can block on DNS; on failure the given error key, e.g.
     * ".badhostname", is shown with the host.
     */
    boolean validateHost(String host, String error) {
        InetAddress addr = null;
        try {
            addr = InetAddress.getByName(host);
            return true;
        }
        catch (UnknownHostException e) {
            showError(error, host);
            return false;
        }
    }
}
