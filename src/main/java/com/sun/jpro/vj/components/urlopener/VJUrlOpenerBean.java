/*
 * Holds the opener's two settings: the URL text, which starts empty, and the showOnSet flag, which
 * starts true. The constructor's name argument is not stored.
 */
package com.sun.jpro.vj.components.urlopener;

import sunw.io.Serializable;

public class VJUrlOpenerBean implements Serializable {
    public VJUrlOpenerBean() { this("untitled"); }//a default
    public VJUrlOpenerBean(String name) {
	urlName = "";
    }

    // methods used by application
    private boolean showOnSet = true;
    public void setShowOnSet(boolean b) { showOnSet = b; }
    public boolean getShowOnSet() { return showOnSet; }
    
    private String urlName;
    public void setUrlName(String name) {
	// Ignoring null keeps urlName non-null, so callers can read its length without a check.
	if (name != null) { 
	    urlName = name;
	}
    }
    public String getUrlName() {
	return urlName;
    }
}
