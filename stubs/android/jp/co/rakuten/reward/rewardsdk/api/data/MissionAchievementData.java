// Stand-in for the Rakuten Reward SDK's MissionAchievementData (the Rakuten Reward SDK is not
// served here): an achieved mission to claim. A user who is not signed in achieves none, so only
// the SDK would create one, and there is no service to claim it at.
package jp.co.rakuten.reward.rewardsdk.api.data;

public final class MissionAchievementData {
    MissionAchievementData() {
    }

    public void claim() {
    }
}
