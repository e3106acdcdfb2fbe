/*
 * Describes the VJValidationText component to its host tool. getVJComponentDescriptor ties the
 * VJValidationText, ValidationText and VJValidationTextCustomizer classes to the texts held in
 * VJValidationTextDTI18Ned, and getVJPortDescriptors declares the component's two ports. Both
 * methods load classes by name; if any step throws, they print the stack trace and return null, so
 * callers must handle null. The other getters return fixed values: a help URL, icons in three
 * sizes, an ID, contact and version strings, and the class files to deploy.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

/**
 * Provides VJComponentInfo for VJValidationText
 *
 */

public class VJValidationTextVJComponentInfo extends SimpleVJComponentInfo {

    /**
     * Prefix joined to each simple class name passed to Class.forName; if it does not match the
     * package the classes live in, every lookup throws ClassNotFoundException and both descriptor
     * methods return null.
     */
    private static final String packageName = "com.sun.jpro.vjbeans.dbaccess";


    public VJComponentDescriptor getVJComponentDescriptor() {
        VJComponentDescriptor vjcdesc = null;

        try {
            Class vjBeanClass = Class.forName(packageName +".VJValidationText");
            Class beanClass = Class.forName(packageName +".ValidationText");
            Class custClass = Class.forName(packageName 
                                                     +".VJValidationTextCustomizer");

            // The descriptor is built only after all three classes have loaded, so the setters
            // below never run on a partial result.
            vjcdesc = new VJComponentDescriptor(vjBeanClass, beanClass, custClass);
            vjcdesc.setManufacturerName(VJValidationTextDTI18Ned.manufacturerName);
            vjcdesc.setDisplayName(VJValidationTextDTI18Ned.displayName);
            vjcdesc.setShortDescription(VJValidationTextDTI18Ned.compShortDescr);

        } catch (Exception e) { 
            System.err.println("Exception in VJValidationTextVJComponentInfo::"
				                   +"getVJComponentDescriptor "+e.getMessage()); 
            e.printStackTrace();
            vjcdesc = null;
        }
        return vjcdesc;
    }


    public VJPortDescriptor[] getVJPortDescriptors() {
        VJPortDescriptor[] portDescs = null;
  
        try {
            // Both port descriptors carry this class, so a failed load here yields no ports at all
            // rather than a shorter array.
            Class vjBeanClass = Class.forName(packageName +".VJValidationText");
	    
	    // port type mask 15
	    VJPortDescriptor setPortDesc =
		new VJPortDescriptor(VJValidationTextDTI18Ned.setPortDispName,
				     VJValidationTextDTI18Ned.setPortShortDescr,
				     VJPortDescriptor.TWO_WAY,
				     VJPortDescriptor.EAST_CENTER,
				     vjBeanClass);


	    // port type mask 3
	    VJPortDescriptor clearPortDesc =
		new VJPortDescriptor(VJValidationTextDTI18Ned.clearPortDispName,
				     VJValidationTextDTI18Ned.clearPortShortDescr,
				     VJPortDescriptor.IN_ONLY,
				     VJPortDescriptor.NORTH_CENTER,
				     vjBeanClass);
	    
            // Index 0 holds the two-way set port on the east side, and index 1 the in-only clear
            // port on the north side.
            portDescs = new VJPortDescriptor[2];
            portDescs[0] = setPortDesc;
            portDescs[1] = clearPortDesc;

        } catch (Exception e) { 
            System.err.println("Exception in VJValidationTextVJComponentInfo:: " +
			       		"getVJPortDescriptors "+e.getMessage()); 
            e.printStackTrace();
            portDescs = null;
        }
        return portDescs;
    }


    public URL getHelpURL() {
        URL url = null;
        try {
            // A malformed or null helpUrl string throws here; the empty catch swallows it and the
            // method returns null.
            url = new URL(VJValidationTextDTI18Ned.helpUrl);
        } 
        catch (Exception e) {
        }
        return url;
    }


    public Image getSmallImage() {
        // The name is resolved by the inherited loadImage; each size getter passes its own file
        // name.
        return loadImage("VJValidationTextIcon16.gif");
    }

    public Image getMediumImage() {
        return loadImage("VJValidationTextIcon24.gif");
    }

    public Image getLargeImage() {
        return loadImage("VJValidationTextIcon32.gif");
    }


    /** 
     * Component ID. 
     */
    public long getComponentID() {
        return 1;
    }

    public String getContactInformation() {
        return VJValidationTextDTI18Ned.contactInfo;
    }


    public String getVersionID() {
        return VJValidationTextDTI18Ned.versionID;
    }


    
   
    public String[] getDeployFilesList() {
	// Capacity 10 matches the ten assignments below exactly; an added entry needs a larger array,
	// or its strarr[i++] throws ArrayIndexOutOfBoundsException.
	String strarr[]  = new String[10];
	
	int i = 0;
	// Entries are slash-separated class file paths that follow the package layout of each class.
	strarr[i++] = "com/sun/jpro/vjbeans/dbaccess/DBMessage.class";
	strarr[i++] = "com/sun/jpro/vjbeans/dbaccess/BasicAggToDBMessageInputTransfer.class";
	strarr[i++] = "com/sun/jpro/vjbeans/dbaccess/VJFieldValuesToBasicOutputTransfer.class";
	strarr[i++] = "com/sun/jpro/vjbeans/dbaccess/DBMessageToBasicAggOutputTransfer.class";
	strarr[i++] = "com/sun/jpro/vjbeans/dbaccess/ValidationTextCallback.class";
	strarr[i++] = "com/sun/jpro/vjbeans/dbaccess/VJValidationText.class";
	strarr[i++] = "com/sun/jpro/vjbeans/dbaccess/ValidationText.class";	
	strarr[i++] = "com/sun/jpro/kfc/beans/table/ALIGNMENT.class";	
	strarr[i++] = "com/sun/jpro/kfc/beans/layouts/FieldLayout.class";	
	strarr[i++] = "com/sun/jpro/vjbeans/dbaccess/MaskAndText.class";
	
	return strarr;
    }

    
    

}
