package belvolio.jws.visual.designer.palette;

import java.awt.Image;

/**
 * The palette draws these buttons from iconFile instead, using the shared default icon when
 * iconFile is null or empty.
 */
public class ClassComponent extends PaletteComponent implements Cloneable
{
    // the name of the icon to use for this component
    private String iconFile;    

    public ClassComponent(String mgrClassName, String description, String tooltip) {
	super(mgrClassName, description, tooltip);
    }

    public Object clone() {
	ClassComponent comp = (ClassComponent) super.clone();
	return comp;
    }

    public String getIconFile() {
	return iconFile;
    }

    public void setIconFile(String newFile) {
	iconFile = newFile;
    }

    /**
     * Always returns null; class components are drawn from their icon file.
     */
    public Image createImage() {
	return null;
    }
}
