/*
 * Wraps one AWT component, a form element, as a view in the page layout and keeps it placed over
 * the view's spot on screen. Every sizing, layout, paint and event entry point first calls bake()
 * when fullyBaked is false. The sizes add a SPACING margin around the component. The workDone
 * counter orders the steps: setSize moves it from 0 to 1, layout from 1 to 2, and paint runs only
 * at 3 and leaves it at 4. Scrolling and page visibility move, show or hide the component through
 * the shared isShown flag, so show() and hide() are each sent only on a real change.
 */
package sun.jws.html;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

abstract class FormView extends RectangleView {
     public boolean debug;
 public     String name;
 public     String value;
     /**
      * Whether the component was last shown; it starts false and is cleared again whenever the
      * component is added to a window.
      */
     protected boolean isShown;
     final static int SPACING = 5;

    /**
     * Takes the component out of its parent container before the view itself is deleted, so no
     * stray widget stays in the window.
     */
    public void deleteSelf() {
        if (formElemComponent != null) {
            Container parent = formElemComponent.getParent();
            if (parent != null) {
                parent.remove(formElemComponent);
            }
            formElemComponent = null;
        }
        super.deleteSelf();
    } /* deleteSelf() */

    public String getName() { return name; }
    public String getValue() { return value; }

    public void resetView() {
    }

    /**
     * Centres the baseline over the view's height, e.g. ascent 12 and height 30 give 21.
     */
    public int getVBaseline(int myHeight, int textAscent, Graphics g) {
        return (textAscent + myHeight) / 2;
    }
     /**
      * Component bounds in page coordinates; the position is turned into window coordinates by
      * subtracting the view area origin.
      */
     protected Rectangle formElemShape;
     protected Component formElemComponent;

     public Container formElemWindow;
     public boolean fullyBaked;

  FormView() {
         if (Debug.g.on()) {}
     debug = false;
     formElemShape = new Rectangle();
     formElemComponent = null;
  }

     protected void pageVisibilityNotify(boolean isVisible) {
    if (!isVisible) {
       hideFormElem();
    } else {
       showFormElem();
    }
    super.pageVisibilityNotify(isVisible);
     } /* pageVisibilityNotify() */

     /**
      * A scroll moves the stored shape against the offset, e.g. dy 20 lifts it 20 pixels, then
      * repositions without forcing a show; a scroll is consumed here even with no component.
      */
     public boolean handleEvent(String event, Object arg1, Object arg2) {
    if (!fullyBaked) {
       bake();
    }
    if (formElemWindow == null && event.equals("new.window")) {
       // Baked before its page had a window: the component joins the window now.
       updateFormElemComponent();
    }
    if (event.equals("scroll")) {
       if (formElemComponent != null) {
      int dx = ((Integer)arg1).intValue();
      int dy = ((Integer)arg2).intValue();
      if (dx != 0 || dy != 0) {
         formElemShape.x -= dx;
         formElemShape.y -= dy;
         updateFormElemPosition(false);
      }
       }
       return true;
    } else {
       return super.handleEvent(event, arg1, arg2);
    }
     } /* handleEvent() */

     public int getMinimumWidth(Graphics g) {
    if (!fullyBaked) {
       bake();
    }
    // Grows the width only when the component is wider than the base result: a base of 20 and a
    // component of 50 give 50+5+5 = 60, while a base of 60 stays 60.
    int minimumWidth = super.getMinimumWidth(g);
    if (formElemComponent != null) {
       Dimension size = formElemComponent.minimumSize();
       if (minimumWidth < size.width) {
      minimumWidth = size.width + SPACING + SPACING;
       }
    }
    return minimumWidth;
     } /* getMinimumWidth() */

     public int getPreferredWidth(Graphics g) {
    if (!fullyBaked) {
       bake();
    }
    int preferredWidth = super.getPreferredWidth(g);
    if (formElemComponent != null) {
       Dimension size = formElemComponent.preferredSize();
       if (preferredWidth < size.width) {
      preferredWidth = size.width + SPACING + SPACING;
       }
    }
    return preferredWidth;
     } /* getPreferredWidth() */

     public int getPreferredWidthType(Graphics g) {
    if (!fullyBaked) {
       bake();
    }
    return SIZE_PIXELS;
     } /* getPreferredWidthType() */


     public int getMinimumHeightForWidth(int width, Graphics g) {
    if (!fullyBaked) {
       bake();
    }
    int minimumHeightForWidth = super.getMinimumHeightForWidth(width, g);
    if (formElemComponent != null) {
       Dimension size = formElemComponent.preferredSize();
       if (minimumHeightForWidth < size.height) {
      minimumHeightForWidth = size.height + SPACING + SPACING;
       }
    }
    return minimumHeightForWidth;
     } /* getMinimumHeightForWidth() */

     /**
      * Returns early while no component exists, so workDone stays 0 and later layout and paint
      * calls do nothing.
      */
     public void setSize(Dimension newSize, Graphics g) {
    if (workDone != 0) {
       return;
    }
    if (!fullyBaked) {
       bake();
    }
    if (formElemComponent == null) {
       return;
    }
    super.setSize(newSize, g);
    //do this to enforce sizes
    width = newSize.width;
    height = newSize.height;
    workDone = 1;
     } /* setSize() */

     public void layout(Graphics g) {
    if (workDone != 1) {
       return;
    }
    if (!fullyBaked) {
       bake();
    }
    if (formElemComponent == null) {
       return;
    }
    layoutChildren(g);
    workDone = 2;
     } /* layout() */

     public void paint(Graphics g) {
    if (workDone != 3) {
       return;
    }
    if (!fullyBaked) {
       bake();
    }
    if (formElemComponent == null) {
       return;
    }
    // Places the component SPACING inside the view's corner, shifted up by ascent, since y is
    // taken as the baseline.
    formElemShape.x = x + SPACING;
    formElemShape.y = y + SPACING - ascent;
    updateFormElemPosition(true);
    workDone = 4;
     } /* paint() */

     private void showFormElem() {
    if (!isShown) {
       isShown = true;
       if (formElemComponent != null) {
      formElemComponent.show();
       }
    }
     } /* showFormElem() */


     private void hideFormElem() {
    if (isShown) {
       isShown = false;
       if (formElemComponent != null) {
      formElemComponent.hide();
       }
    }
     } /* hideFormElem() */

     protected void updateFormElemSize() {
    if (!fullyBaked) {
       bake();
    }
    // Sets both the reported and the real size to the component plus margins, e.g. an 80x20 shape
    // gives a 90x30 view.
    rwidth = width = formElemShape.width + SPACING + SPACING;
    rheight = height = formElemShape.height + SPACING + SPACING;
     } /* updateFormElemSize() */

     /**
      * The visibility test uses the view's width and height, not the component's. E.g. shape.y 500
      * with a view area at y 450 and 300 high gives ry 50: visible, moved to (rx, 50). Off-screen
      * components are hidden instead of moved.
      */
     protected void updateFormElemPosition(boolean doShow) {
    int rx, ry;

    Rectangle va = getColumn().getViewArea();
    rx = formElemShape.x - va.x;
    ry = formElemShape.y - va.y;
    if (rx + width > 0 && rx < va.width &&
          ry + height > 0 && ry < va.height) {
       if (doShow) {
      showFormElem();
       }
       formElemComponent.move(rx, ry);
    } else {
       hideFormElem();
    }
    workDone = 4;
     } /* updateFormElemPosition() */


     /**
      * Hides the component and clears isShown before adding it to the page window, so that a later
      * showFormElem really shows it. It also resizes the component and records its preferred size
      * in formElemShape.
      */
     protected void updateFormElemComponent() {
    final Page p = getPage();
    formElemWindow = (Container)p.getWindow();
       if (formElemWindow != null && formElemComponent != null) {
      formElemComponent.hide();
      isShown = false;
      formElemWindow.add(formElemComponent);
      Dimension dim;
      if (formElemComponent != null) {
         dim = formElemComponent.preferredSize();
      } else {
         dim = new Dimension(10,10);
      }
      formElemShape.width = dim.width;
      formElemShape.height = dim.height;
      formElemComponent.resize(dim.width, dim.height);
      if (!formElemComponent.isDisplayable()) {
         // Without a peer the preferred size is 0x0, so the component is sized again when the
         // page window gives it one.
         formElemComponent.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
               Component c = e.getComponent();
               if (c.isDisplayable()) {
                  // Once only: a component placed again before it was shown carries one of these each time.
                  c.removeHierarchyListener(this);
                  if (c.getWidth() == 0 && c.getHeight() == 0) {
                     Dimension dim = c.preferredSize();
                     c.resize(dim.width, dim.height);
                  }
               }
            }
         });
      }
       }
     } /* updateFormElemComponent() */

     public void bake() {
     } /* bake() */

     /**
      * Marks every shape field as -1, meaning no shape has been set.
      */
     protected void setDefaultShapeValue() {
    formElemShape.x = formElemShape.y = formElemShape.width = formElemShape.height = -1;
     } /* setDefaultShapeValue() */


} /* class FormView */
