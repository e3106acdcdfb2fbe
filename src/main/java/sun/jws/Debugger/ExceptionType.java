/*
 * Holds an exception name with an integer type code, both fixed at construction.
 */
package sun.jws.Debugger;

class ExceptionType {
    
    String name;
    int    type;

    public ExceptionType(String n, int t) {
	name = n;
	type = t;
    }

    
    int getType() {
	return type;
    }
    

    String getName() {
	return name;
    }

}
