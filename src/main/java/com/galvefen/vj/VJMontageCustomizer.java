/*
 * Builds the design-time customizer for the montage component by adding five pages as cards: four
 * are labelled with localized strings from a shared message bundle, and the last has a fixed
 * label. The bundle is loaded once, when the class initializes.
 */
package com.galvefen.vj;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.util.ResourceBundle;

/**
 * Customizer for the montage
 */

public class VJMontageCustomizer extends VJSimpleCustomizer {

    private static ResourceBundle res = null;

    static {
        try { res =
            ResourceBundle.getBundle(
              "com.galvefen.vj.VJMontageDesignTimeMsgs"); }
        catch (Exception e) {
            // A load failure is only printed, so class initialization still succeeds and later
            // lookups receive a null bundle.
            System.out.println(e.toString());
        }
    }

    /**
     * Initialize this customizer
     */
    public VJMontageCustomizer() { initInstance(); }

    /**
     * Add the cards: Draw, Images, Painters, Pictures and About
     */
    public void initInstance() {
        VJMontageDrawPage draw = new VJMontageDrawPage();
        VJMontageImagePage images = new VJMontageImagePage();
        VJMontagePainterPage painters = new VJMontagePainterPage();
        VJMontagePicturePage pictures = new VJMontagePicturePage();
        VJMontageAboutPage about = new VJMontageAboutPage();
        addCard(draw, VJMessageCatalog.getMessage(res, "customizer.draw"));
        addCard(images, VJMessageCatalog.getMessage(res, "customizer.images"));
        addCard(painters,
          VJMessageCatalog.getMessage(res, "customizer.painters"));
        addCard(pictures,
          VJMessageCatalog.getMessage(res, "customizer.pictures"));
        addCard(about, "Galvefen");
    }
}
