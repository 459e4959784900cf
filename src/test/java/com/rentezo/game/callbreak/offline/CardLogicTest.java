package com.rentezo.game.callbreak.offline;

import static org.junit.Assert.assertEquals;

import com.rentezo.game.callbreak.offline.model.CardLogic;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardLogicTest {

    private final CardLogic logic = new CardLogic();

    private static ArrayList<String> cards(String... cards) {
        return new ArrayList<>(Arrays.asList(cards));
    }

    @Test
    public void legalCardsFollowSuitBeatIfAbleElseTrump() {
        ArrayList<String> hand = cards("C-3-0", "C-12-0", "F-5-0", "K-4-0");
        // Leading: the whole hand.
        assertEquals(hand, logic.getThrowableCards(hand, "", ""));
        // Following a club: only the higher clubs.
        assertEquals(cards("C-12-0"), logic.getThrowableCards(hand, "C", "C-9-0"));
        // No higher club: any club.
        assertEquals(cards("C-3-0", "C-12-0"), logic.getThrowableCards(hand, "C", "C-13-0"));
        // Clubs trumped: any club, no need to beat the trump.
        assertEquals(cards("C-3-0", "C-12-0"), logic.getThrowableCards(hand, "C", "K-9-0"));
        // Out of the led suit: a trump.
        assertEquals(cards("K-4-0"), logic.getThrowableCards(cards("F-5-0", "K-4-0"), "L", "L-9-0"));
        // Over a trump: a higher trump if held, else the whole hand.
        assertEquals(cards("K-11-0"), logic.getThrowableCards(cards("F-5-0", "K-4-0", "K-11-0"), "L", "K-9-0"));
        assertEquals(cards("F-5-0", "K-4-0"), logic.getThrowableCards(cards("F-5-0", "K-4-0"), "L", "K-9-0"));
    }

    @Test
    public void trickWinnerIsTheHighestOfTheLedSuitUnlessTrumped() {
        assertEquals("C-14-0", logic.getWinCard("C-10-0", "C-14-0"));
        assertEquals("C-10-0", logic.getWinCard("C-10-0", "F-14-0"));
        assertEquals("K-2-0", logic.getWinCard("C-14-0", "K-2-0"));
        assertEquals("K-2-0", logic.getWinCard("K-2-0", "L-14-0"));
        assertEquals("K-13-0", logic.getWinCard("K-2-0", "K-13-0"));
    }

    @Test
    public void robotsPlayALegalCardTheyHold() {
        ArrayList<String> hand = cards("C-3-0", "C-12-0", "F-5-0", "K-4-0", "K-14-0");
        // Leading with the top trump held: a sure winner.
        assertEquals("K-14-0", logic.getCard("", new ArrayList<>(), hand, "", 0));
        // Last to play on a club 9: the cheapest club that wins.
        assertEquals("C-12-0", logic.getCard("C-9-0", new ArrayList<>(), hand, "C", 3));
        // Second, out of diamonds-led suit L: the lowest trump.
        assertEquals("K-4-0", logic.getCard("L-9-0", new ArrayList<>(), hand, "L", 1));
        // Third, holding only a lower club than the winner: the lowest club.
        assertEquals("C-3-0", logic.getCard("C-13-0", new ArrayList<>(), hand, "C", 2));
        // Second and third over a club 9 with no sure winner: the higher club, as the player must.
        assertEquals("C-12-0", logic.getCard("C-9-0", new ArrayList<>(), hand, "C", 1));
        assertEquals("C-12-0", logic.getCard("C-9-0", new ArrayList<>(), hand, "C", 2));
        List<String> all = new ArrayList<>(hand);
        assertEquals(all, hand);
    }
}
