/*
 * Holds the result of a table query as a Vector, together with a status string and an index, each
 * set and read through plain accessors.
 */
package com.sun.jpro.vjbeans.dbaccess;

import java.util.Vector;

import sunw.io.Serializable;

public class DBTableResult implements Serializable
{
    static final long serialVersionUID = 8630951205109485021L;

    /**
     * The getter returns the same Vector reference that was passed to setDBTable.
     */
    private Vector dBTable;
    private String szStatus;
    private int iIndex;


    public void setDBTable(Vector inTable)
    {
        dBTable = inTable;
    }


    public Vector getDBTable()
    {
        return dBTable;
    }


    public void setStatus(String inStatus)
    {
        szStatus = inStatus;
    }


    public String getStatus()
    {
        return szStatus;
    }


    public void setIndex(int index)
    {
        iIndex = index;
    }


    public int getIndex()
    {
        return iIndex;
    }
}
