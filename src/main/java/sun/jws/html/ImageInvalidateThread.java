package sun.jws.html;

// this class invalidates an image view and then redraws it
class ImageInvalidateThread extends Thread {    
    /**
     * Runs on its own thread so the invalidate and redraw do not block the caller.
     */
    IMG_View view = null;
    int workDone, drawDelay;

    // constructor
    protected ImageInvalidateThread(IMG_View view, int workDone, int drawDelay) {
	super("ImageInvalidateThread");
	this.view = view;
	this.workDone = workDone;
	this.drawDelay = drawDelay;
    }

    public void run() {
	// Invalidate comes first so the draw uses fresh image state.
	view.invalidate(workDone);
	view.draw(drawDelay);
    }
}
