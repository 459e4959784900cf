/*
 * Robolectric tests that drive the two-deck Call Break game from the lobby through bidding,
 * tricks, scoreboards, dialogs and settings. Time moves only when a test says so: the
 * choreographer is paused, idle runs due main-looper work, and frames also draws the decor view so
 * view animations move. The helpers open the game the way the lobby does, play whole rounds, and
 * read state from PreferenceManager, from the info table, and from the private fields allSeatData
 * and roundNo through reflection. Preference values stay set within a test, so a second openGame
 * starts from the balance the first one left.
 */
package com.rentezo.game.callbreak.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentezo.game.callbreak.offline.callbreak.Deck_Selection;
import com.rentezo.game.callbreak.offline.callbreak.PlayingScreen2Deck;
import com.rentezo.game.callbreak.offline.callbreak.Scoreoard_2Deck;
import com.rentezo.game.callbreak.offline.database.DBManager;
import com.rentezo.game.callbreak.offline.database.DatabaseHelper;
import com.rentezo.game.callbreak.offline.model.RoboInfo;
import com.rentezo.game.callbreak.offline.model.RoundBidInfo;
import com.rentezo.game.callbreak.offline.model.SeatData;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The qualifiers fix a 1280x720 landscape mdpi screen, which is the same size as the SCREEN bitmap
 * that frames draws into.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TwoDeckGameTest {
    private Application app;
    private DBManager db;

    @Before
    public void setUp() {
        // The turn ring and the quit dialog's star spin endlessly: frames come only as time passes.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        db = new DBManager(app);
        db.open();
        // insert runs only when fetch2 finds no rows, so rows that already exist are not added a
        // second time.
        if (db.fetch2().getCount() == 0) db.insert();
    }

    /**
     * Advances the main looper's clock by ms and runs each task that falls due in that span.
     * Because the choreographer is paused, nothing is drawn here.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets ms pass in 50 ms frames, drawing the screen as a device does (view animations move on draw). */
    private static final Canvas SCREEN = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));

    /**
     * Steps in slices of 50 ms, and the last slice is cut short: for ms = 120 the slices are 50,
     * 50 and 20. After each slice the decor view is drawn once into SCREEN, so animations are
     * sampled about twenty times per second of game time.
     */
    private static void frames(Activity screen, long ms) throws Exception {
        View root = screen.getWindow().getDecorView();
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        for (long done = 0; done < ms; done += 50) {
            idle(Math.min(50, ms - done));
            Object info = attachInfo.get(root);
            // A window that is not yet attached has no attach info, so the slice still advances
            // the clock but draws nothing.
            if (info == null) continue;
            // The frame's time, as the window sets it before each draw on a device.
            Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            // This is the clock that idle has just advanced, so animations measure elapsed time in
            // step with the looper.
            drawingTime.setLong(info, SystemClock.uptimeMillis());
            root.draw(SCREEN);
        }
    }

    /**
     * openGame calls this before building the lobby. The permission test builds the game without
     * it and finds that the game asks for both permissions.
     */
    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The lobby is built through setup so its views exist. The test then taps the two-deck option
     * and builds the game from the very intent the lobby started, so any extras the lobby set
     * reach the game screen.
     */
    private PlayingScreen2Deck openGame() {
        grant();
        Deck_Selection lobby = Robolectric.buildActivity(Deck_Selection.class).setup().get();
        lobby.findViewById(R.id.deck_2).performClick();
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(PlayingScreen2Deck.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PlayingScreen2Deck.class, next).setup().get();
    }

    /**
     * Looks a view up by its resource name rather than a compiled id, so names built at run time
     * such as "card" + i or "txtBid" + seat work.
     */
    private static String text(Activity a, String id) {
        return ((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).getText().toString();
    }

    private static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    /**
     * Opens its own DatabaseHelper, so it reads what the game stored in the info table rather than
     * the in-memory seat objects. The assertion fails if no row has that _id, and the try block
     * closes the cursor.
     */
    private long robotChips(String id) {
        try (Cursor c = new DatabaseHelper(app).getReadableDatabase()
                .rawQuery("select chips from info where _id=?", new String[]{id})) {
            assertTrue(c.moveToFirst());
            return c.getLong(0);
        }
    }

    /**
     * Returns the game's own map, not a copy made here, so a change made through it, such as the
     * round history set in the round test, reaches the game.
     */
    @SuppressWarnings("unchecked")
    private static HashMap<Integer, SeatData> seats(PlayingScreen2Deck game) throws Exception {
        Field f = PlayingScreen2Deck.class.getDeclaredField("allSeatData");
        f.setAccessible(true);
        return (HashMap<Integer, SeatData>) f.get(game);
    }

    /** The deal animation runs on a real Timer: let it finish, then the hand is fanned out. */
    private static void waitForDeal(Activity game) throws Exception {
        for (int i = 0; i < 300 && view(game, "card12").getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            frames(game, 50);
        }
        assertEquals(View.VISIBLE, view(game, "card12").getVisibility());
    }

    /** Bids 1 when asked and plays the first legal card (two taps) until the round's scoreboard opens. */
    private static Intent playRound(PlayingScreen2Deck game) throws Exception {
        boolean dealt = false;
        // Each step advances 250 ms, so 400 steps give the round up to 100 s of game time before
        // the test fails.
        for (int step = 0; step < 400; step++) {
            frames(game, 250);
            if (!dealt) {
                waitForDeal(game);
                dealt = true;
            }
            // A started activity is checked first: the round is over once the game launches the
            // scoreboard, and its intent is returned.
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) return next;
            if (view(game, "bidSelectionLayout").getVisibility() == View.VISIBLE) {
                view(game, "bid1").performClick();
                // A step spent bidding skips the card search, so the cards are checked only after
                // the next 250 ms.
                continue;
            }
            for (int i = 0; i < 13; i++) {
                View card = view(game, "card" + i);
                // isShown requires the card and all of its parents to be visible, and only enabled
                // cards are legal to play in this trick.
                if (card.isShown() && card.isEnabled()) {
                    card.performClick();
                    card.performClick();
                    break;
                }
            }
        }
        throw new AssertionError("the round did not end");
    }

    @Test
    public void permissionGateRefusedGoesBackToTheLobbyGrantedStartsTheGame() {
        // Built without granting storage first, so the game asks for permission.
        PlayingScreen2Deck gate = Robolectric.buildActivity(PlayingScreen2Deck.class).setup().get();
        ShadowActivity refused = shadowOf(gate);
        String[] asked = refused.getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        int[] no = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Denies both permissions in reply to request code 1, which sends the game back to
        // Deck_Selection and finishes it.
        gate.onRequestPermissionsResult(1, asked, no);
        assertEquals("Permission Denied, You cannot access data", ShadowToast.getTextOfLatestToast());
        assertEquals(Deck_Selection.class.getName(), refused.getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());

        // A second instance with both permissions granted seats the table: seat 0 shows "You" and
        // seat 1 no longer shows "Invite".
        PlayingScreen2Deck game = Robolectric.buildActivity(PlayingScreen2Deck.class).setup().get();
        grant();
        int[] yes = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        game.onRequestPermissionsResult(1, asked, yes);
        assertEquals("Permission Granted, Now you can access data.", ShadowToast.getTextOfLatestToast());
        assertEquals("You", text(game, "txtUserName0"));
        assertFalse(text(game, "txtUserName1").equals("Invite"));
    }

    @Test
    public void bootComesFromFourSeatsAndTheTwoDeckPackIsDealtOnItsTable() throws Exception {
        PlayingScreen2Deck game = openGame();
        assertEquals(R.drawable.bg_deck2, shadowOf(view(game, "mainroot").getBackground()).getCreatedFromResId());
        // The count of two-deck games played reaches 1 after a single open.
        assertEquals(1, PreferenceManager.get_UserTotalGame_Play_2Deck());
        HashMap<Integer, SeatData> seats = seats(game);

        // 10,000 chips sit at the 1,000 boot: each seat pays it and the pot shows 4K.
        frames(game, 1100);
        assertEquals(9000, PreferenceManager.getUserChips());
        assertEquals("9,000", text(game, "txtUserChips0"));
        for (int seat = 1; seat < 4; seat++) {
            assertEquals(999000, seats.get(seat).getUserChips());
            assertEquals(999000, robotChips(seats.get(seat).getUserId()));
            assertEquals("999,000", text(game, "txtUserChips" + seat));
        }
        // The pot collects one boot from each of the four seats, 4 × 1,000 = 4,000. getBetCoins
        // holds the raw number, and the label shortens it.
        frames(game, 1200);
        assertEquals("4K", text(game, "txtBootValue"));
        assertEquals(4000, PreferenceManager.getBetCoins());
        assertEquals("Round : 1", text(game, "txtRoundNumber"));

        // 13 cards in hand from the 8..A two-deck pack, sorted by suit and rank.
        waitForDeal(game);
        for (int i = 0; i < 13; i++) {
            ImageView card = (ImageView) view(game, "card" + i);
            String face = game.getResources().getResourceEntryName(shadowOf(card.getDrawable()).getCreatedFromResId());
            // Each card face resource name is one of four letters followed by 8 to 14, the seven
            // ranks this pack keeps.
            assertTrue(face, face.matches("[cfkl](8|9|1[0-4])"));
        }

        // A balance above the top band still takes the top boot of 50,000.
        PreferenceManager.setUserChips(600000);
        // The second game starts from the stored balance: 600,000 − 50,000 = 550,000.
        frames(openGame(), 1100);
        assertEquals(550000, PreferenceManager.getUserChips());
    }

    @Test
    public void bidsThenATrickWithTheLegalCards() throws Exception {
        PlayingScreen2Deck game = openGame();
        // Five seconds covers the deal and brings up the bid panel without waitForDeal.
        frames(game, 5000);
        assertEquals(View.VISIBLE, view(game, "bidSelectionLayout").getVisibility());
        view(game, "bid3").performClick();
        assertEquals(View.GONE, view(game, "bidSelectionLayout").getVisibility());
        // The label reads hands won / bid, so a bid of 3 with no tricks yet shows "0/3".
        assertEquals("0/3", text(game, "txtBid0"));

        // The three robots bid in turn, then the player leads with any card.
        frames(game, 6500);
        for (int seat = 1; seat < 4; seat++) {
            assertTrue(text(game, "txtBid" + seat).matches("0/([1-9]|1[0-3])"));
        }
        // When the player leads, every card in the hand is legal, so all thirteen are enabled.
        for (int i = 0; i < 13; i++) {
            assertTrue(view(game, "card" + i).isEnabled());
        }
        // Two taps on the same card play it: afterwards it appears in the player's thrown slot and
        // can't be tapped again.
        view(game, "card0").performClick();
        view(game, "card0").performClick();
        assertEquals(View.VISIBLE, view(game, "thrownCard0").getVisibility());
        assertFalse(view(game, "card0").isEnabled());

        // Robots follow 500 ms apart; the trick goes to one seat 1 s after the fourth card.
        frames(game, 1600);
        for (int seat = 1; seat < 4; seat++) {
            assertEquals(View.VISIBLE, view(game, "thrownCard" + seat).getVisibility());
        }
        frames(game, 1100);
        // Only one trick has been played, so the hands won across all four seats add up to exactly
        // 1.
        int won = 0;
        for (int seat = 0; seat < 4; seat++) {
            won += Integer.parseInt(text(game, "txtBid" + seat).split("/")[0]);
        }
        assertEquals(1, won);
    }

    @Test
    public void roundsEndOnTheScoreboardAndTheFifthPaysThePotToTheWinner() throws Exception {
        PlayingScreen2Deck game = openGame();
        // Start at round 4 with the player far ahead from rounds 1..3, so two rounds end the game.
        Field round = PlayingScreen2Deck.class.getDeclaredField("roundNo");
        round.setAccessible(true);
        // roundNo is set to 4 through reflection, so the next round played is the fourth.
        round.setInt(game, 4);
        // Keys 0..2 hold rounds 1 to 3 with a bid of 13 and 13 hands each, which puts the player
        // well ahead.
        HashMap<Integer, RoundBidInfo> ahead = new HashMap<>();
        for (int r = 0; r < 3; r++) {
            RoundBidInfo info = new RoundBidInfo();
            info.setUserBid(13);
            info.setCapturedHands(13);
            ahead.put(r, info);
        }
        seats(game).get(0).setRoindInfo(ahead);

        Intent board = playRound(game);
        assertEquals(Scoreoard_2Deck.class.getName(), board.getComponent().getClassName());
        // The scoreboard intent carries the number of the next round, 5 after playing round 4.
        assertEquals(5, board.getIntExtra("roundNo", 0));
        ActivityController<Scoreoard_2Deck> fourthScreen = Robolectric.buildActivity(Scoreoard_2Deck.class, board).setup();
        Scoreoard_2Deck fourth = fourthScreen.get();
        // row3 is the fourth round's row, and its player score is filled in.
        assertEquals(View.VISIBLE, view(fourth, "row3").findViewById(R.id.row)
                .findViewById(R.id.scoreColumn0).findViewById(R.id.txtScore).getVisibility());
        // The pot is not paid before the last round, so the balance is still 10,000 minus the
        // boot.
        assertEquals(9000, PreferenceManager.getUserChips());
        view(fourth, "imgCancel").performClick();
        assertTrue(fourth.isFinishing());
        // Finished: destroyed, which stops its own 5 s countdown to the next round.
        fourthScreen.pause().stop().destroy();

        Intent last = playRound(game);
        // 6 means the game is over, so this scoreboard is the final one.
        assertEquals(6, last.getIntExtra("roundNo", 0));
        Scoreoard_2Deck fifth = Robolectric.buildActivity(Scoreoard_2Deck.class, last).setup().get();
        assertEquals(View.VISIBLE, view(fifth, "imgContinue").getVisibility());
        assertEquals(View.VISIBLE, view(fifth, "imgUserGlow0").getVisibility());
        // The player wins the pot: 9,000 + 4,000 = 13,000. The stored pot is then cleared and the
        // two-deck win count becomes 1.
        assertEquals(13000, PreferenceManager.getUserChips());
        assertEquals(0, PreferenceManager.getBetCoins());
        assertEquals(1, PreferenceManager.get_UserWin_Game_2Deck());

        // Continue starts a new game: a new boot, round 1 again.
        view(fifth, "imgContinue").performClick();
        assertTrue(fifth.isFinishing());
        frames(game, 3000);
        // The new game takes a fresh 1,000 boot: 13,000 − 1,000 = 12,000.
        assertEquals(12000, PreferenceManager.getUserChips());
        assertEquals("Round : 1", text(game, "txtRoundNumber"));
    }

    @Test
    public void aRobotWinnerGetsThePotInTheDatabaseOnce() {
        ArrayList<Integer> seated = new ArrayList<>();
        seated.add(0);
        HashMap<Integer, SeatData> seats = new HashMap<>();
        // For each seat, the bid and the hands captured, repeated in all five rounds.
        int[][] bidAndHands = {{1, 1}, {3, 5}, {2, 12}, {4, 1}};
        for (int i = 0; i < 4; i++) {
            SeatData seat = new SeatData();
            if (i > 0) {
                // Each fetched robot id is added to seated before the next call, and seated starts
                // with 0 for the player.
                RoboInfo robot = db.fetch(seated, 1000);
                seated.add(robot.getId());
                seat.setUserId(String.valueOf(robot.getId()));
                seat.setUserName(robot.getName());
                seat.setUserChips(999000);
                seat.setProfilePic(R.drawable.avatar_1);
            }
            HashMap<Integer, RoundBidInfo> rounds = new HashMap<>();
            for (int r = 0; r < 5; r++) {
                RoundBidInfo info = new RoundBidInfo();
                info.setUserBid(bidAndHands[i][0]);
                info.setCapturedHands(bidAndHands[i][1]);
                rounds.put(r, info);
            }
            seat.setRoindInfo(rounds);
            seats.put(i, seat);
        }
        // The static field is set before the activity is built, so onCreate scores these seats.
        Scoreoard_2Deck.allSeatData = seats;
        PreferenceManager.setBetCoins(4000);

        Scoreoard_2Deck board = Robolectric.buildActivity(Scoreoard_2Deck.class,
                new Intent(app, Scoreoard_2Deck.class).putExtra("roundNo", 6)).setup().get();
        // Over the bid scores the bid and a tenth per extra hand, under it scores minus the bid.
        assertEquals("5.00", text(board, "txtTotalScore0"));
        assertEquals("16.00", text(board, "txtTotalScore1"));
        assertEquals("15.00", text(board, "txtTotalScore2"));
        assertEquals("-20.00", text(board, "txtTotalScore3"));
        assertEquals(View.VISIBLE, view(board, "imgUserGlow1").getVisibility());
        // Seat 1 gets the 4,000 pot: 999,000 + 4,000. The database row matches, so it was paid
        // exactly once.
        assertEquals(1003000, seats.get(1).getUserChips());
        assertEquals(1003000, robotChips(seats.get(1).getUserId()));
        // The player did not win, so the balance stays at the default 10,000.
        assertEquals(10000, PreferenceManager.getUserChips());
    }

    @Test
    public void quitDialogStaysOnCancelAndLeavesOnExit() {
        PlayingScreen2Deck game = openGame();
        // The back button and onBackPressed both open the same quit dialog.
        view(game, "btnBack").performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        // cancle closes the dialog and the game keeps running. exit, tapped afterwards, finishes
        // it.
        quit.findViewById(R.id.cancle).performClick();
        assertFalse(quit.isShowing());
        assertFalse(game.isFinishing());

        game.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.exit).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void profilePictureFromAnAvatarOrTheGallery() throws Exception {
        PlayingScreen2Deck game = openGame();
        view(game, "imgProfilePic0").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.select_pic);
        idle(100);
        // Grid position 3 selects avatar_3, stores the position, and sets the seat 0 picture right
        // away.
        grid.getChildAt(3).performClick();
        idle(100);
        assertEquals(3, PreferenceManager.getPosition());
        ImageView seat0 = (ImageView) view(game, "imgProfilePic0");
        assertEquals(R.drawable.avatar_3, shadowOf(seat0.getDrawable()).getCreatedFromResId());

        // Position 0 opens a picker that returns a result, not an avatar.
        grid.getChildAt(0).performClick();
        idle(100);
        ShadowActivity.IntentForResult picker = shadowOf(game).getNextStartedActivityForResult();
        assertNotNull(picker);
        Uri picked = Uri.fromFile(new File(app.getCacheDir(), "picked.png"));
        // Delivers RESULT_OK with a file Uri, and its string form is stored as the profile picture
        // path.
        shadowOf(game).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked.toString(), PreferenceManager.getProfilePic_path());
        // The read grant is kept, so a later game can load the stored picture.
        assertEquals(picked, app.getContentResolver().getPersistedUriPermissions().get(0).getUri());

        dialog.findViewById(R.id.btndone).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsPanelSlidesInStoresSoundAndSlidesOut() throws Exception {
        PlayingScreen2Deck game = openGame();
        View panel = view(game, "mainSettingsLayout");
        assertEquals(View.GONE, panel.getVisibility());
        view(game, "btnSettings").performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        boolean sound = PreferenceManager.isSound();
        // Tapping the switch flips the stored sound setting at once, without waiting for the panel
        // to close.
        view(game, "switchSound").performClick();
        assertEquals(!sound, PreferenceManager.isSound());
        view(game, "imgCancel").performClick();
        // imgCancel starts the slide-out, and the panel becomes GONE only after 300 ms of drawn
        // frames.
        frames(game, 300);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
