/*
 * Describes the text area component to the design environment. It supplies a descriptor built from
 * classes looked up by name, a single append input port, icons in three sizes, a fixed id, and
 * contact, help and version strings from VJTextAreaDTI18Ned. It also lists the class files to
 * deploy. Reflection failures are printed to the console and turn into a null result rather than
 * an exception.
 */
package com.sun.jpro.vj.components.textarea;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

public class VJTextAreaVJComponentInfo extends SimpleVJComponentInfo
{
    /**
     * Prefixed to simple class names for Class.forName, so it must match the package these classes
     * live in.
     */
    private static final String packageName = 
	"com.sun.jpro.vj.components.textarea";

    
    public VJComponentDescriptor getVJComponentDescriptor()
    {
	// A ClassNotFoundException from any of the three lookups lands in the catch, and the method
	// returns null.
	try
	{
	    Class vjcompClass = 
		Class.forName(packageName + ".VJTextArea");
	    Class enclClass = 
		Class.forName(packageName + ".OurTextArea");
	    Class customizerClass = 
		Class.forName(packageName + ".VJTextAreaCustomizer");

	    VJComponentDescriptor c = new VJComponentDescriptor( 
		vjcompClass, enclClass, customizerClass
	    );
	    c.setDisplayName(VJTextAreaDTI18Ned.displayName); 
	    c.setManufacturerName(VJTextAreaDTI18Ned.manufacturerName);

	    return c;
	}
	catch (Exception e)
	{
	    ConsoleWarning.print("Exception occured in getVJComponentDescriptor: " +
		e.getMessage());
	    ConsoleWarning.printStackTrace(e);
	}
	return null;
    }


    public VJPortDescriptor [] getVJPortDescriptors()
    {
	VJPortDescriptor[] ports;

	try {
	    Class vjcompClass = 
		Class.forName(packageName + ".VJTextArea");

	    // The only default port: input-only, on the west edge, and tied to the VJTextArea class.
	    // The other ports are added by the port page.
	    VJPortDescriptor inDesc = new VJPortDescriptor( 
		VJTextAreaDTI18Ned.appendPortDispName, 
		VJTextAreaDTI18Ned.appendPortShortDescr, 
		VJPortDescriptor.IN_ONLY, 
		VJPortDescriptor.WEST, vjcompClass
	    );
	    ports = new VJPortDescriptor[] { inDesc };
	} catch (Exception e) {
	    ConsoleWarning.print("Exception occured in getPortDescriptors: " +
		e.getMessage());
	    ConsoleWarning.printStackTrace(e);
	    ports = null;
	}
       
	return ports;
    }


    public java.awt.Image getSmallImage()
    {
	java.awt.Image  img;

	// The number in each icon name matches its size: 16, 24 and 32 for small, medium and large.
	img = loadImage("VJTextAreaIcon16.gif");
	return img;
    }


    public java.awt.Image getMediumImage()
    {
	java.awt.Image  img;

	img = loadImage("VJTextAreaIcon24.gif");
	return img;
    }


    public java.awt.Image getLargeImage()
    {
	java.awt.Image  img;

	img = loadImage("VJTextAreaIcon32.gif");
	return img;
    }


    public long getComponentID()
    {
	// A fixed id that is the same for every instance.
	return 200L;
    }


    public String getContactInformation()
    {
	return VJTextAreaDTI18Ned.contactInfo;
    }


    public java.net.URL getHelpURL()
    {
	java.net.URL url = null;
	
	try
	{
	    // A malformed helpUrl throws MalformedURLException, which is swallowed here, so the method
	    // returns null.
	    url = new java.net.URL(VJTextAreaDTI18Ned.helpUrl);
	}
	catch (Exception e)
	{
	}
	
	return url;
    }


    public String[] getDeployFilesList()
    {
	// Slash-separated class-file paths relative to the classpath root, one for each class the
	// deployed component needs.
	String[] files = {
            "com/sun/jpro/vj/components/textarea/OurTextArea.class",
            "com/sun/jpro/vj/components/textarea/TextAreaEvent.class",
            "com/sun/jpro/vj/components/textarea/TextAreaListener.class",
            "com/sun/jpro/vj/components/textarea/VJTextArea.class"
	};
	
	return files;
    }

    public String getVersionID()
    {
        return VJTextAreaDTI18Ned.versionID;
    }
}
