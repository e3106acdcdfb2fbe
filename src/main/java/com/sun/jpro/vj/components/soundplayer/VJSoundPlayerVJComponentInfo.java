package com.sun.jpro.vj.components.soundplayer;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

/**
 * Describes the SoundPlayer VisualJab component.
 *
 **/

public class VJSoundPlayerVJComponentInfo extends SimpleVJComponentInfo {

    /**
     * Class names below are built from this prefix, so it must match the package the classes are
     * compiled into or every lookup fails.
     */
    static private final String packageName =
	"com.sun.jpro.vj.components.soundplayer";

    /** Returns the descriptor for this VisualJab component.
     *  @return  <code>VJComponentDescriptor</code> descriptor for this
     *           VJComponent
     * @see com.sun.jpropub.vj.vjcomp.VJComponentDescriptor
     */
    public VJComponentDescriptor getVJComponentDescriptor() {
	try {
	    // Lookups by name throw ClassNotFoundException if a class is absent; the catch below turns
	    // that into a logged warning and a null descriptor.
	    Class vjcompClass = Class.forName(packageName+".VJSoundPlayer");
	    Class enclClass = Class.forName(packageName+".VJSoundPlayerBean");
	    Class customizerClass =
		Class.forName(packageName+".VJSoundPlayerCustomizer");

	    // Unlike the splitter and stack, this component passes a separate bean class as the second
	    // argument.
	    VJComponentDescriptor c =
		new VJComponentDescriptor(vjcompClass, enclClass, customizerClass);
	    c.setDisplayName(VJSoundPlayerDTI18Ned.displayName);
	    c.setManufacturerName(VJSoundPlayerDTI18Ned.manufacturerName);
	    return c;
	}
	catch(Exception e) {
	    ConsoleWarning.print
		("Exception occured in getVJComponentDescriptor: "+
		 e.getMessage());
	    ConsoleWarning.printStackTrace(e);
	}
	// Reached only after an exception; callers get null instead of a descriptor.
	return null;
    }


    /** Returns port descriptors for the SoundPlayer.
     *  @return array of <code>VJPortDescriptors</code> describing the
     *  ports offered by the <code>VJComponent</code>
     * @see com.sun.jpropub.vj.vjcomp.VJPortDescriptor
     */
    public VJPortDescriptor[] getVJPortDescriptors() {
	try {
	    Class vjcompClass = Class.forName(packageName+".VJSoundPlayer");

	    // The number before the class argument is passed to the port descriptor as given; the
	    // splitter uses 6, 8 and 3 in the same position.
	    VJPortDescriptor playDesc =
		new VJPortDescriptor
		    (VJSoundPlayerDTI18Ned.playPortDispName,
		     VJSoundPlayerDTI18Ned.playPortShortDescr,
		     VJPortDescriptor.IN_ONLY,
		     VJPortDescriptor.NORTH_LEFT,
		     vjcompClass);

	    VJPortDescriptor[] ports = { playDesc};
	    return ports;
	}
	catch(Exception e) {
	    ConsoleWarning.print("Exception occured in getPortDescriptors: "+
				 e.getMessage());
	    ConsoleWarning.printStackTrace(e);
	}
	// Null rather than an empty array when the class lookup fails.
	return null;
    }

    /** Returns a 16x16 small image to  represent the SoundPlayer on the palette.
     *
     *  @see #getMediumImage
     *  @see #getLargeImage
     */
    public Image getSmallImage() {
	return loadImage("VJSoundPlayer16.gif");
    }

    /** Returns a 24x24 medium image to  represent the SoundPlayer on the palette.
     *
     *  @see #getSmallImage
     *  @see #getLargeImage
     */
    public Image getMediumImage() {
	return loadImage("VJSoundPlayer24.gif");
    }

    /** Returns a 32x32 large image to  represent the SoundPlayer on the palette.
     *
     *  @see #getSmallImage
     *  @see #getMediumImage
     */
    public Image getLargeImage() {
	return loadImage("VJSoundPlayer32.gif");
    }

    /** Returns the SoundPlayer ID.
     */
    public long getComponentID() {
	// Fixed ID for this component; the splitter returns 1 and the stack 4, so each component keeps
	// its own value.
	return 101;
    }

    /** Returns contact information for the SoundPlayer VisualJabBeans component.
     */
    public String getContactInformation() {
	return VJSoundPlayerDTI18Ned.contactInfo;
    }

    /** Returns the help URL for the SoundPlayer VisualJabBeans component.
     */
    public URL getHelpURL() {
	// A malformed help URL is swallowed by the empty catch, so this returns null.
	URL url = null;
	try {
	    url = new URL(VJSoundPlayerDTI18Ned.helpUrl);
	}catch(Exception ex) {}
	return url;
    }

    /* @return List of all files that the component requires to be deployed
     */

    public String[] getDeployFilesList(){

	// Paths use slashes and the .class suffix; the customizer class is not listed here.
	String files[] = {
	    "com/sun/jpro/vj/components/soundplayer/VJSoundPlayer.class",
	    "com/sun/jpro/vj/components/soundplayer/VJSoundPlayerBean.class"};

	return files;
    }

    /** Returns the version ID of the SoundPlayer VisualJabBeans component.
     */
    public String getVersionID() {
	return VJSoundPlayerDTI18Ned.versionID;
    }
}
