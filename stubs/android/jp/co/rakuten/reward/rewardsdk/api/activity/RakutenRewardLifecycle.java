// Stand-in for the Rakuten Reward SDK's RakutenRewardLifecycle (the Rakuten Reward SDK is not
// served here): the activity callbacks that start and stop the SDK's session. With no service to
// reach and no signed-in user, there is no session to keep.
package jp.co.rakuten.reward.rewardsdk.api.activity;

import android.app.Activity;

public final class RakutenRewardLifecycle {
    private RakutenRewardLifecycle() {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDestroy() {
    }

    public static void onSDKStarts(Activity activity) {
    }
}
