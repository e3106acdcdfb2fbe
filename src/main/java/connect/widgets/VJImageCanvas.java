/*
 * Wraps an ImageCanvas as a Visual Java component. At init it loads the image named by imageTag,
 * blocks until it has loaded, and registers one trigger output port that fires whenever the canvas
 * raises an action event. An optional dynamic input port toggles the canvas's visibility.
 * setDynamicVisiblePort creates that port and keeps it in tempCustomPorts, but attaches it through
 * setCustomPortAt only at run time; customPorts and dynamicVisiblePortIndex record the attached
 * port. Saving and loading persist only the image tag, and loadTransient also reloads the image
 * into the live canvas.
 */
package connect.widgets;

import COM.elrorio.compat102.ActionJSCompatEvent;
import COM.elrorio.compat102.ActionJSCompatListener;

import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJTriggerObject;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerOutputTransfer;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.StringTokenizer;

public class VJImageCanvas extends VJComponent implements ActionJSCompatListener{
		VJPort outPortTrigger;
		VJPort inPortVisible;
		/**
		 * One trigger object is reused for every message sent on outPortTrigger.
		 */
		VJTriggerObject trigger = new VJTriggerObject(this);

		boolean dpVisible=false;
		/**
		 * -1 means no dynamic visibility port is attached; receiveMessage compares incoming
		 * indices against this value.
		 */
		int dynamicVisiblePortIndex=-1;
		/**
		 * customPorts holds the port actually added to the component. tempCustomPorts holds the
		 * most recently created port, which getCustomPorts exposes even when that port was never
		 * attached.
		 */
		VJPort[] customPorts = new VJPort[1];
		VJPort[] tempCustomPorts = new VJPort[1];
		
	public void VJComponentInit(String name) {
		ImageCanvas realComponent = new ImageCanvas();
		realComponent.addActionJSCompatListener(this);

		// The image is loaded only when a tag is already set; otherwise the canvas starts with no
		// image.
		if(getImageTag() != null) {
			Image image = VJGlobals.getImage((Object)this, getImageTag());
			MediaTracker tracker = new MediaTracker((Component)realComponent);
			tracker.addImage(image,0);
			try{
				// Blocks until the image has loaded, so the width and height read below are real
				// sizes rather than -1; an interruption is only printed.
				tracker.waitForAll();
			}
			catch(Exception e){
				System.out.println(e);
			}
			realComponent.setImage(image, image.getWidth(null), image.getHeight(null));
			realComponent.repaint();
		}

		VJTriggerOutputTransfer vt = new VJTriggerOutputTransfer();

		try {
			outPortTrigger = new VJPort(this, vt);
			// Only the trigger output is registered here; the visibility input is added later as a
			// dynamic port.
			super.VJComponentInit(realComponent, new VJPort[]{outPortTrigger});

			super.setTransitional(true);
		}
		catch (Exception e) {
			System.out.println("Exception occurred: " + e.getMessage());
		}
	}

	String imageTag;
	public void setImageTag(String id) { imageTag = id; }
	public String getImageTag() { return imageTag; }

	String fileName;
	public void setFileName(String name) { fileName = name; }
	public String getFileName() { return fileName; }

	/**
	 * Every action event from the canvas is forwarded as the shared trigger object; send failures
	 * are printed, not thrown.
	 */
	public void actionPerformed(ActionJSCompatEvent ae) {
		try {
			outPortTrigger.sendMessage(trigger);
		} catch (Exception e) {
			System.out.println("VJImageCanvas Exception while sending message: " + e.getMessage());
		}    
	}

	/**
	 * Always records the flag and the new or cleared port in tempCustomPorts, but attaches or
	 * removes the port on the component only when isRunTime() is true. Each call with true creates
	 * a fresh port.
	 */
	public void setDynamicVisiblePort(boolean value){
		try{
			dpVisible = value;
			if(value){
				VJTriggerInputTransfer tt = new VJTriggerInputTransfer();
				VJPort customDynamicPort = new VJPort(this, tt);
				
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
		
	public boolean getDynamicVisiblePort(){ return dpVisible; }
 	public void setDynamicVisiblePortIndex(int value){ dynamicVisiblePortIndex = value; }
	public int getDynamicVisiblePortIndex(){ return dynamicVisiblePortIndex; }
	public VJPort[] getCustomPorts(){return tempCustomPorts;}
    /**
     * Both arrays have one slot, so index must be 0; any other value throws
     * ArrayIndexOutOfBoundsException. A non-null port replaces any previous one and records its
     * index, while null removes the current port and resets the index to -1.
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
            customPorts[0]=port;
            this.setDynamicVisiblePortIndex( port.getIndex());
        }
	}
		
  	/**
  	 * Only a message arriving on the recorded dynamic port index flips the enclosed canvas between
  	 * hidden and shown; the payload is ignored.
  	 */
  	public void receiveMessage(Object o, int index){
  		ImageCanvas ic = (ImageCanvas)this.getEnclosedBean();
  		if(index==this.getDynamicVisiblePortIndex()){
  			if(ic.isVisible())	ic.hide();
  			else ic.show();
  		}
  	}
  	/**
  	 * Both save forms store just the image tag; the file name is not persisted.
  	 */
  	public String save(){
  		return getImageTag();
  	}
  	public String saveTransient(){
  		return getImageTag();
  	}
  	/**
  	 * Takes the first whitespace-separated token as the tag; an empty or blank string makes
  	 * nextToken throw NoSuchElementException.
  	 */
  	public void load(String s){
		StringTokenizer tags = new StringTokenizer(s);
		setImageTag(tags.nextToken());		
  	}
  	/**
  	 * Unlike load, this also reloads the image into the already enclosed canvas, waits for it, and
  	 * sizes the canvas to the image; an interrupted wait is silently ignored.
  	 */
  	public void loadTransient(String s){
  		ImageCanvas ic = (ImageCanvas)this.getEnclosedBean();

			StringTokenizer tags = new StringTokenizer(s);
		setImageTag(tags.nextToken());

		Image image = VJGlobals.getImage((Object)this, getImageTag());
		MediaTracker tracker = new MediaTracker((Component)ic);
		tracker.addImage(image,0);
		try{
			tracker.waitForAll();
		}
		catch(Exception e){}
		ic.setImage(image, image.getWidth(null), image.getHeight(null));
		ic.repaint();
  	}
	}
