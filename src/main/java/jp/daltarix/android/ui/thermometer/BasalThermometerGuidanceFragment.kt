/*
 * Shows a screen that offers a thermometer purchase link and a close button, and records which
 * screen opened it. The opener's tag comes from the arguments under KEY_TAG, or from saved state
 * after recreation, and is written back in onSaveInstanceState. sendEvent uses that tag and the
 * tapped action to choose one analytics event. A purchase tap reads a store URL from the host
 * activity's remote config, opens it with an ACTION_VIEW intent and then pops this screen. A close
 * tap only records its event and pops.
 */
package jp.daltarix.android.ui.thermometer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.ui.basalTemperature.input.BasalTemperatureInputFragment
import jp.daltarix.android.ui.basalTemperature.top.BasalTemperatureTopFragment
import jp.daltarix.android.ui.calendar.memo.CalendarMemoFragment
import jp.daltarix.android.util.CommonUtil
import jp.daltarix.android.util.EventTrackingUtil

class BasalThermometerGuidanceFragment : LaluneBaseFragment() {
    /**
     * Filled in onAttach only when the host is MainActivity; otherwise it stays an empty string.
     */
    private var memberId = ""
    /**
     * Tag of the screen that opened this one. It selects the event in sendEvent and is kept across
     * recreation under KEY_TAG.
     */
    private var parentFragmentTag: String? = ""

    override fun getFragmentTag(): String? {
        return TAG
    }

    /**
     * MemberIdの取得
     *
     * @param context アクティビティコンテキスト
     */
    private fun getMemberId(context: Context) {
        // MemberIdの取得
        if (context is MainActivity) {
            memberId = context.member.id.toString()
        }
    }

    /**
     * アクションに対応するイベントの送信.
     *
     * @param action イベント取得のためのアクション
     */
    private fun sendEvent(action: BasalThermometerGuidanceFragment.Action) {
        // A null or empty tag sends nothing, and so does a tag that matches none of the three
        // known screens. Each known screen and action pair sends exactly one event. For example,
        // CLOSE from BasalTemperatureInputFragment sends CLOSE_SELL_MODAL_ON_TEMPERATURE_INPUT.
        if (!TextUtils.isEmpty(parentFragmentTag)) {
            if (parentFragmentTag == BasalTemperatureTopFragment.TAG) {
                if (action == BasalThermometerGuidanceFragment.Action.PURCHASE) {
                    EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.TAP_OMRON_EC_LINK_ON_TEMPERATURE, null, null)
                }
                else if (action == BasalThermometerGuidanceFragment.Action.CLOSE) {
                    EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.CLOSE_SELL_MODAL_ON_TEMPERATURE, null, null)
                }
            } else if (parentFragmentTag == BasalTemperatureInputFragment.TAG) {
                if (action == BasalThermometerGuidanceFragment.Action.PURCHASE) {
                    EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.TAP_OMRON_EC_LINK_ON_TEMPERATURE_INPUT, null, null)
                }
                else if (action == BasalThermometerGuidanceFragment.Action.CLOSE) {
                    EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.CLOSE_SELL_MODAL_ON_TEMPERATURE_INPUT, null, null)
                }
            } else if (parentFragmentTag == CalendarMemoFragment.TAG) {
                if (action == BasalThermometerGuidanceFragment.Action.PURCHASE) {
                    EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.TAP_OMRON_EC_LINK_ON_CALENDAR_INPUT, null, null)
                }
                else if (action == BasalThermometerGuidanceFragment.Action.CLOSE) {
                    EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.CLOSE_SELL_MODAL_ON_CALENDAR_INPUT, null, null)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reads the member id at attach time, before the view is created.
        getMemberId(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Saved state is checked first, so a tag stored by onSaveInstanceState wins after
        // recreation. When saved state has no tag, arguments must have been set, because
        // requireArguments throws without them. If neither source holds a string, the field keeps
        // its empty initial value.
        if (savedInstanceState?.getString(KEY_TAG) != null) {
            parentFragmentTag = savedInstanceState.getString(KEY_TAG)
        } else if (requireArguments().getString(KEY_TAG) != null) {
            parentFragmentTag = requireArguments().getString(KEY_TAG)
        }
        val rootView = inflater.inflate(R.layout.fragment_basal_thermometer_guidance, container, false)

        // カートアイコン
        val cartImageView = rootView.findViewById<ImageView>(R.id.purchase_thermometer_image_view)
        CommonUtil.setVectorDrawable(cartImageView, resources, R.drawable.ic_icon_shopping_cart_01)
        val cartTextView = rootView.findViewById<TextView>(R.id.purchase_thermometer_text_view)
        // Letter spacing is in ems, so 0.1f adds a tenth of the text size between characters.
        cartTextView.letterSpacing = 0.1f
        // 購入ボタン
        rootView.findViewById<View>(R.id.purchase_thermometer_layout).setOnClickListener {
            sendEvent(BasalThermometerGuidanceFragment.Action.PURCHASE)
            if (parentFragmentTag == BasalTemperatureTopFragment.TAG) {
                val pushedViewName = BasalTemperatureTopFragment.TAG
            } else if (parentFragmentTag == BasalTemperatureInputFragment.TAG) {
                val pushedViewName = BasalTemperatureInputFragment.TAG
            } else if (parentFragmentTag == CalendarMemoFragment.TAG) {
                val pushedViewName = CalendarMemoFragment.TAG
            }
            // The URL is opened only when the host is MainActivity, because the remote config is
            // read from it. The screen is popped in either case.
            val ctx: Context? = activity
            if (ctx is MainActivity) {
                // The string resource supplies the remote config key, and the value stored under
                // that key is the URL that gets parsed.
                val url = ctx.firebaseRemoteConfig.getString(getString(R.string.thermometry_store_url))
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            popView()
        }
        // 閉じるアイコン
        val closeImageView = rootView.findViewById<ImageView>(R.id.close_image_view)
        CommonUtil.setVectorDrawable(closeImageView, resources, R.drawable.ic_icon_close_01)
        // 閉じるボタン
        rootView.findViewById<View>(R.id.close_layout).setOnClickListener {
            sendEvent(BasalThermometerGuidanceFragment.Action.CLOSE)
            popView()
        }
        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the opener's tag so onCreateView can restore it, which keeps the tracked events
        // correct after recreation.
        outState.putString(KEY_TAG, parentFragmentTag)
    }

    /**
     * Used only to choose which analytics event sendEvent records.
     */
    private enum class Action {
        PURCHASE, CLOSE
    }

    companion object {
        @JvmField
        val TAG: String = BasalThermometerGuidanceFragment::class.java.simpleName
        /**
         * Key under which callers pass the opener's tag in the arguments; the same key is used in
         * saved state.
         */
        const val KEY_TAG = "parent_fragment_tag"
        private const val URL_QUERY_KEY_MID = "mid"
        private const val URL_QUERY_KEY_REFERER = "referer"
        private const val REFERER_TEMPERATURE_INPUT = "temperature_input"
        private const val REFERER_CALENDAR_INPUT = "calendar_input"
        private const val REFERER_TEMPERATURE_TOP = "temperature"
        fun newInstance(): BasalThermometerGuidanceFragment {
            return BasalThermometerGuidanceFragment()
        }
    }
}
