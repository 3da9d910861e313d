/*
 * Shows a bottom-anchored, full-width dialog with two DateTimePickerView wheel rows for the start
 * and end of a range. Builder collects the type, both dates and a RangeSelectListener, and show2
 * is the only way to construct the dialog. onCreate inflates the layout and calls initViews, which
 * configures both pickers with the same type. It also routes each picker's changes into its own
 * text label, using a pattern chosen from the type. Confirming dismisses the dialog and passes
 * both picked dates to the listener; cancelling only dismisses.
 */
package com.melderio.mihome.ui.view.pickdatetime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.pickdatetime.model.PickerConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PickTimeDialog extends Dialog {

    private TextView titleView;
    private TextView startMessageView;
    private TextView endMessageView;
    private TextView cancelView;
    private TextView sureView;
    private DateTimePickerView startPicker;
    private DateTimePickerView endPicker;

    private Builder params;

    /**
     * Type 1 and any unknown type format date and time, type 2 only the date, and type 3 only
     * hours and minutes, matching the wheels DateTimePickerView shows for each type.
     */
    private final String pattern;

    private PickTimeDialog(Context context, Builder params) {
        super(context, R.style.dialog_style);
        this.params = params;

        // 设置输出日期的格式
        if (this.params.type == 1) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (this.params.type == 2) {
            pattern = "yyyy-MM-dd";
        } else if (this.params.type == 3) {
            pattern = "HH:mm";
        } else {
            pattern = "yyyy-MM-dd HH:mm";
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbk_dialog_pick_time);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Anchors the window at the bottom and stretches it to the full display width in pixels.
        WindowManager.LayoutParams att = getWindow().getAttributes();
        att.gravity = Gravity.BOTTOM;
        att.width = dm.widthPixels;
        getWindow().setAttributes(att);

        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        // An empty or null title keeps whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(params.title)) {
            titleView.setText(params.title);
        }

        startMessageView = (TextView) findViewById(R.id.start_message);
        endMessageView = (TextView) findViewById(R.id.end_message);

        startPicker = (DateTimePickerView) findViewById(R.id.start_wheelLayout);
        endPicker = (DateTimePickerView) findViewById(R.id.end_wheelLayout);
        startPicker.setOnChangeListener(new DateChangeListener() {
            @Override
            public void onDateChanged(Date date) {
                updateStartMessage(date);
            }
        });
        endPicker.setOnChangeListener(new DateChangeListener() {
            @Override
            public void onDateChanged(Date date) {
                updateEndMessage(date);
            }
        });
        // Each picker gets its own config with the same type, so both show the same set of wheels.
        PickerConfig startConfig = new PickerConfig(params.type);
        startConfig.date = params.startDate;
        PickerConfig endConfig = new PickerConfig(params.type);
        endConfig.date = params.endDate;
        startPicker.setupWheels(startConfig);
        endPicker.setupWheels(endConfig);

        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        sureView = (TextView) findViewById(R.id.sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs; the pickers' values are still
                // read afterwards, at the moment of the click.
                dismiss();
                if (params.rangeListener != null) {
                    params.rangeListener.onRangeSelected(startPicker.getSelectDate(), endPicker.getSelectDate());
                }
            }
        });
        // 更新显示
        updateStartMessage(params.startDate);
        // Both labels show the initial dates straight away, since the pickers report only on wheel
        // changes.
        updateEndMessage(params.endDate);
    }


    private void updateStartMessage(Date date) {
        // A new formatter is made per call, using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String startDateText = formatter.format(date);
        startMessageView.setText(startDateText);
    }

    private void updateEndMessage(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String endDateText = formatter.format(date);
        endMessageView.setText(endDateText);
    }


    /**
     * startDate and endDate must be set before show2, as they go to Calendar.setTime and
     * SimpleDateFormat.format; rangeListener may be left null.
     */
    public static class Builder {
        // 可选
        private String title;
        // 必选
        private Date startDate;
        private Date endDate;
        private RangeSelectListener rangeListener;
        // 必选
        private int type;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder setEndDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder setRangeListener(RangeSelectListener rangeListener) {
            this.rangeListener = rangeListener;
            return this;
        }

        public void show2(Context activity) {
            PickTimeDialog dialog = new PickTimeDialog(activity, this);
            dialog.show();
        }
    }

}
