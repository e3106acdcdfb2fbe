/*
 * Receives selections from TableOutput, which calls the Vector row and column forms with the
 * selected cells and their index.
 */
package com.sun.jpro.vjbeans.dbaccess;

import java.util.Vector;

public interface TableOutputCallback
{
    public void handleTableOutputSelect(Vector colVector, int rowIdx);
    public void handleTableOutputSelect(String labelValue, int rowIdx);
    public void handleTableOutputColumnSelect(Vector rowVector, int columnIdx);
}
