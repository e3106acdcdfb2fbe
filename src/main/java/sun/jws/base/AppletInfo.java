/*
 * Holds an applet's name and a table of its attributes, with attribute names stored lowercased so
 * that getValue lookups ignore case. An attribute can be given as a separate name and value or as
 * one "name=value" string. The change methods re-add the attribute, replacing any earlier value
 * under the same lowercased name.
 */
package sun.jws.base;

import java.util.Enumeration;
import java.util.Properties;

import sun.jws.util.StringUtils;

/**
 * Class that is used to represent an applet.
 * it contains the Name of the applet and the
 * various attributes associated with it.
 */

public class AppletInfo {

    private Properties attributeList = new Properties();
    private String appletName = null;

    public AppletInfo( String _appletName ) {
        appletName = _appletName;
    }

    public String addAttribute( String _name, String _value ) {
        attributeList.put( _name.toLowerCase(), _value );
        return _value;
    }

    public String addAttribute( String _nameValue ) {
        // The name is the text before the first '=' and the value is the text after it. With no
        // '=', indexOf returns -1 and substring throws. The value is stored after
        // StringUtils.stripQuotes, but the raw text is what is returned.
        String name = _nameValue.substring( 0, _nameValue.indexOf("=") );
        String value = _nameValue.substring( _nameValue.indexOf("=")+1 );
        attributeList.put( name.toLowerCase(), StringUtils.stripQuotes(value) );
        return value;
    }

    public String changeAttribute( String _name, String _value ) {
        return( addAttribute( _name, _value ) );
    }     
    
    public String changeAttribute( String _nameValue ) {
        return( addAttribute( _nameValue ) );
    }     

    
    public Enumeration getAttributes( ) {
        return( attributeList.propertyNames() );
    }

    public String getValue( String _attr ) {
        return( (String)attributeList.get( _attr.toLowerCase() ) );
    }

    public String getName() {
        return( appletName );
    }

    public String setName( String _name ) {
        appletName = _name;
        return( appletName );
    }
    
    /**
     * Two AppletInfo objects count as equal when their names match; attributes are not compared.
     */
    public boolean equals( AppletInfo cmp ) {
        if ( cmp.getName().equals( this.appletName ) )
            return true;
        else
            return false;        
    }

    public String toString( ) {
        return( appletName );
    }
}
