/*
 * Ties a directory and file to a table name, which is the file minus any trailing ".SDF", so
 * "a.SDF" gives "a".
 */
package com.sun.jdbc.SimpleText;

public
class SimpleTextTable {
    public String dir;
    public String file;
    public String name;

    public SimpleTextTable(String d, String f) {
	dir = d;
	file = f;
	if (f.endsWith(".SDF")) {
	    name = f.substring(0,f.length() - ".SDF".length());
	} else {
	    name = f;
	}
    }
}
