/*
 * Plain holder of main-window display settings: visibility flags, grid options, a display mode and
 * grid size.
 */
package sun.jws.vj.ui;

class VJMainProps {
    protected boolean showToolbar;
    protected boolean showStatusbar;
    protected boolean showTooltips;
    protected boolean showTutorial;
    protected boolean showCustomizer;
    protected boolean showGrid;
    protected boolean snapGrid;
    protected int     showCompMode; 
    protected int     gridSize;
}
