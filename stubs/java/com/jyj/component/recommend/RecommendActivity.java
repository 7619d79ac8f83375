// Stand-in for the maker's recommendation component (com.jyj.component.recommend), written for
// this project's callers: a screen, built in code, that fetches the recommendation response and
// lists its apps; a tap opens the app's store page.
package com.jyj.component.recommend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends AppCompatActivity {

    private TextView statusView;
    private ArrayAdapter<String> adapter;

    public static void go(Context context) {
        context.startActivity(new Intent(context, RecommendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Recommended apps");
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(this);
        statusView.setPadding(padding, padding, padding, padding);
        statusView.setText("Loading...");
        root.addView(statusView);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openStore(adapter.getItem(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        new HttpConnectionUtil(new HttpConnectionUtil.AsyncHttpEvents() {
            @Override
            public void onHttpComplete(String response) {
                List<ResponseBean.AppBean> apps = null;
                try {
                    ResponseBean bean = new Gson().fromJson(response, ResponseBean.class);
                    apps = bean == null ? null : bean.getApps();
                } catch (JsonParseException e) {
                    // an unreadable response lists nothing
                }
                showApps(apps);
            }

            @Override
            public void onHttpError(String errorMessage) {
                showApps(null);
            }
        }).send();
    }

    private void showApps(List<ResponseBean.AppBean> apps) {
        adapter.clear();
        if (apps != null) {
            for (ResponseBean.AppBean app : apps) {
                adapter.add(app.getPackageName());
            }
        }
        statusView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        statusView.setText("No recommended apps.");
    }

    private void openStore(String packageName) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        marketIntent.setPackage("com.android.vending");
        if (marketIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(marketIntent);
            return;
        }
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        if (webIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(webIntent);
        }
    }
}
