/*
 * Draws a stack of pictures parsed from a text description on a double-buffered canvas. It tells
 * registered ZoneEventListeners which labelled zone the pointer clicks or enters. Because pictures
 * is transient, paint and the mouse handlers call recoverState to rebuild it from persistentState
 * after deserialization, keeping the saved flags. Hit testing runs from the last picture back,
 * mirroring paint's draw order. Calls to repaint merge into one pending rectangle, which a daemon
 * thread in run hands to the toolkit about every 100 ms unless stop has paused it.
 */
package com.galvefen.bean;

import com.galvefen.api.Picture;
import com.galvefen.api.Zone;
import com.galvefen.vj.VJMontage;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.StringBufferInputStream;
import java.util.Vector;

import sunw.io.Serializable;

public class BeanMontage extends Canvas implements Runnable, Serializable
{
   static final long serialVersionUID = 5685047639974572176L;

   static final int WIDTH = 240;
   static final int HEIGHT = 180;

   /**
    * Transient, so null after deserialization until recoverState parses persistentState again.
    */
   private transient Picture[] pictures;
   /**
    * Flags parallel to pictures by index; a disabled picture is neither drawn nor hit-tested.
    */
   private boolean[] enabled;
   private boolean visible = true;
   public VJMontage vjComp;
   private Vector listeners = new Vector();
   /**
    * Text last given to setPictures; being serialized, it is what recoverState parses after a
    * reload.
    */
   private String persistentState = "bbbbb";
   /**
    * Compared by reference in mouseMove, so only a change of zone fires mouseEnter.
    */
   private transient Zone lastZone;
   /**
    * Stands for no zone, so leaving every zone is reported with an empty label.
    */
   private Zone emptyZone;
   private transient Image offscreenImage;
   private transient Graphics offscreenGraphics;
   private transient int imgWidth, imgHeight;
   /**
    * One bit per picture for getEnabled/setEnabled, so only the first five pictures are covered;
    * later pictures keep their flags.
    */
   static int[] bits = { 1, 2, 4, 8, 16 };

   /**
    * A null result is not cached, so the parent search repeats until the canvas sits inside a
    * Frame.
    */
   transient Frame topFrame;
   transient Thread thread;
   /**
    * Set by repaint, cleared at the start of paint.
    */
   transient boolean repaintFlag;
   transient boolean paused;
   transient int repaintX, repaintY, repaintWidth, repaintHeight;

   public BeanMontage()
   {
      Picture pict = new Picture();
      pictures = new Picture [1];
      pictures[0] = pict;
      // A new boolean array is all false, so the default picture stays hidden and inert until the
      // flags change.
      enabled = new boolean[1];

      resize(WIDTH, HEIGHT);
      setBackground(pictures[0].backgroundColor);
      emptyZone = new Zone();
      emptyZone.label = "";

      thread = new Thread(this);
      thread.setDaemon(true);
      thread.start();
   }

   Frame getTopFrame()
   {
      if (topFrame == null)
      {
         Component parent;
         for (parent = getParent(); parent != null && !(parent instanceof Frame); parent =
                 parent.getParent())
            ;
         topFrame = (Frame) parent;
      }
      return topFrame;
   }

   public synchronized void addZoneEventListener(ZoneEventListener l)
   {
      listeners.addElement(l);
   }

   public synchronized void removeZoneEventListener(ZoneEventListener l)
   {
      listeners.removeElement(l);
   }

   /**
    * Returns true and notifies listeners only when an enabled picture has a zone at the point;
    * where pictures overlap, the highest index wins.
    */
   public boolean mouseDown(Event evt, int xPos, int yPos)
   {
      if (pictures == null)
         recoverState();
      Zone z = null;
      for (int i = pictures.length - 1; i >= 0; i--)
      {
         if (!enabled[i])
            continue;
         z = pictures[i].contains(xPos, yPos);
         if (z != null)
            break;
      }
      if (z != null)
      {
         ZoneEvent event = new ZoneEvent(this, z.label);
         Vector targets;
         // Listeners are copied under the lock and called outside it, so a listener that adds or
         // removes listeners does not disturb this dispatch.
         synchronized (this)
         {
            targets = new Vector(listeners.size());
            for (int i = 0; i < listeners.size(); i++)
               targets.addElement(listeners.elementAt(i));
         }
         for (int i = 0; i < targets.size(); i++)
            ((ZoneEventListener) (targets.elementAt(i))).mouseDown(event);
         return true;
      }
      else
         return false;
   }
    
   /**
    * A drag is handled as a move, so zone changes and the cursor still update while a button is
    * held.
    */
   public boolean mouseDrag(Event evt, int xPos, int yPos) {
        return mouseMove(evt,xPos,yPos);
   }
    
   public boolean mouseMove(Event evt, int xPos, int yPos)
   {
      if (pictures == null)
         recoverState();
      Zone z = null;
      for (int i = pictures.length - 1; i >= 0; i--)
      {
         if (!enabled[i])
            continue;
         z = pictures[i].contains(xPos, yPos);
         if (z != null)
            break;
      }
      if (z == null)
         z = emptyZone;
      // Example: moving within zone A fires once on entry; moving off all zones fires again with
      // the empty label.
      if (z != lastZone)
      {
         ZoneEvent event = new ZoneEvent(this, z.label);
         Vector targets;
         synchronized (this)
         {
            targets = new Vector(listeners.size());
            for (int i = 0; i < listeners.size(); i++)
               targets.addElement(listeners.elementAt(i));
         }
         for (int i = 0; i < targets.size(); i++)
            ((ZoneEventListener) (targets.elementAt(i))).mouseEnter(event);

         Frame frame = getTopFrame();
         if (frame != null)
         {
            // Hand cursor over any zone, default over none; the frame is changed only when the
            // type differs.
            int cursorType = z == emptyZone ? Frame.DEFAULT_CURSOR : Frame.HAND_CURSOR;
            if (cursorType != frame.getCursorType())
               frame.setCursor(cursorType);
         }
         lastZone = z;
         return true;
      }
      else
         return false;
   }

   /**
    * Holds the monitor except inside wait, so repaint and start can update state and notify. The
    * flag is cleared only by paint, so the same rectangle is requested each tick until paint runs.
    */
   public synchronized void run()
   {
      while (true)
      {
         if (!paused && repaintFlag && isShowing())
            super.repaint(repaintX, repaintY, repaintWidth, repaintHeight);
         try
         {
            wait(paused ? 0 : 100);
         }
         catch (InterruptedException e)
         {
            System.out.println("BeanMontage: " + e.toString());
         }
      }
   }

   /**
    * Grows the pending rectangle to cover both. Example: pending (10,10,20,20) plus (40,5,10,10)
    * gives right edge 50, x 10, width 40; bottom 30, y 5, height 25.
    */
   public synchronized void repaint(int xPos, int yPos, int w, int h)
   {
      if (repaintFlag)
      {
         int x1 = Math.max(repaintX + repaintWidth, xPos + w);
         repaintX = Math.min(xPos, repaintX);
         repaintWidth = x1 - repaintX;
         x1 = Math.max(repaintY + repaintHeight, yPos + h);
         repaintY = Math.min(yPos, repaintY);
         repaintHeight = x1 - repaintY;
      }
      else
      {
         repaintX = xPos;
         repaintY = yPos;
         repaintWidth = w;
         repaintHeight = h;
         repaintFlag = true;
      }
      // Wakes run early; while paused it simply waits again.
      notify();
   }

   public void paint(Graphics g)
   {
      // Cleared before drawing so a request made during painting stays pending.
      repaintFlag = false;
      if (pictures == null)
         recoverState();
      if (pictures == null || enabled == null)
         return;
      Dimension size = size();
      if (size.width != imgWidth || size.height != imgHeight || offscreenImage == null)
      {
         offscreenImage = createImage(size.width, size.height);
         offscreenGraphics = offscreenImage.getGraphics();
         imgWidth = size.width;
         imgHeight = size.height;
      }
      offscreenGraphics.setColor(getBackground());
      offscreenGraphics.fillRect(0, 0, imgWidth, imgHeight);

      for (int i = 0; i < pictures.length; i++)
      {
         if (enabled[i])
            pictures[i].draw(offscreenGraphics);
      }
      g.drawImage(offscreenImage, 0, 0, this);
   }

   /**
    * Skips the default background clear, since paint fills the whole buffer, avoiding flicker.
    */
   public void update(Graphics g)
   {
      paint(g);
   }

   /**
    * Creates a thread if destroy dropped the old one; an alive thread is unpaused and woken,
    * otherwise it is started.
    */
   public void start()
   {
      if (thread == null)
      {
         thread = new Thread(this);
         thread.setDaemon(true);
      }
      if (thread.isAlive())
      {
         synchronized (this)
         {
            paused = false;
            notify();
         }
      }
      else
      {
         paused = false;
         thread.start();
      }
   }

   public synchronized void stop()
   {
      paused = true;
   }

   public void destroy()
   {
      if (thread != null)
      {
         thread.stop();
         thread = null;
      }
   }

   public boolean getVisible()
   {
      return visible;
   }

   public void setVisible(boolean b)
   {
      visible = b;
      if (visible)
         show();
      else
         hide();
   }

   //--------------------------------------
   // Current enabled state of pictures
   //--------------------------------------

   public void setVisibility(int index, boolean b)
   {
      // The index must be below the number of flags, or an ArrayIndexOutOfBoundsException is
      // thrown.
      enabled[index] = b;
      repaint();
   }

   /**
    * Packs the first five flags into bits. Example: flags true,false,true give 1|4 = 5.
    */
   public int getEnabled()
   {
      int e = 0;
      for (int i = 0; i < enabled.length && i < bits.length; i++)
      {
         if (enabled[i])
            e = e | bits[i];
      }
      return e;
   }

   /**
    * Reverse of getEnabled, without a repaint. Example: 5 on three pictures sets true,false,true.
    */
   public void setEnabled(int n)
   {
      for (int i = 0; i < enabled.length && i < bits.length; i++)
      {
         enabled[i] = (n & bits[i]) != 0;
      }
   }

   //--------------------------------------------
   // Picture Properties (persistent state)
   //--------------------------------------------

   void recoverState()
   {
      // setPictures may reset the flags to all true when the picture count differs, so the saved
      // flags are put back.
      boolean[] e = enabled;
      setPictures(persistentState);
      enabled = e;
      setVisible(visible);
   }

   public void setPictures(String p)
   {
      persistentState = p;
      pictures = Picture.getPictures(new StringBufferInputStream(p), this, "", 0, 0);
      // Takes the background from the first parsed picture, so parsing must yield at least one.
      setBackground(pictures[0].backgroundColor);
      // Flags are kept when the count is unchanged; otherwise every picture starts enabled, e.g.
      // one old flag and three parsed pictures give three true flags.
      if (enabled.length != pictures.length)
      {
         enabled = new boolean[pictures.length];
         for (int i = 0; i < enabled.length; i++)
            enabled[i] = true;
      }
   }

   public Dimension preferredSize()
   {
      return new Dimension(WIDTH, HEIGHT);
   }
}
