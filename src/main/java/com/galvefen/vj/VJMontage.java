/*
 * Wraps a BeanMontage as a visual component with six input ports and two string output ports.
 * Inputs 0 to 4 set the visibility of the numbered entries in the bean, and input 5 hides or shows
 * it. Zone mouse-down and mouse-enter events from the bean are sent out as their labels on the two
 * outputs. pictBytes carries the picture string to the bean at init and through setPictures, and
 * save and load split it into nibbles and join it back. Images and painter classes resolve through
 * the names registered by addImageFile and addPainterDir.
 */
package com.galvefen.vj;

import com.galvefen.bean.BeanMontage;
import com.galvefen.bean.ZoneEvent;
import com.galvefen.bean.ZoneEventListener;
import com.galvefen.embedded.FileClassLoader;
import com.galvefen.montage.Painter;
import com.galvefen.util.LinkedList;
import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Hashtable;

import sunw.io.Serializable;

public class VJMontage extends VJComponent
    implements ZoneEventListener,
	       Serializable
{
    static final long serialVersionUID = 3593973645360962292L;
    VJPort in0, in1, in2, in3, in4, hs, mouseDownPort, mouseEnterPort;
    public String pictBytes = "bbbbb";

    /**
     * Transient, so it is null after deserialization; getImage recreates it when needed.
     */
    private transient Hashtable images;
    private Hashtable imageFiles = new Hashtable();
    private Hashtable painterDirs = new Hashtable();

    private transient Image   dummyImg;
    private transient Graphics dummyGr;

    public void VJComponentInit(String name) {
	BeanMontage bean = new BeanMontage();

	bean.vjComp = this;
	bean.setPictures(pictBytes);

	setTransitional(true);

	BasicToBooleanInputTransfer inTf0 = new BasicToBooleanInputTransfer();
	BasicToBooleanInputTransfer inTf1 = new BasicToBooleanInputTransfer();
	BasicToBooleanInputTransfer inTf2 = new BasicToBooleanInputTransfer();
	BasicToBooleanInputTransfer inTf3 = new BasicToBooleanInputTransfer();
	BasicToBooleanInputTransfer inTf4 = new BasicToBooleanInputTransfer();
	BasicToBooleanInputTransfer hsTf = new BasicToBooleanInputTransfer();
	StringToBasicOutputTransfer mDownTf = new StringToBasicOutputTransfer();
	StringToBasicOutputTransfer mEnterTf = new StringToBasicOutputTransfer();

	try {
	in0  = new VJPort(this, inTf0);   // input 0
	in1  = new VJPort(this, inTf1);   // input 1
	in2  = new VJPort(this, inTf2);   // input 2
	in3  = new VJPort(this, inTf3);   // input 3
	in4  = new VJPort(this, inTf4);   // input 4
	hs  = new VJPort(this, hsTf);     // Hide/Show
	mouseDownPort = new VJPort(this, mDownTf);    // MouseDown
	mouseEnterPort = new VJPort(this, mEnterTf);  // MouseEnter

	// The order of this array sets the port indexes that receiveMessage sees: in0 to in4 are 0 to
	// 4, hs is 5, and the two output ports follow.
	VJPort[] ports = { in0, in1, in2, in3, in4, hs,
			   mouseDownPort, mouseEnterPort };
	super.VJComponentInit(bean, ports);
	bean.addZoneEventListener(this);
	} catch(Exception e) {
	    System.out.println("Exception: " + e.getMessage());
	}
    }

    public void mouseDown(ZoneEvent evt) {
	try {
	    mouseDownPort.sendMessage(evt.label);
	} catch(Exception e) {
	    System.out.println("MouseDown: " + e.getMessage());
	}
    }

    public void mouseEnter(ZoneEvent evt) {
	try {
	    mouseEnterPort.sendMessage(evt.label);
	} catch(Exception e) {
	    System.out.println("MouseEnter: " + e.getMessage());
	}
    }

    public void receiveMessage(Object obj, int portIndex) {
	if (portIndex > 5) {
	    new Error("Invalid Port Index");
	}
	BeanMontage bean = (BeanMontage)getEnclosedBean();
	if (portIndex <= 4) {
	    // setVisibility
	    bean.setVisibility(portIndex, ((Boolean)obj).booleanValue());
	} else {
	    // Hide or Show
	    bean.setVisible(((Boolean)obj).booleanValue());
	}
    }

    public void start() {
	((BeanMontage)getEnclosedBean()).start();
    }
    public void stop() {
	((BeanMontage)getEnclosedBean()).stop();
    }
    public void destroy() {
	((BeanMontage)getEnclosedBean()).destroy();
    }

    public String save() {
	int len = pictBytes.length();
	char[] bytes = new char[len];
	pictBytes.getChars(0, len, bytes, 0);
	char[] dest = new char[len * 2];

	// Each char becomes two chars, its value shifted right by 4 and then its low 4 bits, so 0x41
	// becomes 0x04 and 0x01. Values above 0xFF keep their upper bits in the first char, so load
	// still restores them.
	for (int i = 0; i < len; i++) {
	    dest[i * 2]     = (char)(bytes[i] >> 4);
	    dest[i * 2 + 1] = (char)(bytes[i] & 0x0f);
	}

	return new String(dest);
    }

    public void load(String obj) {
	int len = obj.length();
	char[] bytes = new char[len];
	obj.getChars(0, len, bytes, 0);
	char[] dest = new char[len / 2];

	// Reverses save: (0x04 << 4) + 0x01 gives 0x41. With an odd length the last char is dropped.
	for (int i = 0; i < len / 2; i++) {
	    dest[i] = (char)((bytes[i * 2] << 4) + bytes[i * 2 + 1]);
	}

	pictBytes = new String(dest);
    }

    public void setPictures(String obj) {
	pictBytes = obj;
	((BeanMontage)getEnclosedBean()).setPictures(obj);
    }

    public void setEnabled(int sw) {
        ((BeanMontage) getEnclosedBean()).setEnabled(sw);
    }

    public int getEnabled() {
        return ((BeanMontage) getEnclosedBean()).getEnabled();
    }

    public void addImageFile(String key, String fname) {
	imageFiles.put(key, fname);
    }

    public Image getImage(String name, Component comp) {
	if (images == null) {
	    images = new Hashtable();
	}
	Image img = (Image)images.get(name);
	if (img == null) {
	    // At design time, a name whose registered file is "about/" plus the name is returned
	    // straight from that file, skipping the cache and the wait. Any other file is first added
	    // as a resource under the name.
	    if (isDesignTime()) {
		String fname = (String)imageFiles.get(name);
		if (fname.equals("about/" + name)) {
		    return VJGlobals.getImage(this, fname);
		} else {
		    VJGlobals.addResource(this, fname, name);
		}
	    }
	    img = VJGlobals.getImage(this, name);
	    // Wait until the image is fully loaded
	    try {
		// An interrupted wait is ignored, and the image is cached all the same.
		MediaTracker tracker = new MediaTracker(comp);
		tracker.addImage(img,0);
		tracker.waitForID(0);
	    } catch (InterruptedException e){}
	    images.put(name, img);
        }
        return img;
    }

    public String getPainterDir(String name) {
	return (String)painterDirs.get(name);
    }
    public void addPainterDir(String name, String dir) {
	painterDirs.put(name, dir);
    }

    public Painter getPainter(String name) {
	Painter painter = null;
	try {
	    // At design time the class is loaded from the directory registered for the name and
	    // painted once into a shared 40x30 image. Each class name the loader reports for it is
	    // then registered as a class resource from that directory. Otherwise the class is looked
	    // up by name with Class.forName.
	    if (isDesignTime()) {
		String dir = getPainterDir(name);
		FileClassLoader loader = new FileClassLoader(dir);
		Class cl = loader.loadClass(name, true);
		painter = (Painter)cl.newInstance();
		// Paint once into a dummy image
		Component comp = (BeanMontage)getEnclosedBean();
		if (dummyImg == null) {
		    dummyImg = comp.createImage(40, 30);
		    dummyGr = dummyImg.getGraphics();
		}
		painter.paint(dummyGr, 0, 0, 40, 30,
			      Color.red, Color.white,
			      true, true,
			      comp, 1);
		LinkedList list = loader.getNames(name);

		for (list.start(); !list.off(); list.forth()) {
		    String cname = (String)list.item();
		    VJGlobals.addClassResource(this, dir + cname + ".class");
		}
	    } else {
		painter = (Painter)Class.forName(name).newInstance();
	    }
	} catch (Exception e) {
	    System.out.println("VJMontage.getpainter(): " + e.toString());
	}
	return painter;
    }
}
