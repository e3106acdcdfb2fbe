package com.sun.jpro.vj.components.stack;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

/**
 * Describes the KF Stack VisualJab component.
 *
 **/

public class VJStackVJComponentInfo extends SimpleVJComponentInfo
{
	private Class vjClass;
	private static final String PKG = "com.sun.jpro.vj.components.stack";
	private static final String MANUFACTURER = VJStackDTI18Ned.manufacturerName;
	private static final String MANUFACTURER_CONTACT = VJStackDTI18Ned.contactInfo;
	private static final String SMALL_IMG = "VJStack16.gif";
	private static final String MEDIUM_IMG = "VJStack24.gif";
	private static final String LARGE_IMG = "VJStack32.gif";
	private static final int COMP_ID = 4;

	public VJStackVJComponentInfo()
	{
		try
		{
			// The class is resolved once here; if that fails, vjClass stays null and
			// getVJComponentDescriptor returns null without logging again.
			vjClass = Class.forName(PKG + ".VJStack");
		}
		catch (Exception e)
		{
			vjClass = null;
			ConsoleWarning.printStackTrace(e);
		}

	}

	/** Returns the descriptor for this VisualJabBeans component.
         *  @return  <code>VJComponentDescriptor</code> descriptor for this
         *           VJComponent
         * @see com.sun.jpropub.vj.vjcomp.VJComponentDescriptor
	 */
	public VJComponentDescriptor getVJComponentDescriptor()
	{
		if (vjClass != null)
		{
			try
			{
				Class customizerClass = Class.forName(PKG + ".VJStackCustomizer");
				VJComponentDescriptor c =
					new VJComponentDescriptor(vjClass,
						null,
						customizerClass);

				c.setManufacturerName(MANUFACTURER);
				c.setDisplayName(VJStackDTI18Ned.displayName);
				return c;

			}
			catch (ClassNotFoundException e)
			{
				ConsoleWarning.print(
					"VJStackVJComponentInfo:Class not found");
			}
		}
		return null;
	}

	/** Returns port descriptors for the Stack.
         *  @return array of <code>VJPortDescriptors</code> describing the
         *  ports offered by the <code>VJComponent</code>
         * @see com.sun.jpropub.vj.vjcomp.VJPortDescriptor
	 */
	public VJPortDescriptor[] getVJPortDescriptors()
	{
		// Always null: this component declares no fixed ports, and its ports are created in the
		// port page instead.
		return null;
	}

	/** Returns a 16x16 small image to  represent the Stack on the palette.
	 *
	 *  @see #getMediumImage
	 *  @see #getLargeImage
	 */
   	public Image getSmallImage()
	{
		return loadImage(SMALL_IMG);
	}

	/** Returns a 24x24 medium image to  represent the Stack on the palette.
 	 *
	 *  @see #getSmallImage
	 *  @see #getLargeImage
	 */
	public Image getMediumImage()
	{
		return loadImage(MEDIUM_IMG);
	}

	/** Returns a 32x32 large image to  represent the Stack on the palette.
	 *
	 *  @see #getSmallImage
	 *  @see #getMediumImage
	 */
	public Image getLargeImage()
	{
		return loadImage(LARGE_IMG);
	}

	/** Returns the Stack ID.
	 */
	public long getComponentID()
	{
		return COMP_ID;
	}

	/** Returns contact information for the Stack VisualJabBeans component.
	*/
	public String getContactInformation()
	{
		return MANUFACTURER_CONTACT;
	}

	/** Returns the help URL for the Stack VisualJabBeans component.
	 */
	public URL getHelpURL()
	{
		URL url = null;
		try
		{
			url = new URL(VJStackDTI18Ned.helpUrl);
		}
		catch (Exception ex) {}
		return url;
	}

	/* @return List of all files that the component requires to be deployed
	*/

	public String[] getDeployFilesList()
	{

		String[] strarray =
			{ PKG.replace('.', '/') + "/VJStack.class" };

		return strarray;
	}

	/** Returns the version ID of the Stack VisualJab component.
	 */
	public String getVersionID()
	{
		return VJStackDTI18Ned.versionID;
	}

}
