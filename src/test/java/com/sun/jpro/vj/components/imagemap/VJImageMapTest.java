/*
 * Places a VJImageMap and a VJTextArea in a top-level container. The map gets two rectangle areas
 * side by side. A dynamic string output port is added to the map and connected to the text area.
 * Clicks on the map must send each hit area's url value to the text area.
 */
package com.sun.jpro.vj.components.imagemap;

import static org.junit.Assert.assertEquals;

import com.sun.jpro.vj.components.textarea.VJTextArea;
import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpro.vj.kernel.VJKernel;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.MouseEvent;

import org.junit.Test;

import testsupport.TestSupport;

/** The image map sends the value of the area that is clicked. */
public class VJImageMapTest {

    /**
     * Builds a RECTANGLE area from two opposite corners; url is the value sent when a click falls
     * inside it.
     */
    private static ImageData area(String url, int x0, int y0, int x1, int y1) {
        ImageData d = new ImageData(ImageData.RECTANGLE);
        d.url = url;
        d.addPoint(x0, y0);
        d.addPoint(x1, y1);
        return d;
    }

    @Test
    public void clickInAnAreaSendsItsValue() throws Exception {
        VJTopLevelContainer tlc = new VJTopLevelContainer(true, false);
        tlc.VJComponentInit("");
        VJImageMap map = new VJImageMap();
        map.VJComponentInit("");
        tlc.addComponent(map);
        VJTextArea area = new VJTextArea();
        area.VJComponentInit("");
        tlc.addComponent(area);
        ImageMapTransBean bean = (ImageMapTransBean) map.getUIComponent();
        bean.getArea().addElement(area("left", 0, 0, 49, 49));
        bean.getArea().addElement(area("right", 50, 0, 99, 49));
        // The added port is the one reached as port 0 in the connect call below.
        map.addDynamicPort(new VJPort(map, new StringToBasicOutputTransfer()));
        VJKernel.connect(map, map.getPortAt(0), area, area.getPortAt(0));
        Frame f = (Frame) tlc.getUIComponent();
        f.setSize(300, 200);
        f.setVisible(true);
        try {
            // The 100 by 50 size is filled by the two areas, x 0–49 and x 50–99, y 0–49.
            bean.setSize(100, 50);
            // (70,10) lies in the right area and (10,10) in the left. (10,90) lies below both, so
            // it sends nothing. The expected "rightleft" shows values are appended in click order.
            bean.dispatchEvent(new MouseEvent(bean, MouseEvent.MOUSE_CLICKED, 0, 0, 70, 10, 1, false));
            bean.dispatchEvent(new MouseEvent(bean, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false));
            bean.dispatchEvent(new MouseEvent(bean, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 90, 1, false));
            TestSupport.idle();
            assertEquals("rightleft", ((TextArea) area.getUIComponent()).getText());
        } finally {
            // Destroying the container in finally closes its frame even when the check fails.
            tlc.destroy();
        }
    }
}
