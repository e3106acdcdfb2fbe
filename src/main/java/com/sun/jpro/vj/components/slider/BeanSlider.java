package com.sun.jpro.vj.components.slider;

import java.awt.Event;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * A simple bean slider.
 *
 */
public class BeanSlider extends Slider implements Serializable {

    static final long serialVersionUID = 7043640000833821939L;

    /**
     * The component listeners.
     */
    private transient Vector listeners;

    /**
     * The reshape event id.
     */
    public final static int RESHAPE_EVENT  = 0;

    /**
     * The enable event id.
     */
    public final static int ENABLE_EVENT   = 1;

    /**
    * The visible event id.
    */
    public final static int VISIBLE_EVENT  = 2;

    /**
     * The move event id.
     */
    public final static int MOVE_EVENT  = 3;

    /**
     * Constructs a new bean slider.
     */
    public BeanSlider() {
        // The list is transient, so a deserialized slider starts with no list until a listener is
        // added again.
        listeners = new Vector();
    }

    /**
     * Add a component listener to this slider.
     */
    public synchronized void addSliderListener(SliderListener bl) {
        // The list is transient and is null after deserialization until a listener is added again.
        if(listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(bl);
    }

    /**
     * Remove a component listener from this slider.
     */
    public synchronized void removeSliderListener
        (SliderListener bl)
    {
        // The list is transient and may be absent after deserialization.
        if (listeners != null) {
            listeners.removeElement(bl);
        }
    }

    /**
     * Reshapes the slider.
     */
    public synchronized void reshape(int x, int y, int width, int height)
    {
        super.reshape(x, y, width, height);
        // Reshape can be called from the superclass constructor, before this constructor has
        // created the list.
        if (listeners != null) {
          propagateComponentEvent(RESHAPE_EVENT);
        }
    }

    /**
    * Enables/disables the slider.
    */
    public void enable(boolean bEnable){
      super.enable(bEnable);
      // No null check is needed because propagateComponentEvent returns early when the list is
      // absent.
      propagateComponentEvent(ENABLE_EVENT);
    }

    /**
    * Shows/hides the slider.
    */
    public void show(boolean cond){
      super.show(cond);
      propagateComponentEvent(VISIBLE_EVENT);
    }

    /**
     * Propagate event to registered component listeners.
     */
    private void propagateComponentEvent(int iEventId)
    {
        // If there are no listeners, then return.
        if(listeners == null) {
            return;
        }

        // Create the event.
        SliderEvent sliderEvent = new SliderEvent(this, iEventId);

        // Clone list in case of multi-threaded access.
        Vector v;
        // Only the copy is taken under the lock, so listeners are called unlocked and may add or
        // remove listeners without disturbing this loop.
        synchronized(this) {
            v = (Vector)listeners.clone();
        }

        // Iterate through all listeners, notifying each.
        for(int i = 0; i < v.size(); i++)
        {
            Object obj = v.elementAt(i);

            // Listeners are added only through addSliderListener, so this check only guards
            // against other element types.
            if(obj instanceof SliderListener) {
                // MOVE_EVENT goes to move(); every other id, including RESHAPE, ENABLE and
                // VISIBLE, goes to componentChanged().
                if(iEventId == MOVE_EVENT) {
                    ((SliderListener)obj).move(sliderEvent);
                } else {
                    ((SliderListener)obj).componentChanged(sliderEvent);
                }
            }
        }
    }

    /**
     * The Motion action event triggered by the slider.
     */
    public void Motion() {
        // Any caller of Motion() reaches every listener's move(), which in VJSlider emits the
        // value on the output port.
        propagateComponentEvent(MOVE_EVENT);
    }

    /**
     * Captures the standard events that we want to propagate to the App.
     */
    public boolean handleEvent(Event evt) {
        return super.handleEvent(evt);
    }

    // Sets the value and, unless the change was received from outside,
    // notifies the listeners of the move.
    public void setValue(int num, boolean receieve) {
        // When receieve is true the value is set without notifying anyone, so a value coming from
        // a connection is not echoed back out.
        super.setValue(num);
        int i = 0;

        // Unlike propagateComponentEvent, this walks the live list without a copy or a lock.
        if (listeners != null && !receieve) {
            for(i = 0; i < listeners.size(); i++) {
                SliderListener bl = (SliderListener)listeners.elementAt(i);
                // The event id here is the new value, not one of the *_EVENT ids, so a listener
                // reading getEventId() gets the slider value.
                bl.move(new SliderEvent(this, num));
            }
        }
    }


    // The following methods expose the slider properties on this wrapper.

    // max
    public int getMaximum() {
      return super.getMaximum();
    }
    public void setMaximum(int i) {
      super.setMaximum(i);
    }
    // value
    public int getValue() {
      return super.getValue();
    }
    public void setValue(int i) {
      super.setValue(i);
    }
    // initial value
    public int getInitialValue() {
      return super.getInitialValue();
    }
    public void setInitialValue(int initVal) {
      super.setInitialValue(initVal);
    };
}
