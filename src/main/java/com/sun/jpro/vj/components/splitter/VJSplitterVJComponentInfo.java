package com.sun.jpro.vj.components.splitter;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

/**
 * Describes the Splitter VisualJab component.
 *
 **/

public class VJSplitterVJComponentInfo extends SimpleVJComponentInfo {

    /** Returns the descriptor for this VisualJabBeans component.
     *  @return  <code>VJComponentDescriptor</code> descriptor for this
     *           VJComponent
     * @see com.sun.jpropub.vj.vjcomp.VJComponentDescriptor
     */
    public VJComponentDescriptor getVJComponentDescriptor() {
	try {
	    Class vjcompClass = Class.forName("com.sun.jpro.vj.components.splitter.VJSplitter");
	    Class customizerClass =
		    Class.forName("com.sun.jpro.vj.components.splitter.VJSplitterCustomizer");

	    VJComponentDescriptor c =
		new VJComponentDescriptor(vjcompClass,null,customizerClass);
	    c.setDisplayName(VJSplitterDTI18Ned.displayName);
	    c.setManufacturerName(VJSplitterDTI18Ned.manufacturerName);
	    return c;
	}
	catch(Exception e) {
	    ConsoleWarning.print
		("Exception occured in getVJComponentDescriptor: "+
		 e.getMessage());
	    ConsoleWarning.printStackTrace(e);
	}
	// Only reached when a class lookup throws.
	return null;
    }

    /** Returns port descriptors for the splitter.
     *  @return array of <code>VJPortDescriptors</code> describing the
     *  ports offered by the <code>VJComponent</code>
     * @see com.sun.jpropub.vj.vjcomp.VJPortDescriptor
     */
    public VJPortDescriptor[] getVJPortDescriptors() {
	try {
	    Class vjcompClass = Class.forName("com.sun.jpro.vj.components.splitter.VJSplitter");

	    VJPortDescriptor inPortDesc =
		new VJPortDescriptor
		    (VJSplitterDTI18Ned.inPortDispName,
		     VJSplitterDTI18Ned.inPortShortDescr,
		     VJPortDescriptor.IN_ONLY,
		     VJPortDescriptor.SOUTH_LEFT,
		     vjcompClass);

	    // The out and two-way ports take a single space as their short description instead of a
	    // localized string.
	    VJPortDescriptor outPortDesc =
		new VJPortDescriptor
		    (VJSplitterDTI18Ned.outPortDispName,
		     " ",
		     VJPortDescriptor.OUT_ONLY,
		     VJPortDescriptor.SOUTH_RIGHT,
		     vjcompClass);

	    VJPortDescriptor inOutPortDesc =
		new VJPortDescriptor
		    (VJSplitterDTI18Ned.inOutPortDispName,
		     " ",
		     VJPortDescriptor.TWO_WAY,
		     VJPortDescriptor.NORTH_CENTER,
		     vjcompClass);


	    // Order here is the order the ports are reported in.
	    VJPortDescriptor[] ports =
		{inPortDesc, outPortDesc, inOutPortDesc};
	    return ports;
	}
	catch(Exception e) {
	    ConsoleWarning.print("Exception occured in getPortDescriptors: "+
				 e.getMessage());
	    ConsoleWarning.printStackTrace(e);
	}
	return null;
    }

    /** Returns a 16x16 small image to  represent the splitter on the palette.
     *
     *  @see #getMediumImage
     *  @see #getLargeImage
     */
    public Image getSmallImage() {
	return loadImage("VJSplitterIcon16.gif");
    }

    /** Returns a 24x24 medium image to  represent the splitter on the palette.
     *
     *  @see #getSmallImage
     *  @see #getLargeImage
     */
    public Image getMediumImage() {
	return loadImage("VJSplitterIcon24.gif");
    }

    /** Returns a 32x32 large image to  represent the splitter on the palette.
     *
     *  @see #getSmallImage
     *  @see #getMediumImage
     */
    public Image getLargeImage() {
	return loadImage("VJSplitterIcon32.gif");
    }

    /** Returns the splitter ID.
     */
    public long getComponentID() {
	return 1;
    }

    /** Returns the version ID of the splitter VisualJabBeans component.
     */
    public String getVersionID() {
	return VJSplitterDTI18Ned.versionID;
    }

    /** Returns contact information for the splitter VisualJabBeans component.
     */
    public String getContactInformation() {
	return VJSplitterDTI18Ned.contactInfo;
    }

    /** Returns the help URL for the splitter VisualJabBeans component.
     */
    public URL getHelpURL() {
	URL url = null;
	try {
	    url = new URL(VJSplitterDTI18Ned.helpUrl);
	}catch(Exception ex) {}
	return url;
    }

    public String[] getDeployFilesList() {

	// Only the splitter class is listed for deployment; the customizer is not.
	String[] strarray = {
	    "com/sun/jpro/vj/components/splitter/VJSplitter.class"};
	return strarray;
    }
}
