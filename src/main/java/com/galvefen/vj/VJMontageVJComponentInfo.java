/*
 * Supplies design-time metadata for one visual component by extending SimpleVJComponentInfo. It
 * reports the files to deploy, three icons, a descriptor that ties three classes together, eight
 * connection ports, a help URL, contact text and fixed ID values. Localized text comes from a
 * resource bundle that the static initializer loads once into res, and the descriptor, port and
 * help methods all read it. Classes are looked up by name only when a method runs, so the
 * descriptor and port methods return null instead of throwing when any step fails.
 */
package com.galvefen.vj;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.net.URL;
import java.util.ResourceBundle;

public class VJMontageVJComponentInfo extends SimpleVJComponentInfo {

    /**
     * Stays null if the bundle cannot be loaded; the methods still pass it to
     * VJMessageCatalog.getMessage, so what they receive then depends on that catalog.
     */
    private static ResourceBundle res = null;

    static {
        try {
            // getBundle looks the base name up for the default locale; a failure is printed and
            // swallowed so that class initialization still completes.
            res = ResourceBundle.getBundle("com.galvefen.vj.VJMontageDesignTimeMsgs");
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }
            
    /**
     * These paths are handed back unchanged by getDeployFilesList. Entries from com/galvefen are
     * package-qualified, while the last four are given without a package directory.
     */
    String [] deployFilesList = {
		"com/galvefen/api/DrawingItem.class",
		"com/galvefen/api/FontItem.class",
		"com/galvefen/api/ForegroundColorItem.class",
		"com/galvefen/api/GT.class",
		"com/galvefen/api/LineItem.class",
		"com/galvefen/api/LinkedListEnumeration.class",
		"com/galvefen/api/Mat2D.class",
		"com/galvefen/api/OvalItem.class",
		"com/galvefen/api/PainterItem.class",
		"com/galvefen/api/PhotoItem.class",
		"com/galvefen/api/Picture.class",
		"com/galvefen/api/PolygonItem.class",
		"com/galvefen/api/RectangleItem.class",
		"com/galvefen/api/TextItem.class",
		"com/galvefen/api/Transform.class" ,
		"com/galvefen/api/Zone.class",
		"com/galvefen/bean/BeanMontage.class",
		"com/galvefen/bean/ZoneEvent.class",
		"com/galvefen/bean/ZoneEventListener.class",
		"com/galvefen/embedded/FileClassLoader.class",
		"com/galvefen/montage/Codes.class",
		"com/galvefen/montage/Painter.class",
		"com/galvefen/util/BinaryInput.class",
		"com/galvefen/util/LinkedList.class",
		"com/galvefen/util/Node.class",
		"com/galvefen/util/Utils.class",
		"com/galvefen/vj/VJMontage.class",
        "CicleP.class",
        "DGradientP.class",
        "SphereP.class",
        "TexSphereP.class"
    };    
    
    
    /**
     *  Returns the list of files for deployment.
     */
    public String[] getDeployFilesList() {
	// Hands out the field itself rather than a copy, so a caller that changes an element also
	// changes what later calls return.
	return deployFilesList;
    }

    /**
     * Return the small (16x16) icon for this component
     */
    public Image getSmallImage() {
        // Each icon getter passes a relative resource path to the inherited loadImage; only the
        // file chosen sets the icon size.
        return loadImage("images/icon16.gif");
    }

    /**
     * Return the medium (24x24) icon for this component
     */
    public Image getMediumImage() {
        return loadImage("images/icon24.gif");
    }

    /**
     * Return the large (32x32) icon for this component
     */
    public Image getLargeImage() {
        return loadImage("images/icon32.gif");
    }

   /**
    * Get the component descriptor
    */
    public VJComponentDescriptor getVJComponentDescriptor() {
        try {
            // Class.forName loads and initializes each class by name; if any of the three is
            // absent, the exception falls into the empty catch and the method returns null.
            Class  vjMontageClass             = Class.forName("com.galvefen.vj.VJMontage");
            Class  beanMontageClass           = Class.forName("com.galvefen.bean.BeanMontage");
            Class  vjMontageCustomizerClass   = Class.forName("com.galvefen.vj.VJMontageCustomizer");

            // The three classes are passed in this order: the component class, the bean class,
            // then the customizer class.
            VJComponentDescriptor componentDesc = new VJComponentDescriptor(vjMontageClass,
                                                                            beanMontageClass,
                                                                            vjMontageCustomizerClass);
            // The manufacturer and display names are fixed strings; only the short description is
            // localized, read from res under componentInfo.shortDescription.
            componentDesc.setManufacturerName("GALVEFEN");
            ((FeatureDescriptor) componentDesc).setDisplayName("MontageLite");
            ((FeatureDescriptor) componentDesc).setShortDescription(VJMessageCatalog.getMessage(res, "componentInfo.shortDescription"));
            return componentDesc;
            
        } catch (Exception ex) {
        }
        // Reached only after an exception was caught above, so callers must handle a null
        // descriptor.
        return null;
    }

    /**
     * Returns a list of VJPortDescriptors
     */
    public VJPortDescriptor[] getVJPortDescriptors() {
        try {
            // Looked up once here and shared by all eight port descriptors; if the lookup fails,
            // no ports are built.
            Class vjMontageClass = Class.forName("com.galvefen.vj.VJMontage");
            // The five layer ports share the IN_ONLY direction and the WEST side and differ only
            // in their message keys: componentInfo.layerN for the name and
            // componentInfo.layerNdesc for the description, with N from 0 to 4.
            VJPortDescriptor layer0 = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "componentInfo.layer0"),
                                                           VJMessageCatalog.getMessage(res, "componentInfo.layer0desc"), 
                                                           VJPortDescriptor.IN_ONLY,
                                                           VJPortDescriptor.WEST,
                                                           vjMontageClass);

            VJPortDescriptor layer1 = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "componentInfo.layer1"),
                                                           VJMessageCatalog.getMessage(res, "componentInfo.layer1desc"), 
                                                           VJPortDescriptor.IN_ONLY,
                                                           VJPortDescriptor.WEST,
                                                           vjMontageClass);

            VJPortDescriptor layer2 = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "componentInfo.layer2"),
                                                           VJMessageCatalog.getMessage(res, "componentInfo.layer2desc"), 
                                                           VJPortDescriptor.IN_ONLY,
                                                           VJPortDescriptor.WEST,
                                                           vjMontageClass);

            VJPortDescriptor layer3 = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "componentInfo.layer3"),
                                                           VJMessageCatalog.getMessage(res, "componentInfo.layer3desc"), 
                                                           VJPortDescriptor.IN_ONLY,
                                                           VJPortDescriptor.WEST,
                                                           vjMontageClass);

            VJPortDescriptor layer4 = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "componentInfo.layer4"),
                                                           VJMessageCatalog.getMessage(res, "componentInfo.layer4desc"), 
                                                           VJPortDescriptor.IN_ONLY,
                                                           VJPortDescriptor.WEST,
                                                           vjMontageClass);

            // The hide/show input is the only port placed on the NORTH side; its keys use the
            // hideShow spelling, not showHide.
            VJPortDescriptor showHide = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "componentInfo.hideShow"),
                                                           VJMessageCatalog.getMessage(res, "componentInfo.hideShowDesc"), 
                                                           VJPortDescriptor.IN_ONLY,
                                                           VJPortDescriptor.NORTH,
                                                           vjMontageClass);

            // The two mouse ports are the only OUT_ONLY ones, and both sit on the EAST side.
            VJPortDescriptor mouseDown = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "componentInfo.mouseDown"),
                                                           VJMessageCatalog.getMessage(res, "componentInfo.mouseDownDesc"), 
                                                           VJPortDescriptor.OUT_ONLY,
                                                           VJPortDescriptor.EAST,
                                                           vjMontageClass);

            VJPortDescriptor mouseEnter = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "componentInfo.mouseEnter"),
                                                           VJMessageCatalog.getMessage(res, "componentInfo.mouseEnterDesc"), 
                                                           VJPortDescriptor.OUT_ONLY,
                                                           VJPortDescriptor.EAST,
                                                           vjMontageClass);

            // The array size must equal the number of descriptors built above; the index order
            // here is the order the framework receives.
            VJPortDescriptor ports[] = new VJPortDescriptor[8];

            ports[0] = layer0;
            ports[1] = layer1;
            ports[2] = layer2;
            ports[3] = layer3;
            ports[4] = layer4;
            ports[5] = showHide;
            ports[6] = mouseDown;
            ports[7] = mouseEnter;
            
            return ports;
        }
        catch (Exception ex) {
        }
        // Returned when any class lookup, message lookup or descriptor construction threw, so none
        // of the ports are returned.
        return null;
    }


   /**
    * Get the help URL
    */
    public URL getHelpURL() {
        URL url = null;
        // The message lookup runs outside the try, so only failures from building the URL are
        // caught. For example, a message without a scheme, such as "help.html", makes new URL
        // throw, and the method prints the error and returns null.
        String urlStr = VJMessageCatalog.getMessage(res, "componentInfo.htmlHelp");
        try {
            url = new URL(urlStr);
        } catch(Exception ex) {
	    System.out.println("VJMontageVJComponentInfo: " + ex.toString());
        }
	return url;	
    }

   /**
    * Get the email address and/or telephone number to contact
    * information about the component.
    */
    public String getContactInformation() {
        // A fixed string that is not read from the resource bundle, so it is the same in every
        // locale.
        return "contact@vendor.example | 000 (000) 555-0100";
    }

    /**
     * Return the component ID
     */
    public long getComponentID()  {
        // A fixed literal; the L suffix is required because 58719055338 is larger than the int
        // maximum of 2147483647.
        return 58719055338L;
    }
    
    /**
     * Returns the same constant string on every call; like the ID, it is not read from the
     * resource bundle.
     */
    public String getVersionID() {
        return "1.4bL";
    }

}
