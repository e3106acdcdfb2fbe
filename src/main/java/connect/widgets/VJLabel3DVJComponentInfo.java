/*
 * Describes the VJLabel3D component to the VJ component framework. A static block loads the
 * message bundle once, and every text handed out is looked up in it by key: names, port labels,
 * contact, help address and version. getVJComponentDescriptor ties VJLabel3D to its Label3D UI
 * class and customizer, and getVJPortDescriptors declares its three connection ports. The
 * remaining methods supply icons, a fixed ID and the class files to deploy.
 */
package connect.widgets;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.net.URL;
import java.util.ResourceBundle;

public class VJLabel3DVJComponentInfo extends SimpleVJComponentInfo
{
    public VJLabel3DVJComponentInfo() {}

    private final static String packageName = "connect.widgets";
    private static String className = packageName + "." +"VJLabel3D" + ".";
    /**
     * Stays null if the bundle cannot be loaded, and every later lookup then receives a null
     * bundle.
     */
    private static ResourceBundle res = null;

    static
    {
        try
        {
            // The bundle is resolved by its fully qualified base name, so VJLabel3DDesignTimeMsgs
            // must sit in this package.
            res = ResourceBundle.getBundle(packageName + "." + "VJLabel3DDesignTimeMsgs");
        }
        catch (Exception e) {
            System.out.println("Error getting resource bundle");
        }
    }

    public VJComponentDescriptor getVJComponentDescriptor()
    {
        VJComponentDescriptor vjcinfo = null;
        try
        {
            // Classes are loaded by name, so a missing VJLabel3D, Label3D or VJLabel3DCustomizer
            // class throws here and the method returns null instead of a descriptor.
            Class clz = Class.forName(packageName + "." + "VJLabel3D");
            Class uiComponent = Class.forName(packageName + "." + "Label3D");
            Class cust = Class.forName(packageName + "." + "VJLabel3DCustomizer");

            vjcinfo = new VJComponentDescriptor(clz, uiComponent, cust);

            vjcinfo.setManufacturerName(VJMessageCatalog.getMessage(res, "elrorio"));
            vjcinfo.setDisplayName(VJMessageCatalog.getMessage(res, "label3D"));
        }
        catch (Exception e) {
            System.out.println(VJMessageCatalog.getMessage(res, "exceptionMessage") + e.getMessage());
            e.printStackTrace();
            vjcinfo = null;
        }

        return vjcinfo;
    }

    public VJPortDescriptor[] getVJPortDescriptors()
    {
        VJPortDescriptor vjpd[] = null;

        try
        {
            Class clz = Class.forName(packageName + "." + "VJLabel3D");
            // The three ports are a set-label input on the west edge, a trigger input at the left
            // of the north edge and a get-label output on the east edge. The array is built only
            // after all three descriptors succeed, so callers get all three or null.
            VJPortDescriptor svpd = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "setLabelPort"), VJMessageCatalog.getMessage(res, "setLabelPortDesc"),VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST_CENTER, clz);
            VJPortDescriptor tvpd = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "triggerPort"), VJMessageCatalog.getMessage(res, "triggerPortDesc"),VJPortDescriptor.IN_ONLY, VJPortDescriptor.NORTH_LEFT, clz);
            VJPortDescriptor gvpd = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "getLabelPort"), VJMessageCatalog.getMessage(res, "getLabelPortDesc"),VJPortDescriptor.OUT_ONLY, VJPortDescriptor.EAST_CENTER, clz);
            vjpd = new VJPortDescriptor[3];
            vjpd[0] = svpd;
            vjpd[1] = tvpd;
            vjpd[2] = gvpd;
        }
        catch (Exception e) {
            System.out.println(VJMessageCatalog.getMessage(res, "exceptionMessage") + e.getMessage());
            e.printStackTrace();
        }

        return vjpd;
    }

    public Image getSmallImage()
    {
        return loadImage("Label3DIconColor16.gif");
    }

    public Image getMediumImage()
    {
        return loadImage("Label3DIconColor16.gif");
    }

    public Image getLargeImage()
    {
        return loadImage("Label3DIconColor32.gif");
    }

    public long getComponentID()
    {
        return 1L;
    }

    public String getContactInformation()
    {
        return VJMessageCatalog.getMessage(res, "support");
    }

    public URL getHelpURL()
    {
        URL aURL = null;
        // An unreadable or malformed helpURL message leaves aURL null, so callers must handle a
        // null help URL.
        try { aURL = new URL(VJMessageCatalog.getMessage(res, "helpURL"));
        } catch (Exception e) {}
        return aURL;
    }

    public String[] getDeployFilesList()
    {
        // Paths are class-file locations relative to the classpath root, in slash form matching
        // the package.
        String[] ss = { "connect/widgets/Label3D.class", "connect/widgets/VJLabel3D.class" };
        return ss;
    }

    public String getVersionID()
    {
        return VJMessageCatalog.getMessage(res, "version");
    }
}
