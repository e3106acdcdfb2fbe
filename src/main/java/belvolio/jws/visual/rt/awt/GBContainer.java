package belvolio.jws.visual.rt.awt;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.LayoutManager;

/**
 * What a GBPanel hands its layout work to while the designer edits it (the designer's layout
 * builder): the grid's rows and columns, the constraints, painting and events.
 */
public interface GBContainer {
    /**
     * GBPanel.setGBContainer calls this with the panel whose calls are now forwarded here.
     */
    public void setGBPanel(GBPanel panel);
    public void setLayout(LayoutManager mgr);
    public void layout();
    /**
     * GBPanel calls add after the component is already in the panel, and calls remove and
     * removeAll before it leaves.
     */
    public Component add(Component comp);
    public void remove(Component comp);
    public void removeAll();
    /**
     * While a container is set, update and paint go only here and the panel draws nothing itself.
     */
    public void update(Graphics g);
    public void paint(Graphics g);
    /**
     * Returning true keeps GBPanel from handling the event itself.
     */
    public boolean handleEvent(Event evt);
    public void reshape(int x, int y, int w, int h);
    public void setConstraints(Component comp, GBConstraints c);
    public GBConstraints getConstraints(Component comp);
    public void setColumnWeights(double[] w);
    public void setRowWeights(double[] w);
    public void setColumnWidths(int[] w);
    public void setRowHeights(int[] h);
    public double[] getColumnWeights();
    public double[] getRowWeights();
    public int[] getColumnWidths();
    public int[] getRowHeights();
    public void layoutMode();
    public void previewMode();
    public void addColumn(int index);
    public void addRow(int index);
}
