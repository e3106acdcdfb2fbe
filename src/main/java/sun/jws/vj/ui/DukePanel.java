/*
 * Canvas that shows a centred image and watches plain mouse moves for a zigzag gesture, then
 * writes a quote into the static text it was given. mouseMoved treats each reversal of vertical
 * direction as a turning point and passes it to checkSegment, which compares it with the previous
 * turning point in _mark and advances _state; four matching legs call trigger.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.VJResourceLocator;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import sun.jws.vj.ui.util.VJStaticText;

class DukePanel extends Canvas implements MouseMotionListener {
    private Image img;
    private int   imgWidth;
    private int   imgHeight;
    private VJStaticText bubbleMsg;
    private boolean _up;

    public DukePanel (VJStaticText stt) {
        bubbleMsg = stt;
        img  = VJResourceLocator.loadImage("images/vj_duke.gif");
        imgWidth = img.getWidth(this);
        imgHeight = img.getHeight(this);

        addMouseMotionListener(this);
    }

    public void paint (Graphics g) {
        Dimension d = getSize();
	// Centred horizontally at the top: a 200-pixel-wide canvas and a 64-pixel image give x = 68.
	g.drawImage(img, d.width/2 - imgWidth/2, 0, this);
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    public Dimension getMinimumSize() {
        return new Dimension(imgWidth, imgHeight);
    }

    // Advances the gesture state machine; a full zigzag triggers the message.
    public void checkSegment(int x, int y) {
      // AWT y grows downward, so states 0 to 2 need legs to the right that go down, up, then down
      // by more than 30 pixels, and a mismatch in states 1 or 2 restarts at 0; state 3 needs a leg
      // left and up and returns to 0 whether or not it triggers.
      switch(_state) {
        case 0:
          if ((x > (_mark.x + 5)) && (y > (_mark.y + 30)))
            _state++;
          break;
        case 1:
          if ((x > (_mark.x + 5)) && (y < (_mark.y - 30)))
            _state++;
          else _state = 0;
          break;
        case 2:
          if ((x > (_mark.x + 5)) && (y > (_mark.y + 30)))
            _state++;
          else _state = 0;
          break;
        case 3:
         if ((x < (_mark.x - 5)) && (y < (_mark.y - 10)))
            trigger();
           _state = 0;
           break;
         default:
           break;
       }

    }

    public void trigger() {
        bubbleMsg.setText("\"A picture is worth a thousand words..." +
			  " Long live visual programming!\" - Duke");
	bubbleMsg.getPreferredSize();
	bubbleMsg.repaint();
    }

    private Point _last = null;
    private Point _mark = null;
    private int _state;

    public void mouseDragged (MouseEvent evt) {
    }

    public void mouseMoved (MouseEvent evt) {

       // The first move only records a position; since _up starts false, the first turning point
       // is the first upward move.
       if (_last == null) {
          _last = new Point(evt.getX(), evt.getY());
       } else {
           if (_up == true) {
             if (evt.getY() > _last.y) {
               _up = false;
               // The first reversal only sets _mark, so checkSegment runs from the second reversal
               // on.
               if (_mark != null) {
                  // check segment here
                  checkSegment(evt.getX(), evt.getY());

                  // update
                  _mark.x = evt.getX();
                  _mark.y = evt.getY();
               } else
                 _mark = new Point(evt.getX(), evt.getY());
            }

          } else {
            if (evt.getY() < _last.y) {
              _up = true;
              if (_mark != null) {
                // check segment here

                checkSegment(evt.getX(), evt.getY());

                // update
                _mark.x = evt.getX();
                _mark.y = evt.getY();
              } else
                _mark = new Point(evt.getX(), evt.getY());
            }
          }
       }
       _last.x = evt.getX();
       _last.y = evt.getY();
    }
}
