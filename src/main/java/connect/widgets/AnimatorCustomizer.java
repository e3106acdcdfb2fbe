/*
 * Builds the design-time editor for an Animator. setObject lays out three tabs of editor widgets,
 * fills each one from the target bean's current state, and registers this object as the listener
 * of every widget on the first two tabs. propertyChange then routes each edit by its event source
 * and writes it straight to the target. The runAnimation field is seeded from the bean's running
 * state and changed afterwards only by the run choice. It decides whether the animation is
 * restarted after changes that stop it, because setAnimatorImage halts the animation thread.
 * setObject must run before any event arrives, since it creates the widgets and the target
 * reference that propertyChange relies on.
 */
package connect.widgets;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSAnimationEditor;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSColorEditor;
import COM.elrorio.util.customizer.editor.JSStringEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.ResourceBundle;

/**
The Customizer class for the animator bean that will be displayed in
design mode in visural IDE or application builders.
<P>
Use the cutomizer to setup the animation in design mode.
*/

public class AnimatorCustomizer extends CustomizerTabbedPanel implements Customizer, PropertyChangeListener {

   /**
   * Animator Support
   */
   PropertyChangeSupport
   support = new PropertyChangeSupport(this);
   /**
   * Target Animator Bean
   */
   Animator
   target;

   /**
   * Tab panels
   */
   Panel
   tab1, tab2;
   ElroRioCustomizerPanel
   tab3;

   /**
   * Components
   */
   JSChoiceEditor
   tab1Choice, tab1RunAnimation, tab1PresetAnimations;
   JSChoiceEditor
   tab2Visible, tab2Enabled;
   JSStringEditor
   tab1String, tab2Width, tab2Height;
   JSAnimationEditor
   tab1Animation;
   JSColorEditor
   tab2Background;
   Frame
   frame;
   FileDialog
   fdialog;

   /**
    * Holds the most recently loaded preset strip; if a preset load fails, the field keeps its
    * previous value and that image is handed to the target again.
    */
   Image
   img = null;

   int
   numFrames = -1, frameWidth, frameHeight;
   String
   text;
   /**
    * Resource name of the last chosen preset, set through setImageTag; choosing None or a custom
    * strip leaves it unchanged.
    */
   String
   imgTag;

   /**
    * True while item 0 ("yes") of the run choice is selected.
    */
   boolean
   runAnimation;

   /**
    * Supplies every label, choice item and error message, and propertyChange matches selected
    * items against strings fetched from this same bundle.
    */
   private static ResourceBundle res = null;

   static {
      try {
         res = ResourceBundle.getBundle("connect.widgets.VJAnimatorDesignTimeMsgs");
      } catch (Exception E) {
         // On failure res stays null and only this message is printed.
         System.out.println("Error getting resource bundle");
      }
   }

   /**
   * After receiving a reference to the target bean this method will be called.
   * It allows the Customizer to be constructed with a proper reference to the
   * target bean.
   * You would need to store the reference for future use.
   *
   * This method can be called once only for the customizer.
   *
   * @param bean target
   */
   public void setObject(Object bean) {
      //set target bean
      target = (Animator) bean;
      setBackground(Color.lightGray);

      //begin Frame1 tab layout and initialization
      tab1 = new Panel();

      tab1Animation = new JSAnimationEditor();
      // Each editor reports edits back through propertyChange, which identifies the editor by
      // comparing the event source to these fields.
      tab1Animation.addPropertyChangeListener(this);
      tab1Animation.setLabel(res.getString("animation"));
      tab1Animation.setButtonLabel(res.getString("selectAnimation"));
      // Seeds the editor with the target's frame count, which is -1 for a bean built with the
      // no-argument constructor.
      tab1Animation.setNumberOfFrames(target.getNumberOfFrames());
      if (target.getAnimatorImage() != null)
         tab1Animation.setImage(target.getAnimatorImage());

      tab1PresetAnimations = new JSChoiceEditor();
      tab1PresetAnimations.addPropertyChangeListener(this);
      tab1PresetAnimations.setLabel(res.getString("preset"));
      // Item order matters: index 0 is the None entry, which propertyChange reselects after a
      // custom strip is chosen.
      tab1PresetAnimations.addItem(res.getString("presetNone"));
      tab1PresetAnimations.addItem(res.getString("presetAlarm"));
      tab1PresetAnimations.addItem(res.getString("presetConstruction"));
      tab1PresetAnimations.addItem(res.getString("presetConstruction2"));
      tab1PresetAnimations.addItem(res.getString("presetLook"));
      tab1PresetAnimations.addItem(res.getString("presetNew"));
      tab1PresetAnimations.addItem(res.getString("presetRunner"));
      tab1PresetAnimations.addItem(res.getString("presetSearch"));
      tab1PresetAnimations.addItem(res.getString("presetWait"));
      tab1PresetAnimations.addItem(res.getString("presetWait2"));

      tab1String = new JSStringEditor();
      tab1String.addPropertyChangeListener(this);
      tab1String.setLabel(res.getString("speed"));
      // Turns the frame delay into the speed shown; the division binds before the subtraction, so
      // a delay of 150 ms displays as 100 - 15 = 85.
      tab1String.setText(Long.toString(100 - (target.getFrameDelay()) / 10));

      tab1Choice = new JSChoiceEditor();
      tab1Choice.addPropertyChangeListener(this);
      tab1Choice.setLabel(res.getString("loop"));
      tab1Choice.addItem(res.getString("yes"));
      tab1Choice.addItem(res.getString("no"));
      // In every yes/no choice here, item 0 is yes and item 1 is no.
      if (target.getAnimationLooping())
         tab1Choice.select(0);
      else
         tab1Choice.select(1);

      tab1RunAnimation = new JSChoiceEditor();
      tab1RunAnimation.addPropertyChangeListener(this);
      tab1RunAnimation.setLabel(res.getString("run"));
      tab1RunAnimation.addItem(res.getString("yes"));
      tab1RunAnimation.addItem(res.getString("no"));
      if (target.getAnimationRunning()) {
         tab1RunAnimation.select(0);
         runAnimation = true;
      }
      else {
         tab1RunAnimation.select(1);
         runAnimation = false;
      }

      tab1.add(tab1Animation);
      tab1.add(tab1PresetAnimations);
      tab1.add(tab1String);
      tab1.add(tab1Choice);
      tab1.add(tab1RunAnimation);

      //-----------------------
      //begin Frame2 tab layout and initialization
      tab2 = new Panel();

      tab2Width = new JSStringEditor();
      tab2Width.addPropertyChangeListener(this);
      tab2Width.setLabel(res.getString("width"));
      // Width and height start from the target's current bounds, not from the frame size stored in
      // the bean.
      tab2Width.setText(Integer.toString(target.getBounds().width));
      tab2Height = new JSStringEditor();
      tab2Height.addPropertyChangeListener(this);
      tab2Height.setLabel(res.getString("height"));
      tab2Height.setText(Integer.toString(target.getBounds().height));

      tab2Visible = new JSChoiceEditor();
      tab2Visible.addPropertyChangeListener(this);
      tab2Visible.setLabel(res.getString("show"));
      tab2Visible.addItem(res.getString("yes"));
      tab2Visible.addItem(res.getString("no"));
      if (target.isVisible())
         tab2Visible.select(0);
      else
         tab2Visible.select(1);

      tab2Enabled = new JSChoiceEditor();
      tab2Enabled.addPropertyChangeListener(this);
      tab2Enabled.setLabel(res.getString("enable"));
      tab2Enabled.addItem(res.getString("yes"));
      tab2Enabled.addItem(res.getString("no"));
      if (target.isEnabled()) {
         tab2Enabled.select(0);
      }
      else
         tab2Enabled.select(1);

      tab2Background = new JSColorEditor();
      tab2Background.addPropertyChangeListener(this);
      tab2Background.setLabel(res.getString("backgroundColor"));
      tab2Background.setColor(target.getBackground());

      tab2.add(tab2Width);
      tab2.add(tab2Height);
      tab2.add(tab2Visible);
      tab2.add(tab2Enabled);
      tab2.add(tab2Background);

      tab3 = new ElroRioCustomizerPanel();
      tab3.setTopLabel(res.getString("topLabel"));
      tab3.setBottomLabel(res.getString("bottomLabel"));

      addTabPanel(res.getString("animator"), true, tab1);
      addTabPanel(res.getString("standard"), true, tab2);
      addTabPanel(res.getString("elrorio"), true, tab3);

      tab1.setVisible(true);
      tab2.setVisible(true);
      tab3.setVisible(true);

      setVisible(true);
   }

   /**
   * Adds a listener for property changes.
   * @param pcl the listener
   */
   public void addPropertyChangeListener(PropertyChangeListener pcl) {
      // Listeners registered here go to this customizer's own support object, whose source is this
      // customizer, not to the widgets it contains.
      support.addPropertyChangeListener(pcl);
   }

   /**
   * Removes a listener for property changes.
   * @param pcl the listener
   */
   public void removePropertyChangeListener(PropertyChangeListener pcl) {
      support.removePropertyChangeListener(pcl);
   }

   /**
   * A property is changed by the user interface code
   * @param pce the change event
   */
   public void propertyChange(PropertyChangeEvent pce) {
      // Each branch handles one widget and returns, so exactly one action runs per event; an event
      // from any other source does nothing.
      if (pce.getSource() == tab1PresetAnimations) {
         String imgName = "";
         int frames = 0, frameW = 0, frameH = 0;
         long delay = 0;
         // None clears the strip while keeping the current bounds, then hides and shows the
         // target, and empties the animation editor to match.
         if ((String) pce.getNewValue() == res.getString("presetNone")) {
            target.setAnimatorImage(null, null, 0, target.bounds().width, target.bounds().height);
            target.resize(target.bounds().width, target.bounds().height);
            target.setVisible(false);
            target.setVisible(true);
            tab1Animation.setImage(null);
            tab1Animation.setNumberOfFrames(0);
            return;
         }
         else if ((String) pce.getNewValue() == res.getString("presetAlarm")) {
            // Each preset fixes the strip's resource name, frame count, frame size in pixels and
            // delay in milliseconds; for Alarm, four 33 by 33 frames at 60 ms each mean the strip
            // is drawn from 132 pixels of width.
            imgName = "JSAlarmAnimation.gif";
            frames = 4;
            frameW = 33;
            frameH = 33;
            delay = 60;
         }
         else if ((String) pce.getNewValue() == res.getString("presetConstruction")) {
            imgName = "JSConstructionAnimation.gif";
            frames = 7;
            frameW = 150;
            frameH = 98;
            delay = 250;
         }
         else if ((String) pce.getNewValue() == res.getString("presetConstruction2")) {
            imgName = "JSConstructionAnimation2.gif";
            frames = 2;
            frameW = 134;
            frameH = 100;
            delay = 400;
         }
         else if ((String) pce.getNewValue() == res.getString("presetLook")) {
            imgName = "JSLookAnimation.gif";
            frames = 8;
            frameW = 85;
            frameH = 40;
            delay = 150;
         }
         else if ((String) pce.getNewValue() == res.getString("presetNew")) {
            imgName = "JSNewAnimation.gif";
            frames = 12;
            frameW = 80;
            frameH = 37;
            delay = 150;
         }
         else if ((String) pce.getNewValue() == res.getString("presetRunner")) {
            imgName = "JSRunnerAnimation.gif";
            frames = 6;
            frameW = 23;
            frameH = 30;
            delay = 150;
         }
         else if ((String) pce.getNewValue() == res.getString("presetSearch")) {
            imgName = "JSSearchAnimation.gif";
            frames = 5;
            frameW = 34;
            frameH = 33;
            delay = 200;
         }
         else if ((String) pce.getNewValue() == res.getString("presetWait")) {
            imgName = "JSWaitAnimation.gif";
            frames = 8;
            frameW = 19;
            frameH = 19;
            delay = 500;
         }
         else if ((String) pce.getNewValue() == res.getString("presetWait2")) {
            imgName = "JSWaitAnimation2.gif";
            frames = 4;
            frameW = 25;
            frameH = 25;
            delay = 150;
         }

         try {
            //preset images are loaded as resources relative to this class
            URL url = this.getClass().getResource(imgName);
            // The resource content is cast to ImageProducer; if the resource is missing or of
            // another type this throws, the error is printed and img keeps its previous value.
            img = Toolkit.getDefaultToolkit().createImage((ImageProducer) url.getContent());
         }
         catch (Exception E) {
            System.err.println(res.getString("animationError"));
            E.printStackTrace();
         }
         // Blocks until the strip is fully loaded, so the target gets a complete image before it
         // is sized and started; an interruption is ignored.
         MediaTracker tracker = new MediaTracker(this);
         tracker.addImage(img, 0);
         try {
            tracker.waitForAll();
         }
         catch (Exception E) {};
         target.resize(frameW, frameH);
         target.invalidate();
         target.layout();
         target.repaint();
         // setAnimatorImage stops the animation thread and returns to frame 0, which is why resume
         // is called afterwards when runAnimation is set.
         target.setAnimatorImage(img, null, frames, frameW, frameH);
         target.setFrameDelay(delay);
         // Shows speed as 90 minus delay/10, so the Runner preset's 150 ms delay displays as 75.
         tab1String.setText(Long.toString(90 - (delay / 10)));
         tab1Animation.setImage(img);
         tab1Animation.setNumberOfFrames(frames);
         if (runAnimation)
            target.resume();
         setImageTag(imgName);
         return;
      }

      else if (pce.getSource() == tab1Choice) {
         // With looping turned on while running, reset stops the thread and returns to frame 0,
         // stop clears the running flag, and resume starts a new thread, so a finished one-shot
         // animation plays again from the start. Turning looping off leaves the current thread
         // running until nextFrame ends it at the last frame.
         if ((String) pce.getNewValue() == res.getString("yes")) {
            target.setAnimationLooping(true);
            if (runAnimation) {
               target.reset();
               target.stop();
               target.resume();
            }
         }
         else
            target.setAnimationLooping(false);
         return;
      }
      else if (pce.getSource() == tab1String) {
         try {
            // Speed is clamped to 1..100 and mapped to delay = 1000 - 10*speed + 20, so speed 50
            // gives 520 ms and speed 100 gives 20 ms. Below 1 the delay becomes 990 ms and above
            // 100 it becomes 5 ms, and the text is reset to the bound.
            if (Long.valueOf((String) pce.getNewValue()) < 1) {
               target.setFrameDelay(990);
               tab1String.setText("1");
            }
            else if (Long.valueOf((String) pce.getNewValue()) > 100) {
               target.setFrameDelay(5);
               tab1String.setText("100");
            }
            else {
               target.setFrameDelay(1000 - (Long.valueOf((String) pce.getNewValue()) * 10)+20);
            }
         }
         catch (Exception e) {
            // Text that is not a number sets a 1000 ms delay and shows speed 1.
            System.out.println(res.getString("speedError"));
            target.setFrameDelay(1000);
            tab1String.setText("1");
         }
         return;
      }
      else if (pce.getSource() == tab1Animation) {
         // The animation editor delivers a two-element array: the strip image, then its frame
         // count as an Integer.
         Object objs[] = (Object[]) pce.getNewValue();
         Image img = (Image) objs[0];
         int numFrames = ((Integer) objs[1]).intValue();
         if (img != null) {
            // Frame width is the strip width divided by the frame count, and frame height is the
            // whole strip height; the bean is then resized to one frame.
            target.setAnimatorImage(img, null, numFrames, calculateFrameWidth(img, numFrames), img.getHeight(null));
            target.resize(calculateFrameWidth(img, numFrames), img.getHeight(null));
            // Index 0 is the None preset, so the preset choice no longer names a stock animation.
            tab1PresetAnimations.select(0);
            if (runAnimation)
               target.resume();
         }
         return;
      }
      else if (pce.getSource() == tab1RunAnimation) {
         if ((String) pce.getNewValue() == res.getString("yes")) {
            runAnimation = true;
            // resume starts a new thread when none exists; stop ends the current one and clears
            // the running flag.
            target.resume();
         }
         else {
            runAnimation = false;
            target.stop();
         }
         return;
      }

      else if (pce.getSource() == tab2Background) {
         target.setBackground((Color) pce.getNewValue());
         return;
      }
      else if (pce.getSource() == tab2Width) {
         if (pce.getNewValue() != null) {
            try {
               // Width text that is not an integer only prints a message; the height is carried
               // over from the current bounds.
               target.resize(Integer.parseInt((String) pce.getNewValue()), target.getBounds().height);
            }
            catch (NumberFormatException E) {
               System.err.println(res.getString("widthError"));
            }
         }
         return;
      }
      else if (pce.getSource() == tab2Height) {
         if (pce.getNewValue() != null) {
            try {
               // As with width, a non-integer entry prints a message and leaves the size as it
               // was.
               target.resize(target.getBounds().width, Integer.parseInt((String) pce.getNewValue()));
            }
            catch (NumberFormatException E) {
               System.err.println(res.getString("heightError"));
            }
         }
         return;
      }
      else if (pce.getSource() == tab2Visible) {
         if ((String) pce.getNewValue() == res.getString("yes")) {
            target.setVisible(true);
         }
         else
            target.setVisible(false);
         return;
      }
      else if (pce.getSource() == tab2Enabled) {
         if ((String) pce.getNewValue() == res.getString("yes")) {
            target.setEnabled(true);
         }
         else
            target.setEnabled(false);
         return;
      }
   }

   public int calculateFrameWidth(Image i, int n) {
      // Integer division drops any remainder: a 100-pixel strip of 3 frames gives 33-pixel frames.
      // An n of 0 throws ArithmeticException, and getWidth returns -1 while the width is not yet
      // known.
      return ((i.getWidth(null)) / n);
   }

   public void setImageTag(String imageTag) {
      imgTag = imageTag;
   }

   public String getImageTag() {
      return imgTag;
   }

   public Dimension getMinimumSize() {
      // Fixed 350 by 300 size for the customizer panel; getPreferredSize returns the same value.
      return new Dimension(350, 300);
   }

   public Dimension getPreferredSize() {
      return getMinimumSize();
   }

}
