/*
 * Shows a transient banner that slides in, hides itself after three seconds or on tap, and
 * displays a message chosen by status. Setting isShow drives the show and hide animations, while
 * status only changes the text. The click listener hides the banner, stops further clicks and
 * forwards to the Callback.
 */
package jp.daltarix.android.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import jp.daltarix.android.R

class RakutenBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onBannerClick()
    }

    enum class Status {
        NONE, FAILED, SUCCESS
    }

    /**
     * Inflates the layout into this FrameLayout while it is being constructed, before init runs,
     * and keeps the description view.
     */
    private val descriptionTextView: TextView = run {
        View.inflate(context, R.layout.widget_rakuten_notification_banner, this)
        findViewById<TextView>(R.id.description_text_view)
    }

    fun setOnBannerClickListener(callback: Callback) {
        // The view is disabled and made unclickable before it hides, so a second tap during the
        // fade-out cannot invoke the callback again.
        setOnClickListener {
            it.apply {
                isEnabled = false
                isClickable = false
            }
            isShow = false
            callback.onBannerClick()
        }
    }

    var isShow: Boolean = false
        set(value) {
            // Assigning the current value again is ignored, so no animation restarts, and a
            // delayed hide arriving after a tap already hid the banner does nothing.
            if (field == value) return
            field = value
            if (value) {
                this.visibility = VISIBLE
                val showAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_fade_in_from_upper)
                startAnimation(showAnimation)
                // Hide the banner again after three seconds
                Handler(Looper.getMainLooper()).postDelayed({ isShow = false }, 3000)
            } else {
                val disappearAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_fade_out_from_bottom)
                disappearAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    // Visibility becomes GONE only once the fade-out ends, so the outgoing
                    // animation stays visible.
                    override fun onAnimationEnd(animation: Animation) {
                        this@RakutenBannerView.visibility = GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
                startAnimation(disappearAnimation)
            }
            invalidate()
            requestLayout()
        }

    var status: Status = Status.NONE
        set(value) {
            if (value == field) return
            field = value
            // NONE maps to an empty description.
            val description = when (value) {
                Status.FAILED -> resources.getString(R.string.rakuten_notification_failed)
                Status.SUCCESS -> resources.getString(R.string.rakuten_notification_success)
                else -> ""
            }
            descriptionTextView.text = description
            invalidate()
            requestLayout()
        }

    init {
        this.visibility = GONE
    }
}
