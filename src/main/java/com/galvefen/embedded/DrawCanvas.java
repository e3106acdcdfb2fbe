package com.galvefen.embedded;

import java.awt.Canvas;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.StringBufferInputStream;

/*
 DrawCanvas implements the Canvas on which drawing called picture
 elements are created and edited.  Multiple layers representing multiple
 pictures are implemented by having multiple instances of the
 Picture class and displaying only the picture indexed by layer.
*/

public class DrawCanvas extends Canvas implements TextListener, Runnable{

  public Picture [] pictures;    // a set of Pictures
  public Image offscreenImage;
  public int layer;              // active layer for display and defining
  Graphics offscreenGraphics;
  Graphics clipped;              // clipped offscreen graphics area
  boolean changedNow;            // set when picture has been changed
  UndoBuffer [] undoStacks;      // picture image stacks for undo
  String directory;

  protected transient Thread thread;
  protected transient boolean repaintFlag;
  protected transient boolean paused;

  // Coordinates of invalid area when repaintFlag set
  protected transient int repaintX;
  protected transient int repaintY;
  protected transient int repaintWidth;
  protected transient int repaintHeight;

  public void init() {
    initializeOffscreenImage();
    thread = new Thread(this);
    thread.start();
  }

  public String savePictures () {

    // Return the pictures as a string for saving

    String string = "";
    for (int i = 0; i < pictures.length; i++)
      string = string+pictures[i].save();
    return string;
  }

  public void readPictures(String pictureInfo) {

    // Rebuild all layers and their undo stacks from the saved string.

    pictures = null;
    try {pictures = Picture.getPictures(new StringBufferInputStream(pictureInfo),this);}
    catch (Throwable t) {
      System.out.println(t.getMessage());}

    // A string that cannot be read, or holds no picture, gives the five empty layers of a new
    // montage.
    if (pictures == null || pictures.length == 0)
      pictures = Picture.getPictures(new StringBufferInputStream("bbbbb"),this);
    undoStacks = new UndoBuffer[pictures.length];
    for (int i = 0; i < pictures.length; i++) {
      undoStacks[i] = new UndoBuffer();
      // Each undo stack starts with a copy of the loaded picture, so undo can never go before the
      // loaded state.
      undoStacks[i].add(pictures[i].twin());
    }
    layer = 0;
  }

  public void setLayer(int l) {
    layer = l;
    // The picture is flagged active only for the duration of Draw.newActive().
    pictures[layer].active = true;
    Draw.newActive();
    pictures[layer].active = false;
    // Undo and redo buttons are set from the new layer's own stack position, since each layer
    // keeps its own history.
    if (undoStacks[layer].isLast()) Draw.drawPage.setRedo(false);
    else Draw.drawPage.setRedo(true);
    if (undoStacks[layer].isFirst()) Draw.drawPage.setUndo(false);
    else Draw.drawPage.setUndo(true);
  }

  public int numLayers() {return pictures.length;}

  void initializeOffscreenImage() {
    Dimension d = size();
    offscreenImage = createImage(d.width,d.height);
    offscreenGraphics = offscreenImage.getGraphics();
    for (int i = 0; i < pictures.length; i++) {
      pictures[i].width = d.width;
      pictures[i].height = d.height;
    }
  }

  /**
   * Holds the monitor only while running; wait() releases it so repaint() can merge requests
   * between wake-ups. After stop() it issues nothing and waits until start().
   */
  public synchronized void run() {

    // Periodically issues any pending merged repaint request.

    while (true) {
      // Only one super.repaint is issued per wake-up however many requests were merged;
      // repaintFlag stays set until paint() clears it.
      if (!paused && repaintFlag && isShowing())
        super.repaint(repaintX,repaintY,repaintWidth,repaintHeight);
      try {wait(paused ? 0 : 100);}
      catch(InterruptedException e) {
        System.out.println("DrawCanvas: "+e.toString());
      }
    }
  }

  public synchronized void repaint(int x, int y, int width, int height) {

    // This replaces the usual Component repaint(), integrating a
    // series of repaint() requests into a larger rectangular area
    // update.

    if (repaintFlag) {
      // Merge with the pending area by taking the union of both rectangles, e.g. pending
      // (10,10,20,20) plus (25,5,10,10) gives (10,5,25,25).
      int x2 = Math.max(repaintX+repaintWidth, x+width);
      repaintX = Math.min(x, repaintX);
      repaintWidth = x2 - repaintX;
      int y2 = Math.max(repaintY+repaintHeight, y+height);
      repaintY = Math.min(y, repaintY);
      repaintHeight = y2 - repaintY;
    }
    else {
      repaintX = x;
      repaintY = y;
      repaintWidth = width;
      repaintHeight = height;
      repaintFlag = true;
    }
    // Wakes the run() loop, which waits on this same monitor, so the merged area is issued without
    // waiting out the full 100 ms.
    notify();
  }

  public void paint(Graphics g) {

    // Cleared before drawing so requests arriving during this paint start a new rectangle rather
    // than growing a stale one.
    repaintFlag = false;

    // The offscreen buffer is built lazily because size() is only meaningful once the canvas is
    // laid out; init() also starts the repaint thread.
    if (offscreenImage == null) {init();}

    Rectangle r = g.getClipRect();

    // A fresh clipped copy per paint keeps the clip of one paint from narrowing the next; it is
    // disposed after the image is copied.
    clipped = offscreenGraphics.create();
    clipped.clipRect(r.x,r.y,r.width,r.height);

    clipped.setColor(pictures[layer].backgroundColor);
    Dimension d = size();
    clipped.fillRect(0,0,d.width,d.height);

    pictures[layer].draw(clipped);
    g.drawImage(offscreenImage,0,0,this);
    clipped.dispose();
  }

  /**
   * Skips the default clear-to-background so the offscreen copy is drawn without flicker.
   */
  public void update(Graphics g) {
    paint(g);}

  public void start() {
    if (thread == null) thread = new Thread (this);
    if (thread.isAlive ())
      synchronized (this) {paused = false; notify();}
    else {paused = false; thread.start ();}
  }

  public synchronized void stop() {
    paused = true;
  }

  public void destroy() {
    if (thread != null) {
      thread.stop();
      thread = null;}
  }

  public void textValueChanged(TextEvent e) {
    pictures[layer].textValueChanged();
  }

  public boolean mouseDown(Event event, int x, int y) {
    requestFocus();
    return pictures[layer].mouseDown(event,x,y);
  }

  public boolean mouseDrag(Event event, int x, int y) {
    return pictures[layer].mouseDrag(event,x,y);
  }

  public boolean mouseUp(Event event, int x, int y) {
    return pictures[layer].mouseUp(event,x,y);
  }

  public boolean mouseMove(Event event, int x, int y) {
    return pictures[layer].mouseMove(event,x,y);
  }

  public boolean keyDown(Event e, int key) {

    // Control-key shortcuts (key codes 1-26 are Ctrl-A to Ctrl-Z);
    // any other key is passed to the active picture.

    if (key == 1)
      {selectAll(); return true;}
    if (key == 2)
      {back(); return true;}
    if (key == 3)
      {copy(); return true;}
    if (key == 6)
      {front(); return true;}
    if (key == 7)
      {group(); return true;}
    if (key == 19)
      {setBackground(); return true;}
    if (key == 21)
      {ungroup(); return true;}
    if (key == 22)
      {paste(); return true;}
    if (key == 24)
      {cut(); return true;}
    if (key == 25)
      {redo(); return true;}
    if (key == 26)
      {undo(); return true;}

    // Unmatched keys, including Ctrl codes with no shortcut, go to the active picture.
    return pictures[layer].keyDown(e,key);
  }

  public void selectAll() {
    pictures[layer].selectAll();}

  public void back() {
    pictures[layer].back();}

  public void copy() {
    pictures[layer].copy();}

  public void front() {
    pictures[layer].front();}

  public void group() {
    pictures[layer].group();}

  public void setBackground() {
    pictures[layer].setBackground();}

  public void ungroup() {
    pictures[layer].ungroup();}

  public void paste() {
    pictures[layer].paste();}

  public void cut() {
    pictures[layer].cut();}

  public void clear() {
    pictures[layer].clear();}

  public void redo() {
    if (undoStacks[layer].isLast()) return;
    // The displayed picture is replaced by the stack entry in both Draw.pictures and
    // pictures[layer] so the two stay in step.
    Draw.pictures.remove(pictures[layer]);
    undoStacks[layer].forth();
    Picture picture = undoStacks[layer].item();
    Draw.pictures.add(picture);
    pictures[layer] = picture;
    repaint();
    Draw.drawPage.setUndo(true);
    if (undoStacks[layer].isLast()) Draw.drawPage.setRedo(false);
    Draw.drawPage.setText("");
  }

  public void undo() {
    if (undoStacks[layer].isFirst()) return;
    Draw.pictures.remove(pictures[layer]);
    undoStacks[layer].back();
    Picture picture = undoStacks[layer].item();
    Draw.pictures.add(picture);
    pictures[layer] = picture;
    repaint();
    Draw.drawPage.setRedo(true);
    if (undoStacks[layer].isFirst()) Draw.drawPage.setUndo(false);
    Draw.drawPage.setText("");
  }

  public void setCursor(int c) {
    setCursor(Cursor.getPredefinedCursor(c));
  }

  public int getCursorType() {
    return getCursor().getType();
  }

  public String getDir() {
    return directory;
  }

  public void changed() {
    changedNow = true;
  }

  public void updateUndo() {

    // Pushes a copy of the current picture onto the undo stack if it
    // has changed.

    if (changedNow) {
       // Pushes a copy so later edits to the live picture do not alter the stored state; pushing
       // also disables redo.
       undoStacks[layer].add(pictures[layer].twin());
       changedNow = false;
       Draw.drawPage.setUndo(true);
       Draw.drawPage.setRedo(false);
    }
  }

  public Dimension getPreferredSize() {
    return getSize();
  }
}
