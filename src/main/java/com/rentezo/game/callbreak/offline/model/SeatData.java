/*
 * Plain holder of one seat's state, with getters and setters that store values as given and check
 * nothing.
 */
package com.rentezo.game.callbreak.offline.model;

import java.util.HashMap;

/**
 * Holds one seat of a game: who sits there, their chips, the current round's bid and hands, and
 * the bid and hands of each finished round keyed by round number.
 */
public class SeatData {
    /**
     * The fields are package-private, so other classes in the model package can read and write
     * them directly without going through the accessors.
     */
    String userName;
    String userId;
    long userCoins;
    long userChips;
    int userBid;
    int userHands;
    int seatNo;
    int profilePic;
    /**
     * Null until setRoindInfo runs. The map is kept by reference, not copied, so a caller who
     * later changes the map it passed also changes this seat's round history.
     */
    HashMap<Integer, RoundBidInfo> roindInfo;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserCoins(long userCoins) {
        this.userCoins = userCoins;
    }

    public long getUserChips() {
        return userChips;
    }

    public void setUserChips(long userChips) {
        this.userChips = userChips;
    }

    public int getUserBid() {
        return userBid;
    }

    public void setUserBid(int userBid) {
        this.userBid = userBid;
    }

    public int getUserHands() {
        return userHands;
    }

    public void setUserHands(int userHands) {
        this.userHands = userHands;
    }

    public int getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(int seatNo) {
        this.seatNo = seatNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(int profilePic) {
        this.profilePic = profilePic;
    }

    public HashMap<Integer, RoundBidInfo> getRoindInfo() {
        return roindInfo;
    }

    public void setRoindInfo(HashMap<Integer, RoundBidInfo> roindInfo) {
        this.roindInfo = roindInfo;
    }
}
