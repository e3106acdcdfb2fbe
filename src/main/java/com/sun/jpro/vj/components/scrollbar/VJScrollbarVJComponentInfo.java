/*
 * Supplies the design-time metadata for the scrollbar component. It builds a component descriptor
 * from the component, enclosed and customizer classes, which it looks up by name under
 * packageName. It also declares a single output-only port on the east side, and provides icons at
 * three sizes, an ID, contact and help information, the class files to deploy, and a version
 * string. If a class lookup or URL construction fails, the method returns null, and the two
 * descriptor methods also log the error.
 */
package com.sun.jpro.vj.components.scrollbar;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

/**
 * VJScrollbarVJComponentInfo defines the design time information associated 
 * with the VJScrollbar component.
 */

public class VJScrollbarVJComponentInfo extends SimpleVJComponentInfo {
	
	/**
	 * Prefix for every Class.forName lookup here; if it does not match the real package, the
	 * lookups throw and the descriptor methods return null.
	 */
	private static final String packageName = 
				  "com.sun.jpro.vj.components.scrollbar";
	
	/**
	 * These methods provide the design time information
	 */
	public VJComponentDescriptor getVJComponentDescriptor() {
		// Class.forName throws if any of the three classes is absent, so the catch logs the
		// message and stack trace and returns null.
		try {
			Class vjcompClass = Class.forName(packageName + ".VJScrollbar");
			Class enclClass   = Class.forName(packageName + ".OurScrollbar");
			Class customizerClass = 
					Class.forName(packageName + ".VJScrollbarCustomizer");
			VJComponentDescriptor c = new VJComponentDescriptor(vjcompClass,
					enclClass, customizerClass);
			c.setDisplayName(VJScrollbarDTI18Ned.displayName);
			c.setManufacturerName(VJScrollbarDTI18Ned.manufacturerName);
			return c;
		} catch (Exception e) {
			ConsoleWarning.print("Exception occured in " + 
				"getVJComponentDescriptor: " + e.getMessage());
			ConsoleWarning.printStackTrace(e);
			return null;
		}
	}

	public VJPortDescriptor[] getVJPortDescriptors() {
		
		try {
			Class vjcompClass = Class.forName(packageName + ".VJScrollbar");
			// The only port declared here: output-only, placed on the east side, and tied to the
			// VJScrollbar class.
			VJPortDescriptor outDesc = new VJPortDescriptor
			  (VJScrollbarDTI18Ned.outportDispName, VJScrollbarDTI18Ned.outportShortDescr,
			   VJPortDescriptor.OUT_ONLY,
			   VJPortDescriptor.EAST, vjcompClass);
			VJPortDescriptor[] ports = {outDesc};
			return ports;
		} catch (Exception e) {
			ConsoleWarning.print("Exception occured in " + 
				"getPortDescriptors: " + e.getMessage());
			ConsoleWarning.printStackTrace(e);
			return null;
		}
	}
	/**
	 * Each image method passes one file name to loadImage.
	 */
	public java.awt.Image getSmallImage() {
		return loadImage("scroll16.gif");
	}
	public java.awt.Image getMediumImage() {
		return loadImage("scroll24.gif");
	}
	public java.awt.Image getLargeImage() {
		return loadImage("scroll32.gif");
	}
	
	public long getComponentID() {
		return 1;
	}
	
	public String getContactInformation() {
		return VJScrollbarDTI18Ned.contactInfo;
	}
	
	public URL getHelpURL() {
		// Stays null when new URL throws, for example on a malformed string, because the exception
		// is swallowed.
		URL url = null;
		try {
			url = new URL(VJScrollbarDTI18Ned.helpUrl);
		} catch (Exception e) {}
		return url;
	}
	
	public String[] getDeployFilesList() {
		// Lists four class files by package-relative path.
		String[] files = {"com/sun/jpro/vj/components/scrollbar/OurScrollbar.class",
			"com/sun/jpro/vj/components/scrollbar/ScrollbarEvent.class",
			"com/sun/jpro/vj/components/scrollbar/ScrollbarListener.class",
			"com/sun/jpro/vj/components/scrollbar/VJScrollbar.class"};
		return files;
	}
	public String getVersionID() {
		return VJScrollbarDTI18Ned.versionID;
	}
}
