/*
 * Extends Font with a per-font cache of character widths read from FontMetrics, plus flags that
 * tell whether the font is fixed-width and whether a two-character pair measures as the sum of its
 * parts.
 */
package sun.jws.html;

import java.awt.Font;
import java.awt.FontMetrics;

class FastFont
   extends Font
{
   FastFont( String name, int style, int size ) {
      super( name, style, size );
   }

   /**
    * Shared two-character sample "W.", used to compare a pair's measured width with the sum of the
    * single widths.
    */
   static char[]     check = new char[2];
   int[]             widths;
   int               widthOfLettera=-1;
   int               widthOfLetterW=-1;
   int               widthOfLetterDot=-1;
   boolean           noKerning;
   boolean           fixedWidth;

   static { check[0]='W'; check[1]='.'; }
   /**
    * A value of -1 in widthOfLettera marks an uncached font. fixedWidth is true when '.' and 'W'
    * are equally wide, and noKerning is true when "W." measures exactly widths['.'] + widths['W'].
    */
   void initializeMe( FontMetrics fontMetrics ) {
      // caches the character widths once per font
      if( widthOfLettera != -1 ) return; // already initialized
      widths            = fontMetrics.getWidths();
      widthOfLettera    = widths['a'];
      widthOfLetterDot  = widths['.'];
      widthOfLetterW    = widths['W'];
      fixedWidth        = (widthOfLetterDot==widthOfLetterW);
      noKerning         = (fontMetrics.charsWidth(check, 0, 2)
                               ==(widthOfLetterDot + widthOfLetterW));
   }
}
