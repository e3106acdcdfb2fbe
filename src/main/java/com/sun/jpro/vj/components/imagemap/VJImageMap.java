package com.sun.jpro.vj.components.imagemap;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;

import sunw.io.Serializable;

/**
 * The Image Map: an image with named areas. A click in an area sends the
 * area's value, out of the area's own port when each area has one (port
 * state true), else out of the one shared port. The customizer makes the
 * ports.
 */
public class VJImageMap extends VJComponent implements VJImageMapListener, Serializable {

    static final long serialVersionUID = 8817402858014735402L;

    private ImageMapTransBean bean;
    private boolean usingDefaultImage;
    private boolean portState;

    public VJImageMap() {
    }

    public void VJComponentInit(String nm) {
	// An existing bean is kept, so its image name and areas survive another init.
	if (bean == null) bean = new ImageMapTransBean();
	try {
	    super.VJComponentInit(bean, null, bean);
	    bean.addVJImageMapListener(this);
	} catch (Exception e) {
	    ConsoleWarning.print("VJImageMap exception in VJComponentInit " + e);
	}
    }

    public boolean isUsingDefaultImage() {
	return usingDefaultImage;
    }

    public void setUsingDefaultImage(boolean b) {
	usingDefaultImage = b;
    }

    public boolean getPortState() {
	return portState;
    }

    public void setPortState(boolean b) {
	portState = b;
    }

    // Load the image named in the bean, a resource of this component
    public void loadImage() {
	String name = bean.getImageName();
	// No image name means no image.
	bean.setImage(name == null ? null : VJGlobals.getImage(this, name));
    }

    public void removeAllPorts() {
	int n = getNumberOfPorts();
	if (n <= 0) return;
	// All ports are collected by index first and then removed in one call.
	VJPort[] ports = new VJPort[n];
	for (int i = 0; i < n; i++)
	    ports[i] = getPortAt(i);
	removeDynamicPorts(ports);
    }

    public void areaClicked(VJImageMapEvent e) {
	int i = e.getAreaIndex();
	// With port state true area i sends on port i, otherwise every area sends on port 0. A click
	// on an area with no port, e.g. area 5 with 3 ports, sends nothing.
	int port = portState ? i : 0;
	if (port >= getNumberOfPorts()) return;
	try {
	    getPortAt(port).sendMessage(((ImageData) bean.getArea().elementAt(i)).getURL());
	} catch (Exception ex) {
	    ConsoleWarning.print("VJImageMap exception during sendMessage " + ex);
	}
    }

    public void loadTransient(String s) {
	// The bean's listeners are not serialized, so after loading this component registers again and
	// reloads the image.
	bean.addVJImageMapListener(this);
	loadImage();
    }
}
