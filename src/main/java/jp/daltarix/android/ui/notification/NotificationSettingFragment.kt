/*
 * Shows a screen of notification switches, each bound to a field of the object from
 * NotificationSetting.instance, and books or cancels local reminders through
 * LocalNotificationManager when some of them change. onCreateView loads the binding, the setting,
 * the two string arrays and the manager, and onViewCreated then reads them to set each switch
 * before wiring its listener, so those two callbacks must run in that order. The basal body
 * temperature and new message switches open picker dialogs, whose callbacks either write the
 * chosen value back or turn the switch off again. Answers from the permission dialogs arrive in
 * onClickResult, and popView goes to a home screen when the back stack is empty.
 */
package jp.daltarix.android.ui.notification

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentTransaction

import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.databinding.FragmentNotificationSettingBinding
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.model.Member
import jp.daltarix.android.model.NotificationSetting
import jp.daltarix.android.model.subscription.PaidFunction
import jp.daltarix.android.model.subscription.SubscriptionACL
import jp.daltarix.android.notification.NotificationType
import jp.daltarix.android.notification.local.LocalNotificationManager
import jp.daltarix.android.ui.dialog.OnlineCheckDialogFragment
import jp.daltarix.android.ui.dialog.RequestPermissionDialogFragment
import jp.daltarix.android.ui.dialog.StringPickerDialogFragment
import jp.daltarix.android.ui.dialog.TimePickerDialogFragment
import jp.daltarix.android.ui.home.HomeFragment
import jp.daltarix.android.ui.webview.WebViewFragment
import jp.daltarix.android.util.CommonUtil
import jp.daltarix.android.util.EventTrackingUtil

import timber.log.Timber

/**
 * Implements the callbacks of the four dialog types it opens; each dialog is given this fragment
 * as its target or callback, so its results come back to the overrides below.
 */
class NotificationSettingFragment : LaluneBaseFragment(), TimePickerDialogFragment.Callback,
	StringPickerDialogFragment.Callback, OnlineCheckDialogFragment.OnlineCheckClickListener,
	RequestPermissionDialogFragment.OnClickListener {

	companion object {
		private val TAG = NotificationSettingFragment::class.java.simpleName

		@JvmStatic
		fun newInstance(): NotificationSettingFragment = NotificationSettingFragment()
	}

	/**
	 * Set in onCreateView and cleared in onDestroyView; reading binding outside that window throws
	 * a NullPointerException from the !! operator.
	 */
	private var _binding: FragmentNotificationSettingBinding? = null
	private val binding: FragmentNotificationSettingBinding get() = _binding!!

	/**
	 * Holds the object from NotificationSetting.instance, so every switch and picker writes
	 * straight into it; like the other lateinit fields it is assigned in onCreateView.
	 */
	private lateinit var notificationSetting: NotificationSetting
	/**
	 * Cached alarm time text that showTemperatureAlarmTimeDialog splits on ":", so it needs at
	 * least two integer parts, e.g. "07:30".
	 */
	private lateinit var temperatureAlarmTime: String
	/**
	 * Parallel to newMessageTimeWebApiValues: the same index pairs a label shown to the user with
	 * the value stored in pushAllowTime, and onViewCreated and onStringSelected depend on the two
	 * arrays sharing one order.
	 */
	private lateinit var newMessageTimeDisplayedValues: Array<String>
	private lateinit var newMessageTimeWebApiValues: Array<String>
	private lateinit var localNotificationManager: LocalNotificationManager

	override fun getFragmentTag(): String = TAG

	/**
	 * Runs on every resume, so coming back from the system settings with notifications still off
	 * shows the request again; the answer goes to onClickResult through the target fragment.
	 */
	override fun onResume() {
		super.onResume()

		val notificationManagerCompat =
			NotificationManagerCompat.from(requireContext())
		// 通知設定が許可されているか
		if (!notificationManagerCompat.areNotificationsEnabled()) {
			val dialog =
				RequestPermissionDialogFragment.newInstance(getString(R.string.dialog_request_permission_notification_message))
			dialog.titleMessage = getString(R.string.dialog_request_permission_notification_title)
			dialog.positiveText = getString(R.string.dialog_request_permission_notification_positive)
			dialog.negativeText = getString(R.string.dialog_request_permission_notification_negative)
			dialog.setTargetFragment(this, 0)
			dialog.show(parentFragmentManager, getFragmentTag())
		}
	}

	/**
	 * True below Android 12 (S), where exact alarms need no separate grant; from S on,
	 * AlarmManager.canScheduleExactAlarms decides.
	 */
	private fun canScheduleNotify(): Boolean {
		val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms())
	}

	/**
	 * Toolbarをカスタマイズ
	 *
	 * @param toolbar Toolbar
	 */
	private fun customizeToolbar(toolbar: Toolbar) {
		(toolbar.findViewById<View>(R.id.header_title) as TextView).text = getString(R.string.notification_setting_title)
		toolbar.inflateMenu(R.menu.menu_back)
		// Only action_back is handled; it leaves the screen and returns true to consume the click.
		toolbar.setOnMenuItemClickListener {
			when (it.itemId) {
				R.id.action_back -> {
					popView()
					return@setOnMenuItemClickListener true
				}
			}
			throw IllegalArgumentException()
		}
	}

	/**
	 * ホーム画面のFragmentを取得する
	 *
	 * @return 戻り先のFragment（Activityが無い場合はnull）
	 */
	private fun getHomeFragment(): LaluneBaseFragment? {
		// Chooses HomeFragment when the member has native home enabled, or else a WebViewFragment
		// for the configured home URL; the inner return leaves the function straight from the let
		// block, and the result is null only when there is no activity.
		return (activity as MainActivity?)?.let { homeActivity ->
			val url = homeActivity.webViewConfig.homeUrl
			return if (homeActivity.member.isNativeHomeEnabled(context)) {
				HomeFragment.newInstance()
			} else WebViewFragment.newInstance(url)
		}
	}

	/**
	 * Every switch gets isChecked before its listener is attached, so setting up the screen sends
	 * no tracking event and books or cancels no reminder.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.SCREEN_PUSH_SETTING, null, null)
		val mainActivity = activity as MainActivity
		// The member must already be set on MainActivity; a null member throws here.
		val member = mainActivity.member!!
		setVisibility(member)
		// ローカル通知
		val isBasalBodyTemperature = notificationSetting.basalBodyTemperature

		// 新着メッセージ通知
		val isNewArrivalsMessage = notificationSetting.newArrivalsMessage

		// When exact alarms are not allowed, a dialog asks for them, and its answer also lands in
		// onClickResult.
		if (!canScheduleNotify()) {
			// ローカル通知の許可を確認
			requestScheduleAlarmAllowPermission()
		}

		// 生理日の予告
		binding.togglePushMenstruationForecast.isChecked = notificationSetting.menstruationForecast
		// Besides storing the flag, this switch books or cancels its local notification type right
		// away.
		binding.togglePushMenstruationForecast.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_MENSTRUATION, null)
			notificationSetting.menstruationForecast = isChecked
			if (isChecked) {
				localNotificationManager.reserve(NotificationType.MENSTRUATION_AGO_3DAYS)
			} else {
				localNotificationManager.cancel(NotificationType.MENSTRUATION_AGO_3DAYS)
			}
		}
		// 排卵日の予告
		binding.togglePushOvulationForecast.isChecked = notificationSetting.ovulationForecast
		binding.togglePushOvulationForecast.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_OVULATION, null)
			notificationSetting.ovulationForecast = isChecked
			if (isChecked) {
				localNotificationManager.reserve(NotificationType.OVULATION_AGO_4DAYS)
			} else {
				localNotificationManager.cancel(NotificationType.OVULATION_AGO_4DAYS)
			}
		}
		// 生理日記録の促し
		binding.toggleRemindMenstrualDay.isChecked = notificationSetting.remindMenstrualDay
		// These switches only store the flag and log the tap; no local reminder is booked from
		// them here.
		binding.toggleRemindMenstrualDay.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_REMIND_MENSTRUAL_DAY, null)
			notificationSetting.remindMenstrualDay = isChecked
		}
		// 体温の記録の促し
		binding.toggleRemindBodyTemperature.isChecked = notificationSetting.remindBodyTemperature
		binding.toggleRemindBodyTemperature.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_REMIND_BODY_TEMPERATURE, null)
			notificationSetting.remindBodyTemperature = isChecked
		}
		// 体重の記録の促し
		binding.toggleRemindBodyWeight.isChecked = notificationSetting.remindBodyWeight
		binding.toggleRemindBodyWeight.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_REMIND_BODY_WEIGHT, null)
			notificationSetting.remindBodyWeight = isChecked
		}
		// 記事の配信
		binding.toggleArticle.isChecked = notificationSetting.article
		binding.toggleArticle.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_ARTICLE, null)
			notificationSetting.article = isChecked
		}
		// コミュニティの更新
		binding.toggleCommunity.isChecked = notificationSetting.community
		binding.toggleCommunity.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_COMMUNITY, null)
			notificationSetting.community = isChecked
		}
		// 星占い
		binding.toggleHoroscope.isChecked = notificationSetting.horoscope
		binding.toggleHoroscope.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_HOROSCOPE, null)
			notificationSetting.horoscope = isChecked
		}
		// お知らせ
		binding.toggleNews.isChecked = notificationSetting.news
		binding.toggleNews.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_NEWS, null)
			notificationSetting.news = isChecked
		}

		// 今日の体
		binding.togglePushTodayBody.isChecked = notificationSetting.todayBody
		// One switch drives two notification types, booked or cancelled together.
		binding.togglePushTodayBody.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_BODY_INFO, null)
			notificationSetting.todayBody = isChecked
			// スキニーリクエスト周期設定
			if (isChecked) {
				localNotificationManager.reserve(NotificationType.BLUE_ZONE_AGO_3DAYS)
				localNotificationManager.reserve(NotificationType.PERIOD_SKINNY)
			} else {
				localNotificationManager.cancel(NotificationType.BLUE_ZONE_AGO_3DAYS)
				localNotificationManager.cancel(NotificationType.PERIOD_SKINNY)
			}
		}
		// 妊娠週数
		binding.togglePregnancyWeekBody.isChecked = notificationSetting.pregnancyWeek
		binding.togglePregnancyWeekBody.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_MATERNITY_WEEK, null)
			notificationSetting.pregnancyWeek = isChecked
			if (isChecked) {
				localNotificationManager.reserve(NotificationType.MATERNITY_REMINDER)
			} else {
				localNotificationManager.cancel(NotificationType.MATERNITY_REMINDER)
			}
		}
		binding.togglePushBasalBodyTemperature.isChecked = isBasalBodyTemperature
		// The alarm time row follows the switch, both when the screen opens and on every change.
		binding.temperatureAlarmTimeContainer.visibility =
			if (binding.togglePushBasalBodyTemperature.isChecked) VISIBLE else GONE
		binding.togglePushBasalBodyTemperature.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_TEMPERATURE, null)
			notificationSetting.basalBodyTemperature = isChecked
			binding.temperatureAlarmTimeContainer.visibility =
				if (isChecked) VISIBLE else GONE
			// Turning on books no reminder yet: onTimeSet books it once a time is picked, and
			// cancelling the picker unchecks this switch, which calls this listener again with
			// false and cancels TEMPERATURE_REMINDER.
			if (isChecked) {
				showTemperatureAlarmTimeDialog()
			} else {
				notificationSetting.basalBodyTemperature = isChecked
				localNotificationManager.cancel(NotificationType.TEMPERATURE_REMINDER)
			}
		}
		temperatureAlarmTime = notificationSetting.temperatureAlarmTime
		binding.currentAlarmTime.text = temperatureAlarmTime
		binding.currentAlarmTime.setOnClickListener { _: View? -> showTemperatureAlarmTimeDialog() }
		binding.newMessage.isChecked = isNewArrivalsMessage
		binding.newMessageTimeContainer.visibility =
			if (binding.newMessage.isChecked) VISIBLE else GONE
		// If the time picker is cancelled, onStringSelectCancel unchecks this switch, which runs
		// this listener again with false and hides the time row.
		binding.newMessage.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_MESSAGE, null)
			notificationSetting.newArrivalsMessage = isChecked
			binding.newMessageTimeContainer.visibility =
				if (isChecked) VISIBLE else GONE
			if (isChecked) showNewMessageTimeDialog()
		}

		// 排卵予測
		binding.togglePushPrediction.isChecked = notificationSetting.prediction
		val applicationSetting = ApplicationSetting(context?.applicationContext)
		// The prediction row is shown only when SubscriptionACL allows OVULATION_PREDICTION for
		// the stored sku; the switch value is set whether or not the row is visible.
		binding.pushPredictionContainer.visibility =
			if (SubscriptionACL.isAllow(PaidFunction.OVULATION_PREDICTION, applicationSetting.sku)) VISIBLE else GONE
		binding.togglePushPrediction.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_PREDICTION, null)
			notificationSetting.prediction = isChecked
		}

		// 月経報告
		binding.togglePushMonthlyReport.isChecked = notificationSetting.monthlyReport
		binding.togglePushMonthlyReport.setOnCheckedChangeListener { _, isChecked ->
			EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_NOTIFICATION_MONTHLY_REPORT, null)
			notificationSetting.monthlyReport = isChecked
		}

		val currentPushAllowTime = notificationSetting.pushAllowTime
		// Finds the stored API value and shows the label at the same index, e.g. if pushAllowTime
		// equals the second API value, the second display label is shown.
		binding.currentNewMessageTime.text =
			newMessageTimeDisplayedValues[newMessageTimeWebApiValues.indexOf(currentPushAllowTime)]
		binding.currentNewMessageTime.setOnClickListener { showNewMessageTimeDialog() }
	}

	/**
	 * Maternity members see only the pregnancy week row among these five; other members see the
	 * menstruation, ovulation, today body and menstrual day rows instead, and rows not named here
	 * keep their layout visibility.
	 */
	private fun setVisibility(member: Member) {
		val maternityVisibility = if (member.isMaternity) VISIBLE else GONE
		val nonMaternityVisibility = if (member.isMaternity) GONE else VISIBLE
		binding.pushMenstruationForecastContainer.visibility = nonMaternityVisibility
		binding.pushOvulationForecastContainer.visibility = nonMaternityVisibility
		binding.pushTodayBodyContainer.visibility = nonMaternityVisibility
		binding.pushPregnancyWeekContainer.visibility = maternityVisibility
		binding.pushRemindMenstrualDayContainer.visibility = nonMaternityVisibility
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		val mainActivity = activity as MainActivity
		// The screen draws its own toolbar from the layout, so the activity's action bar is
		// hidden.
		mainActivity.hideActionBar()
	}

	override fun onCreateAnimation(transit: Int, animateEnter: Boolean, nextAnim: Int): Animation {
		// Opening slides in from the bottom and closing slides out to the bottom; any other
		// transit uses R.anim.still.
		return when (transit) {
			FragmentTransaction.TRANSIT_FRAGMENT_OPEN -> {
				AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom)
			}
			FragmentTransaction.TRANSIT_FRAGMENT_CLOSE -> {
				AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_bottom)
			}
			else -> {
				AnimationUtils.loadAnimation(activity, R.anim.still)
			}
		}
	}

	override fun onBackPressed() {
		// parentFragmentManager throws when the fragment is not attached, so a detached fragment
		// ignores back presses.
		if (!isAdded) return
		popView()
	}

	override fun popView() {
		// With entries on the back stack the base class pops as usual; with none, the screen is
		// replaced by the home fragment, and the base popView runs only when there is no activity
		// to build one from.
		if (parentFragmentManager.backStackEntryCount > 0) {
			super.popView()
		} else {
			val backFragment = getHomeFragment()
			if (backFragment == null) {
				super.popView()
			} else {
				setView(backFragment, backFragment.getFragmentTag())
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		parent: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Passes false so the view is not attached to parent here; the fragment manager adds it.
		_binding = FragmentNotificationSettingBinding.inflate(inflater, parent, false)
		val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
		customizeToolbar(toolbar)

		// These fields must be set here because onViewCreated reads them right after this method
		// returns.
		notificationSetting = NotificationSetting.instance
		newMessageTimeDisplayedValues = resources
			.getStringArray(R.array.notification_setting_new_message_time_display_items)
		newMessageTimeWebApiValues = resources
			.getStringArray(R.array.notification_setting_new_message_time_webapi_items)

		localNotificationManager = LocalNotificationManager(activity?.applicationContext)

		sendAnalytics()
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	/**
	 * Analytics連携
	 */
	private fun sendAnalytics() {
		// Any exception from the activity cast or the tracking lookup is logged with Timber and
		// swallowed, so an analytics failure does not stop the view from being created.
		try {
			(activity as MainActivity).runGoogleAnalytics(
				CommonUtil.getTrackingUrl(
					(activity as MainActivity).trackingConfig.commonUrls.pushNotificationSetting,
					0,
					null,
					0
				)
			)
		} catch (ex: Exception) {
			Timber.e(ex)
		}
	}

	/**
	 * 新着メッセージ受信時間選択ダイアログを表示
	 */
	private fun showNewMessageTimeDialog() {
		val title = getString(R.string.notification_setting_header_new_message_time)
		val selectedWebApiValue = notificationSetting.pushAllowTime
		// The current value's index preselects the matching entry; the dialog receives this
		// fragment as callback, so its result arrives in onStringSelected or onStringSelectCancel.
		val checkedIndex = newMessageTimeWebApiValues.indexOf(selectedWebApiValue)
		val dialog =
			StringPickerDialogFragment.newInstance(
				this,
				title,
				checkedIndex,
				R.array.notification_setting_new_message_time_display_items
			)
		// If fragmentManager is null the dialog is simply not shown.
		fragmentManager?.let { dialog.show(it, dialog.fragmentTag) }
	}

	/**
	 * 体温通知時間選択ダイアログ表示
	 */
	private fun showTemperatureAlarmTimeDialog() {
		// For "07:30" the parts are "07" and "30", giving hour 7 and minute 30 as the picker's
		// start time; the last argument is passed as true.
		val tempAlarmTime = temperatureAlarmTime.split(":")
		val hour = tempAlarmTime[0].toInt()
		val minute = tempAlarmTime[1].toInt()
		val dialog = TimePickerDialogFragment.newInstance(this, hour, minute, true)
		fragmentManager?.let { dialog.show(it, dialog.fragmentTag) }
	}

	override fun onTimeSet(hour: Int, minute: Int) {
		// Out-of-range values return before anything changes. Otherwise the flag is turned on, the
		// time is formatted with the resource format, and it is stored in the setting, the label
		// and the cache before the reminder is booked.
		if (hour < 0 || hour >= 24 || minute < 0 || minute >= 61) return
		notificationSetting.basalBodyTemperature = true
		val format = getString(R.string.notification_setting_temperature_alarm_time_format)
		val time = String.format(format, hour, minute)
		notificationSetting.temperatureAlarmTime = time
		binding.currentAlarmTime.text = time
		temperatureAlarmTime = time
		// 体温記録のリマインダーを予約
		localNotificationManager.reserve(NotificationType.TEMPERATURE_REMINDER)
	}

	override fun onTimeSetCancel() {
		// Unchecking runs the switch listener, which hides the time row and cancels
		// TEMPERATURE_REMINDER.
		binding.togglePushBasalBodyTemperature.isChecked = false
	}

	/**
	 * Shared by the notification permission dialog from onResume and the exact alarm dialog.
	 * Positive opens this app's details page in the system settings through a package URI;
	 * negative leaves the screen through popView.
	 */
	override fun onClickResult(positive: Boolean) {
		if (positive) {
			// 設定画面に遷移させて、ユーザに許可の設定をお願いする
			val intent = Intent()
			intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
			val uri = Uri.fromParts("package", requireActivity().packageName, null)
			intent.data = uri
			startActivity(intent)
		} else {
			popView()
		}
	}

	override fun onStringSelected(requestCode: Int, checkedPosition: Int) {
		// Drops an index outside the API array, such as -1; inside it, the label and the stored
		// value are taken from the same index.
		if (checkedPosition < 0 || newMessageTimeWebApiValues.size <= checkedPosition) return
		binding.currentNewMessageTime.text = newMessageTimeDisplayedValues[checkedPosition]
		notificationSetting.pushAllowTime = newMessageTimeWebApiValues[checkedPosition]
		// Records the chosen display label, not the API value, as a user profile property.
		EventTrackingUtil.getInstance()
			.setUserProfile(
				EventTrackingUtil.UserProfile.PUSH_SETTING_TIME,
				newMessageTimeDisplayedValues[checkedPosition]
			)
	}

	override fun onStringSelectCancel(requestCode: Int) {
		// Unchecking runs the new message listener, which hides the time row; pushAllowTime keeps
		// its earlier value.
		binding.newMessage.isChecked = false
	}

	/**
	 * 再送
	 */
	override fun onRetryClicked(args: Bundle) {
		// 再試行
		requestApi()
	}

	override fun onRetryCanceled(args: Bundle) {
		// 何もしない
	}

	/**
	 * オンライン状態を確認
	 */
	private fun requestApi() {
		// When online, posts the setting through postData; otherwise the offline dialog's retry
		// button calls onRetryClicked, which calls this method again, so the loop continues until
		// the device is online or the user cancels.
		if (CommonUtil.isConnected(activity?.applicationContext)) {
			notificationSetting.postData()
		} else {
			// オフラインモーダルを表示する
			val dialog = OnlineCheckDialogFragment.newInstance()
			dialog.setTargetFragment(this, 0)
			fragmentManager?.let { dialog.show(it, dialog.fragmentTag) }
		}
	}

	private fun requestScheduleAlarmAllowPermission() {
		// Uses the exact alarm message text with the button labels from the external storage
		// resources; setting the target fragment sends the answer to onClickResult.
		val message = resources.getString(R.string.dialog_request_permission_schedule_exact_alarm)
		val dialog = RequestPermissionDialogFragment.newInstance(message)
		val positiveText =
			resources.getString(R.string.dialog_request_permission_external_storage_positive)
		dialog.positiveText = positiveText
		val negativeText =
			resources.getString(R.string.dialog_request_permission_external_storage_negative)
		dialog.negativeText = negativeText
		dialog.setTargetFragment(this, 0)
		dialog.show(parentFragmentManager, fragmentTag)
	}
}
