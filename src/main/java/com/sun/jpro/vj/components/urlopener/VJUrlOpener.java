/*
 * A visual component that opens a document from a stored URL string, keeping its settings in a
 * VJUrlOpenerBean that it creates in VJComponentInit. Port 0 is a trigger that opens the stored
 * URL. Port 1 receives a value as a string, stores it, and opens it at once when showOnSet is
 * true. The getters and setters pass straight through to the bean. VJComponentInit therefore has
 * to run before any other method. show() builds a URL from the text and hands it to
 * VJGlobals.showDocument.
 */
package com.sun.jpro.vj.components.urlopener;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import sunw.io.Serializable;

public class VJUrlOpener extends VJComponent implements Serializable {
    private static final int SHOW_PORT = 0;
    private static final int URL_PORT = 1;
    private VJUrlOpenerBean urlOpenerBean;

    // Initial call for VJComponent
    public void VJComponentInit(String nm) {
        urlOpenerBean = new VJUrlOpenerBean(nm);
	setTransitional(true);

        VJTriggerInputTransfer     showTrans = new VJTriggerInputTransfer();
        BasicToStringInputTransfer urlTrans = new BasicToStringInputTransfer();

        try {
            VJPort[] portList = new VJPort[2];
            portList[0] = new VJPort(this, showTrans);
            portList[1] = new VJPort(this, urlTrans);
            
            // The array positions match SHOW_PORT and URL_PORT, which receiveMessage compares
            // against, so the two ports must stay in this order.
            super.VJComponentInit(urlOpenerBean, portList, null);
        }
        catch(Exception e) {
            ConsoleWarning.print("Couldn't get UrlOpener\'s method: " + e.getMessage());
        }
    }

    // Methods used by application and borrowed by port definitions
    public void receiveMessage(Object msg, int portIndex) {
        if(portIndex == SHOW_PORT) { // trigger to show the URL
	    show();
        }
        else if(portIndex == URL_PORT) { // bean's setter method
            // The bean ignores a null name, so a null message keeps the previous URL but may still
            // reopen it.
            urlOpenerBean.setUrlName((String)msg);
	    if(getShowOnSet())
		show();
        }
    }

    public void setShowOnSet(boolean b) { urlOpenerBean.setShowOnSet(b); }
    public boolean getShowOnSet() { return urlOpenerBean.getShowOnSet(); }

    public void setUrlName(String urlStr) { urlOpenerBean.setUrlName(urlStr); }
    public String getUrlName() { return urlOpenerBean.getUrlName(); }
    
    public void show() {
	URL   url = null;
	String urlStr = null;
	try {
	    urlStr = getUrlName();
	    // The bean starts with an empty name, so triggering before any URL is set does nothing.
	    if ((urlStr == null) || (urlStr.length() == 0)) {
		return;
	    }
	    
	    // if urlStr is not a valid url, MalformedURLException will be thrown
	    url = new URL(urlStr);
	}
	catch (MalformedURLException E) {
	    // assume an absolute path is a file, otherwise prefix http://
	    File file = new File(urlStr);
	    if (file.isAbsolute()){
		 try {
		     url = new URL("file", null, urlStr);
		 } catch (MalformedURLException e) {
		     ConsoleWarning.print(e.getMessage());
		 }
	    }
	    else{
		try {
		    url = new URL("http://" + urlStr);
		} catch (MalformedURLException e) {
		    ConsoleWarning.print("http:/" + e.getMessage());
		    return;
		}
	    }
	}
	try {
	    // Failures are only logged, with the exception class and stack trace, so a bad URL never
	    // stops the caller.
	    VJGlobals.showDocument(url);
	}
	catch (Exception E) {
	    ConsoleWarning.print("Error opening URL::" + E.getMessage() );
	    Class cls = E.getClass();
	    ConsoleWarning.print("Exception class name:" + cls.getName());
	    E.printStackTrace();
	}
    }
}
