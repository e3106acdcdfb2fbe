/*
 * Builds a fixed applet screen at start-up. One top-level container holds fourteen constant
 * components, twenty-seven net-port components, fourteen buttons, a merger, an image canvas,
 * thirteen labels and a read-only text area. Names, constant values, button labels, label texts
 * and the image source are read string by string, in a fixed order, from a bundled data file,
 * while sizes, colors and fonts are written into the code. VJKernel then links each button with a
 * constant, each constant with one merger input and the merger with the text area, and links
 * net-port components with constants and labels. Finally each net-port component is registered
 * under a text key and the container is handed to the parent applet.
 */
import com.sun.jpro.vj.components.button.BeanButton;
import com.sun.jpro.vj.components.button.VJButton;
import com.sun.jpro.vj.components.constant.VJConstant;
import com.sun.jpro.vj.components.label.OurLabel;
import com.sun.jpro.vj.components.label.VJLabel;
import com.sun.jpro.vj.components.merger.VJMerger;
import com.sun.jpro.vj.components.textarea.OurTextArea;
import com.sun.jpro.vj.components.textarea.VJTextArea;
import com.sun.jpro.vj.components.tlcontainer.VJDesignPanel;
import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpro.vj.kernel.VJConnectionInfo;
import com.sun.jpro.vj.kernel.VJKernel;
import com.sun.jpro.vj.runtime.VJApplet;
import com.sun.jpro.vj.runtime.VJDeploySupport;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJContainer;
import com.sun.jpropub.vj.vjcomp.VJNetPortComponent;

import connect.widgets.ImageCanvas;
import connect.widgets.VJImageCanvas;

import java.awt.Color;
import java.awt.Font;
import java.io.DataInputStream;

/**
 * The applet keeps no fields, so every component lives only as a local of init and is reachable
 * afterward only through the container passed to the parent.
 */
public class VJacbf04082b2 extends com.sun.jpro.vj.runtime.VJApplet
{
    /**
     * Runs seven phases in this order: create, initialize and add, set properties (all stream
     * reads), connect ports, close the stream, register keys, then hand the container to the
     * parent. The connection phase looks ports up by index, so it comes after the property phase,
     * where flags such as setSetValuePortPresent and setAdditionalDynamicPorts are set.
     */
    public  void init()
    {
         // Called before the container or any component exists, so anything it prepares is in
         // place for the rest of init.
         initVJGlobals();

         // The container gets its own VJComponentInit("") before its panel is styled or any child
         // is added to it.
         VJTopLevelContainer TLCont
	     = new VJTopLevelContainer(false , false , true );

	   ((VJComponent)TLCont).VJComponentInit("");
	   // The panel's color, 235/235/235, is set again by setBackground near the end of init, so
	   // both places must change together to keep one shade.
	   VJDeploySupport.setCompProps((VJDesignPanel)
		(((VJComponent) (TLCont)).getUIComponent()) , 801 , 585 
		, 4 , 23 , true , null 
		,new Color(235, 235, 235) , null , new Boolean (true));
	   ((VJDesignPanel)(((VJComponent)(TLCont)).getUIComponent())).
		setTiledImage(true);
	   ((VJDesignPanel)(((VJComponent)(TLCont)).getUIComponent())).
		move(0 , 0);

         // Property values are read in sequence from this stream, so the read order matters.
         DataInputStream VJDataFile = getVJDataFile();

	  // Every component is constructed before any of them is initialized or added. The creation
	  // order matches the add order below: each of the first fourteen constants is followed by its
	  // net-port partner.
	  VJConstant constant = new VJConstant();
VJNetPortComponent component = new VJNetPortComponent();
VJConstant constant_1 = new VJConstant();
VJNetPortComponent component_1 = new VJNetPortComponent();
VJConstant constant_2 = new VJConstant();
VJNetPortComponent component_2 = new VJNetPortComponent();
VJConstant constant_3 = new VJConstant();
VJNetPortComponent component_3 = new VJNetPortComponent();
VJConstant constant_4 = new VJConstant();
VJNetPortComponent component_4 = new VJNetPortComponent();
VJConstant constant_5 = new VJConstant();
VJNetPortComponent component_5 = new VJNetPortComponent();
VJConstant constant_6 = new VJConstant();
VJNetPortComponent component_6 = new VJNetPortComponent();
VJConstant constant_7 = new VJConstant();
VJNetPortComponent component_7 = new VJNetPortComponent();
VJConstant constant_8 = new VJConstant();
VJNetPortComponent component_8 = new VJNetPortComponent();
VJConstant constant_9 = new VJConstant();
VJNetPortComponent component_9 = new VJNetPortComponent();
VJConstant constant_10 = new VJConstant();
VJNetPortComponent component_10 = new VJNetPortComponent();
VJConstant constant_11 = new VJConstant();
VJNetPortComponent component_11 = new VJNetPortComponent();
VJConstant constant_12 = new VJConstant();
VJNetPortComponent component_12 = new VJNetPortComponent();
VJConstant constant_13 = new VJConstant();
VJNetPortComponent component_13 = new VJNetPortComponent();
// Each of the fourteen buttons is later linked from its port 0 to port 0 of one constant. The
// pairing is not by suffix: for example, button_1 goes with constant and button with constant_5.
VJButton button = new VJButton();
VJButton button_1 = new VJButton();
VJButton button_2 = new VJButton();
VJButton button_3 = new VJButton();
VJButton button_4 = new VJButton();
VJButton button_5 = new VJButton();
// Net-port components 14 through 26 are not linked with constants. Each is linked with one label
// instead, and component_26 is the last link made.
VJNetPortComponent component_14 = new VJNetPortComponent();
VJNetPortComponent component_15 = new VJNetPortComponent();
VJNetPortComponent component_16 = new VJNetPortComponent();
VJButton button_6 = new VJButton();
VJNetPortComponent component_17 = new VJNetPortComponent();
VJNetPortComponent component_18 = new VJNetPortComponent();
VJNetPortComponent component_19 = new VJNetPortComponent();
VJNetPortComponent component_20 = new VJNetPortComponent();
VJNetPortComponent component_21 = new VJNetPortComponent();
VJNetPortComponent component_22 = new VJNetPortComponent();
VJNetPortComponent component_23 = new VJNetPortComponent();
VJNetPortComponent component_24 = new VJNetPortComponent();
VJNetPortComponent component_25 = new VJNetPortComponent();
VJButton button_7 = new VJButton();
VJButton button_8 = new VJButton();
VJButton button_9 = new VJButton();
VJButton button_10 = new VJButton();
VJButton button_11 = new VJButton();
VJButton button_12 = new VJButton();
VJButton button_13 = new VJButton();
// The merger collects output port 1 of all fourteen constants on its ports 1 to 14 and is linked
// from its port 0 to the text area.
VJMerger merger = new VJMerger();
VJNetPortComponent component_26 = new VJNetPortComponent();
// This is the only component that reads from the data file before it is initialized and added.
VJImageCanvas vJImageCanvas = new VJImageCanvas();
// Thirteen labels. Each is later linked from its port 0 to exactly one of net-port components 14
// through 26.
VJLabel label = new VJLabel();
VJLabel label_1 = new VJLabel();
VJLabel label_2 = new VJLabel();
VJLabel label_3 = new VJLabel();
VJLabel label_4 = new VJLabel();
VJLabel label_5 = new VJLabel();
VJLabel label_6 = new VJLabel();
VJLabel label_7 = new VJLabel();
VJLabel label_8 = new VJLabel();
VJLabel label_9 = new VJLabel();
VJLabel label_10 = new VJLabel();
VJLabel label_11 = new VJLabel();
VJLabel label_12 = new VJLabel();
// The text area sits at the end of the merger chain and receives no link from a net-port
// component.
VJTextArea vJTextArea = new VJTextArea();
// This is read number 1 from the stream, taken before any name or value. Moving it, or adding any
// read ahead of it, shifts every later read onto the wrong property.
vJImageCanvas.load(VJDeploySupport.readString(VJDataFile));

// Each of the 71 components gets VJComponentInit("") immediately before addComponent. The add
// order here matches the declaration order above.
constant.VJComponentInit("");
TLCont.addComponent(constant);
component.VJComponentInit("");
TLCont.addComponent(component);
constant_1.VJComponentInit("");
TLCont.addComponent(constant_1);
component_1.VJComponentInit("");
TLCont.addComponent(component_1);
constant_2.VJComponentInit("");
TLCont.addComponent(constant_2);
component_2.VJComponentInit("");
TLCont.addComponent(component_2);
constant_3.VJComponentInit("");
TLCont.addComponent(constant_3);
component_3.VJComponentInit("");
TLCont.addComponent(component_3);
constant_4.VJComponentInit("");
TLCont.addComponent(constant_4);
component_4.VJComponentInit("");
TLCont.addComponent(component_4);
constant_5.VJComponentInit("");
TLCont.addComponent(constant_5);
component_5.VJComponentInit("");
TLCont.addComponent(component_5);
constant_6.VJComponentInit("");
TLCont.addComponent(constant_6);
component_6.VJComponentInit("");
TLCont.addComponent(component_6);
constant_7.VJComponentInit("");
TLCont.addComponent(constant_7);
component_7.VJComponentInit("");
TLCont.addComponent(component_7);
constant_8.VJComponentInit("");
TLCont.addComponent(constant_8);
component_8.VJComponentInit("");
TLCont.addComponent(component_8);
constant_9.VJComponentInit("");
TLCont.addComponent(constant_9);
component_9.VJComponentInit("");
TLCont.addComponent(component_9);
constant_10.VJComponentInit("");
TLCont.addComponent(constant_10);
component_10.VJComponentInit("");
TLCont.addComponent(component_10);
constant_11.VJComponentInit("");
TLCont.addComponent(constant_11);
component_11.VJComponentInit("");
TLCont.addComponent(component_11);
constant_12.VJComponentInit("");
TLCont.addComponent(constant_12);
component_12.VJComponentInit("");
TLCont.addComponent(component_12);
constant_13.VJComponentInit("");
TLCont.addComponent(constant_13);
component_13.VJComponentInit("");
TLCont.addComponent(component_13);
// The buttons are added as one run of six (button to button_5), then three net-port components,
// then button_6, then nine more net-port components, then button_7 to button_13. The property
// section below walks them in the same order.
button.VJComponentInit("");
TLCont.addComponent(button);
button_1.VJComponentInit("");
TLCont.addComponent(button_1);
button_2.VJComponentInit("");
TLCont.addComponent(button_2);
button_3.VJComponentInit("");
TLCont.addComponent(button_3);
button_4.VJComponentInit("");
TLCont.addComponent(button_4);
button_5.VJComponentInit("");
TLCont.addComponent(button_5);
component_14.VJComponentInit("");
TLCont.addComponent(component_14);
component_15.VJComponentInit("");
TLCont.addComponent(component_15);
component_16.VJComponentInit("");
TLCont.addComponent(component_16);
button_6.VJComponentInit("");
TLCont.addComponent(button_6);
component_17.VJComponentInit("");
TLCont.addComponent(component_17);
component_18.VJComponentInit("");
TLCont.addComponent(component_18);
component_19.VJComponentInit("");
TLCont.addComponent(component_19);
component_20.VJComponentInit("");
TLCont.addComponent(component_20);
component_21.VJComponentInit("");
TLCont.addComponent(component_21);
component_22.VJComponentInit("");
TLCont.addComponent(component_22);
component_23.VJComponentInit("");
TLCont.addComponent(component_23);
component_24.VJComponentInit("");
TLCont.addComponent(component_24);
component_25.VJComponentInit("");
TLCont.addComponent(component_25);
button_7.VJComponentInit("");
TLCont.addComponent(button_7);
button_8.VJComponentInit("");
TLCont.addComponent(button_8);
button_9.VJComponentInit("");
TLCont.addComponent(button_9);
button_10.VJComponentInit("");
TLCont.addComponent(button_10);
button_11.VJComponentInit("");
TLCont.addComponent(button_11);
button_12.VJComponentInit("");
TLCont.addComponent(button_12);
button_13.VJComponentInit("");
TLCont.addComponent(button_13);
// The merger, component_26, the canvas, the labels and the text area are added last, in the same
// order their properties are read further down.
merger.VJComponentInit("");
TLCont.addComponent(merger);
component_26.VJComponentInit("");
TLCont.addComponent(component_26);
vJImageCanvas.VJComponentInit("");
TLCont.addComponent(vJImageCanvas);
label.VJComponentInit("");
TLCont.addComponent(label);
label_1.VJComponentInit("");
TLCont.addComponent(label_1);
label_2.VJComponentInit("");
TLCont.addComponent(label_2);
label_3.VJComponentInit("");
TLCont.addComponent(label_3);
label_4.VJComponentInit("");
TLCont.addComponent(label_4);
label_5.VJComponentInit("");
TLCont.addComponent(label_5);
label_6.VJComponentInit("");
TLCont.addComponent(label_6);
label_7.VJComponentInit("");
TLCont.addComponent(label_7);
label_8.VJComponentInit("");
TLCont.addComponent(label_8);
label_9.VJComponentInit("");
TLCont.addComponent(label_9);
label_10.VJComponentInit("");
TLCont.addComponent(label_10);
label_11.VJComponentInit("");
TLCont.addComponent(label_11);
label_12.VJComponentInit("");
TLCont.addComponent(label_12);
// This is the 71st and last addComponent. After it the container holds every component that init
// creates.
vJTextArea.VJComponentInit("");
TLCont.addComponent(vJTextArea);
// Each constant/net-port pair takes three reads: the constant's value, the constant's name, then
// the partner's name. Reads 2 to 4 therefore belong to this first pair, and the fourteenth pair
// (constant_13, component_13) ends at read 43.
constant.setSetValuePortPresent(true);
constant.setConstant(VJDeploySupport.readString(VJDataFile));
constant.setName(VJDeploySupport.readString(VJDataFile));
// Every one of the 27 net-port components receives the same setNetPort(2) call just before its
// name is read. The call itself consumes nothing from the stream.
component.setNetPort(2);
((VJComponent)component).setName(VJDeploySupport.readString(VJDataFile));
// setSetValuePortPresent(true) is set on all fourteen constants before the connection block. That
// block then uses ports 0, 1 and 2 of each constant.
constant_1.setSetValuePortPresent(true);
constant_1.setConstant(VJDeploySupport.readString(VJDataFile));
constant_1.setName(VJDeploySupport.readString(VJDataFile));
// The net-port name is read after both of the constant's strings. Swapping these lines would give
// the constant's name to the net-port component and the reverse.
component_1.setNetPort(2);
((VJComponent)component_1).setName(VJDeploySupport.readString(VJDataFile));
constant_2.setSetValuePortPresent(true);
constant_2.setConstant(VJDeploySupport.readString(VJDataFile));
constant_2.setName(VJDeploySupport.readString(VJDataFile));
component_2.setNetPort(2);
((VJComponent)component_2).setName(VJDeploySupport.readString(VJDataFile));
constant_3.setSetValuePortPresent(true);
constant_3.setConstant(VJDeploySupport.readString(VJDataFile));
constant_3.setName(VJDeploySupport.readString(VJDataFile));
component_3.setNetPort(2);
((VJComponent)component_3).setName(VJDeploySupport.readString(VJDataFile));
constant_4.setSetValuePortPresent(true);
constant_4.setConstant(VJDeploySupport.readString(VJDataFile));
constant_4.setName(VJDeploySupport.readString(VJDataFile));
component_4.setNetPort(2);
((VJComponent)component_4).setName(VJDeploySupport.readString(VJDataFile));
constant_5.setSetValuePortPresent(true);
constant_5.setConstant(VJDeploySupport.readString(VJDataFile));
constant_5.setName(VJDeploySupport.readString(VJDataFile));
component_5.setNetPort(2);
((VJComponent)component_5).setName(VJDeploySupport.readString(VJDataFile));
constant_6.setSetValuePortPresent(true);
constant_6.setConstant(VJDeploySupport.readString(VJDataFile));
constant_6.setName(VJDeploySupport.readString(VJDataFile));
component_6.setNetPort(2);
((VJComponent)component_6).setName(VJDeploySupport.readString(VJDataFile));
constant_7.setSetValuePortPresent(true);
constant_7.setConstant(VJDeploySupport.readString(VJDataFile));
constant_7.setName(VJDeploySupport.readString(VJDataFile));
component_7.setNetPort(2);
((VJComponent)component_7).setName(VJDeploySupport.readString(VJDataFile));
constant_8.setSetValuePortPresent(true);
constant_8.setConstant(VJDeploySupport.readString(VJDataFile));
constant_8.setName(VJDeploySupport.readString(VJDataFile));
component_8.setNetPort(2);
((VJComponent)component_8).setName(VJDeploySupport.readString(VJDataFile));
constant_9.setSetValuePortPresent(true);
constant_9.setConstant(VJDeploySupport.readString(VJDataFile));
constant_9.setName(VJDeploySupport.readString(VJDataFile));
component_9.setNetPort(2);
((VJComponent)component_9).setName(VJDeploySupport.readString(VJDataFile));
constant_10.setSetValuePortPresent(true);
constant_10.setConstant(VJDeploySupport.readString(VJDataFile));
constant_10.setName(VJDeploySupport.readString(VJDataFile));
component_10.setNetPort(2);
((VJComponent)component_10).setName(VJDeploySupport.readString(VJDataFile));
constant_11.setSetValuePortPresent(true);
constant_11.setConstant(VJDeploySupport.readString(VJDataFile));
constant_11.setName(VJDeploySupport.readString(VJDataFile));
component_11.setNetPort(2);
((VJComponent)component_11).setName(VJDeploySupport.readString(VJDataFile));
constant_12.setSetValuePortPresent(true);
constant_12.setConstant(VJDeploySupport.readString(VJDataFile));
constant_12.setName(VJDeploySupport.readString(VJDataFile));
component_12.setNetPort(2);
((VJComponent)component_12).setName(VJDeploySupport.readString(VJDataFile));
constant_13.setSetValuePortPresent(true);
constant_13.setConstant(VJDeploySupport.readString(VJDataFile));
constant_13.setName(VJDeploySupport.readString(VJDataFile));
component_13.setNetPort(2);
((VJComponent)component_13).setName(VJDeploySupport.readString(VJDataFile));
((VJComponent)button).setName(VJDeploySupport.readString(VJDataFile));
// Each button takes two reads: its name before setCompProps and its label after. All fourteen
// share the values 26 and 24, the color 0/0/128 and bold 18-point Dialog, and differ only in the
// third and fourth numbers. button and button_1 take reads 44 and 45.
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button)).getUIComponent()),
	26, 24, 735, 261, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
((VJComponent)button_1).setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button_1)).getUIComponent()),
	26, 24, 44, 22, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button_1)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
((VJComponent)button_2).setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button_2)).getUIComponent()),
	26, 24, 735, 86, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button_2)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
((VJComponent)button_3).setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button_3)).getUIComponent()),
	26, 24, 44, 181, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button_3)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
((VJComponent)button_4).setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button_4)).getUIComponent()),
	26, 24, 44, 51, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button_4)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
((VJComponent)button_5).setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button_5)).getUIComponent()),
	26, 24, 44, 88, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button_5)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
// These three names are read 56 to 58, between button_5's label (read 55) and button_6's name
// (read 59), matching their place in the add order.
component_14.setNetPort(2);
((VJComponent)component_14).setName(VJDeploySupport.readString(VJDataFile));
component_15.setNetPort(2);
((VJComponent)component_15).setName(VJDeploySupport.readString(VJDataFile));
component_16.setNetPort(2);
((VJComponent)component_16).setName(VJDeploySupport.readString(VJDataFile));
((VJComponent)button_6).setName(VJDeploySupport.readString(VJDataFile));
// button_6 through button_13 all share 435 as the fourth number and differ in the third (96, 143,
// 640, 517, 427, 546, 382, 314). Their reads run from 59 to 60 for button_6, then 70 to 83 for
// button_7 through button_13.
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button_6)).getUIComponent()),
	26, 24, 96, 435, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button_6)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
component_17.setNetPort(2);
((VJComponent)component_17).setName(VJDeploySupport.readString(VJDataFile));
component_18.setNetPort(2);
((VJComponent)component_18).setName(VJDeploySupport.readString(VJDataFile));
component_19.setNetPort(2);
((VJComponent)component_19).setName(VJDeploySupport.readString(VJDataFile));
component_20.setNetPort(2);
((VJComponent)component_20).setName(VJDeploySupport.readString(VJDataFile));
component_21.setNetPort(2);
((VJComponent)component_21).setName(VJDeploySupport.readString(VJDataFile));
component_22.setNetPort(2);
((VJComponent)component_22).setName(VJDeploySupport.readString(VJDataFile));
component_23.setNetPort(2);
((VJComponent)component_23).setName(VJDeploySupport.readString(VJDataFile));
component_24.setNetPort(2);
((VJComponent)component_24).setName(VJDeploySupport.readString(VJDataFile));
component_25.setNetPort(2);
((VJComponent)component_25).setName(VJDeploySupport.readString(VJDataFile));
((VJComponent)button_7).setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button_7)).getUIComponent()),
	26, 24, 143, 435, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button_7)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
((VJComponent)button_8).setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button_8)).getUIComponent()),
	26, 24, 640, 435, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button_8)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
((VJComponent)button_9).setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button_9)).getUIComponent()),
	26, 24, 517, 435, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button_9)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
((VJComponent)button_10).setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button_10)).getUIComponent()),
	26, 24, 427, 435, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button_10)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
((VJComponent)button_11).setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button_11)).getUIComponent()),
	26, 24, 546, 435, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button_11)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
((VJComponent)button_12).setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button_12)).getUIComponent()),
	26, 24, 382, 435, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button_12)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
((VJComponent)button_13).setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((BeanButton)(((VJComponent)(button_13)).getUIComponent()),
	26, 24, 314, 435, true, new Color(0, 0, 128),
	null, new Font("Dialog", Font.BOLD, 18), new Boolean(true));
(((BeanButton)(((VJComponent)(button_13)).getUIComponent()))).setLabel(VJDeploySupport.readString(VJDataFile));
// The connections below use merger ports 0 through 14. Any change to this count must keep index 14
// valid, or the last merger link will throw and the catch will end the connection block there.
merger.setAdditionalDynamicPorts(12);
// The merger's name is read 84, the only string the merger takes from the stream.
merger.setName(VJDeploySupport.readString(VJDataFile));
// component_26 is the last net-port component and its name is read 85. Its only link is to
// label_1, made at the very end of the connection block.
component_26.setNetPort(2);
((VJComponent)component_26).setName(VJDeploySupport.readString(VJDataFile));
// The canvas takes three reads in a row: image tag (86), file name (87) and component name (88).
// This is separate from the load call near the top, which used read 1.
vJImageCanvas.setImageTag(VJDeploySupport.readString(VJDataFile));
// The flag is turned off and the index set to -1 together. Both are plain values and take nothing
// from the stream.
vJImageCanvas.setDynamicVisiblePort(false);
vJImageCanvas.setDynamicVisiblePortIndex(-1);
// The file name is read between the image tag and the component name, so its position in the
// stream is fixed at read 87.
vJImageCanvas.setFileName(VJDeploySupport.readString(VJDataFile));
((VJComponent)vJImageCanvas).setName(VJDeploySupport.readString(VJDataFile));
// Unlike the buttons, the canvas passes null for both colors and the font, and it is the only
// component given a negative value (-9) in these calls.
VJDeploySupport.setCompProps((ImageCanvas)(
	((VJComponent)(vJImageCanvas)).getUIComponent()),
	665, 444, 70, -9, true, null, null, null,
	new Boolean(true));
// Every label gets setDeployPorts({3}) first, then reads its name and then its text, and ends with
// setAlignment(0) after the text. Thirteen labels therefore consume reads 89 to 114, with label
// taking 89 and 90.
label.setDeployPorts(new int[] {3});
label.setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((OurLabel)(((VJComponent)(label)).getUIComponent()),
	77, 13, 449, 307, true, null,
	null, null, new Boolean(true));
(((OurLabel)(((VJComponent)(label)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
(((OurLabel)(((VJComponent)(label)).getUIComponent()))).setAlignment(0);
// label_1, label_4, label_5 and label_8 share the second color 192/192/192 and pass null for the
// first color and the font.
label_1.setDeployPorts(new int[] {3});
label_1.setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((OurLabel)(
	((VJComponent)(label_1)).getUIComponent()), 101,
	14, 612, 155, true, null, new Color(192, 192, 192), null,
	new Boolean(true));
(((OurLabel)(((VJComponent)(label_1)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
(((OurLabel)(((VJComponent)(label_1)).getUIComponent()))).setAlignment(0);
label_2.setDeployPorts(new int[] {3});
label_2.setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((OurLabel)(
	((VJComponent)(label_2)).getUIComponent()), 97, 14,
	554, 306, true, null, null, null, new Boolean(true));
(((OurLabel)(((VJComponent)(label_2)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
(((OurLabel)(((VJComponent)(label_2)).getUIComponent()))).setAlignment(0);
// label_3, label_6 and label_10 share white 255/255/255, maroon 128/0/0 and bold 12-point Dialog.
// They are linked with component_15, component_17 and component_16 respectively.
label_3.setDeployPorts(new int[] {3});
label_3.setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((OurLabel)(
	((VJComponent)(label_3)).getUIComponent()), 280, 15,
	110, 9, true, new Color(255, 255, 255), new Color(128, 0, 0), new Font("Dialog", Font.BOLD, 12),
	new Boolean(true));
(((OurLabel)(((VJComponent)(label_3)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
(((OurLabel)(((VJComponent)(label_3)).getUIComponent()))).setAlignment(0);
label_4.setDeployPorts(new int[] {3});
label_4.setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((OurLabel)(
	((VJComponent)(label_4)).getUIComponent()), 609,
	16, 99, 183, true, null, new Color(192, 192, 192), null,
	new Boolean(true));
(((OurLabel)(((VJComponent)(label_4)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
(((OurLabel)(((VJComponent)(label_4)).getUIComponent()))).setAlignment(0);
label_5.setDeployPorts(new int[] {3});
label_5.setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((OurLabel)(
	((VJComponent)(label_5)).getUIComponent()), 14, 13,
	219, 327, true, null, new Color(192, 192, 192), null,
	new Boolean(true));
(((OurLabel)(((VJComponent)(label_5)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
(((OurLabel)(((VJComponent)(label_5)).getUIComponent()))).setAlignment(0);
label_6.setDeployPorts(new int[] {3});
label_6.setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((OurLabel)(
	((VJComponent)(label_6)).getUIComponent()), 150, 15,
	455, 229, true, new Color(255, 255, 255), new Color(128, 0, 0), new Font("Dialog", Font.BOLD, 12),
	new Boolean(true));
(((OurLabel)(((VJComponent)(label_6)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
(((OurLabel)(((VJComponent)(label_6)).getUIComponent()))).setAlignment(0);
label_7.setDeployPorts(new int[] {3});
label_7.setName(VJDeploySupport.readString(VJDataFile));
// label_7 is the only label with a 24-point font. Its link comes from component_25, which is
// registered under the key "Java".
VJDeploySupport.setCompProps((OurLabel)(
	((VJComponent)(label_7)).getUIComponent()), 103,
	23, 206, 282, true, null, null, new Font("Dialog", Font.BOLD, 24),
	new Boolean(true));
(((OurLabel)(((VJComponent)(label_7)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
(((OurLabel)(((VJComponent)(label_7)).getUIComponent()))).setAlignment(0);
label_8.setDeployPorts(new int[] {3});
label_8.setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((OurLabel)(
	((VJComponent)(label_8)).getUIComponent()), 607,
	16, 96, 29, true, null, new Color(192, 192, 192), null,
	new Boolean(true));
(((OurLabel)(((VJComponent)(label_8)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
(((OurLabel)(((VJComponent)(label_8)).getUIComponent()))).setAlignment(0);
label_9.setDeployPorts(new int[] {3});
label_9.setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((OurLabel)(
	((VJComponent)(label_9)).getUIComponent()), 57, 19,
	192, 374, true, null, null, null, new Boolean(true));
(((OurLabel)(((VJComponent)(label_9)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
(((OurLabel)(((VJComponent)(label_9)).getUIComponent()))).setAlignment(0);
label_10.setDeployPorts(new int[] {3});
label_10.setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((OurLabel)(
	((VJComponent)(label_10)).getUIComponent()), 158,
	15, 162, 229, true, new Color(255, 255, 255), new Color(128, 0, 0), new Font("Dialog", Font.BOLD, 12),
	new Boolean(true));
(((OurLabel)(((VJComponent)(label_10)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
(((OurLabel)(((VJComponent)(label_10)).getUIComponent()))).setAlignment(0);
label_11.setDeployPorts(new int[] {3});
label_11.setName(VJDeploySupport.readString(VJDataFile));
VJDeploySupport.setCompProps((OurLabel)(
	((VJComponent)(label_11)).getUIComponent()), 72,
	14, 570, 383, true, null, null, null, new Boolean(true));
(((OurLabel)(((VJComponent)(label_11)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
(((OurLabel)(((VJComponent)(label_11)).getUIComponent()))).setAlignment(0);
label_12.setDeployPorts(new int[] {3});
label_12.setName(VJDeploySupport.readString(VJDataFile));
// label_12 uses navy 0/0/128 as its first color with bold 12-point Dialog, the same navy as the
// buttons. It is linked with component_14, registered as "Description Label".
VJDeploySupport.setCompProps((OurLabel)(
	((VJComponent)(label_12)).getUIComponent()), 758,
	14, 18, 467, true, new Color(0, 0, 128), null, new Font("Dialog", Font.BOLD, 12),
	new Boolean(true));
(((OurLabel)(((VJComponent)(label_12)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
(((OurLabel)(((VJComponent)(label_12)).getUIComponent()))).setAlignment(0);
// The text area consumes the last two reads: its name at 115 and its text at 116. Any string added
// to the data file past this point is never read.
vJTextArea.setDeployPorts(new int[] {3});
vJTextArea.setName(VJDeploySupport.readString(VJDataFile));
// setEditable(false) leaves the text area read-only in AWT terms. Its content is set from the
// stream here and is otherwise reached only through its link with merger port 0.
VJDeploySupport.setCompProps((OurTextArea)(
	((VJComponent)(vJTextArea)).getUIComponent()),
	769, 99, 18, 485, true, null, null, null, new Boolean(true));
(((OurTextArea)(((VJComponent)(vJTextArea)).getUIComponent()))).setEditable(false);
(((OurTextArea)(((VJComponent)(vJTextArea)).getUIComponent()))).setText(VJDeploySupport.readString(VJDataFile));
// This repeats the 235/235/235 gray given to the panel at the top of init, so both must change
// together.
TLCont.setBackground (new Color( 235,   235,   235 ));
((VJContainer)TLCont).setShowHidePortIndex(-1);
// These container settings take fixed values and read nothing from the stream. They come after
// every component's properties are set and before any connection is made.
TLCont.setImageName(null);
TLCont.setExitMenuChoice(false);
TLCont.assignDeployType(2);
// One try wraps every connection. If a class lookup or any connect call throws, the links after it
// are skipped, a message is printed, and init carries on to close the stream and register keys.
try
{
// c is the type passed for every link except the fourteen button-to-constant links, which pass the
// String class held in stringc.
Class c = Class.forName("com.sun.jpropub.vj.vjcomp.VJDynamicObject");
Class stringc = Class.forName("java.lang.String");

// Each constant has port 0 of its net-port partner linked to its port 2, and port 0 of one button
// linked to its port 0 with type String. For the first seven constants each pair of links is made
// together; constant_5 and constant_6 are the exception, with both component links made before
// both button links.
VJKernel.connect(new
    VJConnectionInfo(false, component,
    ((VJComponent)component).getPortAt(0),
    constant, constant.getPortAt(2),
	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, button_1,
    ((VJComponent)button_1).getPortAt(0),
    constant, constant.getPortAt(0),
	stringc, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_1,
    ((VJComponent)component_1).getPortAt(0),
    constant_1, constant_1.getPortAt(2),
	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, button_4,
    ((VJComponent)button_4).getPortAt(0),
    constant_1, constant_1.getPortAt(0),
	stringc, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_2,
    ((VJComponent)component_2).getPortAt(0),
    constant_2, constant_2.getPortAt(2),
	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, button_5,
    ((VJComponent)button_5).getPortAt(0),
    constant_2, constant_2.getPortAt(0),
	stringc, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_3,
    ((VJComponent)component_3).getPortAt(0),
    constant_3, constant_3.getPortAt(2),
	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, button_3,
    ((VJComponent)button_3).getPortAt(0),
    constant_3, constant_3.getPortAt(0),
	stringc, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_4,
    ((VJComponent)component_4).getPortAt(0),
    constant_4, constant_4.getPortAt(2),
	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, button_2,
    ((VJComponent)button_2).getPortAt(0),
    constant_4, constant_4.getPortAt(0),
	stringc, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_5,
    ((VJComponent)component_5).getPortAt(0),
    constant_5, constant_5.getPortAt(2),
	c, null));
// From constant_5 on, several component links are made first and the matching button links follow.
// The pairing stays one net-port component and one button per constant.
VJKernel.connect(new
    VJConnectionInfo(false, component_6,
    ((VJComponent)component_6).getPortAt(0),
    constant_6, constant_6.getPortAt(2),
	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, button,
    ((VJComponent)button).getPortAt(0),
    constant_5, constant_5.getPortAt(0),
	stringc, null));
VJKernel.connect(new
    VJConnectionInfo(false, button_6,
    ((VJComponent)button_6).getPortAt(0),
    constant_6, constant_6.getPortAt(0),
	stringc, null));
// Buttons for constants 7 to 13 are button_7, button_13, button_12, button_10, button_9, button_8
// and button_11, in that order. Only button_7 matches its constant's suffix.
VJKernel.connect(new
    VJConnectionInfo(false, component_7,
    ((VJComponent)component_7).getPortAt(0),
    constant_7, constant_7.getPortAt(2),
	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_8,
    ((VJComponent)component_8).getPortAt(0),
    constant_8, constant_8.getPortAt(2),
	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_9,
    ((VJComponent)component_9).getPortAt(0),
    constant_9, constant_9.getPortAt(2),
	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, button_7,
    ((VJComponent)button_7).getPortAt(0),
    constant_7, constant_7.getPortAt(0),
	stringc, null));
VJKernel.connect(new
    VJConnectionInfo(false, button_13,
    ((VJComponent)button_13).getPortAt(0),
    constant_8, constant_8.getPortAt(0),
	stringc, null));
VJKernel.connect(new
    VJConnectionInfo(false, button_12,
    ((VJComponent)button_12).getPortAt(0),
    constant_9, constant_9.getPortAt(0),
	stringc, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_10,
    ((VJComponent)component_10).getPortAt(0),
    constant_10, constant_10.getPortAt(2),
	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_11,
    ((VJComponent)component_11).getPortAt(0),
    constant_11, constant_11.getPortAt(2),
	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_12,
    ((VJComponent)component_12).getPortAt(0),
    constant_12, constant_12.getPortAt(2),
	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_13,
    ((VJComponent)component_13).getPortAt(0),
    constant_13, constant_13.getPortAt(2),
	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, button_10,
    ((VJComponent)button_10).getPortAt(0),
    constant_10, constant_10.getPortAt(0),
	stringc, null));
VJKernel.connect(new
    VJConnectionInfo(false, button_9,
    ((VJComponent)button_9).getPortAt(0),
    constant_11, constant_11.getPortAt(0),
	stringc, null));
VJKernel.connect(new
    VJConnectionInfo(false, button_8,
    ((VJComponent)button_8).getPortAt(0),
    constant_12, constant_12.getPortAt(0),
	stringc, null));
VJKernel.connect(new
    VJConnectionInfo(false, button_11,
    ((VJComponent)button_11).getPortAt(0),
    constant_13, constant_13.getPortAt(0),
	stringc, null));
// Label links take port 0 on both ends with type c. The pairs are 15 with label_3, 16 with
// label_10, 17 with label_6, 18 with label_8, 19 with label_4, 20 with label_2, 21 with label, 22
// with label_5, 23 with label_9, 24 with label_11, 25 with label_7, 14 with label_12, and 26 with
// label_1 at the end.
VJKernel.connect(new
    VJConnectionInfo(false, component_15,
    ((VJComponent)component_15).getPortAt(0),
    label_3, label_3.getPortAt(0), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_16,
    ((VJComponent)component_16).getPortAt(0),
    label_10, label_10.getPortAt(0), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_17,
    ((VJComponent)component_17).getPortAt(0),
    label_6, label_6.getPortAt(0), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_18,
    ((VJComponent)component_18).getPortAt(0),
    label_8, label_8.getPortAt(0), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_19,
    ((VJComponent)component_19).getPortAt(0),
    label_4, label_4.getPortAt(0), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_20,
    ((VJComponent)component_20).getPortAt(0),
    label_2, label_2.getPortAt(0), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_21,
    ((VJComponent)component_21).getPortAt(0),
    label , label .getPortAt(0), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_22,
    ((VJComponent)component_22).getPortAt(0),
    label_5, label_5.getPortAt(0), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_23,
    ((VJComponent)component_23).getPortAt(0),
    label_9, label_9.getPortAt(0), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_24,
    ((VJComponent)component_24).getPortAt(0),
    label_11, label_11.getPortAt(0), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, component_25,
    ((VJComponent)component_25).getPortAt(0),
    label_7, label_7.getPortAt(0), c, null));
// component_14 is linked here, after component_25, even though it was added before them. The
// connection order here does not follow the add order.
VJKernel.connect(new
    VJConnectionInfo(false, component_14,
    ((VJComponent)component_14).getPortAt(0),
    label_12, label_12.getPortAt(0), c, null));
// Merger port 0 goes to text area port 1, not port 0. This is the only link that uses a port index
// other than 0 on the text area.
VJKernel.connect(new
    VJConnectionInfo(false, merger,
    merger.getPortAt(0), vJTextArea,
    vJTextArea.getPortAt(1), c, null));
// constant_7 to constant_13 take merger ports 1 to 7, so constant_k lands on port k minus 6. For
// example, constant_10 goes to port 4.
VJKernel.connect(new
    VJConnectionInfo(false, constant_7,
    constant_7.getPortAt(1), merger,
    merger.getPortAt(1), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, constant_8,
    constant_8.getPortAt(1), merger,
    merger.getPortAt(2), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, constant_9,
    constant_9.getPortAt(1), merger,
    merger.getPortAt(3), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, constant_10,
    constant_10.getPortAt(1), merger,
    merger.getPortAt(4), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, constant_11,
    constant_11.getPortAt(1), merger,
    merger.getPortAt(5), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, constant_12,
    constant_12.getPortAt(1), merger,
    merger.getPortAt(6), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, constant_13,
    constant_13.getPortAt(1), merger,
    merger.getPortAt(7), c, null));
// constant to constant_6 take merger ports 8 to 14, so constant_k lands on port k plus 8. For
// example, constant_3 goes to port 11 and constant_6 to port 14.
VJKernel.connect(new
    VJConnectionInfo(false, constant,
    constant.getPortAt(1), merger,
    merger.getPortAt(8), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, constant_1,
    constant_1.getPortAt(1), merger,
    merger.getPortAt(9), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, constant_2,
    constant_2.getPortAt(1), merger,
    merger.getPortAt(10),	c, null));
VJKernel.connect(new
    VJConnectionInfo(false, constant_3,
    constant_3.getPortAt(1), merger,
    merger.getPortAt(11), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, constant_4,
    constant_4.getPortAt(1), merger,
    merger.getPortAt(12), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, constant_5,
    constant_5.getPortAt(1), merger,
    merger.getPortAt(13), c, null));
VJKernel.connect(new
    VJConnectionInfo(false, constant_6,
    constant_6.getPortAt(1), merger,
    merger.getPortAt(14), c, null));
// This is the only link made after the merger chain. If an earlier connect throws, this label link
// is lost along with the rest.
VJKernel.connect(new
    VJConnectionInfo(false, component_26,
    ((VJComponent)component_26).getPortAt(0),
    label_1, label_1.getPortAt(0), c, null));
}
catch(Throwable exc)
{
    // The message and stack trace go to standard output and error. Nothing is retried, so a
    // failure leaves the screen only partly wired.
    System.out.println("Exception during VJ connections");
    exc.printStackTrace();
}
	// The stream is closed after all 116 reads. This call sits outside the try, so it runs whether
	// or not a connection failed.
	VJDeploySupport.closeDataStream(VJDataFile);

	// Each of the 27 net-port components is registered exactly once under a literal key, and none
	// of these keys comes from the data file. Components 0 to 13 are the ones linked with
	// constants.
	addParam("Description Of Menu Bar", component);
	addParam("Description Of Toolbar", component_1);
	addParam("Description Of Component Palette", component_2);
	addParam("Description Of  Status Bar", component_3);
	addParam("Description Of Where Do I Start Button", component_4);
	addParam("Description Of Design Component", component_5);
	addParam("Description Of GUI Window", component_6);
	addParam("Description Of GUI Component", component_7);
	addParam("Description Of Editing Dot", component_8);
	addParam("Description Of Design Window", component_9);
	addParam("Description Of Input Connector", component_10);
	addParam("Description Of Output Connector", component_11);
	addParam("Description Of Arc Handle", component_12);
	addParam("Description Of Arc", component_13);
	// Components 14 to 26 are the ones linked with labels. For example, "Main Window"
	// (component_15) goes with label_3, and "Where Do I Start?" (component_26) goes with label_1.
	addParam("Main Window", component_15);
	addParam("GUI Window Title", component_16);
	addParam("Design Window Title", component_17);
	addParam("Menu Bar", component_18);
	addParam("Ticker Tape 1", component_20);
	addParam("Text Field 1", component_21);
	addParam("1", component_22);
	addParam("Sale!", component_23);
	addParam("Slider 1", component_24);
	addParam("Description Label", component_14);
	addParam("Java", component_25);
	addParam("Status Bar", component_19);
	addParam("Where Do I Start?", component_26);

	// The fully built and wired container is handed to the parent before the parent's init runs.
	super.setVJComponent(TLCont);
	// The parent's init runs last, after every component, link and key is in place.
	super.init();
    }


    /**
     * Called once at the start of init. The stream it returns stays open until the close call near
     * the end of init.
     */
    DataInputStream getVJDataFile()
    {
         DataInputStream VJDataFile = null;
         // The resource name is a literal equal to the class name plus ".dat". Renaming the class
         // does not change it, and every read in init depends on this file's contents and order.
         VJDataFile = VJDeploySupport.getDataStream(
              this, "VJacbf04082b2.dat");
         // The stream comes straight from VJDeploySupport.getDataStream, with no check or wrapping
         // in between.
         return VJDataFile;
    }
}
