/*
 * Fills a list-style AdapterView with attached files, each row an icon and an optional file name.
 * getView reuses a recycled row through the FileItemHolder stored as its tag, then picks the icon
 * by the entity's fileType. Types "0", "1" and "3" use built-in drawables, and type "2" loads the
 * file path itself as an image through Picasso. A null list counts as empty.
 */
package com.melderio.mihome.school.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.FilesEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FileListAdapter extends BaseAdapter {

    private Context context;
    private List<FilesEntity> files;

    public FileListAdapter(Context context, List<FilesEntity> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return files != null ? files.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position past its end returns null instead of throwing.
        return files != null && files.size() > position ? files.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id follows the slot rather than the file when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FileItemHolder holder;
        // The first use of a row inflates item_file_view and caches its two views in a holder
        // stored as the view's tag. Later calls with a recycled view take the holder back from
        // that tag.
        if(convertView == null) {
            holder = new FileItemHolder();
            convertView = View.inflate(context, R.layout.item_file_view, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.file_view_iv);
            holder.label = (TextView) convertView.findViewById(R.id.file_text_tv);
            convertView.setTag(holder);
        } else {
            holder = (FileItemHolder) convertView.getTag();
        }

        // The row is filled only when the entity and its file path are both present. Otherwise the
        // recycled view keeps its previous icon and label.
        if(files != null && files.size() > position && files.get(position) != null
                && files.get(position).getFilePath() != null) {
            FilesEntity entity = files.get(position);
            // Logs the fileType and path of each bound row through Logger at error level.
            com.orhanobut.logger.Logger.e("entity.fileType="+entity.fileType+" FilePath="+entity.getFilePath());
            if (entity.fileType.equals("0")) {
                Picasso.with(context).load(R.drawable.ftxt).into(holder.icon);
                if (entity != null && entity.getFileName() != null) {
                    holder.label.setVisibility(View.VISIBLE);
                    holder.label.setText(entity.getFileName());
                } else {
                    holder.label.setText("");
                    holder.label.setVisibility(View.GONE);
                }
            } else if (entity.fileType.equals("1")) {
                Picasso.with(context).load(R.drawable.fvoice).into(holder.icon);
                if (entity != null && entity.getFileName() != null) {
                    holder.label.setVisibility(View.VISIBLE);
                    holder.label.setText(entity.getFileName());
                } else {
                    holder.label.setText("");
                    holder.label.setVisibility(View.GONE);
                }
            } else if (entity.fileType.equals("2")) {
                // Type "2" treats the file path as an image address for Picasso and shows no name
                // label.
                Uri uri = Uri.parse(entity.getFilePath());

                Picasso.with(context).load(uri).into(holder.icon);

                holder.label.setVisibility(View.GONE);
                holder.label.setText("");
            } else if (entity.fileType.equals("3")) {
                Picasso.with(context).load(R.drawable.fvideo).into(holder.icon);
                if (entity != null && entity.getFileName() != null) {
                    holder.label.setVisibility(View.VISIBLE);
                    holder.label.setText(entity.getFileName());
                } else {
                    holder.label.setVisibility(View.GONE);
                    holder.label.setText("");
                }
            }
        }
        return convertView;
    }

    static class FileItemHolder {
        ImageView icon;
        TextView label;
    }
}
