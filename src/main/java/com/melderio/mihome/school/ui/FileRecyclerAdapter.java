/*
 * Lists attached files in a RecyclerView, each row with a type icon, a name, a date and a download
 * button, and reports taps through FileClickListener. createHolder inflates item_document_view.
 * bindHolder picks the icon from fileType: fixed drawables for "0", "1" and "3", and the path
 * loaded as an image for "2". FileHolder is the click listener for the icon, the info area and the
 * download button, and turns the clicked view's id into an action code. The listener field is read
 * at click time, so setting it after rows exist still takes effect.
 */
package com.melderio.mihome.school.ui;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.FilesEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FileRecyclerAdapter extends RecyclerView.Adapter<FileRecyclerAdapter.FileHolder> {

    private Context context;
    private List<FilesEntity> files;

    private FileClickListener listener;

    public interface FileClickListener {
        // action: 0 opens the file, 1 downloads it
        void onAction(int position, int action);
    }

    public FileRecyclerAdapter(Context context, List<FilesEntity> files) {
        this.context = context;
        this.files = files;
    }

    public void setListener(FileClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FileHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows. bindHolder, however, still expects a list whenever it is
        // called.
        return files != null ? files.size() : 0;
    }

    public FileHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_document_view, parent, false);
        return new FileHolder(view);
    }

    public void bindHolder(FileHolder holder, int position) {
        FilesEntity entity = files.get(position);
        // A null entity, or one whose path is null or empty, leaves the recycled row untouched,
        // including its previous icon, name and date.
        if (entity != null && !TextUtils.isEmpty(entity.getFilePath())) {
            // Any fileType other than "0" to "3" keeps whatever icon the recycled row last showed.
            if (entity.fileType.equals("0")) {
                Picasso.with(context).load(R.drawable.ftxt).into(holder.iconView);
            } else if (entity.fileType.equals("1")) {
                Picasso.with(context).load(R.drawable.fvoice).into(holder.iconView);
            } else if (entity.fileType.equals("2")) {
                Uri uri = Uri.parse(entity.getFilePath());
                Picasso.with(context).load(uri).into(holder.iconView);
            } else if (entity.fileType.equals("3")) {
                Picasso.with(context).load(R.drawable.fvideo).into(holder.iconView);
            }

            // A null name is hidden and cleared, so a recycled row cannot show an earlier file's
            // name.
            if (entity.getFileName() != null) {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(entity.getFileName());
            } else {
                holder.nameView.setVisibility(View.GONE);
                holder.nameView.setText("");
            }
            if (entity.getDate() != null) {
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(entity.getDate());
            } else {
                holder.dateView.setText(entity.getDate());
            }
        }
    }

    /**
     * One OnClickListener serves three views; onClick tells them apart by view id.
     */
    class FileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout infoLayout;
        ImageView iconView;
        TextView nameView;
        TextView dateView;
        ImageView downloadView;

        public FileHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.file_icon);
            nameView = (TextView) itemView.findViewById(R.id.file_name);
            dateView = (TextView) itemView.findViewById(R.id.file_date);
            downloadView = (ImageView) itemView.findViewById(R.id.file_download);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.file_info);
            iconView.setOnClickListener(this);
            infoLayout.setOnClickListener(this);
            downloadView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, every tap is ignored.
            if(listener != null) {
                // The icon and the info area both report action 0, and the download button reports
                // action 1. Clicks from any other id do nothing.
                switch (view.getId()) {
                    case R.id.file_download:
                        // getAdapterPosition() supplies this holder's position as the position argument.
                        listener.onAction(getAdapterPosition(), 1);
                        break;
                    case R.id.file_icon:
                    case R.id.file_info:
                        listener.onAction(getAdapterPosition(), 0);
                        break;
                }
            }
        }
    }
}
