// Stand-in for Bigkoo Android-PickerView's TimePickerView, which no registry serves; the app
// reaches it as com.picker.view.view through TimePickerBuilder.
package com.picker.view.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.picker.view.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A dialog with one wheel for each shown part of a date and time, starting at the current time.
 * Confirming hands the chosen time to the listener; parts without a wheel keep the values of the
 * moment the picker was built.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar time = Calendar.getInstance();

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type,
                          String titleText, int titleColor, int submitColor, int cancelColor) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", cancelColor);
        TextView title = new TextView(context);
        title.setText(titleText);
        title.setTextColor(titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, "确定", submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // Months are shown 1 to 12; Calendar counts them from 0.
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < type.length && type[i]) {
                NumberPicker wheel = new NumberPicker(context);
                wheel.setMinValue(ranges[i][0]);
                wheel.setMaxValue(ranges[i][1]);
                wheel.setValue(time.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                wheels[i] = wheel;
                row.addView(wheel);
            }
        }
        root.addView(row);
        dialog.setContentView(root);

        // The day wheel stops at the last day of the chosen month.
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        if (wheels[0] != null) {
            wheels[0].setOnValueChangedListener(monthLength);
        }
        if (wheels[1] != null) {
            wheels[1].setOnValueChangedListener(monthLength);
        }
        fitDays();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onTimeSelect(chosen().getTime(), v);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        return button;
    }

    /** The start time with each shown part replaced by its wheel's value. */
    private Calendar chosen() {
        Calendar chosen = (Calendar) time.clone();
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                chosen.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            } else if (i == 2) {
                chosen.set(Calendar.DAY_OF_MONTH, Math.min(time.get(Calendar.DAY_OF_MONTH),
                        chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        return chosen;
    }

    private void fitDays() {
        if (wheels[2] != null) {
            Calendar month = chosenMonth();
            wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    private Calendar chosenMonth() {
        Calendar month = (Calendar) time.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) {
            month.set(Calendar.YEAR, wheels[0].getValue());
        }
        if (wheels[1] != null) {
            month.set(Calendar.MONTH, wheels[1].getValue() - 1);
        }
        return month;
    }
}
