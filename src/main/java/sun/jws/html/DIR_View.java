package sun.jws.html;

/* An unordered list with items too small to warrent bullets */

class DIR_View extends UL_View
{

}
