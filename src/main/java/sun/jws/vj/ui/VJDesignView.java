/*
 * Extends the view interface with a palette-selection notice, frame and show-mode setters, and
 * lookup of a component's UI info.
 */
package sun.jws.vj.ui;

import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Frame;

public interface VJDesignView extends VJView {
    void paletteItemNotify(boolean paletteItemSelected);

    void setFrame(Frame frame);

    void setShowMode(int showMode);

    VJNodeUIInfo getUIInfo(VJComponent component);
}
