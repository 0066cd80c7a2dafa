// Stand-in for the Rakuten Reward SDK's MissionAchievementData (the Rakuten Reward SDK is not
// served here): an achieved mission to claim. A user who is not signed in achieves none, so
// nothing creates it.
package jp.co.rakuten.reward.rewardsdk.api.data;

public abstract class MissionAchievementData {
    public abstract void claim();
}
