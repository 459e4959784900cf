package com.rentezo.game.callbreak.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rentezo.game.callbreak.offline.model.Cardlogic_3Deck;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Cardlogic3DeckTest {
    private final Cardlogic_3Deck logic = new Cardlogic_3Deck();

    private static ArrayList<String> cards(String... cards) {
        return new ArrayList<>(Arrays.asList(cards));
    }

    @Test
    public void aRobotOnlyPlaysACardItHolds() {
        // The lowest card is the hand's first one, and it is copy 2.
        ArrayList<String> hand = cards("K-9-2", "K-12-1", "K-13-0");
        assertEquals("K-9-2", logic.getCard("", cards(), hand, "", 0));
        // Out of the led color and out-trumped: the lowest card is thrown away.
        ArrayList<String> follower = cards("F-9-1", "L-10-0", "K-9-0");
        assertEquals("F-9-1", logic.getCard("K-14-0", cards("C-9-0", "K-14-0"), follower, "C", 2));
    }

    @Test
    public void aLeaderPlaysACardNoneCanBeatElseItsLowestPlainCard() {
        ArrayList<String> gone = cards("C-14-0", "C-14-2");
        assertEquals("C-14-1", logic.getCard("", gone, cards("L-9-0", "C-14-1", "K-10-0"), "", 0));
        assertEquals("L-9-0", logic.getCard("", cards(), cards("K-8-1", "L-12-0", "L-9-0", "C-14-1"), "", 0));
    }

    @Test
    public void theLastSeatWinsWithTheSmallestCardThatBeatsTheTable() {
        ArrayList<String> hand = cards("C-10-1", "C-13-0", "C-14-2", "K-9-0");
        assertEquals("C-13-0", logic.getCard("C-12-0", cards(), hand, "C", 5));
        // Seats before the last must beat a led-color table card too when they can, as the player must.
        for (int turn = 1; turn < 5; turn++) {
            assertEquals("C-13-0", logic.getCard("C-12-0", cards(), hand, "C", turn));
        }
        // The table is trumped: follow with the lowest of the led color.
        assertEquals("C-10-1", logic.getCard("K-9-1", cards(), hand, "C", 5));
    }

    @Test
    public void throwableCardsFollowTheLedColorThenTrump() {
        ArrayList<String> hand = cards("C-9-0", "C-10-1", "C-12-2", "K-9-0", "K-13-1", "F-8-0");
        // A led-color card at least as high as the table card is required.
        assertEquals(cards("C-10-1", "C-12-2"), logic.getThrowableCards(hand, "C", "C-10-0"));
        // The table is trumped: any led-color card.
        assertEquals(cards("C-9-0", "C-10-1", "C-12-2"), logic.getThrowableCards(hand, "C", "K-11-0"));
        // No led color: a trump, a higher one when the table is trumped.
        ArrayList<String> noLed = cards("K-9-0", "K-13-1", "F-8-0");
        assertEquals(cards("K-9-0", "K-13-1"), logic.getThrowableCards(noLed, "L", "L-12-0"));
        assertEquals(cards("K-13-1"), logic.getThrowableCards(noLed, "L", "K-11-0"));
        // Neither: nothing is listed, which the screen takes as "any card".
        assertTrue(logic.getThrowableCards(cards("F-8-0", "C-9-0"), "L", "L-12-0").isEmpty());
        // Leading: the whole hand.
        assertEquals(hand, logic.getThrowableCards(hand, "", ""));
    }

    @Test
    public void kIsTrumpAndAnOffColorCardNeverWins() {
        // getWinCard(played card, card winning so far, led color)
        assertEquals("C-14-0", logic.getWinCard("C-14-0", "C-10-0", "C"));
        assertEquals("C-10-0", logic.getWinCard("C-9-1", "C-10-0", "C"));
        assertEquals("K-8-0", logic.getWinCard("K-8-0", "C-14-0", "C"));
        assertEquals("K-9-0", logic.getWinCard("C-14-0", "K-9-0", "C"));
        assertEquals("K-12-2", logic.getWinCard("K-12-2", "K-9-0", "C"));
        assertEquals("C-10-0", logic.getWinCard("F-14-0", "C-10-0", "C"));
    }

    @Test
    public void everyRobotTurnPlaysAHeldCard() {
        List<String> pack = new ArrayList<>();
        for (String color : new String[]{"C", "F", "L", "K"}) {
            for (int number = 9; number <= 14; number++) {
                for (int copy = 0; copy < 3; copy++) {
                    pack.add(color + "-" + number + "-" + copy);
                }
            }
        }
        pack.addAll(cards("C-8-0", "F-8-0", "K-8-0", "L-8-0", "K-8-1", "L-8-1"));
        Collections.shuffle(pack, new Random(7));
        List<ArrayList<String>> hands = new ArrayList<>();
        for (int seat = 0; seat < 6; seat++) {
            hands.add(new ArrayList<>(pack.subList(seat * 13, seat * 13 + 13)));
        }
        ArrayList<String> gone = new ArrayList<>();
        int leader = 0;
        for (int trick = 0; trick < 13; trick++) {
            String winning = "";
            String color = "";
            int winner = leader;
            for (int turn = 0; turn < 6; turn++) {
                int seat = (leader + turn) % 6;
                String card = logic.getCard(winning, gone, hands.get(seat), color, turn);
                assertTrue(seat + " played " + card + " from " + hands.get(seat), hands.get(seat).remove(card));
                if (turn == 0) {
                    color = logic.getCardColor(card);
                    winning = card;
                } else {
                    winning = logic.getWinCard(card, winning, color);
                    if (winning.equals(card)) {
                        winner = seat;
                    }
                }
                gone.add(card);
            }
            leader = winner;
        }
    }
}
