/*
 * Chooses the card a computer seat plays and lists the cards a player may legally play, for a
 * round in which seats 0 to 3 play in turn. Cards are strings of the form "colour-number-suffix",
 * with colours C, F, L and K and with 14 treated as the top number. K takes every other colour in
 * getWinCard. getCard copies its arguments into fields and passes control to one of four seat
 * methods, which read the hand through the shared usercard field by way of the lowest-card and
 * higher-card helpers. getThrowableCards also sets usercard, so a helper such as
 * getHighCardThenThis reads whichever hand the last getCard or getThrowableCards call stored.
 */
package com.rentezo.game.callbreak.offline.model;

import java.util.ArrayList;

public class CardLogic {

    /**
     * State for the current decision. getCard sets all of it and getThrowableCards sets only
     * usercard; a helper called before either of them finds usercard null.
     */
    ArrayList<String> usercard;
    ArrayList<String> goneCards;
    String throwncard,currentColor;
    /**
     * Search order for getFirstTurnCard: the first colour in this list with a sure winner is the
     * one led.
     */
    String colors[] = {"C","F","L","K"};
    /**
     * Seat position 0 to 3; any other value makes getCard return an empty string.
     */
    int turn;
    public CardLogic() {

    }

    /**
     * Each call overwrites the fields, so nothing carries over from an earlier decision. goneCards
     * is read only by the methods for seats 0 to 2.
     */
    public String getCard(String throwncard,ArrayList<String> goneCards,ArrayList<String> usercard,String currentColor,int turn) {
        this.throwncard = throwncard;
        this.goneCards = goneCards;
        this.turn = turn;
        this.usercard = usercard;
        this.currentColor = currentColor;
        // Seat 0 leads, and getFirstTurnCard does not look at throwncard.
        if(turn == 0)
            return getFirstTurnCard();
        else if(turn == 1)
            return getSecondTurnCard();
        else if(turn == 2)
            return getThirdTurnCard();
        else if(turn == 3)
            return getForthTurnCard();
        else
            return "";
    }


    /**
     * Leads the highest card still out of play in the first colour, in colours order, where the
     * hand holds it. A card counts when every higher number up to 14 is either in hand or in
     * goneCards. Example: with C-13-0 in hand and C-14-0 in goneCards, C-13-0 is returned before
     * any other colour is tried. Only 11 to 14 are tested; when none qualifies, the lowest non-K
     * card is led.
     */
    public String getFirstTurnCard(){
        for (int i = 0;i<colors.length;i++){
            String card14 = colors[i]+"-14-0";
            String card13 = colors[i]+"-13-0";
            String card12 = colors[i]+"-12-0";
            String card11 = colors[i]+"-11-0";

            if (usercard.contains(card11) && (usercard.contains(card12) || goneCards.contains(card12)) &&
                    (usercard.contains(card13) ||goneCards.contains(card13)) &&
                    (usercard.contains(card14) ||goneCards.contains(card14)))
                return card11;
            if (usercard.contains(card12) && (usercard.contains(card13) ||goneCards.contains(card13)) &&
                    (usercard.contains(card14) ||goneCards.contains(card14)))
                return card12;
            if (usercard.contains(card13) && (usercard.contains(card14) ||goneCards.contains(card14)))
                return card13;
            // 14 is the top of its colour, so holding it needs no further condition.
            if (usercard.contains(card14))
                return card14;
        }

        return getLowestCardOtherThanHukum();
    }

    /**
     * Plays seat 1 against throwncard, with currentColor as the colour led. It first looks for a
     * held card of that colour that no unplayed card can beat, using the same 11-to-14 test as
     * getFirstTurnCard.
     */
    public String getSecondTurnCard(){
        String color = currentColor;
        String card14 = color+"-14-0";
        String card13 = color+"-13-0";
        String card12 = color+"-12-0";
        String card11 = color+"-11-0";
        String card = "";
        if (usercard.contains(card11) && (usercard.contains(card12) || goneCards.contains(card12)) &&
                (usercard.contains(card13) ||goneCards.contains(card13)) &&
                (usercard.contains(card14) ||goneCards.contains(card14)))
            card = card11;
        else if (usercard.contains(card12) && (usercard.contains(card13) ||goneCards.contains(card13)) &&
                (usercard.contains(card14) ||goneCards.contains(card14)))
            card = card12;
        else if (usercard.contains(card13) && (usercard.contains(card14) ||goneCards.contains(card14)))
            card = card13;
        else if (usercard.contains(card14))
            card = card14;

        // The sure winner is played only if getWinCard says it takes throwncard. A K throwncard
        // over a non-K led colour beats it, so the lowest card of the led colour is given up
        // instead.
        if(!card.equalsIgnoreCase("")) {
            String winCard = getWinCard(card, throwncard);
            String split[] = throwncard.split("-");
            if (winCard.equalsIgnoreCase(card))
                return card;
            else {
                if(hasColorCard(usercard,color))
                    return getLowestCardInColor(color);
                else if (hasColorCard(usercard,"K")){
                    if(split[0].equalsIgnoreCase("K")) {
                        String s = getHighCardThenThis(throwncard);
                        if(s.equalsIgnoreCase(""))
                            return getLowestCardFromAll();
                        else
                            return s;
                    }else
                        return getLowestCardInColor("K");
                }else
                    return getLowestCardFromAll();

            }
        }else {
            if(hasColorCard(usercard,color)){
                // Over a card of the led colour a higher one must be played when held, as
                // getThrowableCards asks of the player.
                String s = getHighCardThenThis(throwncard);
                // A throwncard of another colour cannot be overtaken in the led colour, so the
                // lowest led-colour card is played. Example: led C, throwncard C-8-0, hand C-5-0,
                // C-10-0, C-12-0 returns C-10-0.
                if(getCardColor(throwncard).equalsIgnoreCase(color) && !s.equalsIgnoreCase(""))
                    return s;
                return getLowestCardInColor(color);
            }else if (hasColorCard(usercard,"K")){
                String split[] = throwncard.split("-");
                // When the seat is out of the led colour, a K throwncard is overtaken by the
                // lowest higher K, or the lowest card of any colour is thrown when no K is higher.
                // Any other throwncard gets the lowest K.
                if(split[0].equalsIgnoreCase("K")){
                    String s = getHighCardThenThis(throwncard);
                    if(s.equalsIgnoreCase(""))
                        return getLowestCardFromAll();
                    else
                        return s;
                }else
                    return getLowestCardInColor("K");
            }else
                return getLowestCardFromAll();
        }
    }

    /**
     * Repeats getSecondTurnCard's steps line for line for seat 2, so a change to one belongs in
     * both.
     */
    public String getThirdTurnCard(){
        String color = currentColor;
        String card14 = color+"-14-0";
        String card13 = color+"-13-0";
        String card12 = color+"-12-0";
        String card11 = color+"-11-0";
        String card = "";
        if (usercard.contains(card11) && (usercard.contains(card12) || goneCards.contains(card12)) &&
                (usercard.contains(card13) ||goneCards.contains(card13)) &&
                (usercard.contains(card14) ||goneCards.contains(card14)))
            card = card11;
        else if (usercard.contains(card12) && (usercard.contains(card13) ||goneCards.contains(card13)) &&
                (usercard.contains(card14) ||goneCards.contains(card14)))
            card = card12;
        else if (usercard.contains(card13) && (usercard.contains(card14) ||goneCards.contains(card14)))
            card = card13;
        else if (usercard.contains(card14))
            card = card14;

        if(!card.equalsIgnoreCase("")) {
            String split[] = throwncard.split("-");
            String winCard = getWinCard(card, throwncard);
            if (winCard.equalsIgnoreCase(card))
                return card;
            else {
                if(hasColorCard(usercard,color))
                    return getLowestCardInColor(color);
                else if (hasColorCard(usercard,"K")){
                    if(split[0].equalsIgnoreCase("K")) {
                        String s = getHighCardThenThis(throwncard);
                        if(s.equalsIgnoreCase(""))
                            return getLowestCardFromAll();
                        else
                            return s;
                    }else
                        return getLowestCardInColor("K");
                }else
                    return getLowestCardFromAll();

            }
        }else {
            if(hasColorCard(usercard,color)){
                String s = getHighCardThenThis(throwncard);
                if(getCardColor(throwncard).equalsIgnoreCase(color) && !s.equalsIgnoreCase(""))
                    return s;
                return getLowestCardInColor(color);
            }else if (hasColorCard(usercard,"K")){
                String split[] = throwncard.split("-");
                if(split[0].equalsIgnoreCase("K")) {
                    String s = getHighCardThenThis(throwncard);
                    if(s.equalsIgnoreCase(""))
                        return getLowestCardFromAll();
                    else
                        return s;
                }else
                    return getLowestCardInColor("K");
            }else
                return getLowestCardFromAll();
        }
    }


    /**
     * Last seat; unlike the other seats it does not consult goneCards. When holding the led
     * colour, it overtakes a led-colour throwncard with the lowest higher card and otherwise plays
     * that colour's lowest card.
     */
    public String getForthTurnCard(){
        String throwncardcolor = getCardColor(throwncard);

        if(hasColorCard(usercard,currentColor)){
            if(throwncardcolor.equalsIgnoreCase(currentColor)){
                String highCardThenThis = getHighCardThenThis(throwncard);
                if(!highCardThenThis.equalsIgnoreCase(""))
                    return highCardThenThis;
                else
                    return getLowestCardInColor(currentColor);
            }else
                return getLowestCardInColor(currentColor);
        }else {
            // Out of the led colour with a led-colour throwncard: the lowest K is played if any K
            // is held, otherwise the lowest card overall.
            String s[] = throwncard.split("-");
            if (throwncardcolor.equalsIgnoreCase(currentColor)){

                if(hasColorCard(usercard,"K")){
                    if(s[0].equalsIgnoreCase("K")){
                        String highCardThenThis = getHighCardThenThis(throwncard);
                        if(highCardThenThis.equalsIgnoreCase(""))
                            return getLowestCardFromAll();
                        else
                            return highCardThenThis;
                    }else
                        return getLowestCardInColor("K");
                }else
                    return getLowestCardFromAll();
            }else {
                // When throwncard is of another colour, the lowest higher card of its colour is
                // played if held. Otherwise the lowest non-K card is played, falling back to the
                // lowest of all. Example: led L, throwncard K-6-0, hand K-9-0, C-3-0 returns
                // K-9-0.
                String highCardThenThis = getHighCardThenThis(throwncard);
                if(! highCardThenThis.equalsIgnoreCase(""))
                    return highCardThenThis;
                else {
                    String lowestCardOtherThanHukum = getLowestCardOtherThanHukum();
                    if(lowestCardOtherThanHukum.equalsIgnoreCase(""))
                        return getLowestCardFromAll();
                    else
                        return lowestCardOtherThanHukum;
                }

            }
        }

    }


    /**
     * Parses the middle field; a string without a numeric second field throws.
     */
    public int getCardNumber(String card){
        String s[] = card.split("-");
        return Integer.parseInt(s[1]);
    }

    public String getCardColor(String card){
        String s[] = card.split("-");
        return s[0];
    }

    /**
     * Returns the lowest non-K card, rebuilt as colour-number-0, and a tie keeps the earlier card
     * because the test is strict. Example: hand K-3-0, C-9-0, F-5-0 gives F-5-0.
     */
    public String getLowestCardOtherThanHukum(){
        // usercard.get(0) throws on an empty hand; the colour is only kept when foundNonHukum
        // stays false.
        String color = usercard.get(0).split("-")[0];
        int num = 14;
        boolean foundNonHukum = false;
        for(int i = 0;i<usercard.size();i++){
            int number = getCardNumber(usercard.get(i));
            String c = getCardColor(usercard.get(i));
            System.out.println("===:::>> "+number+"-->> "+c);
            if (num>number && !c.equalsIgnoreCase("K")){
                foundNonHukum = true;
                num = number;
                color = c;
            }
        }
        // When no non-K card numbered below 14 was seen, the choice passes to
        // getLowestCardFromAll, which may return a K.
        if(!foundNonHukum){
            return getLowestCardFromAll();
        }else
            return color+"-"+num+"-0";
    }

    /**
     * Scans from 14 downward for the lowest number in the given colour and rebuilds the card as
     * colour-number-0, taking the colour's spelling from the hand. Example: colour L over hand
     * L-12-0, L-7-0, C-2-0 gives L-7-0.
     */
    public String getLowestCardInColor(String color){
        int num = 14;
        for(int i = 0;i<usercard.size();i++){
            int number = getCardNumber(usercard.get(i));
            String c = getCardColor(usercard.get(i));
            if (num>number && c.equalsIgnoreCase(color)){
                num = number;
                color = c;
            }
        }
        return color+"-"+num+"-0";
    }

    /**
     * Returns the lowest number in the whole hand regardless of colour. It starts from the first
     * card, so an empty hand throws, and a tie keeps the earlier card. Example: C-9-0, K-4-0,
     * F-4-0 gives K-4-0.
     */
    public String getLowestCardFromAll(){
        String s2[] = usercard.get(0).split("-");
        String color = s2[0];
        int number = Integer.parseInt(s2[1]);
        for (int i = 0;i< usercard.size();i++){
            int n = getCardNumber(usercard.get(i));
            String c = getCardColor(usercard.get(i));
            if(number > n){
                number = n;
                color = c;
            }
        }
        return color+"-"+number+"-0";
    }

    /**
     * Decides which of two cards takes the other. In the same colour the higher number wins and an
     * equal number goes to compCard; otherwise K beats a non-K card, and two different non-K
     * colours leave card1 as winner. Example: C-12-0 against C-14-0 gives C-14-0, and K-2-0
     * against L-14-0 gives K-2-0.
     */
    public String getWinCard(String card1,String compCard){
        String parts1[] = card1.split("-");
        String parts2[] = compCard.split("-");
        int number1 =Integer.parseInt( parts1[1]);
        int number2 = Integer.parseInt(parts2[1]);
        if(parts1[0].equalsIgnoreCase(parts2[0])) {

            if (number1 > number2)
                return card1;
            else
                return compCard;
        } else if ((parts1[0].equalsIgnoreCase("K") && !parts2[0].equalsIgnoreCase("K")))
            return card1;
        else if ((!parts1[0].equalsIgnoreCase("K") && parts2[0].equalsIgnoreCase("K")))
            return compCard;
        else
            return card1;
    }

    /**
     * Returns the hand's own string for the lowest card of the same colour with a higher number,
     * or an empty string when none is held; num starts at 15 so a 14 can still be taken. Example:
     * F-9-0 against hand F-13-0, F-10-0, C-14-0 gives F-10-0.
     */
    public String getHighCardThenThis(String card){
        String c[] = card.split("-");
        int number = Integer.parseInt(c[1]);
        String color = c[0];
        String card1 = "";
        System.out.println(">>> user cards::::"+usercard);
        int num = 15;
        for (int k = 0;k<usercard.size();k++){
            String cl[] = usercard.get(k).split("-");
            int cardNum = Integer.parseInt(cl[1]);

            if(color.equalsIgnoreCase(cl[0]))
                if (cardNum > number)
                    if(num>cardNum){
                        num = cardNum;
                        card1 = usercard.get(k);
                    }
        }
        return card1;
    }

    /**
     * Tests the colour as a substring of the lowercased card string, so the letter counts anywhere
     * in the card, not only in its first field. The usercard parameter shadows the field.
     */
    public boolean hasColorCard(ArrayList<String> usercard , String color){
        for (int i = 0;i<usercard.size();i++){
            if ((usercard.get(i).toLowerCase()).contains(color.toLowerCase()))
                return true;
        }
        return false;
    }

    /**
     * Lists the cards that may be played onto throwncard, with currentColor as the colour led, and
     * replaces the usercard field that later helper calls read. A null or empty throwncard returns
     * the given list itself, so the whole hand may be played.
     */
    public ArrayList<String> getThrowableCards(ArrayList<String> user, String currentColor,String throwncard){
        this.usercard = user;
        System.out.println(">>>> current color ::"+currentColor+"::::"+throwncard);
        if (throwncard == null || throwncard.equalsIgnoreCase("")){
            return user;
        }else {
            String splitcard[] = throwncard.split("-");
            int num = Integer.parseInt(splitcard[1]);
            ArrayList<String> cards = new ArrayList<>();
            // When holding the led colour, a led-colour throwncard allows only higher cards of
            // that colour, while a throwncard of another colour allows any led-colour card.
            if(hasColorCard(usercard,currentColor)) {
                if (splitcard[0].equalsIgnoreCase(currentColor)) {

                    for (int i = 0; i < usercard.size(); i++) {
                        String cardColor = getCardColor(usercard.get(i));
                        if (cardColor.equalsIgnoreCase(currentColor)) {
                            int cardNumber = getCardNumber(usercard.get(i));
                            if (cardNumber > num)
                                cards.add(usercard.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < usercard.size(); i++) {
                        String cardColor = getCardColor(usercard.get(i));
                        if (cardColor.equalsIgnoreCase(currentColor)) {
                            cards.add(usercard.get(i));
                        }
                    }
                }
            }else if(hasColorCard(usercard,"K")){
                // Out of the led colour but holding K: a K throwncard must be overtaken by a
                // higher K when possible, and otherwise any card may be played. Any other
                // throwncard allows only K cards.
                if(splitcard[0].equalsIgnoreCase("K")){

                    String u = getHighCardThenThis(throwncard);
                    if(u.equalsIgnoreCase("")) {
                        cards.addAll(usercard);
                        System.out.println(">>>> cards 0::::"+cards);
                    }
                    else{
                        for (int i = 0;i < usercard.size(); i++){
                            String cardColor = getCardColor(usercard.get(i));
                            if(cardColor.equalsIgnoreCase(splitcard[0])){
                                int cardNumber = getCardNumber(usercard.get(i));
                                if (cardNumber > num)
                                    cards.add(usercard.get(i));

                            }
                        }
                        System.out.println(">>>> cards 1::::"+cards);

                    }
                }else {
                    for (int i = 0;i < usercard.size(); i++){
                        String cardColor = getCardColor(usercard.get(i));
                        if (cardColor.equalsIgnoreCase("K")){
                            cards.add(usercard.get(i));
                        }
                    }
                    System.out.println(">>>> cards 2::::"+cards);
                }

            }
            // When nothing qualified, for example a led-colour hand that cannot beat a led-colour
            // throwncard, the cards of throwncard's colour are offered. Example: led C, throwncard
            // C-12-0, hand C-5-0, C-9-0, F-14-0 gives C-5-0 and C-9-0.
            if(cards.size() == 0){
                for (int i = 0; i < usercard.size(); i++) {
                    String cardColor = getCardColor(usercard.get(i));
                    if (cardColor.equalsIgnoreCase(splitcard[0])) {
                        cards.add(usercard.get(i));
                    }
                    }
                System.out.println(">>>> cards 1::::"+cards);
            }

            return cards;

        }
    }
}
