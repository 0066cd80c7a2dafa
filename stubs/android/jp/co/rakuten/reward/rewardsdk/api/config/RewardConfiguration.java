// Stand-in for the Rakuten Reward SDK's RewardConfiguration (the Rakuten Reward SDK is not served
// here): the SDK's settings. The app never turns the SDK's UI off, so it stays on.
package jp.co.rakuten.reward.rewardsdk.api.config;

public final class RewardConfiguration {
    private static final RewardConfiguration INSTANCE = new RewardConfiguration();

    private RewardConfiguration() {
    }

    public static RewardConfiguration getInstance() {
        return INSTANCE;
    }

    public boolean isUiEnabled() {
        return true;
    }
}
