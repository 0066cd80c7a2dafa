/*
 * Keeps the app's push-notification and alarm settings in one process-wide object that loads them
 * from SharedPreferences, writes changes back and sends the flag set and allowed time band to a
 * web API. Each Boolean property reads or changes one flag in a NotificationFlags value. Its
 * setter reports ON or OFF to EventTrackingUtil, then hands the new flag set to
 * setPushNotificationFlag, which saves and posts only real changes after the first load. The two
 * time strings treat an empty raw field as "not loaded yet", so their first assignment only fills
 * memory. Construction either loads the new keys or converts the old per-item keys once, and
 * create must run before instance is read.
 */
package jp.daltarix.android.model

import android.content.SharedPreferences
import android.content.res.Resources
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import jp.daltarix.android.R
import jp.daltarix.android.model.NotificationFlags.Companion.ALL
import jp.daltarix.android.model.NotificationFlags.Companion.EMPTY
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_ARTICLE
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_BASAL_BODY_TEMPERATURE
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_COMMUNITY
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_HOROSCOPE
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_MENSTRUATION_FORECAST
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_MONTHLY_REPORT
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_NEWS
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_NEW_ARRIVALS_MESSAGE
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_OVULATION_FORECAST
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_PREDICTION
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_PREGNANCY_WEEK
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_REMIND_BODY_TEMPERATURE
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_REMIND_BODY_WEIGHT
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_REMIND_MENSTRUAL_DAY
import jp.daltarix.android.model.NotificationFlags.Companion.FLAG_TODAY_BODY
import jp.daltarix.android.util.EventTrackingUtil
import jp.daltarix.android.webapi.WebApiManager

/**
 * Built only through the companion's create, which sets the shared preferences, API manager and
 * resources before calling this constructor. The init block reads all three of them.
 */
class NotificationSetting {

    /**
     * 通知設定
     */
    private var pushNotificationFlag = EMPTY           // 通知設定フラグ
    /**
     * Stays false until setPushNotificationFlag runs once. That first call, from init or the
     * conversion, is what separates loading from a user change.
     */
    private var pushNotificationFlagAssigned = false
    private var pushAllowTimeRaw = ""                  // プッシュ通知を許可する時間帯（-で区切って開始時刻と終了時刻をHHmmで並べる）

    /**
     * アラーム設定
     */
    private var temperatureAlarmTimeRaw = ""

    /**
     * The getter hides an empty raw value behind the default. The setter writes the new value to
     * preferences and posts only when a value was already loaded.
     */
    var pushAllowTime: String
        get() {
            // With nothing loaded, or an empty string loaded from preferences, callers and the
            // POST body see "0800-2000" rather than "".
            if (pushAllowTimeRaw == "") {
                return DEFAULT_PUSH_ALLOW_TIME
            }
            return pushAllowTimeRaw
        }

        set(value) {
            // Assigning the current raw value does nothing, so re-selecting the same band neither
            // writes preferences nor sends a request.
            if (pushAllowTimeRaw == value) {
                return
            }

            // An empty raw value means this is the load from init or the conversion, so the value
            // is kept only in memory. A later assignment, for example "0800-2000" to "0700-2200",
            // is saved under the new key and posted.
            if (pushAllowTimeRaw != "") {
                preferences.edit().apply {
                    putString(PREF_KEY_PUSH_ALLOW_TIME, value)
                    apply()
                }
                // postData runs before the field below is updated. The request reads pushAllowTime
                // in getParams when Volley builds the body, not at this call.
                postData()
            }
            pushAllowTimeRaw = value
        }

    /**
     * Follows the same load-then-save rule as pushAllowTime, with "8:00" as the fallback. A change
     * here is only saved locally and is never part of the POST.
     */
    var temperatureAlarmTime: String
        get() {
            if (temperatureAlarmTimeRaw == "") {
                return DEFAULT_TEMPERATURE_ALARM_TIME
            }
            return temperatureAlarmTimeRaw
        }

        set(value) {
            if (temperatureAlarmTimeRaw == value) {
                return
            }

            if (temperatureAlarmTimeRaw != "") {
                preferences.edit().apply {
                    putString(PREF_KEY_NOTIFICATION_SETTING_ALARM_TIME, value)
                    apply()
                }
            }
            temperatureAlarmTimeRaw = value
        }

    /**
     * Every setter of this shape reports to EventTrackingUtil before comparing, so setting an
     * unchanged value still updates the tracking profile. Example: if FLAG_PREDICTION is off,
     * setting true passes the flags plus FLAG_PREDICTION, which differ from the current flags and
     * are therefore saved and posted. Setting true again passes equal flags and nothing is saved.
     */
    var prediction: Boolean   // 予測
        get() = pushNotificationFlag.contains(FLAG_PREDICTION)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_PREDICTION, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_PREDICTION)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_PREDICTION)
            }
        }

    var todayBody: Boolean   // 今日のからだ情報
        get() = pushNotificationFlag.contains(FLAG_TODAY_BODY)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_BODY_INFO, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_TODAY_BODY)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_TODAY_BODY)
            }
        }

    var menstruationForecast: Boolean   // 生理予測
        get() = pushNotificationFlag.contains(FLAG_MENSTRUATION_FORECAST)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_MENSTRUATION, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_MENSTRUATION_FORECAST)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_MENSTRUATION_FORECAST)
            }
        }

    var ovulationForecast: Boolean   // 排卵予測
        get() = pushNotificationFlag.contains(FLAG_OVULATION_FORECAST)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_OVULATION, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_OVULATION_FORECAST)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_OVULATION_FORECAST)
            }
        }

    var pregnancyWeek: Boolean   // 胎児／赤ちゃんの成長
        get() = pushNotificationFlag.contains(FLAG_PREGNANCY_WEEK)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_MATERNITY_WEEK, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_PREGNANCY_WEEK)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_PREGNANCY_WEEK)
            }
        }

    /**
     * The conversion reads this one from the old alarm key with a fallback of false. A user
     * without that old key ends up with the flag removed from ALL.
     */
    var basalBodyTemperature: Boolean   // 基礎体温
        get() = pushNotificationFlag.contains(FLAG_BASAL_BODY_TEMPERATURE)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_TEMPERATURE, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_BASAL_BODY_TEMPERATURE)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_BASAL_BODY_TEMPERATURE)
            }
        }

    /**
     * The old per-item key for this setting is converted here. Its time band comes from a separate
     * old key that is read into pushAllowTime.
     */
    var newArrivalsMessage: Boolean   // 新着メッセージ
        get() = pushNotificationFlag.contains(FLAG_NEW_ARRIVALS_MESSAGE)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_MESSAGE, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_NEW_ARRIVALS_MESSAGE)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_NEW_ARRIVALS_MESSAGE)
            }
        }

    var monthlyReport: Boolean   // 月次レポート
        get() = pushNotificationFlag.contains(FLAG_MONTHLY_REPORT)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_MONTHLY_REPORT, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_MONTHLY_REPORT)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_MONTHLY_REPORT)
            }
        }

    var news: Boolean   // お知らせ
        get() = pushNotificationFlag.contains(FLAG_NEWS)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_NEWS, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_NEWS)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_NEWS)
            }
        }

    /**
     * The conversion reads no old key for this flag, so after converting it keeps whatever ALL
     * contains.
     */
    var community: Boolean   // コミュニティ
        get() = pushNotificationFlag.contains(FLAG_COMMUNITY)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_COMMUNITY, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_COMMUNITY)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_COMMUNITY)
            }
        }

    var horoscope: Boolean   // 今日の占い
        get() = pushNotificationFlag.contains(FLAG_HOROSCOPE)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_HOROSCOPE, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_HOROSCOPE)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_HOROSCOPE)
            }
        }

    var remindMenstrualDay: Boolean   // 生理開始日リマインド
        get() = pushNotificationFlag.contains(FLAG_REMIND_MENSTRUAL_DAY)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_REMIND_MENSTRUAL_DAY, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_REMIND_MENSTRUAL_DAY)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_REMIND_MENSTRUAL_DAY)
            }
        }

    var remindBodyTemperature: Boolean   // 体温記録リマインド
        get() = pushNotificationFlag.contains(FLAG_REMIND_BODY_TEMPERATURE)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_REMIND_BODY_TEMPERATURE, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_REMIND_BODY_TEMPERATURE)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_REMIND_BODY_TEMPERATURE)
            }
        }

    var remindBodyWeight: Boolean   // 体重記録リマインド
        get() = pushNotificationFlag.contains(FLAG_REMIND_BODY_WEIGHT)
        set(value) {
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_REMIND_BODY_WEIGHT, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_REMIND_BODY_WEIGHT)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_REMIND_BODY_WEIGHT)
            }
        }

    /**
     * The presence of the new flag key chooses between a plain load and a one-time conversion from
     * the old per-item keys.
     */
    init { // 起動
        if (preferences.contains(PREF_KEY_PUSH_NOTIFICATION_FLAG)) {
            // The key is known to exist here, so the ALL fallback only matters if getInt finds no
            // stored value.
            val tmp = preferences.getInt(PREF_KEY_PUSH_NOTIFICATION_FLAG, ALL.toInt())
            setPushNotificationFlag(NotificationFlags(tmp))
            // Both time setters see empty raw fields at this point, so these assignments only fill
            // memory. A stored empty string leaves the field empty, and the getter then returns
            // the default.
            pushAllowTime = preferences.getString(PREF_KEY_PUSH_ALLOW_TIME, resources.getString(R.string.new_message_time_webapi_item_0800_2000)).toString()
            temperatureAlarmTime = preferences.getString(PREF_KEY_NOTIFICATION_SETTING_ALARM_TIME, resources.getString(R.string.temperature_alarm_time_default)).toString()
        } else {
            convertNotificationSetting()
        }
    }

    /**
     * Starts from ALL and then overrides six flags from old Boolean keys. The missing-key fallback
     * is true for every one of them except the temperature alarm, whose fallback is false.
     */
    private fun convertNotificationSetting() {
        // 旧形式の通知設定を新形式に変換する。
        // 新仕様では押した時にすぐにWebAPIにアクセスし、即座にローカル保存する
        setPushNotificationFlag(ALL)
        // ALL has already been assigned, so each of these setters goes through the full path. A
        // value that changes the flags writes the flag key and posts, and all six report to
        // EventTrackingUtil.
        menstruationForecast = preferences.getBoolean(OLD_PREF_KEY_NOTIFICATION_SETTING_MENSTRUATION, true)
        ovulationForecast = preferences.getBoolean(OLD_PREF_KEY_NOTIFICATION_SETTING_OVULATION, true)
        todayBody = preferences.getBoolean(OLD_PREF_KEY_NOTIFICATION_SETTING_BODY_INFO, true)
        pregnancyWeek = preferences.getBoolean(OLD_PREF_KEY_NOTIFICATION_SETTING_MATERNITY, true)
        basalBodyTemperature = preferences.getBoolean(OLD_PREF_KEY_NOTIFICATION_SETTING_TEMP_ALARM, false)
        newArrivalsMessage = preferences.getBoolean(OLD_PREF_KEY_NOTIFICATION_SETTING_NEW_MESSAGE, true)
        // The time band comes from the old key. It is the first assignment, so it only sets the
        // field and is written under the new key together with the flags below.
        pushAllowTime = preferences.getString(OLD_PREF_KEY_NOTIFICATION_SETTING_NEW_MESSAGE_TIME, resources.getString(R.string.new_message_time_webapi_item_0800_2000)).toString()
        // Read from the current alarm key, since it has no old form. Because this is the first
        // assignment, it stays in memory and is not part of the edit below.
        temperatureAlarmTime = preferences.getString(PREF_KEY_NOTIFICATION_SETTING_ALARM_TIME, resources.getString(R.string.temperature_alarm_time_default)).toString()

        // One editor writes the new flag and time-band keys and drops the old per-item keys. After
        // this, the next construction finds the new flag key and takes the load branch in init.
        preferences.edit().apply {
            putInt(PREF_KEY_PUSH_NOTIFICATION_FLAG, pushNotificationFlag.toInt())
            putString(PREF_KEY_PUSH_ALLOW_TIME, pushAllowTime)
            remove(OLD_PREF_KEY_NOTIFICATION_SETTING_MENSTRUATION)
            remove(OLD_PREF_KEY_NOTIFICATION_SETTING_OVULATION)
            remove(OLD_PREF_KEY_NOTIFICATION_SETTING_BODY_INFO)
            remove(OLD_PREF_KEY_NOTIFICATION_SETTING_MATERNITY)
            remove(OLD_PREF_KEY_NOTIFICATION_SETTING_MATERNITY)
            remove(OLD_PREF_KEY_NOTIFICATION_SETTING_TEMP_ALARM)
            remove(OLD_PREF_KEY_NOTIFICATION_SETTING_NEW_MESSAGE)
            apply()
        }
        // Sends the converted state once more, even if none of the six settings changed the flags
        // above.
        postData()
    }

    private fun setPushNotificationFlag(pushNotificationFlag: NotificationFlags) {
        // Changes are saved and sent only when the flags have already been assigned and differ from
        // the new value. On the first assignment (from init or from the conversion), the value is
        // only stored in memory, so loading never writes back or posts.
        if (pushNotificationFlagAssigned && this.pushNotificationFlag != pushNotificationFlag) {
            preferences.edit().apply {
                putInt(PREF_KEY_PUSH_NOTIFICATION_FLAG, pushNotificationFlag.toInt())
                apply()
            }
            // Like the time setter, this posts before the field is updated. The request body takes
            // the flag from the field when Volley calls getParams.
            postData()
        }
        // The comparison above uses the old field value, which is why this assignment comes after
        // it.
        this.pushNotificationFlag = pushNotificationFlag
        pushNotificationFlagAssigned = true
    }

    /**
     * WebAPI送信
     */
    fun postData() {
        // Sends both settings as form parameters of a POST. The overridden getParams reads them
        // when Volley builds the body. The call is public, so callers can resend the current state
        // directly.
        val postRequest = object : StringRequest(
            Request.Method.POST,
            "https://sp.service.example/api_v2/pushNotificationSetting/updateAll",
            Response.Listener { response -> onPostDataResponse(response) },
            Response.ErrorListener { error -> onPostDataError(error) }
        ) {
            // Example: a flag set whose toInt() is 5 becomes "5", and an unloaded time band is
            // sent as "0800-2000" through the getter.
            public override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[PARAM_NAME_PUSH_NOTIFICATION_FLAG] = pushNotificationFlag.toInt().toString()
                params[PARAM_NAME_PUSH_ALLOW_TIME] = pushAllowTime
                return params
            }
        }

        // Turns off Volley's response cache so each update is really sent.
        postRequest.setShouldCache(false)
        // Queued under this class's simple name as its tag.
        apiManager.addToRequestQueue(postRequest, TAG)
    }

    private fun onPostDataResponse (response: String) {
    }

    private fun onPostDataError (error: VolleyError) {
    }

    companion object {
        private val TAG = NotificationSetting::class.java.simpleName

        /**
         * These are fallbacks for the getters only and are never written to preferences by
         * themselves.
         */
        private val DEFAULT_PUSH_ALLOW_TIME: String = "0800-2000"
        private val DEFAULT_TEMPERATURE_ALARM_TIME: String = "8:00"

        private val OLD_PREF_KEY_NOTIFICATION_SETTING_MENSTRUATION = "notification_setting_menstruation"   // 生理予測
        private val OLD_PREF_KEY_NOTIFICATION_SETTING_OVULATION = "notification_setting_ovulation"   // 排卵予測
        private val OLD_PREF_KEY_NOTIFICATION_SETTING_BODY_INFO = "notification_setting_body_info"   // 今日のからだ情報
        private val OLD_PREF_KEY_NOTIFICATION_SETTING_MATERNITY = "notification_setting_maternity"   // 胎児／赤ちゃんの成長
        private val OLD_PREF_KEY_NOTIFICATION_SETTING_TEMP_ALARM = "notification_setting_temp_alarm"   // アラーム設定
        /**
         * Has no OLD_ prefix because both the load branch and the conversion read it under this
         * same name.
         */
        private val PREF_KEY_NOTIFICATION_SETTING_ALARM_TIME = "notification_setting_alarm_time"   // １日
        private val OLD_PREF_KEY_NOTIFICATION_SETTING_NEW_MESSAGE = "notification_setting_new_message"   // 新着メッセージ
        private val OLD_PREF_KEY_NOTIFICATION_SETTING_NEW_MESSAGE_TIME = "notification_setting_new_message_time"      // 時間帯
        private val PREF_KEY_PUSH_ALLOW_TIME = "notification_setting_push_allow_time"                  // プッシュ通知を許可する時間帯（-で区切って開始時刻と終了時刻をHHmmで並べる）
        private val PREF_KEY_PUSH_NOTIFICATION_FLAG = "notification_setting_push_notification_flag"           // 通知設定フラグ

        private val PARAM_NAME_PUSH_ALLOW_TIME = "push_allow_time"
        private val PARAM_NAME_PUSH_NOTIFICATION_FLAG = "push_notification_flag"

        /**
         * Null until create runs, and replaced each time create is called.
         */
        private var _instance: NotificationSetting? = null
        @JvmStatic
        val instance: NotificationSetting
            get() {
                // Reading instance before create fails here with a RuntimeException.
                val instance = _instance ?: throw RuntimeException("NotificationSetting should be initialized!")
                return instance
            }

        /**
         * Shared by every instance. They must be assigned before the constructor runs, or init
         * fails on an uninitialized lateinit.
         */
        private lateinit var preferences: SharedPreferences
        private lateinit var apiManager: WebApiManager
        private lateinit var resources: Resources

        /**
         * 初期化してインスタンスを生成する
         */
        @JvmStatic
        fun create(
            sharedPreferences: SharedPreferences,
            webApiManager: WebApiManager,
            resources: Resources
        ): NotificationSetting {
            // These assignments must come before the constructor below, because its init block
            // reads preferences and resources at once.
            preferences = sharedPreferences
            apiManager = webApiManager
            Companion.resources = resources
            // Calling create again builds a new object. Its init block reloads from preferences,
            // and the old object stays usable only through references already held elsewhere.
            _instance = NotificationSetting()
            return instance
        }
    }

    /**
     * 通知設定
     */
    var article: Boolean   // おすすめ記事
        get() = pushNotificationFlag.contains(FLAG_ARTICLE)
        set(value) {
            // This setter works like the others, but the conversion reads no old key for it, so a
            // converted user keeps the value ALL gives.
            EventTrackingUtil.getInstance().setUserProfile(EventTrackingUtil.UserProfile.PUSH_SETTING_KEY_ARTICLE, if (value) "ON" else "OFF")

            if (value) {
                setPushNotificationFlag(pushNotificationFlag + FLAG_ARTICLE)
            } else {
                setPushNotificationFlag(pushNotificationFlag - FLAG_ARTICLE)
            }
        }
}
