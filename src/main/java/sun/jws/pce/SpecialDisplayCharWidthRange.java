/*
 * Holds one width and an inclusive character range, read from I18N properties keyed by index; for
 * example, index 2 reads the keys ending in "2.width", "2.start" and "2.end".
 */
package sun.jws.pce;

import sun.jpro.i18n.I18N;

class SpecialDisplayCharWidthRange
{
    int width;
    int rangeStart;
    int rangeEnd;
    public static String specialDisplayCharWidthRangeProp = "jws.pce.specialDisplayCharWidthRange.";

    SpecialDisplayCharWidthRange(int index)
    {

	// Missing keys default to 0, so with no properties the range covers only character 0.
	width = I18N.getInt(specialDisplayCharWidthRangeProp + index +
			    ".width", 0);
	rangeStart = I18N.getInt(specialDisplayCharWidthRangeProp + index +
				 ".start", 0);
	rangeEnd = I18N.getInt(specialDisplayCharWidthRangeProp + index + ".end", 0);
    }

    boolean isWithinRange(char s)
    {	
	if( s >= rangeStart && s <= rangeEnd)
	    return true;

	return false;
    }

    int getWidth()
    {
	return width;
    }
}
