/*
 * A frame that shows a VJLogView's panel inside a scroll pane, registers itself with the view,
 * hides when its window is closed and can switch to a wait cursor.
 */
package sun.jws.vj.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.ScrollPane;

import sun.jpro.i18n.I18N;

public class VJLogFrame extends Frame {

  protected VJLogView view;
  protected VJDesignContainer container;

  public VJLogFrame (VJDesignContainer container, VJLogView v) {
    super(I18N.getMsg("sun.jws.vj.ui.DesignWinIntroTitle"));
    view = v;
    view.setFrame(this);

    setLayout(new BorderLayout());
    ScrollPane pane = new ScrollPane();
    add("Center", pane);
    pane.add(v.getViewPanel());
    // The scroll pane is given a fixed size of 1000 by 1000 instead of one taken from its
    // contents.
    pane.setSize(new Dimension(1000, 1000));
  }

  public boolean handleEvent(Event event) {
    // Closing only hides the frame, so it can be shown again; the event is still passed on to the
    // superclass.
    if (event.id == Event.WINDOW_DESTROY) {
      hide();
    }
    return super.handleEvent(event);
  }

  public void setBusy(boolean busy) {
    if (busy) {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    } else {
      setCursor(Cursor.getDefaultCursor());
    }
  }

}
