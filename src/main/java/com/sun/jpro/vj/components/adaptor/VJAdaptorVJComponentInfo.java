/*
 * Describes the VJAdaptor component to the design environment. The constructor loads the component
 * class by name, and the remaining methods supply its descriptor and customizer, four fixed ports,
 * toolbox icons, id, contact text, help URL, deployment files and version. When the class lookup
 * fails, vjClass stays null and both the descriptor and the port methods return null.
 */
package com.sun.jpro.vj.components.adaptor;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.net.URL;

public class VJAdaptorVJComponentInfo extends SimpleVJComponentInfo
{
    /**
     * Null when the lookup in the constructor failed; getVJComponentDescriptor and
     * getVJPortDescriptors check it first.
     */
    private Class      vjClass;                     // VJAdaptor class

    private static final String	PKG                 = "com.sun.jpro.vj.components.adaptor";
    private static final String	MANUFACTURER        = VJMessageCatalog.getMessage("VJAdaptor.manufacturer");
    private static final String MANUFACTURER_CONTACT= VJMessageCatalog.getMessage("VJAdaptor.sunSupport");
    private static final String SMALL_IMG           = "VJAdaptor16.gif";
    private static final String MEDIUM_IMG          = "VJAdaptor24.gif";
    private static final String LARGE_IMG           = "VJAdaptor32.gif";
    private static final int    COMP_ID             = 4;

    public VJAdaptorVJComponentInfo()
    {
	super();
		
	try {
            // The class is looked up by its full name; any failure is printed, and the info object
            // is still built.
            vjClass = Class.forName( PKG+".VJAdaptor" );
	}
	catch ( Exception e ) {
            vjClass = null;
	    ConsoleWarning.printStackTrace( e );
	}

    }

    /**
     *  Gets the component descriptor.
     */
    public VJComponentDescriptor getVJComponentDescriptor()
    {
        if ( vjClass != null ) {
	    try {
		Class				customizerClass;

		// The customizer is also looked up by name; if it is missing, a catalog message is printed
		// and null is returned.
		customizerClass = Class.forName( PKG+".VJAdaptorCustomizer" );
		VJComponentDescriptor c = new VJComponentDescriptor( vjClass, null, customizerClass );
		c.setManufacturerName( MANUFACTURER );
		c.setDisplayName( VJMessageCatalog.getMessage("VJAdaptor.displayName") );
		return c;
	    }
	    catch (java.lang.ClassNotFoundException e) {
		ConsoleWarning.print( VJMessageCatalog.getMessage("VJAdaptor.exCompInfoClassNotFound") );
	    }
        } 
        return null;
    }

    /**
     *  Gets the bean's PortDescriptor array.
     */
    public VJPortDescriptor[] getVJPortDescriptors()
    {

        if ( vjClass == null ) {
	    return( null );
        }
 
        // The static ports alternate between input on the west and output on the east, giving two
        // in/out pairs, the same pairing that VJAdaptorPage.initPage walks for the dynamic ports.
        VJPortDescriptor[] portDesc = {
            new VJPortDescriptor( VJMessageCatalog.getMessage("VJAdaptor.inputPort"), 
				  VJMessageCatalog.getMessage("VJAdaptor.inputMessage"), 
				  VJPortDescriptor.IN_ONLY, 
				  VJPortDescriptor.WEST, vjClass),
            new VJPortDescriptor( VJMessageCatalog.getMessage("VJAdaptor.outputPort"), 
				  VJMessageCatalog.getMessage("VJAdaptor.outputMessage"), 
				  VJPortDescriptor.OUT_ONLY, 
				  VJPortDescriptor.EAST, vjClass),
            new VJPortDescriptor( VJMessageCatalog.getMessage("VJAdaptor.inputPort"), 
				  VJMessageCatalog.getMessage("VJAdaptor.inputMessage"), 
				  VJPortDescriptor.IN_ONLY, 
				  VJPortDescriptor.WEST, vjClass),
            new VJPortDescriptor( VJMessageCatalog.getMessage("VJAdaptor.outputPort"), 
				  VJMessageCatalog.getMessage("VJAdaptor.outputMessage"), 
				  VJPortDescriptor.OUT_ONLY, 
				  VJPortDescriptor.EAST, vjClass)
        };
        return portDesc;
    }

    /**
     *  Returns a small representation of the component 
     *  for the ToolBox. 16x16
     */
    public Image getSmallImage()
    {
        return loadImage( SMALL_IMG );
    }


    /**
     *  Returns a medium representation of the component
     *  for the tab.  24x24
     */
    public Image getMediumImage()
    {
         return loadImage( MEDIUM_IMG ); 
    }

 
    /**
     *  Returns a large representation of the component 
     *  for the ToolBox. 32x32
     */
    public Image getLargeImage()
    {
          return loadImage( LARGE_IMG );
    }

    /**
     *  Get the ID that identifies this component.
     */
    public long getComponentID()
    {
        // COMP_ID is widened from int to the long this method returns.
        return( (long) COMP_ID );
    }

    /**
     *  Get the contact information. 
     */
    public String getContactInformation()
    {
        return( MANUFACTURER_CONTACT );
    }

    /**
     *  Returns the URL for the help file.
     */
    public URL getHelpURL()
    {
        // If the catalog's help string is not a valid URL, the exception is discarded and null is
        // returned.
        URL     url = null; 

	try {
	    url = new URL( VJMessageCatalog.getMessage("VJAdaptor.helpFile") );
	}
	catch ( Exception e ) {
	}
        return( url );
    }

    /** 
     *  Get the deployment files
     */
    public String[] getDeployFilesList()
    {
        // The paths are relative to the class path, one per class file to ship with a deployed
        // application.
        String[] files = {
            "com/sun/jpro/vj/components/adaptor/VJDynamicPortInterface.class",
            "com/sun/jpro/vj/components/adaptor/VJAdaptor.class" 
        };

        return files; 
    }


    /**
     *  Returns the version string.
     */
    public String getVersionID()
    {
	return( "1.0" );  
    }
 

}
