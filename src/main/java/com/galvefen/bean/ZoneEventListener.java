/*
 * Callbacks for a click on a zone and for entering a different zone.
 */
package com.galvefen.bean;

import sunw.util.EventListener;

public interface ZoneEventListener extends EventListener
{
    public void mouseDown(ZoneEvent e);
    public void mouseEnter(ZoneEvent e);
}
