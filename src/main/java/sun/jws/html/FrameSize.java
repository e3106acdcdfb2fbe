package sun.jws.html;

/**
 * class FrameSize contains the various size
 * specifications for one dimension (horizontal
 * or vertical) in a FRAMESET.
 * Each element of the FRAMESET 'rows' and 'cols'
 * parameters can have values of the following
 * types:
 * - undefined: no width/height entered
 * - fixed:  width/height in pixels
 * - percentage:  percentage of total width/height
 * - relative:  relative fraction of total width/height
 */
class FrameSize {
   public static final int SIZE_UNDEF = 0;
   public static final int SIZE_PIXEL = 1;
   public static final int SIZE_PERCENTAGE = 2;
   public static final int SIZE_RELATIVE = 3;

   protected FrameSize(){value=0; valueType=SIZE_UNDEF; absValue=0; ignoreMe=false;}
   protected FrameSize(String oneSizeString) { parseString(oneSizeString); }
   public String toString() {
       String tStr="UNDEF";
       switch (valueType){
       case SIZE_PIXEL:
           tStr ="Pixels"; break;
       case SIZE_PERCENTAGE: 
           tStr="Percentage"; break;
       case SIZE_RELATIVE:
           tStr="Relative";break;
        default:
            break;
       }
       return
            new StringBuffer(100)
            .append("sun.jws.html.FrameSize[")
            .append("(").append(tStr).append(",").append(value).append(")")
            .append("=").append(absValue).append("pixels")
            .append(!ignoreMe?"":"(IGNORED)")
            .append("]")
            .toString();
   }

   /*
    * parses a string,  which is supposed to be exactly one
    * frame size specifier
    */
   public void parseString(String oneSizeStr) {
      boolean badSizeSpecifier = false;
      if (oneSizeStr == null || oneSizeStr.length() < 1) {
         badSizeSpecifier = true;
      } else {
         char lastChar   = oneSizeStr.charAt(oneSizeStr.length() - 1);
         String numericPart = null;

         try {
            if (lastChar == '*') {
               valueType = SIZE_RELATIVE;
               if (oneSizeStr.length() > 1) {
                  numericPart = oneSizeStr.substring(0, oneSizeStr.length() - 1);
               }
            } else if (lastChar == '%') {
               valueType = SIZE_PERCENTAGE;
               if (oneSizeStr.length() > 1) {
                  numericPart = oneSizeStr.substring(0, oneSizeStr.length() - 1);
               }
            } else {
               valueType = SIZE_PIXEL;
               // No suffix means the whole string is a pixel count, e.g. "120" gives PIXEL 120.
               numericPart = oneSizeStr;
            }
            value = new Integer(numericPart).intValue();
         } catch(NumberFormatException e) {
            if (valueType == SIZE_RELATIVE) {
               value = 1;
            } else {
               badSizeSpecifier = true;
               Debug.g.println("FRAMESET: bad size specifier: '" +
                         oneSizeStr + "'");
            }
         }
      }

      /*
       * when something isn't right with the specifier,
       * we interpret it as '*'
       */
      if (badSizeSpecifier) {
         valueType = SIZE_RELATIVE;
         value = 1;
      }
   } /* parseString() */

   public int value;
   public int valueType;
   public int absValue;
   public boolean ignoreMe;

} /* class FrameSize */
