package com.melderio.mihome.ui.view.pickdatetime;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melderio.mihome.ui.view.pickdatetime.model.PickerConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date picker sheet at the bottom of the screen, on a DateTimePickerView. Times go in and out as
 * "yyyy-MM-dd HH:mm"; the picked time is kept between the start and end given to the
 * constructor. setDefaultValue shows the sheet at the given time.
 */
public class CustomDatePicker {

    /** Receives the picked time as "yyyy-MM-dd HH:mm". */
    public interface DatePickCallback {
        void onDateSelected(String dateTime);
    }

    /**
     * One pattern for the bounds, the default and the result, so the callback gets text in the
     * same form the constructor takes.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Context context;
    private final DatePickCallback callback;
    private final Date startDate;
    private final Date endDate;
    private boolean canShowAnimation = true;
    private boolean canShowPreciseTime;

    public CustomDatePicker(Context context, DatePickCallback callback, String startTime, String endTime) {
        this.context = context;
        this.callback = callback;
        // A missing or unreadable bound means no limit on that side: the epoch below, the largest
        // Date above.
        this.startDate = parse(startTime, new Date(0));
        this.endDate = parse(endTime, new Date(Long.MAX_VALUE));
    }

    private Date parse(String time, Date fallback) {
        if (time == null) {
            return fallback;
        }
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return fallback;
        }
    }

    /** Whether the sheet slides in and out. */
    public void setCanShowAnimation(boolean canShowAnimation) {
        this.canShowAnimation = canShowAnimation;
    }

    /** true: hours and minutes are picked too; false: the date only. */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
    }

    /** Shows the sheet at this time (now when it is empty or not a time). */
    public void setDefaultValue(String time) {
        // A new dialog and picker are built on every call; nothing is kept between two showings.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button sure = new Button(context);
        sure.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        final DateTimePickerView picker = new DateTimePickerView(context);
        // Type 1 adds hour and minute wheels; type 2 shows the date only.
        PickerConfig config = new PickerConfig(canShowPreciseTime ? 1 : 2);
        config.date = parse(time, new Date());
        picker.setupWheels(config);
        root.addView(picker);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A pick outside start..end is moved to the nearer bound rather than refused, so
                // the callback always gets a time.
                Date picked = picker.getSelectDate();
                if (picked.before(startDate)) {
                    picked = startDate;
                } else if (picked.after(endDate)) {
                    picked = endDate;
                }
                callback.onDateSelected(format.format(picked));
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // getWindow can return null; the dialog then shows with the default window placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (canShowAnimation) {
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
            }
        }
        dialog.show();
    }
}
