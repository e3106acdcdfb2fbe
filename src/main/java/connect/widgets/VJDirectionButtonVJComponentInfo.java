/*
 * Supplies the Visual Java design tool with data about the direction-button bean that BeanInfo
 * does not carry. That data is a descriptor linking the wrapper, base and customizer classes, one
 * output port, icons, an id, version and contact text, a help URL and the class files to deploy.
 * Display strings are keys looked up in a resource bundle that the static initializer loads once.
 * The descriptor, port and help-URL methods catch any exception and return null instead of
 * throwing.
 */
package connect.widgets;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.net.URL;
import java.util.ResourceBundle;

/*
 * VJDirectionButtonVJComponentInfo.java - VJComponentInfo class.
 * It provides Visual Java with information about the bean that is not available
 * via the java.beans.BeanInfo interface.
 */

public class VJDirectionButtonVJComponentInfo extends SimpleVJComponentInfo
        {
            private static final String packageName = "connect.widgets";
            /**
             * Shared by every message lookup in this class; it stays null if the static load
             * fails.
             */
            private static ResourceBundle res = null;
            static {
                try {
                    res = ResourceBundle.getBundle(packageName+".VJDirectionButtonDesignTimeMsgs");
                }
                catch (Exception e) {
                    // The failure is only printed, so the class still loads and later lookups
                    // receive the null bundle.
                    System.out.println("Error getting resource bundle");
                }
            }
            /**
             * Loads all three classes by name; if any is missing, the ClassNotFoundException is
             * caught below and the method returns null instead of a descriptor.
             */
            public VJComponentDescriptor getVJComponentDescriptor() {
                try {
                    Class beanClass = Class.forName("connect.widgets.VJDirectionButton");
                    Class baseClass = Class.forName("connect.widgets.DirectionButton");
                    Class customizerClass = Class.forName("connect.widgets.VJDirectionButtonCustomizer");
                    VJComponentDescriptor desc = new VJComponentDescriptor(beanClass, baseClass, customizerClass);
                    // The manufacturer and display names come from bundle keys, not literal text.
                    desc.setManufacturerName(VJMessageCatalog.getMessage(res, "elrorio"));
                    desc.setDisplayName(VJMessageCatalog.getMessage(res, "directionButton"));
                    return desc;
                }
                catch (Exception e) {
                    System.out.println(VJMessageCatalog.getMessage(res, "exceptionMessage") + e.getMessage());
                    e.printStackTrace();
                }
                return null;
            }
            /**
             * Declares a single output-only port placed at the east centre of the component, with
             * its name and description taken from the bundle. It returns a one-element array, or
             * null if loading the bean class fails.
             */
            public VJPortDescriptor[] getVJPortDescriptors() {
                try {
                    VJPortDescriptor[] descs = null;
                    Class beanClass = Class.forName("connect.widgets.VJDirectionButton");
                    VJPortDescriptor outPort = new VJPortDescriptor
                        (VJMessageCatalog.getMessage(res, "outPort"),
                            VJMessageCatalog.getMessage(res, "outPortDesc"),
                            VJPortDescriptor.OUT_ONLY,
                            VJPortDescriptor.EAST_CENTER,
                            beanClass);
                    descs = new VJPortDescriptor[]{outPort};
                    return descs;
                }
                catch (Exception e) {
                    System.out.println(VJMessageCatalog.getMessage(res, "exceptionMessage"));
                    e.printStackTrace();
                }
                return null;
            }
            /**
             * The small and medium images load the same ...16.gif file; only the large image uses
             * the ...32.gif file.
             */
            public Image getSmallImage() {
                return loadImage("DirectionButtonIconColor16.gif");
            }
            public Image getMediumImage() {
                return loadImage("DirectionButtonIconColor16.gif");
            }
            public Image getLargeImage() {
                return loadImage("DirectionButtonIconColor32.gif");
            }
            /**
             * A fixed identifier; it does not come from the bundle.
             */
            public long getComponentID() {
                return 1;
            }
            public String getVersionID() {
                return VJMessageCatalog.getMessage(res, "version");
            }
            public String getContactInformation() {
                return VJMessageCatalog.getMessage(res, "support");
            }
            /**
             * A missing or malformed helpURL entry makes the URL constructor throw, and the method
             * then returns null rather than an exception.
             */
            public URL getHelpURL() {
                try {
                    return new URL(VJMessageCatalog.getMessage(res, "helpURL"));
                }
                catch (Exception e) {
                    return null;
        }
            }
    /**
     * Lists the class files, as slash-separated paths, that must ship with the bean: the widget
     * classes plus the event and listener classes from the COM/elrorio/compat102 packages. Each
     * call builds a new array.
     */
    public String[] getDeployFilesList()
    {
        String[] deployFiles = new String[]  { 
            "connect/widgets/DirectionButton.class",
            "connect/widgets/VJDirectionButton.class",
            "connect/widgets/ButtonBlank.class",
            "COM/elrorio/compat102/ActionJSCompatEvent.class", 
            "COM/elrorio/compat102/AWTJSCompatEvent.class", 
            "COM/elrorio/compat102/ActionJSCompatListener.class", 
            "COM/elrorio/compat102/JSCompatEvent.class", 
            "COM/elrorio/compat102/fake11/AWT_Event.class", 
            "COM/elrorio/compat102/fake11/Action_Event.class"
            };
        return deployFiles;
    }
        }
