/*
 * A thread that sleeps time milliseconds, 350 by default, then shows the tooltip unless dontShow
 * ran meanwhile; an interrupt hides it instead.
 */
package belvolio.jws.visual.designer.awt;

class Delay extends Thread {

	long time;
	TooltipWindow tw;
	boolean doShow;

	Delay(TooltipWindow w, long t) {
		tw = w;
		time = t;
	}

	Delay(TooltipWindow w) {
		tw = w;
		time = 350;
	}

	public void dontShow() {
		doShow = false;
	}

	public void run() {
		try {
			doShow = true;
			Thread.sleep(time);
			if ( doShow ) {
			    tw.show();
			    tw.setDelayed(false);
			}
		} catch ( InterruptedException ex ) {
			tw.hide();
		}
	}
}
