/*
 * Gives JavaBeans introspection a descriptor that pairs DirectionButton with its customizer class,
 * plus 16x16 and 32x32 color icons. Both classes are looked up by name once, during static
 * initialization, and cached in the static fields.
 */
package connect.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

//========================================================
//
// FILE:  DirectionButtonBeanInfo.java
//
//========================================================


public class DirectionButtonBeanInfo extends SimpleBeanInfo {

	// Here's where you get your Customizer class...
	private static final Class	beanClass			= (DirectionButtonBeanInfo.directionButtonClass != null)			? (DirectionButtonBeanInfo.directionButtonClass)			: (DirectionButtonBeanInfo.directionButtonClass			= loadClass("connect.widgets.DirectionButton")),
								customizerClass		= (DirectionButtonBeanInfo.directionButtonCustomizerClass != null)	? (DirectionButtonBeanInfo.directionButtonCustomizerClass)	: (DirectionButtonBeanInfo.directionButtonCustomizerClass= loadClass("connect.widgets.DirectionButtonCustomizer")); 
	/**
	 * These fields are null until the initializers above fill them.
	 */
	static Class				directionButtonClass;
	static Class				directionButtonCustomizerClass;

	public BeanDescriptor getBeanDescriptor() {
	
		return new BeanDescriptor(beanClass, customizerClass);
	}
	
	/**
	 * Any other icon type, such as a monochrome one, returns null.
	 */
	public Image getIcon(int iconType) {
	
		if(iconType == BeanInfo.ICON_COLOR_16x16)
			return loadImage("DirectionButtonIconColor16.gif");
		else if(iconType == BeanInfo.ICON_COLOR_32x32)
			return loadImage("DirectionButtonIconColor32.gif");
		else
			return null;
	}

	/**
	 * The error is thrown as-is, so if a class name does not resolve, static initialization of
	 * this BeanInfo fails.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}//end class DirectionButtonBeanInfo
