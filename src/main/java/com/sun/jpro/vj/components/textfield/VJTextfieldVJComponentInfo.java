/*
 * Describes the text field component to the design environment: its class descriptor, two fixed
 * ports, icons, help link, contact and version text, and the class files to ship. Classes are
 * looked up by name under PKG on every call. Both descriptor methods log and return null on any
 * exception, so callers must handle a null result.
 */
package com.sun.jpro.vj.components.textfield;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;

public class VJTextfieldVJComponentInfo extends SimpleVJComponentInfo {
    Class vjcompClass;
    final static String PKG = "com.sun.jpro.vj.components.textfield";
    public VJTextfieldVJComponentInfo() {
        super();
    }

    public VJComponentDescriptor getVJComponentDescriptor() {
        try {
            // If any of the three classes is missing, Class.forName throws; the catch prints the
            // message and stack trace and returns null.
            Class vjcompClass = Class.forName(PKG + ".VJTextfield");
            Class vjenclClass = Class.forName(PKG + ".OurTextfield");
            Class customizerClass = Class.forName(PKG + ".VJTextfieldCustomizer");
            VJComponentDescriptor c = new VJComponentDescriptor(vjcompClass, vjenclClass, customizerClass);
            c.setDisplayName(VJTextfieldDTI18Ned.displayName);
            c.setManufacturerName(VJTextfieldDTI18Ned.manufacturerName);
            return c;
        } catch (Exception e) {
            ConsoleWarning.print( "Exception occured in getVJComponentDescriptor: " + e.getMessage());
            ConsoleWarning.printStackTrace(e);
            return null;
        }
    }

    public VJPortDescriptor[] getVJPortDescriptors() {
        try {
            Class vjcompClass = Class.forName(PKG + ".VJTextfield");
            // The two ports go into the array in fixed order: position 0 is output-only on the
            // east side, position 1 is input-only on the west.
            VJPortDescriptor p1Desc = new VJPortDescriptor(
                VJTextfieldDTI18Ned.p1PortDispName,
                VJTextfieldDTI18Ned.p1PortShortDescr,
                VJPortDescriptor.OUT_ONLY,
                VJPortDescriptor.EAST, vjcompClass);
            VJPortDescriptor p2Desc = new VJPortDescriptor(
                VJTextfieldDTI18Ned.p2PortDispName,
                VJTextfieldDTI18Ned.p2PortShortDescr,
                VJPortDescriptor.IN_ONLY,
                VJPortDescriptor.WEST, vjcompClass);

            VJPortDescriptor[] ports = {p1Desc, p2Desc};
            return ports;
        } catch (Exception e) {
            ConsoleWarning.print( "Exception occured in getPortDescriptors: " + e.getMessage());
            ConsoleWarning.printStackTrace(e);
            return null;
        }
    }
    
    public Image getSmallImage() {
        // Small, medium and large icons are loaded by file name through the inherited loadImage.
        return loadImage("textfield16.gif");
    }

    public Image getMediumImage() {
        return loadImage("textfield24.gif");    
    }

    public Image getLargeImage() {
        return loadImage("textfield32.gif");
    }

    public long getComponentID() {
        return 2;
    }

    public String getContactInformation() {
        return VJTextfieldDTI18Ned.contactInfo;
    }    

    public java.net.URL getHelpURL() {
        java.net.URL url = null;
        // A helpUrl string that is not a valid URL makes the constructor throw; the empty catch
        // leaves url null, so null means no help link.
        try {
        url = new java.net.URL(VJTextfieldDTI18Ned.helpUrl);
        } catch (Exception e) {
        }
        return url;
    }

    public String[] getDeployFilesList() {
        // Paths are relative to the class path root and use forward slashes; the array is built
        // anew on each call.
        String[] files = {
            "com/sun/jpro/vj/components/textfield/OurTextfield.class",
            "com/sun/jpro/vj/components/textfield/TextfieldEvent.class",
            "com/sun/jpro/vj/components/textfield/TextfieldListener.class",
            "com/sun/jpro/vj/components/textfield/VJTextfield.class"
        };
        return files;
    }
    
    public String getVersionID() {
        return VJTextfieldDTI18Ned.versionID;
    }
}
