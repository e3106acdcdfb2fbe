/*
 * Package-private holder pairing a mask string with a text string, both set by the constructor.
 */
package com.sun.jpro.vjbeans.dbaccess;

import sunw.io.Serializable;

class MaskAndText implements Serializable
{
    MaskAndText(String mask, String text)
    {
        this.mask = mask;
        this.text = text;
    }
    String mask;
    String text;
}
