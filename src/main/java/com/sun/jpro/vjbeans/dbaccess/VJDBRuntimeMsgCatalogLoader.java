package com.sun.jpro.vjbeans.dbaccess;

public final class VJDBRuntimeMsgCatalogLoader implements VJDBRuntimeMsgCatalog 
{
   static {
        // Register this catalog with VJDBAccess when the class is loaded.
       VJDBAccess.setDBRuntimeMsgCatalog(new VJDBRuntimeMsgCatalogLoader());
   }

   public VJDBRuntimeMsgCatalogLoader(){ }

   public String getDBRuntimeMessage(String id)
   {
       // Lookup is handed straight to VJDBAccessDTI18Ned, so ids must match its keys.
       return VJDBAccessDTI18Ned.getI18NedString(id);
   }
}
