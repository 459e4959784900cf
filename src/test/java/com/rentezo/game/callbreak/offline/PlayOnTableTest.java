/*
 * Checks the table list that opens from the lobby's deck_1 button. It covers the eight tables with
 * their names and boot values, the chip check on each table's select button, and the deck dialog
 * that starts the one-, two- or three-deck game with the chosen boot. Rows are bound through the
 * RecyclerView's own adapter rather than read from laid-out children, so any position can be
 * checked. Refusals are seen as a toast and no dialog, and started games as the next started
 * intent.
 */
package com.rentezo.game.callbreak.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentezo.game.callbreak.offline.callbreak.Deck_Selection;
import com.rentezo.game.callbreak.offline.callbreak.MainActivity;
import com.rentezo.game.callbreak.offline.callbreak.PlayOnTable;
import com.rentezo.game.callbreak.offline.callbreak.PlayingScreen2Deck;
import com.rentezo.game.callbreak.offline.callbreak.PlayingScreen3Deck;
import com.rentezo.game.callbreak.offline.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayOnTableTest {

    @Before
    public void frameByFrame() {
        // Frame callbacks run only as the looper clock advances, the same as in the game tests.
        ShadowChoreographer.setPaused(true);
    }

    private static PlayOnTable openFromLobby() {
        Deck_Selection lobby = Robolectric.buildActivity(Deck_Selection.class).setup().get();
        // deck_1 in the lobby starts the table list, and that started intent is replayed into a
        // new controller.
        lobby.findViewById(R.id.deck_1).performClick();
        Intent next = shadowOf(lobby).getNextStartedActivity();
        return Robolectric.buildActivity(PlayOnTable.class, next).setup().get();
    }

    /** Binds the table at that position through the screen's own adapter. */
    private static RecyclerView.ViewHolder row(PlayOnTable tables, int position) {
        RecyclerView list = tables.findViewById(R.id.tablesRecycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each call makes a fresh holder of view type 0 and binds it, so even a row that would sit
        // off screen can be bound and read.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheEightTablesAndCancelCloses() {
        PlayOnTable tables = openFromLobby();
        // The player starts with the default balance of 10,000.
        assertEquals("10,000", ((TextView) tables.findViewById(R.id.txtUserChipsMain)).getText().toString());
        RecyclerView list = tables.findViewById(R.id.tablesRecycler);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("1. Fish", text(row(tables, 0), R.id.txtTableName));
        assertEquals("100", text(row(tables, 0), R.id.txtBootValue));
        assertEquals("8. Pro", text(row(tables, 7), R.id.txtTableName));
        assertEquals("250,000", text(row(tables, 7), R.id.txtBootValue));
        tables.findViewById(R.id.imgCancel).performClick();
        assertTrue(tables.isFinishing());
    }

    @Test
    public void aBootNotBelowTheBalanceIsRefused() {
        PlayOnTable tables = openFromLobby();
        row(tables, 3).itemView.findViewById(R.id.btnSelect).performClick(); // Big Dog: 10000
        assertEquals("You don't have enough chips to play on this table", ShadowToast.getTextOfLatestToast());
        // No dialog means the refused click went no further.
        assertNull(ShadowDialog.getLatestDialog());

        // Chips lost in a game since the row was bound: the check takes the balance of the click.
        RecyclerView.ViewHolder talented = row(tables, 2); // 2500
        // The row was bound while the balance was 10,000, but the check reads the 2,000 balance at
        // the tap, so the 2,500 boot is refused.
        PreferenceManager.setUserChips(2000);
        talented.itemView.findViewById(R.id.btnSelect).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theDeckDialogStartsTheChosenGameWithTheBoot() {
        PlayOnTable tables = openFromLobby();
        row(tables, 2).itemView.findViewById(R.id.btnSelect).performClick(); // Talented: 2500
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.play_now).performClick();
        // With no radio button chosen, play now starts nothing.
        assertNull(shadowOf(tables).getNextStartedActivity());

        Class<?>[] games = {MainActivity.class, PlayingScreen2Deck.class, PlayingScreen3Deck.class};
        int[] radios = {R.id.radioButton1, R.id.radioButton2, R.id.radioButton3};
        // Radio buttons 1 to 3 pick the one-, two- and three-deck games; each start carries the
        // 2,500 boot and saves the deck number.
        for (int deck = 1; deck <= 3; deck++) {
            dialog.findViewById(radios[deck - 1]).performClick();
            dialog.findViewById(R.id.play_now).performClick();
            Intent game = shadowOf(tables).getNextStartedActivity();
            assertEquals(games[deck - 1].getName(), game.getComponent().getClassName());
            assertEquals(2500, game.getIntExtra("tableBootValue", 0));
            assertEquals(deck, PreferenceManager.get_selectedDeck());
            // Back from the game, the table list shows without the deck dialog.
            assertFalse(dialog.isShowing());
        }
    }
}
