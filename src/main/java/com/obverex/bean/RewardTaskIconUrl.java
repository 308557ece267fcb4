/*
 * Holds three public, mutable string fields for a reward task's background, success and no states,
 * which toString prints under the label IconUrl.
 */
package com.obverex.bean;

public final class RewardTaskIconUrl {
    public String rewardTaskBg;
    public String rewardTaskSuccess;

    public String rewardTaskNo;

    @Override
    public String toString() {
        return "IconUrl{" +
                "rewardTaskBg='" + rewardTaskBg + '\'' +
                ", rewardTaskSuccess='" + rewardTaskSuccess + '\'' +
                ", rewardTaskNo='" + rewardTaskNo + '\'' +
                '}';
    }
}
