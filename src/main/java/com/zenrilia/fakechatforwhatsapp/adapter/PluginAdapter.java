/*
 * setPlugins shows the caller's list as it is and refreshes the whole grid. Each bound cell takes
 * its icon and title from the PluginBean and passes taps to the listener with the cell's position
 * at tap time. The listener field is read when a cell is tapped, so it may be set before or after
 * the list.
 */
package com.zenrilia.fakechatforwhatsapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.model.PluginBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the attach menu grid: an icon over its title.
 */
public class PluginAdapter extends RecyclerView.Adapter<PluginAdapter.PluginViewHolder> {

    /**
     * The position is the tapped cell's adapter position at the moment of the tap.
     */
    public interface PluginClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Empty until setPlugins, so the grid can be attached first.
     */
    private List<PluginBean> plugins = new ArrayList<>();
    private PluginClickListener listener;

    public void setPlugins(List<PluginBean> plugins) {
        // The caller's list is kept, not copied, so later changes to it need a notify call from
        // the caller.
        this.plugins = plugins;
        notifyDataSetChanged();
    }

    public void setListener(PluginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PluginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plugin, parent, false);
        return new PluginViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PluginViewHolder holder, int position) {
        PluginBean plugin = plugins.get(position);
        // resId and title are read straight from the bean's fields.
        holder.ivIcon.setImageResource(plugin.resId);
        holder.tvTitle.setText(plugin.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Read at tap time, so a cell that has moved reports where it is now.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return plugins.size();
    }

    public static class PluginViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;

        PluginViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_plugin_icon);
            tvTitle = itemView.findViewById(R.id.tv_plugin_title);
        }
    }
}
