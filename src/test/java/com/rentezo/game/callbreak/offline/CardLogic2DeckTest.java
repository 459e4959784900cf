package com.rentezo.game.callbreak.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rentezo.game.callbreak.offline.model.CardLogic_2Deck;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class CardLogic2DeckTest {
    private final CardLogic_2Deck logic = new CardLogic_2Deck();

    private static ArrayList<String> cards(String... cards) {
        return new ArrayList<>(Arrays.asList(cards));
    }

    @Test
    public void lowestCardIsTheOneHeldWhateverItsCopy() {
        // Void of the led color and of trumps: the robot sheds its lowest card, the copy it holds.
        assertEquals("F-9-1", logic.getCard("C-14-0", cards(), cards("F-9-1", "L-12-0"), "C", 1));
        // Void of the led color and unable to overtake the trump played: its lowest card, held.
        assertEquals("K-9-1", logic.getCard("K-13-0", cards(), cards("K-9-1", "K-12-0", "L-10-0"), "F", 1));
    }

    @Test
    public void throwableCardsFollowTheLedColorThenTrump() {
        ArrayList<String> hand = cards("C-9-0", "C-13-1", "F-10-0", "K-11-0", "K-12-1");
        assertEquals(hand, logic.getThrowableCards(hand, "", ""));
        // Led color held: only cards not below the winning card, else all of that color.
        assertEquals(cards("C-13-1"), logic.getThrowableCards(hand, "C", "C-11-0"));
        assertEquals(cards("C-9-0", "C-13-1"), logic.getThrowableCards(hand, "C", "C-14-0"));
        assertEquals(cards("C-9-0", "C-13-1"), logic.getThrowableCards(hand, "C", "K-9-0"));
        // Led color not held: must trump, overtaking a trump already played when it can.
        ArrayList<String> noClubs = cards("F-10-0", "K-11-0", "K-12-1");
        assertEquals(cards("K-11-0", "K-12-1"), logic.getThrowableCards(noClubs, "C", "C-14-0"));
        assertEquals(cards("K-12-1"), logic.getThrowableCards(noClubs, "C", "K-12-0"));
        assertEquals(noClubs, logic.getThrowableCards(noClubs, "C", "K-14-0"));
        // Neither held: nothing listed, and the screen then enables the whole hand.
        assertTrue(logic.getThrowableCards(cards("F-10-0", "L-9-1"), "C", "C-14-0").isEmpty());
    }

    @Test
    public void winCardHigherRankInColorAndKIsTrump() {
        assertEquals("C-13-0", logic.getWinCard("C-13-0", "C-11-1", "C"));
        assertEquals("C-14-1", logic.getWinCard("C-14-1", "C-13-0", "C"));
        assertEquals("K-9-0", logic.getWinCard("K-9-0", "C-14-0", "C"));
        assertEquals("K-9-0", logic.getWinCard("C-14-0", "K-9-0", "C"));
        assertEquals("C-9-0", logic.getWinCard("F-14-0", "C-9-0", "C"));
    }

    @Test
    public void robotsLeadMastersFollowCheaplyAndOvertakeLast() {
        // Both aces of a color held: the ace is a master and leads.
        assertEquals("F-14-0", logic.getCard("", cards(), cards("C-9-0", "F-14-0", "F-14-1"), "", 0));
        // A lone ace with its twin unseen is no master: lead the lowest non-trump.
        assertEquals("C-9-0", logic.getCard("", cards(), cards("K-9-0", "C-9-0", "F-14-0"), "", 0));
        // A king is master once both aces and its twin are gone.
        assertEquals("L-13-1", logic.getCard("", cards("L-14-0", "L-14-1", "L-13-0"), cards("C-9-0", "L-13-1"), "", 0));
        // Second and third seats beat a led-color card with the smallest card not lower, as the
        // player must; unable to, or over a trump, they follow with their lowest of the color.
        assertEquals("C-13-0", logic.getCard("C-12-0", cards(), cards("C-13-0", "C-9-0", "K-14-0"), "C", 1));
        assertEquals("C-13-0", logic.getCard("C-12-0", cards(), cards("C-13-0", "C-9-0", "K-14-0"), "C", 2));
        assertEquals("C-9-0", logic.getCard("C-14-0", cards(), cards("C-13-0", "C-9-0", "K-14-0"), "C", 1));
        assertEquals("C-9-0", logic.getCard("K-9-0", cards(), cards("C-13-0", "C-9-0", "K-14-0"), "C", 2));
        // Void of the led color: cheapest trump.
        assertEquals("K-10-1", logic.getCard("C-12-0", cards(), cards("K-13-0", "K-10-1", "F-9-0"), "C", 2));
        // Last seat beats the winning card with the smallest card that does, else plays low.
        assertEquals("C-12-1", logic.getCard("C-11-0", cards(), cards("C-14-0", "C-12-1", "C-9-0"), "C", 3));
        assertEquals("C-9-0", logic.getCard("C-14-0", cards(), cards("C-13-0", "C-9-0"), "C", 3));
        assertEquals("C-9-0", logic.getCard("K-9-0", cards(), cards("C-13-0", "C-9-0"), "C", 3));
    }
}
