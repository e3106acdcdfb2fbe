/*
 * Describes the VJDebug component to the design environment: its classes, display name,
 * manufacturer, two fixed ports, icons, help link and the class files to deploy. The constructor
 * resolves the component and customizer classes by name. If either lookup fails, every class field
 * is nulled, and the descriptor and port methods then return null instead of building anything.
 */
package com.sun.jpro.vj.components.debug;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;

/**
* Component Information for VJDebug
*
*/

public class VJDebugVJComponentInfo extends SimpleVJComponentInfo {

    /**
     * Null exactly when either class lookup in the constructor failed; getVJComponentDescriptor
     * and getVJPortDescriptors test it before use.
     */
    private Class vjClass;
    private Class beanClass;
    private Class custClass;
    private final static String PKG = "com.sun.jpro.vj.components.debug";
    private final static String MANUFACTURER =
               VJMessageCatalog.getMessage("VJDebug.manufactureName");
    private final static String MANUFACTURER_CONTACT = 
               VJMessageCatalog.getMessage("VJDebug.sunSupport");
    private final static int COMP_ID = 4;
    
    public VJDebugVJComponentInfo() {
        try {
            // Both names are built from PKG, so if these classes moved package without PKG
            // changing, the lookup would fail and the component would report no descriptor.
            vjClass = Class.forName(PKG + ".VJDebug");
            custClass = Class.forName(PKG + ".VJDebugCustomizer");
        } catch(Exception e) {
            vjClass = null;
	    beanClass = null;
            custClass = null;
            ConsoleWarning.printStackTrace(e);
        }
    }    

    public VJComponentDescriptor getVJComponentDescriptor() 
    {
        if(vjClass != null) {
            VJComponentDescriptor c = new VJComponentDescriptor(vjClass, 
                beanClass, custClass);
            c.setDisplayName(VJMessageCatalog.getMessage("VJDebug.debugText")); 
            c.setManufacturerName(MANUFACTURER);
            return c;
        }
        return null;
    }
    
    public VJPortDescriptor[] getVJPortDescriptors() {
        if(vjClass == null) return null;
        // The input port sits on the west edge and only receives; the output port sits on the east
        // edge and only sends.
        VJPortDescriptor[] portDesc = {
	    new VJPortDescriptor(
                VJMessageCatalog.getMessage("VJDebug.inputPort"),
                VJMessageCatalog.getMessage("VJDebug.inputPortMessage"),
		VJPortDescriptor.IN_ONLY,
		VJPortDescriptor.WEST, vjClass),
	    new VJPortDescriptor(
                VJMessageCatalog.getMessage("VJDebug.outputPort"),
                VJMessageCatalog.getMessage("VJDebug.outputMessage"),
		VJPortDescriptor.OUT_ONLY,
		VJPortDescriptor.EAST, vjClass)
	};
        return portDesc;
    }
    
    public Image getSmallImage() {
        return loadImage("VJDebug16.gif");
    }

    public Image getMediumImage() {
        return loadImage("VJDebug24.gif");
    }

    public Image getLargeImage() {
        return loadImage("VJDebug32.gif");
    }

    public long getComponentID() { return COMP_ID; } 
    
    public String getContactInformation() { return MANUFACTURER_CONTACT; }

    public java.net.URL getHelpURL()
    {
        java.net.URL url = null;
        // A help-file string that is not a valid URL is swallowed here, so the method returns null
        // rather than throwing.
        try {
            url = new java.net.URL(
		 VJMessageCatalog.getMessage("VJDebug.helpFile"));
        } catch(Exception e) {}
        return url; 
    }

    public String[] getDeployFilesList() {
        // Slash-separated paths from the class root, naming just the runtime classes; the
        // customizer and this info class are not listed.
        String[] files = {"com/sun/jpro/vj/components/debug/VJDebug.class",
	    "com/sun/jpro/vj/components/debug/DebugFrame.class"};
       return files;  
    }
    
    public String getVersionID() {return "1.0";}
}
