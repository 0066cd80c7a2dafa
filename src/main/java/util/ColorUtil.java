/*
 * Resolves a colour resource through ContextCompat and sets it on the window of a context that is
 * an activity.
 */
package util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Colours the status bar of the screen that a context belongs to.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Sets the status bar of the activity behind the context to the given colour resource. A
     * context that is no activity (or null) is left as it is.
     */
    public static void setColor(Context context, @ColorRes int colorRes) {
        // A ContextWrapper around an activity is not itself an Activity, so such a context is left
        // unchanged too.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setStatusBarColor(ContextCompat.getColor(context, colorRes));
        }
    }
}
