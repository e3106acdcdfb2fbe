package COM.elrorio.util.customizer;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * The base of the customizers: a row of tab buttons over the panel of
 * the tab last pressed. The panel places its parts itself, so a
 * subclass may set any layout (or none), and only the panel shown is in
 * the container, so the others stay out of sight whatever their
 * visibility.
 */
public class CustomizerTabbedPanel extends Panel implements ActionListener {
    /** Height of the row of tabs */
    protected static final int TAB_HEIGHT = 24;

    private Vector tabs = new Vector();
    private Vector panels = new Vector();
    /**
     * The index of the panel shown. It starts at 0, so the first tab added is the one shown.
     */
    private int current = 0;

    /** Switches to the panel of the pressed tab */
    private ActionListener tabListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            showTabPanel(tabs.indexOf(e.getSource()));
        }
    };

    /** Adds a tab after the others */
    public void addTabPanel(String name, boolean enabled, Panel panel) {
        setTabPanel(name, enabled, panel, panels.size());
    }

    /** Puts a tab at index, in place of the tab there (or after the others) */
    public void setTabPanel(String name, boolean enabled, Panel panel, int index) {
        Button tab = new Button(name);
        tab.setEnabled(enabled);
        tab.addActionListener(tabListener);
        // The old tab and panel leave the container before they are replaced, so they are not left
        // over. Any index at or past the end appends instead.
        if (index < panels.size()) {
            remove((Component)tabs.elementAt(index));
            remove((Component)panels.elementAt(index));
            tabs.setElementAt(tab, index);
            panels.setElementAt(panel, index);
        } else {
            tabs.addElement(tab);
            panels.addElement(panel);
        }
        // The order of the tabs vector decides where each tab is placed, not the order in the
        // container.
        add(tab);
        // If the current tab was just replaced, this puts the new panel in view.
        showTabPanel(current);
    }

    public Panel getTabPanel(int index) {
        return (Panel)panels.elementAt(index);
    }

    public int getTabCount() {
        return panels.size();
    }

    /** Shows the panel of the tab at index; only that panel is in the container */
    public void showTabPanel(int index) {
        // This also ignores -1, which indexOf gives for a source that is not a tab.
        if (index < 0 || index >= panels.size()) return;
        for (int i = 0; i < panels.size(); i++) {
            remove((Component)panels.elementAt(i));
        }
        current = index;
        add((Component)panels.elementAt(index));
        // Invalidating first makes validate run doLayout again for the new panel.
        invalidate();
        validate();
    }

    /** Actions of the editors of a subclass; the tabs use their own listener */
    public void actionPerformed(ActionEvent e) {
    }

    public void doLayout() {
        Dimension d = getSize();
        int x = 0;
        for (int i = 0; i < tabs.size(); i++) {
            Component tab = (Component)tabs.elementAt(i);
            // Each tab is as wide as it prefers, placed left to right with no wrapping.
            int w = tab.getPreferredSize().width;
            tab.setBounds(x, 0, w, TAB_HEIGHT);
            x += w;
        }
        // Panels not in view are sized too, so each one is ready when its tab is pressed.
        for (int i = 0; i < panels.size(); i++) {
            Component panel = (Component)panels.elementAt(i);
            panel.setBounds(0, TAB_HEIGHT, d.width, d.height - TAB_HEIGHT);
            panel.validate();
        }
    }
}
