package connect.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 *   Define our special BeanInfo, to replace the default BeanInfo which
 *   the introspector would create for this bean.
 */
public class AnimatorBeanInfo extends SimpleBeanInfo {

   // Definitions of the class we are a BeanInfo for.
   private static final Class beanClass = AnimatorBeanInfo.animatorClassCache != null ? AnimatorBeanInfo.animatorClassCache : (animatorClassCache = classForName("connect.widgets.Animator"));
   /**
    * Loaded by name at class initialization; a missing class turns into NoClassDefFoundError
    * instead of a checked exception.
    */
   private static final Class customizerClass = AnimatorBeanInfo.animatorCustomizerClassCache != null ? AnimatorBeanInfo.animatorCustomizerClassCache : (animatorCustomizerClassCache = classForName("connect.widgets.AnimatorCustomizer"));

   // Cached class lookups.
    static Class animatorClassCache;
    /**
     * These caches are read before they are assigned, so the first lookup fills each one through
     * classForName.
     */
    static Class animatorCustomizerClassCache;

   /**
    * Returns a BeanDescriptor providing overall information about
    * the bean, including its customizer bean.
    *
    * @return A BeanDescriptor or null if no information provided.
    */
   public BeanDescriptor getBeanDescriptor() {
      // The customizer class tells bean builders to use AnimatorCustomizer when editing this bean.
      return new BeanDescriptor(beanClass, customizerClass);
   }

   /**
    * This method is called by the BeanBox to load in a
    * suitable "icon" to represent this bean.
    * @param iconKind  The kind of icon requested.  This should be
    *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32,
    *    ICON_MONO_16x16, or ICON_MONO_32x32.
    * @return  An image object representing the requested icon.  May
    *    return null if no suitable icon is available.
    */
   public Image getIcon(int iconKind) {
      // Only color icons exist; mono kinds of either size get null.
      if (iconKind == ICON_COLOR_16x16) {
         return loadImage("AnimatorIconColor16.gif");
      }
      if (iconKind == ICON_COLOR_32x32) {
         return loadImage("AnimatorIconColor32.gif");
      }
      return null;
   }


   // Private utility method to convert a string classname into a Class
   static Class classForName(String clzzName) {
      try {
         return Class.forName(clzzName);
      } catch (ClassNotFoundException ex) {
         // Rethrown as an Error because static initializers cannot throw checked exceptions.
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
