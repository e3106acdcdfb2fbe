/*
 * Maps a message id string to the runtime message text.
 */
package com.sun.jpro.vjbeans.dbaccess;

public interface VJDBRuntimeMsgCatalog 
{
   public String getDBRuntimeMessage(String id);
}
