package belvolio.jws.visual.designer.layout;

import java.awt.Component;

import belvolio.jws.visual.rt.awt.GBConstraints;

/**
 * The ResizeControl class is used to control resize
 * behavior.
 */
class ResizeControl {

   /**
    * The Component associated with ResizeControl
    */
   Component comp;

   /**
    * The cursor being associated with a Component
    */
   int cursor;

   /**
    * The constraints of the related Component
    *
    * @see GBConstraints
    */
   GBConstraints constraints;


   /**
    * Constructs a ResizeControl, instantiating a new
    * <I>ResizeControl</I> object using the parameters 
    * passed in. 
    *
    * @param    comp  the Component of the resize control
    * @param    cursor the type of cursor to use
    */
   ResizeControl(Component comp, int cursor) {
       // Constraints are not set here and stay null until assigned.
       this.comp = comp;
       this.cursor = cursor;
   }
}
