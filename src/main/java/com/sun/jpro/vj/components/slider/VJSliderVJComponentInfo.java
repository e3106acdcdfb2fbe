/*
 * Supplies the slider's design-time description to the builder. It names the VJSlider, BeanSlider
 * and VJSliderCustomizer classes with display and manufacturer names, and declares one output
 * port. It also gives icons in three sizes, help URL, contact text, version and the class files to
 * deploy. Classes are looked up by names built from packageName; on failure the exception is
 * printed to the console and the method returns null.
 */
package com.sun.jpro.vj.components.slider;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

public class VJSliderVJComponentInfo extends SimpleVJComponentInfo 
{
    /**
     * Prefix for the Class.forName lookups, in the same form as the slash-separated deploy paths
     * below.
     */
    private static final String packageName = "com.sun.jpro.vj.components.slider";

    public VJSliderVJComponentInfo() 
    {
    }

    public VJComponentDescriptor getVJComponentDescriptor()
    {
	try  {
	    // Any class that cannot be found throws here, and the descriptor result becomes null.
	    Class vjcompClass       = Class.forName(packageName + ".VJSlider");
	    Class enclClass         = Class.forName(packageName + ".BeanSlider");
	    Class customizerClass   = Class.forName(packageName + ".VJSliderCustomizer");

	    VJComponentDescriptor c = new VJComponentDescriptor(vjcompClass, enclClass, customizerClass);
	    c.setDisplayName(VJSliderDTI18Ned.displayName);
	    c.setManufacturerName(VJSliderDTI18Ned.manufacturerName);
	    return c;
	}
	catch (Exception e)  {
	    ConsoleWarning.print("Exception occured in getVJComponentDescriptor: " + e.getMessage());
	    ConsoleWarning.printStackTrace(e);
	}
	return null;
    }

    public VJPortDescriptor[] getVJPortDescriptors()
    {
	try  {
	    Class vjcompClass       = 
	        Class.forName(packageName + ".VJSlider");

	    // Only one port is declared: an output-only port on the east side.
	    VJPortDescriptor outDesc = new VJPortDescriptor(
		VJSliderDTI18Ned.outPortDispName, 
		VJSliderDTI18Ned.outPortShortDescr, 
		VJPortDescriptor.OUT_ONLY, 
		VJPortDescriptor.EAST, vjcompClass);

	    VJPortDescriptor d[] = { outDesc };
	    return d;
	}
	catch (Exception e)  {
	    ConsoleWarning.print("Exception occured in getPortDescriptors: " + e.getMessage());
	    ConsoleWarning.printStackTrace(e);
	}
	return null;
    }

    /**
     * The number in each file name matches the icon size: 16, 24 and 32.
     */
    public Image getSmallImage() {
	return loadImage("VJSliderIcon16.gif");
    }

    public Image getMediumImage() {
	return loadImage("VJSliderIcon24.gif");
    }

    public Image getLargeImage() {
	return loadImage("VJSliderIcon32.gif");
    }

    public long getComponentID() {
	// Fixed value 1, the same for every instance.
	return 1;
    }

    public URL getHelpURL() {
	URL u = null;
	// A malformed help URL is swallowed, and the method returns null instead of throwing.
	try {
	    u = new URL(VJSliderDTI18Ned.helpUrl);
	}
	catch (Exception e) {
	}
	return u;
    }

    public String getContactInformation() {
	return VJSliderDTI18Ned.contactInfo;
    }

    public String[] getDeployFilesList() {
	// Classpath-relative paths of the runtime classes.
	String[] files = new String[]   {
	    "com/sun/jpro/vj/components/slider/BeanSlider.class",
	    "com/sun/jpro/vj/components/slider/Slider.class",
	    "com/sun/jpro/vj/components/slider/SliderEvent.class",
	    "com/sun/jpro/vj/components/slider/SliderListener.class",
	    "com/sun/jpro/vj/components/slider/VJSlider.class",
				};
	return files;
    }

    public String getVersionID() {
	return VJSliderDTI18Ned.versionID;
    }
}
