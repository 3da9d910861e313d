package com.melderio.mihome.ui.chatui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Links the emotion grid to the chat input: a tapped emotion is typed at the cursor as its tag
 * (e.g. "[微笑]") shown as its icon; the last cell of each page deletes like the back key.
 */
public class EmotionClickManager {

    private static EmotionClickManager instance;
    private EditText editText;

    private EmotionClickManager() {
    }

    /** One manager for the app; the chat screen attaches its current input field. */
    public static EmotionClickManager getInstance(Context context) {
        // Created on first use. The context argument is not used.
        if (instance == null) {
            instance = new EmotionClickManager();
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        // Only the field attached last gets emotions, and it stays referenced here.
        this.editText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editText == null) {
                    return;
                }
                // The delete cell is the last one of a page and has no tag.
                if (position == parent.getAdapter().getCount() - 1) {
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    return;
                }
                String tag = (String) parent.getAdapter().getItem(position);
                Integer resId = EmotionUtil.emotionIconsAlt.get(tag);
                // Tags without an icon in emotionIconsAlt type nothing.
                if (tag == null || resId == null) {
                    return;
                }
                // getSelectionStart() is -1 when the field has no cursor; clamping to 0 inserts
                // the tag at the start.
                int start = Math.max(editText.getSelectionStart(), 0);
                Editable text = editText.getText();
                // The tag is inserted at the start of a selection and does not replace the
                // selected text.
                text.insert(start, tag);
                // The icon is 1.3 times the text size, e.g. 16 px text gives 20.8, cut to a 20 px
                // square.
                int size = (int) (editText.getTextSize() * 1.3f);
                Drawable drawable = editText.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, size, size);
                // EXCLUSIVE_EXCLUSIVE keeps text typed right next to the tag out of the image
                // span.
                text.setSpan(new ImageSpan(drawable), start, start + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        };
    }
}
