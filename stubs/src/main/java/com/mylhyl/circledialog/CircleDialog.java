// Stand-in for mylhyl CircleDialog (com.mylhyl.circledialog.CircleDialog), which no registry
// serves: the Builder calls the app makes, shown as a plain Android dialog.
package com.mylhyl.circledialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.params.ButtonParams;

import java.util.Arrays;
import java.util.List;

/** Dialogs built with {@link Builder}: a title, a text or a list of items, and buttons. */
public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String text;
        private List<?> items;
        private AdapterView.OnItemClickListener itemListener;
        private Integer gravity;
        private boolean canceledOnTouchOutside = true;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private String negativeText;
        private View.OnClickListener negativeListener;
        private ConfigButton negativeConfig;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** items is an array or a List; a tap closes the dialog and reaches the listener. */
        public Builder setItems(Object items, AdapterView.OnItemClickListener listener) {
            this.items = items instanceof List ? (List<?>) items : Arrays.asList((Object[]) items);
            this.itemListener = listener;
            return this;
        }

        /** Where the dialog window sits on screen (android.view.Gravity). */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /** A button that closes the dialog, then runs listener (which may be null). */
        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Lets the caller change the negative button's text size and colour. */
        public Builder configNegative(ConfigButton configButton) {
            this.negativeConfig = configButton;
            return this;
        }

        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(text);
            ListView list = null;
            if (items != null) {
                list = new ListView(activity);
                list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
                builder.setView(list);
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, null);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, null);
            }
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (gravity != null) {
                dialog.getWindow().setGravity(gravity);
            }
            if (list != null) {
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        if (itemListener != null) {
                            itemListener.onItemClick(parent, view, position, id);
                        }
                    }
                });
            }
            dialog.show();
            wire(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener);
            wire(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener);
            Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeConfig != null && negative != null) {
                ButtonParams params = new ButtonParams();
                params.textColor = negative.getCurrentTextColor();
                params.textSize = (int) negative.getTextSize();
                negativeConfig.onConfig(params);
                negative.setTextColor(params.textColor);
                negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.textSize);
            }
            return dialog;
        }

        private static void wire(final AlertDialog dialog, int which, final View.OnClickListener listener) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
            }
        }
    }
}
