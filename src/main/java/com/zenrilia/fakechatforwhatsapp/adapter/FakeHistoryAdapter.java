/*
 * setItems takes the caller's list and refreshes every row. onBindViewHolder loads the screenshot
 * and the contact photo through Glide, then gives the row and its three buttons one shared click
 * listener. That listener works out from the clicked view which OnHistoryActionListener method to
 * call. It passes the holder's position at click time, not the position at bind time, so rows
 * removed or added since binding do not send a click to the wrong item. The listener field is also
 * read at click time, so setListener may come before or after binding.
 */
package com.zenrilia.fakechatforwhatsapp.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeHistoryModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Rows of saved screenshots: the picture, the contact of its chat (photo and name) and the
 * actions share, delete and edit again. The list is kept by reference, so a removal the caller
 * announces with notifyItemRemoved shows at once; clicks report the row's current position.
 */
public class FakeHistoryAdapter extends RecyclerView.Adapter<FakeHistoryAdapter.HistoryViewHolder> {

    /**
     * Each callback receives an adapter position, which the caller maps back into the list it
     * passed to setItems.
     */
    public interface OnHistoryActionListener {
        void onItemClick(View view, int position);

        void onShare(int position);

        void onDelete(int position);

        void onEditAgain(int position);
    }

    /**
     * Starts empty, so getItemCount works before setItems is called.
     */
    private List<FakeHistoryModel> items = new ArrayList<>();
    private OnHistoryActionListener listener;

    public void setItems(List<FakeHistoryModel> items) {
        // The caller's own list is kept, so later edits to it must be followed by a notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnHistoryActionListener listener) {
        this.listener = listener;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fake_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, int position) {
        FakeHistoryModel history = items.get(position);
        // centerCrop fills the thumbnail without stretching the screenshot.
        Glide.with(holder.ivScreenshot.getContext())
                .load(new File(history.getFakePic().getPath()))
                .centerCrop()
                .into(holder.ivScreenshot);
        // The chat may be gone, or have no photo: then the default photo shows.
        FakeChatSettings settings = history.getFakeChatSettings();
        String photo = settings != null ? settings.getSessionPhoto() : null;
        holder.tvName.setText(settings != null ? settings.getSessionName() : "");
        // Loading null makes Glide show the placeholder, which also replaces any photo left in a
        // recycled row.
        Glide.with(holder.ivAvatar.getContext())
                .load(TextUtils.isEmpty(photo) ? null : new File(photo))
                .placeholder(R.drawable.ic_select_profile)
                .transform(new CropCircleTransformation())
                .into(holder.ivAvatar);
        // One listener per bind that captures the holder rather than the position, so it follows
        // the row when it moves.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION appears while a row is being removed or right after the data was
                // reset; such clicks are dropped.
                int current = holder.getAdapterPosition();
                if (listener == null || current == RecyclerView.NO_POSITION) {
                    return;
                }
                // The clicked view picks the action. Any other view, which here is the row itself,
                // is reported as an item click.
                if (v == holder.btnShare) {
                    listener.onShare(current);
                } else if (v == holder.btnDelete) {
                    listener.onDelete(current);
                } else if (v == holder.btnEditAgain) {
                    listener.onEditAgain(current);
                } else {
                    listener.onItemClick(v, current);
                }
            }
        };
        holder.itemView.setOnClickListener(clickListener);
        holder.btnShare.setOnClickListener(clickListener);
        holder.btnDelete.setOnClickListener(clickListener);
        holder.btnEditAgain.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        ImageView ivScreenshot;
        ImageView ivAvatar;
        TextView tvName;
        View btnShare;
        View btnDelete;
        View btnEditAgain;

        /**
         * Finds the child views once, so each bind only fills them in.
         */
        HistoryViewHolder(View itemView) {
            super(itemView);
            ivScreenshot = itemView.findViewById(R.id.iv_screenshot);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            btnShare = itemView.findViewById(R.id.btn_share);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            btnEditAgain = itemView.findViewById(R.id.btn_edit_again);
        }
    }
}
