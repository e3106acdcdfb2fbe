/*
 * Gives code running inside a browser or editor window a handle on that window: its frame, its
 * document controller, its menus, toolbar and status line. Command registration and lookup are
 * passed on to the frame's registry. Showing and cloning documents go through the controller, or
 * through the frame's push when it is an HTMLFrame. Menus and components are matched by the names
 * they report through UserMenu or DeveloperName. The remove methods first collect matches into a
 * Vector and then detach them, so nothing is removed while the menu bar or container is being
 * walked.
 */
package sun.jws.env;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ImageLoader;
import sun.jws.awt.UserMenu;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DeveloperName;
import sun.jws.base.DocumentController;
import sun.jws.base.SuperAppletContext;

/**
 * Applet Context interface for an AppBrowser window.
 * Means to manipulate the frame.
 *
 */

public class DeveloperContext extends SuperAppletContext {

    /**
     * Window that every registry, bar and status call here is sent to; set once in the constructor
     * and never replaced.
     */
    BasicFrame frame;
    DocumentController controller;

    public DeveloperContext(BasicFrame frm, DocumentController controller)
    {
        frame = frm;
        this.controller = controller;
    }
    
    public Frame getFrame() 
    {
        return frame;
    }
    
    public DocumentController getDocumentController()
    {
        return controller; 
    }

    public void register(DeveloperDispatch receiver, String substring) {
        frame.registry.register(receiver, substring);
    }

    public void unregister(DeveloperDispatch receiver, String substring) {
       frame.registry.unregister(receiver, substring);
    }

    public void unregister(DeveloperDispatch receiver) {
        frame.registry.unregister(receiver);
    }

    /**
     * The matching rule for commands lives in the frame's registry; this only passes the command
     * on.
     */
    public DeveloperDispatch getReceiver(String cmd) {
        return frame.registry.getReceiver(cmd);
    }

    public Container getToolBar() {
        return frame.getToolBar();
    }
    
    public void repackBars() {
        frame.repackBars();
    }
    
    public MenuBar getMenuBar() {
        return frame.getMenuBar();
    }
    
    /**
     * Returns the first menu, in menu bar order, whose name equals name exactly, or null if none
     * does. UserMenu is tested before DeveloperName, and menus of neither type are skipped.
     */
    public Menu getMenu(String name) {
        MenuBar mb = getMenuBar();
        int nmenus = mb.countMenus();
        for (int i = 0; i < nmenus; i++) {
            Menu m = mb.getMenu(i);
            String s;
            
            if (m instanceof UserMenu)
                s = ((UserMenu)m).getName();
            else if (m instanceof DeveloperName)
                s = ((DeveloperName)m).getName();
            else 
                s = null;

            if (s != null && s.equals(name)) {
                return m;
            }
        }   
        return null;        
    }
    
    /**
     * Searches only the menu's direct items, not the items of submenus. Items that do not
     * implement DeveloperName are ignored, and equals is called on their getName result, so that
     * result must not be null.
     */
    public MenuComponent getMenuComponent(Menu menu, String name) {
        int nitems = menu.countItems();
        for (int i = 0; i < nitems; i++) {
            MenuComponent mc = menu.getItem(i);
            if (mc instanceof DeveloperName &&
                ((DeveloperName)mc).getName().equals(name)) {
                return mc;
            }
        }        
        return null;
    }
    
    /**
     * Same exact-name rule as getMenuComponent, applied to the container's direct children only;
     * nested containers are not searched.
     */
    public Component getComponent(Container c, String name) {
        Component[] coms = c.getComponents();
        for (int i = 0; i < coms.length; i++) {
            if (coms[i] instanceof DeveloperName &&
                ((DeveloperName)coms[i]).getName().equals(name)) {
                return coms[i];
            }
        }
        return null;
    }
    
   /**
    * Returns all menus which are members of the menu bar
    * for this frame and whose user names contain the specified substring.
    * @param substring The substring to compare each menu's
    * user name against.
    * @return A vector containing all menus containing
    * the specified substring.
    */
    public Vector getMenus(String substring) {
	MenuBar mb = getMenuBar();
	int nmenus = mb.countMenus();
	// Sized to the menu count, since at most every menu can match.
	Vector v = new Vector(nmenus);
	for (int i = 0; i < nmenus; i++) {
	    Menu m = mb.getMenu(i);
            String s;

            if (m instanceof UserMenu)
                s = ((UserMenu)m).getName();
            else if (m instanceof DeveloperName)
                s = ((DeveloperName)m).getName();
            else 
                s = null;

	    // Substring match: with substring "File", menus named "File" and "FileOps" both match. An
	    // empty substring matches every named menu, because indexOf("") returns 0.
	    if (s != null && s.indexOf(substring) != -1) {
	        v.addElement(m);
	    }
	}
	return v;
    }

    /**
     * Walks the direct items of every menu on the bar and collects DeveloperName items whose names
     * contain substring, in menu order and then item order.
     */
    public Vector getMenuComponents(String substring) {
        MenuBar mb = getMenuBar();
        int nmenus = mb.countMenus();
        Vector v = new Vector();
        for (int i = 0; i < nmenus; i++) {
            Menu m = mb.getMenu(i);
            int nitems = m.countItems();
            for (int j = 0; j < nitems; j++) {
                MenuComponent mc = m.getItem(j);
                if (mc instanceof DeveloperName &&
                    ((DeveloperName)mc).getName().indexOf(substring) != -1) {
                    v.addElement(mc);
                }
            }
        }
        return v;
    }
    
    /**
    * Returns all components which are children of the specified container
    * and whose user names contain the specified substring.
    * @param substring The substring to compare each component's
    * user name against.
    * @return A vector containing all components containing
    * the specified substring.
    */
    public Vector getComponents(Container c, String substring) {
            Component[] coms = c.getComponents();
            Vector v = new Vector(c.countComponents());
            for (int i = 0; i < coms.length; i++) {
                    if (coms[i] instanceof DeveloperName &&
                        ((DeveloperName)coms[i]).getName().indexOf(substring) != -1) {
                            v.addElement(coms[i]);
                    }
            }
            return v;
    }
    
    /**
     * Matches are gathered by getMenus before any removal, so removing does not shift the menu
     * indices still being scanned.
     */
    public void removeMenus(String substring) {
        MenuBar mb = getMenuBar();
        Vector menus = getMenus(substring);
        Enumeration e = menus.elements();
        while (e.hasMoreElements()) {
            mb.remove((MenuComponent)e.nextElement());
        }
    }

    public void removeMenuComponents(String substring) {
        Vector components = getMenuComponents(substring);
        Enumeration e = components.elements();
        while (e.hasMoreElements()) {
            MenuComponent mc = (MenuComponent)e.nextElement();
            // Each item is detached from its own parent menu, which can differ from one item to
            // the next.
            mc.getParent().remove(mc);
        }
    }
    
    public void removeComponents(Container c, String substring) {
        Vector components = getComponents(c, substring);
        Enumeration e = components.elements();
        while (e.hasMoreElements()) {
            Component com = (Component)e.nextElement();
            com.getParent().remove(com);
        }
    }
    
    /**
     * Only an HTMLFrame can show a document, and it opens at vertical position 0; for any other
     * frame the call does nothing.
     */
    public void showDocument(URL url, String target) {
        if (frame instanceof HTMLFrame) {
            ((HTMLFrame)frame).push(url, 0, target);
        }
    }

    /**
     * A malformed spec is reported on standard output with a localized message, and nothing is
     * shown.
     */
    public void showDocument(String spec, String target) {
        try {
            URL url = new URL(spec);
            showDocument(url, target);
        }
        catch (MalformedURLException e) {
	    System.out.println(I18N.fmtMsg(
	    "sun.jws.env.DeveloperContext.FMT.Bad__URL-co-__",spec));
        }
    }

    /**
     * Returns the context of a newly created controller, so the caller gets the new window's
     * context rather than this one.
     */
    public SuperAppletContext cloneUnmapped() {
	DocumentController c = controller.cloneUnmapped();
	return c.getSuperAppletContext();
    }

    public Object clone() {
	DocumentController c = (DocumentController)controller.clone();
	// The controller's clone may give null; for DocumentControllerImpl that happens when its frame
	// is not an HTMLFrame. The null is passed on unchanged.
	if (c == null) {
	    return null;
	}
	return c.getSuperAppletContext();
    }
    
    public void show() {
        controller.show();
    }

    public Image getImage(URL url) {
       return ImageLoader.getImage(url);
    }
    
    public void showStatus(String s) {
        frame.showStatus(s);
    }

    public void clearStatus(String s) {
        frame.clearStatus(s);
    }
    
    public String getStatus() {
	return frame.getStatusMsg();
    }


    /**
     * Read directly from the frame's field, so it always matches the frame this context wraps.
     */
    public int getRoutingId()
    {
	return frame.routingId;
    }
}
