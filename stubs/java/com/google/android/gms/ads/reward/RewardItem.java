/*
 * Stand-in for the Mobile Ads reward (the ad network can't be reached here): the callers read none
 * of it.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
