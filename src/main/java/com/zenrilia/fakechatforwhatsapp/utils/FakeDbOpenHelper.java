/*
 * Opens the app's greenDAO database by name. On a schema version change it creates any table that
 * does not yet exist, and leaves existing tables and their rows as they are.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import android.content.Context;
import android.util.Log;

public class FakeDbOpenHelper extends FakeDaoMaster.FakeOpenHelper {
    public FakeDbOpenHelper(Context context, String name){
        super(context, name);
    }
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        FakeDaoMaster.createAllTables(db, true);
        Log.d("MasterOpenHelper", "onUpgrade");
    }
}
