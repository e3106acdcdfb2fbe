package com.sun.jpro.vj.runtime;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpropub.vj.globals.VJBrowser;
import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJContainer;
import com.sun.jpropub.vj.vjcomp.VJPort;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.net.URL;
import java.util.Vector;

/**
 * A generic Applet component.
 *
 */

public class VJApplet extends Applet implements VJBrowser {

    private static final long serialVersionUID = 5183011249503509450L;

    /**
     * The top-level container of this applet.
     *
     * @serial
     */
    private VJTopLevelContainer tlc;

    /**
     * This field is set to true if init has been called.
     */
    private transient boolean initCalled;

    /**
     * This field is set to true if initVJGlobals has been called.
     */
    private transient boolean initVJGlobalsCalled;


    /**
     * Used for the case where the UI is a window.
     * In that case you can't set the layout and just
     * add the window, so we need to know whether
     * we've added a comp to the applet or not
     */
    private Component ui;

    /**
     * List of NetPorts that represent the list of parameters
     * whose values come from the Applet tag in the html file
     * @serial
     */
    private Vector inputNetPorts;

    /**
     * List of param names whose values come from the Applet tag in the html file
     * @serial
     */
    private Vector inputParamNames;


    /**
     * Init this component.
     */
    public void init() {
	// Globals are registered before the UI is attached, so the deploy context and browser are set
	// before parameters reach ports. The flag keeps a subclass or earlier call from running this
	// twice.
	if (! initVJGlobalsCalled)
	    initVJGlobals();
      
	setLayout(new BorderLayout());
	if( tlc != null ) {
	    ui = ((VJComponent)tlc).getUIComponent();
	}
	// The UI stays null when no top-level container was set; parameters are still handled.
	if( ui == null ) {
	    System.out.println( "VJ: UI for VJApplet is null" );
	} else if( ui instanceof Frame ) {
            VJGlobals.setTopLevelFrame((Frame)ui);
            ((Frame)ui).validate();
            ((Frame)ui).show();
        } else {
	    add( "Center", ui );
            // An embedded UI uses the nearest Frame ancestor of the applet, which may be null.
            VJGlobals.setTopLevelFrame(getFrame());
        }
	// Parameters are sent only after the UI is in place; initCalled is set last, so a failure
	// above leaves it false.
	handleAppletParams();
	initCalled = true;
    }

    /**
     * Do any required cleanup before unloading this applet.
     */
    public void destroy() {
	if( tlc==null ) return;
	tlc.destroy();
    }

    /**
     * Make this component come to life.
     */
    public void start() {
	if( tlc==null ) return;
	// When start runs before init, init is done here, and transient state is loaded only on this
	// path.
	if (! initCalled) {
	    init();
	    tlc.loadTransient(null);
	}
	((VJContainer)tlc).start();
	// A separate window follows the applet's start and stop by being shown and hidden.
	if (ui instanceof Window)
	    ((Window)ui).show();
    }

    /**
     * Stop this applet component, freeing any resources and waiting
     * threads.
     */
    public void stop() {
	if( tlc==null ) return;
	((VJContainer)tlc).stop();
	if (ui instanceof Window)
	    ((Window)ui).hide();
    }
    
    public void setVJComponent( VJTopLevelContainer tlc ) {
	this.tlc = tlc;
    }

    
    /**
     * Names and components are paired by index. Both vectors are created together so their sizes
     * stay equal, and duplicate names are kept.
     */
    public void addParam(String _pname, VJComponent _comp) {
	if(inputNetPorts == null) {
	    inputNetPorts = new Vector();
	    inputParamNames = new Vector();
	}

	inputNetPorts.addElement(_comp);
	inputParamNames.addElement(_pname);
    }


    protected void initVJGlobals() {
	VJGlobals.setDeployContext(getCodeBase());
	VJGlobals.setDeployedApplet(this);
	VJGlobals.setBrowser(this);
	initVJGlobalsCalled = true;
    }

    public void  showDocument(URL url) {
	getAppletContext().showDocument(url);
    }
 
    /**
     * Walks parents from the applet itself and returns null when no Frame encloses it.
     */
    private Frame getFrame(){
	Component c = (Component)this;
	do {
	    if (c == null) {
		return null;
	    }
	    c = c.getParent();
	} while (!(c instanceof Frame));
	return (Frame) c;

    }

    /**
     * Unequal list sizes skip every parameter. A parameter absent from the tag leaves its port
     * untouched. A failure on one is logged and the rest still run.
     */
    private void handleAppletParams() {
	if(inputNetPorts == null || inputParamNames == null)
	    return;

	if(inputNetPorts.size() != inputParamNames.size())
	    return;

	int paramCount = inputParamNames.size();
	for (int i = 0; i < paramCount; i++) {
	    String value = getParameter((String) inputParamNames.elementAt(i));
	    if(value != null) {	
		VJComponent netPort = (VJComponent) inputNetPorts.elementAt(i);
		VJPort thePort = null;
		
		try {
		    // The value always goes to port 0 of the component.
		    thePort = netPort.getPortAt(0);
		    thePort.sendMessage(value);
		} catch (Exception e) {
		    System.out.println("Param setting failed because of: " +
				       e.getMessage());
		} 
	    }
	}	
    }	

}
