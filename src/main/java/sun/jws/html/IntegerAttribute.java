/*
 * Binds one integer tag attribute to an AWT TextField. getDataComponent must run first, because it
 * creates the field that loadValues and storeValues cast and use. loadValues fills the field from
 * the properties, or from the default. storeValues parses the text and writes it back. Here min
 * and max only set the field width.
 */
package sun.jws.html;

import java.awt.Component;
import java.awt.TextField;

import sun.jws.util.TagProperties;

class IntegerAttribute extends TagAttribute {

    //---------------------------------------------------------
    // Class variables and constants
    //---------------------------------------------------------

    public static final int DEFAULT_MIN = 0;
    public static final int DEFAULT_MAX = 100;


    //---------------------------------------------------------
    // Instance Variables
    //---------------------------------------------------------

    int defaultValue;
    int min;
    int max=100;

    //---------------------------------------------------------
    // Constructor
    //---------------------------------------------------------

    public IntegerAttribute(String attrName,
                            boolean mandatory,
                            int defValue){
        name = attrName;
        required = mandatory;
        defaultValue = defValue;
        min = DEFAULT_MIN;
        max = DEFAULT_MAX;
    }

    // a constructor with an explicit value range
    public IntegerAttribute(String attrName,
                            boolean mandatory,
                            int defValue,
                            int minVal,
                            int maxVal){
        name = attrName;
        required = mandatory;
        defaultValue = defValue;
        min = minVal;
        max = maxVal;
    }


    //---------------------------------------------------------
    // Instance Methods
    //---------------------------------------------------------

    public void loadValues(TagProperties prop){
      String istr=null;
      // The assignment inside the test means a null prop or a missing key both fall back to
      // showing defaultValue.
      if (prop != null && (istr = (String)prop.get(name)) != null){
          ((TextField)dataComponent).setText(istr);
      } else {
          ((TextField)dataComponent).setText(new Integer(defaultValue).toString()  );
      }
    }

    /**
     * Returns false only for a required field left empty or for text that does not parse. An empty
     * optional field leaves prop untouched.
     */
    public boolean storeValues(TagProperties prop){
        String s = ((TextField)dataComponent).getText();
        int value = 0;
        if (s==null || s.equals("")){
            if (required){
                return false;
            } else {
                return true;
            }
        }

        try{
                // Integer.valueOf accepts an optional sign but no spaces, so " 5" or "5x" throws
                // and the method returns false.
                value=Integer.valueOf(s).intValue();
        } catch(NumberFormatException e){
            return false;
        }

        // An optional attribute equal to its default is not written, so prop keeps whatever it
        // already held for that name.
        if (!required && value==defaultValue){
        } else {
           prop.put(name, new Integer(value).toString());
        }

        return true;
    }

    public Component getDataComponent(){
        int size=0;
        int fldsiz=1;
        // The field is built once and then reused, so later range changes do not resize it.
        if (dataComponent==null){
          size = Math.max(Math.abs(min), Math.abs(max));
          // With the default range 0..100, size goes 100 to 10 (fldsiz becomes 2) and then to 1,
          // where the loop stops, giving 2 columns.
          while ((size=size/10) > 1){
                fldsiz++;
          }
          dataComponent = new TextField(fldsiz);
        }
        return dataComponent;
    }
}
