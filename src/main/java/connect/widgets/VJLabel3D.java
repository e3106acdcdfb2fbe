/*
 * Wraps a Label3D as a Visual Java component with three fixed ports: a string input that sets the
 * label text, a trigger input that makes the label send its current text, and a string output that
 * carries that text. An optional dynamic trigger port toggles the label's visibility.
 * setDynamicVisiblePort creates that port, and setCustomPortAt attaches it, which
 * setDynamicVisiblePort does itself only at run time. customPorts and dynamicVisiblePortIndex
 * track the attached port so that receiveMessage can recognise it.
 */
package connect.widgets;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import java.awt.Dimension;

public class VJLabel3D extends VJComponent{
	VJPort inPortSetLabel, inPortTrigger, outPortGetLabel, inPortVisible;
	Dimension prefDim;

	boolean dpVisible=false;
	int dynamicVisiblePortIndex=-1;
	VJPort[] customPorts = new VJPort[1];
	/**
	 * Holds the most recently created dynamic port, which getCustomPorts returns even when it is
	 * not attached.
	 */
	VJPort[] tempCustomPorts = new VJPort[1];

	public void VJComponentInit(String name){
		Label3D realComponent = new Label3D();

		BasicToStringInputTransfer inTransfer1 = new BasicToStringInputTransfer();
		VJTriggerInputTransfer inTransfer2 = new VJTriggerInputTransfer();
		StringToBasicOutputTransfer outTransfer1 = new StringToBasicOutputTransfer();

		try {
			inPortSetLabel = new VJPort(this, inTransfer1);
			inPortTrigger = new VJPort(this, inTransfer2);
			outPortGetLabel = new VJPort(this, outTransfer1);

			// receiveMessage treats index 0 as the set-text input and index 1 as the trigger
			// input, which matches the order of this array.
			super.VJComponentInit(realComponent, new VJPort[] {inPortSetLabel, inPortTrigger, outPortGetLabel});

			super.setTransitional(true);
		}
		catch (Exception e) {
			System.out.println("Exception occurred: " + e.getMessage());
		}
		// The default 75 by 25 size is applied even when port setup threw.
		realComponent.resize(75, 25);
	}

	/**
	 * Always stores the flag and the new or cleared port in tempCustomPorts, but changes the
	 * component's ports only when isRunTime() is true.
	 */
	public void setDynamicVisiblePort(boolean value){
		try{
			dpVisible = value;
			if(value){
				VJTriggerInputTransfer inTransfer = new VJTriggerInputTransfer();
				VJPort customDynamicPort = new VJPort(this, inTransfer);
				if(this.isRunTime()){
					this.setCustomPortAt(0, customDynamicPort);
				}
				tempCustomPorts[0]=customDynamicPort;
			}	
			else{
				if(this.isRunTime()){
					this.setCustomPortAt(0, null);
				}			
				tempCustomPorts[0]=null;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
    }

    public void setDynamicVisiblePortIndex(int value){ dynamicVisiblePortIndex = value; }
	public int getDynamicVisiblePortIndex(){ return dynamicVisiblePortIndex; } 	
	public boolean getDynamicVisiblePort(){ return dpVisible; }
	public VJPort[] getCustomPorts(){return tempCustomPorts;}

    /**
     * Both arrays have one slot, so index must be 0. A non-null port replaces any attached one and
     * records its index for receiveMessage; null detaches the current port and resets the index to
     * -1.
     */
    public void setCustomPortAt(int index, VJPort port){
        if(port==null){
            if(customPorts[index]!=null){
                this.removeDynamicPort(customPorts[index]);
                customPorts[0]=null;
            }
            this.setDynamicVisiblePortIndex(-1);
        }
        else{
            if(customPorts[index]!=null)
                this.removeDynamicPort(customPorts[index]);
            this.addDynamicPort(port);
            customPorts[0] = port;
            this.setDynamicVisiblePortIndex( port.getIndex());		
        }
    }

  	/**
  	 * Index 0 casts the payload to String and sets the text, so any other type throws
  	 * ClassCastException. Index 1 sends the current text out, and the dynamic port's index toggles
  	 * visibility. The checks run in that order.
  	 */
  	public void receiveMessage(Object o, int index){
  		Label3D label = (Label3D)this.getEnclosedBean();
  		if(index==0){
  			label.setText((String)o);
  		}
  		else if(index==1){
  			try {
				outPortGetLabel.sendMessage(label.getText());
   			} catch (Exception e) {
    			System.out.println("VJLabel3D Exception while sending message: " + e.getMessage());
			}
  		}
  		else if(index==this.getDynamicVisiblePortIndex()){
  			if(label.isVisible())	label.hide();
  			else label.show();
  		}
  	}
}
