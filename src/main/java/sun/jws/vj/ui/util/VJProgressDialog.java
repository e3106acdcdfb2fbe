/*
 * Non-modal dialog that shows the current step name above a progress bar, shown as soon as it is
 * built. The caller passes per-step percentage shares to initialize, then calls update for each
 * step in rising order, then done. update turns a step index and a percent within that step into
 * an overall percentage. initialize and update return false once needToStop is set, so the caller
 * can stop.
 */
package sun.jws.vj.ui.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJProgressInterface;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

/**
 * VJProgressDialog implements the ability to display a progress  
 *          bar for the Java Studio, but with a bit more information
 *          than is possible with the standard VJProgressBar
 */
public class VJProgressDialog extends Dialog implements VJProgressInterface {
    VJProgressBar progress;
    Label actionLabel;
    Label status;
    boolean needToStop;
    /**
     * Each step's share of the whole job, in percent, indexed by step index.
     */
    int [] percentEstimates;
    int currentStep;

    public VJProgressDialog(Frame f, String dialogTitle, String action) {
        super(f, dialogTitle, false);
	actionLabel = new Label(action);
	status = new Label("", Label.LEFT);
        progress = new VJProgressBar();
	Panel p = new Panel(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.insets = new Insets(10, 20, 5, 20);
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	p.add(status, c);
	c.insets = new Insets(0, 20, 10, 20);
	p.add(progress, c);
	add(p);
	pack();
	show();
    }

    public boolean initialize(String [] steps, int [] percentEstimates) {
        this.percentEstimates = percentEstimates;
	// Starts at 1 so the bar shows some progress at once.
	progress.setValue(1);
	if (needToStop)
	    return false;
	return true;
    }

    public boolean update(int stepIndex, String stepName, int percentDone) {
	// A step lower than the current one is only warned about; the bar is left unchanged and true
	// is returned.
	if (currentStep > stepIndex) {
	    ConsoleWarning.print("VJProgressDialog::update: Something wrong with the step");
	    return true;
	}
	currentStep = stepIndex;
        int pct = 0;
	// With shares {20, 50, 30}, step 1 at 40% gives 20 + 40*50/100 = 40.
	for (int i = 0; i < currentStep; i++)
            pct += percentEstimates[i];
	pct += percentDone * percentEstimates[currentStep] / 100;
        status.setText(stepName);
	// Paints the label directly so the new step name appears without waiting for a repaint.
	status.paint(status.getGraphics());
	progress.setValue(pct);
	if (needToStop)
	    return false;
	return true;
    }

    public void done() {
        // Resets the step so the dialog can be reused for another run.
        currentStep = 0;
	hide();
    }

}
