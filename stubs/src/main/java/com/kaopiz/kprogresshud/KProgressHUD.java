// Stand-in for KProgressHUD (com.kaopiz.kprogresshud.KProgressHUD), which no registry serves: a
// small modal box with a spinner and a label, as the app builds it.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Built with create(...).setStyle(...).setLabel(...), then show() and later dismiss(). */
public class KProgressHUD {

    /** How the progress is drawn; only the endless spinner is used. */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private String label;
    private Dialog dialog;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    /** Shows the box; it cannot be cancelled by the user, only by dismiss(). */
    public KProgressHUD show() {
        if (dialog == null) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            box.setPadding(padding, padding, padding, padding);
            ProgressBar spinner = new ProgressBar(context);
            spinner.setIndeterminate(style == Style.SPIN_INDETERMINATE);
            box.addView(spinner);
            if (label != null) {
                TextView text = new TextView(context);
                text.setText(label);
                box.addView(text);
            }
            dialog = new Dialog(context);
            dialog.setCancelable(false);
            dialog.setContentView(box);
        }
        dialog.show();
        return this;
    }

    private boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
