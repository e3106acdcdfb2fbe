/*
 * Lets the user edit a slider's minimum, maximum, initial value and orientation at design time.
 * initInstance lays out a label and input on each grid row, and initPage keeps the VJSlider in sd
 * and fills the inputs from its UI component. commitPage reads that same component through sd, so
 * initPage must run first. commitPage parses and checks the entries and writes them back only when
 * every check passes; otherwise it shows a message dialog and throws VJInvalidChangesException.
 */
package com.sun.jpro.vj.components.slider;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJInvalidChangesException;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

import sun.jws.vj.ui.util.VJMessageDialog;

class VJSliderExtendedPage extends VJCustomizerPage 
{
    TextField   minVal = new TextField(10);
    TextField   maxVal = new TextField(10);
    TextField   initVal = new TextField(10);
    Choice      orientation = new Choice();
    /**
     * Slider being edited; null until initPage stores it.
     */
    VJSlider    sd;

    public VJSliderExtendedPage() {
        initInstance();
    }

    public void initInstance() {
	// Labels sit in column 0 anchored east and inputs in column 1 anchored west, one row per
	// property; the bottom insets add spacing after rows 1 and 2.
	makeLayout(new Label(VJSliderDTI18Ned.minVal,Label.RIGHT),0,0,1,1,0.,0.,GridBagConstraints.NONE,GridBagConstraints.EAST);
	makeLayout(minVal,1,0,1,1,0.,0.,GridBagConstraints.NONE,GridBagConstraints.WEST);

	makeLayout(new Label(VJSliderDTI18Ned.maxVal,Label.RIGHT),0,1,1,1,0.,0.,GridBagConstraints.NONE,GridBagConstraints.EAST,
		new Insets(0,0,5,0));
	makeLayout(maxVal,1,1,1,1,0.,0.,GridBagConstraints.NONE,GridBagConstraints.WEST,
		new Insets(0,0,5,0));

	makeLayout(new Label(VJSliderDTI18Ned.initVal,Label.RIGHT),0,2,1,1,0.,0.,GridBagConstraints.NONE,GridBagConstraints.EAST);
	makeLayout(initVal,1,2,1,1,0.,0.,GridBagConstraints.NONE,GridBagConstraints.WEST,
		new Insets(0,0,10,0));

	makeLayout(new Label(VJSliderDTI18Ned.orientation,Label.RIGHT),0,3,1,1,0.,0.,GridBagConstraints.BOTH);
	makeLayout(orientation,1,3,1,1,0.,0.,GridBagConstraints.NONE,GridBagConstraints.WEST);
	// Item order is relied on elsewhere: index 0 stands for horizontal and index 1 for vertical.
	orientation.add(VJSliderDTI18Ned.horizontal);
	orientation.add(VJSliderDTI18Ned.vertical);
    }

    public void initPage(Object sd) {
        this.sd = (VJSlider)sd;
        BeanSlider b = (BeanSlider)((VJComponent)this.sd).getUIComponent();
        minVal.setText(String.valueOf(((Slider)b).getMinimum()));
        maxVal.setText(String.valueOf(((Slider)b).getMaximum()));
        initVal.setText(String.valueOf(((Slider)b).getInitialValue()));
        // A true orientation maps to index 0, matching commitPage, which treats index 0 as
        // horizontal.
        if(((Slider)b).getOrientation()) {
            orientation.select(0);
        }
        else {
            orientation.select(1);
        }
    }

    public void commitPage() throws VJInvalidChangesException 
    {
        BeanSlider b = (BeanSlider)((VJComponent)this.sd).getUIComponent();
        boolean boolError = false;
        String errorStr = "";
        // Placeholders only: any path that leaves one unparsed ends in the throw below before they
        // are used.
        int min = 1;
        int max = 100;
        int init = 1;
        try
        {
            // trim lets surrounding spaces through, but empty text or text such as "12abc" throws
            // NumberFormatException.
            min = Integer.parseInt(minVal.getText().trim());
        }
        catch(NumberFormatException e)
        {
            boolError = true;
            errorStr = VJSliderDTI18Ned.errorNumString;
            minVal.requestFocus();
            // Selecting all of the bad text lets the user type over it directly.
            minVal.select(0,minVal.getText().length());
        }
        // Later fields are parsed only when the earlier ones succeeded, so focus and the message
        // go to the first bad field alone.
        if(!boolError)
        {
            try
            {
                max = Integer.parseInt(maxVal.getText().trim());
            }
            catch(NumberFormatException e)
            {
                boolError = true;
                errorStr = VJSliderDTI18Ned.errorNumString;
                maxVal.requestFocus();
                maxVal.select(0,maxVal.getText().length());
            }
        }
        if(!boolError)
        {
            try
            {
                init = Integer.parseInt(initVal.getText().trim());
            }
            catch(NumberFormatException e)
            {
                boolError = true;
                errorStr = VJSliderDTI18Ned.errorNumString;
                initVal.requestFocus();
                initVal.select(0,initVal.getText().length());
            }
        }
        if(!boolError)
        {
            // Equal minimum and maximum pass, and init must lie in the inclusive range; for
            // example, min 1, max 100 and init 0 gives invalidStr.
            if(min > max)
            {
                errorStr = VJSliderDTI18Ned.errorString;
                boolError = true;
            }
            else if((init > max) || (init < min))
            {
                errorStr = VJSliderDTI18Ned.invalidStr;
                boolError = true;
            }
        }
        if(boolError)
        {
            // A new Frame is made to own the dialog.
            Frame f = new Frame();
            VJMessageDialog warningDlg = new VJMessageDialog(f,errorStr);
            warningDlg.show();
            boolError = false;
            // Throwing here leaves the slider untouched, because none of the setters below have
            // run yet.
            throw new VJInvalidChangesException();
        }

	// Reached only when all three numbers parsed and passed the range checks.
	boolean horizontal = (orientation.getSelectedIndex()==0);
        ((Slider)b).setOrientationAndAdjustSize(horizontal) ;
        ((Slider)b).setMinimum(min);
        b.setMaximum(max);
        b.setInitialValue(init);
	((Component)b).repaint();
    }
}
