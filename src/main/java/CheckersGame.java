import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.net.URL;

/**
 * Applet for dragging checkers on an 8x8 board; moves are checked on release and pieces are stored
 * row first, as pieces[y][x].
 */
public class CheckersGame extends Applet {
	// flags to designate what color checker is on the square
	final int CHECKER_NONE        = 0;
	final int CHECKER_RED         = 1;
	final int CHECKER_BLACK       = 2;
	final int CHECKER_RED_KING    = 3;
	final int CHECKER_BLACK_KING  = 4;

	// flags for what color each square is
	final int SQUARE_RED          = 0;
	final int SQUARE_BLACK        = 1;

 	// size of playing board
	final int squaresPerSide      = 8;
	final int pixelsPerBoard      = 400;
	/**
	 * 400 / 8 gives 50 pixels per square; integer division drops any remainder if either size
	 * changes.
	 */
	final int pixelsPerSquare     = pixelsPerBoard / squaresPerSide;
	
	// indicate if move is invalid, valid, or was it handled (in case this was a 
	// move that got kinged... in this case, the move got handled by validMove 
	// and we shouldnt try to place a piece!
	final int MOVE_INVALID        = 0;
	final int MOVE_VALID          = 1;
	final int MOVE_HANDLED        = 2;


	// store what pieces are on each square
	int pieces[][] = new int[squaresPerSide][squaresPerSide];

	// store what color each square is
	int board[][] = new int[squaresPerSide][squaresPerSide];

	// checker images
	Image blackChecker;
	Image redChecker;
	Image blackKingChecker;
	Image redKingChecker;


	// update rectangle region
	int clipX = 0;
	int clipY = 0;
	/**
	 * Read during field setup, before the applet has been laid out, so these are whatever size the
	 * component has at that moment.
	 */
	int clipWidth = getSize().width;
	int clipHeight = getSize().height;

	// if a piece is moving, store it here
	int moving_piece = 0;
	// where is the piece currently?
	int moving_piece_xpos = 0;
	int moving_piece_ypos = 0;

	// where is the piece originating from?
	int moving_piece_x = -1;
	int moving_piece_y = -1;


	// simple function to get sign of an integer
	private int sign(int value) {
		if (value > 0) {
			value = 1;
		} else if (value < 0) {
			value = -1;
		}
		return value;
	}

	// set up the region to be updated by dragger piece
	// args are the coordinates of the new location of the piece
	private void SetUpdateRegion(int xpos, int ypos) {
		int halfPixelsPerSquare = pixelsPerSquare / 2;
		Dimension d = getSize();
		// set rectangle dimensions
		int x1 = Math.max(0, Math.min(xpos, moving_piece_xpos) - halfPixelsPerSquare);
		int y1 = Math.max(0, Math.min(ypos, moving_piece_ypos) - halfPixelsPerSquare);
		int x2 = Math.min(d.width - 1, Math.max(xpos, moving_piece_xpos) + halfPixelsPerSquare);
		int y2 = Math.min(d.height - 1, Math.max(ypos, moving_piece_ypos) + halfPixelsPerSquare);

		// set class variable used in update function
		clipX = x1;
		clipY = y1;
		// Width is x2 - x1, not x2 - x1 + 1, so the clip is one pixel short of the inclusive edge.
		clipWidth = x2 - x1;
		clipHeight = y2 - y1;		
	}

	// is it a valid move to move from square (oldX, oldY) to square (newX, newY)?
	private int validMove(int piece, int oldX, int oldY, int newX, int newY) {
		int dx = newX - oldX;
		int dy = newY - oldY;
		// bounds checking
		if (newX < 0 || newX >= squaresPerSide || newY < 0 || newY >= squaresPerSide) {
			return MOVE_INVALID;
		}

		// must move to a black square
		if (board[newY][newX] == SQUARE_RED) {
			return MOVE_INVALID;
		}

		// must take over an empty square
		if (pieces[newY][newX] != CHECKER_NONE) {
			return MOVE_INVALID;
		}

		// determine if is a valid move or not:
		switch (piece) {
		case CHECKER_RED:
			// must move down board (increase Y)
			if (dy < 1) {
				return MOVE_INVALID;
			}

			// simple move
			if (Math.abs(dx) == 1 && dy == 1) {
				// if it gets to bottom row, king just appears
				if (newY == (squaresPerSide - 1)) {
					pieces[newY][newX] = CHECKER_RED_KING;
					return MOVE_HANDLED;
				} else {
					return MOVE_VALID;
				}
			}

			// jumping a piece!
			if (Math.abs(dx) == 2 && dy == 2) {
				// reject jumping an empty spot
				if (pieces[oldY + 1][oldX + sign(dx)] != CHECKER_BLACK && pieces[oldY + 1][oldX + sign(dx)] != CHECKER_BLACK_KING) {
					return MOVE_INVALID;
				} else {
					// remove the piece we jumped over
					pieces[oldY + 1][oldX + sign(dx)] = CHECKER_NONE;
					

					// if it gets to bottom row, king just appears
					if (newY == (squaresPerSide - 1)) {
						pieces[newY][newX] = CHECKER_RED_KING;
						return MOVE_HANDLED;
					} else {
						return MOVE_VALID;
					}
				} 
			}

			// otherwise invalid red move
			return MOVE_INVALID;
			// end red

		case CHECKER_BLACK:
			// match up to red move bit, except direction is reversed
			if (dy > -1) {
				return MOVE_INVALID;
			}

			// simple move
			if (Math.abs(dx) == 1 && dy == -1) {
				// if it gets to top row, king pops off 
				if (newY == 0) {
					pieces[newY][newX] = CHECKER_BLACK_KING;
					return MOVE_HANDLED;
				} else {
					return MOVE_VALID;
				}
			}

			// jumping a piece!
			if (Math.abs(dx) == 2 && dy == -2) {
				// reject jumping an empty spot
				if (pieces[oldY - 1][oldX + sign(dx)] != CHECKER_RED && pieces[oldY - 1][oldX + sign(dx)] != CHECKER_RED_KING) {
					return MOVE_INVALID;
				} else {
					// remove the piece we jumped over
					pieces[oldY - 1][oldX + sign(dx)] = CHECKER_NONE;

				// if it gets to top row, king pops off 
					if (newY == 0) {
						pieces[newY][newX] = CHECKER_BLACK_KING;
						return MOVE_HANDLED;
					} else {
						return MOVE_VALID;
					}
				} 
			}

			// default move is ruled invalid
			return MOVE_INVALID;
			// end black

		// allow kings to go forwards and backwards
		case CHECKER_RED_KING:
			// simple move
			if (Math.abs(dx) == 1 && Math.abs(dy) == 1) {
				return MOVE_VALID;
			}

			// jumping a piece!
			if (Math.abs(dx) == 2 && Math.abs(dy) == 2) {
				// reject jumping an empty spot
				if (pieces[oldY + sign(dy)][oldX + sign(dx)] == CHECKER_BLACK)  {
					// remove the piece we jumped over
					pieces[oldY + sign(dy)][oldX + sign(dx)] = CHECKER_NONE;

					return MOVE_VALID;

				} else if (pieces[oldY + sign(dy)][oldX + sign(dx)] == CHECKER_BLACK_KING)  {
					// remove the piece we jumped over
					pieces[oldY + sign(dy)][oldX + sign(dx)] = CHECKER_NONE;

					return MOVE_VALID;
				}
				return MOVE_INVALID;

			} 

			return MOVE_INVALID;


		// end red king
		case CHECKER_BLACK_KING:
			// match up to red king move bit, except colors are reversed
			// simple move
			if (Math.abs(dx) == 1 && Math.abs(dy) == 1) {
				return MOVE_VALID;
			}

			// jumping a piece!
			if (Math.abs(dx) == 2 && Math.abs(dy) == 2) {
				// reject jumping an empty spot
				if (pieces[oldY + sign(dy)][oldX + sign(dx)] == CHECKER_RED)  {
					// remove the piece we jumped over
					pieces[oldY + sign(dy)][oldX + sign(dx)] = CHECKER_NONE;

					return MOVE_VALID;

				} else if (pieces[oldY + sign(dy)][oldX + sign(dx)] == CHECKER_RED_KING)  {
					// remove the piece we jumped over
					pieces[oldY + sign(dy)][oldX + sign(dx)] = CHECKER_NONE;

					return MOVE_VALID;
				}

				return MOVE_INVALID;

			} 

			return MOVE_INVALID;

			// end black king
		default:
			return MOVE_INVALID;
		}
	}

	public void init() {
		// flags indicating what color this square is
		int xcolor = 0;
		int ycolor = 0;

		//init the mouse listener
		addMouseListener(new CheckersMouseListener(this));
		addMouseMotionListener(new CheckersMouseMotionListener(this));

		int x;
		int y;

		blackChecker = getImage(getCodeBase(), "blackChecker.gif");
		redChecker = getImage(getCodeBase(), "redChecker.gif");
		blackKingChecker = getImage(getCodeBase(), "blackCheckerKing.gif");
		redKingChecker = getImage(getCodeBase(), "redCheckerKing.gif");

		// build squares
		// make a checkerboard pattern, with red in the upper left corner
		for (x = 0; x < squaresPerSide; x++) {

			// alternate the starting color for each column
			ycolor = xcolor % 2;

			for (y = 0; y < squaresPerSide; y++) {
				board[y][x] = (ycolor % 2 != 1) ? SQUARE_RED : SQUARE_BLACK;
				ycolor += 1;
			}

			xcolor += 1;
		}

		// build pieces
		// default all pieces to empty
		for (x = 0; x < squaresPerSide; x++) {
			for (y = 0; y < squaresPerSide; y++) {
				pieces[y][x] = CHECKER_NONE;
			}
		}

		// top rows are red pieces
		for (y = 0; y < 3; y++) {
			// Starting at 1 on even rows and 0 on odd rows puts each piece on a square where x + y
			// is odd, the black squares.
			for (x = 1 - (y % 2); x < squaresPerSide; x += 2) {
				pieces[y][x] = CHECKER_RED;
			}
		}

		// bottom rows are black pieces
		for (y = squaresPerSide - 3; y < squaresPerSide; y++) {
			for (x = 1 - (y % 2); x < squaresPerSide; x += 2) {
				pieces[y][x] = CHECKER_BLACK;
			}
		}

		// set size of applet's window
		resize(pixelsPerBoard, pixelsPerBoard);
	}

	public void paint(Graphics g) {
		Color redColor = Color.red;
		Color blackColor = Color.black;

		int x;
		int y;

		int xpos;
		int ypos;

		Dimension d = getSize();


		// draw squares
		for (x = 0; x < squaresPerSide; x++) {
			for (y = 0; y < squaresPerSide; y++) {
				// set color, defaulting to black
				switch (board[y][x]) {
				case SQUARE_RED:
					g.setColor(redColor);
					break;
				default:
					g.setColor(blackColor);
				}

				// figure out where to place the square 
				xpos = x * pixelsPerSquare;
				ypos = y * pixelsPerSquare;

				g.fillRect(xpos, ypos, pixelsPerSquare, pixelsPerSquare);
			}
		}

		// put pieces on the board
		for (x = 0; x < squaresPerSide; x++) {
			// each row
			for (y = 0; y < squaresPerSide; y++) {
				// figure out where to place the square 
				xpos = x * pixelsPerSquare;
				ypos = y * pixelsPerSquare;

				// put image on square
				switch (pieces[y][x]) {
				case CHECKER_RED:
					g.drawImage(redChecker, xpos, ypos, this);
					break;
				case CHECKER_BLACK:
					g.drawImage(blackChecker, xpos, ypos, this);
					break;
				case CHECKER_RED_KING:
					g.drawImage(redKingChecker, xpos, ypos, this);
					break;
				case CHECKER_BLACK_KING:
					g.drawImage(blackKingChecker, xpos, ypos, this);
					break;
				}
			}
		}

		// draw moving piece
		xpos = moving_piece_xpos - pixelsPerSquare / 2;
		ypos = moving_piece_ypos - pixelsPerSquare / 2;

		switch (moving_piece) {
		case CHECKER_RED:
			g.drawImage(redChecker, xpos, ypos, this);
			break;
		case CHECKER_BLACK:
			g.drawImage(blackChecker, xpos, ypos, this);
			break;
		case CHECKER_RED_KING:
			g.drawImage(redKingChecker, xpos, ypos, this);
			break;
		case CHECKER_BLACK_KING:
			g.drawImage(blackKingChecker, xpos, ypos, this);
			break;
		}

		// set update rectangle back to blank slate
		clipX = 0;
		clipY = 0;
		clipWidth = d.width;
		clipHeight = d.height;
	}

	public void update(Graphics g) {
		// only repaint the current update rectangle
		g.clipRect(clipX, clipY, clipWidth, clipHeight);

		paint(g);
	}

	public void mousePressed(MouseEvent e) {
		int xpos = e.getX();
		int ypos = e.getY();
		// Integer division maps a pixel to its square, e.g. x = 130 gives column 2.
		int x = xpos / pixelsPerSquare;
		int y = ypos / pixelsPerSquare;

		// A press outside the board is ignored and leaves any held piece as it was.
		if (x < 0 || x >= squaresPerSide || y < 0 || y >= squaresPerSide) {
			return;
		}

		// is there a piece on this square?
		if (pieces[y][x] != CHECKER_NONE) {
			// grab it
			moving_piece = pieces[y][x];
			// The piece is lifted off the board while held, so a held piece lives only in
			// moving_piece.
			pieces[y][x] = CHECKER_NONE;

			// set new position
			moving_piece_xpos = xpos;
			moving_piece_ypos = ypos;

			// set old position
			moving_piece_x = x;
			moving_piece_y = y;

			repaint();
		} else {
			// no piece!
			moving_piece = CHECKER_NONE;
		}
	}

	public void mouseReleased(MouseEvent e) {
		int x = e.getX() / pixelsPerSquare;
		int y = e.getY() / pixelsPerSquare;

		if (moving_piece != CHECKER_NONE) {
			// The target square is taken from the release point; a release off the board is
			// rejected by validMove's bounds check.
			int moveStatus = validMove(moving_piece, moving_piece_x, moving_piece_y, x, y);

			switch (moveStatus) {
			case MOVE_INVALID:
				// put piece back
				pieces[moving_piece_y][moving_piece_x] = moving_piece;
				break;
			case MOVE_VALID:
				// place piece
				pieces[y][x] = moving_piece;
				break;
			// validMove has already written the king onto the target square, so writing
			// moving_piece here would overwrite it with an unkinged piece.
			case MOVE_HANDLED:
				// got kinged, this was already handled, do nothing
				break;
			}
			// all done with piece
			moving_piece = CHECKER_NONE;
			repaint();
		}
	}

	public void mouseExit() {
		// make sure we were moving a piece
		if (moving_piece == CHECKER_NONE) {
			return;
		}

		// put piece back
		pieces[moving_piece_y][moving_piece_x] = moving_piece;

		// all done with piece
		moving_piece = CHECKER_NONE;
		repaint();
	}

	public void mouseDragged(MouseEvent e) {
		int xpos = e.getX();
		int ypos = e.getY();

		// are you holding a piece?
		if (moving_piece != CHECKER_NONE) {
			// set update rectangle
			SetUpdateRegion(xpos, ypos);

			// update piece position
			moving_piece_xpos = xpos;
			moving_piece_ypos = ypos;

			// redraw
			repaint();
		}
	}

	public static void main(String[] args) {
		Frame f = new Frame("Checkers game");
		// no browser: the images are read beside the class
		CheckersGame app = new CheckersGame() {
			public URL getCodeBase() {
				return CheckersGame.class.getResource("CheckersGame.class");
			}
			public Image getImage(URL url) {
				return Toolkit.getDefaultToolkit().getImage(url);
			}
		};
		app.init();
		app.start();
		f.add("Center",app);
		app.setPreferredSize(new Dimension(app.pixelsPerBoard, app.pixelsPerBoard));
		f.pack();
		f.show();


	}
}
