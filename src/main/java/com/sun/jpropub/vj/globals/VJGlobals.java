/*
 * Holds static state shared by the components and resolves resources through it. getResource asks
 * the registered design-time loader when there is one; otherwise it looks the tag up beside the
 * component's class. getImage and getAudioClip build on that URL. Registration calls return null
 * or false without a loader, and showDocument does nothing without a browser.
 */
package com.sun.jpropub.vj.globals;

import com.sun.jpro.vj.runtime.VJApplication;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * What the components share: the resource loader of the designer (at
 * design time), or the deploy context of the applet (at run time), the
 * browser and the top level frame.
 */
public class VJGlobals {

    private static VJDesignTmResLoader resLoader;
    private static VJBrowser browser;
    private static VJApplication applicationHandler;
    private static URL deployContext;
    private static Applet deployedApplet;
    private static Frame topLevelFrame;

    private VJGlobals() {
    }

    public static void registerDesignTimeResourceLoader(VJDesignTmResLoader l) {
	resLoader = l;
    }

    public static VJDesignTmResLoader getDesignTimeResourceLoader() {
	return resLoader;
    }

    public static void setBrowser(VJBrowser b) {
	browser = b;
    }

    public static void setVJApplicationHandler(VJApplication h) {
	applicationHandler = h;
    }

    public static void setDeployContext(URL u) {
	deployContext = u;
    }

    public static void setDeployedApplet(Applet a) {
	deployedApplet = a;
    }

    public static void setTopLevelFrame(Frame f) {
	topLevelFrame = f;
    }

    public static Frame getTopLevelFrame() {
	return topLevelFrame;
    }

    public static void showDocument(URL u) {
	if (browser != null)
	    browser.showDocument(u);
    }

    // -------------------------------------------------------------
    // The resource registered for comp under tag; once deployed, the
    // resource sits beside the component's class.
    // -------------------------------------------------------------
    public static URL getResource(Object comp, String tag) {
	// A null comp or tag gives null before any lookup, so getImage and getAudioClip return null
	// too.
	if (comp == null || tag == null) return null;
	if (resLoader != null)
	    return resLoader.getResource(comp, tag);
	// Class.getResource resolves a relative tag against the package of the component's class.
	return comp.getClass().getResource(tag);
    }

    public static Image getImage(Object comp, String tag) {
	URL u = getResource(comp, tag);
	if (u == null) return null;
	// The deployed applet loads the image when one is set; otherwise the default toolkit does.
	if (deployedApplet != null)
	    return deployedApplet.getImage(u);
	return Toolkit.getDefaultToolkit().getImage(u);
    }

    public static AudioClip getAudioClip(Object comp, String tag) {
	URL u = getResource(comp, tag);
	if (u == null) return null;
	return Applet.newAudioClip(u);
    }

    // Registering and removing resources is a design time matter
    public static String addResource(Object comp, String rname, String tag) {
	if (resLoader == null) return null;
	return resLoader.addResource(comp, rname, tag);
    }

    public static String addClassResource(Object comp, String rname) {
	if (resLoader == null) return null;
	return resLoader.addClassResource(comp, rname);
    }

    public static boolean removeResource(Object comp, String tag) {
	if (resLoader == null) return false;
	return resLoader.removeResource(comp, tag);
    }

    public static String getResourceFileName(Object comp, String tag) {
	if (resLoader == null) return null;
	return resLoader.getResourceFileName(comp, tag);
    }
}
