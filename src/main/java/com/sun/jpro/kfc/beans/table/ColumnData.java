/*
 * Mutable record of one table column's display settings, created with defaults of an empty label,
 * no image, zero width and left alignment.
 */
package com.sun.jpro.kfc.beans.table;

import java.awt.Image;

class ColumnData {
	String		label = "";
	Image		image = null;
	int		width = 0;
	ALIGNMENT	align = ALIGNMENT.LEFT;
	int 		type = 0;
	int		spanningLabelAmount = 0;

	public ColumnData() {
	}
}
