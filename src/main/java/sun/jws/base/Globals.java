package sun.jws.base;

import java.io.File;
import java.util.Properties;

import sun.jpro.i18n.I18N;
import sun.jws.util.FileCopy;
import sun.jws.util.Platform;
import sun.net.www.http.HttpClient;

/**
 * This is a global class that holds many useful globals.
 */
public class Globals extends I18N
{
	/**
	 * Set by loadUserProps and loadUserPropsNoException; save() reads it so that it loads the
	 * properties at most once before saving.
	 */
	private static boolean propsLoaded;

	public final static int doubleClickTime = 300;
    public final static int clickDistance = 5;

  /**
   * key in jws property files to store current version
   */
  public static final String PROD_VERS_PROP = "productVersion";

  //
  // The following items are cached so as not to be, or need to be
  // loaded dynamically in other modules
  // they should only be initiated by public access methods that
  // return the item to the client
  //
  static String	userHome = null;
  static String userDir = null;
  static String jwsHome = null;
  static String javaHome = null;
  static String productShortName = null;

	/**
	 * Load the per user properties from the per user config directory.
	 * @see sun.jws.util.Platform#getConfigDir
	 */
	public static void loadUserProps() throws Exception
	{
		// Set before any step that can throw, so a load that fails partway still counts as loaded
		// and save() does not retry it.
		propsLoaded = true;


		// True only when the file was copied from the old .jws directory in the user home;
		// fixUpUserProps then renames the Bean Box keys.
		boolean convertFromJWS10 = false;

		// The system properties become the defaults of the user set, which then replaces them as
		// the system properties. HttpClient.resetProperties therefore runs afterwards, so it sees
		// the user's proxy settings.
		Properties defaults = System.getProperties();

		// get product name and use it to locate properties file in the config directory
      	String userPropFileName;
		String userPropPathName;
		String prod = getProductShortName();
       	// The jws_jws flag wins over the product name. Any name starting with "js" (js, js2, jsvj)
       	// uses js.properties. Only jws.properties is migrated from an older location.
       	if (I18N.getBoolean("jws_jws", false))
        	userPropFileName = "jws_jws.properties";
      	else if (prod.startsWith("js"))
        	userPropFileName = "js.properties";
      	else
        	userPropFileName = "jws.properties";

		// getConfigDirWithSeparator creates the config directory if needed, and ends the VM if it
		// cannot.
		userPropPathName = getConfigDirWithSeparator() + userPropFileName;

		// If jws.properties doesn't exist in the config directory, copy it
		// from one of the older locations.
		if (userPropFileName.equals("jws.properties") && !((new File(userPropPathName)).exists()))
		{
			File oldProps;

            // Look for js.properties in the config dir.
			oldProps = new File(getConfigDirWithSeparator() + "js.properties");
			// Older locations are tried in order and only the first one found is copied; the
			// source file is left in place.
			if (oldProps.exists())
			{
				System.err.println(I18N.fmtMsg("sun.jws.base.Globals.Copying__properties__.fmt", oldProps));
                FileCopy.copy(oldProps.getPath(), userPropPathName);
                convertFromJWS10 = false;
			}

            // Look for .jws/jws.properties in the user home dir.
            else if (!prod.equals("js2") && !prod.equals("studiopage"))
             {
               	// Only this location sets convertFromJWS10.
               	oldProps = new File(getUserHomeWithSeparator() + ".jws" + File.separator + userPropFileName);
         	    if (oldProps.exists())
				{
					System.err.println("Copying properties from " + oldProps);
					FileCopy.copy(oldProps.getPath(), userPropPathName);
					convertFromJWS10 = true;
				}
            }

            // For js2 and studiopage, check the jsvj config dir for js.properties.
			else
			{
				// Reads js.properties from the jsvj product's config directory, not this
				// product's.
				oldProps = new File(getConfigDirWithSeparator("jsvj") + "js.properties");
				if (oldProps.exists())
				{
					System.err.println("Copying properties from " + oldProps);
					FileCopy.copy(oldProps.getPath(), userPropPathName);
					convertFromJWS10 = false;
				}
			}
		}

		// load user props
        try {
            I18N.props = new EditorProperties(defaults, userPropPathName);
        } catch (Exception e) {
           	// The cause is dropped; the caller gets only the localized message.
           	throw new Exception(I18N.getMsg("sun.jws.base.Globals.Failed__to__load__user__.1"));
        }

		// add all of the props to the system props
		System.setProperties(I18N.props);

		// update the stored product version if needed
		checkProductVersion();

		// In the jsvj product, move old visualjava props to their new names.
		if (prod.equals("jsvj"))
		{
			// Runs after the user file is installed, so the old visualjava keys from that file are
			// renamed.
			fixUpVJProps();
		}

		// Reset properties on HttpClient so that the user's settings take effect.
		HttpClient.resetProperties();

		// Runs after resetProperties, so HttpClient already uses the user's "http.proxyHost".
		fixUpUserProps(convertFromJWS10);

	}

	/**
	* Check if property "productVersion" exists. If not, or if the value
	* is less than the current version value of the product (defined by
	* a property setting in the product property file), add the property
	* (overwriting the current value if required) and clear the trial
	* serial number from the property file.
	*/
	private static void checkProductVersion()
	{
		boolean updateVers = false;
		String userPropVerStr = I18N.getNonLocalizedString(PROD_VERS_PROP);
		String prodCurVer = I18N.getNonLocalizedString(getProductShortName() + ".currentVersion");

		// When either string is missing, the version is updated only if the current version is
		// known. A user file without productVersion therefore counts as out of date.
		if (userPropVerStr == null || prodCurVer == null)
		{
			// If the currentVersion property or the productVersion property is null, then
			// update the prod version to the current, force the check for a new srl#
			if (prodCurVer != null)
				updateVers = true;
		}
		else
		{
			int userPropVer = 0;
			int currentVers = 0;

			// Integer.getInteger reads the system properties, which hold the user set once
			// loadUserProps has run. A value that is missing or not numeric counts as 0. With
			// productVersion=2 and currentVersion=3 the version is updated; equal values change
			// nothing.
			Integer upv = Integer.getInteger(PROD_VERS_PROP),
					cv = Integer.getInteger(getProductShortName()+".currentVersion");
			if (upv != null) userPropVer = upv.intValue();
			if (cv != null) currentVers = cv.intValue();
			if (userPropVer < currentVers)
				updateVers = true;
		}
		if (updateVers)
		{
			// The trial serial number is cleared whenever the stored version is updated.
			LicenseUtils.clearTrialSerialNumber();
			I18N.putProperty(PROD_VERS_PROP, prodCurVer);
		}
	}

	/**
	 * Fix up various per user properties to reflect changes in the product.
	 */
	private static void fixUpUserProps(boolean convert)
	{

		// Some props were renamed from Bean Box names to java editor style names.
		// If the Bean Box prop name is there, shift its value to the java editor
		// prop name and delete the Bean Box prop name.
		if (convert)
		{
			// The names come in pairs: the old name at an even index and the new name after it, so
			// the length must stay even.
			String propName[] =
				{
				  // Bean Box prop name   new prop name
				  "browser.height",		"ide.height",
				  "browser.width",		"ide.width",
				  "browser.x",			"ide.x",
				  "browser.y",			"ide.y",
				  "pce.height",			"pceframe.height",
				  "pce.width",			"pceframe.width",
				  "pce.x",				"pceframe.x",
				  "pce.y",				"pceframe.y"
				};

			for (int i = 0; i < propName.length; i+=2)
			{
				// Only old keys that are present are moved, and they overwrite any value already
				// stored under the new name.
				if (I18N.getProperty(propName[i]) != null)
				{
					I18N.putProperty(propName[i+1], I18N.getProperty(propName[i]));
					I18N.removeProperty(propName[i]);
				}
			}
		}

		// The proxy host and port properties are now named "http.proxy(Host|Port)".
		// If these props are not set, use the values of the old names.
		if (I18N.getNonLocalizedString("http.proxyHost") == null)
		{
			// Used only when no proxy host is set under the new name; a missing or empty
			// firewallHost changes nothing.
			String proxyHost = I18N.getNonLocalizedString("firewallHost");
			if (proxyHost != null && proxyHost.length() > 0)
			{
				I18N.putProperty("http.proxyHost", proxyHost);
				I18N.putProperty("http.proxyPort", I18N.getNonLocalizedString("firewallPort"));
				// Reset again so that HttpClient sees the proxy just copied over.
				HttpClient.resetProperties();
			}
		}
	}

	private static void fixUpVJProps()
	{
		// If "visualjava.x" is set, the old visualjava props are present and
		// are moved to their new "vj." names.

		int val = I18N.getInt("visualjava.x", Integer.MAX_VALUE);

		// Integer.MAX_VALUE marks "visualjava.x" as absent; a stored value equal to it would be
		// taken as absent too.
		if (val != Integer.MAX_VALUE)
			{
			// Same pairing as in fixUpUserProps: the old name at an even index, the new name after
			// it.
			String propName[] =
				{
		  		  // old prop name  --> new prop name
		  		  "visualjava.component.show",	"vj.component.show",
		  		  "visualjava.customizer.show", "vj.customizer.show",
		  		  "visualjava.design.height",   "vj.design.height",
				  "visualjava.design.width",    "vj.design.width",
				  "visualjava.design.x",		"vj.design.x",
				  "visualjava.design.y",		"vj.design.y",
				  "visualjava.grid.show",		"vj.grid.show",
				  "visualjava.grid.sizecat",    "vj.grid.sizecat",
				  "visualjava.grid.snap",		"vj.grid.snap",
				  "visualjava.gui.x",			"vj.gui.x",
				  "visualjava.gui.y",			"vj.gui.y",
				  "visualjava.height",			"vj.height",
				  "visualjava.statusbar.show",	"vj.statusbar.show",
				  "visualjava.toolbar.show",    "vj.toolbar.show",
				  "visualjava.tooltips.show",	"vj.tooltips.show",
				  "visualjava.tutorial.show",   "vj.tutorial.show",
				  "visualjava.width",			"vj.width",
				  "visualjava.x",				"vj.x",
				  "visualjava.y",				"vj.y"
				};

			for (int i = 0; i < propName.length; i+=2)
			{
				if (I18N.getProperty(propName[i]) != null)
				{
					I18N.putProperty(propName[i+1], I18N.getProperty(propName[i]));
					I18N.removeProperty(propName[i]);
				}
			}
			}
	}

	/**
	 * Non throwable form for calling loadUserProps
	 */
	private static void loadUserPropsNoException()
	{
		boolean success = true;
		try {
			loadUserProps();
		} catch (Exception e) {
			success = false;
		}
		// Set whether or not the load succeeded; on failure props may stay null.
		propsLoaded = true;
	}

	/**
	 * Save the properties to file.
	 */
	public static boolean save()
	{
		// Loads the properties first if nothing has loaded them yet; returns false if there are
		// still none.
		if (!propsLoaded)
		{
			loadUserPropsNoException();
		}

		if (props != null) {
			return ((EditorProperties)props).save();
		} else {
			return false;
		}
	}

	/**
	 * Get the source file.
	 */
	public static File getSource()
	{
		// Null until the properties have loaded.
		if (props != null) {
			return ((EditorProperties)props).getSource();
		} else {
			return null;
		}
	}

	//
	// Get interface for commonly used properties. For fast lookup
	// and minimal error, most of the commonly used paths in the
	// properties are gotten from here.
	//
	// These fetch the properties into the cache field (see above) and
	// returns them to the client; if the field is set to null, it will
	// be reset.

	/**
	 * @see sun.jws.util.Platform.getUserHome
	 */
	public static String getUserHome()
	{
		return Platform.host.getUserHome();

	}
	/**
	 * Returns the user home directory path with a separator ("/" or "\")
	 * appended
	 */
	public static String getUserHomeWithSeparator()
	{
		return Platform.addSeparator(getUserHome());
	}

	/**
	 * Returns the "user.dir" property.
	 */
	public static String getUserDir()
	{
		// Cached after the first non-null read; a null result is looked up again on the next call.
		if (userDir == null)
			userDir = I18N.getProperty("user.dir");
		return userDir;
	}

	/**
	 * Returns the user working dir with a separator ("/" or "\")
	 * appended
	 */
	public static String getUserDirWithSeparator()
	{
		return Platform.addSeparator(getUserDir());
	}

	/**
	 * Returns the per user "config" directory, creating it first if
	 * required.
	 */
	public static String getConfigDir()
	{
		String dir = getConfigDir(getProductShortName());
		File dirFile = new File(dir);
		// mkdir creates only the last path level; if that fails, the VM exits with status 1.
		if (!dirFile.exists()) {
			if (dirFile.mkdir()) {
				System.out.println(I18N.getMessage("jws.Globals.createddir") +
						   " " + dir);
			} else {
				System.out.println(I18N.getMessage("jws.Globals.cantcreatedir") +
						   " " + dir);
				System.exit(1);
			}
		}
		return dir;
	}

	/**
	 * Returns the per user "config" directory, for the given product
	 * @param  prod product short name (e.g. jws, js2)
	 */
	public static String getConfigDir(String prod)
	{
  		return Platform.host.getConfigDir(prod);
	}


	/**
	 * Returns the per user "config" directory with a separator ("/" or "\")
	 * appended
	 */
	public static String getConfigDirWithSeparator()
	{
		return Platform.addSeparator(getConfigDir());
	}

	/**
	 * Returns the per user "config" directory with a separator ("/" or "\")
	 * appended, for the given product
	 * @param  prod product short name (e.g. jws, js2)
	 */
	public static String getConfigDirWithSeparator(String prod)
	{
  		return Platform.addSeparator(getConfigDir(prod));
	}


	/**
	 * Returns the "jws.home" property if it is defined.
	 */
	public static String getJWSHome()
	{
		if (jwsHome == null)
			jwsHome = I18N.getProperty("jws.home");
		return jwsHome;
	}

	/**
	 * Returns the "jws.home" property with a separator ("/" or "\") appended.
	 */
	public static String getJWSHomeWithSeparator()
	{
		return Platform.addSeparator(getJWSHome());
	}

	/**
	 * Returns the user java home directory path.
	 */
	public static String getJavaHome()
	{
		if (javaHome == null)
			javaHome = I18N.getProperty("java.home");
		return javaHome;
	}

	/**
	 * Returns the user java home directory path with a separator ("/" or "\")
	 * appended
	 */
	public static String getJavaHomeWithSeparator()
	{
		return Platform.addSeparator(getJavaHome());
	}

	/**
	 * Returns the applicaton product name.
	 */
	public static String getProductName()
	{
		return I18N.getMessage(getProductShortName() + ".productname");
	}

	/**
	 * Returns the short name (if any) for the currently running product,
	 * "js", "jws", "jwspro", etc.
	 */
	public static String getProductShortName()
	{
		if (productShortName == null)
			productShortName = I18N.getMessage("runproduct", "");
		return productShortName;
	}


	private static boolean classAvailable(String className)
	{
		try {
			// Class.forName also initializes the class. Only ClassNotFoundException is turned into
			// false; other errors propagate.
			if (Class.forName(className) == null)
				return false;
			else
				return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static boolean IDEAvailable()
	{
		// True only if the class is present and the product is one of those listed.
		if (classAvailable("sun.jws.env.IDEFrame") &&
			(getProductShortName().equals("jws") || getProductShortName().equals("jwspro")))
			return true;
		else
			return false;
	}

	public static boolean VJAvailable()
	{
		if (classAvailable("sun.jws.env.VJFrame") &&
				  (getProductShortName().equals("jsvj") ||
				   getProductShortName().equals("js2")  ||
				   getProductShortName().equals("jwspro"))
				  )
			return true;
		else
			return false;
	}


	public static boolean WebBrowserAvailable()
	{
		if (classAvailable("sun.jws.env.EditorFrame") &&
				   (getProductShortName().equals("js2") ||
					getProductShortName().equals("studiopage") ||
				    getProductShortName().equals("jws") ||
				    getProductShortName().equals("jwspro")))
			return true;
		else
			return false;
	}

	public static boolean HTMLEditorAvailable()
	{
		if (classAvailable("sun.jws.env.EditorFrame") &&
				   (getProductShortName().equals("js2") ||
					getProductShortName().equals("studiopage") ||
				    getProductShortName().equals("jwspro")))
			return true;
		else
			return false;
	}

	/**
	* Returns the path where component jar files are stored, using
	* the default jars folder. Path is based on the config dir or to be
	* more exact, the "imported components" dir.
	*/
   public static String getDefaultJarLibraryDir()
   {
   	 // Gives <config dir>/ImportedComponents/jars with no trailing separator; this overload does
   	 // not create the config directory.
   	 return (Platform.addSeparator(getConfigDirWithSeparator(getProductShortName())
   	 				+ "ImportedComponents") + "jars");
   }

	/**
	* Returns the path where component jar files are stored, using
	* the default jars folder, with a final separator character.
	*/
	public static String getDefaultJarLibraryDirWithSeparator()
	{
    	return (Platform.addSeparator(getDefaultJarLibraryDir()));
	}
}
