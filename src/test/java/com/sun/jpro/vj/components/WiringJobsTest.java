package com.sun.jpro.vj.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.jpro.vj.components.arith.VJArith;
import com.sun.jpro.vj.components.button.VJButton;
import com.sun.jpro.vj.components.constant.VJConstant;
import com.sun.jpro.vj.components.counter.VJCounter;
import com.sun.jpro.vj.components.label.VJLabel;
import com.sun.jpro.vj.components.logic.VJLogic;
import com.sun.jpro.vj.components.multiplexor.VJMultiplexor;
import com.sun.jpro.vj.components.relational.VJRelational;
import com.sun.jpro.vj.components.stack.VJStack;
import com.sun.jpro.vj.components.string.StringFunc;
import com.sun.jpro.vj.components.string.VJString;
import com.sun.jpro.vj.components.textarea.VJTextArea;
import com.sun.jpro.vj.components.textfield.VJTextfield;
import com.sun.jpro.vj.components.timer.VJTimer;
import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpro.vj.kernel.VJKernel;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.TestSupport;

/** The wiring jobs, each built the way generated code builds it: components in a top-level
 *  container, joined by VJKernel, driven through their AWT widgets. */
public class WiringJobsTest {

    private VJTopLevelContainer tlc;

    @Before
    public void setUp() {
        tlc = new VJTopLevelContainer(true, false);
        tlc.VJComponentInit("");
    }

    @After
    public void tearDown() {
        tlc.destroy();
    }

    private <T extends VJComponent> T add(T c) {
        c.VJComponentInit("");
        tlc.addComponent(c);
        return c;
    }

    private static void connect(VJComponent src, int sp, VJComponent dest, int dp) throws Exception {
        VJKernel.connect(src, src.getPortAt(sp), dest, dest.getPortAt(dp));
    }

    private void show() throws Exception {
        Frame f = (Frame) tlc.getUIComponent();
        f.setSize(400, 300);
        f.setVisible(true);
        TestSupport.idle();
    }

    private static void fire(Component c) throws Exception {
        c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
        TestSupport.idle();
    }

    private static String text(VJComponent c) {
        return ((TextArea) c.getUIComponent()).getText();
    }

    private VJButton pushButton() {
        return add(new VJButton());
    }

    @Test
    public void textFieldTextSentOnEnterReachesLabel() throws Exception {
        VJTextfield field = add(new VJTextfield());
        VJLabel label = add(new VJLabel());
        label.setDeployPorts(new int[] {3});
        connect(field, 0, label, 0);
        show();
        TextField tf = (TextField) field.getUIComponent();
        tf.setText("hello");
        fire(tf);
        assertEquals("hello", ((Label) label.getUIComponent()).getText());
    }

    @Test
    public void buttonPressReachesCounterWhoseValueReachesTextArea() throws Exception {
        VJButton button = pushButton();
        VJCounter counter = add(new VJCounter());
        VJTextArea area = add(new VJTextArea());
        connect(button, 0, counter, 1);
        connect(counter, 2, area, 0);
        show();
        Button b = (Button) button.getUIComponent();
        fire(b);
        fire(b);
        assertEquals("01", text(area));
    }

    @Test
    public void arithmeticMultipliesTwoConstants() throws Exception {
        VJButton button = pushButton();
        VJConstant six = add(new VJConstant());
        VJConstant seven = add(new VJConstant());
        six.setConstant("6");
        seven.setConstant("7");
        VJArith arith = add(new VJArith());
        arith.setFunction(VJArith.MULTIPLY);
        arith.setRHSConstant(false);
        VJTextArea area = add(new VJTextArea());
        connect(button, 0, six, 0);
        connect(button, 0, seven, 0);
        connect(six, 1, arith, 0);
        connect(seven, 1, arith, 2);
        connect(arith, 1, area, 0);
        fire((Button) button.getUIComponent());
        assertEquals("42.0", text(area));
    }

    @Test
    public void stringLengthRelationalAndLogicCompute() throws Exception {
        VJTextfield field = add(new VJTextfield());
        VJString string = add(new VJString());
        ((StringFunc) string.getEnclosedBean()).setFunction(7);   // length
        VJRelational greater = add(new VJRelational());
        greater.setFunction(VJRelational.GT);
        greater.setRHSVal(2);
        greater.setRHSConstant(true);
        VJLogic logic = add(new VJLogic());
        logic.setEvalExpr("a & !b | 0");
        VJTextArea area = add(new VJTextArea());
        connect(field, 0, string, 1);
        connect(string, 0, area, 0);
        connect(string, 0, greater, 0);
        connect(greater, 1, logic, 1);
        connect(greater, 1, logic, 2);
        connect(logic, 0, area, 0);
        TextField tf = (TextField) field.getUIComponent();
        tf.setText("abc");
        fire(tf);
        // "abc" has length 3, 3 > 2 is true, and true & !true | 0 is false
        assertEquals("3false", text(area));
    }

    @Test
    public void stackAndQueueRouteMessagesInTheirOrder() throws Exception {
        VJTextfield field = add(new VJTextfield());
        VJButton pop = pushButton();
        VJStack stack = add(new VJStack());
        VJStack queue = add(new VJStack());
        queue.setComponentType(VJStack.QUEUE);
        VJMultiplexor fanOut = add(new VJMultiplexor());
        VJTextArea stackOut = add(new VJTextArea());
        VJTextArea queueOut = add(new VJTextArea());
        connect(field, 0, fanOut, 0);
        connect(fanOut, 1, stack, 0);
        connect(fanOut, 2, queue, 0);
        connect(pop, 0, stack, 1);
        connect(pop, 0, queue, 1);
        connect(stack, 2, stackOut, 0);
        connect(queue, 2, queueOut, 0);
        TextField tf = (TextField) field.getUIComponent();
        for (String s : new String[] {"a", "b", "c"}) {
            tf.setText(s);
            fire(tf);
        }
        Button b = (Button) pop.getUIComponent();
        for (int i = 0; i < 4; i++)
            fire(b);                       // the fourth pop finds both empty
        assertEquals("cba", text(stackOut));
        assertEquals("abc", text(queueOut));
    }

    @Test
    public void timerPulsesAtItsDelayWhileStarted() throws Exception {
        VJTimer timer = add(new VJTimer());
        timer.setDelay("200");
        VJTextArea area = add(new VJTextArea());
        connect(timer, 0, area, 0);
        tlc.start();
        Thread.sleep(700);
        tlc.stop();
        String pulses = text(area);
        assertTrue(pulses, pulses.startsWith("12") && pulses.length() <= 4);
        Thread.sleep(400);
        assertEquals(pulses, text(area));
    }
}
