package com.melderio.mihome.ui.view.galleryrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melderio.mihome.util.image.ImageLoader;

import java.util.List;

/**
 * Pictures of the gallery, by URL. Each picture is narrower than the list so its neighbours peek
 * in at the sides. The version of the picture set keys the image cache, so a new set replaces
 * pictures cached under the same URL.
 */
public class PicGalleryAdapter extends RecyclerView.Adapter<PicGalleryAdapter.PicHolder> {

    private final Context context;
    private final List<String> pictures;
    private String version = "";

    public PicGalleryAdapter(Context context, List<String> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Three quarters of the list width, e.g. 810 px in a 1080 px list. A holder made before
        // the list has a width gets width 0.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(parent.getWidth() * 3 / 4,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A fortieth of the width on each side, 27 px at 1080, so neighbours sit 54 px apart.
        int margin = parent.getWidth() / 40;
        params.setMargins(margin, 0, margin, 0);
        imageView.setLayoutParams(params);
        return new PicHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PicHolder holder, int position) {
        // String.valueOf turns a null version into the text "null" instead of throwing.
        ImageLoader.getInstance().loadWithSignature(context, (ImageView) holder.itemView, pictures.get(position),
                String.valueOf(version));
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        PicHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
