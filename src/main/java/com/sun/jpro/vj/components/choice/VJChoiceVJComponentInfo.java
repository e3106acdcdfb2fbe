/*
 * Describes the choice component to the builder. It resolves the component, enclosing and
 * customizer classes by name into a component descriptor and declares one output port. It also
 * supplies icons, contact text, a help URL, an ID, a version and the class files to deploy, with
 * display strings and the help address taken from the message catalog.
 */
package com.sun.jpro.vj.components.choice;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.net.URL;

public class VJChoiceVJComponentInfo extends SimpleVJComponentInfo {

    private static final String packageName = "com.sun.jpro.vj.components.choice";

    public VJComponentDescriptor getVJComponentDescriptor() {
        try {

            // Classes are looked up by name under packageName, so a missing class ends in the
            // catch below.
            Class vjcompClass   = Class.forName(packageName + ".VJChoice");
	    Class enclClass     = Class.forName(packageName + ".OurChoice");
            Class customizerClass = Class.forName(packageName +
	                         ".VJChoiceCustomizer");

            VJComponentDescriptor c = new VJComponentDescriptor(vjcompClass,
		                                        enclClass,
                                                        customizerClass);

            c.setDisplayName(VJMessageCatalog.getMessage("VJChoice.displayName"));

            c.setManufacturerName(VJMessageCatalog.getMessage("VJChoice.manufacturerName"));

	    return c;

        } catch (Exception e) {
            // Any failure is logged with its stack trace, and null is returned instead of a
            // descriptor.
            ConsoleWarning.print("Exception occured in getVJComponentDescriptor: "+e.getMessage());
            ConsoleWarning.printStackTrace(e);
            return null;
        }
    }

    public VJPortDescriptor[] getVJPortDescriptors() { 
        try {

            Class vjcompClass = Class.forName(packageName + ".VJChoice");

            // The only port is output-only and centred on the east edge.
            VJPortDescriptor outDesc = new VJPortDescriptor(
                    VJMessageCatalog.getMessage("VJChoice.outputPort"),
                    VJMessageCatalog.getMessage("VJChoice.outputMessage"),
                    VJPortDescriptor.OUT_ONLY,
                    VJPortDescriptor.EAST_CENTER,
                    vjcompClass);

            VJPortDescriptor[] ports = { outDesc };

            return ports;
        } catch (Exception e) {
            ConsoleWarning.print("Exception occured in getPortDescriptors: "+e.getMessage());
            ConsoleWarning.printStackTrace(e);
            return null;
        }
    }

    public java.awt.Image getSmallImage() {
        // Each icon size loads its own image file through loadImage.
        return loadImage("VJChoice16.gif");
    }

    public java.awt.Image getMediumImage() {
        return loadImage("VJChoice24.gif");
    }

    public java.awt.Image getLargeImage() {
        return loadImage("VJChoice32.gif");
    }

    public long getComponentID() {
        return 1;
    }

    public String getContactInformation() {
        return VJMessageCatalog.getMessage("VJChoice.sunSupport");
    }

    public java.net.URL getHelpURL() {
        URL url = null;
        try {
            // If the catalog text is not a valid URL, the exception is swallowed and null is
            // returned.
            url = new URL(VJMessageCatalog.getMessage("VJChoice.helpFile"));
        } catch (Exception e) {
        }
        return url;
    }

    public String[] getDeployFilesList() {
	// Paths are relative to the class root, and this list names four classes; the customizer and
	// page classes are not among them.
	String[] files = {  "com/sun/jpro/vj/components/choice/ChoiceEvent.class",
			    "com/sun/jpro/vj/components/choice/ChoiceListener.class",
			    "com/sun/jpro/vj/components/choice/OurChoice.class",
	                    "com/sun/jpro/vj/components/choice/VJChoice.class" }; 
        return files;
    }

    public String getVersionID() {
        return "1.0";
    }
}
