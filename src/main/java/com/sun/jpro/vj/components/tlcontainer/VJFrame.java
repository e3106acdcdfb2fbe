package com.sun.jpro.vj.components.tlcontainer;

import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The frame of a top-level container. At run time closing it, or choosing
 * its Exit menu item, ends a deployed application and hides the frame of
 * an applet or component.
 */
public class VJFrame extends Frame implements ActionListener {

    private static final long serialVersionUID = 1269315373213470232L;
    private boolean designTime;
    /**
     * An application by default; any other deploy type only hides the frame on exit.
     */
    private int deployType = VJTopLevelContainer.APPLICATION;
    private transient MenuItem exitMenuItem;

    public VJFrame() {
	super();
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		// At design time closing the window does nothing here.
		if (!designTime)
		    exit();
	    }
	});
    }

    public void setDesignTime(boolean b) {
	designTime = b;
    }

    public void assignDeployType(int dt) {
	deployType = dt;
    }

    /**
     * item must not be null. Any earlier item stops reaching this frame.
     */
    public void setExitMenuItem(MenuItem item) {
	if (exitMenuItem != null)
	    exitMenuItem.removeActionListener(this);
	exitMenuItem = item;
	item.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
	if (!designTime)
	    exit();
    }

    private void exit() {
	// Only an application ends the virtual machine.
	if (deployType == VJTopLevelContainer.APPLICATION)
	    System.exit(0);
	else
	    setVisible(false);
    }
}
