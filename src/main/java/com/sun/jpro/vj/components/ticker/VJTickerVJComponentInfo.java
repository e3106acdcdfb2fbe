/*
 * Describes the ticker component to the builder. It supplies a descriptor that ties VJTicker to
 * TickerBean and VJTickerCustomizer with localized display and manufacturer names, plus two input
 * ports, icons in three sizes, contact, help and version strings, and the class files to deploy.
 * Classes are loaded by name under packageName. If any class is not found, the descriptor or port
 * method prints the exception and returns null.
 */
package com.sun.jpro.vj.components.ticker;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

public class VJTickerVJComponentInfo extends   SimpleVJComponentInfo { 

    /**
     * Prefix for every Class.forName lookup below; moving the classes to another package means
     * changing this string.
     */
    private final static String packageName = "com.sun.jpro.vj.components.ticker";

    public VJTickerVJComponentInfo() { }

    public VJComponentDescriptor getVJComponentDescriptor()
    {
            try {
		// If any of the three lookups fails, control jumps to the catch, so no partly built
		// descriptor is ever returned.
		Class vjcompClass = Class.forName(packageName + ".VJTicker");
		Class enclClass = Class.forName(packageName + ".TickerBean");
		Class customizerClass = Class.forName(packageName + ".VJTickerCustomizer");
	    
		VJComponentDescriptor c = new VJComponentDescriptor(vjcompClass,
								    enclClass,
								    customizerClass);	
                c.setDisplayName(VJTickerDTI18Ned.displayName);
		c.setManufacturerName(VJTickerDTI18Ned.manufacturerName);
                return c;
            } catch(Exception e) {
            System.out.println("Exception occured in getVJComponentDescriptor: " 
			       + e.getMessage() );
            e.printStackTrace();
	    return null;
        }
    }

    public VJPortDescriptor[] getVJPortDescriptors() {
        try {
            Class vjcompClass = Class.forName(packageName +  ".VJTicker");
            // Both ports are IN_ONLY and placed WEST, and they differ only in their localized name
            // and description.
            VJPortDescriptor xInDesc = new VJPortDescriptor(VJTickerDTI18Ned.xInPortDispName, 
				VJTickerDTI18Ned.xInPortShortDescr, 
				VJPortDescriptor.IN_ONLY , 
				VJPortDescriptor.WEST ,
				vjcompClass);

            VJPortDescriptor yInDesc = new VJPortDescriptor(VJTickerDTI18Ned.yInPortDispName, 
				VJTickerDTI18Ned.yInPortShortDescr, 
				VJPortDescriptor.IN_ONLY , 
				VJPortDescriptor.WEST ,
				vjcompClass);
            VJPortDescriptor[] ports={xInDesc, yInDesc};
            return ports;
        } catch(Exception e) {
            System.out.println("Exception occured in getPortDescriptors: " + e.getMessage() );
            e.printStackTrace();
            return null;
        }
    }
    public Image getSmallImage(){
        return loadImage("VJTTIcon16.gif");
    }
    public Image getMediumImage(){
        return loadImage("VJTTIcon24.gif");
    }
    public Image getLargeImage(){
        return loadImage("VJTTIcon32.gif");
    }

    /**
     * Returns 1, the same ID that VJTFGateVJComponentInfo returns.
     */
    public long getComponentID(){ return 1;}

    public String getContactInformation(){ 
	return VJTickerDTI18Ned.contactInfo; 
    }
    public URL getHelpURL(){ 
        URL url = null;
        // A malformed help URL string is ignored and null is returned instead.
        try { url = new URL(VJTickerDTI18Ned.helpUrl); } catch (Exception exc) {}
        return url;
    }
    public String[] getDeployFilesList() {
            // Entries are class-file paths with '/' separators, matching packageName, and they
            // cover the bean, timer, event and listener classes along with VJTicker.
            String[] files = {"com/sun/jpro/vj/components/ticker/TickerBean.class",
			      "com/sun/jpro/vj/components/ticker/Timer.class",
			      "com/sun/jpro/vj/components/ticker/VJTicker.class",
			      "com/sun/jpro/vj/components/ticker/TickerBeanEvent.class",
			      "com/sun/jpro/vj/components/ticker/TickerBeanListener.class"
			       };
            return files;
    }
    public String getVersionID(){
            return VJTickerDTI18Ned.versionID;
    }
}
