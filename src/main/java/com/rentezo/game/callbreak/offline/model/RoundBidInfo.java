/*
 * Holds one player's bid for a round and the number of hands captured, as two int fields with
 * plain getters and setters.
 */
package com.rentezo.game.callbreak.offline.model;

public class RoundBidInfo {
    int userBid;
    int capturedHands;


    public int getCapturedHands() {
        return capturedHands;
    }

    public void setCapturedHands(int capturedHands) {
        this.capturedHands = capturedHands;
    }

    public int getUserBid() {
        return userBid;
    }

    public void setUserBid(int userBid) {
        this.userBid = userBid;
    }
}
