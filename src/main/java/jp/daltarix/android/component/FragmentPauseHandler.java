/*
 * Defers work posted while a fragment is paused: postResumed posts a task at once on the main
 * looper unless onPause was called, in which case the task waits and is posted 100 ms after
 * onResume.
 */
package jp.daltarix.android.component;

import android.os.Handler;
import android.os.Looper;

/**
 * pause中にpostされた処理は、Resumedまで待って開始される
 */
public class FragmentPauseHandler extends Handler {
    private boolean isPaused = false;
    /**
     * Holds at most one waiting task; a later postResumed during the same pause replaces it, and
     * onDestroy drops it.
     */
    private Runnable runnable = null;

    public FragmentPauseHandler() {
        super(Looper.getMainLooper());
    }

    public void onDestroy() {
        runnable = null;
    }

    public void onPause() {
        isPaused = true;
    }

    public void onResume() {
        // The runnable is cleared after posting, so later resumes do not post it again.
        isPaused = false;
        if (runnable != null) {
            postDelayed(runnable, 100);
            runnable = null;
        }
    }

    public void postResumed(Runnable r) {
        if (isPaused) {
            runnable = r;
        } else {
            post(r);
        }
    }

}
