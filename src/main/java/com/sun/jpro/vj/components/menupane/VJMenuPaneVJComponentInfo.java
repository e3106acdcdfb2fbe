/*
 * Describes a menu pane component to the visual builder: it names the component, its bean and its
 * customizer classes, declares one input port, and supplies icons, an identifier, contact text, a
 * help URL, the class files to deploy and a version. Most user-visible text comes from the message
 * catalog through VJMessageCatalog. The methods share no state and can be called in any order. The
 * two reflective lookups print a console warning and return null when anything fails, so callers
 * must allow for a null result.
 */
package com.sun.jpro.vj.components.menupane;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.net.URL;

public class VJMenuPaneVJComponentInfo extends SimpleVJComponentInfo {

    private final static String packageName = "com.sun.jpro.vj.components.menupane";

    /**
     * The classes are resolved by name through Class.forName, so a missing class raises an
     * exception here, which the catch below turns into a warning and a null return.
     */
    public VJComponentDescriptor getVJComponentDescriptor() {
        try {
	    Class vjcompClass = Class.forName("com.sun.jpro.vj.components.menupane.VJMenuPane");
	    Class enclClass = Class.forName("com.sun.jpro.vj.components.menupane.VJMenuPaneBean");
	    Class customizerClass = Class.forName("com.sun.jpro.vj.components.menupane.VJMenuPaneCustomizer");

	    VJComponentDescriptor c = new VJComponentDescriptor(vjcompClass, enclClass, customizerClass);
            // Asks the builder to open the customizer as soon as the component is instantiated.
            c.setCustomizerShownOnInstantiate(true);
            c.setDisplayName(VJMessageCatalog.getMessage("VJMenuPane.menu"));
            c.setManufacturerName(VJMessageCatalog.getMessage("VJMenuPane.manufacturerName"));
            return c;

        } catch (Exception e) {
            ConsoleWarning.print("Exception occured in getVJComponentDescriptor: " +
                e.getMessage());
            ConsoleWarning.printStackTrace(e);
        }
        return null;
    }

    /**
     * Declares a single input-only port at the north centre, with its label and description taken
     * from the catalog.
     */
    public VJPortDescriptor[] getVJPortDescriptors() {
        try {
            // Add the ports descriptors for this component
	    Class vjcompClass = Class.forName("com.sun.jpro.vj.components.menupane.VJMenuPane");
            VJPortDescriptor inDesc = new VJPortDescriptor(
		VJMessageCatalog.getMessage("VJMenuPane.enablePort"),
		VJMessageCatalog.getMessage("VJMenuPane.enableMessage"),
		VJPortDescriptor.IN_ONLY,
		VJPortDescriptor.NORTH_CENTER, vjcompClass);
            VJPortDescriptor[] ports = { inDesc };
            return ports;
        } catch (Exception e) {
            ConsoleWarning.print("Exception occured in getPortDescriptors: " + e.getMessage());
            ConsoleWarning.printStackTrace(e);
        }
        return null;
    }

  /**
   * Each icon size loads its own GIF through the inherited loadImage helper.
   */
  public java.awt.Image getSmallImage() {
        Image img = null;
        img = loadImage("VJMenuPane16.gif");
        return img;
    }
    public java.awt.Image getMediumImage() {
        Image img = null;
        img = loadImage("VJMenuPane24.gif");
        return img;
    }
    public java.awt.Image getLargeImage() {
        Image img = null;
        img = loadImage("VJMenuPane32.gif");
        return img;
    }

    /**
     * A fixed value, so every instance reports the same identifier.
     */
    public long getComponentID() {
        long componentIDNumber = 101;
        return componentIDNumber;
    }

    public String getContactInformation() {
	return VJMessageCatalog.getMessage("VJMenuPane.sunSupport");
    }

    /**
     * Any failure, such as a malformed URL string from the catalog, is swallowed, and null is
     * returned instead of an exception.
     */
    public URL getHelpURL() {
        URL url = null;
        try {
	    url = new URL(VJMessageCatalog.getMessage("VJMenuPane.helpFile"));
        } catch (Exception ex) {
        }    
        return url;
    }

    /**
     * Paths are slash-separated class-file resources relative to the classpath root, and a new
     * array is built on each call.
     */
    public String[] getDeployFilesList()
    {
	String[] files = { 
	    "com/sun/jpro/vj/components/menupane/VJMenuItemEvent.class",
	    "com/sun/jpro/vj/components/menupane/VJMenuItemListener.class",
	    "com/sun/jpro/vj/components/menupane/VJMenuPane.class",
	    "com/sun/jpro/vj/components/menupane/VJMenuPaneBeanItem.class",
	    "com/sun/jpro/vj/components/menupane/VJMenuPaneBean.class",
	};

	return files;
    }

    /**
     * A fixed version string that does not come from the catalog.
     */
    public String getVersionID() {
	return "1.0";
    }
}
