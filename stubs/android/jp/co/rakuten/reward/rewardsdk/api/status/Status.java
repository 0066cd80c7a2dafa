// Stand-in for the Rakuten Reward SDK's Status (the Rakuten Reward SDK is not served here): the
// state of the SDK's session. The app reads no state value; this SDK, with no service to reach,
// stays offline.
package jp.co.rakuten.reward.rewardsdk.api.status;

public enum Status {
    /**
     * SDK also has ONLINE.
     */
    OFFLINE
}
