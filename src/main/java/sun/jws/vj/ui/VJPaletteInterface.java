package sun.jws.vj.ui;

import com.sun.jpropub.vj.vjcomp.VJComponent;

/**
 * The interface which every Palette needs to support.
 */
public interface VJPaletteInterface
{
    /**
    * Get the selected VJPaletteComponent and instantiate it
    */
    public VJComponent instantiate();
    /**
    * If necessary reset selection on the current tab
    */
    public void     mayResetSelection();
    
    /** 
    * If an item is selected
    */
    public boolean  itemsSelected();
}
