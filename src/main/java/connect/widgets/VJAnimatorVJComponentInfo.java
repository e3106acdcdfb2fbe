package connect.widgets;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.net.URL;
import java.util.ResourceBundle;

/** Describes the {@link Animator} instances for the VJConnect environment.
 * It adds descriptive information about the component, its ports,
 * icons and deploy files for use in VJConnect. */
public class VJAnimatorVJComponentInfo extends SimpleVJComponentInfo
{
	/** package name of this class */
	private static final String packageName = "connect.widgets";
	
	/** internationalized text messages */
	private static ResourceBundle res = null;
	
	/**
	 * If the bundle cannot be loaded, res stays null and every later message lookup in this class
	 * receives a null bundle.
	 */
	static
	{
	    try
	    {
		res = ResourceBundle.getBundle ( packageName + ".VJAnimatorDesignTimeMsgs" );
	    }
	    catch ( Exception exc )
	    {
		System.out.println ( "Error getting resource bundle" );
	    }
	}
	
	/** Returns the VJComponentDescriptor for the Animator. */
	public VJComponentDescriptor getVJComponentDescriptor()
	{
		try
		{
			// Any of the three lookups failing throws ClassNotFoundException, which is caught
			// below and turns the whole descriptor into null.
			Class vjAnimatorClass = Class.forName(packageName + ".VJAnimator");
			Class animatorClass = Class.forName(packageName + ".Animator");
			Class animatorCustomizer = Class.forName(packageName + ".VJAnimatorCustomizer");

			// The argument order is the wrapper class, then the wrapped bean class, then the
			// customizer class.
			VJComponentDescriptor compDesc = new VJComponentDescriptor(vjAnimatorClass,animatorClass,animatorCustomizer);
			compDesc.setManufacturerName(VJMessageCatalog.getMessage(res, "elrorio"));
			compDesc.setDisplayName(VJMessageCatalog.getMessage(res, "animator"));
 
			return compDesc;
		}
		catch (Exception e)
		{
			System.out.println(VJMessageCatalog.getMessage(res, "exceptionMessage")+e.getMessage());
			e.printStackTrace();
		}
		// Reached only after an exception; callers get null instead of a descriptor.
		return null;
	}

	/** Returns the VJPortDescriptors for the Animator.
	* The animator provides input VJPorts for controlling the animation. 
	* <pre>
	* +-------------+---------+-------------------------------------------+
	* | Port name   | Msg Type| Description                               |
	* +=============+=========+===========================================+
	* | start       |         | control the animation                     |
	* +-------------+         +-------------------------------------------+
	* | stop        | inputs  |                                           |
	* +-------------+         +-------------------------------------------+
	* | speed       |         | animation speed                           |
	* +-------------+---------+-------------------------------------------+
	* </pre> */
	public VJPortDescriptor[] getVJPortDescriptors()
	{	
		try
		{
			Class vjAnimatorClass = Class.forName(packageName + ".VJAnimator");
			// The numbers 10, 11 and 12 differ for each of the three ports; keep them distinct
			// when adding or reordering ports.
			VJPortDescriptor startPort = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "startPort"), VJMessageCatalog.getMessage(res, "startPortDesc"), VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST_TOP, vjAnimatorClass);
			VJPortDescriptor stopPort = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "stopPort"), VJMessageCatalog.getMessage(res, "stopPortDesc"), VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST_CENTER, vjAnimatorClass);
			VJPortDescriptor speedPort = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "speedPort"), VJMessageCatalog.getMessage(res, "speedPortDesc"), VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST_BOTTOM, vjAnimatorClass);
			// The array order is start, stop, speed, matching the table above.
			VJPortDescriptor[] viports = { startPort, stopPort, speedPort };			
			return viports;
		}
		catch (Exception e)
		{
			System.out.println(VJMessageCatalog.getMessage(res, "exceptionMessage")+e.getMessage());
			e.printStackTrace();
		}
		// Reached only when the VJAnimator class cannot be loaded or a port cannot be built.
		return null;
	}

	/** Loads and returns the small icon image for the Animator. */
	public Image getSmallImage()
	{
		return this.loadImage("AnimatorIconColor16.gif");
	}

	/** Loads and returns the medium icon image for the Animator. */
	public Image getMediumImage()
	{
		// Uses the same 16-pixel file as the small image.
		return this.loadImage("AnimatorIconColor16.gif");
	}
	
	/** Loads and returns the large icon image for the Animator. */
	public Image getLargeImage()
	{
		return this.loadImage("AnimatorIconColor32.gif");
	}
	
	/** Returns an unique programmer-set identifier for the Animator VJ Component. */
	public long getComponentID()
	{
		return 1;
	}

	/** Returns the contact information for support of the Animator VJ Component. */
	public String getContactInformation()
	{
		return VJMessageCatalog.getMessage(res, "support");
	}

	/** Returns the list of class files that should be located in the JAR file holding
	* the Animator. */
	public String[] getDeployFilesList()
	{
		// Paths use forward slashes and package directories, as entries inside a JAR do. The
		// customizer class is not in this list.
		String[] deployFiles = {"connect/widgets/Animator.class", 
								"connect/widgets/VJAnimator.class"};
		return deployFiles;
	}

	/** Returns the URL of the help documentation for the Animator VJ Component. */
	public URL getHelpURL()
	{
		URL helpURL = null;
		try
		{
			// A missing key or a malformed URL is swallowed, so the method returns null.
			helpURL = new URL(VJMessageCatalog.getMessage(res, "helpURL"));
		}catch(Exception e){}
		return helpURL;
	}

	/** Returns the version of the Animator VJ Component. */
	public String getVersionID()
	{
		return VJMessageCatalog.getMessage(res, "version");
	}
}
