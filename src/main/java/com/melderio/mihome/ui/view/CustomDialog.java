package com.melderio.mihome.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Dialog that shows a caller's layout. The Builder takes the style, whether back and outside
 * touches close it, the layout, and a click listener per view id inside the layout.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        // A style of 0, the value when setStyle is never called, gives the default dialog theme.
        super(builder.context, builder.style);
        setContentView(builder.view);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelTouchOutside);
    }

    public static final class Builder {
        private final Context context;
        private int style;
        /**
         * Unless turned off, both the back key and a touch outside close the dialog.
         */
        private boolean cancelable = true;
        private boolean cancelTouchOutside = true;
        private View view;
        private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        /** Style resource for the dialog window. */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /** Whether the back key closes the dialog. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether a touch outside the dialog closes it. */
        public Builder setCancelTouchOutside(boolean cancelTouchOutside) {
            this.cancelTouchOutside = cancelTouchOutside;
            return this;
        }

        /** Layout resource shown as the dialog's content. */
        public Builder setView(int layoutId) {
            // Inflated without a parent, so the layout root's layout_ attributes have no parent to
            // apply to. Call this before build, which looks the click targets up in this view.
            this.view = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        /** Listener for clicks on the view with this id inside the layout. */
        public Builder addViewOnClick(int viewId, View.OnClickListener listener) {
            // A second listener for the same id replaces the first.
            clickListeners.put(viewId, listener);
            return this;
        }

        public CustomDialog build() {
            // With any listener added, setView must come first, or the view is null here. Each id
            // must exist in the layout, or findViewById returns null. Either case throws a
            // NullPointerException.
            for (int i = 0; i < clickListeners.size(); i++) {
                view.findViewById(clickListeners.keyAt(i)).setOnClickListener(clickListeners.valueAt(i));
            }
            return new CustomDialog(this);
        }
    }
}
