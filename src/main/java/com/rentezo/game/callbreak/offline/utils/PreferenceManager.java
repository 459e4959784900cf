/*
 * Acts as the Application object: onCreate opens a private SharedPreferences file named after the
 * app. It keeps one shared editor, the context, the sound player and a bold font in static fields,
 * and makes every non-ad activity immersive. The many static getters and setters then read and
 * write single keys in that file, each setter committing at once, so none may be called before
 * onCreate has run. It also scales sizes from a 1280x720 design to the stored screen size and
 * decides whether the daily collection already happened.
 */
package com.rentezo.game.callbreak.offline.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.rentezo.game.callbreak.offline.R;
import com.google.android.gms.ads.AdActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PreferenceManager extends Application {
    private static SharedPreferences mPrefs;
    /**
     * One editor is shared by all setters, and each setter's commit writes synchronously on the
     * calling thread.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Set to the Application itself in onCreate, so it lives for the whole process.
     */
    public static Context mContext;
    public static PlaySound playSound;
    public static Typeface game_fonts;

    /**
     * Screen size in pixels used by the scaling helpers; both stay 0 until assigned, making every
     * scaled size 0.
     */
    public static int width;
    public static int height;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static accessors depend on mPrefs and editor, so these are set before PlaySound is
        // created, since its play methods read the sound setting.
        mPrefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        editor = mPrefs.edit();
        mContext = this;
        // Loads the nine clips once for the whole process.
        playSound = PlaySound.getInstance(mContext);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The ads library's AdActivity keeps its own window flags.
                if (!(activity instanceof AdActivity)) {
                    hideNavigationBar(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        // String.format with Locale.US keeps the asset path independent of the device locale.
        game_fonts = Typeface.createFromAsset(getAssets(), String.format(Locale.US, "fonts/%s", "OpenSans-Bold.ttf"));
    }


    private void hideNavigationBar(Activity activity) {
        // Immersive sticky mode exists from KitKat, so older versions keep their normal bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides both navigation and status bars while laying content out behind them; in
            // sticky mode a swipe shows the bars only briefly.
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    );

            final View decorView = activity.getWindow().getDecorView();

            // Re-apply immersive mode whenever the system bars become visible again
            activity.getWindow().getDecorView()
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Only the fullscreen bit is tested; while it is still set the
                            // callback does nothing, so flags are not applied again on every
                            // change.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            }
                        }
                    });
        }
    }


    public static void clearPath() {
        // Only the "path" key is removed; all other values stay.
        editor.remove("path");
        editor.commit();
    }

    public static void setProfilePic_path(String path) {
        editor.putString("path", path).commit();
    }

    public static String getProfilePic_path() {
        return mPrefs.getString("path", "");
    }

    public static void putPosition(int position) {
        // Position reads as 1 when never saved.
        editor.putInt("pos", position).commit();
    }

    public static int getPosition() {
        return mPrefs.getInt("pos", 1);
    }


    public static void set_selectedDeck(int value) {
        editor.putInt("setDeck", value).commit();
    }

    public static int get_selectedDeck() {
        return mPrefs.getInt("setDeck", 0);
    }


    /**
     * Total games played; the 2Deck and 3Deck keys hold separate counters, as do the win counters
     * below, and all start at 0.
     */
    public static void set_UserTotalGame_Play(int value) {
        editor.putInt("total_play", value).commit();
    }

    public static int get_UserTotalGame_Play() {
        return mPrefs.getInt("total_play", 0);
    }

    public static void set_UserTotalGame_Play_2Deck(int value) {
        editor.putInt("total_play_2deck", value).commit();
    }

    public static int get_UserTotalGame_Play_2Deck() {
        return mPrefs.getInt("total_play_2deck", 0);
    }

    public static void set_UserTotalGame_Play_3Deck(int value) {
        editor.putInt("total_play_3deck", value).commit();
    }

    public static int get_UserTotalGame_Play_3Deck() {
        return mPrefs.getInt("total_play_3deck", 0);
    }


    public static void set_UserWin_Game(int value) {
        editor.putInt("userwin", value).commit();
    }

    public static int get_UserWin_Game() {
        return mPrefs.getInt("userwin", 0);
    }

    public static void set_UserWin_Game_2Deck(int value) {
        editor.putInt("userwin_2deck", value).commit();
    }

    public static int get_UserWin_Game_2Deck() {
        return mPrefs.getInt("userwin_2deck", 0);
    }

    public static void set_UserWin_Game_3Deck(int value) {
        editor.putInt("userwin_3deck", value).commit();
    }

    public static int get_UserWin_Game_3Deck() {
        return mPrefs.getInt("userwin_3deck", 0);
    }

    public static void putStart(int status) {
        editor.putInt("start", status).commit();
    }

    public static void setVibrate(boolean vibrate) {
        editor.putBoolean("isVibrate", vibrate).commit();
    }

    public static boolean isVibrate() {
        return mPrefs.getBoolean("isVibrate", true);
    }

    public static void setSound(boolean sound) {
        editor.putBoolean("isSound", sound).commit();
    }

    public static boolean isSound() {
        // Sound and vibration read as on for a fresh install; PlaySound checks this before each
        // effect.
        return mPrefs.getBoolean("isSound", true);
    }

    public static long getRunningMagicBoxTime() {
        return mPrefs.getLong("runningMagicBoxTime", 0);
    }

    public static long getRunningwhatsAppTime() {
        // Getter and setter share the key string "runningwhstAppTime", so renaming it means
        // changing both.
        return mPrefs.getLong("runningwhstAppTime", 0);
    }

    public static void setRunningWhatsAppTime(long time) {
        editor.putLong("runningwhstAppTime", time).commit();
    }

    public static void setRunningMagicBoxTime(long time) {
        editor.putLong("runningMagicBoxTime", time).commit();
    }

    public static void setCollectedMagicBoxCount(int count) {
        editor.putInt("collectedMagicBoxCount", count).commit();
    }

    public static int getCollectedMagicBoxCount() {
        return mPrefs.getInt("collectedMagicBoxCount", 0);
    }

    public static int getCollectedwhatsappCount() {
        return mPrefs.getInt("collectedwhatsappCount", 0);
    }

    public static void setTimedOutMagicBoxCount(int count) {
        editor.putInt("timedOutMagicBoxCount", count).commit();
    }

    public static int getTimedOutMagicBoxCount() {
        return mPrefs.getInt("timedOutMagicBoxCount", 0);
    }

    public static void setTimedOutWhatsAppCount(int count) {
        editor.putInt("timedOutWhatsAppCount", count).commit();
    }

    public static int getTimedOutWhatsAppCount() {
        return mPrefs.getInt("timedOutWhatsAppCount", 0);
    }

    public static void setWhatsAppshare(int shared) {
        editor.putInt("whatsapp_Share", shared).commit();
    }

    public static int getWhatsAppshare() {
        return mPrefs.getInt("whatsapp_Share", 0);
    }

    public static float getTextSize(int size) {

        // Scales a size from a 720-pixel-high design to the screen height in int arithmetic before
        // widening, e.g. height 1080 and size 30 give 45, while height 1000 and size 30 give 41
        // rather than 41.67.
        return height * size / 720;
    }


    public static int getHeight(int size) {

        // Same height ratio as getTextSize, kept as an int.
        return height * size / 720;
    }

    public static int getWidth(int size) {

        // Width ratio against 1280, e.g. width 1920 and size 100 give 150.
        return width * size / 1280;
    }


    public static void setUserID(String userId) {
        editor.putString("userid", userId).commit();
    }

    public static String getUserID() {
        return mPrefs.getString("userid", "");
    }

    public static void setGender(int gender) {
        editor.putInt("gender", gender).commit();
    }

    public static int getGender() {
        // Gender reads as 1 when never saved.
        return mPrefs.getInt("gender", 1);
    }

    public static void setUserEmail(String email) {
        editor.putString("email", email).commit();
    }

    public static String getUserEmail() {
        return mPrefs.getString("email", "");
    }

    public static void setUserName(String name) {
        editor.putString("userName", name).commit();
    }

    public static String getUserName() {
        return mPrefs.getString("userName", "");
    }

    public static void setDeviceId(String id) {
        editor.putString("deviceId", id).commit();
    }

    public static String getDeviceId_2() {
        return mPrefs.getString("deviceId", "");
    }

    public static void setSerialNumber(String id) {
        editor.putString("sno", id).commit();
    }

    public static String getSerialNumber() {
        return mPrefs.getString("sno", "");
    }

    public static void setProfilePic(String pic) {
        editor.putString("profilePic", pic).commit();
    }

    public static String getProfilePic() {
        return mPrefs.getString("profilePic", "");
    }

    public static void setUserChips(long chips) {
        editor.putLong("userChips", chips).commit();
    }

    public static long getUserChips() {
        // A fresh profile starts with 10000 chips.
        return mPrefs.getLong("userChips", 10000);
    }

    public static void setBetCoins(long coins) {
        editor.putLong("userCoins", coins).commit();
    }

    /**
     * Stored under "userCoins", a key separate from "userChips", and reads 0 when never saved.
     */
    public static long getBetCoins() {
        return mPrefs.getLong("userCoins", 0);
    }

    public static void setThirdPartyId(String id) {
        editor.putString("thirdPartyId", id).commit();
    }

    public static String getThirdPartyId() {
        return mPrefs.getString("thirdPartyId", "");
    }

    public static void setLoginType(String id) {
        editor.putString("loginType", id).commit();
    }

    public static String getLoginType() {
        // Without a stored login type the user is treated as "guest".
        return mPrefs.getString("loginType", "guest");
    }

    public static boolean isRated() {
        return mPrefs.getBoolean("isRated", false);
    }

    public static void setLoggedIn(boolean flag) {
        editor.putBoolean("isLoggedIn", flag).commit();
    }

    public static boolean isLoggedIn() {
        return mPrefs.getBoolean("isLoggedIn", false);
    }

    public static boolean isDbCollectedToday() {
        // 0 is the default meaning no collection was ever recorded, which returns false below.
        long prevDbCollectionTime = getLastDbCollectionDate();
        long currDbCollectionTime = System.currentTimeMillis();

        if (prevDbCollectionTime == 0)
            return false;

        Date dbDate = new Date(prevDbCollectionTime);
        Date collectionDate = new Date(currDbCollectionTime);

        // Collected today means on the same calendar day, not at a later moment.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Both timestamps are formatted in the default time zone, so a collection at 23:50
        // followed by a check at 00:10 the next day gives different strings and false.
        return day.format(dbDate).equals(day.format(collectionDate));
    }

    public static void setLastDbCollectionDate() {
        // Stores the current time, which isDbCollectedToday later compares by calendar day.
        editor.putLong("lastDbCollectionDate", System.currentTimeMillis()).commit();
    }

    public static long getLastDbCollectionDate() {
        return mPrefs.getLong("lastDbCollectionDate", 0);
    }
}
