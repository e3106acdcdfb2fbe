/*
 * Describes the arithmetic component to the VisualJ environment. The constructor loads the
 * component and customizer classes by name; if that fails, every class field stays null and the
 * descriptor methods return null. The other methods return fixed data: port descriptors for the
 * two static ports, icon images by size, an ID, localized contact text, a help URL, a deploy file
 * list and a version string.
 */
package com.sun.jpro.vj.components.arith;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.net.URL;

/**
 * VJArithmetic BeanInfo Class.
 *
 */

public class VJArithVJComponentInfo extends  SimpleVJComponentInfo {

    /** The class information descriptors. */
    private Class vjClass, beanClass, custClass;

    /**
     * Not read by any method of this class.
     */
    private static final String PKG = "com.sun.jpro.vj.components.arith";

    /**
     * Both strings are looked up in the message catalog once, when the class is initialized.
     */
    private static final String MANUFACTURER = 
		 VJMessageCatalog.getMessage("VJArithmetic.manufacturer");
    private static final String MANUFACTURER_CONTACT = 
		 VJMessageCatalog.getMessage("VJArithmetic.sunSupport");
    /** Icon filename root. */
    private static final String SMALL_IMG ="VJArith16.gif";
    private static final String MEDIUM_IMG ="VJArith24.gif";
    private static final String LARGE_IMG ="VJArith32.gif";

    /** Component ID. */
    private static final int COMP_ID = 4;

    /** Constructor, loads the component and customizer classes. */
    public VJArithVJComponentInfo() {
        try {
            // beanClass is never assigned here, so it is null when passed to the component
            // descriptor.
            vjClass = Class.forName("com.sun.jpro.vj.components.arith.VJArith");
            custClass = Class.forName("com.sun.jpro.vj.components.arith.VJArithCustomizer");
        } catch (Exception e) {
            vjClass  = null;
            beanClass = null;
            custClass = null;
            ConsoleWarning.printStackTrace(e);
        }
    }

    public VJComponentDescriptor getVJComponentDescriptor() {
        if (vjClass != null) {
            VJComponentDescriptor c;
            c = new VJComponentDescriptor(vjClass,beanClass,custClass);
            // The customizer opens as soon as the component is instantiated, letting the function
            // and right operand be chosen before use.
            c.setCustomizerShownOnInstantiate(true);
            c.setDisplayName(VJMessageCatalog.getMessage(
				"VJArithmetic.displayName"));
            c.setManufacturerName(MANUFACTURER);
            return c;
        }
        return null;
    }

    public VJPortDescriptor[] getVJPortDescriptors() {
        if (vjClass == null)
            return null;
        // The order of these descriptors must match the static port indices in VJArith: the left
        // input at 0 and the result output at 1.
        VJPortDescriptor[] portDesc =
            {
              new VJPortDescriptor(
                VJMessageCatalog.getMessage("VJArithmetic.leftPort"), 
                VJMessageCatalog.getMessage("VJArithmetic.leftExpression"),
                VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST, vjClass),
              new VJPortDescriptor(
                VJMessageCatalog.getMessage("VJArithmetic.resultPort"),
                VJMessageCatalog.getMessage("VJArithmetic.resultExpression"),
                VJPortDescriptor.OUT_ONLY,
                VJPortDescriptor.EAST, vjClass)
            };
        return portDesc;
    }

    public Image getSmallImage() {
        return loadImage(SMALL_IMG);
    }

    public Image getMediumImage() {
         return loadImage(MEDIUM_IMG);
    }

    public Image getLargeImage() {
        return loadImage(LARGE_IMG);
    }

    public long getComponentID() {
        return COMP_ID;
    }

    public String getContactInformation() {
        return MANUFACTURER_CONTACT;
    }

    public URL getHelpURL() {
        URL url = null;
        // A catalog text that is not a valid URL leaves the result null instead of throwing.
        try {
            url = new URL(VJMessageCatalog.getMessage(
                "VJArithmetic.helpFile"));
        } catch (Exception e) {
        }
        return url;
    }

    public String[] getDeployFilesList() {
        // Lists only the classes needed at run time; the customizer and port creator classes are
        // used at design time.
        String [] files = {
              "com/sun/jpro/vj/components/arith/VJArith.class" ,
              "com/sun/jpro/vj/components/arith/VJDynamicPortInterface.class"
             };
        return files;
    }

    /**
     * Always "1.0".
     */
    public String getVersionID() {
        return "1.0";
    }
}
