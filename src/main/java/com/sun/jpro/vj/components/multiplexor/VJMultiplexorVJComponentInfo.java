/*
 * Describes the multiplexor component to the builder. It resolves the component and customizer
 * classes by name, declares one input and two outputs, and supplies icons, an ID, localized
 * contact text, a help URL, the class file to deploy and a fixed version. Errors while resolving
 * classes are printed and produce null.
 */
package com.sun.jpro.vj.components.multiplexor;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.net.URL;

public class
VJMultiplexorVJComponentInfo extends SimpleVJComponentInfo
{
	private static final String PKG = "com.sun.jpro.vj.components.multiplexor";

	
	public VJComponentDescriptor
	getVJComponentDescriptor ()
	{
		try {

			Class vjcompClass		= Class.forName( PKG + ".VJMultiplexor");
			// Both names are resolved at run time under PKG, so a renamed class fails here with an
			// exception that is caught below.
			Class customizerClass	= Class.forName( PKG + ".VJMultiplexorCustomizer");

			VJComponentDescriptor c =
				new VJComponentDescriptor(vjcompClass, null, customizerClass);

                        c.setDisplayName (VJMessageCatalog.getMessage("VJMultiplexor.displayName"));
 			c.setManufacturerName (VJMessageCatalog.getMessage("VJMultiplexor.manufacturarName"));
			return c;
		}
		catch (Exception e) {
			ConsoleWarning.print(
				"VJMultiplexor.exOccured=Exception occured in getVJComponentDescriptor: " + e.getMessage());

			ConsoleWarning.printStackTrace(e);
			return null;
		}
	}
	
	public VJPortDescriptor[]
	getVJPortDescriptors()
	{
		try {
			Class vjcompClass = Class.forName(PKG + ".VJMultiplexor");

			// multiplexor ports (1 IN on the left, 2 OUT on the right)
			VJPortDescriptor inPortDesc =
				new VJPortDescriptor( 
					VJMessageCatalog.getMessage("VJMultiplexor.inputPort"),
					VJMessageCatalog.getMessage("VJMultiplexor.inputMessage"),
					VJPortDescriptor.IN_ONLY,
					VJPortDescriptor.WEST,
					vjcompClass);

			// Index 0 is the west input; indices 1 and 2 are east outputs whose display names get
			// the index appended, so they end in 1 and 2.
			VJPortDescriptor[] ports = new VJPortDescriptor[3];
			ports[0] = inPortDesc;

			for (int i=1; i<=2; i++) {

				ports[i] = 
					new VJPortDescriptor( 
						VJMessageCatalog.getMessage("VJMultiplexor.outputPort") + i,
						VJMessageCatalog.getMessage("VJMultiplexor.outputMessage"),
						VJPortDescriptor.OUT_ONLY,
						VJPortDescriptor.EAST,
						vjcompClass);
			}

			return ports;
		}
		catch (Exception e) {
			ConsoleWarning.print( 
				"VJMultiplexor.exOccured1=Exception occured in getPortDescriptors: " + e.getMessage());
			ConsoleWarning.printStackTrace(e);
			return null;
		}
	}

	public Image
	getSmallImage() 
	{
		return loadImage("VJMultiplexorIcon16.gif");
	}

	public Image
	getMediumImage() 
	{		
		return loadImage("VJMultiplexorIcon24.gif");
	}

	public Image
	getLargeImage() 
	{		
		return loadImage("VJMultiplexorIcon32.gif");
	}

	public long
	getComponentID() 
	{	
		return 1;
	}

	public String
	getContactInformation() 
	{	
		return VJMessageCatalog.getMessage("VJMultiplexor.sunSupport");
	}

	public URL
	getHelpURL() 
	{
		URL url = null;		
		
		// get the help file
		try {	
			// The help location comes from the message catalog; if it is not a valid URL the
			// exception is swallowed and null is returned.
			url = new URL( VJMessageCatalog.getMessage("VJMultiplexor.helpFile") );
		}
		catch (Exception e) { }
	
		return url;
	}
	
	public String[]
	getDeployFilesList() 
	{
		String[] files 
			= { "com/sun/jpro/vj/components/multiplexor/VJMultiplexor.class" };

		return files;
	}

	public String
	getVersionID() 
	{	
		return "1.0";
	}
}
