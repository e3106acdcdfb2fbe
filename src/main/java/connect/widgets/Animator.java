package connect.widgets;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import sunw.io.Serializable;

/**
 *  JVx animator bean. Animates a sequence of frames, in a manner similar to a movie.
 *  <P>
 *  You set the animator's animation by specifying an image strip - an image that
 *  contains all of the animation frames. The image strip specifies the width of each
 *  frame and the number of frames in the animation, the animator will display the
 *  frames in the order that they appear in the image strip.
 *  <P>
 *  You can start, stop, pause, reset and change the speed of your animation while it
 *  is running.
 */
public class Animator extends Canvas implements Runnable, Serializable {
   /**
    * Not serialized; the frames must be set again through setAnimatorImage after deserialization.
    */
   transient Image aniFrames;
   ImageObserver imgObserver;
   boolean bOffscreen;
   /**
    * Set true by resume and false by stop or suspend; reset clears the thread but leaves this flag
    * as it was.
    */
   boolean running = false;
   private boolean loop;
   /**
    * -1 until an image strip is set; the default constructor keeps it at -1.
    */
   int numframes = -1;
   int width, height;
   long delay;
   int evtId;
   int curFrame;
   transient Thread thread;

   /**
    *  Create a default animator bean.
    */
    
   public Animator () {
      // A null image and an id of -1 leave the bean empty, zero-sized and not animating.
      this(null, null, 0, 0, 0, 0, -1, false);
   }

   /**
    *  Constructs an Animator bean.
    * @param i Animator image that contains the frames image strip
    * @param io The image observer for the animation image
    * @param nframes Number of frames in the image strip
    * @param w Width of a single frame in the image strip
    * @param h Height of the image strip
    * @param delay Length of time each frame is displayed in milliseconds
    * @param id Event id posted when the bean is clicked
    * @param loop Indicates whether to run the animation at startup
    * @see Image
    */

   public Animator(Image i, ImageObserver io, int nframes, int w, int h, long delay, int id, boolean loop) {
      setAnimatorImage(i, io, nframes, w, h);
      this.delay = delay;
      evtId = id;
      // Looping is always on after construction; the loop argument only decides whether resume
      // starts the thread.
      this.loop = true;
      if (loop)
         resume();
   }

   /* Sets the image strip with the animation frames ito be used in animation,
   ** the ImageObserver (for sync- vs. async-image loading), the number of frames,
   ** and the dimensions of each frame.
   */
   public void setAnimatorImage(Image i, ImageObserver io, int nframes, int w, int h) {
      // Any running thread is stopped before the frames change, so it never draws from the old
      // strip.
      stop();

      aniFrames = i;
      if (io == null)
         imgObserver = this; // the one to service imageUpdate
      else
         imgObserver = io; // the one doing the loading
      if (aniFrames != null) {
         // If the image has already reported bits, imageUpdate runs at once with ALLBITS to
         // relayout and repaint; otherwise loading is started with prepareImage.
         if (checkImage(aniFrames, imgObserver) > 0)
            imageUpdate(aniFrames, ImageObserver.ALLBITS, 0, 0, 0, 0);
         else
            prepareImage(aniFrames, imgObserver);
      }
      numframes = nframes;
      width = w;
      height = h;
      // Make sure the host can slot this bad boy where it belongs
      resize(width, height);

      // After this the animator is stopped and at frame 0; the caller must call resume to start
      // again.
      thread = null;
      curFrame = 0;
   }

   /**
    *  Returns the image strip that contains the animation frames.
    * @return An Image
    */

   public Image getAnimatorImage() {
      return aniFrames;
   }

   /**
    *  Gets the length of time each animation frame is displayed in milliseconds.
    * @return The frame delay.
    */
   public long getFrameDelay() {
      return delay;
   }

   /**
    *  Sets the length of time each animation frame is displayed in milliseconds.
    * @param delay The frame delay.
    */
   public void setFrameDelay(long delay) {
      this.delay = delay;
   }

   /**
    *  Indicates whether the animation is currently running.
    * @return Returns true if the animation is running or returns false otherwise.
    */
   public boolean getAnimationRunning() {
      return running;
   }

   /**
    *  Get the event ID from this animation bean
    * @return   The JVxEvent ID from the animation bean
    */
   public long getClickEventId() {
      // Widened from the int field; setClickEventId takes an int.
      return evtId;
   }

   /**
    *  Sets the JVx Event ID associated with this animation.
    * @param id     The JVxEvent ID for the animation bean
    */
   public void setClickEventId(int id) {
      evtId = id;
   }

   /**
    *  Returns the number of frames in the image strip.
    * @return The number of frames
    */
   public int getNumberOfFrames() {
      return numframes;
   }

   /**
    *  Sets this JVx animator bean to stay in animation mode and infinitely loop or set
    *  it to run through the animation once.
    * @param l Set true to loop the animation or false otherwise
    */
   public void setAnimationLooping(boolean l) {
      loop = l;
   }

   /**
    *  Returns flag to indicate whether this bean is looping.
    * @return Indicates whether the bean is looping.
    */
   public boolean getAnimationLooping() {
      return loop;
   }

   public void run() {
      // Loops until stop, suspend, reset or the end of a non-looping animation sets thread to
      // null, so the field is the only exit signal.
      while (thread != null) {
         nextFrame();
         try {
            // An interrupt only cuts the current delay short; the loop continues.
            Thread.sleep(delay);
         } catch (InterruptedException e) {
         }
      }
      // This runs only after thread has been cleared.
      running = false;
   }

   /**
    *  Suspends the animation thread.
    */
   public void suspend() {
      if (thread != null) {
         // Thread.stop kills the thread outright, so a later resume starts a new thread from the
         // current frame.
         thread.stop();
         thread = null;
      }
      running = false;
   }

   /**
    *  Stops the animation thread - equivalent to suspend.
    */
   public void stop() {
      if (thread != null) {
         thread.stop();
         thread = null;
      }
      running = false;
   }

   /**
    *  Resumes animation after suspend.
    */
   public void resume() {
      // After suspend or stop, thread is always null here, so a new thread starts; thread.resume
      // matters only while a thread is still referenced.
      if (thread != null)
         thread.resume();
      else {
         thread = new Thread(this);
         thread.start();
      }
      running = true;
   }

   /**
    *  Resets this animator instance to frame 0. If the animation is running, you should
    *  suspend() the animation first.
    */
   public void reset() {
      reset(0);
   }

   /**
    *  Resets the animator instance to a specified frame. If the animation is running,
    *  you should suspend() the animation first.
    * @param frame Specifies the frame to reset to
    */
   public void reset(int frame) {
      if (thread != null) {
         thread.stop();
         thread = null;
      }
      // A frame out of 0..numframes-1 falls back to 0, as does any frame while numframes is -1 or
      // 0.
      if (frame >= 0 && frame < numframes)
         curFrame = frame;
      else
         curFrame = 0;
      repaint();
   }

   /**
    *  Sleep for a specified duration.
    * @param milliseconds Specifies the number of milliseconds to sleep.
    */
   public void sleep(long milliseconds) {
      if (thread != null) {
         try {
            Thread.sleep(milliseconds);
         } catch (InterruptedException e) {
         }
      }
   }

   void nextFrame() {

      // With loop on, curFrame wraps to 0 after the last strip frame; for 4 frames the order is
      // 0,1,2,3,0.
      curFrame++;
      // Check to see if finished with animation (last frame passed and not looping)
      if (curFrame >= numframes)
         // If looping then go back to 0th frame, otherwise stop animation
         if (loop)
            curFrame = 0;
         else {
            curFrame--;
            thread = null;
            running = false;
         }

      // Ending above clears thread; the final frame was already painted on the previous step.
      if (thread != null) {
         invalidate();
         repaint();
         repaint();
      }
   }

   /**
   * Draws the current frame without clearing the background first.
   */
   public void update(Graphics g) {
      // Overridden so the background is not cleared between frames, which avoids flicker.
      if (g != null)
         paint(g);
   }

   /**
   * Called by update to draw the present frame of animation
   */
   public void paint(Graphics g) {
      // The strip is drawn shifted left by one frame width per frame; with width 33 and curFrame 2
      // the image starts at x=-66.
      int i = curFrame * width;

      // The clip keeps neighbouring frames of the strip out of view.
      g.clipRect(0, 0, width, height);

      if (aniFrames != null) {
         g.drawImage(aniFrames, -i, 0, imgObserver);
      }
   }

   /**
   * Posts an event with the click event id when the mouse is pressed.
   */
   public boolean handleEvent(Event evt) {
      switch (evt.id) {
         case Event.MOUSE_DOWN:
            // Each mouse press posts a new event carrying the configured id with this bean as
            // target.
            postEvent(new Event(this, evtId, null));
            return true;
         default :
            return super.handleEvent(evt);
      }
   }

/**
 *  Returns the preferences size for this animator bean.
 */

   public java.awt.Dimension preferredSize() {
      return getPreferredSizeImpl();
   }

   public java.awt.Dimension getPreferredSize() {
      return getPreferredSizeImpl();
   }

   /**
    * The current size, grown to at least one frame's width and height.
    */
   private java.awt.Dimension getPreferredSizeImpl() {
      Dimension dimOne = size();
      Dimension dimTwo = minimumSize();
      return new Dimension(Math.max(dimOne.width, dimTwo.width), Math.max(dimOne.height, dimTwo.height));
   }

   /**
    * Returns the minimum size for this animator bean.
    */
   public java.awt.Dimension minimumSize() {
      return getMinimumSizeImpl();
   }

   /**
    * Returns the minimum size for this animator bean.
    */
   public java.awt.Dimension getMinimumSize() {
      return getMinimumSizeImpl();
   }

   private java.awt.Dimension getMinimumSizeImpl() {
      return new Dimension(width, height);
   }

   public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
      // Returns false once the whole image is loaded so no further updates come; true keeps
      // updates coming.
      if ((flags & ImageObserver.ALLBITS) == ImageObserver.ALLBITS) {
         invalidate();
         validate();
         repaint();
         return false;
      } else {
         return true;
      }
   }
}
