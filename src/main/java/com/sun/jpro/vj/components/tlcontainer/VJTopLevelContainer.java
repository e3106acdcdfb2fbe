/*
 * Top-level container of the builder's component tree, whose visible form is either a frame
 * wrapping a null-layout design panel or that panel on its own. The AWT parts of child components
 * go into the panel, while menu components are also kept in a vector and added to the frame's menu
 * bar in the same order. Design mode and deploy type are forwarded to the frame when there is one.
 * After loading, loadTransient restores the frame's design flag, the background image and the exit
 * item from saved fields. setUI can swap in a new frame or panel and carries the current settings
 * over to it.
 */
package com.sun.jpro.vj.components.tlcontainer;

import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJContainer;
import com.sun.jpropub.vj.vjcomp.VJMenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Window;
import java.util.Vector;

public class VJTopLevelContainer extends VJContainer {

    /**
     * Deployment kinds accepted by assignDeployType and passed on to the frame.
     */
    public static final int APPLICATION = 1;
    public static final int APPLET      = 2;
    public static final int VJCOMPONENT = 3;

    private static final long serialVersionUID = 6798268112506141908L;

    private static final int ZORDER_UNDETERMINED = 0;
    private static final int ZORDER_FRONTTOBACK  = 1;
    private static final int ZORDER_BACKTOFRONT  = 2;

    private static final int OS_UNKNOWN = 0;
    private static final int OS_WINDOWS = 1;
    private static final int OS_OTHER   = 2;

    private boolean isAFrame, isDesign, exitMenuChoice;
    /**
     * These hold cached answers for backToFrontZOrder and isWindoze. Being transient, they read 0,
     * the undetermined value, after deserialization, so the answers are worked out again.
     */
    private transient int zorder, windoze;
    private VJDesignPanel panel;
    private Vector menus;
    /**
     * Holds either the panel or, for a frame container, the frame around it; the casts to Frame
     * and VJFrame elsewhere are valid only in the frame case.
     */
    private Component ui; 
    private int deployType;

    public VJTopLevelContainer() {
	this(true, false);
    }

    public VJTopLevelContainer(boolean isAFrame) {
	this(isAFrame, false );
    }

    public void assignDesignMode(boolean isDesign) {
	this.isDesign = isDesign;
	if (isAFrame ) {
	    ((VJFrame)ui).setDesignTime(isDesign);
	} 
    }
  
    public boolean currentDesignMode() {
      return isDesign;
   }
  
    public VJTopLevelContainer(boolean isAFrame, boolean isDesign) {
	this(isAFrame, isDesign, false );
  }

   /**
    * is102 selects the VJDesignPanel102 variant. A frame created at design time is also switched
    * into design mode. With the panel's null layout, children keep whatever bounds they are given.
    */
   public VJTopLevelContainer(boolean isAFrame, boolean isDesign, boolean is102) {
        super();
        this.isAFrame = isAFrame;
	    this.isDesign = isDesign;
	    if ( is102 ) {
	        panel = new VJDesignPanel102();
	    } else {
	        panel = new VJDesignPanel();
	    }
	    panel.setBackground(Color.lightGray);
	    ui = (Component)panel;
	    if(isAFrame) {
	        VJFrame frame = new VJFrame();
	        frame.setBackground(Color.lightGray);
      	// The menu vector is created here only for frames, which is why the menu methods test
      	// isAFrame first.
      	menus = new Vector();
	        frame.add("Center", panel);
	        ui = (Component)frame;
	        if(isDesign) {
	            frame.setDesignTime(true);
	            setDesignTime();
	        }
	    }
	    panel.setLayout(null);
   }
    
    public Color getBackground() {
	return panel.getBackground();
    }

    public void setBackground(Color c) {
	panel.setBackground(c);
    }

    public Vector getComponentVector() {
	return components;
    }

    /**
     * Returns ui only when there is something to show: at least one child with an AWT component,
     * or at least one menu. An empty container yields null.
     */
    public Component getUI() {
	int total = 0;
	if (components != null) {
	    total = components.size();
	}
	for (int i=0; i<total; i++) {
	    VJComponent comp = (VJComponent) components.elementAt(i);
	    if (comp.getUIComponent() != null) {
		return ui;
	    }
	}

	if (menus != null && menus.size() > 0) {
	    return ui;
	}

	return null;
    }
    
    public void assignDeployType(int dt) {
	deployType = dt;
	if (isAFrame) {
	    ((VJFrame)ui).assignDeployType(dt);
	}
    }
  
    public void VJComponentInit(String arg) {
	try {
	    super.VJComponentInit(ui, null, ui);
	} catch (Exception e) {
	}
    }

    public boolean isAFrame() {
	return isAFrame;
    }

    public Panel getPanel() {
	return panel;
    }

    /**
     * Decided once per instance from the java.vendor and java.version properties. Only the listed
     * Netscape versions use back-to-front order, and any exception falls back to front-to-back.
     */
    private boolean backToFrontZOrder() {
	if (zorder == ZORDER_UNDETERMINED) {
	    String vendor = null, version = null;
	    try {
	        vendor  = System.getProperty("java.vendor");
		    version = System.getProperty("java.version");
		
		    if (vendor != null && version != null &&
		        vendor.toLowerCase().indexOf("netscape")!=-1 &&
		    (version.indexOf("1.02") != -1 || version.indexOf("1.0.2") != -1 || version.indexOf("1.1.2") != -1))
		        zorder = ZORDER_BACKTOFRONT;
		    else
		        zorder = ZORDER_FRONTTOBACK;
	    } catch (Exception e) {
		    zorder = ZORDER_FRONTTOBACK;
	    }
	}
	if (zorder != ZORDER_BACKTOFRONT)
	    return false;

	return true;
    }

    /**
     * Only an os.name of exactly Windows 95 or Windows NT counts as Windows; the result is cached
     * in the same way as the z-order.
     */
    private boolean isWindoze () {
	if (windoze == OS_UNKNOWN) {
	    String os =System.getProperty("os.name");
	    if (os.equals("Windows 95") || os.equals("Windows NT"))
		    windoze = OS_WINDOWS;
	    else
	    	windoze = OS_OTHER;
	}
	if (windoze != OS_WINDOWS)
	    return false;

	return true;
    }

    public void addComponent(VJComponent component) {
	super.addComponent(component);
	if(component instanceof VJMenu) 
	    addMenuComponent(component);
    }

    /**
     * Windows are never placed in the panel. AWT paints lower-index children on top, so inserting
     * at 0 puts the newest child in front, while back-to-front runtimes have it appended at the
     * end instead.
     */
    protected void addUIComponent(VJComponent component) {
	Component childUIComp = component.getUIComponent();

	if (childUIComp!= null && !(childUIComp instanceof Window)) {
	    if (backToFrontZOrder()) { // Netscape back to front
		panel.add(childUIComp);
	    } else {
		panel.add(childUIComp, 0);
	    }	    
	}
    }

    protected void removeUIComponent(VJComponent component) {
	Component childUIComp = component.getUIComponent();

	if (childUIComp!=null && !(childUIComp instanceof Window)) {
	    panel.remove(childUIComp);
	}
    }

    /**
     * The menu bar is created with the first menu. On Windows at design time, the bar is detached
     * from the frame while a menu is added and then set on the frame again.
     */
    public void addMenuComponent(VJComponent menuComponent) {
	if (isAFrame) {
	    MenuBar menubar;
	    Frame frame = (Frame) ui;
	    menus.addElement(menuComponent);
	    menubar = getMenuBar();
	    VJMenu menu = (VJMenu)menuComponent;
	    if (menubar == null) {
		menubar = new MenuBar();
		menubar.add(menu.getAWTMenu());
		frame.setMenuBar(menubar);
	    } else {
		if (isDesign && isWindoze()) {
		    frame.setMenuBar(null);
		}
		menubar.add(menu.getAWTMenu());
		if (isDesign && isWindoze()) {
		    frame.setMenuBar(menubar);
		}
	    }	    
	}
    }

    public void addMenuComponent(VJComponent menuComponent, int pos) {
	if (isAFrame) {
	    addMenuComponent(menuComponent);
	}
    }

    public boolean removeComponent(VJComponent component) {
	super.removeComponent(component);
	if(component instanceof VJMenu) 
	    removeMenuComponent(component);
	return true;
    }

    /**
     * Removes the menu by identity from both the vector and the menu bar, and does nothing when no
     * menus are recorded. Always reports true.
     */
    public boolean removeMenuComponent(VJComponent menuComponent) {

	if(isAFrame && menus.size()>0) {
	    menus.removeElement(menuComponent);
	    getMenuBar().remove(((VJMenu)menuComponent).getAWTMenu());
	}
	return true;
    }

    /**
     * Uses one index for both the vector and the menu bar, which relies on the two holding their
     * menus in the same order.
     */
    public boolean removeMenuComponent(VJComponent menuComponent, int index) {
	if(isAFrame && menus.size()>0) {
	    menus.removeElementAt(index);
	    getMenuBar().remove(index);
	}
	return true;
    }

    public Vector getMenus() {
	if (menus == null) {
	    menus = new Vector();
	}
	return menus;
    }

    public boolean getExitMenuChoice() {
	return exitMenuChoice;
    }

    /**
     * At run time in a frame, this adds an Exit item either to the first recorded menu or to a new
     * File menu on an existing or new menu bar, then passes the item to the frame. loadTransient
     * also invokes it with the saved flag.
     */
    public void setExitMenuChoice(boolean val) {
	exitMenuChoice = val;
	if(exitMenuChoice && !isDesign && isAFrame) {
	    MenuItem exitMenuItem;
	    Menu menu;
	    if (menus.size() > 0) {
		VJMenu vjmenu = (VJMenu)menus.elementAt(0); 
		menu = vjmenu.getAWTMenu();
	    } else {
			MenuBar menubar;
			menubar = getMenuBar();
			menu = new Menu("File");
			if (menubar == null) {
			    menubar = new MenuBar();
			    menubar.add(menu);
			    Frame frame = (Frame) ui;
			    frame.setMenuBar(menubar);
			} else {
	    	menubar.add(menu);
			}
	    }
		exitMenuItem = new MenuItem("Exit");
		menu.add(exitMenuItem);
	    ((VJFrame)ui).setExitMenuItem(exitMenuItem);
	}
    }

    public String saveTransient() {
	super.saveTransient();
	return null;
    }

    /**
     * The argument is ignored. Setting the image name to itself reloads the panel's image from the
     * stored name through VJGlobals.
     */
    public void loadTransient(String s) {
	if (isAFrame && isDesign) {
	    ((VJFrame)ui).setDesignTime(true);
	}
	String imgName = getImageName();
	if (imgName != null) {
	    setImageName(imgName);
	}
	setExitMenuChoice(getExitMenuChoice());

	super.loadTransient(null);
    }

    public void destroy() {
	super.destroy();
	if(isAFrame) {
	    Frame frame = (Frame) ui;
	    frame.dispose();
	}
    }
    
    /**
     * A new Frame takes over the current frame's menu bar, size, background and title and receives
     * the panel, which requires the current ui to be a frame. A new design panel copies the old
     * panel's size, background, tiling and image name, and replaces it either inside the frame or
     * as ui. Every child's AWT component is then added to it again, following the same z-order
     * rule.
     */
    public void setUI(Component newUI) {
	if (newUI instanceof Frame) {
	    Frame f   = (Frame) newUI;
	    Frame currentUI= (Frame) ui;

	    f.setMenuBar(currentUI.getMenuBar());
	    f.resize(currentUI.size());
	    f.setBackground(currentUI.getBackground());
	    f.setTitle(currentUI.getTitle());
	    f.add("Center", panel);
	    ui = f;
	} else if (newUI instanceof VJDesignPanel ) {
	    VJDesignPanel p = (VJDesignPanel) newUI;

	    p.setLayout(null);
	    p.resize(panel.size());
	    p.setBackground(panel.getBackground());
	    p.setTiledImage(panel.isTiledImage());
	    p.setImageName(panel.getImageName());
	    if (isAFrame) {
		((Frame) ui).remove(panel);
		((Frame) ui).add("Center", p);
	    } else {
		ui = p;
	    }
	    panel = p;
	    int total = components.size();
	    for (int i=0; i<total; i++) {
	  	    VJComponent comp = (VJComponent) components.elementAt(i);
		    addUIComponent(comp);
	    }	
	}
    }
    
    private MenuBar getMenuBar() {
	Frame  frame  = (Frame)ui;
	return frame.getMenuBar();
    }

    public String getImageName() {
	return panel.getImageName();
    }

    /**
     * A null name clears the image; otherwise the image is fetched with VJGlobals.getImage,
     * passing this container.
     */
    public void setImageName(String name) {
	VJDesignPanel p = panel;

	p.setImageName(name);
	Image image = name == null ? null : VJGlobals.getImage(this, name);
	p.setImage(image);
    }
}
