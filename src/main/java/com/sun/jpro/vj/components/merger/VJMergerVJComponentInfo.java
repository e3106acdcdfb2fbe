/*
 * Describes the merger component to the builder environment. The component descriptor names the
 * component class and its customizer through reflection, and the port descriptors define one
 * output and two inputs. The other methods return icons, an ID, contact text, the class file to
 * deploy, a help URL and a version string. Reflection failures are printed to the console and give
 * a null result, so callers must handle a null descriptor or port array.
 */
package com.sun.jpro.vj.components.merger;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

public class
VJMergerVJComponentInfo extends SimpleVJComponentInfo
{
	static final String 	PKG	= "com.sun.jpro.vj.components.merger";

	public VJComponentDescriptor
	getVJComponentDescriptor ()
	{
		try {

			// Classes are resolved by name under PKG, so renaming or moving VJMerger or its
			// customizer fails here at run time rather than at compile time.
			Class vjcompClass		= Class.forName( PKG + ".VJMerger");
			Class customizerClass	= Class.forName( PKG + ".VJMergerCustomizer");

			VJComponentDescriptor c =
				new VJComponentDescriptor(vjcompClass, null, customizerClass);

			c.setDisplayName			( VJMergerDTI18Ned.displayName );
			c.setManufacturerName	( VJMergerDTI18Ned.manufacturerName );

			return c;
		}
		catch (Exception e) {
			ConsoleWarning.print(
				"Exception occured in getVJComponentDescriptor: " + e.getMessage());

			ConsoleWarning.printStackTrace(e);
			return null;
		}
	}
	
	public VJPortDescriptor[]
	getVJPortDescriptors()
	{
		try {
			Class vjcompClass = Class.forName(PKG + ".VJMerger");

			// merger ports (1 OUT on the right, 2 IN on the left)
			VJPortDescriptor outPortDesc =
				new VJPortDescriptor(
					VJMergerDTI18Ned.outPortDispName,
					VJMergerDTI18Ned.outPortShortDescr,
					VJPortDescriptor.OUT_ONLY,
					VJPortDescriptor.EAST,
					vjcompClass);

			// Index 0 is the output on the east side; indices 1 and 2 are inputs on the west side
			// and share the same display name and description.
			VJPortDescriptor[] ports = new VJPortDescriptor[3];
			ports[0] = outPortDesc;

			for (int i=1; i<=2; i++) {

				ports[i] = 
					new VJPortDescriptor(
						VJMergerDTI18Ned.inPortDispName,
						VJMergerDTI18Ned.inPortShortDescr,
						VJPortDescriptor.IN_ONLY,
						VJPortDescriptor.WEST,
						vjcompClass);
			}

			return ports;
		}
		catch (Exception e) {
			ConsoleWarning.print(
				"Exception occured in getPortDescriptors: " + e.getMessage());
			ConsoleWarning.printStackTrace(e);
			return null;
		}
	}

	public Image
	getSmallImage() 
	{
		return loadImage("VJMergerIcon16.gif");
	}

	public Image
	getMediumImage() 
	{		
		return loadImage("VJMergerIcon24.gif");
	}

	public Image
	getLargeImage() 
	{		
		return loadImage("VJMergerIcon32.gif");
	}

	public long
	getComponentID() 
	{	
		return 1;
	}

	public String
	getContactInformation() 
	{	
		return VJMergerDTI18Ned.contactInfo;
	}

	public String[]
	getDeployFilesList() 
	{
		String[] files 
			= { "com/sun/jpro/vj/components/merger/VJMerger.class" };

		return files;
	}

	public URL
	getHelpURL() 
	{
		URL url = null;		
		
		// get the help file
		try {	
			// A help string that is not a valid URL makes the constructor throw; the exception is
			// dropped and null is returned.
			url = new URL(VJMergerDTI18Ned.helpUrl);
		}
		catch (Exception e) { }
	
		return url;
	}
		
	public String
	getVersionID() 
	{	
		return VJMergerDTI18Ned.versionID;
	}

}
