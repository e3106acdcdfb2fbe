package com.sun.jpro.vj.components.imagemap;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.net.URL;

/** VJComponent metadata for an image map.
 */
public class VJImageMapVJComponentInfo extends SimpleVJComponentInfo {

    private static final String packageName =
	"com.sun.jpro.vj.components.imagemap";

    /** return the descriptor object for the component */
    public VJComponentDescriptor getVJComponentDescriptor() {
	// Returns null if any of the three classes cannot be loaded. The cause is only printed to the
	// console.
	VJComponentDescriptor c = null;
	try {
	    Class vjcompClass = Class.forName(packageName +
					      (".VJImageMap"));

	    Class enclClass = Class.forName(packageName +
                    (".ImageMapTransBean"));

	    Class customizerClass =  Class.forName(packageName +
                    (".VJImageMapCustomizer"));
	    c = new VJComponentDescriptor(vjcompClass, enclClass,
                    customizerClass);
	    c.setDisplayName(VJMessageCatalog.getMessage("VJImageMap.displayName"));
	    c.setCustomizerShownOnInstantiate(false);
	    c.setManufacturerName(VJMessageCatalog.getMessage("VJImageMap.manufacturerName"));
	} catch (Exception e) {
	    ConsoleWarning.print(new StringBuffer(
		      "Exception occured in getVJComponentDescriptor: ").append(e.getMessage()).toString());
	    ConsoleWarning.printStackTrace(e);
	}

	return c;
    }

    /** return an array of dynamic ports that are available in this
	component at design time */
    public VJPortDescriptor[] getVJPortDescriptors() {
	// Null means no fixed ports. Ports are created dynamically by the customizer page.
	return null;
    }

    /** return the image of the component */
    public Image getSmallImage() {
	return loadImage("VJImageMap16.gif");
    }

    /** return the image of the component */
    public Image getMediumImage() {
	return loadImage("VJImageMap24.gif");
    }

    /** return the image of the component */
    public Image getLargeImage() {
	return loadImage("VJImageMap32.gif");
    }

    /** return the ID of the component */
    public long getComponentID() {
	return 1;
    }

    /** return the contact information */
    public String getContactInformation() {
	return VJMessageCatalog.getMessage("VJImageMap.sunSupport");
    }

    /** return the help URL */
    public URL getHelpURL() {
	// Stays null when the catalog text is not a valid URL.
	URL url = null;
	try {
	    url = new URL(VJMessageCatalog.getMessage("VJImageMap.helpFile"));
	}catch(Exception e) {
	}
	return url;
    }

    /** return the list of files to get deployed */
    public String[] getDeployFilesList() {
	// Only runtime classes are listed. The design-time page and customizer are not deployed.
	String files[] = {
	    "com/sun/jpro/vj/components/imagemap/ImageData.class",
	    "com/sun/jpro/vj/components/imagemap/ImageMapTransBean.class",
	    "com/sun/jpro/vj/components/imagemap/VJImageMap.class",
	    "com/sun/jpro/vj/components/imagemap/VJImageMapEvent.class",
	    "com/sun/jpro/vj/components/imagemap/VJImageMapListener.class" 
	};
	return files;
    }

    /** return the version id at
	design time */
    public String getVersionID() {

        return "1.0";
    }			
}
