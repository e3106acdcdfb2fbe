/*
 * Builds small networks of VJ components and checks the messages they pass. Each test starts with
 * a fresh VJTopLevelContainer and registers every component in it through add. It joins output and
 * input ports by index with VJKernel.connect, drives the components' AWT widgets directly, and
 * reads what arrived as the text of a VJTextArea, which runs the values it receives together.
 * tearDown destroys the container after every test. Only some tests show the frame; the others
 * dispatch events to widgets that were never made visible.
 */
package com.sun.jpro.vj.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.jpro.vj.components.arith.VJArith;
import com.sun.jpro.vj.components.adaptor.VJAdaptor;
import com.sun.jpro.vj.components.button.VJButton;
import com.sun.jpro.vj.components.calc.VJCalc;
import com.sun.jpro.vj.components.checkbox.VJCheckBox;
import com.sun.jpro.vj.components.choice.VJChoice;
import com.sun.jpro.vj.components.constant.VJConstant;
import com.sun.jpro.vj.components.counter.VJCounter;
import com.sun.jpro.vj.components.debug.VJDebug;
import com.sun.jpro.vj.components.label.VJLabel;
import com.sun.jpro.vj.components.logic.VJLogic;
import com.sun.jpro.vj.components.math.VJMath;
import com.sun.jpro.vj.components.math.VJMathCustomizer;
import com.sun.jpro.vj.components.memory.VJMemory;
import com.sun.jpro.vj.components.merger.VJMerger;
import com.sun.jpro.vj.components.multiplexor.VJMultiplexor;
import com.sun.jpro.vj.components.relational.VJRelational;
import com.sun.jpro.vj.components.slider.BeanSlider;
import com.sun.jpro.vj.components.slider.VJSlider;
import com.sun.jpro.vj.components.splitter.VJSplitter;
import com.sun.jpro.vj.components.stack.VJStack;
import com.sun.jpro.vj.components.string.StringFunc;
import com.sun.jpro.vj.components.string.VJString;
import com.sun.jpro.vj.components.textarea.VJTextArea;
import com.sun.jpro.vj.components.textfield.VJTextfield;
import com.sun.jpro.vj.components.tfgate.VJTFGate;
import com.sun.jpro.vj.components.ticker.TickerBean;
import com.sun.jpro.vj.components.ticker.VJTicker;
import com.sun.jpro.vj.components.timer.VJTimer;
import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpro.vj.components.urlopener.VJUrlOpener;
import com.sun.jpro.vj.kernel.VJKernel;
import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.net.URL;
import java.util.Vector;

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

    /**
     * Initialises a component before placing it in the container, and returns it with its own type
     * so construction and registration fit in one expression.
     */
    private <T extends VJComponent> T add(T c) {
        c.VJComponentInit("");
        tlc.addComponent(c);
        return c;
    }

    /**
     * Ports are named by their index on each component; getPortAt turns the index into the port
     * object that VJKernel joins.
     */
    private static void connect(VJComponent src, int sp, VJComponent dest, int dp) throws Exception {
        VJKernel.connect(src, src.getPortAt(sp), dest, dest.getPortAt(dp));
    }

    private void show() throws Exception {
        // The container's UI component is a Frame; it is sized and shown, then the queue is
        // drained so layout is done before widgets are used.
        Frame f = (Frame) tlc.getUIComponent();
        f.setSize(400, 300);
        f.setVisible(true);
        TestSupport.idle();
    }

    /**
     * Dispatches the action on the calling thread, then waits for the event queue so that anything
     * posted from it has landed before the caller asserts.
     */
    private static void fire(Component c) throws Exception {
        c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
        TestSupport.idle();
    }

    private static String text(VJComponent c) {
        // The text holds every value the area received, which is why tests compare joined strings
        // such as 01.
        return ((TextArea) c.getUIComponent()).getText();
    }

    private VJButton pushButton() {
        return add(new VJButton());
    }

    @Test
    public void textFieldTextSentOnEnterReachesLabel() throws Exception {
        VJTextfield field = add(new VJTextfield());
        VJLabel label = add(new VJLabel());
        // The label gets its deploy ports set to {3} before its port 0 is wired to the text
        // field's output.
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
        // Without an initial value, the two presses give 0 and then 1.
        assertEquals("01", pressCounterTwice(null));
    }

    @Test
    public void counterCountsFromItsInitialValue() throws Exception {
        // Starting at 5, the two presses give 5 and 6.
        assertEquals("56", pressCounterTwice(new Integer(5)));
    }

    /**
     * Presses a button wired to a counter (with this initial value, if any) twice; returns the
     * text the counter's values gave.
     */
    String pressCounterTwice(Integer initialValue) throws Exception {
        VJButton button = pushButton();
        VJCounter counter = add(new VJCounter());
        if (initialValue != null)
            counter.setInitialValue(initialValue);
        VJTextArea area = add(new VJTextArea());
        // Button port 0 steps counter port 1, and counter port 2 feeds the text area.
        connect(button, 0, counter, 1);
        connect(counter, 2, area, 0);
        show();
        Button b = (Button) button.getUIComponent();
        fire(b);
        fire(b);
        return text(area);
    }

    @Test
    public void remainderByAFractionalConstantSendsNaN() throws Exception {
        VJButton button = pushButton();
        VJConstant seven = add(new VJConstant());
        seven.setConstant("7");
        VJArith arith = add(new VJArith());
        arith.setFunction(VJArith.REMAINDER);
        // The right-hand side is the fixed value 0.5 rather than a port, so one message on port 0
        // sets off the computation.
        arith.setRHSConstant(true);
        arith.setRHSVal(0.5);
        VJTextArea area = add(new VJTextArea());
        // A press makes the constant send 7 into the arithmetic's left port.
        connect(button, 0, seven, 0);
        connect(seven, 1, arith, 0);
        connect(arith, 1, area, 0);
        fire((Button) button.getUIComponent());
        assertEquals("NaN", text(area));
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
        // One press fires both constants, 6 into port 0 and 7 into port 2, so the product 42
        // reaches the area as 42.0.
        connect(button, 0, seven, 0);
        connect(six, 1, arith, 0);
        connect(seven, 1, arith, 2);
        connect(arith, 1, area, 0);
        // the math component gets its argument port from its page, as in the designer
        VJMath math = new VJMath();
        math.setDesignTime();
        add(math);
        VJMathCustomizer page = new VJMathCustomizer();
        page.setObject(math);
        TestSupport.find(page, Choice.class).select(20);   // sqrt
        // commitChanges applies the page's choice to the math component, which is then switched to
        // run time before it is wired.
        page.commitChanges();
        math.setRunTime();
        // The arithmetic's output also feeds math port 1, so after 42.0 the area gets the square
        // root of 42, both in one string.
        connect(arith, 1, math, 1);
        connect(math, 0, area, 0);
        fire((Button) button.getUIComponent());
        assertEquals("42.0" + Math.sqrt(42), text(area));
    }

    @Test
    public void calcWithItsExpressionSetAgainTakesOnePortAVariable() throws Exception {
        VJButton button = pushButton();
        VJConstant seven = add(new VJConstant());
        seven.setConstant("7");
        VJCalc calc = add(new VJCalc());
        calc.setEvalExpr("a + b");
        calc.setEvalExpr("x * 2");                   // as the property sheet sets it again
        // Only x is left as a variable, so the old a and b ports are gone: one output plus one
        // input make 2.
        assertEquals(2, calc.getNumberOfPorts());
        VJTextArea area = add(new VJTextArea());
        connect(button, 0, seven, 0);
        // 7 on port 1 binds x, and 7 * 2 reaches the area as 14.0.
        connect(seven, 1, calc, 1);
        connect(calc, 0, area, 0);
        fire((Button) button.getUIComponent());
        assertEquals("14.0", text(area));
    }

    @Test
    public void stringLengthRelationalAndLogicCompute() throws Exception {
        VJTextfield field = add(new VJTextfield());
        VJString string = add(new VJString());
        ((StringFunc) string.getEnclosedBean()).setFunction(7);   // length
        VJRelational greater = add(new VJRelational());
        greater.setFunction(VJRelational.GT);
        // Each length is compared against the fixed value 2 rather than a second port.
        greater.setRHSVal(2);
        greater.setRHSConstant(true);
        VJLogic logic = add(new VJLogic());
        logic.setEvalExpr("a");
        logic.setEvalExpr("a & !b | 0");             // set again: one port a variable
        // The variables a and b plus the output make 3 ports; the constant 0 takes none.
        assertEquals(3, logic.getNumberOfPorts());
        VJTextArea area = add(new VJTextArea());
        connect(field, 0, string, 1);
        // The string's output is wired to the area before it goes on toward the logic, so the
        // length 3 comes before the logic result in the text.
        connect(string, 0, area, 0);
        connect(string, 0, greater, 0);
        connect(greater, 1, logic, 1);
        // The one relational result feeds both a and b.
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
        // The multiplexor copies each text to both the stack and the queue.
        connect(fanOut, 1, stack, 0);
        connect(fanOut, 2, queue, 0);
        // Each press pops the stack and the queue at once, and each sends the popped value on its
        // port 2.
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
        // The stack gives back c, b, a and the queue a, b, c; the fourth pop, on empty ones, adds
        // no text to either.
        assertEquals("cba", text(stackOut));
        assertEquals("abc", text(queueOut));
    }

    @Test
    public void timerPulsesAtItsDelayWhileStarted() throws Exception {
        VJTimer timer = add(new VJTimer());
        // The delay is given as a string: 200 ms over a 700 ms run yields pulses counted from 1,
        // so the text starts with 12.
        timer.setDelay("200");
        VJTextArea area = add(new VJTextArea());
        connect(timer, 0, area, 0);
        tlc.start();
        Thread.sleep(700);
        tlc.stop();
        Thread.sleep(100);                 // a pulse under way when stopped lands first
        String pulses = text(area);
        // Up to four characters allows a third pulse and one already under way at stop.
        assertTrue(pulses, pulses.startsWith("12") && pulses.length() <= 4);
        Thread.sleep(400);
        // Nothing more may arrive in the 400 ms after stopping.
        assertEquals(pulses, text(area));
    }

    @Test
    public void mergerSplitterAndAdapterPassMessagesOn() throws Exception {
        VJTextfield left = add(new VJTextfield());
        VJTextfield right = add(new VJTextfield());
        VJMerger merger = add(new VJMerger());
        VJSplitter splitter = add(new VJSplitter());
        VJSplitter back = add(new VJSplitter());
        VJAdaptor adapter = add(new VJAdaptor());
        VJTextArea area = add(new VJTextArea());
        connect(left, 0, merger, 1);
        // left feeds merger port 1 and right feeds port 2; the merger passes each on from its port
        // 0.
        connect(right, 0, merger, 2);
        connect(merger, 0, splitter, 0);
        connect(splitter, 2, back, 2);          // two-way to two-way
        connect(back, 1, adapter, 2);
        // From the second splitter, a message goes into the adaptor's port 2 and out of its port 3
        // to the area, so x and then y arrive as xy.
        connect(adapter, 3, area, 0);
        TextField l = (TextField) left.getUIComponent();
        TextField r = (TextField) right.getUIComponent();
        l.setText("x");
        fire(l);
        r.setText("y");
        fire(r);
        assertEquals("xy", text(area));
    }

    @Test
    public void checkboxChoiceSliderAndTickerSendAndTakeValues() throws Exception {
        VJCheckBox check = add(new VJCheckBox());
        // Once ticked, the checkbox sends on.
        check.setCheckedValue("on");
        VJTextfield field = add(new VJTextfield());
        VJChoice choice = add(new VJChoice());
        choice.setDeployPorts(new int[] {3});
        VJSlider slider = add(new VJSlider());
        VJTicker ticker = add(new VJTicker());
        VJTextArea area = add(new VJTextArea());
        connect(check, 0, area, 0);
        // The field's text goes both into the choice through port 1 and to the ticker, which shows
        // it.
        connect(field, 0, choice, 1);
        connect(field, 0, ticker, 0);
        connect(choice, 0, area, 0);
        connect(slider, 0, area, 0);
        show();

        Checkbox cb = (Checkbox) check.getUIComponent();
        cb.setState(true);
        // The item event is dispatched by hand so the checkbox's listener sends its value right
        // away.
        cb.dispatchEvent(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb, ItemEvent.SELECTED));
        TextField tf = (TextField) field.getUIComponent();
        tf.setText("red");
        fire(tf);
        Choice ch = (Choice) choice.getUIComponent();
        ch.select(0);
        // Selecting entry 0, the red just added, sends red from choice port 0.
        ch.dispatchEvent(new ItemEvent(ch, ItemEvent.ITEM_STATE_CHANGED, "red", ItemEvent.SELECTED));
        BeanSlider bs = (BeanSlider) slider.getUIComponent();
        bs.setSize(110, 20);
        // A drag to x 55 on a slider 110 pixels wide, its midpoint, gives the 50 that ends the
        // expected text.
        bs.handleEvent(new Event(bs, 0, Event.MOUSE_DRAG, 55, 10, 0, 0));
        TestSupport.idle();
        assertEquals("onred50", text(area));
        assertEquals("red", ((TickerBean) ticker.getUIComponent()).getText());
    }

    @Test
    public void gateMemoryAndDebugRouteMessages() throws Exception {
        VJTextfield field = add(new VJTextfield());
        VJCheckBox check = add(new VJCheckBox());
        VJButton recall = pushButton();
        VJDebug debug = add(new VJDebug());
        VJTFGate gate = add(new VJTFGate());
        VJMemory memory = add(new VJMemory());
        VJTextArea recalled = add(new VJTextArea());
        VJTextArea refused = add(new VJTextArea());
        connect(field, 0, debug, 0);
        // The text passes through the debug component, from its port 1 to the gate's port 0.
        connect(debug, 1, gate, 0);
        connect(check, 0, gate, 1);
        // Gate port 2 leads to memory port 1, and gate port 3 leads to the refused area.
        connect(gate, 2, memory, 1);
        connect(gate, 3, refused, 0);
        connect(recall, 0, memory, 0);
        connect(memory, 2, recalled, 0);
        TextField tf = (TextField) field.getUIComponent();
        tf.setText("abc");
        fire(tf);
        Checkbox cb = (Checkbox) check.getUIComponent();
        cb.setState(true);
        // The text reaches the gate before the box is ticked; the assertions that follow expect
        // memory to hold it and nothing on gate port 3.
        cb.dispatchEvent(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb, ItemEvent.SELECTED));
        // Memory sends nothing until the recall button triggers its port 0.
        assertEquals("", text(recalled));
        fire((Button) recall.getUIComponent());
        assertEquals("abc", text(recalled));
        assertEquals("", text(refused));
    }

    @Test
    public void urlOpenerShowsItsUrlInTheBrowserOnATrigger() throws Exception {
        final Vector shown = new Vector();
        // The browser hook is replaced with one that records each URL instead of opening it;
        // finally sets it back to null so later tests do not see this recorder.
        VJGlobals.setBrowser(u -> shown.addElement(u));
        try {
            VJTextfield field = add(new VJTextfield());
            VJButton go = pushButton();
            VJUrlOpener opener = add(new VJUrlOpener());
            // With show-on-set off, setting the URL on port 1 shows nothing, and only the message
            // on port 0 does.
            opener.setShowOnSet(false);
            connect(field, 0, opener, 1);
            connect(go, 0, opener, 0);
            TextField tf = (TextField) field.getUIComponent();
            tf.setText("/tmp/page.html");
            fire(tf);
            assertEquals(0, shown.size());
            fire((Button) go.getUIComponent());
            // The plain path comes out as a file URL.
            assertEquals("[file:/tmp/page.html]", shown.toString());
        } finally {
            VJGlobals.setBrowser(null);
        }
    }
}
