/*
 * Fixed table of up to MAX_SIZE text fields, each paired with a length limit, that reports when an
 * edit position reaches a field's limit.
 */
package sun.jws;

import java.awt.TextField;

class TableOfFieldLengths {

    int index;
    private static final int MAX_SIZE = 15;
    EntryForFieldLength[] lengthLimitedFields = new EntryForFieldLength[MAX_SIZE];

    protected void add(TextField tf, int len) {
	lengthLimitedFields[index] = new EntryForFieldLength(tf, len);
	index++;
    }
    /**
     * Scans up to the first empty slot and stops at the first matching field. It returns that
     * entry only when position >= limit (limit 10, position 10 gives the entry) and null
     * otherwise.
     */
    protected EntryForFieldLength wasLengthLimitExceed(TextField tf, int position) {
	EntryForFieldLength result = null;
	boolean found = false;

	for (int i = 0; 
		i < MAX_SIZE && !found && lengthLimitedFields[i] != null; i++) {

	    if (tf.equals(lengthLimitedFields[i].getTextField())) {
		found = true;
		if (position >= lengthLimitedFields[i].length()) {
		    result = lengthLimitedFields[i];
		}
	    }
	}
	return result;
    }
}
