/*
 * Stand-in for MPAndroidChart (not served by any registry here): the legend's settings. This
 * stand-in keeps them but draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        CIRCLE
    }

    private LegendForm mForm;

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
