/*
 * Associates a column name with a VJPort and keeps the latest DBMessage for that column. The
 * message is cloned both when it is stored and when it is returned, and the stored clone is
 * relabelled with this map's column name.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpropub.vj.vjcomp.VJPort;

import sunw.io.Serializable;

public class DynamicPortMap implements Serializable
{
    static final long serialVersionUID = -7036374863162184463L;

    private String columnName;
    private VJPort ioPort;
    private DBMessage dbMessageResult;

    public DynamicPortMap(String columnName,
            VJPort ioPort)
    {
        setColumnName(columnName);
        setPort(ioPort);
        // The initial message already carries this map's column name.
        dbMessageResult = new DBMessage(columnName, null, new String());
    }


    public DBMessage getDBMessageResult()
    {
        return (DBMessage)dbMessageResult.clone();
    }


    /**
     * Stores a clone and renames it if its column name differs, so a message for "A" stored in a
     * map for "B" reads back as "B".
     */
    public void setDBMessageResult(DBMessage dbMessageResult)
    {
        this.dbMessageResult = (DBMessage)dbMessageResult.clone();

        // keep the column name of this map
        if (!this.dbMessageResult.getColumnName().equals(columnName))
        {
            this.dbMessageResult.setColumnName(columnName);
        }
    }


    public String getColumnName()
    {
        return columnName;
    }


    /**
     * Changing the name does not rename the stored message; the new name is applied at the next
     * setDBMessageResult.
     */
    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }


    public VJPort getPort()
    {
        return ioPort;
    }


    public void setPort(VJPort ioPort)
    {
        this.ioPort = ioPort;
    }
}
