package com.belravel.nba.mobile.home.recycler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

/**
 * Shows a card's read overlay when its item (by id) has been opened before; MediaActivity notes
 * each item it opens in READ_ITEMS_PREFERENCES.
 */
public class IsItemReadTask extends AsyncTask<String, Void, Boolean> {
    public static final String READ_ITEMS_PREFERENCES = "read media items";

    private final View readOverlay;
    private final SharedPreferences readItems;

    public IsItemReadTask(View readOverlay, Context context) {
        this.readOverlay = readOverlay;
        readItems = context.getSharedPreferences(READ_ITEMS_PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    protected Boolean doInBackground(String... ids) {
        return readItems.contains(ids[0]);
    }

    @Override
    protected void onPostExecute(Boolean read) {
        if (readOverlay != null)
            readOverlay.setVisibility(read ? View.VISIBLE : View.GONE);
    }
}
