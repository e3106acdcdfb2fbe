package belvolio.jws.visual.designer.layout;

/**
 * The HandleInfo class holds information
 * about a resize handle.
 */
class HandleInfo {

   /**
    * The offset of the resize handle
    */
   int offset;
 
   /**
    * The positions of the resize handle
    */
   int[] pos;

   /**
    * The proportional weights of the resize handle
    */
   double[] weights;
}
