package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeEvent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeListener;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJTriggerObject;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;

import sunw.io.Serializable;

public class VJValidationText extends VJComponent implements Serializable, VJConnectionChangeListener,
		ValidationTextCallback {

	static final long serialVersionUID = -8992783950482879758L;

	VJPort ioPort; // I/O port
	VJPort clearPort; // clear port
	String labelName; // Label text
	String columnName; // column name

	ValidationText tf;

	// getters/setters for exported properties
	public void setLabelName(String s) {
		// The label is stored even before the UI component exists, so VJComponentInit can pick it
		// up later.
		labelName = s;
		if (tf != null)
			tf.setLabel(labelName);
	}

	public String getLabelName() {
		if (tf != null) {
			// The live label wins over the stored field and is copied back into it.
			labelName = tf.getLabel();
		}
		return labelName;
	}
	public void setColumnName(String c) {
		columnName = c;
	}
	public String getColumnName() {
		return columnName;
	}

	// initialize VJComponent

	public void VJComponentInit(String paramString) {

		// "transitional"
		setTransitional(true);

		// Set values of fields
		if (labelName != null) {
			// A saved label name means the component is being restored, so that name is used for
			// the field.
			tf = new ValidationText(labelName, 4, 0);
			tf.setLabel(labelName);
		} else {
			// With no label, the field is built with the placeholder "Phone" and then relabeled
			// "N/A". The column name copies that label only if none was set.
			tf = new ValidationText("Phone", 4, 0);
			setLabelName("N/A");
			if (columnName == null)
				setColumnName(getLabelName());
		}

		if (columnName == null)
		// if no user-specified column name
			setColumnName(getLabelName());
		// set column name the same as labelName

		// Create Input and Output Transfer objects for validation Text
		DBMessageToBasicAggOutputTransfer labelTextONT = new DBMessageToBasicAggOutputTransfer();
		BasicAggToDBMessageInputTransfer labelTextINT = new BasicAggToDBMessageInputTransfer();

		// Create input/output port
		try {
			// The I/O port has both directions. The listener added next clears the field when this
			// port is disconnected.
			ioPort = new VJPort(this, labelTextONT, labelTextINT);
			ioPort.addVJConnectionChangeListener(this);

			// Create clear text port
			clearPort = new VJPort(this, new BasicToStringInputTransfer());

			// Accumulate all ports used by UI component
			VJPort[] portList = { ioPort, clearPort };
			// Call super to implement rest of initialization
			super.VJComponentInit(tf, portList);

		} catch (Exception e) {
			System.err.println("Exception in VJValidationText::VJComponentInit " + e.getMessage());
			e.printStackTrace();
		}
	}

	// Register VJValidationText's callback with the ValidationText
	public void start() {
		// tf exists only after VJComponentInit, so start must come after it.
		tf.registerValidationTextCallback(this);
	}

	// ValidationTextCallback interface
	// this method will be called when the user has modified the text of a
	// field and advanced to another field. The best practice is to send
	// out output messages here.
	// The text in the field may or may not be valid, depending on whether
	// validation occured or not and depending on the outcome of the
	// validation.
	public void onValidationTextLostFocus(ValidationText vtext) {
		if (ioPort != null) {
			try {
				// just send out what's in the field
				DBMessage db = new DBMessage(columnName, labelName, tf.getText());
				ioPort.sendMessage(db);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// VJComponent.receiveMessage()
	// This method will be called when VJValidationText receives a message
	// on one of its ports.
	public void receiveMessage(Object m, int portIndex) {
		// A trigger is answered on the same port it arrived on.
		VJPort port = getPortAt(portIndex);

		if (m instanceof VJTriggerObject) {
			// A trigger object has been accepted
			try {
				DBMessage db = new DBMessage(columnName, labelName, tf.getText());
				port.sendMessage(db);
			} catch (Exception e) {
				System.err.println("Exception sending out DBMessage " + e.getMessage());
				e.printStackTrace();
			}
		}

		// a DBMessage has been received
		else if (m instanceof DBMessage) {
			DBMessage msg = (DBMessage)m;

			// set column name and value
			if (msg.getColumnName() != null)
				columnName = msg.getColumnName();
			if (msg.getTextValue() != null)
				tf.setText(msg.getTextValue());
			if (msg.getLabelName() != null) {
				labelName = msg.getLabelName();
				tf.setLabel(labelName);
			}
		} else if (port == clearPort) {
			// clear the text
			tf.setText("");
		}
	}

	public void connectionChange(VJConnectionChangeEvent evt) {
		// only interested in disconnections.
		if (!evt.isConnected()) {
			int portIndex = evt.getVJPortIndex();
			VJPort port = getPortAt(portIndex);
			// Reset the label and text when the I/O port is disconnected
			if (port == ioPort) {
				// The column name is kept on disconnect; only the label and text are reset.
				labelName = "N/A";
				tf.setLabel(labelName);
				tf.setText("");
			}
		}
	}
}
