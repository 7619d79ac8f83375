/*
 * Binds each album to a row showing its cover, loaded with Glide, and its name and file count,
 * formatted through a string resource. The listener set with setAlbumSelectListener receives the
 * row's position, which is the index into the same albums list.
 */
package com.yuyh.library.imgsel.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.R;

import java.util.List;

/**
 * Lists albums in the album popup (cover, name and count) and reports the one tapped.
 */
public class AlbumAdapterHelper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface AlbumSelectListener {
        void onAlbumSelected(View view, int position);
    }

    private final List<Album> albums;
    private AlbumSelectListener albumSelectListener;

    public AlbumAdapterHelper(List<Album> albums) {
        this.albums = albums;
    }

    public void setAlbumSelectListener(AlbumSelectListener albumSelectListener) {
        this.albumSelectListener = albumSelectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_sel_item_album, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // Reads the position when tapped rather than when the row is created, so a recycled row
        // reports the album it currently shows; a listener must be set before the first tap.
        view.setOnClickListener(v -> albumSelectListener.onAlbumSelected(v, holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Album album = albums.get(position);
        View view = holder.itemView;
        TextView name = view.findViewById(R.id.img_sel_label);
        name.setText(view.getContext().getString(R.string.img_sel_album_name, album.getName(), album.getMediaFiles().size()));
        ImageView cover = view.findViewById(R.id.img_sel_image);
        // Takes the first file as the cover, which relies on every album being non-empty as
        // MediaLoadTask builds them; with newest-first order that is the newest file.
        Glide.with(cover).load(album.getMediaFiles().get(0).getPath()).into(cover);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
