/*
 * Chooses which card a computer player plays in a two-deck card game, and lists which cards a hand
 * may legally play. Each card is a string of color, rank and copy index joined by hyphens, such as
 * "C-14-0", where rank 14 is the top and the copy index tells the two decks' copies apart;
 * getWinCard treats "K" as beating every other color. getCard copies its arguments into the shared
 * fields and dispatches on the seat in the trick, and each chooser then reads those fields through
 * the lowest-card and not-lower-card helpers. getThrowableCards sets only the hand field, so it
 * can be called without getCard, while getWinCard takes all of its input as arguments.
 */
package com.rentezo.game.callbreak.offline.model;

import java.util.ArrayList;

public class CardLogic_2Deck {
    /**
     * Cards already out of play; the master checks accept a card found here as one that can no
     * longer beat the player's own copy.
     */
    ArrayList<String> goneCards;
    /**
     * The hand to choose from; every helper reads this field, so getCard or getThrowableCards must
     * set it before any helper is called.
     */
    ArrayList<String> usercard;
    /**
     * Order in which getFirstTurnCard searches for a master card, so an earlier color is led when
     * several colors have one.
     */
    String[] colors={"C","F","L","K"};
    int turn;
    /**
     * Card the choice is made against, passed to getHighCardThenThis by the second, third and
     * fourth choosers.
     */
    String throwncard;
    /**
     * Led color; while any card of it is held, the choosers play that color.
     */
    String currentColor;

    /**
     * Stores every argument in the fields before choosing, because the chooser methods take no
     * parameters and read only the fields. Turn is the seat in the trick, from 0 for the lead to 3
     * for the last; any other value returns the empty string.
     */
    public String getCard(String throwncard,ArrayList<String> goneCards,ArrayList<String> usercard, String currentColor,int turn) {
        this.throwncard=throwncard;
        this.goneCards=goneCards;
        this.turn=turn;
        this.usercard=usercard;
        this.currentColor=currentColor;
        String s="";
        System.out.println(">>>> usercards::::"+turn+":::"+usercard);
        if(turn==0){
            s=getFirstTurnCard();
        }else if(turn==1){
            s=getSecondTurnCard();
        }else if(turn==2){
            s=getThirdTurnCard();
        }else if(turn==3){
            s=getForthTurnCard();
        }
        System.out.println(">>>> usercards::::"+s);
        return s;
    }

    /**
     * Leads a master card if one is held: a card whose twin copy is held or gone and whose higher
     * ranks, both copies each, are all held or gone. Ranks are tried from jack upward, so the
     * lowest master in a color is chosen; e.g. holding C-13-0 and C-14-0 with C-13-1 and C-14-1
     * gone returns C-13-0. Ranks below jack are never led here, and with no master in any color
     * the lowest non-"K" card is led.
     */
    public String getFirstTurnCard(){
        //If the player has master cards then throw it.
        for(int x=0;x<colors.length;x++) {
            String ace_0=colors[x]+"-14-0";
            String king_0=colors[x]+"-13-0";
            String queen_0= colors[x]+"-12-0";
            String jack_0= colors[x]+"-11-0";

            String ace_1=colors[x]+"-14-1";
            String king_1=colors[x]+"-13-1";
            String queen_1= colors[x]+"-12-1";
            String jack_1= colors[x]+"-11-1";
            // The jack qualifies when one copy is held and the other is held or gone, and both
            // copies of queen, king and ace are held or gone; copy 0 is returned before copy 1.
            if(((usercard.contains(jack_0)&&goneCards.contains(jack_1))||(usercard.contains(jack_1)&&goneCards.contains(jack_0))||(usercard.contains(jack_0)&&usercard.contains(jack_1))) && (usercard.contains(queen_0)||goneCards.contains(queen_0))
                    && (usercard.contains(queen_1)||goneCards.contains(queen_1)) && (usercard.contains(king_0)||goneCards.contains(king_0)) && (usercard.contains(king_1)||goneCards.contains(king_1))
                    && (usercard.contains(ace_0)||goneCards.contains(ace_0)) && (usercard.contains(ace_1)||goneCards.contains(ace_1))){
                if(usercard.contains(jack_0)){
                    return jack_0;
                }else if(usercard.contains(jack_1)){
                    return jack_1;
                }
            }else if(((usercard.contains(queen_0)&&goneCards.contains(queen_1))||(usercard.contains(queen_1)&&goneCards.contains(queen_0))||(usercard.contains(queen_0)&&usercard.contains(queen_1)))
                    && (usercard.contains(king_0)||goneCards.contains(king_0)) && (usercard.contains(king_1)||goneCards.contains(king_1))
                    && (usercard.contains(ace_0)||goneCards.contains(ace_0)) && (usercard.contains(ace_1)||goneCards.contains(ace_1))){
                if(usercard.contains(queen_0)){
                    return queen_0;
                }else if(usercard.contains(queen_1)){
                    return queen_1;
                }
            }else if(((usercard.contains(king_0)&&goneCards.contains(king_1))||(usercard.contains(king_1)&&goneCards.contains(king_0))||(usercard.contains(king_0)&&usercard.contains(king_1))) && (usercard.contains(ace_0)||goneCards.contains(ace_0))
                    && (usercard.contains(ace_1)||goneCards.contains(ace_1))){
                if(usercard.contains(king_0)){
                    return king_0;
                }else if(usercard.contains(king_1)){
                    return king_1;
                }
            }else if((usercard.contains(ace_0)&&goneCards.contains(ace_1))||(usercard.contains(ace_1)&&goneCards.contains(ace_0))||(usercard.contains(ace_0)&&usercard.contains(ace_1))){
                if(usercard.contains(ace_0)){
                    return ace_0;
                }else if(usercard.contains(ace_1)){
                    return ace_1;
                }
            }
        }
        // No master was found in any of the four colors, "K" included.
        return getLowestCardOtherThanHukum();
    }

    /**
     * Plays second in the trick: the same master checks as getFirstTurnCard, but in the led color
     * only, then the follow rules below.
     */
    public String getSecondTurnCard(){
        //function variables
        String ace_0=currentColor+"-14-0";
        String king_0=currentColor+"-13-0";
        String queen_0=currentColor+"-12-0";
        String jack_0=currentColor+"-11-0";

        String ace_1=currentColor+"-14-1";
        String king_1=currentColor+"-13-1";
        String queen_1=currentColor+"-12-1";
        String jack_1=currentColor+"-11-1";

        //If the player has master cards then throw it.
        if(((usercard.contains(jack_0)&&goneCards.contains(jack_1))||(usercard.contains(jack_1)&&goneCards.contains(jack_0))||(usercard.contains(jack_0)&&usercard.contains(jack_1))) && (usercard.contains(queen_0)||goneCards.contains(queen_0))
                && (usercard.contains(queen_1)||goneCards.contains(queen_1)) && (usercard.contains(king_0)||goneCards.contains(king_0)) && (usercard.contains(king_1)||goneCards.contains(king_1))
                && (usercard.contains(ace_0)||goneCards.contains(ace_0)) && (usercard.contains(ace_1)||goneCards.contains(ace_1))){
            if(usercard.contains(jack_0)){
                return jack_0;
            }else if(usercard.contains(jack_1)){
                return jack_1;
            }
        }else if(((usercard.contains(queen_0)&&goneCards.contains(queen_1))||(usercard.contains(queen_1)&&goneCards.contains(queen_0))||(usercard.contains(queen_0)&&usercard.contains(queen_1))) && (usercard.contains(king_0)||goneCards.contains(king_0))
                && (usercard.contains(king_1)||goneCards.contains(king_1)) && (usercard.contains(ace_0)||goneCards.contains(ace_0))
                && (usercard.contains(ace_1)||goneCards.contains(ace_1))){
            if(usercard.contains(queen_0)){
                return queen_0;
            }else if(usercard.contains(queen_1)){
                return queen_1;
            }
        }else if(((usercard.contains(king_0)&&goneCards.contains(king_1))||(usercard.contains(king_1)&&goneCards.contains(king_0))||(usercard.contains(king_0)&&usercard.contains(king_1)))
                && (usercard.contains(ace_0)||goneCards.contains(ace_0))
                && (usercard.contains(ace_1)||goneCards.contains(ace_1))){
            if(usercard.contains(king_0)){
                return king_0;
            }else if(usercard.contains(king_1)){
                return king_1;
            }
        }else if((usercard.contains(ace_0)&&goneCards.contains(ace_1))||(usercard.contains(ace_1)&&goneCards.contains(ace_0))||(usercard.contains(ace_0)&&usercard.contains(ace_1))){
            if(usercard.contains(ace_0)){
                return ace_0;
            }else if(usercard.contains(ace_1)){
                return ace_1;
            }
        }

        //return lowest card from current color, or over a led-color card the smallest card not
        //lower when one is held, as getThrowableCards asks of the player
        if(hasColorCard(usercard, currentColor)){
            // Over a led-color card it plays the smallest led-color card not lower than it, e.g.
            // C-12-0 thrown with C-11-0 and C-13-1 held gives C-13-1; otherwise it plays its
            // lowest led-color card.
            String s=getHighCardThenThis(throwncard);
            if(getCardColor(throwncard).equalsIgnoreCase(currentColor)&&!s.equalsIgnoreCase("")){
                return s;
            }
            return getLowestCardInColor(currentColor);
        }else if(hasColorCard(usercard, "K")){
            if((throwncard.split("-"))[0].equalsIgnoreCase("K")){
                String s=getHighCardThenThis(throwncard);
                if(s.equalsIgnoreCase("")){
                    return getLowestCardFromAll();
                }else{
                    return s;
                }

            }else{
                return getLowestCardInColor("K");
            }
        }else{
            // Neither the led color nor "K" is held, so the lowest card of any rank is discarded.
            return getLowestCardFromAll();
        }
    }

    /**
     * Plays third with exactly the steps of getSecondTurnCard, judged against throwncard.
     */
    public String getThirdTurnCard(){
        //function variables
        String ace_0=currentColor+"-14-0";
        String king_0=currentColor+"-13-0";
        String queen_0=currentColor+"-12-0";
        String jack_0=currentColor+"-11-0";

        String ace_1=currentColor+"-14-1";
        String king_1=currentColor+"-13-1";
        String queen_1=currentColor+"-12-1";
        String jack_1=currentColor+"-11-1";

        //If the player has master cards then throw it.
        if(((usercard.contains(jack_0)&&goneCards.contains(jack_1))||(usercard.contains(jack_1)&&goneCards.contains(jack_0))||(usercard.contains(jack_0)&&usercard.contains(jack_1))) && (usercard.contains(queen_0)||goneCards.contains(queen_0))
                && (usercard.contains(queen_1)||goneCards.contains(queen_1)) && (usercard.contains(king_0)||goneCards.contains(king_0)) && (usercard.contains(king_1)||goneCards.contains(king_1))
                && (usercard.contains(ace_0)||goneCards.contains(ace_0)) && (usercard.contains(ace_1)||goneCards.contains(ace_1))){
            if(usercard.contains(jack_0)){
                return jack_0;
            }else if(usercard.contains(jack_1)){
                return jack_1;
            }
        }else if(((usercard.contains(queen_0)&&goneCards.contains(queen_1))||(usercard.contains(queen_1)&&goneCards.contains(queen_0))||(usercard.contains(queen_0)&&usercard.contains(queen_1))) && (usercard.contains(king_0)||goneCards.contains(king_0))
                && (usercard.contains(king_1)||goneCards.contains(king_1)) && (usercard.contains(ace_0)||goneCards.contains(ace_0))
                && (usercard.contains(ace_1)||goneCards.contains(ace_1))){
            if(usercard.contains(queen_0)){
                return queen_0;
            }else if(usercard.contains(queen_1)){
                return queen_1;
            }
        }else if(((usercard.contains(king_0)&&goneCards.contains(king_1))||(usercard.contains(king_1)&&goneCards.contains(king_0))||(usercard.contains(king_0)&&usercard.contains(king_1)))
                && (usercard.contains(ace_0)||goneCards.contains(ace_0))
                && (usercard.contains(ace_1)||goneCards.contains(ace_1))){
            if(usercard.contains(king_0)){
                return king_0;
            }else if(usercard.contains(king_1)){
                return king_1;
            }
        }else if((usercard.contains(ace_0)&&goneCards.contains(ace_1))||(usercard.contains(ace_1)&&goneCards.contains(ace_0))||(usercard.contains(ace_0)&&usercard.contains(ace_1))){
            if(usercard.contains(ace_0)){
                return ace_0;
            }else if(usercard.contains(ace_1)){
                return ace_1;
            }
        }

        //return lowest card from current color, or over a led-color card the smallest card not
        //lower when one is held, as getThrowableCards asks of the player
        if(hasColorCard(usercard, currentColor)){
            String s=getHighCardThenThis(throwncard);
            if(getCardColor(throwncard).equalsIgnoreCase(currentColor)&&!s.equalsIgnoreCase("")){
                return s;
            }
            return getLowestCardInColor(currentColor);
        }else if(hasColorCard(usercard, "K")){
            if((throwncard.split("-"))[0].equalsIgnoreCase("K")){
                String s=getHighCardThenThis(throwncard);
                if(s.equalsIgnoreCase("")){
                    return getLowestCardFromAll();
                }else{
                    return s;
                }

            }else{
                return getLowestCardInColor("K");
            }
        }else{
            return getLowestCardFromAll();
        }
    }

    /**
     * Plays last with no master check: it follows the led color when it can, otherwise it trumps
     * or discards, always judged against throwncard.
     */
    public String getForthTurnCard(){
        String color0=getCardColor(throwncard);
        String spade="K";
        //If leading card is from the color, that person has, then throw on that color
        if(hasColorCard(usercard, currentColor)){
            // Over a led-color card it plays the smallest led-color card not lower than it, or its
            // lowest led-color card when it has none; over a card of another color it plays its
            // lowest led-color card.
            if(color0.equalsIgnoreCase(currentColor)){
                String s=getHighCardThenThis(throwncard);
                if(s.equalsIgnoreCase("")){
                    return getLowestCardInColor(currentColor);
                }else{
                    return s;
                }
            }else{
                return getLowestCardInColor(currentColor);
            }
        }else{
            String card0Value[]=throwncard.split("-");
            //No card of the led color: play a spade if possible
            if(color0.equalsIgnoreCase(currentColor)){
                // Lacking the led color, the lowest "K" is played over a led-color card; with no
                // "K" the lowest card of any color is discarded.
                if(hasColorCard(usercard, spade)){
                    if(card0Value[0].equalsIgnoreCase(spade)){
                        String s=getHighCardThenThis(throwncard);
                        if(s.equalsIgnoreCase("")){
                            return getLowestCardFromAll();
                        }else{
                            return s;
                        }
                    }else{
                        return getLowestCardInColor(spade);
                    }
                }else{
                    return getLowestCardFromAll();
                }
            }else{
                // throwncard is of another color, such as a "K" that trumped: the smallest card of
                // that color not lower than it is played; failing that the lowest non-"K" card,
                // which falls back to the lowest card of all.
                String s=getHighCardThenThis(throwncard);
                if(!s.equalsIgnoreCase("")){
                    return s;
                }else{
                    s=getLowestCardOtherThanHukum();
                    if(s.equalsIgnoreCase("")){
                        return getLowestCardFromAll();
                    }else{
                        return s;
                    }
                }
            }
        }
    }

    /**
     * True when any card string contains colorName, ignoring case; false for an empty hand. The
     * parameter shadows the field of the same name.
     */
    public boolean hasColorCard(ArrayList<String> usercard, String colorName){
        for(int i=0; i<usercard.size(); i++){
            if(usercard.get(i).toLowerCase().contains(colorName.toLowerCase())){
                return true;
            }
        }
        return false;
    }
    /**
     * Finds the lowest-ranked card whose color is not "K"; on equal ranks the earliest in the hand
     * is kept because the test is strict. E.g. [K-11-0, C-13-1, F-13-0] gives C-13-1. An empty
     * hand throws IndexOutOfBoundsException when the first card is read.
     */
    public String getLowestCardOtherThanHukum(){
        String card[]=(usercard.get(0).split("-"));
        int indexNum=0;
        String cardColor0=card[0];
        // 15 is above the highest rank 14, so any non-"K" card replaces it. The flag becomes true
        // once a non-"K" card is found.
        int minimumNumber=15;
        boolean foundNonHukum=false;
        for(int i=0; i<usercard.size(); i++){
            card=(usercard.get(i).split("-"));
            int cardNumber=getCardNumber(usercard.get(i));
            String cardColor=getCardColor(usercard.get(i));
            if(minimumNumber>cardNumber&&!cardColor.equalsIgnoreCase("K")){
                indexNum=Integer.parseInt(card[2]);
                minimumNumber=cardNumber;
                cardColor0=cardColor;
                foundNonHukum=true;
            }
        }
        System.out.println("===:::>> "+indexNum);
        // Only "K" cards are held, so the lowest of them is returned instead.
        if(!foundNonHukum){
            return getLowestCardFromAll();
        }else{
            return (cardColor0+"-"+minimumNumber+"-"+indexNum);
        }
    }
    /**
     * Finds the lowest-ranked card of any color, keeping the earliest on ties; an empty hand
     * throws IndexOutOfBoundsException.
     */
    public String getLowestCardFromAll(){
        String card[]=(usercard.get(0).split("-"));
        // Starts from the first card, copy index included, so the card returned is one held.
        int minimumNumber=Integer.parseInt(card[1]);
        int indexNum=Integer.parseInt(card[2]);
        String cardColor0=card[0];
        for(int i=0; i<usercard.size(); i++){
            card=(usercard.get(i).split("-"));
            int cardNumber=getCardNumber(usercard.get(i));
            String cardColor=getCardColor(usercard.get(i));
            if(minimumNumber>cardNumber){
                indexNum=Integer.parseInt(card[2]);
                minimumNumber=cardNumber;
                cardColor0=cardColor;
            }
        }
        return (cardColor0+"-"+minimumNumber+"-"+indexNum);
    }
    /**
     * Finds the lowest card of colorName, keeping the earliest on ties. With no card of that color
     * it returns colorName-15-0, which is not in the hand, so every caller here checks
     * hasColorCard first.
     */
    public String getLowestCardInColor(String colorName){
        int indexNum=0;
        int minimumNumber=15;
        String cardColor0=colorName;
        String card[];
        for(int i=0; i<usercard.size(); i++){
            card=(usercard.get(i).split("-"));
            int cardNumber=getCardNumber(usercard.get(i));
            String cardColor=getCardColor(usercard.get(i));
            if(minimumNumber>cardNumber&&cardColor.equalsIgnoreCase(colorName)){
                indexNum=Integer.parseInt(card[2]);
                minimumNumber=cardNumber;
                cardColor0=cardColor;
            }
        }
        return(cardColor0+"-"+minimumNumber+"-"+indexNum);
    }
    /**
     * The rank is the middle field: a string with fewer than two hyphen parts throws
     * ArrayIndexOutOfBoundsException, and a non-numeric rank throws NumberFormatException.
     */
    public int getCardNumber(String n){
        String card[]=(n.split("-"));
        return Integer.parseInt(card[1]);
    }
    public String getCardColor(String n){
        String card[]=(n.split("-"));
        return card[0];
    }
    /**
     * Returns the winner of two cards, card0 being the card just played and card1 the card winning
     * so far. Within one suit the higher rank wins, and equal ranks keep card0. A "K" beats any
     * other color.
     */
    public String getWinCard(String card0, String card1, String ledColor){
        String card0Parts[]=card0.split("-");
        String card1Parts[]=card1.split("-");
        int card0Number=Integer.parseInt(card0Parts[1]);
        int card1Number=Integer.parseInt(card1Parts[1]);
        if(card0Parts[0].equalsIgnoreCase(card1Parts[0])){
            if(card0Number<card1Number){
                return card1;
            }else{
                return card0;
            }
        }else if(card0Parts[0].equalsIgnoreCase("K")||card1Parts[0].equalsIgnoreCase("K")){
            if(!card0Parts[0].equalsIgnoreCase("K")&&card1Parts[0].equalsIgnoreCase("K")){
                return card1;
            }else if(card0Parts[0].equalsIgnoreCase("K")&&card1Parts[0].equalsIgnoreCase("K")){
                if(card0Number<card1Number){
                    return card1;
                }else{
                    return card0;
                }
            }else{
                return card0;
            }
        }else if(card0Parts[0].equalsIgnoreCase(ledColor)||card0Parts[0].equalsIgnoreCase("K")){
            return card0;
        }
        return card1;
    }
    /**
     * Finds the smallest card of the given card's color whose rank is not lower, or "" when there
     * is none. Because the test is >=, ties go to the last such card in the hand. E.g. C-12-0
     * against [C-14-0, C-12-1, C-13-0] gives C-12-1, the twin copy.
     */
    public String getHighCardThenThis(String card){
        String value[]=card.split("-");
        int cardNumber=Integer.parseInt(value[1]);
        String cardColor=value[0];
        System.out.println(">>> user cards::::"+usercard);
        String viableCard="";
        int min=15;
        for (int z=0;z<usercard.size();z++){
            String s=usercard.get(z);
            String p[]=s.split("-");
            int userCardNumber=Integer.parseInt(p[1]);
            if((cardColor.equalsIgnoreCase(p[0]))&& userCardNumber>=cardNumber){
                if(min>=userCardNumber){
                    viableCard=usercard.get(z);
                    min=userCardNumber;
                }
            }
        }
        return viableCard;
    }

    /**
     * Lists the legal plays against card0 while currentColor is led. The hand field is set first
     * because getHighCardThenThis reads it. A null or empty card0 returns the hand list itself
     * rather than a copy.
     */
    public ArrayList<String> getThrowableCards(ArrayList<String> usercard, String currentColor, String card0){
        this.usercard=usercard;
        System.out.println(">>>> current color ::"+usercard+"::::"+card0);
        if(card0==null||card0.equalsIgnoreCase("")){
            return usercard;
        }
        String cardValue[]=card0.split("-");
        int card0Number=Integer.parseInt(cardValue[1]);
        ArrayList<String> cardsLists=new ArrayList<>();
        //If user has card of the same color then he should throw on only this color
        if(hasColorCard(usercard, currentColor)){
            //If the first card was of current color
            if(cardValue[0].equalsIgnoreCase(currentColor)){
                //Cards of the current color not lower than the thrown card
                for(int i=0; i<usercard.size(); i++){
                    if(getCardColor(usercard.get(i)).equalsIgnoreCase(currentColor)&&getCardNumber(usercard.get(i))>=card0Number){
                        cardsLists.add(usercard.get(i));
                    }
                }
            }else{
                //Add all card of the current color
                for(int i=0; i<usercard.size(); i++){
                    if(getCardColor(usercard.get(i)).equalsIgnoreCase(currentColor)){
                        cardsLists.add(usercard.get(i));
                    }
                }
            }
        }else if(hasColorCard(usercard, "K")){
            if(cardValue[0].equalsIgnoreCase("K")){
                String s=getHighCardThenThis(card0);
                if(s.equalsIgnoreCase("")){
                    cardsLists.addAll(usercard);
                    System.out.println(">>>> cards 0::::"+cardsLists);
                }else{
                    for(int i=0; i<usercard.size(); i++){
                        if(getCardColor(usercard.get(i)).equalsIgnoreCase(cardValue[0])&&getCardNumber(usercard.get(i))>=card0Number){
                            cardsLists.add(usercard.get(i));
                        }
                    }
                    System.out.println(">>>> cards 1::::"+cardsLists);
                }

            }else{
                for(int i=0; i<usercard.size(); i++){
                    if(getCardColor(usercard.get(i)).equalsIgnoreCase("K")){
                        cardsLists.add(usercard.get(i));
                    }
                }
                System.out.println(">>>> cards 2::::"+cardsLists);
            }
        }
        // Nothing has been chosen yet, e.g. card0 is of the led color and ranks above every
        // led-color card held; then all cards of card0's color are allowed. If none of that color
        // is held, the list stays empty.
        if(cardsLists.size()==0){
            for(int i=0; i<usercard.size(); i++){
                if(getCardColor(usercard.get(i)).equalsIgnoreCase(cardValue[0])){
                    cardsLists.add(usercard.get(i));
                }
            }
            System.out.println(">>>> cards 1::::"+cardsLists);
        }
        return cardsLists;
    }
}
