/*
 * Shows the status details stored for one status-settings record in a list and lets the user add,
 * edit, delete or delete all of them. The activity only reads the settings id from its intent and
 * hands it to StatusesFragment. The fragment loads the settings in onCreate, binds views in
 * onCreateView, sets up the title, buttons and adapter in onViewCreated, and loads the rows 150 ms
 * later. Each database change here is followed by posting an EmojiData event on the EventBus. The
 * fragment stays registered from onCreate to onDestroy and reacts to the event by reloading its
 * list from the database, and tapping a row opens playback for that detail.
 */
package com.zenrilia.fakechatforwhatsapp.status;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import com.bumptech.glide.Glide;

import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.base.BaseFragment;
import com.zenrilia.fakechatforwhatsapp.base.SingleFragmentActivity;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusDetail;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusWrapper;
import com.zenrilia.fakechatforwhatsapp.shared.EmojiData;
import com.zenrilia.fakechatforwhatsapp.utils.CountFormatter;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.TimeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StatusesActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();

        // If the extra is missing, -1 is passed on as the id unchanged.
        Long statusSettingsId = intent.getLongExtra(StatusesFragment.EXTRA_STATUS_SETTINGS_ID, -1L);

        return StatusesFragment.newInstance(statusSettingsId);
    }

    public static class StatusesFragment extends BaseFragment {

        /**
         * The same key serves for the activity's intent extra and for the fragment's argument
         * bundle.
         */
        public static final String EXTRA_STATUS_SETTINGS_ID = "extra_status_settings_id";

        @BindView(R.id.iv_back)
        ImageView ivBack;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.iv_more)
        ImageView ivMore;

        @BindView(R.id.empty_view)
        TextView emptyView;
        /**
         * Read from the arguments in onCreate and used as the key for loading the list, adding,
         * and deleting all.
         */
        private Long statusSettingsId;
        private FakeStatusSettings statusSettings;
        /**
         * Backing list for the adapter, which reads it directly; reloadStatuses replaces its
         * contents in place rather than swapping the reference.
         */
        private List<FakeStatusDetail> statusDetails = new ArrayList<>();
        StatusAdapter adapter;
        Unbinder unbinder;

        /**
         * The id goes into the arguments bundle so it is available again when the framework
         * re-creates the fragment; unboxing means a null id throws here.
         */
        public static StatusesFragment newInstance(Long statusSettingsId) {

            Bundle args = new Bundle();
            args.putLong(EXTRA_STATUS_SETTINGS_ID, statusSettingsId);

            StatusesFragment fragment = new StatusesFragment();
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Bundle args = getArguments();

            statusSettingsId = args.getLong(EXTRA_STATUS_SETTINGS_ID);
            // Loaded once. onViewCreated reads isMe and the name from it, and each row's menu
            // pairs it with that row's detail.
            statusSettings = DatabaseManager.getInstance().getStatusSettings(statusSettingsId);

            // Paired with the unregister call in onDestroy, so events are delivered for the whole
            // life of the fragment.
            EventBus.getDefault().register(this);
        }

        /**
         * EventBus calls this on the main thread for every posted EmojiData, whoever posts it,
         * including the deletes in this fragment and its adapter.
         */
        @SuppressWarnings("unused")
        public void onEventMainThread(EmojiData event) {

            reloadStatuses();
        }

        /**
         * Refills the list from the database and then shows either the empty text or the list.
         */
        private void reloadStatuses() {
            statusDetails.clear();
            statusDetails.addAll(loadStatuses());

            if (statusDetails.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // The adapter is notified only in this branch; when the list is empty, the list
                // view is hidden instead.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.fragment_statuses, container, false);

            // The returned unbinder is released in onDestroyView.
            unbinder = ButterKnife.bind(this, view);

            return view;
        }

        /**
         * Popup on the more button offering add and delete-all for the whole page.
         */
        private void showPopupMenu(View anchor) {
            PopupMenu popupMenu = new PopupMenu(getActivity(), anchor);
            popupMenu.inflate(R.menu.fragment_status);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    switch (item.getItemId()) {
                        case R.id.action_add:

                            NewStatusActivity.start(getContext(), 3, statusSettingsId);
                            break;

                        case R.id.action_delete_all:

                            showDeleteAllDialog();
                            break;
                    }
                    // Returning false reports the menu click as not consumed by this listener.
                    return false;
                }
            });

            popupMenu.show();
        }

        /**
         * On OK, deletes the status users, then the details, then the settings record for this id.
         * It then posts the refresh event and closes the activity, so this page is left rather
         * than shown empty.
         */
        private void showDeleteAllDialog() {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.activity_statuses_label_delete_this_page_all_status);
            builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                            DatabaseManager.getInstance().deleteStatusUsersByConversation(statusSettingsId);
                            DatabaseManager.getInstance().deleteStatusDetailsFor(statusSettingsId);
                            DatabaseManager.getInstance().deleteStatusSettings(statusSettingsId);

                            // Posted before finish so other registered screens reload; this
                            // fragment also receives it because it is still registered.
                            EventBus.getDefault().post(new EmojiData());

                            getActivity().finish();
                        }
                    });

            builder.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {

            // The title depends on isMe. The other form inserts the settings name into the format
            // string.
            if (statusSettings.isMe()) {
                tvTitle.setText(getString(R.string.fragment_statuses_title_me));

            } else {
                tvTitle.setText(getString(R.string.fragment_statuses_title_other,
                        statusSettings.getStatusSettingsName()));
            }

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getActivity().finish();
                }
            });

            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showPopupMenu(v);
                }
            });

            // The adapter is created only here, so reloadStatuses must not run before this point.
            // The first load is therefore posted after it.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new StatusAdapter();
            recyclerView.setAdapter(adapter);

            // The first load runs 150 ms after the view is created, on the main thread through the
            // view's message queue.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Dropped if the screen was left in the meantime, as in the chat list.
                    if (!isAdded()) {
                        return;
                    }
                    reloadStatuses();
                }
            }, 150);
        }

        /**
         * Single query for the list, keyed by the settings id read in onCreate.
         */
        private List<FakeStatusDetail> loadStatuses() {
            return DatabaseManager.getInstance().getStatusDetails(statusSettingsId);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();

            // Clears the view fields that were bound in onCreateView.
            unbinder.unbind();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            EventBus.getDefault().unregister(this);
        }

        /**
         * Looks up the row's child views once per holder, so binding does not search the view tree
         * again each time.
         */
        class StatusViewHolder extends RecyclerView.ViewHolder {

            View rowView;
            ImageView avatarView;
            TextView nameView;
            TextView timeView;
            ImageView moreView;

            public StatusViewHolder(View itemView) {
                super(itemView);

                rowView = itemView;
                avatarView = itemView.findViewById(R.id.iv_avatar);
                nameView = itemView.findViewById(R.id.tv_status_settings_name);
                timeView = itemView.findViewById(R.id.tv_time);
                moreView = itemView.findViewById(R.id.iv_more);
            }
        }

        /**
         * Declared with the raw adapter type, so onBindViewHolder must cast each holder; the count
         * is taken straight from the fragment's list.
         */
        class StatusAdapter extends RecyclerView.Adapter {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_view_item_statuses, parent, false);
                return new StatusViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                StatusViewHolder viewHolder = (StatusViewHolder) holder;
                // position indexes the fragment's list, so it relies on the list matching the
                // contents last reported to the adapter.
                final FakeStatusDetail detail = statusDetails.get(position);

                // The thumbnail source depends on the detail type. Video rows give Glide the video
                // file, from which it decodes a frame, and picture rows give it the picture file;
                // both are cropped to a circle. Any other type loads nothing into the avatar.
                if (detail.getStatusDetailType() == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_VIDEO) {
                    Glide.with(getActivity())
                            .load(new File(detail.getVideoUrl()))
                            .placeholder(R.drawable.ic_select_profile)
                            .transform(new CropCircleTransformation())
                            .into(viewHolder.avatarView);

                } else if (detail.getStatusDetailType() == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_PICTURE) {
                    Glide.with(getActivity())
                            .load(new File(detail.getPicture()))
                            .placeholder(R.drawable.ic_select_profile)
                            .transform(new CropCircleTransformation())
                            .into(viewHolder.avatarView);
                }
                // The name view shows the formatted viewer-count label, not a name.
                viewHolder.nameView.setText(getString(R.string.fragment_statuses_list_item_viewer_count_label, CountFormatter.formatCount(detail.getViewerCount())));
                viewHolder.timeView.setText(TimeFormatter.formatRelativeTime(detail.getCreateTime()));

                // Listeners are set again on every bind, so a recycled holder acts on its current
                // detail and position.
                viewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The wrapper pairs the fragment's settings with this row's detail for the
                        // edit and delete actions.
                        FakeStatusWrapper wrapper = new FakeStatusWrapper(statusSettings, detail);
                        showItemMenu(v, wrapper, position);
                    }
                });

                viewHolder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        StatusPlayBackActivity.start(getContext(), statusSettings, detail);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return statusDetails.size();
            }

            /**
             * Item popup with edit and delete; like the page menu, it returns false for every
             * click.
             */
            private void showItemMenu(View anchor, final FakeStatusWrapper wrapper, final int position) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), anchor);
                popupMenu.inflate(R.menu.status);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.action_edit:

                                openEditor(wrapper);
                                break;

                            case R.id.action_delete:

                                confirmDelete(wrapper, position);
                                break;
                        }

                        return false;
                    }
                });

                popupMenu.show();
            }

            private void openEditor(FakeStatusWrapper wrapper) {

                // Unlike the add path, which passes 3 and only the settings id, editing passes 2
                // together with both the settings id and the detail id.
                NewStatusActivity.start(getContext(), 2,
                        wrapper.getFakeStatusSettings().getId(),
                        wrapper.getFakeStatusDetail().getId());
            }

            /**
             * On OK, deletes the detail and then its status users, then posts EmojiData so the
             * whole list reloads from the database instead of removing the row locally.
             */
            private void confirmDelete(final FakeStatusWrapper wrapper, final int position) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.activity_statuses_label_delete_this_status);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                                FakeStatusDetail statusDetail = wrapper.getFakeStatusDetail();
                                DatabaseManager.getInstance().deleteStatusDetail(statusDetail.getId());
                                DatabaseManager.getInstance().deleteStatusUsers(wrapper.getFakeStatusSettings().getId(), wrapper.getFakeStatusDetail().getId());

                                EventBus.getDefault().post(new EmojiData());
                            }
                        });

                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });

                builder.create().show();
            }
        }
    }
}
