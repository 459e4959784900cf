/*
 * Drives the one-deck game screen at a fixed landscape screen size. It covers the storage
 * permission prompt, boot collection, the deal, bidding, trick play, the score board and the
 * fifth-round payout, plus the quit, avatar and settings dialogs. Most tests start the screen with
 * permissions already granted, then advance the paused main looper in 50 ms steps, drawing frames
 * where an animation has to finish. The table is read back through view ids built from a name and
 * a seat or slot index. Player chips and bets come from PreferenceManager, and robot balances are
 * read straight from the database's info table.
 */
package com.rentezo.game.callbreak.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentezo.game.callbreak.offline.callbreak.Deck_Selection;
import com.rentezo.game.callbreak.offline.callbreak.MainActivity;
import com.rentezo.game.callbreak.offline.callbreak.ScoreBoard;
import com.rentezo.game.callbreak.offline.database.DBManager;
import com.rentezo.game.callbreak.offline.database.DatabaseHelper;
import com.rentezo.game.callbreak.offline.model.CardLogic;
import com.rentezo.game.callbreak.offline.utils.PlaySound;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The qualifiers fix a 1280x720 landscape mdpi screen, the same size as the bitmap that frames
 * draws on, so the table lays out the same way on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class OneDeckGameTest {

    private Application app;

    @Before
    public void setUp() {
        // With the choreographer paused, frame callbacks run only as the looper clock is advanced,
        // so idle and frames decide when layout passes and animations happen.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        DBManager dbManager = new DBManager(app).open();
        // Seed rows are inserted only when fetch2 returns an empty cursor, so a database that
        // already holds them is not filled twice.
        if (dbManager.fetch2().getCount() == 0) dbManager.insert();
    }

    /**
     * Lets time pass in 50 ms steps: a layout request holds the handler's messages behind a sync barrier until the
     * next frame, and a single long idleFor would run them only at its end, past the delays they post.
     */
    private static void idle(long ms) {
        // Each step is 50 ms except the last, which takes the remainder: idle(120) runs 50, 50,
        // then 20.
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - done)));
        }
    }

    /** Lets time pass with a drawn frame every 50 ms, which runs the views' animations. */
    private static void frames(Activity activity, long ms) {
        // At mdpi, 1280x720 pixels covers the whole configured screen, so drawing the decor view
        // onto this bitmap reaches every view.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
        for (long done = 0; done < ms; done += 50) {
            idle(50);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private MainActivity startGame(Intent intent) {
        // Both storage permissions are granted before setup, so the screen does not stop at the
        // request that the permission test answers by hand.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static View view(Activity activity, String name, int i) {
        // Ids are numbered per seat or slot, such as card0 to card12 or txtUserName3, so they are
        // looked up by name; a name with no id gives 0, and findViewById then returns null.
        return activity.findViewById(activity.getResources().getIdentifier(name + i, "id", activity.getPackageName()));
    }

    private static String text(Activity activity, String name, int i) {
        return ((TextView) view(activity, name, i)).getText().toString();
    }

    /** Boot (1 s), deal (1.5 s), then the deal timer's 28 ticks of 70 ms on a real thread. */
    private static void dealt(MainActivity game) throws InterruptedException {
        // At most 200 passes, each of 100 ms looper time and 50 ms real sleep (20 s and 10 s in
        // all), ending early once card0 is visible; the real sleep gives the timer thread time to
        // post its ticks.
        for (int i = 0; i < 200 && view(game, "card", 0).getVisibility() != View.VISIBLE; i++) {
            idle(100);
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, view(game, "card", 0).getVisibility());
    }

    /** "C-14-0" from the face drawable c14 that the view shows. */
    private static String card(Activity activity, ImageView view) {
        // Robolectric records the resource id a drawable was loaded from, so this works only for
        // faces set from a resource; the entry name, such as c14, becomes the card string that
        // CardLogic takes.
        String name = activity.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
        // Only the first letter is upper-cased and the rest is kept, so c14 becomes C-14-0; the -0
        // ending is fixed.
        return Character.toUpperCase(name.charAt(0)) + "-" + name.substring(1) + "-0";
    }

    private static List<String> hand(MainActivity game) {
        List<String> hand = new ArrayList<>();
        // Hidden slots are skipped, so after a throw the list has one fewer card but keeps slot
        // order.
        for (int i = 0; i < 13; i++) {
            View card = view(game, "card", i);
            if (card.getVisibility() == View.VISIBLE) hand.add(card(game, (ImageView) card));
        }
        return hand;
    }

    private static int firstEnabledCard(MainActivity game) {
        for (int i = 0; i < 13; i++) {
            View card = view(game, "card", i);
            // The first visible, enabled slot is the player's first legal card; -1 means there is
            // none, as when another seat is to play.
            if (card.getVisibility() == View.VISIBLE && card.isEnabled()) return i;
        }
        return -1;
    }

    private static void bid(MainActivity game, int bid) {
        // Two seconds for the bid panel to appear, then ten for the other three seats to bid after
        // the tap.
        idle(2000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.bidSelectionLayout).getVisibility());
        view(game, "bid", bid).performClick();
        idle(10000);
    }

    /** Plays the player's first legal card at each turn until the round's score board opens. */
    private static Intent playRound(MainActivity game) {
        // At most 400 steps of 250 ms, 100 s of looper time, before the round counts as stuck.
        for (int step = 0; step < 400; step++) {
            Intent next = shadowOf(game).getNextStartedActivity();
            // The end of the round is seen as the first activity the game starts, which the
            // callers expect to be the score board.
            if (next != null) return next;
            int card = firstEnabledCard(game);
            if (card >= 0) {
                // The first tap raises the card and the second throws it, as the trick test
                // checks.
                view(game, "card", card).performClick();
                view(game, "card", card).performClick();
            }
            idle(250);
        }
        throw new AssertionError("the round did not end");
    }

    private static long robotChips(String id) {
        // Robot balances are kept in the info table rather than in preferences, so they are read
        // by _id; try-with-resources closes the cursor.
        try (Cursor cursor = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT chips FROM info WHERE _id = ?", new String[]{id})) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void permissionGateSetsUpTheTableOrReturnsToTheLobby() {
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(shadowOf(refused).getLastRequestedPermission());
        // Denying both sends the player back to Deck_Selection with a toast and finishes the
        // screen.
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied, You cannot access data", ShadowToast.getTextOfLatestToast());
        assertEquals(Deck_Selection.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
        assertTrue(refused.isFinishing());

        // Here the grant comes after setup, so the table is built only from the result callback,
        // which seat 0's name confirms.
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        granted.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("You", text(granted, "txtUserName", 0));
    }

    @Test
    public void setupSeatsThreeRobotsAndTakesTheBootFromAllFour() {
        // An empty intent carries no table boot, so the boot follows the player's balance band.
        MainActivity game = startGame(new Intent());
        assertEquals("You", text(game, "txtUserName", 0));
        Set<String> names = new HashSet<>();
        for (int i = 1; i < 4; i++) {
            names.add(text(game, "txtUserName", i));
            assertEquals("1,000,000", text(game, "txtUserChips", i));
        }
        // Three names in the set means each robot has a different name.
        assertEquals(3, names.size());
        assertFalse(names.contains("Invite"));

        // Within 1.5 s the boot is taken from the player and from all three robots, whose
        // 1,000,000 drops to 999,000.
        idle(1500);
        // 10,000 chips fall in the 5,001..10,000 band: a boot of 1,000.
        assertEquals(9000, PreferenceManager.getUserChips());
        assertEquals("9,000", text(game, "txtUserChips", 0));
        for (int i = 1; i < 4; i++) assertEquals("999,000", text(game, "txtUserChips", i));
        // Four seats of 1,000 make the 4,000 pot, shown in short form as 4K once the drawn frames
        // have finished the pot display.
        frames(game, 4000);
        assertEquals("4K", ((TextView) game.findViewById(R.id.txtBootValue)).getText().toString());
        assertEquals(4000, PreferenceManager.getBetCoins());
    }

    @Test
    public void tableBootIsTakenFromEverySeatAndTheDatabase() throws Exception {
        // The table's boot of 100 replaces the balance band.
        MainActivity game = startGame(new Intent().putExtra("tableBootValue", 100));
        idle(1500);
        assertEquals(9900, PreferenceManager.getUserChips());
        // allSeatData is private, so reflection reads the seat map, keyed by seat number, to get
        // seat 2's database id.
        Field data = MainActivity.class.getDeclaredField("allSeatData");
        data.setAccessible(true);
        java.util.Map<?, ?> seats = (java.util.Map<?, ?>) data.get(game);
        String robotId = ((com.rentezo.game.callbreak.offline.model.SeatData) seats.get(2)).getUserId();
        // 1,000,000 - 100 = 999,900, written back to the robot's row.
        assertEquals(999900, robotChips(robotId));
        frames(game, 4000);
        assertEquals("400", ((TextView) game.findViewById(R.id.txtBootValue)).getText().toString());

        // Without a table, a balance above the top band still takes the top boot of 50,000.
        PreferenceManager.setUserChips(600000);
        // The new screen reads the balance set just before, so its boot follows that balance.
        startGame(new Intent());
        idle(1500);
        assertEquals(550000, PreferenceManager.getUserChips());
    }

    @Test
    public void dealShowsThirteenSortedFacesAndEverySeatBids() throws Exception {
        MainActivity game = startGame(new Intent());
        dealt(game);
        List<String> hand = hand(game);
        assertEquals(13, hand.size());
        // Suit letters in their sorted order: a card comes before the next if its suit is earlier
        // here, or if the suit is the same and its number is lower, as in C-3-0, C-14-0, F-2-0.
        String order = "CFLK";
        for (int i = 1; i < 13; i++) {
            String a = hand.get(i - 1), b = hand.get(i);
            int bySuit = order.indexOf(a.charAt(0)) - order.indexOf(b.charAt(0));
            assertTrue(a + " before " + b, bySuit < 0 || bySuit == 0
                    && Integer.parseInt(a.split("-")[1]) < Integer.parseInt(b.split("-")[1]));
        }
        bid(game, 3);
        assertEquals(View.GONE, game.findViewById(R.id.bidSelectionLayout).getVisibility());
        // Labels read tricks taken over bid, so the player's label shows 0/3 before any trick is
        // won.
        assertEquals("0/3", text(game, "txtBid", 0));
        for (int i = 1; i < 4; i++) {
            assertTrue(text(game, "txtBid", i), text(game, "txtBid", i).matches("0/([1-9]|1[0-3])"));
        }
    }

    @Test
    public void aTrickTakesLegalCardsGoesToTheWinnerWhoLeadsNext() throws Exception {
        MainActivity game = startGame(new Intent());
        dealt(game);
        bid(game, 2);
        // Round 1: the player leads, so the whole hand is playable.
        List<String> hand = hand(game);
        for (int i = 0; i < 13; i++) assertTrue(view(game, "card", i).isEnabled());
        View first = view(game, "card", 4);
        // One tap only raises the card, so thrownCard0 stays hidden until the second tap.
        first.performClick();
        assertEquals(View.INVISIBLE, view(game, "thrownCard", 0).getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, view(game, "thrownCard", 0).getVisibility());
        assertEquals(12, hand(game).size());

        // Three robot turns of 500 ms each.
        idle(3 * 500);
        CardLogic logic = new CardLogic();
        String win = hand.get(4);
        int winner = 0;
        // Walks the trick in seat order from the lead; getWinCard returns whichever of its two
        // cards wins, and a seat becomes the winner only when its own card comes back.
        for (int seat = 1; seat < 4; seat++) {
            String played = card(game, (ImageView) view(game, "thrownCard", seat));
            if (logic.getWinCard(win, played).equals(played)) {
                win = played;
                winner = seat;
            }
        }
        // One more second for the trick to be credited, which raises the winner's taken count to
        // 1.
        idle(1000);
        String[] bidOf = text(game, "txtBid", winner).split("/");
        assertEquals("1", bidOf[0]);

        // The winner leads; when the player follows, only the legal cards take taps.
        idle(1000);
        // Waits up to five more seconds, in 500 ms steps, until the player has a card to play.
        for (int step = 0; step < 10 && firstEnabledCard(game) < 0; step++) idle(500);
        List<String> table = new ArrayList<>();
        // Collects the cards already thrown in this trick, from the leading seat round to seat 3:
        // a winner at seat 2 gives seats 2 and 3, and a winner at seat 0 gives none, since the
        // player then leads.
        for (int seat = winner; seat != 0; seat = (seat + 1) % 4) {
            table.add(card(game, (ImageView) view(game, "thrownCard", seat)));
        }
        hand = hand(game);
        List<String> expected = new ArrayList<>(hand);
        if (!table.isEmpty()) {
            String best = table.get(0);
            for (String played : table) best = logic.getWinCard(best, played);
            // getThrowableCards takes a copy of the hand, the led suit (the text before the first
            // dash) and the card that is winning so far.
            expected = logic.getThrowableCards(new ArrayList<>(hand), table.get(0).split("-")[0], best);
            // When it finds nothing to play, any card is allowed.
            if (expected.isEmpty()) expected = hand;
        }
        for (int i = 0; i < hand.size(); i++) {
            // Each slot must be enabled exactly when its card is in the expected list; the card
            // string names the slot that fails.
            assertEquals(hand.get(i), expected.contains(hand.get(i)), view(game, "card", i).isEnabled());
        }
    }

    @Test
    public void aWholeRoundShowsTheScoreBoardThenDealsTheNextRound() throws Exception {
        MainActivity game = startGame(new Intent());
        dealt(game);
        bid(game, 1);
        Intent next = playRound(game);
        assertEquals(ScoreBoard.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("roundNo", 0));

        ActivityController<ScoreBoard> screen = Robolectric.buildActivity(ScoreBoard.class, next).setup();
        ScoreBoard board = screen.get();
        View row = view(board, "row", 0).findViewById(R.id.row);
        for (int seat = 0; seat < 4; seat++) {
            TextView score = row.findViewById(board.getResources().getIdentifier("scoreColumn" + seat, "id", board.getPackageName()))
                    .findViewById(R.id.txtScore);
            assertEquals(View.VISIBLE, score.getVisibility());
            assertTrue(score.getText().toString().matches("-?\\d+(\\.\\d+)?"));
            // A score has a background exactly when it is negative.
            assertEquals(score.getText().toString().startsWith("-"), score.getBackground() != null);
        }
        board.findViewById(R.id.imgCancel).performClick();
        assertTrue(board.isFinishing());
        // Destroyed as after finish on a phone: this stops its 5 s countdown, which would deal again later.
        screen.pause().stop().destroy();
        // Once the board is gone, the game deals round 2 with a full hand of 13.
        dealt(game);
        assertEquals("Round : 2", ((TextView) game.findViewById(R.id.txtRoundNumber)).getText().toString());
        assertEquals(13, hand(game).size());
    }

    @Test
    public void theFifthRoundPaysThePotToTheHighestTotal() throws Exception {
        MainActivity game = startGame(new Intent());
        Field round = MainActivity.class.getDeclaredField("roundNo");
        round.setAccessible(true);
        // The round is set after setup but before the deal, so the round that is played is round
        // 5.
        round.setInt(game, 5);
        dealt(game);
        bid(game, 1);
        int wins = PreferenceManager.get_UserWin_Game();
        Intent next = playRound(game);
        assertEquals(6, next.getIntExtra("roundNo", 0));
        // Balances are read before the board is built, because building it pays the pot.
        long before = PreferenceManager.getUserChips();
        java.util.Map<Integer, com.rentezo.game.callbreak.offline.model.SeatData> seats = ScoreBoard.allSeatData;
        long[] robots = new long[4];
        for (int i = 1; i < 4; i++) robots[i] = robotChips(seats.get(i).getUserId());

        ScoreBoard board = Robolectric.buildActivity(ScoreBoard.class, next).setup().get();
        // The running best starts below any expected total, and the strict comparison keeps the
        // lower seat on a tie.
        float best = -1000;
        int winner = 0;
        for (int seat = 0; seat < 4; seat++) {
            float total = Float.parseFloat(text(board, "txtTotalScore", seat));
            if (total > best) {
                best = total;
                winner = seat;
            }
        }
        assertEquals(View.VISIBLE, view(board, "imgUserGlow", winner).getVisibility());
        for (int seat = 0; seat < 4; seat++) {
            long after = seat == 0 ? PreferenceManager.getUserChips() : robotChips(seats.get(seat).getUserId());
            long was = seat == 0 ? before : robots[seat];
            // Only the winner gains, by the 4,000 pot from four boots of 1,000; every other
            // balance is unchanged.
            assertEquals("seat " + seat, seat == winner ? was + 4000 : was, after);
        }
        assertEquals(winner == 0 ? wins + 1 : wins, PreferenceManager.get_UserWin_Game());

        assertEquals(View.VISIBLE, board.findViewById(R.id.imgContinue).getVisibility());
        long chips = PreferenceManager.getUserChips();
        // Continue finishes the board, and three seconds later the next game has taken its boot of
        // 1,000 and deals round 1.
        board.findViewById(R.id.imgContinue).performClick();
        assertTrue(board.isFinishing());
        idle(3000);
        assertEquals(chips - 1000, PreferenceManager.getUserChips());
        dealt(game);
        assertEquals("Round : 1", ((TextView) game.findViewById(R.id.txtRoundNumber)).getText().toString());
    }

    @Test
    public void quitDialogStaysOnCancelAndLeavesThroughTheAdOnExit() {
        MainActivity game = startGame(new Intent());
        // The back button and the system back both open the quit dialog.
        game.findViewById(R.id.btnBack).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        game.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Two seconds pass before exit is tapped, and exit then finishes the game.
        idle(2000);
        dialog.findViewById(R.id.exit).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void profilePictureTakesAnAvatarOrAPickedImage() throws Exception {
        PreferenceManager.set_selectedDeck(1);
        MainActivity game = startGame(new Intent());
        game.findViewById(R.id.imgProfilePic0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.select_pic);
        idle(100);
        // Avatar 5 becomes the saved position and seat 0's picture.
        grid.getChildAt(5).performClick();
        idle(100);
        assertEquals(5, PreferenceManager.getPosition());
        ImageView seat0 = game.findViewById(R.id.imgProfilePic0);
        assertEquals(R.drawable.avatar_5, shadowOf(seat0.getDrawable()).getCreatedFromResId());
        // A later redraw of the list shows the mark again but does not act on the tap twice.
        Field pool = PlaySound.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(PreferenceManager.playSound));
        assertTrue(sounds.wasResourcePlayed(R.raw.button_click1));
        sounds.clearPlayed();
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        idle(100);
        assertFalse(sounds.wasResourcePlayed(R.raw.button_click1));
        assertEquals(View.VISIBLE, grid.getChildAt(5).findViewById(R.id.sel).getVisibility());

        grid.getChildAt(0).performClick();
        idle(100);
        Intent picker = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        Uri picked = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.drawable.avatar_9);
        // The chosen Uri is saved as a string and replaces avatar 5 on seat 0.
        shadowOf(game).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked.toString(), PreferenceManager.getProfilePic_path());
        assertNotEquals(R.drawable.avatar_5, shadowOf(seat0.getDrawable()).getCreatedFromResId());

        dialog.findViewById(R.id.btndone).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsButtonOpensThePanel() {
        MainActivity game = startGame(new Intent());
        game.findViewById(R.id.btnSettings).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.mainSettingsLayout).getVisibility());
    }
}
