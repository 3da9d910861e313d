// Stand-in for Bigkoo Android-PickerView's TimePickerBuilder, which no registry serves; the app
// imports it as com.picker.view.builder.
package com.picker.view.builder;

import android.content.Context;
import android.graphics.Color;

import com.picker.view.listener.OnTimeSelectListener;
import com.picker.view.view.TimePickerView;

/** Collects what the time picker shows, then build() makes it. */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    /** Which wheels show: year, month, day, hour, minute, second. */
    private boolean[] type = {true, true, true, false, false, false};
    private String titleText = "";
    private int titleColor = Color.BLACK;
    private int submitColor = Color.BLUE;
    private int cancelColor = Color.BLUE;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, type, titleText, titleColor, submitColor, cancelColor);
    }
}
