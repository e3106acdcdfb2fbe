/*
 * Holds a name paired with an int style value, both passed to the constructor.
 */
package sun.jws.env;

class Fontstyle {

	public String name;
    public int style;

    public Fontstyle(String nm, int st) {
  	   name  = nm;
  	   style = st;
    }

}
