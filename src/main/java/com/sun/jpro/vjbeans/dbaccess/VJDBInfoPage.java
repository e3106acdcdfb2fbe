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
    * The 60 is passed to the label along with the info message.
    */
   VJMultiLineLabel infoText = new VJMultiLineLabel(VJDBAccessDTI18Ned.infoMsg ,60);
}
