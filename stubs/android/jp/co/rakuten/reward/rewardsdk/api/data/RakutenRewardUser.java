// Stand-in for the Rakuten Reward SDK's RakutenRewardUser (the Rakuten Reward SDK is not served
// here): the user of an SDK that is not signed in, who has no unclaimed achievements.
package jp.co.rakuten.reward.rewardsdk.api.data;

public class RakutenRewardUser {
    public int getUnclaimed() {
        return 0;
    }
}
