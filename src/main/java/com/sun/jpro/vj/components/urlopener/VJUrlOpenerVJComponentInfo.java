/*
 * Describes the URL opener to the design tool. It gives a component descriptor linking the
 * component, bean and customizer classes, which are loaded by name, plus two input port
 * descriptors. It also supplies icons at three sizes, a fixed component id, and contact, help and
 * version strings from the localized catalog. Finally it lists the class files to deploy. The
 * descriptor methods print any failure and return null instead of throwing.
 */
package com.sun.jpro.vj.components.urlopener;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.net.URL;

public class VJUrlOpenerVJComponentInfo extends SimpleVJComponentInfo {
    private static final String packageName = "com.sun.jpro.vj.components.urlopener";
    public VJComponentDescriptor getVJComponentDescriptor() {
	try {
	    // A missing class makes Class.forName throw, which the catch below turns into a null
	    // result.
	    Class vjcompClass = Class.forName(packageName + ".VJUrlOpener");
	    Class enclClass = Class.forName(packageName + ".VJUrlOpenerBean");
	    Class customizerClass = Class.forName(packageName + ".VJUrlOpenerCustomizer");
	    
	    VJComponentDescriptor c = new VJComponentDescriptor(
		vjcompClass,
		enclClass,
		customizerClass
		);
	    
	    ((FeatureDescriptor) c).setDisplayName(VJUrlOpenerDTI18Ned.displayName);
	    c.setManufacturerName(VJUrlOpenerDTI18Ned.manufacturerName);
	    return c;
	} catch (Exception e) {
	    System.out.println("Exception occured in getVJComponentDescriptor: "+e.getMessage());
	    e.printStackTrace();
	}
	return null;
    }
    
    /*
     * Returns the port descriptors for this component.
     */
    public VJPortDescriptor[] getVJPortDescriptors() {
	try {
	    final Class vjcompClass = Class.forName(packageName + ".VJUrlOpener");
	    // The trigger port comes first and the URL port second, matching the order of the ports
	    // built in VJUrlOpener.VJComponentInit.
	    VJPortDescriptor playDesc = new VJPortDescriptor(
					    VJUrlOpenerDTI18Ned.playPortDispName,			
					    VJUrlOpenerDTI18Ned.playPortShortDescr,
					    VJPortDescriptor.IN_ONLY,
					    VJPortDescriptor.WEST,
					    vjcompClass);
					    
	    VJPortDescriptor setDesc = new VJPortDescriptor(
					    VJUrlOpenerDTI18Ned.setPortDispName,			
					    VJUrlOpenerDTI18Ned.setPortShortDescr,
					    VJPortDescriptor.IN_ONLY,
					    VJPortDescriptor.WEST,
					    vjcompClass);
					    
	    // Both ports are input-only and placed on the west side.
	    final VJPortDescriptor[] ports = {playDesc, setDesc };
	    return ports;
	} catch (Exception e) {
	    System.out.println("Exception occured in getPortDescriptors: "+e.getMessage());
	    e.printStackTrace();
	}
	return null;
    }
    
    //convenience routine for loading images
    public Image getSmallImage() {
	return super.loadImage("VJUrlOpener16.gif");
    }
    
    public Image getMediumImage() {
	return super.loadImage("VJUrlOpener24.gif");
    }
    
    public Image getLargeImage() {
	return super.loadImage("VJUrlOpener32.gif");
    }
    
    /**
     * This is an ID to uniquely identify this comp from all others.
     */
    public long getComponentID() {
	return 101;
    }
    
    public String getContactInformation() {
	return VJUrlOpenerDTI18Ned.contactInfo;
    }

    public URL getHelpURL() {
	URL	url = null;
	try {
	    // A missing or malformed help string makes the URL constructor throw, and the empty catch
	    // leaves the result null.
	    url = new URL(VJUrlOpenerDTI18Ned.helpUrl);
	} catch (Exception e) {
	}
	return url;
    }
    
    public String[] getDeployFilesList() {
	// The entries are slash-separated paths to the runtime classes. The design-time classes, such
	// as the customizer and its page, are not listed.
	final String[]	files = {
	    "com/sun/jpro/vj/components/urlopener/VJUrlOpener.class",
	    "com/sun/jpro/vj/components/urlopener/VJUrlOpenerBean.class",
	};
	return files;
    }
    
    public String getVersionID() {
	return VJUrlOpenerDTI18Ned.versionID;
    }
}
