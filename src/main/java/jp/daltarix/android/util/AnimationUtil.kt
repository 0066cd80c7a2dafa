/*
 * Fades a view in or out with its property animator, turning clicks off while it fades and setting
 * visibility at the right end of each animation.
 */
package jp.daltarix.android.util

import android.view.View

class AnimationUtil {
    companion object {
        fun goneWithFadeOut(targetView: View, animationDuration: Long) {
            if (targetView.visibility == View.GONE) {
                return
            }
            // Clickability is switched off before fading out and is not restored here;
            // showWithFadeIn turns it back on only when its fade-in finishes.
            targetView.isClickable = false
            targetView
                .animate()
                .alpha(0f)
                .setDuration(animationDuration)
                .withEndAction {
                    targetView.visibility = View.GONE
                }
                .start()
        }

        fun showWithFadeIn(targetView: View, animationDuration: Long) {
            // Cancelling first stops a running fade-out, whose end action only runs on a normal
            // finish, so it cannot hide the view after this makes it visible.
            targetView.animate().cancel()
            if (targetView.visibility == View.VISIBLE && targetView.alpha == 1f) {
                return
            }
            targetView.isClickable = false
            targetView.visibility = View.VISIBLE
            targetView
                .animate()
                .alpha(1f)
                .setDuration(animationDuration)
                .withEndAction {
                    targetView.isClickable = true
                }
                .start()
        }
    }
}
