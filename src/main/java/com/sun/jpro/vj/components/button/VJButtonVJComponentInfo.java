/*
 * Describes the button component to the designer. It supplies a descriptor tying VJButton to
 * BeanButton and VJButtonCustomizer, plus descriptors for the two fixed ports. Icons, help and
 * contact text come from the message catalog, along with the list of class files to ship. Classes
 * are looked up by name, and when a lookup or construction fails the method prints a warning and
 * returns null.
 */
package com.sun.jpro.vj.components.button;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.net.URL;

public class VJButtonVJComponentInfo extends SimpleVJComponentInfo {
    private static final String packageName = "com.sun.jpro.vj.components.button";

    @Override
    public VJComponentDescriptor getVJComponentDescriptor() {
        try {
            Class vjcompClass = Class.forName("com.sun.jpro.vj.components.button.VJButton");
            Class enclClass = Class.forName("com.sun.jpro.vj.components.button.BeanButton");
            Class customizerClass = Class.forName("com.sun.jpro.vj.components.button.VJButtonCustomizer");

            VJComponentDescriptor c = new VJComponentDescriptor(vjcompClass, enclClass, customizerClass);

            c.setDisplayName(VJMessageCatalog.getMessage("VJButton.displayName"));
            // The customizer opens as soon as a button is placed.
            c.setCustomizerShownOnInstantiate(true);
            c.setManufacturerName(VJMessageCatalog.getMessage("VJButton.manufacturerName"));

            return c;
        } catch (Exception e) {
            ConsoleWarning.print(VJMessageCatalog.getFormattedMessage ("VJButton.exOccured", e.getMessage()));
        }

        return null;
    } // getVJComponentDescriptor

    @Override
    public VJPortDescriptor[] getVJPortDescriptors() {
        try {
            Class vjcompClass = Class.forName("com.sun.jpro.vj.components.button.VJButton");

            // Listed in the same order as the static ports VJButton passes to its base: the output
            // port, then the set-caption input. The port page describes the optional ports when it
            // adds them.
            VJPortDescriptor outDesc = new VJPortDescriptor(VJMessageCatalog.getMessage("VJButton.buttonPressed"),
                VJMessageCatalog.getMessage("VJButton.buttonPressedMessage"), VJPortDescriptor.OUT_ONLY, VJPortDescriptor.EAST, vjcompClass);

            VJPortDescriptor labelDesc = new VJPortDescriptor(VJMessageCatalog.getMessage("VJButton.setCaption"),
                VJMessageCatalog.getMessage("VJButton.setCaptionMessage"), VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST, vjcompClass);

            VJPortDescriptor [] ports = {outDesc, labelDesc};

            return ports;
        } catch (Exception e) {
            ConsoleWarning.print(VJMessageCatalog.getFormattedMessage ("VJButton.exOccuredDesc ", e.getMessage()));
        }

        return null;
    } // getVJPortDescriptors

    @Override
    public Image getSmallImage(){
        return loadImage ("VJButtonIcon16.gif");
    }

    @Override
    public Image getMediumImage(){
        return loadImage ("VJButtonIcon24.gif");
    }

    @Override
    public Image getLargeImage(){
        return loadImage ("VJButtonIcon32.gif");
    }

    @Override
    public long getComponentID() {
        return 1;
    }

    @Override
    public String getContactInformation () {
        return VJMessageCatalog.getMessage("VJButton.sunSupport");
    }

    @Override
    public URL getHelpURL(){
        // Stays null when the catalog text is not a valid URL, since the exception is swallowed.
        URL url = null;
        try {
            url = new URL(VJMessageCatalog.getMessage("VJButton.helpFile"));
        } catch (Exception e) {
        }
        return url;
    }

    @Override
    public String [] getDeployFilesList(){
        // Only runtime classes are listed: the bean, its event and listener types, and VJButton.
        // The customizer, its pages and this info class are left out.
        String [] files = {
            "com/sun/jpro/vj/components/button/BeanButton.class",
            "com/sun/jpro/vj/components/button/BeanButtonEvent.class",
            "com/sun/jpro/vj/components/button/BeanButtonListener.class",
            "com/sun/jpro/vj/components/button/VJButton.class"
        };

        return files;
    } // getDeployFilesList

    @Override
    public String getVersionID(){
        return "1.0";
    }
}
