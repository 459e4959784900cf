/*
 * Runs the app's start-up path under Robolectric. The application object sets up preferences,
 * sound and the font. The splash screen seeds the robots once and moves on after about three
 * seconds. The play-now screen then leads to the lobby, which shows the starting balance.
 */
package com.rentezo.game.callbreak.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.rentezo.game.callbreak.offline.callbreak.Deck_Selection;
import com.rentezo.game.callbreak.offline.callbreak.Play_Now_Screen;
import com.rentezo.game.callbreak.offline.callbreak.Splash_Screen;
import com.rentezo.game.callbreak.offline.database.DBManager;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void frameByFrame() {
        // Frames come only as time passes, so the splash's endless spin does not move the clock.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Opens a new manager on the application context, so the count reads the same database the
     * splash screen wrote.
     */
    private int robotCount() {
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication());
        dbManager.open();
        return dbManager.fetch2().getCount();
    }

    @Test
    public void applicationOpensPreferencesSoundsAndFont() throws InterruptedException {
        // The application class is PreferenceManager itself, so its static sound and font fields
        // are set once the app is created.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PreferenceManager);
        assertNotNull(PreferenceManager.playSound);
        assertNotNull(PreferenceManager.game_fonts);
        // 10000 is the balance before any write. After setUserChips, the value is read straight
        // from the Callbreak shared preferences under userChips, which shows that the static
        // setter persists it.
        assertEquals(10000, PreferenceManager.getUserChips());
        PreferenceManager.setUserChips(1234);
        assertEquals(1234, RuntimeEnvironment.getApplication()
                .getSharedPreferences("Callbreak", 0).getLong("userChips", 0));
        // A collection a moment ago is one of today's.
        PreferenceManager.setLastDbCollectionDate();
        // A short real sleep puts the stored collection time in the past before the test asks
        // whether it falls today.
        Thread.sleep(5);
        assertTrue(PreferenceManager.isDbCollectedToday());
    }

    @Test
    public void splashSeedsRobotsOnceThenOpensPlayNow() {
        ActivityController<Splash_Screen> first = Robolectric.buildActivity(Splash_Screen.class).setup();
        int seeded = robotCount();
        // At least five robots must exist after the first launch, and a second launch must leave
        // the count unchanged.
        assertTrue(seeded >= 5);
        Robolectric.buildActivity(Splash_Screen.class).setup();
        assertEquals(seeded, robotCount());

        // The splash is still up at 2900 ms and finishing by 3100 ms, so its hand-off falls within
        // that 200 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(first.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(first.get().isFinishing());
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(Play_Now_Screen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void playNowOpensTheLobbyWithTheBalance() {
        Play_Now_Screen playNow = Robolectric.buildActivity(Play_Now_Screen.class).setup().get();
        // The intent from the play-now tap is passed to the lobby's builder below, so the lobby
        // starts just as the tap would start it.
        playNow.findViewById(R.id._play_now).performClick();
        Intent next = shadowOf(playNow).getNextStartedActivity();
        assertEquals(Deck_Selection.class.getName(), next.getComponent().getClassName());

        Deck_Selection lobby = Robolectric.buildActivity(Deck_Selection.class, next).setup().get();
        // The default balance of 10000 is shown with a grouping comma.
        assertEquals("10,000", ((TextView) lobby.findViewById(R.id.txtUserChipsMain)).getText().toString());
    }
}
