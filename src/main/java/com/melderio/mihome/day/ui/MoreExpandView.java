/*
 * A FrameLayout panel for extra reminder settings: repeat count, minutes between repeats and an
 * on/off switch, held in count, interval and checked. The caller sets these through the setters
 * and then calls setContentView. That call builds the panel from more_expand_layout, fills it from
 * the fields and wires the listeners; before it, the layouts and text views are null. Tapping the
 * count or interval row opens a CustomDialog whose confirm button validates the typed number and
 * updates both field and text. expand and collapse run animations that end by making the panel
 * visible or invisible.
 */
package com.melderio.mihome.day.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.CustomDialog;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.util.ClickUtil;

public class MoreExpandView extends FrameLayout {
    /**
     * Holds the requested state; it is set when an animation starts, not when it ends.
     */
    private boolean expanded;
    private Animation expandAnimation;
    private Animation collapseAnimation;


    private TextView intervalText;
    private TextView countText;
    private SwitchButton switchButton;
    /**
     * Shared by the interval and count dialogs; only the most recently built one is kept.
     */
    private CustomDialog dialog;
    private RelativeLayout intervalLayout;
    private RelativeLayout countLayout;
    private ClearEditText intervalEdit;
    private ClearEditText countEdit;
    /**
     * Defaults are 5 minutes, 1 time and switch on. With count 1, setContentView replaces the
     * interval with 0.
     */
    private int interval = 5;
    private int count = 1;
    private boolean checked = true;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public MoreExpandView(Context context) {
        this(context, null);
    }

    public MoreExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the starter layout and both animations are always
     * set up.
     */
    public MoreExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }


    private void initAnimations() {
        // Attached into this view; setContentView later removes it through removeAllViews.
        LayoutInflater.from(this.getContext()).inflate(R.layout.address_expand_layout, this, true);
        //出现动画
        expandAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.expand);
        expandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        //隐藏动画
        collapseAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.collapse);
        collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE, so the panel keeps its space in the layout after
                // collapsing.
                setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });

    }

    public void collapse() {
        // The flag makes repeated calls do nothing. clearAnimation stops any running animation
        // before the new one starts.
        if (this.expanded) {
            this.expanded = false;
            this.clearAnimation();
            startAnimation(collapseAnimation);
        }

    }

    public void expand() {
        if (!this.expanded) {
            this.expanded = true;
            this.clearAnimation();
            startAnimation(expandAnimation);
        }

    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setContentView() {
        View view = LayoutInflater.from(this.getContext())
                .inflate(R.layout.more_expand_layout, null);
        intervalLayout = (RelativeLayout) view.findViewById(R.id.rewind_interval_rl);
        intervalText = (TextView) view.findViewById(R.id.rewind_interval_tv);
        countLayout = (RelativeLayout) view.findViewById(R.id.rewind_count_rl);
        countText = (TextView) view.findViewById(R.id.rewind_count_tv);
        switchButton = (SwitchButton) view.findViewById(R.id.rewind_available_swibtn);
        // A count of 0 or less, reachable only through setCount, leaves the count text as the
        // layout supplies it.
        if (count > 0) {
            countText.setText(String.format("%1$d次", count));
        }
        // Count 1 hides the interval row and forces interval to 0; a larger count shows the row
        // and raises interval 0 to 1. Example: count 3 with interval 0 shows "1分钟/次", while count
        // 3 with interval 5 keeps 5.
        if (count == 1) {
            intervalLayout.setVisibility(GONE);
            interval = 0;
        } else {
            intervalLayout.setVisibility(VISIBLE);
            interval = interval == 0 ? 1 : interval;
        }
        intervalText.setText(String.format("%1$d分钟/次", interval));
        switchButton.setChecked(checked);
        // Clears all children, including the layout inflated in the constructor, so repeated calls
        // do not stack panels.
        removeAllViews();
        addView(view);
        // Must follow the lookups above, because the listeners are set on those views.
        initListeners();

    }

    private void initListeners() {
        intervalLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                // Each tap builds a new dialog. Both buttons route to intervalListener, which
                // tells them apart by view id.
                dialog = builder.setStyle(R.style.Dialog).setCancelable(true).setView(R.layout.diaolog_rewind_interval).addViewOnClick(R.id.dialog_cancel_btn, intervalListener)
                        .addViewOnClick(R.id.dialog_confirm_btn, intervalListener).build();
                dialog.show();
                // Looked up from the new dialog after show(), so the confirm handler reads this
                // dialog's input field.
                intervalEdit = (ClearEditText) dialog.findViewById(R.id.rewind_interval_et);
            }
        });
        countLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                dialog = builder.setStyle(R.style.Dialog).setCancelable(true).setView(R.layout.dialog_count_layout).addViewOnClick(R.id.dialog_cancel_btn, countListener)
                        .addViewOnClick(R.id.dialog_confirm_btn, countListener).build();
                dialog.show();
                countEdit = (ClearEditText) dialog.findViewById(R.id.rewind_count_et);
            }
        });
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Only the field changes; callers read the state through isChecked.
                checked = isChecked;
            }
        });

    }

    OnClickListener intervalListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickUtil.hideSoftInput(getContext(), v);
            switch (v.getId()) {
                case R.id.dialog_cancel_btn:
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.dialog_confirm_btn:
                    // The dialog is dismissed before the value is checked. An invalid entry
                    // therefore closes it and only shows a toast, and interval keeps its old
                    // value.
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                        ClickUtil.hideSoftInput(getContext(), v);
                        String value = intervalEdit.getText().toString().trim();
                        // Empty input, text that does not parse as an int, and values above 60 all
                        // show the same "not greater than 60" toast.
                        if (TextUtils.isEmpty(value)) {
                            ToastUtil.makeText(getContext(), "请输入不大于60的数字", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Non-digit text or values beyond int range get the same toast. Negative
                        // numbers pass both checks below.
                        int intervalValue;
                        try {
                            intervalValue = Integer.valueOf(value);
                        } catch (NumberFormatException e) {
                            ToastUtil.makeText(getContext(), "请输入不大于60的数字", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (intervalValue > 60) {
                            ToastUtil.makeText(getContext(), "请输入不大于60的数字", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Zero is accepted only when count is 1. Example: with count 3, "0" is
                        // rejected with the "count above 1, enter more than 0" toast; with count
                        // 1, "0" is stored.
                        if (count > 1 && intervalValue == 0) {
                            ToastUtil.makeText(getContext(), "提醒次数大于1,请输入大于0的数字", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        interval = intervalValue;
                        intervalText.setText(String.format("%1$d分钟/次", interval));
                    }
            }


        }
    };
    OnClickListener countListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickUtil.hideSoftInput(getContext(), v);
            switch (v.getId()) {
                case R.id.dialog_cancel_btn:
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.dialog_confirm_btn:
                    // Uses the same dismiss-then-validate order as the interval dialog.
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                        ClickUtil.hideSoftInput(getContext(), v);
                        String value = countEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(value)) {
                            ToastUtil.makeText(getContext(), "请输入1~10的数字", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int countValue;
                        try {
                            countValue = Integer.valueOf(value);
                        } catch (NumberFormatException e) {
                            ToastUtil.makeText(getContext(), "请输入1~10的数字", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Accepted counts run from 1 to 10 inclusive. For example, "11" or "0"
                        // shows the toast and keeps the old count.
                        if (countValue > 10 || countValue < 1) {
                            ToastUtil.makeText(getContext(), "请输入1~10的数字", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        count = countValue;
                        // Applies the same rule as setContentView, so the interval row and value
                        // follow the new count. Example: changing count from 1 to 4 turns interval
                        // 0 into 1 and shows the row.
                        if (count == 1) {
                            intervalLayout.setVisibility(GONE);
                            interval = 0;
                        } else {
                            intervalLayout.setVisibility(VISIBLE);
                            interval = interval == 0 ? 1 : interval;
                        }
                        intervalText.setText(String.format("%1$d分钟/次", interval));
                        countText.setText(String.format("%1$d次", count));

                    }
            }
        }
    };
}
