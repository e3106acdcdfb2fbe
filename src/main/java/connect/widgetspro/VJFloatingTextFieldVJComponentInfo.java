/*
 * Describes a floating text field component to a visual builder. The design-time message bundle is
 * loaded once in a static initializer and supplies the display name, manufacturer name, port
 * names, contact text, help address and version text. The component, bean and customizer classes
 * are loaded by name through reflection. The component and port descriptors are rebuilt on each
 * call, and each of those methods returns null after printing the exception if loading or
 * construction throws. Icons come from loadImage by file name, and a fixed list gives the class
 * files needed at deploy time.
 */
package connect.widgetspro;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.net.URL;
import java.util.ResourceBundle;

public class VJFloatingTextFieldVJComponentInfo extends SimpleVJComponentInfo {
	// Package Name
private final static String packageName = "connect.widgetspro";
	// Internationlization ResourceBundle
private static ResourceBundle res = null;
	//Initialize our Resource Bundle
static {
	try {
		// If the lookup throws, res stays null, and every later VJMessageCatalog lookup in this
		// class receives that null bundle.
		res = ResourceBundle.getBundle(packageName + ".VJFloatingTextFieldDesignTimeMsgs");
	}
	catch (Exception e) {
		System.out.println("Error getting resource bundle" + e.getMessage());
	}

}	

    /**
     * Returns the component descriptor built from the component, bean and customizer classes.
     */

    public VJComponentDescriptor getVJComponentDescriptor() {
	try {
	    // The classes are resolved by name only when this method runs, so a missing class surfaces
	    // as ClassNotFoundException in the catch below and the method returns null.
	    Class componentClass = Class.forName("connect.widgetspro.VJFloatingTextField");

	    Class beanClass = Class.forName("connect.widgetspro.FloatingTextField");	    
	    

	    Class customClass = Class.forName("connect.widgetspro.VJFloatingTextFieldCustomizer"); 

	    VJComponentDescriptor vjComponentDescriptor =
		new VJComponentDescriptor(componentClass, beanClass, customClass);

	    // The manufacturer name comes from the resource bundle under the "elrorio" key rather than
	    // being fixed in code.
	    String company = VJMessageCatalog.getMessage(res, "elrorio");
	    vjComponentDescriptor.setManufacturerName(company);
		((FeatureDescriptor) vjComponentDescriptor).setDisplayName(VJMessageCatalog.getMessage(res, "floatingTextField"));

	    return vjComponentDescriptor;
	}
	catch (Exception e) {
	    // The localized "exceptionMessage" text is used as a prefix for the exception's own
	    // message.
	    System.out.println(VJMessageCatalog.getMessage(res, "exceptionMessage")+ e.getMessage());
	    e.printStackTrace();
	    return null;
	}
    }

    /**
     * Returns <code>VJPortDescriptor</code> array containing information for all the ports of the component.
     */

    public VJPortDescriptor[] getVJPortDescriptors() {
	try {
	    Class componentClass = Class.forName("connect.widgetspro.VJFloatingTextField");

	    String triggerPortName = VJMessageCatalog.getMessage(res, "triggerPort");
	    String triggerPortDescription = VJMessageCatalog.getMessage(res, "triggerPortDesc");
	    
	    // The trigger port only accepts input and sits at the north-left edge. The text port below
	    // only produces output, from the east-center edge.
	    VJPortDescriptor portTrigger =
		new VJPortDescriptor(
		    triggerPortName,
		    triggerPortDescription,
		    VJPortDescriptor.IN_ONLY,
		    VJPortDescriptor.NORTH_LEFT,
		    componentClass);

	    String textPortName = VJMessageCatalog.getMessage(res, "textPort");
	    String textPortDescription = VJMessageCatalog.getMessage(res, "textPortDesc");
	    
	    VJPortDescriptor portText =
		new VJPortDescriptor(
		    textPortName,
		  textPortDescription,
		    VJPortDescriptor.OUT_ONLY,
		    VJPortDescriptor.EAST_CENTER,
		    componentClass);

	    // Index 0 holds the trigger port and index 1 the text port, the same order in which they
	    // are built above.
	    VJPortDescriptor[] vjPortDescriptor = new VJPortDescriptor[2];
	    vjPortDescriptor[0] = portTrigger;
	    vjPortDescriptor[1] = portText;
	    return vjPortDescriptor;
	}
	catch (Exception e) {
	    System.out.println(VJMessageCatalog.getMessage(res, "exceptionMessage") + e.getMessage());
	    e.printStackTrace();
	    return null;
	}

    }

    /**
     * Returns the small size (16x16) imgage for the component
     */

    public Image getSmallImage() {
	return loadImage("FloatingTextFieldIconColor16.gif");
    }

    /**
     * Returns the medium size image for the component
     */

    public Image getMediumImage() {
	// The medium image reuses the 16-pixel file that the small image uses; only the large image
	// loads the 32-pixel file.
	return loadImage("FloatingTextFieldIconColor16.gif");
    }

   /**
     * Returns the large size image for the component
     */

    public Image getLargeImage() {
	return loadImage("FloatingTextFieldIconColor32.gif");
    }

    public long getComponentID() {

	//always return 1
	return 1;
    }


    public String getContactInformation()
    {
	String contactString = VJMessageCatalog.getMessage(res, "support");
 	return(contactString); // contact details
	
    }



    public URL getHelpURL()
    {
	URL url = null;
	try {
		// A malformed or missing "helpURL" string throws here, and the empty catch leaves url
		// null, so callers get null instead of an exception.
		url = new URL(VJMessageCatalog.getMessage(res, "helpURL"));
	}
	catch(Exception e) {
	}

	return(url);
	
    }

    public String[] getDeployFilesList()
    {
	// The array size is fixed at nine to match the slash-separated class paths below, so adding a
	// deploy dependency means raising this count as well.
	String []deployFiles = new String[9];
	
	deployFiles[0] = "connect/widgetspro/FloatingTextField.class";
	deployFiles[1] = "connect/widgetspro/VJFloatingTextField.class";
	deployFiles[2] = "connect/widgets/TextFieldEx.class";
	deployFiles[3] = "COM/elrorio/compat102/ActionJSCompatEvent.class";
	deployFiles[4] = "COM/elrorio/compat102/AWTJSCompatEvent.class";
	deployFiles[5] = "COM/elrorio/compat102/ActionJSCompatListener.class";
	deployFiles[6] = "COM/elrorio/compat102/JSCompatEvent.class";
	deployFiles[7] = "COM/elrorio/compat102/fake11/AWT_Event.class";
	deployFiles[8] = "COM/elrorio/compat102/fake11/Action_Event.class";

	return(deployFiles);
	
    }

    public String getVersionID()
    {
	String versionID = VJMessageCatalog.getMessage(res, "version");
 	return(versionID);
	
    }



}
