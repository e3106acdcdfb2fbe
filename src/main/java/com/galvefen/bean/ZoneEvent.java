/*
 * Event given to zone listeners, carrying the label of the zone concerned.
 */
package com.galvefen.bean;

import java.awt.Component;

import sunw.util.EventObject;

public class ZoneEvent extends EventObject
{
    public String label;

    public ZoneEvent(Component source, String l)
    {
        super(source);
        label = l;
    }
}
