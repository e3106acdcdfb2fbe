/*
 * Drives VJKernel with Probe components built from data-transfer objects. Probes connect ports,
 * check the transfer type two ports agree on, send messages along arcs and record what arrives. It
 * covers refused and failed connections and two-way arcs. It covers severing and rejoining a
 * container's arcs, including across Java serialization, and deleting a component. It also covers
 * dynamic relay ports and net-port components that give a container its own ports.
 */
package com.sun.jpro.vj.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.jpropub.vj.vjcomp.InvalidPortTypeException;
import com.sun.jpropub.vj.vjcomp.UnableToDeliverException;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.VJArc;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeEvent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeListener;
import com.sun.jpropub.vj.vjcomp.VJContainer;
import com.sun.jpropub.vj.vjcomp.VJDynamicObject;
import com.sun.jpropub.vj.vjcomp.VJNetPortComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJTriggerObject;
import com.sun.jpropub.vj.vjcomp.util.BasicToDoubleInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.DoubleToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerOutputTransfer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.junit.Test;

/** The kernel's rules: type negotiation, refused connections, sever and rejoin, dynamic ports. */
public class VJKernelTest {

    /** A component with the given ports that keeps what arrives, with the port index. */
    static class Probe extends VJComponent {
        /**
         * got keeps each delivery as "port:message" in arrival order, so Vector's toString gives
         * strings such as "[0:2.5]" for the checks. last keeps the most recent raw message for
         * inspection.
         */
        Vector got = new Vector();
        Object last;

        /**
         * Each argument becomes one port, in order. An Object[] pair of output and input transfer
         * gives a two-way port, and an InputDataTransfer gives an in port. Anything else is cast
         * to an output transfer. Port i therefore matches argument i once VJComponentInit(null,
         * ports, null) registers them.
         */
        Probe(Object... transfers) throws Exception {
            VJPort[] ports = new VJPort[transfers.length];
            for (int i = 0; i < ports.length; i++) {
                Object t = transfers[i];
                if (t instanceof Object[])
                    ports[i] = new VJPort(this, (com.sun.jpropub.vj.vjcomp.OutputDataTransfer) ((Object[]) t)[0],
                                          (com.sun.jpropub.vj.vjcomp.InputDataTransfer) ((Object[]) t)[1]);
                else if (t instanceof com.sun.jpropub.vj.vjcomp.InputDataTransfer)
                    ports[i] = new VJPort(this, (com.sun.jpropub.vj.vjcomp.InputDataTransfer) t);
                else
                    ports[i] = new VJPort(this, (com.sun.jpropub.vj.vjcomp.OutputDataTransfer) t);
            }
            VJComponentInit(null, ports, null);
        }

        /**
         * Left empty because the ports were already set up by the constructor.
         */
        public void VJComponentInit(String s) {
        }

        /**
         * Messages delivered on any of the probe's ports arrive here with that port's index.
         */
        public void receiveMessage(Object msg, int port) {
            got.addElement(port + ":" + msg);
            last = msg;
        }
    }

    @Test
    public void negotiationPrefersTheSendersOwnType() throws Exception {
        Probe src = new Probe(new DoubleToBasicOutputTransfer());
        Probe dest = new Probe(new BasicToStringInputTransfer());
        // The sender offers Double and the receiver accepts through a basic-to-string transfer.
        // Negotiation settles on Double, the sender's own type, and the arc is one-way.
        VJConnectionInfo info = VJKernel.validateConnection(src, src.getPortAt(0), dest, dest.getPortAt(0));
        assertSame(Double.class, info.getSourceTransferType());
        assertFalse(info.isBiDirectional());
        VJKernel.connect(info);
        src.getPortAt(0).sendMessage(new Double(2.5));
        // 2.5 arrives converted for the string input, so it is recorded as "0:2.5".
        assertEquals("[0:2.5]", dest.got.toString());
    }

    @Test
    public void dynamicEndsCarryDynamicObjectsThatAreConvertedOnArrival() throws Exception {
        Probe src = new Probe(new StringToBasicOutputTransfer());
        // The relay's port 0 is a dynamic input and its port 1 a dynamic output.
        Probe relay = new Probe(new VJDynamicInputTransfer(), new VJDynamicOutputTransfer());
        Probe dest = new Probe(new BasicToDoubleInputTransfer());
        VJArc in = VJKernel.connect(src, src.getPortAt(0), relay, relay.getPortAt(0));
        VJArc out = VJKernel.connect(relay, relay.getPortAt(1), dest, dest.getPortAt(0));
        // Both arcs carry VJDynamicObject: the data travels wrapped together with the output
        // transfer that produced it.
        assertSame(VJDynamicObject.class, in.getTransferType(src.getPortAt(0)));
        assertSame(VJDynamicObject.class, out.getTransferType(relay.getPortAt(1)));
        src.getPortAt(0).sendMessage("4");
        VJDynamicObject d = (VJDynamicObject) relay.last;
        // The relay sees the wrapper, holding the raw "4" and the sender's
        // StringToBasicOutputTransfer, not a converted value.
        assertEquals("4", d.getData());
        assertTrue(d.getOutputTransferObject() instanceof StringToBasicOutputTransfer);
        // the relay sends the dynamic object on; it is unwrapped for the Double input
        relay.getPortAt(1).sendMessage(d);
        assertEquals("[0:4.0]", dest.got.toString());
    }

    @Test
    public void incompatibleConnectionsAreRefusedAndUnwiredSendsAreHarmless() throws Exception {
        Probe trigger = new Probe(new VJTriggerOutputTransfer());
        Probe number = new Probe(new BasicToDoubleInputTransfer(), new DoubleToBasicOutputTransfer());
        try {
            // A trigger output cannot feed a number input, so validation throws
            // UnsupportedTypeException before any arc exists.
            VJKernel.validateConnection(trigger, trigger.getPortAt(0), number, number.getPortAt(0));
            fail("trigger to number accepted");
        } catch (UnsupportedTypeException e) {
        }
        try {
            // Port 0 of number is an input, so using it as the source end throws
            // InvalidPortTypeException.
            VJKernel.connect(number, number.getPortAt(0), trigger, trigger.getPortAt(0));
            fail("in port used as source");
        } catch (InvalidPortTypeException e) {
        }
        // After both refusals the trigger port is still unconnected, and the sends below pass only
        // if sending on an unwired port throws nothing.
        assertFalse(trigger.getPortAt(0).isConnected());
        trigger.getPortAt(0).sendMessage(new VJTriggerObject(trigger));
        number.getPortAt(1).sendMessage(new Double(1));
    }

    @Test
    public void twoWayPortsMakeABiDirectionalArc() throws Exception {
        // Both probes get a port built from the same output and input pair, so each port can send
        // and receive.
        Object[] twoWay = { new StringToBasicOutputTransfer(), new BasicToStringInputTransfer() };
        Probe a = new Probe(new Object[] { twoWay });
        Probe b = new Probe(new Object[] { twoWay });
        VJArc arc = VJKernel.connect(a, a.getPortAt(0), b, b.getPortAt(0));
        assertTrue(arc.isBiDirectional());
        a.getPortAt(0).sendMessage("ping");
        b.getPortAt(0).sendMessage("pong");
        // Each side receives only the other side's message, not its own.
        assertEquals("[0:ping]", b.got.toString());
        assertEquals("[0:pong]", a.got.toString());
        try {
            // Joining the same two ports a second time throws InvalidPortException.
            VJKernel.connect(a, a.getPortAt(0), b, b.getPortAt(0));
            fail("same ports joined twice");
        } catch (com.sun.jpropub.vj.vjcomp.InvalidPortException e) {
        }
    }

    @Test
    public void severedArcsCarryNothingUntilRejoinedAndDeleteDisconnects() throws Exception {
        // events records each connection change at dest's port as "connected@index".
        final Vector events = new Vector();
        Probe src = new Probe(new StringToBasicOutputTransfer());
        Probe dest = new Probe(new BasicToStringInputTransfer());
        dest.getPortAt(0).addVJConnectionChangeListener(new VJConnectionChangeListener() {
            public void connectionChange(VJConnectionChangeEvent e) {
                events.addElement(e.isConnected() + "@" + e.getVJPortIndex());
            }
        });
        VJContainer c = new VJContainer();
        c.VJComponentInit("");
        c.addComponent(src);
        c.addComponent(dest);
        // The arc is added to the container so getArcs can hand it back for rejoining.
        c.addArc(VJKernel.connect(src, src.getPortAt(0), dest, dest.getPortAt(0)));

        // While severed, the port reports not connected and "lost" is dropped.
        VJKernel.severAllComponentArcs(c.getComponents());
        src.getPortAt(0).sendMessage("lost");
        assertFalse(src.getPortAt(0).isConnected());
        VJKernel.rejoinAllSeveredComponentArcs(c.getArcs());
        src.getPortAt(0).sendMessage("kept");
        assertEquals("[0:kept]", dest.got.toString());
        // Only the first connect fired an event; the check shows severing and rejoining fire none.
        assertEquals("[true@0]", events.toString());

        // Deleting src disconnects its arc: dest gets a false event and no further messages.
        VJKernel.deleteComponent(src);
        src.getPortAt(0).sendMessage("gone");
        assertEquals("[0:kept]", dest.got.toString());
        assertEquals("[true@0, false@0]", events.toString());
    }

    @Test
    public void externalConnectorsJoinTheInsideOfAContainerToItsPorts() throws Exception {
        VJContainer inner = new VJContainer();
        inner.VJComponentInit("");
        VJNetPortComponent importer = new VJNetPortComponent();
        importer.VJComponentInit("");
        inner.addComponent(importer);
        importer.setNetPort(VJNetPortComponent.IMPORT);      // run time: the port comes at once
        VJNetPortComponent exporter = new VJNetPortComponent();
        exporter.VJComponentInit("");
        inner.addComponent(exporter);
        exporter.setNetPort(VJNetPortComponent.EXPORT);
        // Each net-port component gives the container one port: the importer the in-only port 0,
        // the exporter the out-only port 1.
        assertEquals(2, inner.getNumberOfPorts());
        assertTrue(inner.getPortAt(0).isInOnlyPort());
        assertTrue(inner.getPortAt(1).isOutOnlyPort());
        // Only the importer counts as an applet-parameter net port.
        assertTrue(VJKernel.isNetPortAppletParameter(importer));
        assertFalse(VJKernel.isNetPortAppletParameter(exporter));

        Probe doubler = new Probe(new BasicToDoubleInputTransfer(), new DoubleToBasicOutputTransfer());
        inner.addComponent(doubler);
        VJKernel.connect(importer, importer.getPortAt(0), doubler, doubler.getPortAt(0));
        Probe outside = new Probe(new StringToBasicOutputTransfer(), new BasicToStringInputTransfer());
        // The path runs outside port 0 → inner port 0 → importer → doubler port 0, and back
        // through doubler port 1 → exporter → inner port 1 → outside port 1.
        VJKernel.connect(outside, outside.getPortAt(0), inner, inner.getPortAt(0));
        VJKernel.connect(inner, inner.getPortAt(1), outside, outside.getPortAt(1));
        VJKernel.connect(doubler, doubler.getPortAt(1), exporter, exporter.getPortAt(0));

        outside.getPortAt(0).sendMessage("21");
        // "21" crosses the container boundary and reaches the doubler's Double input as 21.0.
        // Below, 42 comes back out as text on outside's port 1.
        assertEquals("[0:21.0]", doubler.got.toString());
        doubler.getPortAt(1).sendMessage(new Double(42));
        assertEquals("[1:42.0]", outside.got.toString());

        // Removing the exporter removes its container port, leaving one port and one associated
        // net port.
        inner.removeComponent(exporter);
        assertEquals(1, inner.getNumberOfPorts());
        assertEquals(1, inner.getAssociatedNetPorts().size());
    }

    @Test
    public void aGraphSavedWithItsArcsSeveredIsRejoinedWhenRead() throws Exception {
        VJContainer c = new VJContainer();
        c.VJComponentInit("");
        Probe src = new Probe(new StringToBasicOutputTransfer());
        Probe dest = new Probe(new BasicToDoubleInputTransfer());
        c.addComponent(src);
        c.addComponent(dest);
        c.addArc(VJKernel.connect(src, src.getPortAt(0), dest, dest.getPortAt(0)));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The arcs are severed before writeObject, so the stream holds them severed; the original
        // graph is rejoined right after writing.
        VJKernel.severAllComponentArcs(c.getComponents());
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(c);
        out.close();
        VJKernel.rejoinAllSeveredComponentArcs(c.getArcs());
        src.getPortAt(0).sendMessage("1");

        VJContainer read = (VJContainer) new ObjectInputStream(
            new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The read copy carries nothing until its own arcs are rejoined.
        VJKernel.rejoinAllSeveredComponentArcs(read.getArcs());
        Probe src2 = (Probe) read.getComponents().nextElement();
        Probe dest2 = (Probe) ((VJArc) read.getArcs().nextElement()).getDest();
        src2.getPortAt(0).sendMessage("2");
        // The copy's components are separate objects: the original dest got only 1.0, and dest2
        // only 2.0.
        assertEquals("[0:1.0]", dest.got.toString());
        assertEquals("[0:2.0]", dest2.got.toString());
    }

    @Test
    public void aMessageAnInputCannotTakeIsRefusedWhileTheOtherArcsGetIt() throws Exception {
        Probe src = new Probe(new StringToBasicOutputTransfer());
        Probe number = new Probe(new BasicToDoubleInputTransfer());
        Probe text = new Probe(new BasicToStringInputTransfer());
        VJKernel.connect(src, src.getPortAt(0), number, number.getPortAt(0));
        VJKernel.connect(src, src.getPortAt(0), text, text.getPortAt(0));
        try {
            // "abc" cannot become a Double, so UnableToDeliverException is thrown. The checks
            // below show the text input still received it and the number input got nothing.
            src.getPortAt(0).sendMessage("abc");
            fail("a word reached a number input");
        } catch (UnableToDeliverException e) {
        }
        assertEquals("[]", number.got.toString());
        assertEquals("[0:abc]", text.got.toString());
        try {
            // Sending on an in-only port throws InvalidPortTypeException.
            number.getPortAt(0).sendMessage("1");
            fail("an in port sent");
        } catch (InvalidPortTypeException e) {
        }
    }
}
