package sun.jws.base;

/** This object ensures that only one view has a selection at a time.
  */
public class SelectionService {
    /**
     * Static, so every SelectionService instance shares the one holder.
     */
    static SelectionHolder holder = null;

    public void setHolder( SelectionHolder newHolder ) {
	// The old holder's selection is cleared before the new holder takes over, but not when the
	// same holder is set again.
	if ( holder!=null && holder!=newHolder ) {
	    holder.clearSelection();
	}
	holder = newHolder;
    }

    public SelectionHolder getHolder() {
	return holder;
    }
}
