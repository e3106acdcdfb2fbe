package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.vj.designtime.VJCustomizerPage;

import sun.jws.vj.ui.util.VJMultiLineLabel;

class VJDBInfoPage extends VJCustomizerPage 
{
  VJDBInfoPage()
  {
     add(infoText);
  }

   /**
    * The info message is wrapped at 60 characters a line.
    */
   VJMultiLineLabel infoText = new VJMultiLineLabel(VJDBAccessDTI18Ned.infoMsg ,60);
}
