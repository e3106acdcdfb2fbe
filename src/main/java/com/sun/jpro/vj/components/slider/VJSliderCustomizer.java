package com.sun.jpro.vj.components.slider;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpro.vj.designtime.VJUIGeneralPage;
import com.sun.jpro.vj.util.ConsoleWarning;

import java.awt.Component;

public class VJSliderCustomizer extends VJSimpleCustomizer implements SliderListener {

    VJUIGeneralPage generalPage = new VJUIGeneralPage();
    VJSliderPortPage portPage = new VJSliderPortPage();
    VJSliderExtendedPage extendedPage = new VJSliderExtendedPage();

    public VJSliderCustomizer()  {
        initInstance();
    }

    public void initInstance() {
        addCard(extendedPage, VJSliderDTI18Ned.titlePage);
        addCard(generalPage, VJSliderDTI18Ned.standardPage);
        addCard(portPage, VJSliderDTI18Ned.connectorPage);
    }

    protected String getDefaultPage() {
        return VJSliderDTI18Ned.titlePage;
    }


    // override setObject(), so that we can get the UI Component from the
    // VJSlider and add listeners to it.
    public void setObject(Object obj) {
        super.setObject(obj);

        // The object must be a VJSlider whose UI component is a BeanSlider, or these casts throw
        // ClassCastException.
        VJSlider vjSlider = (VJSlider)obj;
        BeanSlider slider = (BeanSlider)vjSlider.getUIComponent();

        // add ourself as a listener to changes to the UI Component.
        // this will allow us to update the properties page when width
        // height or some other aspect of the component changes.
        slider.addSliderListener(this);
    }


    /**
     * This mirrors property changes on the slider into the general page so the page stays current
     * with the component.
     */
    public void componentChanged(SliderEvent sliderEvent)
    {
        try
        {
            Component component = (Component)sliderEvent.getSource();

            // The id is a *_EVENT constant only for events sent by propagateComponentEvent; values
            // from setValue match a case only when they happen to equal 0, 1 or 2.
            switch(sliderEvent.getEventId())
            {
                case BeanSlider.RESHAPE_EVENT:
                    generalPage.setSize();
                    break;

                case BeanSlider.ENABLE_EVENT:
                    generalPage.setEnabled();
                    break;

                 case BeanSlider.VISIBLE_EVENT:
                    generalPage.setVisible();
                    break;
            }
        }
        catch(Exception e)
        {
            // This message names VJButtonCustomizer although it is printed by the slider
            // customizer.
            ConsoleWarning.print("VJButtonCustomizer: Exception occured");
            ConsoleWarning.printStackTrace(e);
        }

    }
    /**
     * Slider moves do not change any property shown on the customizer pages, so they are ignored.
     */
    public void move(SliderEvent e) {
    }


}
