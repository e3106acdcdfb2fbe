package com.sun.jpro.vj.components.calc;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;

/**
 * Describes the Calc component to the builder. If any of the three classes fails to load, the
 * constructor leaves all three null, and the descriptor and port methods then return null.
 */
public class VJCalcVJComponentInfo extends SimpleVJComponentInfo {

    private Class vjClass, beanClass, custClass;

    private static final String PKG = "com.sun.jpro.vj.components.calc";
    private static final String MANUFACTURER =
        VJMessageCatalog.getMessage("VJCalc.manufactureName");
    private static final String MANUFACTURER_CONTACT =
        VJMessageCatalog.getMessage("VJCalc.sunSupport");
    private static final String SMALL_IMG = "VJCalc16.gif";
    private static final String MEDIUM_IMG = "VJCalc24.gif";
    private static final String LARGE_IMG = "VJCalc32.gif";
    private static final int COMP_ID = 4;

    public VJCalcVJComponentInfo (){
        try{
            vjClass = Class.forName(PKG + ".VJCalc");
            beanClass = Class.forName(PKG + ".Calc");
            custClass = Class.forName(PKG + ".VJCalcCustomizer");
        }catch(Exception e){
            // Clears all three together, so a partial load never yields a descriptor built from a
            // mix of loaded and null classes. A null vjClass is the only failure signal checked
            // later.
            vjClass = beanClass = custClass = null;
            ConsoleWarning.printStackTrace(e);
        }
    }

    /**
     * Method that gets the VJComponent descriptor for the Calc component
     *
     * @return descriptor for the VJCalc component
     */

    public VJComponentDescriptor getVJComponentDescriptor(){
        if (vjClass != null){
            VJComponentDescriptor c =
                new VJComponentDescriptor(vjClass, beanClass, custClass);
            // Opens the customizer as soon as a Calc is dropped into a design.
            c.setCustomizerShownOnInstantiate(true);
            c.setDisplayName(VJMessageCatalog.getMessage("VJCalc.displayName"));
            c.setManufacturerName(MANUFACTURER);
            return c;
        }else {
            return null;
        }
    }

    /**
     * Method that returns the CustomPorts of the Calc Component
     *
     * @return array of CustomPortDescriptor
     */
    public VJPortDescriptor[] getVJPortDescriptors(){

        // Same guard as the descriptor. With no class loaded, no ports are offered.
        if(vjClass == null) return null;

        // A single output port. The value 13 is passed through to VJPortDescriptor unchanged.
        VJPortDescriptor portDesc[] = {
            new VJPortDescriptor (
                                  VJMessageCatalog.getMessage("VJCalc.resultPort"),
                VJMessageCatalog.getMessage("VJCalc.resultMessage"),
                VJPortDescriptor.OUT_ONLY,
                VJPortDescriptor.EAST,
                vjClass
            )
        };

        return portDesc;
    }

    /**
     * Methods that provides the small, medium and large icon images
     */

    public Image getSmallImage() { return loadImage(SMALL_IMG); }
    public Image getMediumImage() { return loadImage(MEDIUM_IMG); }
    public Image getLargeImage() { return loadImage(LARGE_IMG); }

    /**
     * Method that provides a integer that identifies the component
     *
     * @return integer identifying the component
     */

    public long getComponentID() { return COMP_ID; }

    /**
     * Method that provides information on how to contact
     * the manufacturer of the component
     *
     * @return contact phone number or e-mail ID
     */

    public String getContactInformation() {
        return MANUFACTURER_CONTACT;
    }

    public java.net.URL getHelpURL() {
        java.net.URL url = null;
        try{
            // The help location comes from the message catalog. A missing or malformed entry is
            // swallowed and the method returns null.
            url = new java.net.URL(
                VJMessageCatalog.getMessage("VJCalc.helpFile") );
        }
        catch(Exception e)
            {}
        return url;

    }

    /**
     * Lists only the bean and wrapper classes, not the customizer.
     */
    public String[] getDeployFilesList(){
        String files[] = {

            "com/sun/jpro/vj/components/calc/Calc.class",
            "com/sun/jpro/vj/components/calc/VJCalc.class",

        };

        return files;
    }


    /**
     * Method that can be used by the creater of the bean to
     * provide versioning information
     *
     * @return string identifying the version of the component
     */

    public String getVersionID(){ return "1.0"; }
}
