/*
 * Describes the string component to the builder. The constructor loads the component, bean and
 * customizer classes by name. The descriptor methods then build on those classes: a component
 * descriptor that opens the customizer on instantiation, and one outgoing result port. If any
 * class fails to load, all three are cleared and both descriptor methods return null. Other
 * methods return icons, IDs, contact text, help URL, version and the files to deploy.
 */
package com.sun.jpro.vj.components.string;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

public class VJStringVJComponentInfo extends SimpleVJComponentInfo {

    // Class members 
    private Class  vjClass;
    private Class  beanClass;
    private Class  custClass;

    // Constant members
    private static final String PKG =
        "com.sun.jpro.vj.components.string";

    private static final String MANUFACTURER =
        VJStringDTI18Ned.manufacturerName;

    private static final String MANUFACTURER_CONTACT =
        VJStringDTI18Ned.contactInfo;

    /**
     * Resource names handed to loadImage for the three icon sizes.
     */
    private static final String SMALL_IMG  = "VJString16.gif";
    private static final String MEDIUM_IMG = "VJString24.gif";
    private static final String LARGE_IMG  = "VJString32.gif";

    // ID of this component
    private static final int COMP_ID = 4;

    // Constructor
    public VJStringVJComponentInfo () {
        try {  // as this block could throw ClassNotFoundExceptions
            vjClass   = Class.forName(PKG + ".VJString");
            beanClass = Class.forName(PKG + ".StringFunc");
            custClass = Class.forName(PKG + ".VJStringCustomizer");

        } catch (Exception e ) {
            // All three are cleared together so vjClass alone serves as the loaded flag.
            vjClass   = null;
            beanClass = null;
            custClass = null;
            ConsoleWarning.printStackTrace(e);
        }
    }

    public VJComponentDescriptor getVJComponentDescriptor() {
	if (vjClass != null) {
	    VJComponentDescriptor c = new VJComponentDescriptor( vjClass,
		beanClass, custClass );
	    c.setCustomizerShownOnInstantiate( true );
	    c.setDisplayName( VJStringDTI18Ned.displayName );
	    c.setManufacturerName( MANUFACTURER );
	    return( c );
	}
	return null;
    }

    public VJPortDescriptor[] getVJPortDescriptors() {
        if (vjClass == null) return null;

	// Only the east-side result port is static; argument input ports are added dynamically by the
	// string customizer page.
	VJPortDescriptor[] portDesc = {
	    // port for the string result
	    new VJPortDescriptor( VJStringDTI18Ned.resultPortDispName,
		VJStringDTI18Ned.resultPortShortDescr, VJPortDescriptor.OUT_ONLY,
		VJPortDescriptor.EAST, vjClass )
	};
	return(portDesc);
    }

    public Image getSmallImage() { return loadImage(SMALL_IMG); }

    public Image getMediumImage() { return loadImage(MEDIUM_IMG); }

    public Image getLargeImage() { return loadImage(LARGE_IMG); }

    public long getComponentID() { return((long)COMP_ID); }

    public String getContactInformation() { return(MANUFACTURER_CONTACT); }





    public URL getHelpURL() { 
	URL url = null;
	try {
	     url = new URL( VJStringDTI18Ned.helpUrl );
	} catch (Exception e ) { }
	return url;
    }

    public String[]
    getDeployFilesList() {
	// Lists the component and bean classes; the customizer class is not included.
	String[] fileList =  {
	    "com/sun/jpro/vj/components/string/VJString.class",
	    "com/sun/jpro/vj/components/string/StringFunc.class"
	};
	return( fileList );
    }

    public String getVersionID() { return( VJStringDTI18Ned.versionID ); }

}
