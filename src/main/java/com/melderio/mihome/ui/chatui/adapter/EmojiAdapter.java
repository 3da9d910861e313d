/*
 * Backs a grid page of emoji: each given name becomes an icon looked up in
 * EmotionUtil.emotionIconsAlt, and one extra cell after them shows a delete icon. Cells are square
 * ImageViews of itemSize pixels with an eighth of that as padding on each side.
 */
package com.melderio.mihome.ui.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.chatui.util.EmotionUtil;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {

    private Context context;

    private List<String> emojiNames;

    private int itemSize;

    public EmojiAdapter(Context context, List<String> emojiNames,
                        int itemSize) {

        this.context = context;
        this.emojiNames = emojiNames;
        this.itemSize = itemSize;

    }

    @Override
    public int getCount() {

        // One more than the names, for the trailing delete cell: with 20 names the count is 21 and
        // position 20 is the delete key.
        return emojiNames.size() + 1;
    }

    @Override
    public Object getItem(int position) {

        return getEmojiName(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is built on every call; convertView is not reused.
        ImageView imageView = new ImageView(context);
        // For itemSize 96 the padding is 12 on each side, leaving 72 pixels for the icon.
        imageView.setPadding(itemSize / 8, itemSize / 8, itemSize / 8,
                itemSize / 8);
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize,
                itemSize));

        if (position == getCount() - 1) {

            imageView
                    .setImageResource(R.drawable.compose_emotion_delete);
        } else {

            String emotionName = emojiNames.get(position);


            imageView.setImageResource(EmotionUtil.emotionIconsAlt
                    .get(emotionName));

        }

        return imageView;
    }

    /**
     * Only positions below getCount() - 1 map to a name; the delete cell has no entry in the list.
     */
    public String getEmojiName(int position) {
        return emojiNames.get(position);
    }
}
