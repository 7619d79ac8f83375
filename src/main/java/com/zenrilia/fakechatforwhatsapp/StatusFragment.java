/*
 * The fragment is registered with EventBus from onCreate to onDestroy, but it rebuilds rows only
 * while its view exists. reloadStatuses reads every sender from DatabaseManager and pairs each
 * with its latest status in a FakeStatusWrapper. It then splits them into myStatus and the
 * statuses list. The RecyclerView adapter and the separate top row are both filled by bindStatus,
 * so they look and react alike. A tap leads to NewStatusActivity, StatusPlayBackActivity or
 * StatusesActivity, depending on whether a sender and a status exist.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.zenrilia.fakechatforwhatsapp.base.BaseFragment;
import com.zenrilia.fakechatforwhatsapp.glide.GlideCircleStrokeTransform;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusDetail;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusWrapper;
import com.zenrilia.fakechatforwhatsapp.shared.EmojiData;
import com.zenrilia.fakechatforwhatsapp.status.NewStatusActivity;
import com.zenrilia.fakechatforwhatsapp.status.StatusPlayBackActivity;
import com.zenrilia.fakechatforwhatsapp.status.StatusesActivity;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.TimeFormatter;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;
import com.zenrilia.fakechatforwhatsapp.utils.UserProfileStore;

import de.greenrobot.event.EventBus;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Status tab. The user's own sender sits apart on top, the other senders follow with their
 * latest status, newest first. Saving or deleting a status posts EmojiData, which reloads both.
 */
public class StatusFragment extends BaseFragment {

    /**
     * Included top row, bound through a StatusViewHolder by hand rather than by the adapter.
     */
    private View myStatusView;
    /**
     * Header over the other senders, hidden when the list is empty.
     */
    private TextView recentLabel;
    private RecyclerView recyclerView;
    private StatusAdapter adapter;
    /**
     * The first sender that isMe, or null before the user has a status of their own.
     */
    private FakeStatusWrapper myStatus;
    /**
     * Other senders in display order. The adapter reads this field directly, so it is cleared and
     * refilled in place, never replaced.
     */
    private List<FakeStatusWrapper> statuses = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so events also arrive while no view exists.
        // onEventMainThread then ignores them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EmojiData only signals that statuses changed. Events that come while there is no view are
     * skipped, onViewCreated loads afresh.
     */
    public void onEventMainThread(EmojiData event) {
        // Also covers the span between onDestroyView and onDestroy, when the view fields still
        // point at the old views.
        if (getView() == null) {
            return;
        }
        reloadStatuses();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myStatusView = view.findViewById(R.id.my_status);
        recentLabel = view.findViewById(R.id.tv_recent_updates);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StatusAdapter();
        recyclerView.setAdapter(adapter);
        // First load; every later load comes from an EmojiData event.
        reloadStatuses();
    }

    private void reloadStatuses() {
        // Reset before the loop so that a sender deleted since the last load drops out of both the
        // top row and the list.
        myStatus = null;
        statuses.clear();
        List<FakeStatusWrapper> withoutStatus = new ArrayList<>();
        for (FakeStatusSettings settings : DatabaseManager.getInstance().getAllStatusSettings()) {
            FakeStatusWrapper wrapper = new FakeStatusWrapper(settings,
                    DatabaseManager.getInstance().getLatestStatusDetail(settings.getId()));
            // Only the first isMe sender becomes the top row. Any later isMe sender falls through
            // to the list like any other.
            if (settings.isMe() && myStatus == null) {
                myStatus = wrapper;
            } else if (wrapper.getFakeStatusDetail() == null) {
                withoutStatus.add(wrapper);
            } else {
                statuses.add(wrapper);
            }
        }
        // Senders without a status have no time to sort by, so they follow the sorted ones.
        Collections.sort(statuses);
        statuses.addAll(withoutStatus);

        // The top row is rebound on every reload, even with a null myStatus, so it can fall back
        // to the add prompt.
        bindStatus(new StatusViewHolder(myStatusView), myStatus);
        recentLabel.setVisibility(statuses.isEmpty() ? View.GONE : View.VISIBLE);
        // Whole-list refresh, since sorting can change every position.
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills one row. A null wrapper is the user's own row before they have a sender: tapping it
     * creates their first status.
     */
    private void bindStatus(StatusViewHolder holder, FakeStatusWrapper wrapper) {
        // Both are null for a null wrapper. The detail is also null for a sender who has no status
        // yet.
        final FakeStatusSettings settings = wrapper == null ? null : wrapper.getFakeStatusSettings();
        final FakeStatusDetail detail = wrapper == null ? null : wrapper.getFakeStatusDetail();
        // A null settings counts as the user, so the top row shows the user's title before any
        // sender exists.
        boolean isMe = settings == null || settings.isMe();

        // When isMe is false, settings is never null, because a null settings makes isMe true.
        holder.nameView.setText(isMe ? getString(R.string.fragment_statuses_title_me) : settings.getStatusSettingsName());
        // Example: the user's row without a status shows the tap-to-add hint. Another sender
        // without one gets an empty time, which also clears text left in a recycled row.
        if (detail != null) {
            holder.timeView.setText(TimeFormatter.formatRelativeTime(detail.getCreateTime()));
        } else if (isMe) {
            holder.timeView.setText(R.string.fragment_status_tap_to_add);
        } else {
            holder.timeView.setText("");
        }

        // The latest status's picture or video in a ring; without one, the sender's photo.
        String path = settings == null ? null : settings.getStatusSettingsPhoto();
        // The profile avatar stands in only on the user's own row.
        if (TextUtils.isEmpty(path) && isMe) {
            path = UserProfileStore.getInstance().getProfileAvatar();
        }
        // A plain circle by default. The ringed circle is used only when the latest status is a
        // picture or a video.
        Transformation<Bitmap> shape = new CropCircleTransformation();
        if (detail != null && (detail.getStatusDetailType() == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_VIDEO
                || detail.getStatusDetailType() == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_PICTURE)) {
            // For a video, Glide is given the video file itself rather than a separate picture.
            path = detail.getStatusDetailType() == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_VIDEO
                    ? detail.getVideoUrl() : detail.getPicture();
            // The transform draws in pixels, so the 2 dp ring width is converted first.
            shape = new GlideCircleStrokeTransform(getContext(), ToastUtils.dpToPx(2.0f), Color.parseColor("#ff25d366"));
        }
        // An empty path sets the default drawable directly instead of going through Glide.
        if (TextUtils.isEmpty(path)) {
            holder.avatarView.setImageResource(R.drawable.ic_select_profile);
        } else {
            Glide.with(this)
                    .load(new File(path))
                    .placeholder(R.drawable.ic_select_profile)
                    .transform(shape)
                    .into(holder.avatarView);
        }

        // Listeners are set on every bind, so a recycled row never keeps the previous sender's
        // action.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settings == null) {
                    NewStatusActivity.start(getContext(), 0);
                } else if (detail == null) {
                    // Nothing to play: the sender's page can add one.
                    openStatuses(settings);
                } else {
                    // Playback gets the sender's settings, not only the one detail shown in this
                    // row.
                    StatusPlayBackActivity.startPlayStatus(getContext(), settings);
                }
            }
        });
        // Hidden on the user's row before a sender exists, because openStatuses needs a settings
        // id.
        holder.moreView.setVisibility(settings == null ? View.GONE : View.VISIBLE);
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStatuses(settings);
            }
        });
    }

    /**
     * Opens one sender's status list by id; settings must not be null here.
     */
    private void openStatuses(FakeStatusSettings settings) {
        Intent intent = new Intent(getContext(), StatusesActivity.class);
        intent.putExtra(StatusesActivity.StatusesFragment.EXTRA_STATUS_SETTINGS_ID, settings.getId());
        startActivity(intent);
    }

    /**
     * Holds only the other senders; the user's row lives outside the RecyclerView.
     */
    class StatusAdapter extends RecyclerView.Adapter<StatusViewHolder> {

        @Override
        public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatusViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_view_item_statuses, parent, false));
        }

        @Override
        public void onBindViewHolder(StatusViewHolder holder, int position) {
            // Positions map straight into statuses, which reloadStatuses has already ordered.
            bindStatus(holder, statuses.get(position));
        }

        @Override
        public int getItemCount() {
            return statuses.size();
        }
    }

    /**
     * Also wraps the included row of the user's own status, which uses the same item layout.
     */
    static class StatusViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        ImageView avatarView;
        TextView nameView;
        TextView timeView;
        ImageView moreView;

        /**
         * Finds the child views once, so every later bind reuses them.
         */
        StatusViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_status_settings_name);
            timeView = itemView.findViewById(R.id.tv_time);
            moreView = itemView.findViewById(R.id.iv_more);
        }
    }
}
