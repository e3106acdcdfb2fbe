import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.TestSupport;

/** Plays moves on the board that CheckersGame.main opens, by pressing and releasing the mouse. */
public class CheckersGameTest {
    private Frame frame;
    private CheckersGame game;

    @Before
    public void open() throws Exception {
        CheckersGame.main(new String[0]);
        // The search below only finds the frame once it is showing.
        TestSupport.idle();
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && "Checkers game".equals(f.getTitle())) {
                frame = f;
                game = TestSupport.find(f, CheckersGame.class);
            }
        }
    }

    @After
    public void close() {
        if (frame != null) {
            // Disposed so later tests searching Frame.getFrames() do not find this window.
            frame.dispose();
        }
    }

    /** Drags the piece on square (x0, y0) to square (x1, y1). */
    private void drag(int x0, int y0, int x1, int y1) throws Exception {
        // invokeAndWait returns only after all three events are handled on the event thread, so
        // the asserts see the finished move.
        EventQueue.invokeAndWait(() -> {
            mouse(MouseEvent.MOUSE_PRESSED, x0, y0);
            mouse(MouseEvent.MOUSE_DRAGGED, x1, y1);
            mouse(MouseEvent.MOUSE_RELEASED, x1, y1);
        });
    }

    private void mouse(int id, int x, int y) {
        // Squares are 50 pixels, and events go to each square's centre. E.g. column 1, row 2 gives
        // (75, 125).
        game.dispatchEvent(new MouseEvent(game, id, System.currentTimeMillis(), 0,
                                          x * 50 + 25, y * 50 + 25, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void legalMoveIsMadeAndIllegalOneRefused() throws Exception {
        // pieces is indexed [row][column], while drag takes column then row.
        assertEquals(game.CHECKER_RED, game.pieces[2][1]);
        // Red moves towards higher rows, one square diagonally.
        drag(1, 2, 0, 3);
        assertEquals(game.CHECKER_NONE, game.pieces[2][1]);
        assertEquals(game.CHECKER_RED, game.pieces[3][0]);

        // straight down is not a diagonal step: the piece goes back
        drag(3, 2, 3, 3);
        assertEquals(game.CHECKER_RED, game.pieces[2][3]);
        assertEquals(game.CHECKER_NONE, game.pieces[3][3]);

        // a black piece may not move down the board
        drag(0, 5, 1, 6);
        assertEquals(game.CHECKER_BLACK, game.pieces[5][0]);
    }

    @Test
    public void jumpTakesThePieceAndTheFarRowKings() throws Exception {
        // Empties the board so only the pieces placed below take part.
        for (int[] row : game.pieces) {
            java.util.Arrays.fill(row, game.CHECKER_NONE);
        }
        game.pieces[2][1] = game.CHECKER_RED;
        game.pieces[3][2] = game.CHECKER_BLACK;
        // Red on row 2 jumps the black piece on row 3 and lands two squares diagonally away, on
        // row 4.
        drag(1, 2, 3, 4);
        assertEquals(game.CHECKER_NONE, game.pieces[3][2]);
        assertEquals(game.CHECKER_RED, game.pieces[4][3]);
        // nothing to jump over: the piece goes back
        drag(3, 4, 5, 6);
        assertEquals(game.CHECKER_RED, game.pieces[4][3]);

        // Row 7 is red's far row, so this move makes a king.
        game.pieces[6][1] = game.CHECKER_RED;
        drag(1, 6, 0, 7);
        assertEquals(game.CHECKER_RED_KING, game.pieces[7][0]);
        // a king may move back up the board
        drag(0, 7, 1, 6);
        assertEquals(game.CHECKER_RED_KING, game.pieces[6][1]);
    }
}
