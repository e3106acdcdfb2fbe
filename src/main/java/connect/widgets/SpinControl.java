/*
 * Provides a numeric spinner: a text field holding an integer inside [min, max], with up and down
 * arrow buttons along its right edge. Key presses in the field, arrow keys, button clicks and the
 * buttons' repeat notifications all pass through handleEvent into updateValue. updateValue parses
 * the field text, adds the step and hands the result to the private setValue. That method is the
 * one place that keeps current in range, restores the last accepted value on bad input, rewrites
 * the text and enables or disables each button at the limits. Steps are reported to
 * ActionJSCompatListener objects, and an AWT ACTION_EVENT is posted only when the value actually
 * changed.
 */
package connect.widgets;

import COM.elrorio.compat102.ActionJSCompatEvent;
import COM.elrorio.compat102.ActionJSCompatListener;
import COM.elrorio.compat102.fake11.Action_Event;

import java.awt.Event;
import java.awt.Panel;
import java.util.Vector;

import sunw.io.Serializable;

public final class SpinControl extends Panel implements Serializable
{

    private TextFieldEx         textfield;
    private int                 min;
    private int                 max;
    private int                 current;
    /**
     * Last value accepted by setValue; out-of-range input falls back to it, and it is the
     * reference for deciding whether a change happened.
     */
    private int                 last;
    private DirectionButton     dbUp;
    private DirectionButton     dbDown;
    /**
     * Height of each arrow button, recomputed on every paint.
     */
    private int                 temp;
    /**
     * Guarded by this object's lock; notifyActionListeners iterates over a copy.
     */
    private Vector              listeners;
    /**
     * Timing values handed to both buttons' setNotifyWhilePressed and setDelayValues; the setters
     * below keep both buttons in step.
     */
    private long                msDelay = 400L;
    private long                msPause = 90L;
    /**
     * Step added per arrow press; setIncrement accepts any int, so zero makes steps no-ops and a
     * negative value reverses the arrows.
     */
    private int                 increment = 1;
    /**
     * Kept here because the buttons' colors are read back only at construction; the getters return
     * these fields.
     */
    private java.awt.Color      buttonForeground;
    private java.awt.Color      buttonBackground;
    
    public SpinControl()
    {
        this(0,1,0,false);
    }

    /**
     * Normalizes arguments before building children: a max below min is raised to min, and a start
     * value outside the range becomes min. For example (5, 3, 7, false) gives range 5..5 with
     * value 5, and both buttons end disabled because current sits at both limits.
     */
    public SpinControl(int min, int max, int last, boolean editable)
    {
        listeners = new Vector();
        if (max < min)
        {
            max = min;
        }
        this.min = min;
        this.max = max;
        if (last < this.min || last > this.max)
        {
            this.last = min;
        }
        else
        {
            this.last = last;
        }
        
        setLayout( null );

        textfield = new TextFieldEx();
        textfield.setBackground(java.awt.Color.white);
        add( textfield, 0 );

        dbUp = new DirectionButton( 2, 1, true );
        dbDown = new DirectionButton( 3, 2, true );
        dbUp.enableFocusIndicator(false);
        dbDown.enableFocusIndicator(false);
        // The ids 9991 and 9992 given here come back as the event ids that handleEvent matches in
        // its step cases.
        dbUp.setNotifyWhilePressed(true,this,msDelay,msPause,9991);
        dbDown.setNotifyWhilePressed(true,this,msDelay,msPause,9992);
        buttonForeground = dbUp.getForegroundEnabledColor();
        buttonBackground = dbDown.getBackgroundEnabledColor();
        add( dbUp, 1 );
        add( dbDown, 2 );

        // current is still 0 at this point; setValue installs the normalized start value, writes
        // the text and sets both buttons' enabled state.
        setValue( this.last, true );
        setEditable( editable );
    }

    public void setTextfieldFont(java.awt.Font f)
    {
        textfield.setFont(f);
    }
    
    public java.awt.Font getTextfieldFont()
    {
        return textfield.getFont();
    }
    
    public void setTextfieldForeground(java.awt.Color c)
    {
        textfield.setForeground(c);
    }
    
    public java.awt.Color getTextfieldForeground()
    {
        return textfield.getForeground();
    }
    
    public void setTextfieldBackground(java.awt.Color c)
    {
        textfield.setBackground(c);
    }
    
    public java.awt.Color getTextfieldBackground()
    {
        return textfield.getBackground();
    }
    
    /**
     * Only the enabled foreground changes, so a disabled button keeps its own disabled foreground.
     */
    public void setButtonForeground(java.awt.Color c)
    {
        dbUp.setForegroundEnabledColor(c);
        dbDown.setForegroundEnabledColor(c);
        buttonForeground = c;
    }

    public java.awt.Color getButtonForeground()
    {
        return buttonForeground;
    }
    
    /**
     * Background is set for both enabled and disabled states, so a button at a limit keeps the
     * chosen color.
     */
    public void setButtonBackground(java.awt.Color c)
    {
        dbUp.setBackgroundEnabledColor(c);
        dbUp.setBackgroundDisabledColor(c);
        dbDown.setBackgroundEnabledColor(c);
        dbDown.setBackgroundDisabledColor(c);
        buttonBackground = c;
    }
    
    public java.awt.Color getButtonBackground()
    {
        return buttonBackground;
    }
    
    /**
     * The buttons always receive the pair, so setDelay and setPause resend the unchanged partner
     * value.
     */
    public void setDelayValues(long msDelay,long msPause)
    {
        this.msDelay = msDelay;
        this.msPause = msPause;
        dbUp.setDelayValues(msDelay,msPause);
        dbDown.setDelayValues(msDelay,msPause);
    }
    
    public void setDelay(long msDelay)
    {
        this.msDelay = msDelay;
        dbUp.setDelayValues(msDelay,msPause);
        dbDown.setDelayValues(msDelay,msPause);
    }
    
    public long getDelay()
    {
        return msDelay;
    }
    
    public void setPause(long msPause)
    {
        this.msPause = msPause;
        dbUp.setDelayValues(msDelay,msPause);
        dbDown.setDelayValues(msDelay,msPause);
    }
    
    public long getPause()
    {
        return msPause;
    }
    
    public void setIncrement(int increment)
    {
        this.increment = increment;
    }
    
    public int getIncrement()
    {
        return increment;
    }
    
    public void setMin(int min)
    {
        setMinimumValueImpl(min);
    }   
    
    public void setMinimumValue(int min)
    {
        setMinimumValueImpl(min);
    }

    /**
     * Clamps the new minimum to max, then moves current up if it now sits at or below the minimum.
     * With range 0..10 and value 3, setMin(5) makes the value 5; setMin(20) makes both min and
     * value 10. Otherwise setValue(current, false) only refreshes the button states without
     * rewriting the text.
     */
    private void setMinimumValueImpl(int min)
    {
        if (min > max)
        {
            min = max;
        }
        this.min = min;
        if (min >= current)
        {
            setValue( min, true );
        }
        else
        {
            setValue( current, false );
        }
    }
    
    public int getMin()
    {
        return getMinimumValueImpl();
    }   
    
       public int getMinimumValue()
    {
        return getMinimumValueImpl();
    }   

    private int getMinimumValueImpl()
    {
        return min;
    }   

    public void setMax(int max)
    {
        setMaximumValueImpl(max);
    }
    
    public void setMaximumValue(int max)
    {
        setMaximumValueImpl(max);
    }

    /**
     * Mirror of setMinimumValueImpl. With range 0..10 and value 8, setMax(6) sets value 6;
     * setMax(8) keeps 8, and the second branch still disables the up button because current now
     * equals max.
     */
    private void setMaximumValueImpl(int max)
    {
        if (max < min)
        {
            max = min;
        }
        this.max = max;
        if (max < current)
        {
            setValue( max, true );
        }
        else
        {
            setValue( current, false );
        }
    }
    
    public int getMax()
    {
        return getMaximumValueImpl();
    }
    
    public int getMaximumValue()
    {
        return getMaximumValueImpl();
    }

    private int getMaximumValueImpl()
    {
        return max;
    }

    public void setCurrent(int i)
    {
        setValueImpl(i);
    }
    
    public void setValue(int i)
    {
        setValueImpl(i);
    }

    /**
     * Both public setters go through here with a text rewrite, which may also move focus to the
     * field.
     */
    private void setValueImpl(int i)
    {
        setValue( i, true);
    }

    /**
     * Returns whether current differs from the previously accepted value. An out-of-range x is
     * rejected by restoring last and forcing a text rewrite, so the field never keeps an invalid
     * number: with range 0..10 and last 4, x = 12 leaves current 4, rewrites "4" and returns
     * false.
     */
    private boolean setValue(int x, boolean updateTextField)
    {
        boolean changed;

        if ( x < min || x > max)
        {     
            current = last;
            updateTextField = true;
        }
        else
        {
            current = x;
        }

        if ( last != current )
        {
            changed = true;
        }
        else
        {
            changed = false;
        }
        
        // last must be updated before returning so that the next call compares against this value.
        last = current;
            
        if (updateTextField)
        {
            textfield.setText( Integer.toString( current ) );
            // Focus moves and the text is selected only when ButtonBlank.threadRunning() reports
            // false.
            if (!ButtonBlank.threadRunning())
            {
                textfield.requestFocus();
                textfield.selectAll();
            }
        }
        
        // Each button is disabled at its limit and re-enabled as soon as current moves off it;
        // both checks run on every call, so range changes update the buttons too.
        if ( current <= min )
        {
            dbDown.disable();
        }
        else if ( ! dbDown.isEnabled() )
        {
            dbDown.enable();
        }

        if ( current >= max )
        {
            dbUp.disable();
        }
        else if ( ! dbUp.isEnabled() )
        {
            dbUp.enable();
        }
        
        return changed;
    }

    public int getCurrent()
    {
        return getValueImpl();
    }
    
    public int getValue()
    {
        return getValueImpl();
    }

    private int getValueImpl()
    {
        return current;
    }

    public void setEditable( boolean editable )
    {
        textfield.setEditable( editable );
    }

    public boolean getEditable()
    {
        return textfield.isEditable();
    }

    /**
     * Routes keyboard, focus and button events; events not matched, or matched but not consumed,
     * go to Panel.handleEvent.
     */
    public boolean handleEvent(java.awt.Event evt)
    {
        switch (evt.id)
        {
           case java.awt.Event.KEY_RELEASE:
               {
                   // Default handling runs first, then the field text is re-parsed with a zero
                   // step and without rewriting it, so each typed digit updates current.
                   // Out-of-range or unparsable text, such as an empty field or a lone "-", is
                   // replaced: with range 0..10 and "1" typed, adding "2" gives 12 and the text
                   // reverts to "1".
                   boolean handled = super.handleEvent(evt);
                   updateValue(0, false);
                   return handled;
               }

           case java.awt.Event.KEY_ACTION:
               if (evt.target == textfield)
               {
                   if (evt.key == Event.UP)
                   {
                       updateValue( increment, true );
                       return true;
                   }
                   else if (evt.key == Event.DOWN)
                   {
                       updateValue( -increment, true );
                       return true;
                   }
                  // Any other action key on the field notifies listeners and still falls through
                  // to the default handling.
                  notifyActionListeners(new Action_Event(this, 10700, null));
               }
               break;

           case java.awt.Event.KEY_PRESS:
               if (evt.target == textfield)
               {
                   // Control characters such as Backspace, and codes from 127 up, pass straight to
                   // the default handling so editing keys keep working.
                   if (evt.key <= 31 || evt.key >= 127)
                   {
                       return super.handleEvent( evt );
                   }
                   // A minus sign is accepted only when the selection starts at index 0, and
                   // digits are accepted; every other printable character is swallowed by
                   // returning true.
                   if (evt.key == '-')
                   {
                       if (textfield.getSelectionStart() > 0) return true;
                   }
                   else if (evt.key < '0' || evt.key > '9')
                   {
                       return true;
                   }
               }
               break;
            case java.awt.Event. GOT_FOCUS:
                // Focus given to the panel itself is passed on to the text field, with its text
                // selected.
                if(evt.target == this){
                    textfield.requestFocus();
                    textfield.selectAll();
                }
                break;
            // repeated notifications while an arrow button is held down
            case 9991:
               // Every step notifies listeners even when the value sits at a limit and does not
               // change; the ACTION_EVENT from updateValue is posted only on an actual change.
               updateValue( increment, true );
               notifyActionListeners(new Action_Event(this, 10700, null));
               return true;
            case 9992:
               updateValue( -increment, true );
               notifyActionListeners(new Action_Event(this, 10700, null));
               return true;
            case java.awt.Event.ACTION_EVENT:
               // Clicks are matched by target. The ACTION_EVENT that updateValue posts has this
               // control as its target, so it matches neither branch and reaches the default
               // handling.
               if (evt.target == dbUp)
               {
                   updateValue( increment, true );
                   notifyActionListeners(new Action_Event(this, 10700, null));
                   return true;
               }
               else if (evt.target == dbDown)
               {
                   updateValue( -increment, true );
                   notifyActionListeners(new Action_Event(this, 10700, null));
                   return true;
               }
               break;
        }

        return super.handleEvent( evt );
    }

    /**
     * Steps from the text rather than from current, so text typed but not yet validated is the
     * base: text "7" with step 2 gives 9. Unparsable text is replaced with the current value and
     * nothing is posted.
     */
    private void updateValue(int value, boolean updateTextField)
    {
        int newValue;
        try
        {
            newValue = ( Integer.valueOf( textfield.getText() ).intValue() + value);
        }
        catch (NumberFormatException e)
        {
            setCurrent( getCurrent() );
            return;
        }

        if (setValue( newValue, updateTextField))
        {
            // The event carries the new value as an Integer.
            postEvent(new java.awt.Event(this, java.awt.Event.ACTION_EVENT, new Integer(current)));
        }
        
    }

    /**
     * Overridden so the background is not cleared first; paint itself only repositions the
     * children.
     */
    public void update( java.awt.Graphics g )
    {
        paint( g );
    }
    
    /**
     * The layout is null, so the children are placed here on every paint. The field takes the
     * width minus 18, and each button is 16 wide at x = width - 17 with height (height - 3) / 2.
     * For a control 25 high that height is 11, the up button starts at y 2 and the down button at
     * y 14.
     */
    public void paint( java.awt.Graphics g )
    {
        java.awt.Rectangle bounds = bounds();

        textfield.reshape( 0, 0, bounds.width - 18, bounds.height );
        textfield.layout();

        temp = ( bounds.height - 3 ) / 2;
        // Buttons shorter than 11 get different shrinkTriangle arguments.
        if ( temp < 11 )
        {
            dbUp.shrinkTriangle( 2, 2, 0, 1 );
            dbDown.shrinkTriangle( 3, 3, 0, 2 );
        }
        else
        {
            dbUp.shrinkTriangle( 1, 1, 0, 1 );
            dbDown.shrinkTriangle( 2, 2, 0, 2 );
        }

        dbUp.reshape( bounds.width - 17, 2, 16, temp );
        dbDown.reshape( bounds.width - 17, 3 + temp, 16, temp );
    }

    public java.awt.Dimension preferredSize()
    {
        return getPreferredSizeImpl();
    }
    
    public java.awt.Dimension getPreferredSize()
    {
        return getPreferredSizeImpl();
    }
    
    /**
     * Never smaller than the minimum size, but otherwise keeps whatever size the control already
     * has.
     */
    private java.awt.Dimension getPreferredSizeImpl()
    {
        java.awt.Dimension size = size();
        java.awt.Dimension minimum = minimumSize();

        return new java.awt.Dimension(
            Math.max( minimum.width, size.width ),
            Math.max( minimum.height, size.height ) );
    }
    
    public java.awt.Dimension minimumSize()
    {
        return getMinimumSizeImpl();
    }

    public java.awt.Dimension getMinimumSize()
    {
        return getMinimumSizeImpl();
    }
    
     private java.awt.Dimension getMinimumSizeImpl()
    {
        java.awt.Dimension size = textfield.minimumSize();

        // Adds the 18-pixel column that paint reserves for the buttons.
        size.width += 18;
        return size;
    }

    /**
     * Registers a listener to be notified of action events from this control.
     * @param listener ActionJSCompatListener
     */
    public synchronized void addActionJSCompatListener( ActionJSCompatListener listener )
    {
        listeners.addElement( listener );
    }

    /**
     * Removes a previously registered action listener.
     * @param listener ActionJSCompatListener
     */
    public synchronized void removeActionJSCompatListener( ActionJSCompatListener listener )
    {
        listeners.removeElement( listener );
    }

    /** Forwards events to all registered listeners
     *  @param event the event to forward
     */
    protected void notifyActionListeners( ActionJSCompatEvent event )
    {
        Vector      list;

        // The listener vector is copied under the lock and listeners are called outside it, so a
        // listener may add or remove listeners during dispatch without affecting the current
        // round.
        synchronized ( this )
        {
            list = ( Vector ) listeners.clone();
        }

        for ( int i = 0; i < list.size(); i++ )
        {
            ( ( ActionJSCompatListener ) list.elementAt( i ) ).actionPerformed( event );
        }
    }
}
