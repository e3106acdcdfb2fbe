/*
 * Thread that waits (500 ms by default), shows the tooltip window and suspends itself; each resume
 * repeats the wait and show.
 */
package sun.jws.vj.ui.util;

class VJTooltipDelay extends Thread {
   int time;
   VJTooltipWindow tw;

   VJTooltipDelay(VJTooltipWindow w, int t) {
      tw = w;
      time = t;
   }
   
   VJTooltipDelay(VJTooltipWindow w) {
      tw = w;
      time = 500;
   }

   public void run() {
      while (true) {
	 try {
	    Thread.sleep(time);
	    tw.show(); 
	    this.suspend();
	 } catch(InterruptedException e) {
	    ;
	 }
      }
   }
}
