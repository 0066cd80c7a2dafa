// Stand-in for the Rakuten Reward SDK's RakutenReward (the Rakuten Reward SDK is not served here):
// an SDK with no signed-in user. Nothing is sent: actions are not logged, no achievement is ever
// unclaimed, and the portal (where a user would sign in) does not open.
package jp.co.rakuten.reward.rewardsdk.api;

import jp.co.rakuten.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.rakuten.reward.rewardsdk.api.listener.RakutenRewardListener;

public final class RakutenReward {
    private static final RakutenReward INSTANCE = new RakutenReward();

    private final RakutenRewardUser user = new RakutenRewardUser();
    private RakutenRewardListener listener;

    private RakutenReward() {
    }

    public static RakutenReward getInstance() {
        return INSTANCE;
    }

    public void setListener(RakutenRewardListener listener) {
        // Stored only: nothing here calls it, whereas the SDK reports state and user changes to
        // it.
        this.listener = listener;
    }

    /** The user, who is not signed in. */
    public RakutenRewardUser getUser() {
        return user;
    }

    /** Without a signed-in user an action earns nothing, so the listener hears of no achievement. */
    public void logAction(String actionCode) {
    }

    public void openPortal() {
    }
}
