/*
 * Shows a chat conversation as a recycler list of MessageBean rows, where each message's type
 * picks the row holder: type 1 gets a ChatAcceptViewHolder and type 2 a ChatSendViewHolder.
 * Binding shows a time label above a row when DurationFormatter returns one for this message and
 * the message before it, and hides the label otherwise. The listener and the Handler are handed to
 * each holder when it is created.
 */
package com.melderio.mihome.ui.chatui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.ui.chatui.viewholder.ChatAcceptViewHolder;
import com.melderio.mihome.ui.chatui.viewholder.ChatSendViewHolder;
import com.melderio.mihome.ui.chatui.util.DurationFormatter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChatAdapter extends RecyclerArrayAdapter<MessageBean> {

    /**
     * Created on the thread that builds the adapter, so anything posted to it runs on that
     * thread's looper; every holder created here receives this same instance.
     */
    public  Handler handler=new Handler();

    public ChatAdapter(Context context) {
        super(context);
    }

    private ChatItemListener listener;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 or 2 yields null, so every message in the list must carry one of
        // these two types.
        switch (viewType) {
            case 1:
                return new ChatAcceptViewHolder(parent, listener,handler);
            case 2:
                return new ChatSendViewHolder(parent, listener,handler);
            default:
                return null;
        }
    }

    @Override
    public int getViewType(int position) {
        // The message's own type is the view type, which keeps OnCreateViewHolder and
        // OnBindViewHolder working from the same 1 and 2 values.
        MessageBean message = getAllData().get(position);
        return message.getType();
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);
        MessageBean message = getAllData().get(position);
        // The first row has no earlier message, so null is passed in its place.
        MessageBean before = position - 1 >= 0 ? getAllData().get(position - 1) : null;
        String time = DurationFormatter.formatTimeLabel(before, message);
        // The holder is cast by message type: type 2 rows were created as ChatSendViewHolder, and
        // every other type is treated as an accept holder.
        if (time != null) {
            if (getAllData().get(position).getType() == 2) {
                ((ChatSendViewHolder) holder).dateText.setText(time);
                ((ChatSendViewHolder) holder).dateText.setVisibility(View.VISIBLE);
            } else {
                ((ChatAcceptViewHolder) holder).dateText.setText(time);
                ((ChatAcceptViewHolder) holder).dateText.setVisibility(View.VISIBLE);
            }
        } else {
            // Holders are recycled, so the label is hidden explicitly; otherwise a row reused from
            // a labelled one would keep showing the old time.
            if (getAllData().get(position).getType() == 2) {
                ((ChatSendViewHolder) holder).dateText.setVisibility(View.GONE);
            } else {
                ((ChatAcceptViewHolder) holder).dateText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holders get the listener value present when they are created, so it has to be set before
     * rows are created for them to report clicks.
     */
    public void setListener(ChatItemListener listener) {
        this.listener = listener;
    }

    /**
     * Taps and long presses on the parts of a message row, as the view holders report them.
     */
    public interface ChatItemListener {
        void onHeaderClick(int position);

        void onTextLongClick(View view, int position);

        void onVoiceClick(ImageView imageView, int position);

        void onVoiceLongClick(View view, int position);

        void onImageClick(View view, int position);

        void onImageLongClick(View view, int position);

        void onVideoClick(ImageView imageView, int position);

        void onVideoLongClick(View view, int position);

        void onFileClick(ImageView imageView, int position);

        void onFileLongClick(View view, int position);

        void onItemLongClick(int position, View view);

        void onFailClick(int position);
    }
}
