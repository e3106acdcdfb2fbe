/*
 * Describes the switcher component to the builder: which classes it uses, its ports, icons, ID,
 * contact text, help URL, deploy files and version. The constructor loads the component and
 * customizer classes by name. Every getter that needs them checks vjClass first, so a failed load
 * makes the descriptor and port getters return null. The user-facing strings come from
 * VJSwitcherDTI18Ned; icon names and the ID are constants here.
 */
package com.sun.jpro.vj.components.switcher;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.net.URL;

/**
 *  "Information Mapper" for a VJ Component.
 */
public class VJSwitcherVJComponentInfo extends SimpleVJComponentInfo {
    private   Class vjClass;      // the VJ Component Class
    /**
     * Nothing in this class assigns a class to this field, so it stays null and the descriptor
     * gets no override BeanInfo.
     */
    private   Class beanClass;       // an Optional (override) BeanInfo Class
    private   Class custClass;       // an Optional (override) VJCustomizer Class
    
    private final static String PKG = "com.sun.jpro.vj.components.switcher";
    private final static String MANUFACTURER = 
	    VJSwitcherDTI18Ned.manufacturerName;
    private final static String MANUFACTURER_CONTACT = 
	    VJSwitcherDTI18Ned.contactInfo;

    // Names of the images
    private final static String SMALL_IMG  = "VJSwitcher16.gif";
    private final static String MEDIUM_IMG = "VJSwitcher24.gif";
    private final static String LARGE_IMG  = "VJSwitcher32.gif";

    // Component ID
    private final static int COMP_ID = 4;

    public VJSwitcherVJComponentInfo() {

	// Load the classes associated with this VJ Component
	try {
	    vjClass = Class.forName(PKG + ".VJSwitcher");
	    custClass = Class.forName(PKG + ".VJSwitcherCustomizer");
	}
	catch(Exception ex) {
	    // One catch covers both lookups, so a missing customizer class also clears vjClass, and
	    // the component then shows as absent rather than half-described.
	    vjClass = beanClass = custClass = null;
	    ConsoleWarning.printStackTrace(ex);
	}
    }

    public VJComponentDescriptor getVJComponentDescriptor() {
	if (vjClass != null) {
	    VJComponentDescriptor c = new VJComponentDescriptor(
		vjClass, beanClass, custClass);
	    // The customizer opens as soon as an instance is created, not only when the user asks for
	    // it.
	    c.setCustomizerShownOnInstantiate(true);
	    c.setDisplayName(VJSwitcherDTI18Ned.displayName);
	    c.setManufacturerName(MANUFACTURER); 
	    return c;
	}
	return null;
    }

    public VJPortDescriptor[] getVJPortDescriptors() {
	if (vjClass == null) return null;

        // Three ports, all bound to the component class: a value input on the north edge, a data
        // input on the west edge and an output on the east edge.
        VJPortDescriptor[] portDesc = {
            new VJPortDescriptor(VJSwitcherDTI18Ned.valPortDispName, 
		VJSwitcherDTI18Ned.valPortShortDescr, 
		VJPortDescriptor.IN_ONLY, VJPortDescriptor.NORTH, 
		vjClass),

            new VJPortDescriptor(VJSwitcherDTI18Ned.inPortDispName, 
		VJSwitcherDTI18Ned.inPortShortDescr, 
		VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST, 
		vjClass),

            new VJPortDescriptor(VJSwitcherDTI18Ned.outPortDispName, 
		VJSwitcherDTI18Ned.outPortShortDescr, 
		VJPortDescriptor.OUT_ONLY, VJPortDescriptor.EAST, 
		vjClass)
        };
	return portDesc;
    }

    public Image getSmallImage() {
	return loadImage(SMALL_IMG);
    }

    public Image getMediumImage() {
	return loadImage(MEDIUM_IMG);
    }

    public Image getLargeImage() {
	return loadImage(LARGE_IMG);
    }

    public long getComponentID() {
	// The int constant widens to the long return type; 4 is returned as 4L.
	return COMP_ID;
    }

    public String getContactInformation() {
	return MANUFACTURER_CONTACT;	
    }

    public java.net.URL getHelpURL() {
	java.net.URL url = null;
	try {
	    // If the localized string is null or not a well-formed URL, the constructor throws, and
	    // the catch turns that into a null help URL.
	    url = new URL(VJSwitcherDTI18Ned.helpUrl);
	}
	catch(Exception ex) {
	    url = null;
	}
	return url;
    }

    public String[] getDeployFilesList() {

	// Only the component's compiled class is listed for deployment; the customizer and this info
	// class are left out of the list.
	String[] files = {
	    "com/sun/jpro/vj/components/switcher/VJSwitcher.class",
	};    
	return files;
    }

    public String getVersionID() {
	return VJSwitcherDTI18Ned.versionID;	
    }
}
