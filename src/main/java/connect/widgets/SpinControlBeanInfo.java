/*
 * Describes SpinControl to bean tools: the descriptor pairs the control class with
 * SpinControlCustomizer, and getIcon serves 16- and 32-pixel color icons loaded as resources next
 * to this class.
 */
package connect.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class SpinControlBeanInfo extends SimpleBeanInfo {

	/**
	 * Static initializers run in textual order, so the cache fields declared below are still null
	 * here and loadClass always runs.
	 */
	private static final Class beanClass = SpinControlBeanInfo.cachedSpinControlClass != null ? SpinControlBeanInfo.cachedSpinControlClass : (cachedSpinControlClass = loadClass("connect.widgets.SpinControl"));
	private static final Class customizerClass = SpinControlBeanInfo.cachedCustomizerClass != null ? SpinControlBeanInfo.cachedCustomizerClass : (cachedCustomizerClass = loadClass("connect.widgets.SpinControlCustomizer"));
        static Class cachedSpinControlClass;
        static Class cachedCustomizerClass;

	public SpinControlBeanInfo() {
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass, customizerClass);
	}

	public Image getIcon(int iconKind) {
		if (iconKind == java.beans.BeanInfo.ICON_COLOR_16x16) {
			return loadImage("SpinControlIconColor16.gif");
		}
		else if (iconKind == java.beans.BeanInfo.ICON_COLOR_32x32) {
			return loadImage("SpinControlIconColor32.gif");
		}
		// Monochrome and any other icon kinds get null.
		return null;
	}
        
        static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			// A missing class becomes an error, which fails initialization of this BeanInfo.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
