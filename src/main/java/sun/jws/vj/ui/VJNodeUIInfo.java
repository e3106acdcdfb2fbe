/*
 * Wraps a VJComponent with design-time UI state: its bounds, a selection flag and whether its
 * class is a UI component, plus its descriptor for description text. The descriptor is transient
 * and is looked up again from the node on deserialization. writeDesignTimeInfo and
 * readDesignTimeInfo move the selection flag as a separate object on a stream.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJComponentInfo;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import sun.jpro.i18n.I18N;

public class VJNodeUIInfo implements Serializable {
    private static final long serialVersionUID =-4848731665190813676L;
    protected VJComponent node;
    protected transient VJComponentDescriptor descriptor;
    private Rectangle uiBounds;
    private boolean selected;
    private boolean guiComponent;

    public VJNodeUIInfo(VJComponent n) {
        node = n;
	selected = false;

	descriptor = null;
	uiBounds = new Rectangle();

	// If the info lookup fails, the constructor returns early, so guiComponent stays false and
	// descriptor stays null.
	try {
	    VJComponentInfo info = VJIntrospector.getVJComponentInfo(node);
	    descriptor = info.getVJComponentDescriptor();
	} catch (Exception e) { 
            Warning.print(I18N.fmtMsg("sun.jws.vj.ui.LoadCompInfoErr", n.getName()));
	    ConsoleWarning.printStackTrace(e); 
	    return;
	    }

	try { guiComponent = VJIntrospector.isUIComponent(node.getClass()); 
	} catch (Exception e) { 
	    guiComponent = false; 
	    Warning.print(I18N.fmtMsg("sun.jws.vj.ui.GUICompErr", n.getName()));
	    ConsoleWarning.printStackTrace(e); 
	}
    }

    /** 
     * Customized de-serialization. 
     * Upon deserialization fetch the descriptor of the node again.
     */ 
    private void readObject(ObjectInputStream s) throws IOException { 
	// Any exception here is caught and leaves descriptor null, so getDescription then returns an
	// empty string.
	try { s.defaultReadObject();
	      VJComponentInfo info = VJIntrospector.getVJComponentInfo(node);
	      descriptor = info.getVJComponentDescriptor();  } 
	catch (Exception e) { }
	 } 

    protected void setBounds(Rectangle b) {
	uiBounds = b;
    }

    protected boolean isGUIComponent() {
	return guiComponent;
    }

    protected boolean isSelected() {
	return selected;
    }

    protected void setSelected(boolean yes) {
	selected = yes;
    }

    protected void setName(String name) {
	node.setName(name);
    }

    protected String getName() {
	return node.getName();
    }


    protected VJComponent getNode() { 
	return node; 
    } 

    /**
     * Returns the held rectangle itself, so changes made by the caller alter this node's bounds;
     * setLocation also changes it in place.
     */
    protected Rectangle getBounds() {
	return uiBounds;
    }

    protected void setLocation(Point pt) {
	uiBounds.setLocation(pt);
    }

    protected Point getLocation() {
	return uiBounds.getLocation();
    }

    protected String getDescription() {
	String desc = "";
	if (descriptor != null) {
	    desc = descriptor.getShortDescription();
        }
	return desc;
    }


    protected Component getUI() {
	return null;
    }

    public void writeDesignTimeInfo(ObjectOutputStream out)
	throws IOException {
	out.writeObject(new Boolean(isSelected()));
    }

    /**
     * Reads the single Boolean that writeDesignTimeInfo writes. An I/O error passes through
     * unchanged, while a class or cast failure becomes an IOException.
     */
    public void readDesignTimeInfo(ObjectInputStream in, int version)
	throws IOException {
	try {
	    Boolean sel = (Boolean)in.readObject();
	} catch (IOException e) {
	    throw e;
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new IOException("Corrupted Node UI Info");
	}
    }
}
