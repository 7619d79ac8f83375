/*
 * Adapts a list of MediaFile into grid cells, loading each thumbnail with Glide and showing a
 * length badge only for items with a positive duration. The list is held by reference, so the
 * owner adds to it and then calls notifyDataSetChanged. Taps and long presses go to the one
 * OnItemClickListener, which must be set before the first touch.
 */
package com.yuyh.library.imgsel.media;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.R;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.List;

/**
 * The grid of pictures and videos: a square thumbnail each, a video also its length on a badge
 * in the config's button colour. Reports taps by position in the list it was given.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final Context context;
    private final List<MediaFile> mediaFiles;
    private final ISListConfig config;
    private OnItemClickListener onItemClickListener;

    public MediaAdapter(Context context, List<MediaFile> mediaFiles, ISListConfig config) {
        this.context = context;
        this.mediaFiles = mediaFiles;
        this.config = config;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.img_sel_item_media, parent, false);
        // The badge colour is the same for every cell, so it is set once per created view instead
        // of on every bind.
        view.findViewById(R.id.img_sel_label).setBackgroundColor(config.btnBgColor);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // getBindingAdapterPosition gives the position within this adapter even inside a
        // ConcatAdapter, so it indexes mediaFiles directly.
        view.setOnClickListener(v -> onItemClickListener.onItemClick(v, holder.getBindingAdapterPosition()));
        view.setOnLongClickListener(v -> {
            onItemClickListener.onItemLongClick(v, holder.getBindingAdapterPosition());
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaFile mediaFile = mediaFiles.get(position);
        ImageView image = holder.itemView.findViewById(R.id.img_sel_image);
        Glide.with(context).load(mediaFile.getPath()).into(image);
        TextView length = holder.itemView.findViewById(R.id.img_sel_label);
        length.setVisibility(mediaFile.getDuration() > 0 ? View.VISIBLE : View.GONE);
        // Duration is in milliseconds and formatElapsedTime takes seconds: 75000 ms becomes 75 and
        // shows as 01:15. The text is set even for pictures, where the badge is hidden.
        length.setText(DateUtils.formatElapsedTime(mediaFile.getDuration() / 1000));
    }

    @Override
    public int getItemCount() {
        return mediaFiles.size();
    }
}
