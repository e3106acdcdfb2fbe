/*
 * Describes the checkbox component to the visual builder: its class descriptor, a single output
 * port, icons, identifier, contact text, help URL, deployable class files and version. Classes are
 * looked up by name on each call rather than cached. A failed lookup is logged to the console and
 * the method returns null instead of throwing.
 */
package com.sun.jpro.vj.components.checkbox;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;

public class VJCheckBoxVJComponentInfo extends SimpleVJComponentInfo {
    private static final String packageName = "com.sun.jpro.vj.components.checkbox" ;


    public VJComponentDescriptor getVJComponentDescriptor()
    {
	// If any of the three classes cannot be loaded, the catch below logs the error and the method
	// returns null, so callers must handle a missing descriptor.
	try {
	    Class vjcompClass =
		Class.forName(packageName + ".VJCheckBox");
	    Class enclClass =
		Class.forName(packageName + ".CheckBox");
	    Class customizerClass =
		Class.forName(packageName+".VJCheckBoxCustomizer");

	    VJComponentDescriptor c =
		new VJComponentDescriptor(vjcompClass, enclClass, customizerClass);
	    c.setDisplayName(VJMessageCatalog.getMessage("VJCheckbox.displayName"));
	    c.setManufacturerName(VJMessageCatalog.getMessage("VJCheckbox.manufacturerName"));
	    return c;
	}
	catch (Exception e) {
	    ConsoleWarning.print("Exception occured in getVJComponentDescriptor: " + e.getMessage());
	    ConsoleWarning.printStackTrace(e);
	    return null;
	}
    }

    public VJPortDescriptor[] getVJPortDescriptors() {
	try {
	    Class vjcompClass = Class.forName(packageName + ".VJCheckBox");
	    // Declares one output-only port on the component's east side, belonging to the VJCheckBox
	    // class.
	    VJPortDescriptor outDesc =
		new VJPortDescriptor(
			VJMessageCatalog.getMessage("VJCheckbox.outputPort"),
			VJMessageCatalog.getMessage("VJCheckbox.outputMessage"),
			VJPortDescriptor.OUT_ONLY, VJPortDescriptor.EAST, vjcompClass);

	    VJPortDescriptor ports[] = { outDesc };
	    return ports;
	}
	catch (Exception e) {
	    ConsoleWarning.print("Exception occured in getPortDescriptors: " + e.getMessage());
	    ConsoleWarning.printStackTrace(e);
	    return null;
	}
    }



    /**
     * for small, medium and large icon images
     */

    public Image getSmallImage()
    {
	return loadImage("VJCheckBoxIcon16.gif");

    }

    public Image getMediumImage()
    {
	return loadImage("VJCheckBoxIcon24.gif");
    }


    public Image getLargeImage()
    {
	return loadImage("VJCheckBoxIcon32.gif");
    }


    /**
     * the ComponentId
     */
    public long getComponentID() {
	// A fixed identifier that does not depend on any instance state.
	return 1;
    }

    /**
     * Contact information on bean retrival.
     */

    public String getContactInformation() {

	return VJMessageCatalog.getMessage("VJCheckbox.sunSupport");

    }

    public java.net.URL getHelpURL() {
	java.net.URL url = null;
	// A catalog message that is not a well-formed URL is swallowed here, so the method returns
	// null instead of throwing.
	try{
	    url = new java.net.URL(
	       VJMessageCatalog.getMessage("VJCheckbox.helpFile") );
	}
	catch(Exception e)
	    {}
	return url;

    }

 public String[] getDeployFilesList(){
	    // Paths are relative to the classpath root and use slashes, matching class-file resource
	    // names.
	    String files[] = {
		"com/sun/jpro/vj/components/checkbox/CheckBox.class",
		"com/sun/jpro/vj/components/checkbox/CheckBoxEvent.class",
		"com/sun/jpro/vj/components/checkbox/CheckBoxListener.class",
		"com/sun/jpro/vj/components/checkbox/VJCheckBox.class"
	    };
	    return files;
	}



    public String getVersionID()
    {
	return "1.0";
    }



}
