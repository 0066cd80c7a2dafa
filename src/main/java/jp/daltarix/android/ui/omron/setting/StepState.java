/*
 * Three step states in declaration order COMPLETED, CURRENT, UPCOMING, with entries built once
 * from values().
 */
package jp.daltarix.android.ui.omron.setting;

import zh.a_2;
import zh.b_2;

enum StepState {
    COMPLETED,
    CURRENT,
    UPCOMING;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
