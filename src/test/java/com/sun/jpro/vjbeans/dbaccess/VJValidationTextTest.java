/*
 * Checks that ValidationText drops typed characters its mask rejects. It does this once when the
 * field is hosted through a VJValidationText in a top-level container, and once for each mask when
 * the field is built directly in a plain frame. type sends keys to the inner TextField and reads
 * back the field's text.
 */
package com.sun.jpro.vjbeans.dbaccess;

import static org.junit.Assert.assertEquals;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;

import java.awt.Container;
import java.awt.Frame;
import java.awt.TextField;

import org.junit.Test;

import testsupport.TestSupport;

/** The masked field: typed keys its mask refuses are taken back. */
public class VJValidationTextTest {

    /** Types the characters of keys into the field of vt; its text afterwards. */
    static String type(ValidationText vt, String keys) throws Exception {
        TestSupport.type(TestSupport.find(vt, TextField.class), keys);
        return vt.getText();
    }

    /**
     * Packs and shows c and returns the frame, which the caller must dispose.
     */
    static Frame show(Container c) throws Exception {
        Frame f = new Frame();
        f.add(c);
        f.pack();
        f.setVisible(true);
        TestSupport.idle();
        return f;
    }

    @Test
    public void componentRefusesLetterWhereMaskWantsDigit() throws Exception {
        VJTopLevelContainer tlc = new VJTopLevelContainer(true, false);
        tlc.VJComponentInit("");
        VJValidationText vt = new VJValidationText();
        vt.VJComponentInit("");
        tlc.addComponent(vt);
        // The VJ component is added to its container and started before any key is typed.
        vt.start();
        Frame f = (Frame) tlc.getUIComponent();
        f.setSize(300, 100);
        f.setVisible(true);
        try {
            // In "(4x08)5a5" the x and the a fall where the mask wants digits, so only they are
            // dropped, giving "(408)55".
            assertEquals("(408)55", type((ValidationText) vt.getUIComponent(), "(4x08)5a5"));
        } finally {
            tlc.destroy();
        }
    }

    @Test
    public void eachMaskTakesItsCharacters() throws Exception {
        // Each row holds the mask, the constructor's third argument, the keys typed and the text
        // expected. For INTEGER with 3 and RAW with 4 the expected text stops at that many
        // characters, so "1a2b34" keeps only 123.
        Object[][] cases = {
            {ValidationText.INTEGER, 3, "1a2b34", "123"},
            {ValidationText.ALPHA, 6, "ab1c-d", "abcd"},
            {ValidationText.ALPHANUM, 6, "a1-b 2", "a1b2"},
            {ValidationText.USZIP, 0, "9430a3-12", "94303-12"},
            {ValidationText.SSN, 0, "123x-45-", "123-45-"},
            {ValidationText.RAW, 4, "a-1 !", "a-1 "},
        };
        for (Object[] c : cases) {
            // A new field and frame per case keeps text from one mask out of the next.
            ValidationText vt = new ValidationText("Field", (Integer) c[0], (Integer) c[1]);
            Frame f = show(vt);
            try {
                assertEquals("mask " + c[0], c[3], type(vt, (String) c[2]));
            } finally {
                f.dispose();
            }
        }
    }
}
