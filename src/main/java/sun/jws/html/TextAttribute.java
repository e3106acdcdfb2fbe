package sun.jws.html;

import java.awt.Component;
import java.awt.TextField;

import sun.jws.util.TagProperties;

/**
   This class represents a text attribute of an Html tag
   @see TagAttribute
 */
class TextAttribute
  extends	TagAttribute     {
    
    /**
     * A null value here makes loadValues clear the field when no value is present.
     */
    String defaultValue = null;
  
/**
Construct a new TextAttribute instance with a given attribute name,
a given state (required or not) and a default value
@param attrName	HTML attribute name
@param isRequired	true if this attribute is mandatory
@param defaultValue	text shown when no value is set
*/
    public TextAttribute(String attrName, boolean isRequired, String defaultValue)  {
	name		= attrName;
        required	= isRequired;
        this.defaultValue = defaultValue;
    }
    
  /**
   * The default is shown when props is null or has no entry for name. dataComponent must already
   * exist, as built by getDataComponent.
   */
  public void loadValues(TagProperties props) {
	String  value   = null;
	if ( props != null && (value = (String)props.get(name)) != null) {
	    ((TextField)dataComponent).setText(value);
	}
	else {
	    ((TextField)dataComponent).setText(defaultValue);
	}
    }
    
  public boolean storeValues(TagProperties props)  {
	String value	= ((TextField)dataComponent).getText();
        
	// Empty text is never stored, so an attribute cleared in the field is left as it was in props.
	if ((value != null)  &&  (value.length() > 0))  {
	    props.put(name, value);
            return true;
	    }
	// A false return signals a missing required value. An optional empty field counts as success.
	if (required)
	  return false;
        
	// NOT required 
	return true;
        }

  /**
   * The field is created lazily, 20 columns wide, and reused after that.
   */
  public Component getDataComponent() {
        if (dataComponent == null)
	    dataComponent = new TextField(20);
	return dataComponent;
    }
 
}
