/*
 * Shows the stored fake call records as a list and keeps it in step with the database.
 * onViewCreated sets up the RecyclerView and schedules the first load. Later loads run whenever a
 * UserProfile event arrives on the main thread, which NewCallsActivity posts after each save or
 * delete. Each load copies DatabaseManager's records into the one calls list that CallsAdapter
 * reads by position, then switches between the list and the empty view. Tapping a row opens the
 * editor, and tapping its phone-type icon opens the voice or video preview for that record.
 */
package com.zenrilia.fakechatforwhatsapp.calls;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.base.BaseFragment;
import com.zenrilia.fakechatforwhatsapp.model.FakeCalls;
import com.zenrilia.fakechatforwhatsapp.shared.UserProfile;
import com.zenrilia.fakechatforwhatsapp.status.NewStatusActivity;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.TimeFormatter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CallsFragment extends BaseFragment {


    /**
     * ButterKnife.bind in onCreateView assigns both views, and unbinder.unbind in onDestroyView
     * sets them back to null, so they exist only between those two calls.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;
    private CallsAdapter adapter;
    /**
     * This single list instance is shared with CallsAdapter. refreshCalls empties and refills it
     * in place rather than replacing it, and getItemCount and onBindViewHolder read it directly.
     */
    private List<FakeCalls> calls = new ArrayList<>();
    Unbinder unbinder;

    /**
     * Reloads every record from the database. With no records the list is hidden, the empty view
     * is shown and the adapter is not notified. Otherwise the list is shown and
     * notifyDataSetChanged redraws all rows from the refilled list.
     */
    private void refreshCalls() {
        calls.clear();
        calls.addAll(fetchCalls());
        if (calls.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    private List<FakeCalls> fetchCalls() {
        return DatabaseManager.getInstance().getAllCalls();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_calls, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewStatusActivity.start(CallsFragment.this.getActivity(), 0);
            }
        });
        // The adapter is attached before any data is loaded, so it reports zero items until the
        // delayed refresh runs.
        adapter = new CallsAdapter();
        recyclerView.setAdapter(adapter);
        // The first load is deferred by 150 ms and is dropped unless isAdded() returns true when it
        // fires. The event handler uses the same guard.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!CallsFragment.this.isAdded()) {
                    return;
                }
                refreshCalls();
            }
        }, 150);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is undone in onDestroy(). onEventMainThread is only reached while it is in
        // place.
        EventBus.getDefault().register(this);
    }

    /**
     * de.greenrobot EventBus delivers events to methods named onEventMainThread on the main
     * thread, so refreshCalls can touch views here. The payload is ignored; the event only signals
     * a reload.
     */
    public void onEventMainThread(UserProfile profile) {
        if (!isAdded()) {
            return;
        }
        refreshCalls();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recyclerView and emptyView; the next onCreateView binds fresh ones.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds rows straight from the fragment's calls list. As an inner class it reads the
     * fragment's current list instead of holding a copy.
     */
    class CallsAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_calls, parent, false);
            return new CallsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CallsViewHolder holder = (CallsViewHolder) viewHolder;
            FakeCalls item = calls.get(position);
            // Rows are recycled, so the else branch must reset the avatar; otherwise a row without
            // a photo could keep an image bound for an earlier record. A null or empty path counts
            // as no photo.
            if (!TextUtils.isEmpty(item.getUserPhoto())) {
                com.bumptech.glide.Glide.with(CallsFragment.this.getContext())
                        .load(new File(item.getUserPhoto()))
                        .placeholder(R.drawable.ic_select_profile)
                        .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation())
                        .into(holder.avatarView);
            } else {
                holder.avatarView.setImageResource(R.drawable.ic_select_profile);
            }
            holder.nameView.setText(item.getUserName());
            holder.timeView.setText(TimeFormatter.formatRelativeTime(item.getCreateTime()));
            // The listener is replaced on every bind and captures this row's item, so a click
            // opens the editor for the record currently shown, by its id.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewCallsActivity.startEditCalls(CallsFragment.this.getActivity(), item.getId());
                }
            });

            // Any call type other than the outgoing and answered constants, including unknown
            // values, falls through to the missed icon.
            if (item.getCallType() == FakeCalls.CALL_TYPE_CALL) {
                holder.callTypeView.setImageResource(R.drawable.call_out);
            } else if (item.getCallType() == FakeCalls.CALL_TYPE_ANSWER_THE_PHONE) {
                holder.callTypeView.setImageResource(R.drawable.call_inc);
            } else {
                holder.callTypeView.setImageResource(R.drawable.call_missed);
            }
            // The count label is shown only above 1: a count of 3 renders as "(3)", while 1, 0 or
            // a negative count hides it.
            if (item.getCount() > 1) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(String.format(Locale.getDefault(), "(%d)", item.getCount()));
            } else {
                holder.countView.setVisibility(View.GONE);
            }

            if (item.getPhoneType() == FakeCalls.PHONE_TYPE_NORMAL) {
                holder.phoneTypeView.setImageResource(R.drawable.ic_groupcall_voice);
            } else {
                holder.phoneTypeView.setImageResource(R.drawable.ic_groupcall_video);
            }

            // Opens the voice preview for PHONE_TYPE_NORMAL and the video preview for any other
            // value, passing the record id.
            holder.phoneTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getPhoneType() == FakeCalls.PHONE_TYPE_NORMAL) {
                        CallingPreviewActivity.start(CallsFragment.this.getActivity(), item.getId());
                    } else {
                        CallingVideoPreviewActivity.start(CallsFragment.this.getActivity(), item.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return calls.size();
        }
    }

    /**
     * Looks up each row's views once when the row is inflated, so onBindViewHolder can reuse them
     * for every record the row later shows.
     */
    class CallsViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView avatarView;
        TextView nameView;
        TextView timeView;

        ImageView phoneTypeView;
        ImageView callTypeView;
        TextView countView;

        public CallsViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_status_settings_name);
            timeView = itemView.findViewById(R.id.tv_time);

            phoneTypeView = itemView.findViewById(R.id.iv_phone_type);
            callTypeView = itemView.findViewById(R.id.iv_call_type);
            countView = itemView.findViewById(R.id.tv_count);
        }
    }
}
