/*
 * Holds one table column's label, width, alignment and type; the constructor sets an empty label,
 * zero width, left alignment and type 0.
 */
package com.sun.jpro.vjbeans.table;

import com.sun.jpro.kfc.beans.table.ALIGNMENT;
import sunw.io.Serializable;

public
class ColumnData implements Serializable {
    String label;
    int width;
    transient ALIGNMENT align;
    int type;

    public ColumnData() {
        label = "";
	width = 0;
	align = ALIGNMENT.LEFT;
	type = 0;
    }
    
    public void initColData() {
        for (int i=0; i<10; ++i) {
	}
    }
}
