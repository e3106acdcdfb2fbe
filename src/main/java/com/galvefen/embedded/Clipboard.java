/*
 * Wraps a LinkedList; clear moves to the start and calls remove until off returns true.
 */
package com.galvefen.embedded;

import com.galvefen.util.LinkedList;

public class Clipboard
{
    public LinkedList list;

    Clipboard()
    {
        list = new LinkedList();
    }

    public void clear()
    {
        list.start();
        while (!list.off())
        {
            list.remove();
        }
    }
}
