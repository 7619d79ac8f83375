/*
 * Shows the saved fake chats as a list, one row per chat-settings record from DatabaseManager
 * paired with that chat's latest message. Rows are sorted by the wrapper's own Comparable order.
 * The sessions list is the single shared store: refreshSessions clears and refills it, and the
 * adapter reads it by position. It is refilled 150 ms after the view is created, whenever EventBus
 * posts a ContactInfo or CallRecord, and after a chat is deleted. An empty list hides the
 * RecyclerView and shows a button that opens the guide screen. A long press on a row offers
 * delete, edit or cancel.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperButton;
import com.bumptech.glide.Glide;
import com.zenrilia.fakechatforwhatsapp.base.BaseFragment;
import com.zenrilia.fakechatforwhatsapp.guide.GuideActivity;
import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeConVersationWrapper;
import com.zenrilia.fakechatforwhatsapp.model.FakeConversation;
import com.zenrilia.fakechatforwhatsapp.shared.CallRecord;
import com.zenrilia.fakechatforwhatsapp.shared.ContactInfo;
import com.zenrilia.fakechatforwhatsapp.utils.TimeFormatter;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.vanniktech.emoji.EmojiTextView;

import de.greenrobot.event.EventBus;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.sb_guide)
    SuperButton superButton;

    Unbinder binding;

    /**
     * The same list object is kept for the fragment's whole life and only cleared and refilled, so
     * the adapter never needs a new reference.
     */
    private List<FakeConVersationWrapper> sessions = new ArrayList<>();

    /**
     * Created in onViewCreated. refreshSessions calls notifyDataSetChanged on it whenever the
     * reloaded list is non-empty, so it must exist by then.
     */
    private ChatAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call is paired with unregister in onDestroy on the same instance, and the two must
        // stay matched.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With greenrobot EventBus, a method named onEventMainThread runs on the UI thread, so views
     * can be touched here. Any posted ContactInfo causes a full reload, whatever its content.
     */
    public void onEventMainThread(ContactInfo contactInfo) {
        refreshSessions();
    }

    /**
     * Rebuilds the whole list from the database on every call, with no diffing, and then chooses
     * between the list and the empty-state button.
     */
    private void refreshSessions() {
        // A fragment that is not added has no list to show; its next view loads the database again.
        if (!isAdded()) {
            return;
        }
        // Clearing and refilling keeps the adapter's list identity; notifyDataSetChanged below
        // then rebinds every row, including the divider of the new last row.
        sessions.clear();
        sessions.addAll(loadSessions());
        // In the empty case the adapter is not notified; the RecyclerView is hidden instead, so
        // stale rows are never seen.
        if (sessions.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            superButton.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            superButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same full reload as for ContactInfo; the CallRecord itself is not read.
     */
    public void onEventMainThread(CallRecord callRecord) {
        refreshSessions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container's context and attachToRoot false, because the fragment
        // manager attaches the returned view. The Unbinder is kept for onDestroyView.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_chat_list, container, false);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChatAdapter();
        recyclerView.setAdapter(adapter);
        // The first load waits 150 ms. refreshSessions skips it if the fragment was detached in
        // the meantime.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshSessions();
            }
        }, 150);
    }

    /**
     * Makes one wrapper per settings record, and each one costs a separate latest-message query.
     * For example, three saved chats give three wrappers and four database calls. The latest
     * conversation can be null for a chat with no messages; onBindViewHolder handles that case.
     */
    private List<FakeConVersationWrapper> loadSessions() {
        List<FakeConVersationWrapper> conVersationWrappers = new ArrayList<>();
        List<FakeChatSettings> list = DatabaseManager.getInstance().getAllChatSettings();
        for (FakeChatSettings setting : list) {
            FakeConversation conversation = DatabaseManager.getInstance().getLatestConversation(setting.getId());
            FakeConVersationWrapper wrapper = new FakeConVersationWrapper(setting, conversation);
            conVersationWrappers.add(wrapper);
        }
        Collections.sort(conVersationWrappers);
        return conVersationWrappers;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind nulls recyclerView and superButton and throws if it runs twice, so
        // this must stay the only unbind per binding.
        binding.unbind();
    }

    /**
     * Bound to the empty-state button through the generated ViewBinding, which calls this method
     * on click.
     */
    @OnClick(R.id.sb_guide)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), GuideActivity.class));
    }

    /**
     * A raw RecyclerView.Adapter, so onBindViewHolder receives the base holder type and casts it.
     */
    class ChatAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_view_item_chat_list, parent, false);
            return new ChatViewHolder(rootView);
        }

        /**
         * Maps delivery status to tick icons: read gives two blue ticks, delivered gives two gray
         * ticks, and any other value gives one gray tick.
         */
        private void setStatusIcon(ImageView statusView, FakeConversation conversation) {
            if (conversation.getDeliveryStatus() == FakeConversation.DELIVERY_STATUS_TYPE_READ) {
                statusView.setImageResource(R.drawable.v_2_blues);
            } else if (conversation.getDeliveryStatus() == FakeConversation.DELIVERY_STATUS_TYPE_DELIVERED) {
                statusView.setImageResource(R.drawable.v_2_gray);
            } else {
                statusView.setImageResource(R.drawable.v_1_gray);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ChatViewHolder.
            final ChatViewHolder viewHolder = (ChatViewHolder) holder;
            final FakeConVersationWrapper wrapper = sessions.get(position);
            final FakeChatSettings settings = wrapper.getFakeChatSettings();

            // The avatar loads from a local file path. Without one, a reused row drops its earlier
            // load and picture for the placeholder.
            if (!TextUtils.isEmpty(settings.getSessionPhoto())) {
                Glide.with(getActivity())
                        .load(new File(settings.getSessionPhoto()))
                        .placeholder(R.drawable.ic_select_profile)
                        .transform(new CropCircleTransformation())
                        .into(viewHolder.avatarView);
            } else {
                Glide.with(getActivity()).clear(viewHolder.avatarView);
                viewHolder.avatarView.setImageResource(R.drawable.ic_select_profile);
            }

            viewHolder.nameView.setText(settings.getSessionName());

            final FakeConversation conversation = wrapper.getFakeConversation();

            // A null conversation means the chat has no messages yet, so the preview line is
            // hidden and only the name and avatar show.
            if (conversation != null) {
                viewHolder.messageLayout.setVisibility(View.VISIBLE);
                viewHolder.messageView.setText(conversation.getMessage());

                // Ticks are shown only for sent messages. Visibility is set in both branches
                // because recycled rows keep their last state.
                if (conversation.getIsSend() == FakeConversation.SEND_RECEIVE_TYPE_SEND) {
                    viewHolder.statusView.setVisibility(View.VISIBLE);
                    setStatusIcon(viewHolder.statusView, conversation);
                } else {
                    viewHolder.statusView.setVisibility(View.GONE);
                }

                // For a picture message, the label set here replaces the raw message text set just
                // above.
                if (conversation.getMessageType() == FakeConversation.MESSAGE_TYPE_PIC) {
                    viewHolder.typeView.setVisibility(View.VISIBLE);
                    viewHolder.typeView.setImageResource(R.drawable.msg_status_cam);
                    viewHolder.messageView.setText(R.string.fragment_list_message_type_pic_default_label);
                } else if (conversation.getMessageType() == FakeConversation.MESSAGE_TYPE_AUDIO) {
                    viewHolder.typeView.setVisibility(View.VISIBLE);
                    viewHolder.typeView.setImageResource(R.drawable.mic);
                    // If the text has no comma, split[1] throws; if the part after it is not a
                    // number, parseLong throws. Either way the catch leaves seconds at 0. For
                    // example, text "a,12" gives 12, and text "a" gives 0.
                    long seconds = 0;
                    try {
                        // voice messages keep their duration after the comma
                        String[] split = conversation.getMessage().split(",");
                        seconds = Long.parseLong(split[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    viewHolder.messageView.setText(TimeFormatter.formatDuration(seconds));
                } else {
                    // Text messages hide the type icon, so a reused row that showed a picture or
                    // audio icon is cleared.
                    viewHolder.typeView.setVisibility(View.GONE);
                }

                viewHolder.timeView.setText(TimeFormatter.formatDate(conversation.getTime()));
            } else {
                viewHolder.messageLayout.setVisibility(View.GONE);
            }

            // Hides the divider only on the last row. With 3 sessions, positions 0 and 1 get a
            // divider and position 2 does not.
            if (position != getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so that a reused holder captures this row's
            // settings and not an earlier row's.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    // The chat is identified to ChatActivity only by the settings id under this
                    // extra key.
                    intent.putExtra("extra_session_id", settings.getId());
                    startActivity(intent);
                }
            });

            viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog(wrapper);
                    return true;
                }
            });
        }

        /**
         * Builds a three-button dialog around the row's settings id: the positive button deletes
         * the chat, the negative button opens NewChatActivity for that id, and the neutral button
         * only closes the dialog. Because the dialog is cancelable, back or an outside tap also
         * closes it.
         */
        private void showDeleteDialog(final FakeConVersationWrapper wrapper) {
            final FakeChatSettings settings = wrapper.getFakeChatSettings();
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.fragment_chat_list_alert_dialog_title)
                    .setCancelable(true)
                    .setPositiveButton(R.string.fragment_chat_list_alert_dialog_delete_options, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Deletes the chat's messages, then its settings row, then reloads
                            // from the database. If this was the last chat, the empty state
                            // appears.
                            DatabaseManager.getInstance().deleteConversations(settings.getId());
                            DatabaseManager.getInstance().deleteChatSettingsById(settings.getId());
                            refreshSessions();
                        }
                    })
                    .setNegativeButton(R.string.fragment_chat_list_alert_dialog_edit_options, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(getContext(), NewChatActivity.class);
                            intent.putExtra("extra_session_id", settings.getId());
                            startActivity(intent);
                        }
                    })
                    .setNeutralButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).show();
        }

        @Override
        public int getItemCount() {
            return sessions.size();
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does no findViewById
     * calls.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        TextView timeView;
        ImageView statusView;
        ImageView typeView;
        EmojiTextView messageView;
        ImageView avatarView;
        View divider;
        LinearLayout messageLayout;

        public ChatViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_user_name);
            messageView = itemView.findViewById(R.id.tv_msg);
            timeView = itemView.findViewById(R.id.tv_time);
            divider = itemView.findViewById(R.id.line);
            statusView = itemView.findViewById(R.id.iv_message_status);
            typeView = itemView.findViewById(R.id.iv_message_type);
            messageLayout = itemView.findViewById(R.id.ll_message);
        }
    }
}
