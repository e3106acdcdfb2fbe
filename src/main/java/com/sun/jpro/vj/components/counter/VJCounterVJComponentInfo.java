/*
 * Supplies the design tool with VJCounter's metadata: its descriptor, port layout, icons, id,
 * contact text, help URL and deploy file. The component class is resolved once in the constructor.
 * If that fails, vjClass stays null and both descriptor methods return null instead of throwing.
 */
package com.sun.jpro.vj.components.counter;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.net.URL;

/**
 * VJCounterVJComponentInfo is used to retrieve meta information for the
 * VJCounter component.
 */

public class VJCounterVJComponentInfo extends SimpleVJComponentInfo {

    private Class vjClass;
    private static final String PKG = "com.sun.jpro.vj.components.counter";
    /**
     * The manufacturer name and contact text are looked up from the message catalog once, when the
     * class loads, not on each call.
     */
    private static final String MANUFACTURER =
    VJMessageCatalog.getMessage("VJCounter.manufactureName");
    private static final String MANUFACTURER_CONTACT =
    VJMessageCatalog.getMessage("VJCounter.sunSupport");

    private static final String SMALL_IMG = "VJCounter16.gif";
    private static final String MEDIUM_IMG = "VJCounter24.gif";
    private static final String LARGE_IMG = "VJCounter32.gif";

    private static final int COMP_ID = 4;
    /**
     * Every descriptor built later shares this one Class object; a failed lookup only prints a
     * stack trace.
     */
    public VJCounterVJComponentInfo() {
       try {
           vjClass = Class.forName(PKG + ".VJCounter");
       }
       catch (Exception e) {
           vjClass = null;
           ConsoleWarning.printStackTrace(e);
       }
    }

    public VJComponentDescriptor getVJComponentDescriptor() {
        // Any failure while loading the customizer class or building the descriptor is printed,
        // and the method falls through to return null.
        if (vjClass != null) {
            try {
                Class customizerClass;
                customizerClass = Class.forName(PKG+".VJCounterCustomizer");
                // The middle argument is null, so no separate bean-info object is supplied; the
                // customizer class is the one shown in VJCounterCustomizer.
                VJComponentDescriptor c = new VJComponentDescriptor(vjClass,
                    null, customizerClass);
                // Set the readable display name of the component
                ((FeatureDescriptor) c).setDisplayName(
                VJMessageCatalog.getMessage("VJCounter.displayName"));
                c.setManufacturerName(MANUFACTURER);
                return c;
            }
            catch (Exception e) {
                ConsoleWarning.print(String.valueOf(e));
            }
        }
        return null;
    }

    public VJPortDescriptor[] getVJPortDescriptors() {
        if (vjClass == null) {
            return null;
        }
        // Four ports in this order: a set input on the west, a trigger input on the north-left,
        // the sequence output on the east, and a difference input also on the west.
        VJPortDescriptor[] portDesc = {
            new VJPortDescriptor(VJMessageCatalog.getMessage("VJCounter.setPort"),
                VJMessageCatalog.getMessage("VJCounter.setMessage"),
                VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST, vjClass),
            new VJPortDescriptor(VJMessageCatalog.getMessage("VJCounter.triggerPort"),
                VJMessageCatalog.getMessage("VJCounter.triggerMessage"),
                VJPortDescriptor.IN_ONLY, VJPortDescriptor.NORTH_LEFT, vjClass),
            new VJPortDescriptor(VJMessageCatalog.getMessage("VJCounter.sequencePort"),
                VJMessageCatalog.getMessage("VJCounter.sequenceMessage"),
                VJPortDescriptor.OUT_ONLY, VJPortDescriptor.EAST, vjClass),
            new VJPortDescriptor(VJMessageCatalog.getMessage("VJCounter.differencePort"),
                VJMessageCatalog.getMessage("VJCounter.differenceMessage"),
                VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST, vjClass)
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
       // The int constant 4 is widened to the long the method returns.
       return COMP_ID;
    }

    public String getContactInformation() {
        return MANUFACTURER_CONTACT;
    }

    public URL getHelpURL() {
        URL url = null;
        try {
            // If the catalog text is not a valid URL, the exception is swallowed and null is
            // returned.
            url = new URL(VJMessageCatalog.getMessage("VJCounter.helpFile"));
        }
        catch (Exception e) {}
        return url;
    }

    public String[] getDeployFilesList() {
        // Turning the package dots into slashes gives the class file path
        // "com/sun/jpro/vj/components/counter/VJCounter.class".
        String files[] = {PKG.replace('.','/')+"/VJCounter.class"};
        return files;
    }

    public String getVersionID() {
        return "1.0";
    }
}
