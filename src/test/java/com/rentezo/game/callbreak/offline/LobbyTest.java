/*
 * Drives the lobby screen, Deck_Selection: the balance display, the magic box countdown and its
 * bonus, the share and video rewards, the store links and the settings panel. Main-looper time
 * moves only through idle. The magic box countdown runs on a real Timer thread, so some tests also
 * sleep in real time before draining the looper. Each test expects a starting balance of 10000.
 */
package com.rentezo.game.callbreak.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.rentezo.game.callbreak.offline.callbreak.Deck_Selection;
import com.rentezo.game.callbreak.offline.utils.PlaySound;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The qualifiers fix screen width, height, orientation and density, so layout sizes and the touch
 * point in the settings test are repeatable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LobbyTest {

    /**
     * Runs the main-looper tasks due within ms of simulated time; idle(0) runs only the tasks
     * already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Deck_Selection lobby, int id) {
        return ((TextView) lobby.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the tap started no activity, which the share and rate tests rely on.
     */
    private static Intent tapAndGetIntent(Deck_Selection lobby, int id) {
        lobby.findViewById(id).performClick();
        return shadowOf(lobby).getNextStartedActivity();
    }

    @Test
    public void balanceIsShownAndRefreshedOnReturn() throws InterruptedException {
        ActivityController<Deck_Selection> controller = Robolectric.buildActivity(Deck_Selection.class).setup();
        assertEquals("10,000", text(controller.get(), R.id.txtUserChipsMain));
        // The Timer may already have ticked, so any 04:5x value is accepted alongside 05:00.
        assertTrue(text(controller.get(), R.id.txtMagicBoxTime).matches("05:00|04:5\\d")); // a real-time Timer
        assertFalse(controller.get().findViewById(R.id.magicBoxLayout).isEnabled()); // no tap while it counts
        PreferenceManager.setUserChips(12345);
        // A full stop and restart runs the lobby's return path, which must read the stored balance
        // again.
        controller.pause().stop().restart().resume();
        assertEquals("12,345", text(controller.get(), R.id.txtUserChipsMain));

        // A lobby that is gone stops counting down.
        controller.pause().stop().destroy();
        // The looper is drained before the snapshot so that it captures the last posted update;
        // more than two seconds of real time later, the text must still match.
        idle(0);
        String shown = text(controller.get(), R.id.txtMagicBoxTime);
        Thread.sleep(2100);
        idle(100);
        assertEquals(shown, text(controller.get(), R.id.txtMagicBoxTime));
    }

    @Test
    public void magicBoxCountsDownThenPaysAndWaitsLonger() throws InterruptedException {
        ShadowChoreographer.setPaused(true); // the chip counter's animator must not move the clock
        // The remaining time is stored before the lobby is built, so its countdown starts from
        // this value.
        PreferenceManager.setRunningMagicBoxTime(1);
        Deck_Selection lobby = Robolectric.buildActivity(Deck_Selection.class).setup().get();
        View box = lobby.findViewById(R.id.magicBoxLayout);

        // The countdown runs on a Timer thread: one second of real time empties it.
        for (int i = 0; i < 30 && !box.isEnabled(); i++) {
            // Polls at most 30 times, each with 100 ms of real sleep plus 100 ms of looper time,
            // about three seconds in all. This lets the Timer thread finish and its posted UI
            // update run.
            Thread.sleep(100);
            idle(100);
        }
        assertTrue(box.isEnabled());
        assertEquals("Collect\nBonus", text(lobby, R.id.txtMagicBoxTime));
        // Timing out counts a box as earned but not yet collected.
        assertTrue(PreferenceManager.getTimedOutMagicBoxCount() > PreferenceManager.getCollectedMagicBoxCount());

        box.performClick();
        // Collecting pays 250 chips, taking 10000 to 10250, and disables the box again.
        assertEquals(10250, PreferenceManager.getUserChips());
        assertFalse(box.isEnabled());
        idle(1000);
        ViewGroup chips = lobby.findViewById(R.id.chips);
        // A second after the tap, the last child of the chips container is visible.
        assertEquals(View.VISIBLE, chips.getChildAt(chips.getChildCount() - 1).getVisibility());
        idle(1000);
        assertEquals(1, PreferenceManager.getCollectedMagicBoxCount());
        // The next wait, (1 + 1) * 300 s, on this lobby's own text: the stored time is also written by
        // the Timer threads of lobbies that earlier tests left behind.
        assertTrue(text(lobby, R.id.txtMagicBoxTime).matches("10:00|09:5\\d"));
        assertEquals("10,250", text(lobby, R.id.txtUserChipsMain));
    }

    @Test
    public void shareNeedsWhatsAppAndPaysLater() throws Exception {
        Deck_Selection lobby = Robolectric.buildActivity(Deck_Selection.class).setup().get();
        // No installed app handles the share yet, so the tap starts nothing and shows a toast
        // instead.
        assertNull(tapAndGetIntent(lobby, R.id.btn_share));
        assertEquals("Please install whats app !!", ShadowToast.getTextOfLatestToast());

        // Registers a WhatsApp activity that accepts plain-text SEND intents, so a lobby built
        // afterwards finds a handler for its share intent.
        ComponentName share = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(share, filter);

        // A new lobby is built so that the tap runs with the handler already registered.
        lobby = Robolectric.buildActivity(Deck_Selection.class).setup().get();
        Intent sent = tapAndGetIntent(lobby, R.id.btn_share);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The shared text ends with this app's package id.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + lobby.getPackageName()));
        // The share reward arrives late: still 10000 at 39 s, and 5000 more, 15000 in all, by 40
        // s.
        idle(39000);
        assertEquals(10000, PreferenceManager.getUserChips());
        idle(1000);
        assertEquals(15000, PreferenceManager.getUserChips());

        lobby = Robolectric.buildActivity(Deck_Selection.class).setup().get();
        // A lobby built after the reward shows a 30-minute wait on the share button and keeps that
        // button disabled.
        assertTrue(text(lobby, R.id.txtWhatsAppTime).matches("30:00|29:5\\d"));
        assertFalse(lobby.findViewById(R.id.btn_share).isEnabled());
    }

    @Test
    public void rewardedVideoPaysWhenLoaded() {
        Deck_Selection lobby = Robolectric.buildActivity(Deck_Selection.class).setup().get();
        // In this test setup the first video counts as loaded, so the tap pays 250 chips at once
        // and refreshes the shown balance.
        lobby.findViewById(R.id.btn_watchAd).performClick();
        assertEquals(10250, PreferenceManager.getUserChips());
        assertEquals("10,250", text(lobby, R.id.txtUserChipsMain));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Congratulations"));

        // The next video is still loading.
        lobby.findViewById(R.id.btn_watchAd).performClick();
        assertEquals("Currently no video available, Try again later.", ShadowToast.getTextOfLatestToast());
        // idle(0) runs the queued load, after which the next tap pays again, taking 10250 to
        // 10500.
        idle(0);
        lobby.findViewById(R.id.btn_watchAd).performClick();
        assertEquals(10500, PreferenceManager.getUserChips());
    }

    @Test
    public void linksOpenTheStore() {
        Deck_Selection lobby = Robolectric.buildActivity(Deck_Selection.class).setup().get();
        // This web form of the store link is used for the two promotion images; rating uses the
        // market: scheme instead.
        String store = "https://play.google.com/store/apps/details?id=";
        assertEquals("market://details?id=" + lobby.getPackageName(),
                tapAndGetIntent(lobby, R.id.btn_rate).getDataString());
        assertEquals(store + lobby.getString(R.string.tinpatti_ad_package),
                tapAndGetIntent(lobby, R.id.imgTinpattiAd).getDataString());
        assertEquals(store + lobby.getString(R.string.mindi_ad_package),
                tapAndGetIntent(lobby, R.id.imgMindiAd).getDataString());
        // With no store app on the phone, rating does nothing instead of closing the app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, an intent that no activity resolves is not recorded as started,
        // so null means the lobby started nothing and stayed open.
        assertNull(tapAndGetIntent(lobby, R.id.btn_rate));
    }

    @Test
    public void settingsPanelStoresSwitchesAndOpensItsRows() throws Exception {
        // Vibrate off and 3 wins in 7 two-deck games are stored before launch, so the switches and
        // the history dialog show known values.
        PreferenceManager.setVibrate(false);
        PreferenceManager.set_UserTotalGame_Play_2Deck(7);
        PreferenceManager.set_UserWin_Game_2Deck(3);
        Deck_Selection lobby = Robolectric.buildActivity(Deck_Selection.class).setup().get();
        View panel = lobby.findViewById(R.id.mainSettingsLayout);
        SwitchCompat sound = lobby.findViewById(R.id.switchSound);
        SwitchCompat vibrate = lobby.findViewById(R.id.switchVibrate);
        assertEquals(View.GONE, panel.getVisibility());

        lobby.findViewById(R.id.btnSettings).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(sound.isChecked());
        assertFalse(vibrate.isChecked());

        // Each switch tap writes its new state straight to the preferences.
        vibrate.performClick();
        assertTrue(PreferenceManager.isVibrate());
        sound.performClick();
        assertFalse(PreferenceManager.isSound());
        // Reads PlaySound's private soundPool by reflection, so the test can check that a button
        // tap with sound off plays no click.
        Field pool = PlaySound.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        SoundPool soundPool = (SoundPool) pool.get(PreferenceManager.playSound);
        shadowOf(soundPool).clearPlayed();
        lobby.findViewById(R.id.btn_rate).performClick();
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.button_click1));

        Intent privacy = tapAndGetIntent(lobby, R.id.privacyLayout);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().startsWith("https://"));
        Intent feedback = tapAndGetIntent(lobby, R.id.feedbackLayout);
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        // The feedback mail is addressed to exactly one recipient.
        assertEquals(1, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

        lobby.findViewById(R.id.historyLayout).performClick();
        Dialog history = ShadowDialog.getLatestDialog();
        assertTrue(history.isShowing());
        assertEquals("7", ((TextView) history.findViewById(R.id.totalplay_2deck)).getText().toString());
        assertEquals("3", ((TextView) history.findViewById(R.id.total_win_2deck)).getText().toString());
        // The percentage is the raw double 3 * 100.0 / 7 followed by %, with no rounding, so the
        // expected string is built the same way.
        assertEquals(3 * 100.0 / 7 + "%", ((TextView) history.findViewById(R.id.percentange_2deck)).getText().toString());
        // Rows with no games stored show 0.0% and 0.
        assertEquals("0.0%", ((TextView) history.findViewById(R.id.count_percentage)).getText().toString());
        assertEquals("0", ((TextView) history.findViewById(R.id.total_play_game)).getText().toString());
        history.findViewById(R.id.btnclose).performClick();
        assertFalse(history.isShowing());
        // Closing the history dialog also hides the settings panel within 300 ms.
        idle(300);
        assertEquals(View.GONE, panel.getVisibility());

        // A finger on imgCancel, which lies over btnSettings, reaches the panel.
        lobby.findViewById(R.id.btnSettings).performClick();
        idle(100);
        View cancel = lobby.findViewById(R.id.imgCancel);
        int[] at = new int[2];
        cancel.getLocationInWindow(at);
        // The touch point is the centre of imgCancel in window coordinates, dispatched through the
        // decor view so that normal touch routing picks the target.
        float x = at[0] + cancel.getWidth() / 2f, y = at[1] + cancel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = lobby.getWindow().getDecorView();
        // A DOWN followed by an UP 50 ms later at the same point makes a single tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
