/*
 * Keeps app-wide values in one lazily created instance: a pending Message list, a status code and
 * server address fields. It also offers helpers for locale-formatted chip counts, a
 * connected-network check and elapsed seconds since a timestamp.
 */
package com.rentezo.game.callbreak.offline.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AppData {

    private static AppData myData;
    public ArrayList<Message> pendingMessages = new ArrayList<>();
    public final int SUCCESS_STATUS_CODE = 1;
    public final String CHOOSE_SERVER_URL = "http://gameserver.example:3000/chooseServer/android/21";

    public String BASE_URL = "";

    private AppData() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppData getInstance() {
        if (myData == null) {
            myData = new AppData();
        }
        return myData;
    }

    public String getFormattedChips(long chips) {
        String amount = String.valueOf(chips);
        try {
            // Uses the default locale's digit grouping, e.g. 1234567 gives "1,234,567" under US
            // English; if formatting throws, the ungrouped digits from String.valueOf are
            // returned.
            amount = NumberFormat.getNumberInstance(Locale.getDefault()).format(chips);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return amount;
    }

    public boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null context or no active network gives false.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        return isConnected;
    }

    public double getElapsedTime(long startTime) {
        double elapsedTime = System.currentTimeMillis() - startTime;
        // Converts milliseconds to seconds, e.g. a start 1500 ms ago gives 1.5.
        elapsedTime = elapsedTime / 1000;
        return elapsedTime;
    }
}
