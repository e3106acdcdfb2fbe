/*
 * Pairs a text field with a length limit and a cached string. The cache starts null; saveText sets
 * it, retrieveText returns it and resetTextCache clears it. Nothing here enforces the limit.
 */
package sun.jws;

import java.awt.TextField;

class EntryForFieldLength
{
    int lengthLimit;
    TextField tf;
    String cacheText;

    EntryForFieldLength(TextField tf, int len)
	{
	    this.tf = tf;
	    this.lengthLimit = len;
	    this.cacheText = null;
	}

    protected TextField getTextField()
	{
	    return this.tf;
	}

    protected int length()
	{
	    return this.lengthLimit;
	}

    protected void resetTextCache()
	{
	    this.cacheText = null;
	}
    
    protected void saveText( String str)
	{
	    this.cacheText = str;
	}

    protected String retrieveText()
	{
	    return this.cacheText;
	}
}
