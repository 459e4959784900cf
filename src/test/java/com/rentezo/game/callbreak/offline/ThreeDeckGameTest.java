/*
 * Drives the six-seat, three-deck game screen. It covers the permission gate, the five robots
 * paying the boot into the pot, the deal of 13 cards to each seat, bidding, a six-card trick,
 * rounds running through Scoreboard_3Deck, and the final payout, plus the quit, avatar and
 * settings dialogs. Hands, played cards and the trick winner are read from the activity's private
 * fields by reflection. The screen is reached through the lobby's deck_3 button with storage
 * permissions held. Two tests build the last board from a seat map made by hand, to check totals
 * and the payout against worked numbers.
 */
package com.rentezo.game.callbreak.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentezo.game.callbreak.offline.callbreak.Deck_Selection;
import com.rentezo.game.callbreak.offline.callbreak.PlayingScreen3Deck;
import com.rentezo.game.callbreak.offline.callbreak.Scoreboard_3Deck;
import com.rentezo.game.callbreak.offline.database.DBManager;
import com.rentezo.game.callbreak.offline.database.DatabaseHelper;
import com.rentezo.game.callbreak.offline.model.Cardlogic_3Deck;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThreeDeckGameTest {
    /**
     * The index is the seat number used in view ids such as txtUserName3, and each entry names the
     * private list holding that seat's hand.
     */
    private static final String[] HANDS = {"userCards", "bottom_leftUserCards", "top_leftUserCards",
            "topUserCards", "top_rightUserCards", "bottom_rightUserCards"};
    private Application app;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        DBManager dbManager = new DBManager(app);
        dbManager.open();
        dbManager.insert();
    }

    /** Lets ms pass on the main looper in steps, so that frames (and view animations) run. */
    private void idle(long ms) {
        // Each step is 50 ms except the last, which takes the remainder, so exactly ms passes.
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - done)));
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not at its superclasses, so the
        // named field must be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @SuppressWarnings("unchecked")
    private static List<String> hand(PlayingScreen3Deck game, int seat) throws Exception {
        // The list is the field's own object, not a copy, so it shows later throws: the player's
        // hand goes from 13 to 12 without another read.
        return (List<String>) field(game, HANDS[seat]);
    }

    private static String text(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    private long robotChips(String id) {
        // The same query as in the one-deck test, built from DatabaseHelper's names, reading one
        // robot's chips by _id.
        try (Cursor cursor = new DatabaseHelper(app).getReadableDatabase().rawQuery(
                "SELECT " + DatabaseHelper.CHIPS + " FROM " + DatabaseHelper.TABLE_NAME + " WHERE "
                        + DatabaseHelper._ID + " = ?", new String[]{id})) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** The lobby's deck_3 with both storage permissions already held. */
    private ActivityController<PlayingScreen3Deck> fromLobby() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Deck_Selection lobby = Robolectric.buildActivity(Deck_Selection.class).setup().get();
        lobby.findViewById(R.id.deck_3).performClick();
        Intent next = shadowOf(lobby).getNextStartedActivity();
        // deck_3 must start PlayingScreen3Deck, and setup then runs it to the resumed state.
        assertEquals(PlayingScreen3Deck.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PlayingScreen3Deck.class, next).setup();
    }

    /**
     * Plays until the game opens the next screen: the player bids 2 and throws the first playable
     * card with two taps. Real time passes only until the deal timer has shown the hand.
     */
    private Intent playRound(PlayingScreen3Deck game) throws Exception {
        boolean dealt = false;
        // At most 2000 steps of 100 ms, 200 s of looper time, before the round counts as stuck.
        for (int step = 0; step < 2000; step++) {
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // Bids 2 whenever the bid panel shows, so later rounds are bid without the test
            // knowing when the turn comes.
            if (view(game, "bidSelectionLayout").getVisibility() == View.VISIBLE) {
                view(game, "bid2").performClick();
            }
            for (int i = 0; i < 13; i++) {
                View card = view(game, "card" + i);
                // dealt latches once any slot has been visible; from then on no real time is
                // slept, because only the deal timer needs it.
                dealt |= card.getVisibility() == View.VISIBLE;
                // Throws the first visible, enabled card with two taps, one to raise and one to
                // throw, then stops so each step plays at most one card.
                if (card.isEnabled() && card.getVisibility() == View.VISIBLE) {
                    card.performClick();
                    card.performClick();
                    break;
                }
            }
            if (!dealt) {
                Thread.sleep(40);
            }
            idle(100);
        }
        throw new AssertionError("the round did not end");
    }

    @Test
    public void storagePermissionGatesTheTable() {
        PlayingScreen3Deck game = Robolectric.buildActivity(PlayingScreen3Deck.class).setup().get();
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)), new HashSet<>(Arrays.asList(asked)));
        // -1 and 0 are the platform values of PERMISSION_DENIED and PERMISSION_GRANTED.
        game.onRequestPermissionsResult(1, asked, new int[]{-1, -1});
        assertEquals("Permission Denied, You cannot access data", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isFinishing());
        assertEquals(Deck_Selection.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        PlayingScreen3Deck granted = Robolectric.buildActivity(PlayingScreen3Deck.class).setup().get();
        // The grant comes after setup, so only the result callback builds the table, which seat
        // 0's name confirms.
        shadowOf(app).grantPermissions(asked);
        granted.onRequestPermissionsResult(1, asked, new int[]{0, 0});
        assertEquals("You", text(granted, "txtUserName0"));
    }

    @Test
    public void fiveDifferentRobotsPayTheBootIntoAPotOfSix() throws Exception {
        PlayingScreen3Deck game = fromLobby().get();
        // The lobby's deck_3 button saves deck 3 as the selected deck.
        assertEquals(3, PreferenceManager.get_selectedDeck());
        HashSet<String> names = new HashSet<>();
        for (int seat = 1; seat < 6; seat++) {
            names.add(text(game, "txtUserName" + seat));
            // Each robot shows an avatar other than user_default.
            assertNotEquals(R.drawable.user_default, shadowOf(((ImageView) view(game, "imgProfilePic" + seat))
                    .getDrawable()).getCreatedFromResId());
        }
        // Five names in the set means every robot seat has a different name, and none reads
        // Invite.
        assertEquals(5, names.size());
        assertFalse(names.contains("Invite"));

        idle(1300);
        // 10,000 chips sit in the 5,001..10,000 band: a boot of 1,000 from each of six seats.
        assertEquals(9000, PreferenceManager.getUserChips());
        assertEquals("9,000", text(game, "txtUserChipsMain"));
        for (int seat = 1; seat < 6; seat++) {
            assertEquals("999,000", text(game, "txtUserChips" + seat));
        }
        // 3.7 s more lets the pot display finish: six boots of 1,000 give 6,000, shown as 6K.
        idle(3700);
        assertEquals("6K", text(game, "txtBootValue"));
        assertEquals(6000, PreferenceManager.getBetCoins());
    }

    @Test
    public void thePackIsDealtThirteenEachAndEverySeatBids() throws Exception {
        PlayingScreen3Deck game = fromLobby().get();
        idle(3000);
        assertEquals("Round : 1", text(game, "txtRoundNumber"));
        List<String> all = new ArrayList<>();
        for (int seat = 0; seat < 6; seat++) {
            assertEquals(13, hand(game, seat).size());
            all.addAll(hand(game, seat));
        }
        // 78 different strings among the six hands means no card string was dealt to two seats.
        assertEquals(78, new HashSet<>(all).size());

        // Round 1: the player bids first.
        idle(2500);
        assertEquals(View.VISIBLE, view(game, "bidSelectionLayout").getVisibility());
        // The panel offers bids up to 13.
        assertEquals("13", text(game, "txtBidvalue13"));
        view(game, "bid4").performClick();
        assertEquals("0/4", text(game, "txtBid0"));
        assertEquals(View.GONE, view(game, "bidSelectionLayout").getVisibility());
        // Ten and a half seconds for the five robots to bid after the player.
        idle(10500);
        for (int seat = 1; seat < 6; seat++) {
            // Each robot's bid must equal SelectBidValue_3Deck for its hand; a copy is passed so
            // the call cannot change the live hand.
            assertEquals("0/" + game.SelectBidValue_3Deck(new ArrayList<>(hand(game, seat))), text(game, "txtBid" + seat));
        }
    }

    @Test
    public void aTrickTakesSixCardsAndGoesToTheWinningSeat() throws Exception {
        PlayingScreen3Deck game = fromLobby().get();
        idle(5500);
        view(game, "bid1").performClick();
        idle(11000);
        // Waits at most 80 passes of 40 ms real sleep and 10 ms looper time for the last slot,
        // card12, to be dealt.
        for (int i = 0; i < 80 && view(game, "card12").getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(40);
            idle(10);
        }
        // The player leads: every card is playable, and the second tap throws the raised one.
        View card = view(game, "card3");
        assertTrue(card.isEnabled() && view(game, "card12").isEnabled());
        String led = hand(game, 0).get(3);
        card.performClick();
        // The first tap only raises the card, so the hand still holds 13.
        assertEquals(13, hand(game, 0).size());
        card.performClick();
        assertEquals(12, hand(game, 0).size());
        // 2.6 s for the five robots to answer the lead.
        idle(2600);
        @SuppressWarnings("unchecked")
        List<String> gone = (List<String>) field(game, "goneCards");
        // goneCards holds the trick in play order, starting with the player's lead, so index 1 to
        // 5 is that seat's card and has left that seat's hand.
        assertEquals(6, gone.size());
        assertEquals(led, gone.get(0));
        for (int seat = 1; seat < 6; seat++) {
            assertEquals(12, hand(game, seat).size());
            assertFalse(hand(game, seat).contains(gone.get(seat)));
        }
        int winner = (int) field(game, "winSeatNo");
        String best = gone.get(0);
        for (String played : gone) {
            // Folds getWinCard over the trick with the led suit's letter, so best ends as the
            // winning card; index 0 meets itself first and stays best.
            best = new Cardlogic_3Deck().getWinCard(played, best, led.substring(0, 1));
        }
        // winSeatNo must be the seat whose card won, since the trick's order matches seat numbers.
        assertEquals(best, gone.get(winner));
        idle(1000);
        // After one more second the winner's label shows one trick taken.
        assertTrue(text(game, "txtBid" + winner).startsWith("1/"));
    }

    @Test
    public void roundsRunThroughTheScoreboardAndTheFifthPaysThePot() throws Exception {
        PlayingScreen3Deck game = fromLobby().get();
        // Round 4 is the first one played, so two rounds reach the end of the game.
        Field roundNo = PlayingScreen3Deck.class.getDeclaredField("roundNo");
        roundNo.setAccessible(true);
        // Set after setup but before the deal, so the first round played is round 4 and the second
        // is round 5.
        roundNo.setInt(game, 4);

        Intent boardIntent = playRound(game);
        for (int seat = 0; seat < 6; seat++) {
            // Every hand is empty once the round has been played out.
            assertEquals(0, hand(game, seat).size());
        }
        assertEquals(Scoreboard_3Deck.class.getName(), boardIntent.getComponent().getClassName());
        assertEquals(5, boardIntent.getIntExtra("roundNo", 0));
        ActivityController<Scoreboard_3Deck> board = Robolectric.buildActivity(Scoreboard_3Deck.class, boardIntent).setup();
        assertEquals(View.VISIBLE, view(board.get(), "imgCancel").getVisibility());
        view(board.get(), "imgCancel").performClick();
        assertTrue(board.get().isFinishing());
        // Destroying the finished board stops it before the game deals round 5.
        board.destroy();
        idle(1500);
        assertEquals("Round : 5", text(game, "txtRoundNumber"));

        // Balances and the win count are read before the last board is built, because building it
        // pays the pot.
        long chips = PreferenceManager.getUserChips();
        int won = PreferenceManager.get_UserWin_Game_3Deck();
        Intent lastIntent = playRound(game);
        assertEquals(6, lastIntent.getIntExtra("roundNo", 0));
        long[] robotChips = new long[6];
        for (int seat = 1; seat < 6; seat++) {
            robotChips[seat] = robotChips(Scoreboard_3Deck.allSeatData.get(seat).getUserId());
        }
        Scoreboard_3Deck last = Robolectric.buildActivity(Scoreboard_3Deck.class, lastIntent).setup().get();
        int winner = -1;
        for (int seat = 0; seat < 6; seat++) {
            // The last seat with a visible glow is taken as the winner.
            if (view(last, "imgUserGlow" + seat).getVisibility() == View.VISIBLE) {
                winner = seat;
            }
        }
        if (winner == 0) {
            // The pot is six boots of 1,000: the player gains 6,000 and a three-deck win, or the
            // winning robot's row gains 6,000 and the win count stays.
            assertEquals(chips + 6000, PreferenceManager.getUserChips());
            assertEquals(won + 1, PreferenceManager.get_UserWin_Game_3Deck());
        } else {
            assertEquals(robotChips[winner] + 6000, robotChips(Scoreboard_3Deck.allSeatData.get(winner).getUserId()));
            assertEquals(won, PreferenceManager.get_UserWin_Game_3Deck());
        }
        assertEquals(View.VISIBLE, view(last, "imgContinue").getVisibility());
        view(last, "imgContinue").performClick();
        assertTrue(last.isFinishing());
    }

    /**
     * Builds six seats with five rounds each, all bidding 2: the winner takes 3 tricks a round,
     * other odd seats take 1, and other even seats take 2.
     */
    private static HashMap<Integer, SeatData> fiveRounds(int winner) {
        HashMap<Integer, SeatData> seats = new HashMap<>();
        for (int seat = 0; seat < 6; seat++) {
            SeatData seatData = new SeatData();
            seatData.setUserName("Seat " + seat);
            // Ids 0 to 5 double as database _id values, so the payout to seat 3 lands in the row
            // that robotChips("3") reads.
            seatData.setUserId("" + seat);
            seatData.setUserChips(999000);
            seatData.setProfilePic(R.drawable.avatar_2);
            HashMap<Integer, RoundBidInfo> rounds = new HashMap<>();
            for (int round = 0; round < 5; round++) {
                RoundBidInfo info = new RoundBidInfo();
                info.setUserBid(2);
                info.setCapturedHands(seat == winner ? 3 : 2 - seat % 2);
                rounds.put(round, info);
            }
            seatData.setRoindInfo(rounds);
            seats.put(seat, seatData);
        }
        return seats;
    }

    @Test
    public void theLastScoreboardPaysThePotToTheBestTotal() {
        PreferenceManager.setBetCoins(6000);
        Scoreboard_3Deck.allSeatData = fiveRounds(0);
        Intent last = new Intent(app, Scoreboard_3Deck.class).putExtra("roundNo", 6);
        ActivityController<Scoreboard_3Deck> shown = Robolectric.buildActivity(Scoreboard_3Deck.class, last).setup();
        Scoreboard_3Deck board = shown.get();
        // With the same data in each round, 10.50 is five rounds of 2.10 for the winner, and
        // -10.00 is five of -2.00 for seat 1, which took 1 trick against a bid of 2.
        assertEquals("10.50", text(board, "txtTotalScore0"));
        assertEquals("-10.00", text(board, "txtTotalScore1"));
        assertEquals(View.VISIBLE, view(board, "imgUserGlow0").getVisibility());
        // The default 10,000 plus the 6,000 pot, after which the pot is cleared to 0.
        assertEquals(16000, PreferenceManager.getUserChips());
        assertEquals(1, PreferenceManager.get_UserWin_Game_3Deck());
        assertEquals(0, PreferenceManager.getBetCoins());

        // Made again while it shows (a configuration change): the same board, the pot paid once.
        Bundle saved = new Bundle();
        // Saving state and setting up a new board from it stands for a configuration change, and
        // the balance and win count must not move again.
        shown.saveInstanceState(saved);
        board = Robolectric.buildActivity(Scoreboard_3Deck.class, last).setup(saved).get();
        assertEquals("10.50", text(board, "txtTotalScore0"));
        assertEquals(View.VISIBLE, view(board, "imgUserGlow0").getVisibility());
        assertEquals(16000, PreferenceManager.getUserChips());
        assertEquals(1, PreferenceManager.get_UserWin_Game_3Deck());
        // Leaving it clears the rounds for the next game.
        board.finish();
        assertNull(Scoreboard_3Deck.allSeatData.get(0).getRoindInfo());

        // A new game whose best total is seat 3's: the pot goes to that robot and the player's win
        // count stays at 1.
        PreferenceManager.setBetCoins(6000);
        Scoreboard_3Deck.allSeatData = fiveRounds(3);
        board = Robolectric.buildActivity(Scoreboard_3Deck.class, last).setup().get();
        assertEquals(View.VISIBLE, view(board, "imgUserGlow3").getVisibility());
        // 999,000 from the seat data plus the 6,000 pot.
        assertEquals(1005000, robotChips("3"));
        assertEquals(1, PreferenceManager.get_UserWin_Game_3Deck());
    }

    @Test
    public void backOpensTheQuitDialog() {
        PlayingScreen3Deck game = fromLobby().get();
        // The system back and the btnBack button both open the quit dialog; cancle closes it and
        // the game stays.
        game.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        view(game, "btnBack").performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // exit finishes the game and dismisses its dialog.
        again.findViewById(R.id.exit).performClick();
        assertTrue(game.isFinishing());
        assertFalse(again.isShowing());
    }

    @Test
    public void profilePictureComesFromAnAvatarOrTheGallery() {
        PlayingScreen3Deck game = fromLobby().get();
        view(game, "imgProfilePic0").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.select_pic);
        idle(50);
        // Avatar 5 becomes the saved position and seat 0's picture.
        grid.getChildAt(5).performClick();
        idle(50);
        assertEquals(5, PreferenceManager.getPosition());
        assertEquals(R.drawable.avatar_5, shadowOf(((ImageView) view(game, "imgProfilePic0")).getDrawable()).getCreatedFromResId());

        // Child 0 opens a chooser for a picture instead of picking an avatar, and the returned Uri
        // is saved as a string.
        grid.getChildAt(0).performClick();
        idle(50);
        Intent picker = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        Uri picked = Uri.parse("file:///sdcard/me.png");
        shadowOf(game).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked.toString(), PreferenceManager.getProfilePic_path());
        dialog.findViewById(R.id.btndone).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsPanelOpensInTheGameWithTheThreeDeckHistory() {
        PlayingScreen3Deck game = fromLobby().get();
        view(game, "btnSettings").performClick();
        assertEquals(View.VISIBLE, view(game, "mainSettingsLayout").getVisibility());
        // The history dialog opened from the settings panel shows the three-deck games-played
        // count, which reads 1 here.
        view(game, "historyLayout").performClick();
        Dialog history = ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) history.findViewById(R.id.totalplay_3deck)).getText().toString());
    }
}
