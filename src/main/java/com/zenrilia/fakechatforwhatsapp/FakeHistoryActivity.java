/*
 * Lists saved fake chat screenshots with actions to view, share or delete each one, or to reopen
 * the chat that produced it. loadHistories first deletes database records whose image file is
 * gone, then reloads the rest and pairs each picture with its session's chat settings, looking up
 * each session once. The listener callbacks index histories by adapter position. Viewing opens
 * ScreenShotResultActivity with a one-item path list, and editing again opens ChatActivity for the
 * session.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrilia.fakechatforwhatsapp.adapter.FakeHistoryAdapter;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;
import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeHistoryModel;
import com.zenrilia.fakechatforwhatsapp.model.FakePic;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FakeHistoryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static void start(Context context) {
        Intent starter = new Intent(context, FakeHistoryActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_history);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (null != actionBar()) {
            actionBar().setDisplayHomeAsUpEnabled(true);
            actionBar().setDisplayShowTitleEnabled(false);
            actionBar().setElevation(0);
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setTitle(R.string.activity_fake_history_title);

        // Every callback looks up histories by the given position, so the list must stay in step
        // with the rows the adapter shows.
        adapter = new FakeHistoryAdapter();
        adapter.setListener(new FakeHistoryAdapter.OnHistoryActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                FakeHistoryModel history = histories.get(position);
                ScreenShotResultActivity.start(FakeHistoryActivity.this,
                        new ArrayList<String>(Arrays.asList(history.getFakePic().getPath())));
            }

            @Override
            public void onShare(int position) {
                FakeHistoryModel history = histories.get(position);
                shareImage(history.getFakePic().getPath());
            }

            @Override
            public void onDelete(int position) {
                FakeHistoryModel history = histories.get(position);
                confirmDelete(history, position);
            }

            @Override
            public void onEditAgain(int position) {
                FakeHistoryModel history = histories.get(position);
                FakeChatSettings chatSettings = history.getFakeChatSettings();
                // Settings are null when the session lookup found nothing, and then the tap does
                // nothing.
                if (chatSettings != null) {
                    Intent intent = new Intent(FakeHistoryActivity.this, ChatActivity.class);
                    intent.putExtra("extra_session_id", chatSettings.getId());
                    startActivity(intent);
                }
            }
        });

        histories = loadHistories();
        adapter.setItems(histories);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Deletion happens only after the user confirms; the database row, the list entry and the
     * adapter row are removed in that order, using the position captured when the dialog opened.
     */
    private void confirmDelete(FakeHistoryModel history, int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.activity_fake_history_label_delete_this_status);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DatabaseManager.getInstance().deletePic(history.getFakePic().getId());
                histories.remove(position);
                adapter.notifyItemRemoved(position);
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void shareImage(String path) {
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".image_provider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent shareIntent = new Intent();
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The image is sent as a single PNG stream through a chooser, so the user picks the target
        // app.
        shareIntent.setType("image/png");
        shareIntent.setAction(Intent.ACTION_SEND);
        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
    }

    private List<FakeHistoryModel> histories;

    FakeHistoryAdapter adapter;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the list in three passes: prune records with missing files, cache settings per
     * session, then pair each picture with its settings. A null or empty result at either database
     * read returns an empty list.
     */
    private List<FakeHistoryModel> loadHistories() {

        List<FakePic> allPics = DatabaseManager.getInstance().getAllPics();
        if (allPics == null || allPics.isEmpty()) {
            return new ArrayList<>();
        }

        // drop records whose image file no longer exists
        for (FakePic fakePic : allPics) {
            String picPath = fakePic.getPath();
            File file = new File(picPath);
            if (!file.exists()) {
                DatabaseManager.getInstance().deletePic(fakePic.getId());
            }
        }

        // Read again so that the pruned records are not shown.
        allPics = DatabaseManager.getInstance().getAllPics();
        if (allPics == null || allPics.isEmpty()) {
            return new ArrayList<>();
        }

        // Keyed by the session id's string form; containsKey decides the lookups, so a session
        // whose settings are null is still queried only once.
        Map<String, FakeChatSettings> settingsMap = new HashMap<>();
        for (int i = 0; i < allPics.size(); i++) {
            FakePic fakePic = allPics.get(i);
            String key = String.valueOf(fakePic.getSessionId());
            if (!settingsMap.containsKey(key)) {
                FakeChatSettings chatSettings = DatabaseManager.getInstance().getChatSettings(fakePic.getSessionId());
                settingsMap.put(key, chatSettings);
            }
        }

        List<FakeHistoryModel> histories = new ArrayList<>();
        for (int i = 0; i < allPics.size(); i++) {
            FakePic fakePic = allPics.get(i);
            String key = String.valueOf(fakePic.getSessionId());
            FakeHistoryModel historyModel = new FakeHistoryModel();
            historyModel.setFakePic(fakePic);
            // Pictures keep the order that getAllPics returned.
            historyModel.setFakeChatSettings(settingsMap.get(key));
            histories.add(historyModel);
        }
        return histories;
    }
}
