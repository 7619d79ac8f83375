/*
 * onCreate runs once per process before any activity starts. So the static context, the open
 * database and the emoji set are ready before the first screen needs them.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.app.Application;
import android.content.Context;

import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;

/**
 * Keeps the application context for the static helpers, opens the database before any screen
 * asks for it and installs the emoji set that EmojiTextView and EmojiEditText draw with.
 */
public class WhatsAppApplication extends Application {
    /**
     * The application context rather than an activity's, so keeping it in a static field holds no
     * screen in memory. Null until onCreate has run.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DatabaseManager.getInstance().initDatabase();
        EmojiManager.install(new GoogleEmojiProvider());
    }
}
