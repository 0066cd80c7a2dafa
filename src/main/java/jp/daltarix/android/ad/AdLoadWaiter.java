/*
 * Counts, per ad source key, how many loads the home screen is still waiting for, capping each
 * count at that source's maximum, which is one for both known keys. addWaitCount raises a count,
 * subWaitCount lowers it, cancelWait zeroes it, and isWaiting reports whether one source or any
 * source still has a positive count.
 */
package jp.daltarix.android.ad;

import java.util.HashMap;

/**
 * Google AdManager(DFP)/ADGシュレーションの広告読み込みを待機するクラス
 * 待機最大回数はそれぞれ１回とする
 */

public class AdLoadWaiter {

    // 待機する最大回数
    private static final int MAX_WAIT_COUNTER_AD_GENERATION = 1;
    private static final int MAX_WAIT_COUNTER_DFP = 1;

    public static final String TARGET_KEY_AD_GENERATION = "ad_generation";
    public static final String TARGET_KEY_DFP = "dfp";

    /**
     * Keys are added only by addWaitCount; the other methods never create entries.
     */
    private HashMap<String, Integer> waitCounters = new HashMap<>();

    private int getMaxWaitCounter(String targetKey) {
        switch (targetKey)
        {
            case TARGET_KEY_AD_GENERATION:
                return  MAX_WAIT_COUNTER_AD_GENERATION;
            case TARGET_KEY_DFP:
                return MAX_WAIT_COUNTER_DFP;
            default:
                return 0;
        }
    }

    /**
     * Unknown keys have a maximum of 0 and are never stored. Calling this twice for "dfp" gives 1
     * and then stays 1, since the maximum is 1.
     */
    public void addWaitCount(String targetKey) {
        if (!waitCounters.containsKey(targetKey)) {
            if (getMaxWaitCounter(targetKey) > 0) {
                waitCounters.put(targetKey, 1);
            }
        } else {
            if (getMaxWaitCounter(targetKey) > waitCounters.get(targetKey)) {
                waitCounters.put(targetKey, waitCounters.get(targetKey) + 1);
            }
        }
    }

    public void cancelWait(String targetKey) {
        if (!waitCounters.containsKey(targetKey)) {
            return;
        }

        waitCounters.put(targetKey, 0);
    }

    public boolean isWaiting() {
        for(int value : waitCounters.values()) {
            if (value > 0) {
                return true;
            }
        }
        return false;
    }

    public void subWaitCount(String targetKey) {
        if (!waitCounters.containsKey(targetKey)) {
            return;
        }

        // No lower bound: subtracting from 0 gives -1, which isWaiting still reports as not
        // waiting, and the next addWaitCount brings it back to 0.
        waitCounters.put(targetKey, waitCounters.get(targetKey) - 1);
    }

    public boolean isWaiting(String targetKey) {
        if (!waitCounters.containsKey(targetKey)) {
            return false;
        }

        return (waitCounters.get(targetKey) > 0);
    }
}
