/*
 * VJDebugPage is a customizer page that edits a VJDebug component's output mode, log file name,
 * shared-window flag and runtime-debug flag. initPage must come first: it stores the component and
 * copies its state into the controls. itemStateChanged keeps the dependent controls enabled only
 * while their mode is selected. commitPage writes the controls back through the component's
 * setters.
 */
package com.sun.jpro.vj.components.debug;

import com.sun.jpro.kfc.beans.shared.Box;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class VJDebugPage extends VJCustomizerPage implements ItemListener {
	private VJDebug vjDebug;
	private Label label1;
	private CheckboxGroup checkboxGroup;
	private Checkbox consoleMode;
	private Checkbox windowMode;
	/**
	 * Starts disabled and is enabled only while window mode is selected.
	 */
	private Checkbox globalWindow;
	private Checkbox fileMode;
	private Checkbox noneMode;
	private Label logFileLabel;
	private TextField fileName;
	private Checkbox runtimeDebug;
	
	public VJDebugPage() {
	    setInsets(new Insets(10,10,10,10));
	
	    //create debug messages panel
	    VJCustomizerPage debugMsgPanel = new VJCustomizerPage();
	    
	    checkboxGroup = new CheckboxGroup();
	    
	    noneMode = new Checkbox(VJMessageCatalog.getMessage("VJDebug.none"), false, checkboxGroup);
	    debugMsgPanel.makeLayout(noneMode, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
	    noneMode.addItemListener(this);
	    
		// build checkboxes
		consoleMode = new Checkbox(VJMessageCatalog.getMessage("VJDebug.consoleWindow"), true, checkboxGroup);
		debugMsgPanel.makeLayout(consoleMode, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		consoleMode.addItemListener(this);
		
		windowMode = new Checkbox(VJMessageCatalog.getMessage("VJDebug.textWindow"), false, checkboxGroup);
		debugMsgPanel.makeLayout(windowMode, 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		// Not in the group, so it is an independent checkbox.
		globalWindow = new Checkbox(VJMessageCatalog.getMessage("VJDebug.globalWindow"));
		globalWindow.setEnabled(false);
		windowMode.addItemListener(this);
		
		fileMode = new Checkbox(VJMessageCatalog.getMessage("VJDebug.logFile"), false, checkboxGroup);
		debugMsgPanel.makeLayout(fileMode, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		fileMode.addItemListener(this);
		
		fileName = new TextField(25);
		fileName.setEnabled(false);
		    
		Box b = new Box(debugMsgPanel, VJMessageCatalog.getMessage("VJDebug.sendText"));
		makeLayout(b, 0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.BOTH, GridBagConstraints.WEST);
		
		makeLayout(logFileLabel = new Label(VJMessageCatalog.getMessage("VJDebug.logFileName"), Label.RIGHT), 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 
		    GridBagConstraints.EAST, new Insets(10, 0, 0, 0));
		logFileLabel.setEnabled(false);
		makeLayout(fileName, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 0, 0, 0));
		
		// Laid out on the outer page, below the mode box, rather than inside it.
		makeLayout(globalWindow, 0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(10, 0, 0, 0));
	    
	    // Has no listener; its state is read only in commitPage.
	    runtimeDebug = new Checkbox(VJMessageCatalog.getMessage("VJDebug.enableDebug"));
	    makeLayout(runtimeDebug, 0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
	}

	
	/**
	 * Setting the group selection in code raises no item event, so this method enables the
	 * dependent controls itself. It only enables controls and never disables them, relying on
	 * their initial disabled state.
	 */
	private void setSelectedCheckbox(int mode) {
		switch (mode) {
			case VJDebug.CONSOLE_OUT:
				checkboxGroup.setSelectedCheckbox(consoleMode);
				break;
			
			case VJDebug.LOG_FILE:
				checkboxGroup.setSelectedCheckbox(fileMode);
				logFileLabel.setEnabled(true);
				fileName.setEnabled(true);
				break;
			
			case VJDebug.LOG_WINDOW:
				checkboxGroup.setSelectedCheckbox(windowMode);
				globalWindow.setEnabled(true);
				break;
			
			default:
				checkboxGroup.setSelectedCheckbox(noneMode);
				break;
		}
		// The file name is shown in every mode, so it is kept even when file mode is not selected.
		String fn = vjDebug.getLogFilename();
		fileName.setText(fn == null ? "" : fn);
	}
	
	private void setMode() {
		//setup dump mode
		Checkbox selected = checkboxGroup.getSelectedCheckbox();
		if (selected == windowMode) {
		    vjDebug.setOutputMode(VJDebug.LOG_WINDOW);
		} else if (selected == consoleMode) {
		    vjDebug.setOutputMode(VJDebug.CONSOLE_OUT);
		} else if (selected == fileMode) {
		    String fn = fileName.getText();
		    // An empty name leaves the component's previous mode unchanged instead of entering
		    // file mode with no file.
		    if (fn.length() > 0) {
		        vjDebug.setOutputMode(VJDebug.LOG_FILE);
		        // Set after the mode so the new name replaces any stream closed by the mode
		        // change.
		        vjDebug.setLogFilename(fn);
		    }
		} else {
		    vjDebug.setOutputMode(VJDebug.NO_LOG);
		}
	}

	// methods for dialog interface

	public void initPage(Object obj) {
	    // Stored for commitPage and setSelectedCheckbox; calling either before this would use a
	    // null component.
	    vjDebug = (VJDebug) obj;
	    setSelectedCheckbox(vjDebug.getOutputMode());
	    globalWindow.setState(vjDebug.isStaticDebugFrame());
	    runtimeDebug.setState(vjDebug.isRuntimeDebugOn());
	}

	public void commitPage() {
		setMode();
		vjDebug.setStaticDebugFrame(globalWindow.getState());
		vjDebug.setRuntimeDebugOn(runtimeDebug.getState());
	}

	public void itemStateChanged(ItemEvent i) {
	    // Runs on any mode checkbox change and recomputes all three states from the current
	    // selection.
	    globalWindow.setEnabled(windowMode.getState());
	    logFileLabel.setEnabled(fileMode.getState());
	    fileName.setEnabled(fileMode.getState());
	}
}
