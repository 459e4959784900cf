/*
 * Chooses which card to play from a hand of "color-number-copy" strings, where copies run from 0
 * to 2, and lists which cards a hand may legally play. getCard stores the table card, the gone
 * cards, the hand, the led color and the turn in fields, then dispatches on the turn. The per-turn
 * methods and the lowest-card and higher-card helpers read those fields, so getCard (or
 * getThrowableCards, which sets only the hand) must run before them. Turns 0 to 4 first look for a
 * held card of number 11 to 14 whose equal and higher copies in its color are all either held or
 * gone; turn 0 scans every color and turns 1 to 4 scan only the led color. When none qualifies,
 * turn 0 leads the lowest non-"K" card, while turns 1 to 5 follow the led color, else answer with
 * "K", else throw the lowest card; getWinCard settles which of two played cards wins under the
 * same led-color and "K" rules.
 */
package com.rentezo.game.callbreak.offline.model;

import java.util.ArrayList;

/**
 * Has no constructor and keeps the last call's inputs in package-private fields. The per-turn
 * methods and helpers read those fields instead of taking parameters, so one instance carries
 * state from one call to the next.
 */
public class Cardlogic_3Deck {
    /**
     * Turn index passed to getCard. The values 0 to 5 each select a method, and any other value
     * leaves the result empty.
     */
    int turn;
    /**
     * The four one-letter colors. getFirstTurnCard scans them in this order, so when several
     * colors qualify the earlier one is played. "K" is the color that beats the others in
     * getWinCard, and it is the second choice when the led color is missing from the hand.
     */
    String[] colors = {"C", "F", "L", "K"};
    /**
     * Cards already out of play, in the same color-number-copy form as the hand. The 11-to-14
     * tests treat a copy listed here as one that can no longer beat a held card.
     */
    ArrayList<String> goneCards;
    /**
     * The hand being chosen from, set by getCard and also by getThrowableCards.
     * getLowestCardOtherThanHukum and getLowestCardFromAll call get(0) on it, so both throw on an
     * empty hand.
     */
    ArrayList<String> usercard;
    /**
     * Table card to be beaten, set only by getCard. The turn methods split it on "-", so it must
     * be non-null whenever a turn from 1 to 5 runs.
     */
    String throwncard;
    /**
     * Led color, set only by getCard. Turns 1 to 5 read it, and turn 0 ignores it.
     */
    String currentColor;

    /**
     * Stores all five arguments before choosing, because every per-turn method reads them from the
     * fields rather than from parameters. The lists are kept as the caller's own references, so
     * the helpers read exactly the lists that were passed in.
     */
    public String getCard(String throwncard, ArrayList<String> goneCards, ArrayList<String> usercard, String currentColor, int turn) {
        this.throwncard = throwncard;
        this.goneCards = goneCards;
        this.turn = turn;
        this.usercard = usercard;
        this.currentColor = currentColor;
        // Starts empty, so a turn outside 0 to 5 makes the method return "".
        String card = "";
        // Debug output of the turn and the hand to standard output; the matching line after the
        // dispatch prints the chosen card.
        System.out.println(">>>> usercards::::" + turn + ":::" + usercard);
        // Turn 0 runs the lead logic over all colors. Turns 1 to 4 run the same tests on the led
        // color only and then apply the follow rules. Turn 5 goes straight to the follow rules.
        if (turn == 0) {
            card = getFirstTurnCard();
        } else if (turn == 1) {
            card = getSecondTurnCard();
        } else if (turn == 2) {
            card = getThirdTurnCard();
        } else if (turn == 3) {
            card = getForthTurnCard();
        } else if (turn == 4) {
            card = getFifthTurnCard();
        } else if (turn == 5) {
            card = getSixthTurnCard();
        }
        System.out.println(">>>> usercards::::" + card);
        return card;
    }

    /**
     * Walks the colors in array order and, within each color, tests number 11 first and then 12,
     * 13 and 14. It returns the first held card whose equal and higher copies of 11 to 14 in that
     * color are all either held or gone. If no color passes any test, the lowest non-"K" card is
     * led.
     */
    public String getFirstTurnCard() {
        // Reassigned on every pass of the loop, so all twelve keys below are rebuilt for each
        // color.
        String checkColor = "";
        for (int i = 0; i < colors.length; i++) {
             checkColor = colors[i];


            // Keys follow the hand's color-number-copy layout, with numbers 14, 13, 12 and 11 and
            // copies 0, 1 and 2, giving twelve strings per color. For example, with checkColor "L"
            // the first key is "L-14-0". The tests look up these exact strings, so a hand card
            // written any other way never matches.
            String aceCheck0 = checkColor + "-14-0";
            String kingCheck0 = checkColor + "-13-0";
            String queenCheck0 = checkColor + "-12-0";
            String jackCheck0 = checkColor + "-11-0";

            String aceCheck1 = checkColor + "-14-1";
            String kingCheck1 = checkColor + "-13-1";
            String queenCheck1 = checkColor + "-12-1";
            String jackCheck1 = checkColor + "-11-1";

            String aceCheck2 = checkColor + "-14-2";
            String kingCheck2 = checkColor + "-13-2";
            String queenCheck2 = checkColor + "-12-2";
            String jackCheck2 = checkColor + "-11-2";


//            check for three jack

            if (((usercard.contains(jackCheck0) && usercard.contains(jackCheck1) && usercard.contains(jackCheck2)) ||
                    (usercard.contains(jackCheck0) && goneCards.contains(jackCheck1) && goneCards.contains(jackCheck2)) ||
                    (usercard.contains(jackCheck1) && goneCards.contains(jackCheck2) && goneCards.contains(jackCheck0)) ||
                    (usercard.contains(jackCheck2) && goneCards.contains(jackCheck0) && goneCards.contains(jackCheck1)) ||
                    (usercard.contains(jackCheck0) && usercard.contains(jackCheck1) && goneCards.contains(jackCheck2)) ||
                    (usercard.contains(jackCheck1) && usercard.contains(jackCheck2) && goneCards.contains(jackCheck0)) ||
                    (usercard.contains(jackCheck2) && usercard.contains(jackCheck0) && goneCards.contains(jackCheck1))) &&
                    ((usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && usercard.contains(queenCheck2)) ||
                    (goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                    (usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                    (usercard.contains(queenCheck1) && usercard.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                    (usercard.contains(queenCheck2) && usercard.contains(queenCheck0) && goneCards.contains(queenCheck1)) ||
                    (usercard.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                    (usercard.contains(queenCheck1) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck2)) ||
                    (usercard.contains(queenCheck2) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1))) &&
                    ((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                    (goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                    (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                    (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                    (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                    (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                    (usercard.contains(kingCheck1) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck2)) ||
                    (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                    ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                    (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                    (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                    (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

                // Reached when every copy of 11, 12, 13 and 14 in this color is in the hand or in
                // goneCards, and at least one 11 is held. The 11 clause lists seven of the eight
                // held/gone mixes and leaves out all-gone, which is what forces a held copy. The
                // 12, 13 and 14 clauses list all eight mixes, so they only require that no copy is
                // anywhere else. Copies are tried in the order 0, 1, 2.
                if (usercard.contains(jackCheck0)) {
                    return jackCheck0;
                } else if (usercard.contains(jackCheck1)) {
                    // Example: hand C-11-1, goneCards C-11-0 and C-11-2 plus all three copies of
                    // C-12, C-13 and C-14. Copy 0 is not held, so copy 1 is checked next and
                    // C-11-1 is returned.
                    return jackCheck1;
                } else if (usercard.contains(jackCheck2)) {
                    return jackCheck2;
                }
            }


//            check for three queen
            else if (((usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && usercard.contains(queenCheck2)) ||
                    (usercard.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                    (usercard.contains(queenCheck1) && goneCards.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                    (usercard.contains(queenCheck2) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1)) ||
                    (usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                    (usercard.contains(queenCheck1) && usercard.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                    (usercard.contains(queenCheck2) && usercard.contains(queenCheck0) && goneCards.contains(queenCheck1))) &&
                    ((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                    (goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                    (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                    (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                    (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                    (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                    (usercard.contains(kingCheck1) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck2)) ||
                    (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                    ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                    (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                    (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                    (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

                // Reached when the 11 test failed. It is the same test one number up: a held 12,
                // with every copy of 12, 13 and 14 held or gone. Copies of 11 are not looked at,
                // so a 12 can be chosen while lower 11s are still out.
                if (usercard.contains(queenCheck0)) {
                    return queenCheck0;
                } else if (usercard.contains(queenCheck1)) {
                    return queenCheck1;
                } else if (usercard.contains(queenCheck2)) {
                    return queenCheck2;
                }
            }

//            check for three king
            else if (((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                    (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                    (usercard.contains(kingCheck1) && goneCards.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                    (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                    (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                    (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                    (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                    ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                    (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                    (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                    (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

                // Reached when the 12 test failed: a held 13 with every 13 and 14 copy accounted
                // for. Example: hand C-13-2, goneCards C-13-0, C-13-1, C-14-0, C-14-1 and C-14-2
                // returns C-13-2.
                if (usercard.contains(kingCheck0)) {
                    return kingCheck0;
                } else if (usercard.contains(kingCheck1)) {
                    return kingCheck1;
                } else if (usercard.contains(kingCheck2)) {
                    return kingCheck2;
                }
            }

//            check for three ace
            else if ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                    (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                    (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                    (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1))) {
                // Last test for this color: a held 14 whose other copies are held or gone. No
                // number above 14 is checked. Example: hand C-14-0 and C-14-1 with C-14-2 gone
                // returns C-14-0. If a 14 is held but another copy is still out, the loop moves on
                // to the next color.
                if (usercard.contains(aceCheck0)) {
                    return aceCheck0;
                } else if (usercard.contains(aceCheck1)) {
                    return aceCheck1;
                } else if (usercard.contains(aceCheck2)) {
                    return aceCheck2;
                }
            }
        }


        // Reached only when no color passed any test. The lowest non-"K" card is chosen, or the
        // lowest card overall when the hand is all "K".
        return getLowestCardOtherThanHukum();
    }

    /**
     * Runs the four 11-to-14 tests on the led color only, and returns a passing card without
     * comparing it against throwncard. Otherwise it applies the follow rules that come after the
     * tests.
     */
    public String getSecondTurnCard() {
        // Only currentColor is tested here, not the whole colors array used on turn 0.
        String checkColor = currentColor;


        // Same twelve keys as in getFirstTurnCard, built once for the led color.
        String aceCheck0 = checkColor + "-14-0";
        String kingCheck0 = checkColor + "-13-0";
        String queenCheck0 = checkColor + "-12-0";
        String jackCheck0 = checkColor + "-11-0";

        String aceCheck1 = checkColor + "-14-1";
        String kingCheck1 = checkColor + "-13-1";
        String queenCheck1 = checkColor + "-12-1";
        String jackCheck1 = checkColor + "-11-1";

        String aceCheck2 = checkColor + "-14-2";
        String kingCheck2 = checkColor + "-13-2";
        String queenCheck2 = checkColor + "-12-2";
        String jackCheck2 = checkColor + "-11-2";


//            check for three jack

        if (((usercard.contains(jackCheck0) && usercard.contains(jackCheck1) && usercard.contains(jackCheck2)) ||
                (usercard.contains(jackCheck0) && goneCards.contains(jackCheck1) && goneCards.contains(jackCheck2)) ||
                (usercard.contains(jackCheck1) && goneCards.contains(jackCheck2) && goneCards.contains(jackCheck0)) ||
                (usercard.contains(jackCheck2) && goneCards.contains(jackCheck0) && goneCards.contains(jackCheck1)) ||
                (usercard.contains(jackCheck0) && usercard.contains(jackCheck1) && goneCards.contains(jackCheck2)) ||
                (usercard.contains(jackCheck1) && usercard.contains(jackCheck2) && goneCards.contains(jackCheck0)) ||
                (usercard.contains(jackCheck2) && usercard.contains(jackCheck0) && goneCards.contains(jackCheck1))) &&
                ((usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && usercard.contains(queenCheck2)) ||
                (goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && usercard.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                (usercard.contains(queenCheck2) && usercard.contains(queenCheck0) && goneCards.contains(queenCheck1)) ||
                (usercard.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck2) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1))) &&
                ((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                (goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

            // Same condition as getFirstTurnCard's 11 test, applied to currentColor. The first
            // held copy, in the order 0, 1, 2, is returned.
            if (usercard.contains(jackCheck0)) {
                return jackCheck0;
            } else if (usercard.contains(jackCheck1)) {
                return jackCheck1;
            } else if (usercard.contains(jackCheck2)) {
                return jackCheck2;
            }
        }


//            check for three queen
        else if (((usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && usercard.contains(queenCheck2)) ||
                (usercard.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && goneCards.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                (usercard.contains(queenCheck2) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1)) ||
                (usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && usercard.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                (usercard.contains(queenCheck2) && usercard.contains(queenCheck0) && goneCards.contains(queenCheck1))) &&
                ((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                (goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

            // The 12 test: a held 12, with all copies of 12, 13 and 14 in the led color either
            // held or gone.
            if (usercard.contains(queenCheck0)) {
                return queenCheck0;
            } else if (usercard.contains(queenCheck1)) {
                return queenCheck1;
            } else if (usercard.contains(queenCheck2)) {
                return queenCheck2;
            }
        }

//            check for three king
        else if (((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && goneCards.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

            // The 13 test: a held 13, with every 13 and 14 copy of the led color held or gone.
            if (usercard.contains(kingCheck0)) {
                return kingCheck0;
            } else if (usercard.contains(kingCheck1)) {
                return kingCheck1;
            } else if (usercard.contains(kingCheck2)) {
                return kingCheck2;
            }
        }

//            check for three ace
        else if ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1))) {
            // The 14 test: one held 14, with the other copies held or gone.
            if (usercard.contains(aceCheck0)) {
                return aceCheck0;
            } else if (usercard.contains(aceCheck1)) {
                return aceCheck1;
            } else if (usercard.contains(aceCheck2)) {
                return aceCheck2;
            }
        }




        // Must follow the led color when any card of it is held: over a led-color table card the
        // smallest card at least as high, as getThrowableCards asks of the player, else the lowest
        // of it. hasColorCard matches by substring, see its comment.
        if (hasColorCard(usercard, currentColor)) {
            // getHighCardThenThis searches throwncard's color, so its result counts only when that
            // color is the led color. When "K" lies over a hand that holds the led color, the
            // lowest led-color card is played instead. Example: currentColor F with throwncard
            // F-9-1 and hand F-7-0, F-12-2 gives F-12-2. If only F-7-0 is held, card is "" and
            // getLowestCardInColor returns F-7-0.
            String card = getHighCardThenThis(throwncard);
            if (getCardColor(throwncard).equalsIgnoreCase(currentColor) && !card.equalsIgnoreCase("")) {
                return card;
            }
            return getLowestCardInColor(currentColor);
        } else if (hasColorCard(usercard, "K")) {

            // The hand has no led-color card but holds a "K". A "K" table card must be topped with
            // the smallest "K" at least as high, and when none reaches it the lowest card of the
            // whole hand goes instead. Over any other table card, the lowest "K" is played.
            if (throwncard.split("-")[0].equalsIgnoreCase("K")) {
                String card = getHighCardThenThis(throwncard);
                if (card.equalsIgnoreCase("")) {
                    return getLowestCardFromAll();
                } else {
                    return card;
                }
            } else {
                // Example: currentColor C, throwncard C-13-0 and hand K-6-1, K-3-0, L-2-2 give
                // K-3-0, even though L-2-2 is lower.
                return getLowestCardInColor("K");
            }

        } else {
            // The hand holds neither the led color nor "K", so the lowest card overall is thrown,
            // whatever its color.
            return getLowestCardFromAll();
        }
    }

    /**
     * Same steps as getSecondTurnCard: the 11-to-14 tests on the led color, then the follow rules.
     * The turn 1 to 4 methods are separate copies, so a change made to one of them does not reach
     * the others.
     */
    public String getThirdTurnCard() {

        // Only the led color is tested; turn 0 is the only turn that scans every color.
        String checkColor = currentColor;


        // The twelve led-color keys, laid out as in getFirstTurnCard: numbers 14 to 11 with copies
        // 0 to 2.
        String aceCheck0 = checkColor + "-14-0";
        String kingCheck0 = checkColor + "-13-0";
        String queenCheck0 = checkColor + "-12-0";
        String jackCheck0 = checkColor + "-11-0";

        String aceCheck1 = checkColor + "-14-1";
        String kingCheck1 = checkColor + "-13-1";
        String queenCheck1 = checkColor + "-12-1";
        String jackCheck1 = checkColor + "-11-1";

        String aceCheck2 = checkColor + "-14-2";
        String kingCheck2 = checkColor + "-13-2";
        String queenCheck2 = checkColor + "-12-2";
        String jackCheck2 = checkColor + "-11-2";


//            check for three jack

        if (((usercard.contains(jackCheck0) && usercard.contains(jackCheck1) && usercard.contains(jackCheck2)) ||
                (usercard.contains(jackCheck0) && goneCards.contains(jackCheck1) && goneCards.contains(jackCheck2)) ||
                (usercard.contains(jackCheck1) && goneCards.contains(jackCheck2) && goneCards.contains(jackCheck0)) ||
                (usercard.contains(jackCheck2) && goneCards.contains(jackCheck0) && goneCards.contains(jackCheck1)) ||
                (usercard.contains(jackCheck0) && usercard.contains(jackCheck1) && goneCards.contains(jackCheck2)) ||
                (usercard.contains(jackCheck1) && usercard.contains(jackCheck2) && goneCards.contains(jackCheck0)) ||
                (usercard.contains(jackCheck2) && usercard.contains(jackCheck0) && goneCards.contains(jackCheck1))) &&
                ((usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && usercard.contains(queenCheck2)) ||
                (goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && usercard.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                (usercard.contains(queenCheck2) && usercard.contains(queenCheck0) && goneCards.contains(queenCheck1)) ||
                (usercard.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck2) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1))) &&
                ((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                (goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

            // All copies of 11 to 14 in the led color are held or gone, and an 11 is held; the
            // first held copy is played.
            if (usercard.contains(jackCheck0)) {
                return jackCheck0;
            } else if (usercard.contains(jackCheck1)) {
                return jackCheck1;
            } else if (usercard.contains(jackCheck2)) {
                return jackCheck2;
            }
        }


//            check for three queen
        else if (((usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && usercard.contains(queenCheck2)) ||
                (usercard.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && goneCards.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                (usercard.contains(queenCheck2) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1)) ||
                (usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && usercard.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                (usercard.contains(queenCheck2) && usercard.contains(queenCheck0) && goneCards.contains(queenCheck1))) &&
                ((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                (goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

            // The 11 test failed; a held 12 whose 12, 13 and 14 copies are all accounted for is
            // played.
            if (usercard.contains(queenCheck0)) {
                return queenCheck0;
            } else if (usercard.contains(queenCheck1)) {
                return queenCheck1;
            } else if (usercard.contains(queenCheck2)) {
                return queenCheck2;
            }
        }

//            check for three king
        else if (((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && goneCards.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

            // A held 13 whose 13 and 14 copies are all held or gone.
            if (usercard.contains(kingCheck0)) {
                return kingCheck0;
            } else if (usercard.contains(kingCheck1)) {
                return kingCheck1;
            } else if (usercard.contains(kingCheck2)) {
                return kingCheck2;
            }
        }

//            check for three ace
        else if ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1))) {
            // A held 14 with no copy outside the hand and goneCards.
            if (usercard.contains(aceCheck0)) {
                return aceCheck0;
            } else if (usercard.contains(aceCheck1)) {
                return aceCheck1;
            } else if (usercard.contains(aceCheck2)) {
                return aceCheck2;
            }
        }

        // Same follow rules as getSecondTurnCard. Over a led-color table card the smallest
        // led-color card at least as high is played, otherwise the lowest led-color card. Without
        // the led color, "K" is used, and with neither color the lowest card overall.
        if (hasColorCard(usercard, currentColor)) {
            String card = getHighCardThenThis(throwncard);
            if (getCardColor(throwncard).equalsIgnoreCase(currentColor) && !card.equalsIgnoreCase("")) {
                return card;
            }
            return getLowestCardInColor(currentColor);
        } else if (hasColorCard(usercard, "K")) {

            // Topping a "K" table card needs a higher or equal "K". Example: throwncard K-7-2 and
            // hand K-3-0, K-9-1 give K-9-1; against K-10-0 neither reaches, so the lowest card of
            // the hand is thrown.
            if (throwncard.split("-")[0].equalsIgnoreCase("K")) {
                String card = getHighCardThenThis(throwncard);
                if (card.equalsIgnoreCase("")) {
                    return getLowestCardFromAll();
                } else {
                    return card;
                }
            } else {
                // Over a non-"K" table card any "K" beats it in getWinCard, so the lowest one is
                // enough.
                return getLowestCardInColor("K");
            }

        } else {
            // Neither the led color nor "K" is held.
            return getLowestCardFromAll();
        }
    }

    /**
     * Third copy of the turn 1 to 4 logic: the 11-to-14 tests on currentColor, then the follow
     * rules on throwncard. It relies on getCard having set the fields just before.
     */
    public String getForthTurnCard() {

        // The led color, not the colors array, is the only color tested.
        String checkColor = currentColor;


        // Keys for the led color, numbers 14 down to 11 with copies 0, 1 and 2.
        String aceCheck0 = checkColor + "-14-0";
        String kingCheck0 = checkColor + "-13-0";
        String queenCheck0 = checkColor + "-12-0";
        String jackCheck0 = checkColor + "-11-0";

        String aceCheck1 = checkColor + "-14-1";
        String kingCheck1 = checkColor + "-13-1";
        String queenCheck1 = checkColor + "-12-1";
        String jackCheck1 = checkColor + "-11-1";

        String aceCheck2 = checkColor + "-14-2";
        String kingCheck2 = checkColor + "-13-2";
        String queenCheck2 = checkColor + "-12-2";
        String jackCheck2 = checkColor + "-11-2";


//            check for three jack

        if (((usercard.contains(jackCheck0) && usercard.contains(jackCheck1) && usercard.contains(jackCheck2)) ||
                (usercard.contains(jackCheck0) && goneCards.contains(jackCheck1) && goneCards.contains(jackCheck2)) ||
                (usercard.contains(jackCheck1) && goneCards.contains(jackCheck2) && goneCards.contains(jackCheck0)) ||
                (usercard.contains(jackCheck2) && goneCards.contains(jackCheck0) && goneCards.contains(jackCheck1)) ||
                (usercard.contains(jackCheck0) && usercard.contains(jackCheck1) && goneCards.contains(jackCheck2)) ||
                (usercard.contains(jackCheck1) && usercard.contains(jackCheck2) && goneCards.contains(jackCheck0)) ||
                (usercard.contains(jackCheck2) && usercard.contains(jackCheck0) && goneCards.contains(jackCheck1))) &&
                ((usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && usercard.contains(queenCheck2)) ||
                (goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && usercard.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                (usercard.contains(queenCheck2) && usercard.contains(queenCheck0) && goneCards.contains(queenCheck1)) ||
                (usercard.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck2) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1))) &&
                ((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                (goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

            // Every 11-to-14 copy of the led color is held or gone and an 11 is held; the first
            // held copy is returned.
            if (usercard.contains(jackCheck0)) {
                return jackCheck0;
            } else if (usercard.contains(jackCheck1)) {
                return jackCheck1;
            } else if (usercard.contains(jackCheck2)) {
                return jackCheck2;
            }
        }


//            check for three queen
        else if (((usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && usercard.contains(queenCheck2)) ||
                (usercard.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && goneCards.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                (usercard.contains(queenCheck2) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1)) ||
                (usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && usercard.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                (usercard.contains(queenCheck2) && usercard.contains(queenCheck0) && goneCards.contains(queenCheck1))) &&
                ((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                (goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

            // A held 12 with its 12, 13 and 14 copies accounted for.
            if (usercard.contains(queenCheck0)) {
                return queenCheck0;
            } else if (usercard.contains(queenCheck1)) {
                return queenCheck1;
            } else if (usercard.contains(queenCheck2)) {
                return queenCheck2;
            }
        }

//            check for three king
        else if (((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && goneCards.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

            // A held 13 with its 13 and 14 copies accounted for.
            if (usercard.contains(kingCheck0)) {
                return kingCheck0;
            } else if (usercard.contains(kingCheck1)) {
                return kingCheck1;
            } else if (usercard.contains(kingCheck2)) {
                return kingCheck2;
            }
        }

//            check for three ace
        else if ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1))) {
            // A held 14 with the other copies held or gone.
            if (usercard.contains(aceCheck0)) {
                return aceCheck0;
            } else if (usercard.contains(aceCheck1)) {
                return aceCheck1;
            } else if (usercard.contains(aceCheck2)) {
                return aceCheck2;
            }
        }


        // Same follow rules as turns 1 and 2. The check on throwncard's color keeps a "K" found by
        // getHighCardThenThis from being played while led-color cards are held.
        if (hasColorCard(usercard, currentColor)) {
            String card = getHighCardThenThis(throwncard);
            if (getCardColor(throwncard).equalsIgnoreCase(currentColor) && !card.equalsIgnoreCase("")) {
                return card;
            }
            return getLowestCardInColor(currentColor);
        } else if (hasColorCard(usercard, "K")) {

            // No led-color card is held but a "K" is. A "K" table card is topped by the smallest
            // "K" at least as high if any exists; otherwise the lowest card overall is thrown.
            if (throwncard.split("-")[0].equalsIgnoreCase("K")) {
                String card = getHighCardThenThis(throwncard);
                if (card.equalsIgnoreCase("")) {
                    return getLowestCardFromAll();
                } else {
                    return card;
                }
            } else {
                // Lowest "K" against a non-"K" table card.
                return getLowestCardInColor("K");
            }

        } else {
            // No led-color and no "K" card is held.
            return getLowestCardFromAll();
        }
    }

    /**
     * Last copy of the turn 1 to 4 logic, with the same tests and follow rules as
     * getSecondTurnCard.
     */
    public String getFifthTurnCard() {

        // Only the led color is tested.
        String checkColor = currentColor;


        // Twelve led-color keys, numbers 14 to 11 and copies 0 to 2.
        String aceCheck0 = checkColor + "-14-0";
        String kingCheck0 = checkColor + "-13-0";
        String queenCheck0 = checkColor + "-12-0";
        String jackCheck0 = checkColor + "-11-0";

        String aceCheck1 = checkColor + "-14-1";
        String kingCheck1 = checkColor + "-13-1";
        String queenCheck1 = checkColor + "-12-1";
        String jackCheck1 = checkColor + "-11-1";

        String aceCheck2 = checkColor + "-14-2";
        String kingCheck2 = checkColor + "-13-2";
        String queenCheck2 = checkColor + "-12-2";
        String jackCheck2 = checkColor + "-11-2";


//            check for three jack

        if (((usercard.contains(jackCheck0) && usercard.contains(jackCheck1) && usercard.contains(jackCheck2)) ||
                (usercard.contains(jackCheck0) && goneCards.contains(jackCheck1) && goneCards.contains(jackCheck2)) ||
                (usercard.contains(jackCheck1) && goneCards.contains(jackCheck2) && goneCards.contains(jackCheck0)) ||
                (usercard.contains(jackCheck2) && goneCards.contains(jackCheck0) && goneCards.contains(jackCheck1)) ||
                (usercard.contains(jackCheck0) && usercard.contains(jackCheck1) && goneCards.contains(jackCheck2)) ||
                (usercard.contains(jackCheck1) && usercard.contains(jackCheck2) && goneCards.contains(jackCheck0)) ||
                (usercard.contains(jackCheck2) && usercard.contains(jackCheck0) && goneCards.contains(jackCheck1))) &&
                ((usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && usercard.contains(queenCheck2)) ||
                (goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && usercard.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                (usercard.contains(queenCheck2) && usercard.contains(queenCheck0) && goneCards.contains(queenCheck1)) ||
                (usercard.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck2) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1))) &&
                ((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                (goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

            // All copies of 11 to 14 in the led color are held or gone and an 11 is held.
            if (usercard.contains(jackCheck0)) {
                return jackCheck0;
            } else if (usercard.contains(jackCheck1)) {
                return jackCheck1;
            } else if (usercard.contains(jackCheck2)) {
                return jackCheck2;
            }
        }


//            check for three queen
        else if (((usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && usercard.contains(queenCheck2)) ||
                (usercard.contains(queenCheck0) && goneCards.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && goneCards.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                (usercard.contains(queenCheck2) && goneCards.contains(queenCheck0) && goneCards.contains(queenCheck1)) ||
                (usercard.contains(queenCheck0) && usercard.contains(queenCheck1) && goneCards.contains(queenCheck2)) ||
                (usercard.contains(queenCheck1) && usercard.contains(queenCheck2) && goneCards.contains(queenCheck0)) ||
                (usercard.contains(queenCheck2) && usercard.contains(queenCheck0) && goneCards.contains(queenCheck1))) &&
                ((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                (goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

            // A held 12 whose 12, 13 and 14 copies are all accounted for.
            if (usercard.contains(queenCheck0)) {
                return queenCheck0;
            } else if (usercard.contains(queenCheck1)) {
                return queenCheck1;
            } else if (usercard.contains(queenCheck2)) {
                return queenCheck2;
            }
        }

//            check for three king
        else if (((usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && usercard.contains(kingCheck2)) ||
                (usercard.contains(kingCheck0) && goneCards.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && goneCards.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && goneCards.contains(kingCheck0) && goneCards.contains(kingCheck1)) ||
                (usercard.contains(kingCheck0) && usercard.contains(kingCheck1) && goneCards.contains(kingCheck2)) ||
                (usercard.contains(kingCheck1) && usercard.contains(kingCheck2) && goneCards.contains(kingCheck0)) ||
                (usercard.contains(kingCheck2) && usercard.contains(kingCheck0) && goneCards.contains(kingCheck1))) &&
                ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)))) {

            // A held 13 whose 13 and 14 copies are held or gone.
            if (usercard.contains(kingCheck0)) {
                return kingCheck0;
            } else if (usercard.contains(kingCheck1)) {
                return kingCheck1;
            } else if (usercard.contains(kingCheck2)) {
                return kingCheck2;
            }
        }

//            check for three ace
        else if ((usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && usercard.contains(aceCheck2)) ||
                (usercard.contains(aceCheck0) && goneCards.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck2) && goneCards.contains(aceCheck0) && goneCards.contains(aceCheck1)) ||
                (usercard.contains(aceCheck0) && usercard.contains(aceCheck1) && goneCards.contains(aceCheck2)) ||
                (usercard.contains(aceCheck1) && usercard.contains(aceCheck2) && goneCards.contains(aceCheck0)) ||
                (usercard.contains(aceCheck2) && usercard.contains(aceCheck0) && goneCards.contains(aceCheck1))) {
            // A held 14 whose other copies are held or gone.
            if (usercard.contains(aceCheck0)) {
                return aceCheck0;
            } else if (usercard.contains(aceCheck1)) {
                return aceCheck1;
            } else if (usercard.contains(aceCheck2)) {
                return aceCheck2;
            }
        }

        // Follow rules as in the other turn methods: top a led-color table card with the smallest
        // card at least as high, else play the lowest led-color card.
        if (hasColorCard(usercard, currentColor)) {
            String card = getHighCardThenThis(throwncard);
            if (getCardColor(throwncard).equalsIgnoreCase(currentColor) && !card.equalsIgnoreCase("")) {
                return card;
            }
            return getLowestCardInColor(currentColor);
        } else if (hasColorCard(usercard, "K")) {

            // No led-color card is held but a "K" is. A "K" table card is topped if possible,
            // otherwise the lowest card overall goes; a non-"K" table card gets the lowest "K".
            if (throwncard.split("-")[0].equalsIgnoreCase("K")) {
                String card = getHighCardThenThis(throwncard);
                if (card.equalsIgnoreCase("")) {
                    return getLowestCardFromAll();
                } else {
                    return card;
                }
            } else {
                return getLowestCardInColor("K");
            }

        } else {
            // Neither the led color nor "K" is held.
            return getLowestCardFromAll();

        }
    }

    /**
     * Skips the 11-to-14 tests and decides only from throwncard, currentColor and the hand. The
     * branches below split first on whether the hand holds the led color, then on whether the
     * table card is of that color.
     */
    public String getSixthTurnCard() {
        // Assigned only in the first branch; every other path returns directly.
        String card = "";
        // Table card's color, compared with currentColor below to tell whether a led-color card or
        // a different color is now on the table.
        String color = getCardColor(throwncard);
        if (hasColorCard(usercard, currentColor)) {
            // Example: currentColor L with throwncard L-8-0 and hand L-5-1, L-11-0 gives L-11-0.
            // If the hand held only L-5-1, no card would reach and L-5-1 would be played as the
            // lowest.
            if (color.equalsIgnoreCase(currentColor)) {
                card = getHighCardThenThis(throwncard);
                if (!card.equalsIgnoreCase("")) {
                    return card;
                } else {
                    return getLowestCardInColor(currentColor);
                }
            } else {
                // The table card is of another color, such as a "K", so the lowest led-color card
                // is played without trying to beat it.
                return getLowestCardInColor(currentColor);
            }
        } else {
            // The hand holds no led-color card. params[0] is the table card's color.
            String[] params = throwncard.split("-");
            // The table card is still of the led color, so a "K" is played when one is held, and
            // otherwise the lowest card.
            if (color.equalsIgnoreCase(currentColor)) {
                if (hasColorCard(usercard, "K")) {
//                needs to be thrown kalimati to win or to loss
                    if (params[0].equalsIgnoreCase("K")) {
                        String card1 = getHighCardThenThis(throwncard);
                        if (card1.equalsIgnoreCase("")) {
                            return getLowestCardFromAll();
                        } else {
                            return card1;
                        }
                    } else {
                        // Example: currentColor C with throwncard C-14-0 and hand K-5-1, K-2-0,
                        // L-3-0 gives K-2-0.
                        return getLowestCardInColor("K");
                    }
                } else {
                    // No "K" and no led-color card is held, so the lowest card overall is played.
                    return getLowestCardFromAll();
                }
            } else {
                // The table card differs from the led color. The smallest card of the table card's
                // color at least as high is tried first; for example, table card K-6-0 with hand
                // K-8-1, K-12-0 gives K-8-1.
                String card1 = getHighCardThenThis(throwncard);
                if (!card1.equalsIgnoreCase("")) {
                    return card1;
                } else {
                    // No card reaches the table card, so the lowest non-"K" card is played. That
                    // helper falls back to the lowest card overall when the hand is all "K".
                    card1 = getLowestCardOtherThanHukum();
                    if (card1.equalsIgnoreCase("")) {
                        return getLowestCardFromAll();
                    } else {
                        return card1;
                    }
                }
            }
        }
    }

    /**
     * True when the lowercased color appears anywhere in a lowercased card string. The result is
     * false for an empty list. With one-letter colors and cards whose only letter is the color,
     * this amounts to a color test: for example, "K" matches "K-3-1" but not "C-13-0".
     */
    public boolean hasColorCard(ArrayList<String> cards, String color) {
        for (int i = 0; i < cards.size(); i++) {
            // Both sides are lowercased, so "k" and "K" match alike. The first match ends the
            // scan.
            if (cards.get(i).toLowerCase().contains(color.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the hand for the smallest number among cards whose color is not "K". Only a strictly
     * smaller number replaces the current pick, so on ties the earlier card in the hand is kept.
     * The result is rebuilt from color, number and copy rather than taken from the list.
     */
    public String getLowestCardOtherThanHukum() {
        // get(0) throws IndexOutOfBoundsException on an empty hand. The first card's color is only
        // a starting value and is replaced as soon as a non-"K" card is found.
        String input = usercard.get(0);
        String params[] = input.split("-");
        String color = params[0];
        // 15 starts above the numbers 11 to 14 used elsewhere, so any non-"K" card numbered below
        // 15 replaces it.
        int number = 15;
        int indexNum = 0;
        boolean foundNonHukum = false;
        // Example: hand K-2-0, L-5-1, C-5-0, F-3-2. K-2-0 is skipped by color, L-5-1 sets the
        // number to 5, C-5-0 ties and is not taken, and F-3-2 lowers it to 3, so the result is
        // "F-3-2".
        for (int i = 0; i < usercard.size(); i++) {
            String[] cardparam = usercard.get(i).split("-");
            int cardNum = getCardNumber(usercard.get(i));
            String cardColor = getCardColor(usercard.get(i));
            // A card is kept only when it passes both this number test and the color test inside.
            if (number > cardNum) {
                if (!cardColor.equalsIgnoreCase("K")) {
                    indexNum = Integer.parseInt(cardparam[2]);
                    color = cardColor;
                    number = cardNum;
                    foundNonHukum = true;
                }
            }
        }
        // Debug output of the chosen copy field.
        System.out.println("===:::>> " + indexNum);
        // foundNonHukum is false when every card is "K". The fallback then picks among those.
        if (foundNonHukum) {
            return color + "-" + number + "-" + indexNum;
        } else {
            return getLowestCardFromAll();
        }
    }

    /**
     * Lowest number in the whole hand, colors ignored. Starting from the first card, strict ">"
     * means only a strictly lower card replaces it. Throws on an empty hand.
     */
    public String getLowestCardFromAll() {
        // Example: hand C-7-1, L-2-0, F-2-2. The start is C-7-1, L-2-0 is lower and replaces it,
        // and F-2-2 only ties, so the result is "L-2-0". At index 0 the first card is compared
        // with itself and never replaces itself.
        String input = usercard.get(0);
        String params[] = input.split("-");
        String color = params[0];
        int number = Integer.parseInt(params[1]);
        int indexNum = Integer.parseInt(params[2]);
        for (int i = 0; i < usercard.size(); i++) {
            String[] cardparam = usercard.get(i).split("-");
            int cardNum = getCardNumber(usercard.get(i));
            String cardColor = getCardColor(usercard.get(i));
            if (number > cardNum) {
                indexNum = Integer.parseInt(cardparam[2]);
                color = cardColor;
                number = cardNum;
            }
        }
        // Rebuilt from parsed parts rather than read from the hand.
        return color + "-" + number + "-" + indexNum;
    }

    /**
     * Returns the smallest-numbered card of the given color, comparing colors without regard to
     * case; on ties the earlier card is kept. The turn methods call it only after hasColorCard
     * confirms the color. If no such card were held, the loop would never update and the result
     * would be the color followed by "-15-0".
     */
    public String getLowestCardInColor(String color) {
        int number = 15;
        int indexNum = 0;
        for (int i = 0; i < usercard.size(); i++) {
            String[] cardparam = usercard.get(i).split("-");
            int cardNum = getCardNumber(usercard.get(i));
            String cardColor = getCardColor(usercard.get(i));
            // The number test runs first, but a card of another color never updates the result
            // even when its number is lower.
            if (number > cardNum) {
                if (cardColor.equalsIgnoreCase(color)) {
                    indexNum = Integer.parseInt(cardparam[2]);
                    // color is overwritten with the card's own spelling, so the result uses the
                    // hand's case even when the argument differs. Example: color "L" with hand
                    // L-9-0, C-2-1, L-4-2 gives "L-4-2"; C-2-1 passes the number test but fails
                    // the color test.
                    color = cardColor;
                    number = cardNum;
                }
            }
        }
        return color + "-" + number + "-" + indexNum;
    }

    /**
     * Parses the field after the first "-". It throws NumberFormatException when that field is not
     * an integer, and ArrayIndexOutOfBoundsException when the string has no "-".
     */
    public int getCardNumber(String input) {
        String params[] = input.split("-");
        return Integer.parseInt(params[1]);
    }

    /**
     * Text before the first "-", or the whole string when there is no "-".
     */
    public String getCardColor(String input) {
        String params[] = input.split("-");
        return params[0];
    }

    /**
     * Returns whichever of two played cards wins. card is the card just played and card1 the card
     * winning so far. card is kept unless a rule below hands the win to card1.
     */
    public String getWinCard(String card, String card1, String ledColor) {
        // Split on "-". The copy field plays no part, so two copies of the same color and number
        // tie, and card keeps the win.
        String cardParts[] = card.split("-");
        String card1Parts[] = card1.split("-");
        int cardNumber = Integer.parseInt(cardParts[1]);
        int card1Number = Integer.parseInt(card1Parts[1]);
        String winCard = card;
        // Same color: the higher number wins. For example, C-12-0 played against C-14-1 gives
        // C-14-1. Equal numbers keep card. Two "K" cards are decided here as well.
        if (cardParts[0].equalsIgnoreCase(card1Parts[0])) {
            if (cardNumber < card1Number) {
                winCard = card1;
            }
        } else if (card1Parts[0].equalsIgnoreCase("K") && !cardParts[0].equalsIgnoreCase("K")) {
            winCard = card1;
        } else if (cardParts[0].equalsIgnoreCase("K") && card1Parts[0].equalsIgnoreCase("K")) {
            if (cardNumber < card1Number) {
                winCard = card1;
            }
        } else if (!cardParts[0].equalsIgnoreCase(ledColor) && !cardParts[0].equalsIgnoreCase("K")) {
            winCard = card1;
        }

        return winCard;
    }

    /**
     * Among the hand's cards of thrownCard's color whose number is at least thrownCard's, returns
     * the smallest, or "" when there is none. Colors are compared without regard to case. It reads
     * the usercard field, so getCard or getThrowableCards must have set it first.
     */
    public String getHighCardThenThis(String thrownCard) {
        String param[] = thrownCard.split("-");
        int number = Integer.parseInt(param[1]);
        String color = param[0];
        System.out.println(">>> user cards::::" + usercard);
        String viableCard = "";
        // 15 starts above the numbers in play. Because the update uses ">=", the later card in the
        // hand wins among equal numbers. Example: thrown C-10-0 with hand C-12-0, C-11-1, C-11-2,
        // L-13-0 picks C-12-0, then C-11-1, then C-11-2 on the tie; L-13-0 is the wrong color, so
        // the result is C-11-2.
        int min = 15;
        for (int i = 0; i < usercard.size(); i++) {
            String cardParam[] = usercard.get(i).split("-");
            int cardNum = Integer.parseInt(cardParam[1]);
            // Using ">=" lets an equal-numbered copy qualify. getWinCard keeps the just-played
            // card when numbers are equal, so such a copy takes the lead there.
            if (color.equalsIgnoreCase(cardParam[0]) && cardNum >= number) {
                if (min >= cardNum) {
                    min = cardNum;
                    viableCard = usercard.get(i);
                }
            }
        }
        return viableCard;
    }

    /**
     * Lists the cards the player may legally play against throwncard, the card on the table. This
     * sets the usercard field as a side effect, and getHighCardThenThis below reads it.
     */
    public ArrayList<String> getThrowableCards(ArrayList<String> usercard, String currentColor, String throwncard) {
        // Only the hand is stored. throwncard and currentColor stay as getCard last set them, so a
        // turn method called afterwards still sees those older values.
        this.usercard = usercard;

        System.out.println(">>>> current color ::" + usercard + "::::" + throwncard);
        // With no table card the hand is leading and every card is allowed. The caller's own list
        // object is returned rather than a new one, so changing the result changes the hand.
        if (throwncard == null || throwncard.equalsIgnoreCase("")) {
            return usercard;
        }
        // value[0] is the table card's color and value[1] its number.
        String value[] = throwncard.split("-");
        // Throws NumberFormatException if throwncard's second field is not a number.
        int centerCardNum = Integer.parseInt(value[1]);

        // A new list, so the branches below never change the hand itself.
        ArrayList<String> cards = new ArrayList<>();

        if (hasColorCard(usercard, currentColor)) {
            // Holding the led color while the table card is also that color means only cards at
            // least as high are allowed. For example, with throwncard C-10-0, C-9-0 is excluded
            // and C-10-1 is kept.
            if (value[0].equalsIgnoreCase(currentColor)) {
                for (int i = 0; i < usercard.size(); i++) {
                    if (getCardColor(usercard.get(i)).equalsIgnoreCase(currentColor)) {
                        if (getCardNumber(usercard.get(i)) >= centerCardNum) {
                            cards.add(usercard.get(i));
                        }
                    }
                }

            } else {
                // The table card is of another color, for example a "K" played over the led color.
                // Every led-color card is then allowed, whatever its number.
                for (int i = 0; i < usercard.size(); i++) {
                    if (getCardColor(usercard.get(i)).equalsIgnoreCase(currentColor)) {
                        cards.add(usercard.get(i));
                    }
                }
            }
        } else if (hasColorCard(usercard, "K")) {
            // The hand holds no led-color card but holds a "K".
            if (value[0].equalsIgnoreCase("K")) {
                // Used only to test whether any "K" reaches the table card; the loop below then
                // lists all of those, not just the smallest. Example: hand K-3-0, K-9-1, K-11-2,
                // F-5-0 with throwncard K-7-2 gives [K-9-1, K-11-2]. Against K-12-0 nothing
                // reaches, so the whole hand is allowed.
                String highcard = getHighCardThenThis(throwncard);
                if (highcard.equalsIgnoreCase("")) {
                    cards.addAll(usercard);
                    System.out.println(">>>> cards 0::::" + cards);
                } else {
                    for (int i = 0; i < usercard.size(); i++) {
                        // value[0] is "K" here, compared without regard to case.
                        if (getCardColor(usercard.get(i)).equalsIgnoreCase(value[0])) {
                            if (getCardNumber(usercard.get(i)) >= centerCardNum) {
                                cards.add(usercard.get(i));
                            }
                        }
                    }
                    System.out.println(">>>> cards 1::::" + cards);
                }
            } else {
                // Over a non-"K" table card only "K" cards are allowed. For example, hand K-4-0,
                // L-9-1 with table card C-10-0 and led color C gives [K-4-0].
                for (int i = 0; i < usercard.size(); i++) {
                    if (getCardColor(usercard.get(i)).equalsIgnoreCase("K")) {
                        cards.add(usercard.get(i));
                    }
                }
                System.out.println(">>>> cards 2::::" + cards);
            }
        }
        // Reached when the rules above allowed nothing, for example when no held led-color card
        // reaches the table card. Cards of throwncard's color are then offered, and the list can
        // still come back empty.
        if (cards.size() == 0) {

            // Example: currentColor C with throwncard C-10-0 and hand C-4-0, C-6-1, L-9-0. The
            // first branch adds nothing, so this loop gives [C-4-0, C-6-1]. When neither the led
            // color nor "K" is held, the list holds only the hand's cards of the table card's
            // color, if there are any.
            for (int i = 0; i < usercard.size(); i++) {
                if (getCardColor(usercard.get(i)).equalsIgnoreCase(value[0])) {
                    cards.add(usercard.get(i));
                }
            }
            System.out.println(">>>> cards 1::::" + cards);
        }
        // A new list in every case except the early return for an empty table card.
        return cards;
    }
}
