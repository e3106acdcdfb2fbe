/*
 * Describes the timer to the visual builder: its classes, display name, maker, icons, identifier,
 * help link, version and the files to deploy. The constructor loads the timer and customizer
 * classes by name. If that fails, all class fields become null, and the descriptor and port
 * getters then return null instead of throwing. The timer has no separate bean class and exposes a
 * single output-only port on its east side.
 */
package com.sun.jpro.vj.components.timer;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

public class VJTimerVJComponentInfo extends SimpleVJComponentInfo {
    private Class vjClass;
    private Class beanClass;
    private Class custClass;

    private static final String PKG = "com.sun.jpro.vj.components.timer";
    private static final String MANUFACTURER =     VJTimerDTI18Ned.manufacturerName;
    private static final String MANUFACTURER_CONTACT =
	                                           VJTimerDTI18Ned.contactInfo;
    private static final String SMALL_IMG  = "VJTimer16.gif";
    private static final String MEDIUM_IMG = "VJTimer24.gif";
    private static final String LARGE_IMG  = "VJTimer32.gif";
    private static final int COMP_ID = 4;

    /**
     * A class-loading failure is printed as a console warning and not rethrown, so construction
     * always completes.
     */
    public VJTimerVJComponentInfo() {
	try {
	    vjClass   = Class.forName("com.sun.jpro.vj.components.timer." +
				      "VJTimer"); 
	    beanClass = null;
	    custClass = Class.forName("com.sun.jpro.vj.components.timer." +
				      "VJTimerCustomizer");
	} catch (Exception  e) {
	    vjClass = null;
	    beanClass = null;
	    custClass = null;

	    ConsoleWarning.printStackTrace(e);
	}
    }

    public VJComponentDescriptor getVJComponentDescriptor() {
	VJComponentDescriptor c = null;

	if (vjClass !=  null) {
	    c = new VJComponentDescriptor(vjClass, beanClass, custClass);
            c.setDisplayName(VJTimerDTI18Ned.displayName);
	    c.setManufacturerName(MANUFACTURER);
	}

	return c;
    }

    /**
     * The port array is built anew on each call and holds exactly one entry.
     */
    public VJPortDescriptor[] getVJPortDescriptors() {
	if (vjClass == null)
	    return null;

	VJPortDescriptor[] portDesc = { 
            new VJPortDescriptor(
				 VJTimerDTI18Ned.outPortDispName,
				 VJTimerDTI18Ned.outPortShortDescr,
				 VJPortDescriptor.OUT_ONLY,
				 VJPortDescriptor.EAST,
				 vjClass)
	    };

	return portDesc;
    }

    /**
     * Each of the three icon sizes uses one of the gif names above, loaded through the inherited
     * loadImage.
     */
    public Image getSmallImage() {
        return loadImage(SMALL_IMG);
    }

    public Image getMediumImage() {
        return loadImage(MEDIUM_IMG);
    }

    public Image getLargeImage() {
        return loadImage(LARGE_IMG);
    }

    public long getComponentID(){
        return COMP_ID;
    }

    public String getContactInformation(){
        return MANUFACTURER_CONTACT;
    }

    /**
     * Only the timer class itself is listed for deployment; the customizer and info classes are
     * not included.
     */
    public String [] getDeployFilesList(){
	String files [] = new String[1];
	files[0] = "com/sun/jpro/vj/components/timer/VJTimer.class";
	return files;
    }

    /**
     * A malformed help address yields null rather than an exception.
     */
    public URL getHelpURL() {
	URL url = null;

	try {
	    url = new URL(VJTimerDTI18Ned.helpUrl);
	} catch (Exception e) {
	}

	return url;
    }

    public String getVersionID() {
	return VJTimerDTI18Ned.versionID;
    }

}
