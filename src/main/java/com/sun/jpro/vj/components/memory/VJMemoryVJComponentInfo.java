package com.sun.jpro.vj.components.memory;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.net.URL;

/**
 * The VJMemoryVJComponentInfo class provides the VJComponent descriptor and 
 * additional information for the VJMemory VJComponent.
 *
 */
public class VJMemoryVJComponentInfo extends SimpleVJComponentInfo {
    private Class vjClass;
    
    /***********************************************************************
    *                The static strings that describe this component.      *
    ***********************************************************************/

    private static final String PKG = "com.sun.jpro.vj.components.memory";
    private static final String MANUFACTURER = VJMessageCatalog.getMessage("VJMemory.manufacturerName");
    private static final String MANUFACTURER_CONTACT = VJMessageCatalog.getMessage("VJMemory.sunSupport");
    /**
     * Icon file names resolved by loadImage, in sizes of 16, 24 and 32 pixels.
     */
    private static final String SMALL_IMG = "VJMemory16.gif";	
    private static final String MEDIUM_IMG = "VJMemory24.gif";
    private static final String LARGE_IMG = "VJMemory32.gif";
    /**
     * Numeric identifier reported by getComponentID, widened from int to long there.
     */
    private static final int COMP_ID = 4;

    /*
     * The constructor loads the VJMemory class.
     */
    public VJMemoryVJComponentInfo() {
	try {
	    // The class is looked up by name; on failure vjClass stays null and both descriptor
	    // methods return null.
	    vjClass = Class.forName(PKG+".VJMemory");
	} catch (Exception e){
	    vjClass = null;
            ConsoleWarning.printStackTrace(e);
	}
    }

    /*
     * The method returns the VJComponentDescriptor for the VJMemory component.
     */
    public VJComponentDescriptor getVJComponentDescriptor() {
	if (vjClass != null){
	    try {
	        // The customizer is looked up only when a descriptor is requested, so a missing
	        // customizer class yields null here without affecting port descriptors.
	        Class customizerClass = Class.forName(PKG+".VJMemoryCustomizer");
		VJComponentDescriptor c = new VJComponentDescriptor(vjClass, null, customizerClass);
		c.setManufacturerName(MANUFACTURER);
		c.setDisplayName(VJMessageCatalog.getMessage("VJMemory.displayName"));
		return c;
	    } catch (ClassNotFoundException e){
		ConsoleWarning.print("VJMemoryVJComponentInfo:Class not found");
	    }
	}
	return null;
    }

    /**
     * The method returns an array of VJPortDescriptors for all
     * the static ports of the VJMemory component.
     *
     * @return The array of VJPortDescriptors
     */

    public VJPortDescriptor[] getVJPortDescriptors() {
	if (vjClass == null) return null;
        // Static ports in fixed order, two inputs then one output; dynamic ports follow these,
        // which is why the page starts at getNumberOfStaticPorts.
        VJPortDescriptor portDesc[] = {
            new VJPortDescriptor(
                VJMessageCatalog.getMessage("VJMemory.triggerPort"),
                VJMessageCatalog.getMessage("VJMemory.triggerMessage"),
                VJPortDescriptor.IN_ONLY, VJPortDescriptor.NORTH, vjClass),
            new VJPortDescriptor(
                VJMessageCatalog.getMessage("VJMemory.messagePort"),
                VJMessageCatalog.getMessage("VJMemory.messageText"),
                VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST, vjClass),
            new VJPortDescriptor(   
                VJMessageCatalog.getMessage("VJMemory.outputPort"),
                VJMessageCatalog.getMessage("VJMemory.outputMessage"),
                VJPortDescriptor.OUT_ONLY, VJPortDescriptor.EAST, vjClass)};
        return portDesc;
    }
    /*
     * The method returns the small icon GIF for this VJMemory VJComponent
     *
     * @return The small image.
     */
    public Image getSmallImage() {
	return loadImage(SMALL_IMG);
    }

    /*
     * The method returns the medium (24x24) icon GIF for the VJMemory component
     *
     * @return The medium image. 
     */
    public Image getMediumImage() {
	return loadImage(MEDIUM_IMG);
    }

    /*
     * The method returns the large icon GIF for the VJMemory component.
     *
     * @return The large image.
     */
    public Image getLargeImage() {
	return loadImage(LARGE_IMG);
    }


    /**
     * Returns the ID for the VJMemory component.
     *
     * @return The ID for the VJMemory component
     */

    public long getComponentID() {
        return COMP_ID;
    }
    public String getContactInformation() {
        return MANUFACTURER_CONTACT;
    }

    /**
     * Returns null when the catalog text is not a valid URL, since every exception is swallowed.
     */
    public URL getHelpURL() {
        URL url =null;
        try {
            url = new URL(VJMessageCatalog.getMessage("VJMemory.helpFile"));
        } catch (Exception e) {}
        return url;
    }

    public String[] getDeployFilesList(){
        String[] files = new String[1];
        // Only the component class is listed for deployment; the GIF icons named above are not
        // included.
        files[0] = "com/sun/jpro/vj/components/memory/VJMemory.class";
        return files;
    }

    public String getVersionID(){
        return "1.0";
    }

}
