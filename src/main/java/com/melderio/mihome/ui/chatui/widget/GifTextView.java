package com.melderio.mihome.ui.chatui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.melderio.mihome.ui.chatui.util.EmotionUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat text view that shows emoticon tags such as "[微笑]" as their icons, sized to the text.
 */
public class GifTextView extends AppCompatTextView {

    /**
     * A tag is one "[", then at least one character that is neither bracket, then "]"; in "[[微笑]]"
     * only the inner "[微笑]" matches.
     */
    private static final Pattern EMOTION_TAG = Pattern.compile("\\[[^\\[\\]]+\\]");

    public GifTextView(Context context) {
        super(context);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text with each known tag replaced by its icon. The icons are still images; the
     * handler would drive animated ones (isGif), which the app never asks for.
     */
    public void setSpanText(Handler handler, String text, boolean isGif) {
        if (text == null) {
            setText(null);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Icons are 1.3 times the text size, e.g. 14 px text gives 18 px icons.
        int size = (int) (getTextSize() * 1.3f);
        Matcher matcher = EMOTION_TAG.matcher(text);
        while (matcher.find()) {
            Integer resId = EmotionUtil.emotionIcons.get(matcher.group());
            // Bracketed text with no icon stays as plain text.
            if (resId == null) {
                continue;
            }
            Drawable drawable = getResources().getDrawable(resId);
            // ImageSpan draws at the drawable's bounds, so they must be set before the span is
            // made.
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }
}
