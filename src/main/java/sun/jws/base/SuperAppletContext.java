/*
 * Declares, with no implementation, what a hosted component can ask of its enclosing window: the
 * Frame and DocumentController, registration of DeveloperDispatch receivers by prefix, finding and
 * removing menus, menu items and components by name, showing documents by URL and target, images,
 * status text, cloning and showing the context, and an integer routing id. Every method is
 * abstract, so a concrete subclass must supply all of them.
 */
package sun.jws.base;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.net.URL;
import java.util.Vector;

public abstract class SuperAppletContext {
    public abstract Frame getFrame();
    public abstract DocumentController getDocumentController();
    public abstract void register(DeveloperDispatch receiver, String prefix);
    public abstract void unregister(DeveloperDispatch handler, String prefix);
    public abstract void unregister(DeveloperDispatch handler);
    public abstract DeveloperDispatch getReceiver(String prefix);

    public abstract Container getToolBar();
    public abstract void repackBars();

    public abstract MenuBar getMenuBar();
    public abstract Menu getMenu(String name);
    public abstract MenuComponent getMenuComponent(Menu menu, String name);
    public abstract Component getComponent(Container container, String name);

    public abstract Vector getMenus(String name);
    public abstract Vector getMenuComponents(String name);
    public abstract Vector getComponents(Container container, String name);

    public abstract void removeMenus(String name);
    public abstract void removeMenuComponents(String name);
    public abstract void removeComponents(Container container, String name);

    public abstract void showDocument(URL url, String target);
    public abstract void showDocument(String url, String target);
    public abstract SuperAppletContext cloneUnmapped();
    public abstract Object clone();
    public abstract void show();

    public abstract Image getImage(URL url);
    public abstract void showStatus(String status);
    public abstract String getStatus();

    public abstract int getRoutingId();
}
