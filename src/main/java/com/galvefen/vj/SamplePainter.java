/*
 * Previews a Painter animation in a fixed 280x210 canvas. Repaint requests, including any from the
 * painter, which is handed this canvas, are merged into one pending rectangle. A background thread
 * started in the constructor flushes that rectangle at most every 100 ms. paint clears the pending
 * flag and redraws the whole offscreen image with a black border. stop pauses the thread and start
 * resumes it.
 */
package com.galvefen.vj;

import com.galvefen.montage.Painter;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

class SamplePainter extends Canvas implements Runnable {
    static final int WIDTH = 280;
    static final int HEIGHT = 210;
    VJMontage vjTarget;
    Painter painter;

    private Image osi;
    private Graphics osg;

    transient Thread thread;
    transient boolean repaintFlag;
    transient boolean paused;
    transient int repaintX, repaintY,
                  repaintWidth, repaintHeight;

    public SamplePainter(VJMontage vjTarget) {
	this.vjTarget = vjTarget;
	setSize(new Dimension(WIDTH, HEIGHT));

	thread = new Thread(this);
	thread.start();
    }

    public void setPainter(Painter painter) {
	this.painter = painter;
	repaint();
    }

    synchronized public void run() {
	for  (;;) {
	    // While paused, wait(0) sleeps until a notify; a repaint request wakes the loop, but
	    // nothing is flushed until start clears paused.
	    if (!paused && repaintFlag && isShowing()) {
		super.repaint(repaintX, repaintY,
			      repaintWidth, repaintHeight);
	    }
	    try {
		wait(paused ? 0L : 100L);
	    } catch (InterruptedException e) {
		System.out.println("VJMontagePainterPage: " + e.toString());
	    }
	}
    }

    synchronized public void repaint(int x, int y, int w, int h) {
	if (repaintFlag) {
	    // Merges into the bounding box: pending (10,10,20,20) plus (25,5,10,10) gives x 10, width
	    // 35 - 10 = 25, y 5, height 30 - 5 = 25.
	    int x2 = Math.max(repaintX + repaintWidth, x + w);
	    repaintX = Math.min(x, repaintX);
	    repaintWidth = x2 - repaintX;
	    int y2 = Math.max(repaintY + repaintHeight, y + h);
	    repaintY = Math.min(y, repaintY);
	    repaintHeight = y2 - repaintY;
	} else {
	    repaintX = x;
	    repaintY = y;
	    repaintWidth = w;
	    repaintHeight = h;
	    repaintFlag = true;
	}
	notify();
    }


    public void paint(Graphics g) {
	repaintFlag = false;

	if (osi == null) {
	    osi = createImage(WIDTH, HEIGHT);
	    osg = osi.getGraphics();
	}

	osg.setColor(Color.lightGray);
	osg.fillRect(0, 0, WIDTH, HEIGHT);
	if (painter != null) {
	    painter.paint(osg, 0, 0, WIDTH, HEIGHT,
			  Color.red, Color.yellow,
			  true, true,
			  this, 1);
	}
	osg.setColor(Color.black);
	osg.drawRect(0, 0, WIDTH - 1, HEIGHT - 1);

	g.drawImage(osi, 0, 0, this);
    }
    public void update(Graphics g)  {
	paint(g);
    }

    public void start() {
        // The constructor has already started the thread, so usually only the alive branch runs
        // and it just unpauses.
        if (thread == null) {
            thread = new Thread(this);
	}
	if (thread.isAlive()) {
	    synchronized (this) {
		paused = false;
		notify();
	    }
	}
	else {
	    paused = false;
	    thread.start();
	}
    }
    public void stop() {
	synchronized (this) {
	    paused = true;
	}
    }
    public void destroy() {
	if (thread != null) {
	    thread.stop();
	    thread = null;
	}
    }
}
