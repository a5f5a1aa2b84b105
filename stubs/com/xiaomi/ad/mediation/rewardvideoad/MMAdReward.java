/*
 * Stand-in for the reward a Xiaomi reward video grants: the name and count asked for in the config.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final String rewardName;
    public final int rewardCount;

    MMAdReward(String rewardName, int rewardCount) {
        this.rewardName = rewardName;
        this.rewardCount = rewardCount;
    }

    @Override
    public String toString() {
        return rewardName + " x" + rewardCount;
    }
}
