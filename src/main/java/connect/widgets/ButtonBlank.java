/*
 * A blank bevelled push button drawn on a Canvas that works either as a momentary button or, in
 * check mode, as a toggle. handleEvent turns mouse, space-key and focus events into the pressed,
 * tracking, inside, focus and checked flags, and paint draws a raised or sunken bevel from them.
 * Each click is reported twice: as an AWT ACTION_EVENT carrying buttonId, and to the registered
 * compat action listeners. With notify-while-pressed on, a mouse press starts a thread running
 * run(), which posts repeat events to notifyee until the mouse is released.
 */
package connect.widgets;

import COM.elrorio.compat102.ActionJSCompatEvent;
import COM.elrorio.compat102.ActionJSCompatListener;
import COM.elrorio.compat102.fake11.Action_Event;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import sunw.io.Serializable;

//==================================================================
//
// CLASS:  public class ButtonBlank
//
//==================================================================

public class ButtonBlank extends Canvas implements Runnable, Serializable {

	/**
	 * bTracking means a press began inside the button and has not been released yet. bInside
	 * follows the MOUSE_ENTER and MOUSE_EXIT events.
	 */
	private boolean		bCheckMode = false,
				bChecked = false,
				bPressed = false,
				bFocus = false,
				bEnabled = true,
				bTracking = false,
				bInside = false,
				bNotifyWhilePressed = false;
	/**
	 * This flag is static, so every ButtonBlank shares it. While it is true, pressing any button
	 * starts no new repeat thread, and run() keeps looping only as long as it stays true.
	 */
	private static boolean	bRunning;
	/**
	 * Both values are -1 until setNotifyWhilePressed or setDelayValues sets them. run() passes
	 * them to Thread.sleep, which rejects negative values, so they must be set to zero or more
	 * before a repeat thread starts.
	 */
	private long msDelay = -1l,
			 msPause = -1l;
	private int notifyId = -1;
	private Component notifyee;
	
	/**
	 * This holds the repeat thread, or null when none has been started. It is transient, so it is
	 * not serialized.
	 */
	private transient Thread thread ;


	/**
	 * paint uses whichever of these colors matches bEnabled. Each setter applies its color at once
	 * only while the matching state is active.
	 */
	private Color cBackgroundEnabled = Color.lightGray,
		  		  cBackgroundDisabled = Color.lightGray;
	private boolean bShowFocus = true;


	/**
	 * The id is sent as an Integer argument in both the action events and the repeat events.
	 */
	public int buttonId;
	
	public ButtonBlank() {
		super();
		buttonId = -1;
		// Going through enable(true) sets the enabled background and clears all the state flags.
		enable(true);
	}
	
	public ButtonBlank(int buttonId, boolean enable) {
		super();
		this.buttonId = buttonId;
		enable (enable);
	}
	public int getButtonId() {
		return buttonId;
	}
	public void setButtonId(int id) {
		buttonId = id;
	}
	public boolean getStandardMode() {
	
		if(bCheckMode) return false;
		else return true;
	}
	
	/**
	 * Nothing changes when the mode already agrees. For example, bStandard=true with
	 * bCheckMode=false returns early.
	 */
	public void setStandardMode(boolean bStandard) {
		if(bCheckMode != bStandard) return;
		bCheckMode = !bStandard;
		repaint();
	}

	public boolean getCheckMode() {
	
		return(bCheckMode);
	}
	
	public void setCheckMode(boolean bCheckMode) {
		if(this.bCheckMode != bCheckMode) {
			this.bCheckMode	= bCheckMode;
			repaint();
		}
	}

	public void enable() {
		setEnabledImpl(true);
	}
	
	public void setEnabled(boolean bEnable) {
		setEnabledImpl (bEnable);
	}//setEnabled()

	/**
	 * Both branches clear pressed, checked, focus and tracking, so toggling the enabled state
	 * loses the checked state. Disabling also stops any repeat thread and clears the shared
	 * running flag.
	 */
	private void setEnabledImpl(boolean bEnable) {
	
		if(bEnable) {
			super.enable();
			this.bEnabled = true;
			setBackground(cBackgroundEnabled);
			repaint();
		}
		else {
			if(thread != null) {
				thread.stop();
				thread = null;
			}
			bRunning = false;
			bEnabled = false;
			setBackground(cBackgroundDisabled);
			super.disable();
			repaint();
		}
		bPressed = false;
		bChecked = false;
		bFocus = false;
		bTracking = false;
	}
	
	public void disable() {

		setEnabledImpl (false);
	}

	public synchronized void enable(boolean bEnable) {

		setEnabledImpl (bEnable);
	}
	
	public boolean isEnabled() {
	
		return getEnabledImpl();
	}
	
	public boolean getEnabled() {
	
		return getEnabledImpl();
	}
	
	private boolean getEnabledImpl() {
	
		return bEnabled;
	}
	
	public static boolean threadRunning() {
	
		return getThreadRunningImpl ();
	}
	
	public static boolean getThreadRunning() {
	
		return getThreadRunningImpl ();
	}
	
	private static boolean getThreadRunningImpl() {
	
		return bRunning;
	}

	public boolean isPressed() {
	
		return getButtonPressedImpl ();
	}
	
	public boolean getButtonPressed() {
	
		return getButtonPressedImpl ();
	}
	
	private boolean getButtonPressedImpl() {
	
		return(bPressed);
	}
	
	public boolean isChecked() {
	
		return getButtonCheckedImpl();
	}
	
	public boolean getButtonChecked() {
	
		return getButtonCheckedImpl();
	}
	
	private boolean getButtonCheckedImpl() {
	
		return(bChecked);
	}

	public void setChecked(boolean bChecked) {
		setButtonCheckedImpl (bChecked);
	}
	
	public void setButtonChecked(boolean bChecked) {
		setButtonCheckedImpl (bChecked);
	}
	
	/**
	 * In standard mode the call is ignored, so bChecked stays false.
	 */
	private void setButtonCheckedImpl(boolean bChecked) {
	
		if(bCheckMode && this.bChecked != bChecked) {
			this.bChecked		= bChecked;
			repaint();
		}
	}
	
	public boolean hasFocus() {
	
		return getFocusImpl ();
	}
	
	public boolean getFocus() {
	
		return getFocusImpl ();
	}
	
	private boolean getFocusImpl() {
	
		return(bFocus);
	}
	
	public void enableFocusIndicator(boolean bShowFocus) {

		setFocusIndicatorEnabledImpl (bShowFocus);
	}
	
	public void setFocusIndicatorEnabled(boolean bShowFocus) {

		setFocusIndicatorEnabledImpl (bShowFocus);
	}

	/**
	 * A repaint is needed only while focused, because the indicator is drawn only during focus or
	 * tracking.
	 */
	private void setFocusIndicatorEnabledImpl(boolean bShowFocus) {
	
		if(this.bShowFocus != bShowFocus) {
			this.bShowFocus = bShowFocus;
			if(bFocus)
				repaint();
		}
	}
	
	public boolean focusIndicatorEnabled() {

		return getFocusIndicatorEnabledImpl ();	
	}
	
	public boolean getFocusIndicatorEnabled() {

		return getFocusIndicatorEnabledImpl ();	
	}
	
	private boolean getFocusIndicatorEnabledImpl() {

		return bShowFocus;
	}

	// While the mouse button is held down, a background thread waits msDelay
	// and then posts an event with the given id to notifyee every msPause ms.
	public synchronized void setNotifyWhilePressed(boolean bNotify,
												   Component notifyee,
												   long msDelay,
												   long msPause,
												   int id) {
		bNotifyWhilePressed = bNotify;
		this.notifyee = notifyee;
		this.msDelay = msDelay;
		this.msPause = msPause;
		this.notifyId = id;
	}
	
	/**
	 * This leaves bNotifyWhilePressed and notifyee unchanged.
	 */
	public void setDelayValues(long msDelay, long msPause) {
	
		this.msDelay = msDelay;
		this.msPause = msPause;
	}
	
	/**
	 * The thread sleeps once for msDelay, then posts an event with notifyId every msPause for as
	 * long as bRunning holds. For example, a delay of 500 and a pause of 100 give the first event
	 * about 500 ms after the press, then one every 100 ms.
	 */
	public void run() {
	
		try { Thread.sleep(msDelay); } catch (InterruptedException e) { }
		while(bRunning) {
			if (null != notifyee)
				notifyee.postEvent(new Event(this, notifyId, new Integer(buttonId)));
			try { Thread.sleep(msPause); } catch (InterruptedException e) { }
	    }
    }
	
	/**
	 * paint fills the whole area itself, so update calls it directly without clearing first.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Color	oldColor	= g.getColor();
		Rectangle r;
		
		// Only width and height are used here. All drawing is in the component's own coordinates.
		r = bounds();

		if (bEnabled)
			g.setColor(cBackgroundEnabled);
		else
			g.setColor(cBackgroundDisabled);

		g.fillRect(0,0,r.width,r.height);
		// After this, r.width and r.height index the last pixel column and row. For example, a
		// 20x20 button gives 19, so the outer edge is drawn at x=19 and y=19.
		r.width--;
		r.height--;
		
		// A pressed or checked button looks sunken: black outer and gray inner edges top-left,
		// white bottom-right. Otherwise it looks raised: white top-left, with gray inner and black
		// outer edges bottom-right.
		if(bPressed || bChecked)
			g.setColor(Color.black);
		else
			g.setColor(Color.white);

		g.drawLine(0, 0,r.width - 1, 0);
	g.drawLine(0, 0, 0, r.height - 1);g.setColor(Color.gray);
			
		if(bPressed || bChecked) {
			g.drawLine(1, 1, r.width - 1, 1);
			g.drawLine(1, 1, 1, r.height - 1);
		}
		else {
			g.drawLine(1, r.height - 1, r.width - 1, r.height - 1);
			g.drawLine(r.width - 1, 1, r.width - 1, r.height - 1);
		}

		if(bPressed || bChecked)
			g.setColor(Color.white);
		else
			g.setColor(Color.black);
			
		g.drawLine(0, r.height, r.width, r.height);
		g.drawLine(r.width, 0, r.width, r.height);

		// Focus/tracking
		g.setColor(Color.black);
		int i, j, k;
		// Dotted line around the outside of the button.
		if((bTracking || bFocus) && bShowFocus) {
			// Dots are placed every second pixel on a ring inset by 2. For example, a width of 20
			// gives k=17, so the top row has dots at x=4, 6, …, 16.
			k = r.width - 2;
			for(i = 4;i < k;i+=2)
				g.drawLine(i, 2, i, 2);
			
			k = r.height - 2;
			j = r.width - 2;
			for(i = 3;i < k;i+=2)
				g.drawLine(j, i, j, i);

			k = r.height - 2;
			for(i = 4;i < k;i+=2)
				g.drawLine(2, i, 2, i);
			
			j = r.height - 2;
			k = r.width - 2;
			for(i = 3;i < k;i+=2)
				g.drawLine(i, j, i, j);
		}//if
		
		// Clipping keeps later drawing on this Graphics, such as a subclass's, inside the bevel.
		// The margin is 4 when the focus indicator is on and 2 when it is off.
		if (this.bShowFocus)
			g.clipRect(0, 0, r.width - 4, r.height - 4);
		else
			g.clipRect(0, 0, r.width - 2, r.height - 2);

		g.setColor(oldColor);
	}
	
	// Fires an action event carrying the button id, and notifies the action listeners.
	public boolean handleEvent(Event event) {
		
		// Releasing the space key acts like a click.
		if(!bEnabled || event.id == Event.ACTION_EVENT)
			return(super.handleEvent(event));
		
		// Events aimed at other components go to the default handling.
		if(event.target != this)
			return( super.handleEvent(event));


		switch(event.id) {
		// Holding the key repeats KEY_PRESS, but only the first one changes state and repaints.
		case Event.KEY_PRESS:
			if(event.key == ' ') {
				if(!bPressed) {
					bPressed = true;
					repaint();
				}
				return(true);
			}
			break;
		// In check mode the checked state toggles before both notifications fire. The Action_Event
		// id is passed as given.
		case Event.KEY_RELEASE:
			if(event.key == ' ') {
				bPressed = false;
				if(bCheckMode) bChecked = !bChecked;
				repaint();
				postEvent(new Event(this, Event.ACTION_EVENT, new Integer(buttonId)));
				notifyActionListeners(new Action_Event(this, 10700, null));
				
				return(true);
			}
			break;
		// A press arms tracking only if MOUSE_ENTER was seen first. The button repaints either
		// way.
		case Event.MOUSE_DOWN:
			if(bInside) {
				bTracking = true;
				bPressed = true;
				if(bNotifyWhilePressed && !bRunning) {
					bRunning = true;
					thread = new Thread(this);
					thread.start();
				}
			}
			repaint();
			return(true);
		// Any repeat thread is stopped first. A click fires only if the press started inside and
		// the release also happens inside, so dragging out and releasing cancels it.
		case Event.MOUSE_UP:
			if(bRunning) {
				thread.stop();
				bRunning = false;
			}
			if(bInside && bTracking) {
				bPressed = false;
				if(bCheckMode) bChecked = !bChecked;
				repaint();
				postEvent(new Event(this, Event.ACTION_EVENT, new Integer(buttonId)));
				notifyActionListeners(new Action_Event(this, 10700, null));
			}
			bTracking = false;
			return(true);
		// Coming back in during a press restores the pressed look and resumes the thread that was
		// suspended on exit.
		case Event.MOUSE_ENTER:
			if(bTracking) {
				bPressed = true;
				repaint();
				if(bRunning) thread.resume();
			}
			bInside = true;
			return(true);
		// Leaving drops the pressed look but keeps bTracking, so coming back in can resume the
		// press.
		case Event.MOUSE_EXIT:
			bInside = false;
			if(bPressed)  {
				bPressed = false;
				repaint();
			}
			if(bTracking && bRunning)
				thread.suspend();
			return(true);
		// Focus events break rather than return, so super.handleEvent still receives them.
		case Event.GOT_FOCUS:
			bFocus = true;
			if(bShowFocus)
				repaint();
			break;
		case Event.LOST_FOCUS:
			bFocus = false;
			if(bShowFocus)
				repaint();
			break;
		}
		return( super.handleEvent(event));
	}
	
	public	Dimension preferredSize()
	{	return getPreferredSizeImpl();
	}

	public	Dimension getPreferredSize()
	{	return getPreferredSizeImpl();
	}

	/**
	 * The current size is raised to at least the 9x9 minimum. For example, 5x20 becomes 9x20.
	 */
	private	Dimension getPreferredSizeImpl()
	{	Dimension 
				size		= size(),
				minSize		= minimumSize();
		
			return new Dimension( Math.max(size.width,minSize.width), Math.max(size.height,minSize.height) );
	}

	public	Dimension minimumSize()
	{	return getMinimumSizeImpl();
	}

	public	Dimension getMinimumSize()
	{	return getMinimumSizeImpl();
	}

	private	Dimension getMinimumSizeImpl()
	{	return new Dimension(9,9);
	}
	
	public	Color	getBackgroundDisabledColor()
	{	return(cBackgroundDisabled);
	}
	
	public	Color	getBackgroundEnabledColor()
	{	return(cBackgroundEnabled);
	}

	public void setBackgroundEnabled(Color newColor) {	
		setBackgroundEnabledColorImpl (newColor);
	}

	public void setBackgroundEnabledColor(Color newColor) {	
		setBackgroundEnabledColorImpl (newColor);
	}

	private void setBackgroundEnabledColorImpl(Color newColor) {	
		

		cBackgroundEnabled = newColor;

		if(isEnabled())
			super.setBackground(cBackgroundEnabled);
	}
	
	public void setBackgroundDisabled(Color newColor) {	
		setBackgroundDisabledColorImpl (newColor);
	}
	
	public void setBackgroundDisabledColor(Color newColor) {	
		setBackgroundDisabledColorImpl (newColor);
	}
	
	private void setBackgroundDisabledColorImpl(Color newColor) {	
	
		cBackgroundDisabled = newColor;

		if(!isEnabled())
		    super.setBackground(cBackgroundDisabled);
	}

	/**
	 * The add, remove and clone calls all lock this object to guard the list.
	 */
	private Vector					listeners		= new Vector();

	public synchronized void addActionJSCompatListener(ActionJSCompatListener l)
	{
		listeners.addElement(l);
	}
	public synchronized void removeActionJSCompatListener(ActionJSCompatListener l)
	{
		listeners.removeElement(l);
	}

	/**
	 * The listeners are copied under the lock and called outside it. A listener that adds or
	 * removes listeners during dispatch does not change the current pass.
	 */
	protected void notifyActionListeners(ActionJSCompatEvent evt)
	{				
		Vector					targets;

		synchronized(this)
		{	targets			= (Vector) listeners.clone();
		}

		for (int i = 0; i < targets.size(); i++)
			((ActionJSCompatListener) targets.elementAt(i)).actionPerformed(evt);
	}
}
