package com.sun.jpro.vj.components.list;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.net.URL;

/**
 * Describes the list component to the builder: its classes, ports, icons, identity and the files
 * that ship with it.
 */
public class VJListVJComponentInfo extends SimpleVJComponentInfo {

	/**
	 * Every class lookup below is relative to this name, so it has to follow the package if the
	 * classes move.
	 */
	private static final String packageName = "com.sun.jpro.vj.components.list";

	public VJComponentDescriptor getVJComponentDescriptor() {
	
		// Classes are loaded by name; if any is absent the warning is printed and null is returned
		// rather than a descriptor.
		try {

			// Base Class
			Class vjcompClass = Class.forName(packageName+".VJList");
	
			// Enclosed Component Class
			Class enclClass = Class.forName(packageName+".OurList");
	
			// Customizer Class
			Class customizerClass = Class.forName(packageName+".VJListCustomizer");
	
			// Create the descriptor instance
			VJComponentDescriptor c = new VJComponentDescriptor(vjcompClass, enclClass, customizerClass);
	
			c.setDisplayName(VJMessageCatalog.getMessage("VJList.displayName"));
			c.setManufacturerName(VJMessageCatalog.getMessage("VJList.manufacturerName"));

			return(c);

		} catch (Exception e) {
			ConsoleWarning.print("Exception occured in getVJComponentDescriptor: " + e.getMessage());
			ConsoleWarning.printStackTrace(e);
		}

		return(null);

	}

	public VJPortDescriptor[] getVJPortDescriptors() {
	
		try {

			// Base Class
			Class vjcompClass = Class.forName(packageName+".VJList");

			// The list has one output-only port and one input-only port, given in that order.
			VJPortDescriptor outDesc = new VJPortDescriptor(	VJMessageCatalog.getMessage("VJList.outputPort"),
									VJMessageCatalog.getMessage("VJList.outputMessage"),
									VJPortDescriptor.OUT_ONLY,
									VJPortDescriptor.EAST,
									vjcompClass);
	
			VJPortDescriptor in0Desc = new VJPortDescriptor(	VJMessageCatalog.getMessage("VJList.inputPort"), 
									VJMessageCatalog.getMessage("VJList.inputMessage"),
									VJPortDescriptor.IN_ONLY,
									VJPortDescriptor.WEST, 
									vjcompClass);

			// Callers get null instead of this array if the class lookup fails.
			VJPortDescriptor[] ports = { outDesc, in0Desc };
			return(ports);

		} catch (Exception e) {
			ConsoleWarning.print("Exception occured in getPortDescriptors: " + e.getMessage());
			ConsoleWarning.printStackTrace(e);
		}

		return(null);

	}

    /*
    ** Returns a small color icon.
    */
    public Image getSmallImage() {
        Image img = loadImage("VJList16.gif");
        return(img);
    }

    /*
    ** Returns a medium color icon.
    */
    public Image getMediumImage() {
        Image img = loadImage("VJList24.gif");
        return(img);
    }

    /*
    ** Returns a large color icon.
    */
    public Image getLargeImage() {
        Image img = loadImage("VJList32.gif");
        return(img);
    }

    /*
    ** Returns the jpro component id. Assigning the component IDs is
    ** the responsibility of the manufacturer. If the id is not unique,
    ** things will not work as expected.
    */
    public long getComponentID() {
        // Must stay unique among all components from the same manufacturer.
        return(1L);
    }

    /*
    ** Returns contact information of the component supplier.
    */
    public String getContactInformation() {
		return(VJMessageCatalog.getMessage("VJList.sunSupport"));
    }

    /*
    ** Returns the help URL, or null if it is not a valid URL.
    */
    public URL getHelpURL() {
		URL url = null;
		try {
        	// A malformed or absent help address makes the constructor throw; that is swallowed so
        	// the method returns null.
        	url = new URL(VJMessageCatalog.getMessage("VJList.helpFile"));
		} catch (Exception e) { }   // ignore

		return(url);
    }

    /*
    ** Returns list of files to be deployed.
    */
    public String[] getDeployFilesList() {

		// Paths use slashes and name class files; any class that runtime code needs must appear
		// here to be shipped.
		String list[] = {   "com/sun/jpro/vj/components/list/ListEvent.class",
							"com/sun/jpro/vj/components/list/ListListener.class",
							"com/sun/jpro/vj/components/list/OurList.class",	
							"com/sun/jpro/vj/components/list/VJList.class" };

		return(list);

    }

    /*
    ** Returns version String
    */
    public String getVersionID() {
		return("1.0");
    }

}
