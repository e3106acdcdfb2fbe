package connect.widgets;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToIntegerInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

/**
 * The VJ component of the Animator: a trigger on port 0 starts the
 * animation, one on port 1 stops it, and an integer speed (1 to 100, as
 * in the customizer) on port 2 sets the delay between the frames.
 */
public class VJAnimator extends VJComponent{
	VJPort inPortStart, inPortStop, inPortSpeed;

	public void VJComponentInit(String name){
		Animator realComponent = new Animator();

		try {
			inPortStart = new VJPort(this, new VJTriggerInputTransfer());
			inPortStop = new VJPort(this, new VJTriggerInputTransfer());
			inPortSpeed = new VJPort(this, new BasicToIntegerInputTransfer());

			// Port order fixes the indices used by receiveMessage.
			super.VJComponentInit(realComponent, new VJPort[] {inPortStart, inPortStop, inPortSpeed});

			super.setTransitional(true);
		}
		catch (Exception e) {
			System.out.println("Exception occurred: " + e.getMessage());
		}
	}

	public void receiveMessage(Object o, int index){
		Animator animator = (Animator)this.getEnclosedBean();
		// The port index matches the order of the ports given to VJComponentInit.
		if(index==0){
			animator.resume();
		}
		else if(index==1){
			animator.stop();
		}
		else if(index==2){
			// Speed is clamped to 1..100 before use.
			long speed = Math.max(1, Math.min(100, ((Integer)o).intValue()));
			// Speed 1 gives 1000 - 10 + 20 = 1010 ms between frames, and speed 100 gives 20 ms.
			animator.setFrameDelay(1000 - speed * 10 + 20);
		}
	}
}
