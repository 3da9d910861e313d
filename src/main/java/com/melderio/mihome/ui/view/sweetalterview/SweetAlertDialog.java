package com.melderio.mihome.ui.view.sweetalterview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt with a title, a message and up to three buttons (cancel, middle, confirm). The views are
 * built in code. A button with a listener calls it and leaves closing to the listener; a button
 * without one just closes the dialog. Cancel and middle show only once given a text.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /** Type 2: the job succeeded (green mark). */
    private static final int SUCCESS_TYPE = 2;
    /** Type 3: a warning or refusal (orange mark). */
    private static final int WARNING_TYPE = 3;

    /**
     * Fixed at construction; 0 and any type but 2 or 3 show no mark.
     */
    private final int alertType;
    private String titleText;
    private String contentText;
    private String cancelText;
    private String middleText;
    /**
     * Confirm is always visible; this is its text until setConfirmText.
     */
    private String confirmText = "确定";
    private int cancelBackground;
    private int confirmBackground;
    private OnSweetAlertClickListener cancelClickListener;
    private OnSweetAlertClickListener middleClickListener;
    private OnSweetAlertClickListener confirmClickListener;

    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button middleButton;
    private Button confirmButton;

    /** Called with the dialog when one of its buttons is clicked. */
    public interface OnSweetAlertClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        this(context, 0);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp in pixels: 32 at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        // The type shows as a coloured mark above the title.
        if (alertType == SUCCESS_TYPE || alertType == WARNING_TYPE) {
            TextView mark = new TextView(context);
            mark.setGravity(Gravity.CENTER);
            mark.setTextSize(28);
            mark.setText(alertType == SUCCESS_TYPE ? "✔" : "!");
            mark.setTextColor(alertType == SUCCESS_TYPE ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xF8, 0xBB, 0x86));
            root.addView(mark);
        }
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        root.addView(titleView);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, pad / 2, 0, pad);
        contentView.setTextColor(Color.DKGRAY);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = addButton(buttons);
        middleButton = addButton(buttons);
        confirmButton = addButton(buttons);
        root.addView(buttons);
        setContentView(root);
        // Setters called before show only stored their fields; this applies them now that the
        // views exist.
        updateViews();
    }

    private Button addButton(LinearLayout parent) {
        Button button = new Button(getContext());
        button.setOnClickListener(this);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** Copies the texts into the views once they exist; setters called later land here too. */
    private void updateViews() {
        // Before onCreate the views are null; the values wait in the fields.
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        // Null or empty text hides the view, so an unset title or message takes no space.
        titleView.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        contentView.setText(contentText);
        contentView.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        middleButton.setText(middleText);
        middleButton.setVisibility(TextUtils.isEmpty(middleText) ? View.GONE : View.VISIBLE);
        confirmButton.setText(confirmText);
        // 0 keeps the button's current background; once set, a background is not put back by
        // passing 0.
        if (cancelBackground != 0) {
            cancelButton.setBackgroundResource(cancelBackground);
        }
        if (confirmBackground != 0) {
            confirmButton.setBackgroundResource(confirmBackground);
        }
    }

    @Override
    public void onClick(View v) {
        OnSweetAlertClickListener listener;
        if (v == cancelButton) {
            listener = cancelClickListener;
        } else if (v == middleButton) {
            listener = middleClickListener;
        } else {
            // Any other view is the confirm button, the only other view given this listener.
            listener = confirmClickListener;
        }
        if (listener != null) {
            // A listener must dismiss the dialog itself when it wants it closed.
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    /**
     * Each setter returns the dialog for chaining and can be called before or after show.
     */
    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog setMiddleText(String text) {
        middleText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        updateViews();
        return this;
    }

    /** Drawable resource for the cancel button's background. */
    public SweetAlertDialog setCancelBackground(int resId) {
        cancelBackground = resId;
        updateViews();
        return this;
    }

    /** Drawable resource for the confirm button's background. */
    public SweetAlertDialog setConfirmBackground(int resId) {
        confirmBackground = resId;
        updateViews();
        return this;
    }

    /**
     * Setting a listener for a button stops that button closing the dialog on its own.
     */
    public SweetAlertDialog setCancelClickListener(OnSweetAlertClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setMiddleClickListener(OnSweetAlertClickListener listener) {
        middleClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetAlertClickListener listener) {
        confirmClickListener = listener;
        return this;
    }
}
