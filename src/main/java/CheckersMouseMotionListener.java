/*
 * Forwards mouse drag events to the CheckersGame given at construction, so the held piece follows
 * the pointer.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class CheckersMouseMotionListener extends MouseMotionAdapter {
	private CheckersGame cg = null;
	
	public CheckersMouseMotionListener(CheckersGame cg) {
		super();
		this.cg = cg;
	}

	public void mouseDragged(MouseEvent e) {
		cg.mouseDragged(e);
	}
}
