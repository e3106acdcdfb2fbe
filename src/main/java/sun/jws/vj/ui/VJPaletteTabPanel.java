/*
 * Shows one palette tab as a left-aligned flow of palette entries, one for each visible item of a
 * catalog. Items are matched by isSame, so the same item is never added twice, and removal and
 * selection find the entry through the same lookup. The preferred size grows with the number of
 * entries. A null catalog gives an empty tab with the default name.
 */
package sun.jws.vj.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.Enumeration;

import sun.jpro.i18n.I18N;
import sun.jws.vj.ui.util.VJInsetPanel;

/**
 * A palette tab showing the visible items of one catalog.
 */
class VJPaletteTabPanel extends VJInsetPanel {
    private VJCatalog catalog;
    private String tabName;
    private VJPaletteTabbedView tabView;

    VJPaletteTabPanel(VJCatalog c, VJPaletteTabbedView tabView) {
        setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        setInsets(new Insets(4, 4, 4, 4));

        this.tabView = tabView;

        // A null catalog leaves catalog null, so getCatalog returns null and the tab starts empty
        // under the default name.
        if (c != null) {
            catalog = c;
            tabName = c.getDisplayName();
            if (tabName == null) 
                tabName = I18N.getMsg("sun.jws.vj.ui.VisualJava");
            
            // Add the components
            Enumeration comps = catalog.getAllComponents().elements();
            while (comps.hasMoreElements()) {
                VJCatalogItem item = (VJCatalogItem)comps.nextElement();
                // Hidden items are skipped and only logged.
                if (item.isVisible())
                    addCatalogItem(item);
                else
                    VJPaletteTabbedView.Debug("Skipping Catalog Item: " + item.getFullyQualifiedName());
            }
        } else {
            tabName = I18N.getMsg("sun.jws.vj.ui.VisualJava");
        }
    }

    String getTabName() {
        return tabName;
    }
    
    VJCatalog getCatalog() {
        return catalog;
    }
    
    void addCatalogItem(VJCatalogItem item) {
        // An item already present by isSame is not added again.
        if (indexOf(item) != -1) {
            VJPaletteTabbedView.Debug("Catalog Item is already on the palette: " + 
                                   item);
        } else {
            VJPaletteComponent comp = new VJPaletteComponent(item, tabView);
            add(comp);
            // invalidate marks the layout stale, so the next validate lays out the new entry and
            // uses the larger preferred size.
            invalidate();
        }
    }
    
    void removeCatalogItem(VJCatalogItem item) {
        int index = indexOf(item);
        if (index == -1) {
            VJPaletteTabbedView.Debug("Catalog Item does not exist: " + 
                                   item);
        } else {
            remove(index);
        }
    }
        
    public Dimension preferredSize() {
        Component[] comps = getComponents();
        // Each entry takes 36 pixels of width, plus 8 overall. An empty tab is sized as if it held
        // 5 entries, giving 188x60, while 3 entries give 116x60.
        int len = comps.length;
        if (len == 0) 
            len = 5;
        Dimension dim = new Dimension(len * 36 + 8, 60);
        VJPaletteTabbedView.Debug("Tabpanel(" + tabName + ") size: " + dim);
        return dim;
    }
    
    public Dimension minimumSize() {
        return preferredSize();
    }
    
    int indexOf(VJCatalogItem item) {
        Component[] comps = getComponents();
        for (int i = 0; i < comps.length; i++) {
            // The cast and the getCatalogItem call rely on children being added only through
            // addCatalogItem, each with a non-null item. The lookup returns the first match, or
            // -1.
            VJPaletteComponent comp = (VJPaletteComponent)comps[i];
            if (comp.getCatalogItem().isSame(item)) {
                return i;
            }
        }
        return -1;
    }    

    /**
     * Only marks the match as selected. Other entries keep their state, and because the entry's
     * setSelected does not call the tab view, no componentSelected notice is sent.
     */
    void setSelected(VJCatalogItem item) {
        int index = indexOf(item);
        if (index == -1) {
            VJPaletteTabbedView.Debug("Catalog Item does not exist: " + 
                                   item);
        } else {
            Component[] c = getAllComponents();
            VJPaletteComponent comp = (VJPaletteComponent)c[index];
            comp.setSelected(true);
        }
    }
    
    Component[] getAllComponents() {
        return getComponents();
    }
}
