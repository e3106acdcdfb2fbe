/*
 * Forwards mouse press and release events to the CheckersGame given at construction, which handles
 * picking up and dropping pieces.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CheckersMouseListener extends MouseAdapter {
	private CheckersGame cg = null;

	public CheckersMouseListener(CheckersGame cg) {
		super();
		this.cg = cg;
	}

	public void mousePressed(MouseEvent e) {
		cg.mousePressed(e);
	}

	public void mouseReleased(MouseEvent e) {
		cg.mouseReleased(e);
	}
}
