package belvolio.jws.visual.designer.palette;

import java.awt.Image;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.loader.BeansLoader;

/**
 * The icon for these buttons is loaded from the bean itself, not from an icon file.
 */
public class JarComponent extends PaletteComponent implements Cloneable
{
    // the name of the bean's class
    private String beanClassName = null;
    
    public JarComponent(String mgrClassName, String description, String tooltip) {
	super(mgrClassName, description, tooltip);
    }

    public Object clone() {
	JarComponent comp = (JarComponent) super.clone();
	return comp;
    }

    public String getBeanClassName() {
	return beanClassName;
    }

    public void setBeanClassName(String newClassName) {
	beanClassName = newClassName;
    }

    /**
     * Returns true if the manager class is a component shadow
     */
    public boolean isComponent() {
	// Reports false when there is no manager class; Palette creates components reporting false as
	// invisible instances as soon as they are selected.
	if (getMgrClass() == null)
	    return false;
	return VJUtil.isComponentShadow(getMgrClass());
    }

    /**
     * Creates an image for the bean associated with this button, using the
     * beans loader.
     */
    public Image createImage() {
	return BeansLoader.getImageForBean(beanClassName, getSource());
    }
}
