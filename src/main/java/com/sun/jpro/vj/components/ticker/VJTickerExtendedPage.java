/*
 * Lets the user edit a ticker's text and scroll speed on a customizer page. initPage casts the
 * object it is given to VJTicker, takes its TickerBean, and copies the bean's text and speed into
 * two text fields. commitPage writes both fields back to the bean. setTitle and setSpeed reload a
 * single field from the bean.
 */
package com.sun.jpro.vj.components.ticker;

import com.sun.jpro.vj.designtime.VJCustomizerPage;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

class VJTickerExtendedPage extends VJCustomizerPage
{
    private TextField title = new TextField(30);
    private Label titleCaption = new Label(VJTickerDTI18Ned.titleCaption, Label.RIGHT);

    private TextField speed = new TextField(5);
    private Label speedCaption = new Label(VJTickerDTI18Ned.speedCaption, Label.RIGHT);

    /**
     * Bean that every method after initPage reads and writes; it is null until initPage runs, so
     * commitPage, setTitle and setSpeed must not be called before it.
     */
    private TickerBean target;
    private TextField labelField;
    public VJTickerExtendedPage()
    {
        initInstance();
    }
    private void initInstance()
    {
        makeLayout(titleCaption, 0, 0, 1, 1,
		   0, 0, GridBagConstraints.NONE, GridBagConstraints.EAST);
        makeLayout(title, 1, 0, 1, 1, 
		   0, 0, GridBagConstraints.NONE,  GridBagConstraints.WEST);

        makeLayout(speedCaption, 0, 1, 1, 1,
		   0, 0, GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(0,0,10,0));
        makeLayout(speed, 1, 1, 1, 1, 
		   0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,10,0));
    }

    public void initPage(Object obj)
    {
        VJTicker ticker =  (VJTicker)obj;
        // getUIComponent is cast to TickerBean, so a ticker whose UI component has another type
        // throws ClassCastException here.
        target = (TickerBean)ticker.getUIComponent();

        title.setText(target.getText());
        // Speed is shown as its decimal string, for example 5 becomes "5", which commitPage parses
        // back with Integer.
        speed.setText(String.valueOf(target.getSpeed()));
    }

    public void commitPage()
    {
        // The text is applied before the speed is parsed, so it is committed even when the speed
        // field is rejected.
        target.setText(title.getText());
        // A speed field that is empty or not an integer is not applied; the field is refreshed
        // from the bean instead.
        try {
            Integer intObj = new Integer(speed.getText());
            target.setSpeed(intObj.intValue());
        } catch (NumberFormatException e) {
            setSpeed();
        }
    }
    public void setTitle()
    {
        title.setText(target.getText());
    }
    public void setSpeed()
    {
        speed.setText(String.valueOf(target.getSpeed()));
    }
}
