/*
 * A FileDoc that, after a rename or resize, notifies observers with a descriptor carrying the new
 * name or size.
 */
package sun.jws.pce;

import sun.jws.source.SourceDocChangeDescriptor;

public class ContextDoc extends FileDoc 
{
    ContextDoc(String filename) 
	{
		super(filename);
    }

    public void registerChangeDescriptor(SourceDocChangeDescriptor cd) {
        super.registerChangeDescriptor(cd);
    }
    public void registerChangeDescriptor(ContextChangeDescriptor cd) 
	{
		// The cast selects the SourceDocChangeDescriptor overload; without it, this call would
		// resolve to this same method and recurse.
		registerChangeDescriptor((SourceDocChangeDescriptor)cd);
    }
    public void rename(String newName) {
        super.rename(newName);
        registerChangeDescriptor(new ContextChangeDescriptor(SourceDocChangeDescriptor.NAME_CHANGE, newName));
    }
    public void reload() {
		super.reload();
    }
    public void sizeChange(int w, int h) {
        super.sizeChange(w, h);
		// Height travels in the line field and width in the column field.
		registerChangeDescriptor(new ContextChangeDescriptor(SourceDocChangeDescriptor.DOCSIZE_CHANGE, h, w));
    }
}
