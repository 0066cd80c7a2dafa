/*
 * Sends app analytics to two back ends, Firebase Analytics for event logs and screen views and
 * Repro for tracked events and user profiles, through one shared singleton. Both back ends use the
 * labels of the two enums as their event names and profile keys. The Firebase client is created
 * lazily, and a session flag decides whether the delayed background task logs its event.
 * setUserProfile(MainActivity) gathers member, cycle, temperature, weight and notification state
 * from the app's logic and setting classes and pushes it first to Repro, then to Firebase user
 * properties.
 */
package jp.daltarix.android.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.repro.android.Repro;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.dto.WeightDto;
import jp.daltarix.android.logic.BasalTemperatureLogic;
import jp.daltarix.android.logic.OvulationPredictionResultLogic;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.logic.WeightLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.NotificationSetting;
import jp.daltarix.android.model.subscription.SubscriptionACL;

import timber.log.Timber;

/**
 * Every caller goes through the one instance from getInstance, so the Firebase client and the
 * session flag are shared by the whole process, including the background thread started by
 * trackBackgroundEvent.
 */
public class EventTrackingUtil {

    private static final String TAG = EventTrackingUtil.class.getSimpleName();

    /**
     * Created eagerly when the class loads and never replaced, so getInstance has no null case.
     */
    private static EventTrackingUtil instance = new EventTrackingUtil();

    /**
     * Null until initFirebaseAnalytics runs; trackScreen and setCustomUserProperty create it on
     * demand, but the private logEvent(String, Bundle) dereferences it directly, so some
     * initializing call must come before any Firebase event.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set to true by foreground Firebase events and read by the delayed background task, which
     * logs only while it is true and whose own logging turns it back to false.
     */
    private boolean mSessionActive;

    private EventTrackingUtil(){}

    /**
     * The instance is shared process-wide, so state set through one caller is seen by all others.
     */
    public static EventTrackingUtil getInstance(){
        return instance;
    }

    /**
     * Each label is the exact event name sent to Repro and Firebase, so changing a label changes
     * the name recorded in both back ends while the constant name stays the same in code.
     */
    public enum LaluneEvent implements LaluneTrackable {
        SCREEN_HOME("screen_home"),                                         //ホーム画面
        SCREEN_DOWNLOAD_COMPLETE("screen_download_complete"),               //ダウンロード完了画面
        SCREEN_REGISTER_START("screen_register_start"),                     //メールアドレス登録画面
        SCREEN_TUTORIAL_MENSTRUATION_START("screen_tutorial_menstruation_start"),         //チュートリアル画面01
        SCREEN_TUTORIAL_MENSTRUATION_INPUT("screen_tutorial_menstruation_input"),       //チュートリアル画面02
        SCREEN_TUTORIAL_PREMIUM("screen_tutorial_premium"),               //チュートリアル画面03
        SCREEN_TUTORIAL_PREMIUM_CONTRACEPTION("screen_tutorial_premium_contraception"),   //チュートリアル画面04
        SCREEN_TUTORIAL_PREMIUM_PREGNANCY("screen_tutorial_premium_pregnancy"),        //チュートリアル画面05
        SCREEN_CALENDAR_TOP("screen_calendar_top"),                         //カレンダー画面
        SCREEN_CALENDAR_BODY_MEMO_INPUT("screen_calendar_body_memo_input"),               //カレンダー_体調入力画面
        SCREEN_CALENDAR_COMMENT_INPUT("screen_calendar_comment_input"),                 //カレンダー_コメント入力画面
        SCREEN_MENSTRUATION_TOP("screen_menstruation_top"),                     //生理日画面
        SCREEN_MENSTRUATION_CYCLE_SETTING("screen_menstruation_cycle_setting"),           //生理周期設定（手動）
        SCREEN_MENSTRUATION_INPUT("screen_menstruation_input"),                     //生理日入力画面
        SCREEN_MENSTRUATION_UPDATE("screen_menstruation_update"),                 //生理日修正画面
        SCREEN_MATERNITY_MODE_SETTING("screen_maternity_mode_setting"),               //妊娠期入力画面
        SCREEN_TEMPERATURE_TOP("screen_temperature_top"),                         //基礎体温画面
        SCREEN_TEMPERATURE_INPUT("screen_temperature_input"),                      //基礎体温入力画面
        SCREEN_TEMPERATURE_INPUT_COMMENT("screen_temperature_input_comment"),
        SCREEN_TEMPERATURE_LIST("screen_temperature_list"),             //基礎体温一覧画面
        SCREEN_TEMPERATURE_OUTPUT("screen_temperature_output"),         //基礎体温出力画面
        SCREEN_WEIGHT_TOP("screen_weight_top"),                       //体重画面
        SCREEN_WEIGHT_INPUT("screen_weight_input"),                 //体重入力画面
        SCREEN_WEIGHT_LIST("screen_weight_list"),                   //体重一覧入力画面
        SCREEN_PUSH_SETTING("screen_push_setting"),                   //アクティベーション画面

        SCREEN_TUTORIAL_PUSH_CONSENT_GUIDANCE("screen_tutorial_push_consent_guidance"),       //チュートリアルプッシュ通知許諾ガイダンス
        SCREEN_ONBOARD_MENSTRUATION_RECENT("screen_onboard_menstruation_recent"),//オンボーディング生理日_直近の生理
        SCREEN_ONBOARD_MENSTRUATION_MORE("screen_onboard_menstruation_more"),    //オンボーディング生理日_日付入力済
        TAP_HEADER_NOTICE("tap_header_notice"),                             //ヘッダのお知らせアイコン
        TAP_HEADER_MYMENU("tap_header_mymenu"),                             //ヘッダのマイページアイコン
        TAP_LOGIN_REGISTER("tap_login_register"),                               //ＳＭＳ登録ボタン
        TAP_LOGIN_TUTORIAL_YES("tap_login_tutorial_yes"),                           //ログインのトークン保存成功
        TAP_TUTORIAL_COMPLETE("tap_tutorial_complete"),                 //登録完了ボタン
        TAP_DRAWER("tap_drawer"),                                           //ドロワー
        TAP_CALENDAR_MENSTRUATION_START("tap_calendar_menstruation_start"),               //カレンダー生理開始ボタン
        TAP_CALENDAR_MENSTRUATION_END("tap_calendar_menstruation_end"),                 //カレンダー生理終わりボタン
        TAP_CALENDAR_TEMPERATURE("tap_calendar_temperature"),                     //カレンダー基礎体温ボタン
        TAP_CALENDAR_WEIGHT("tap_calendar_weight"),                           //カレンダー体重ボタン
        TAP_CALENDAR_BODY_FAT_PERCENTAGE("tap_calendar_body_fat_percentage"),         //カレンダー体脂肪計ボタン
        TAP_CALENDAR_MATERNITY("tap_calendar_maternity"),                       //カレンダー妊娠期ボタン
        TAP_CALENDAR_MOOD("tap_calendar_mood"),                               //カレンダー体調選択ボタン
        TAP_CALENDAR_ICON_SETTING("tap_calendar_icon_setting"),                   //カレンダー体調設定ボタン
        TAP_CALENDAR_EVENT("tap_calendar_event"),                             //カレンダーイベントボタン
        TAP_CALENDAR_COMMENT("tap_calendar_comment"),                           //カレンダーコメントボタン
        TAP_CALENDAR_ICON("tap_calendar_icon"),                               //カレンダーアイコンボタン
        TAP_CALENDAR_MENU("tap_calendar_menu"),                               //カレンダーメニュー
        TAP_MENSTRUATION_INPUT("tap_menstruation_input"),                       //生理日入力ボタン
        TAP_MENSTRUATION_LIST_INPUT("tap_menstruation_list_input"),                 //生理日入力ボタン
        TAP_MENSTRUATION_CHANGE("tap_menstruation_change"),                     //生理日修正ボタン
        TAP_MENSTRUATION_DELETE("tap_menstruation_delete"),                     //生理日削除ボタン
        TAP_MENSTRUATION_SWIPE_DELETE("tap_menstruation_swipe_delete"),               //生理日スワイプ削除ボタン
        TAP_MATERNITY_MODE_CLEAR("tap_maternity_mode_clear"),                     //妊娠超期終了ボタン
        TAP_TEMPERATURE_INPUT("tap_temperature_input"),                           //基礎体温入力ボタン
        TAP_TEMPERATURE_EVENT("tap_temperature_event"),                         //基礎体温イベントボタン
        TAP_TEMPERATURE_COMMENT("tap_temperature_comment"),                       //基礎体温コメントボタン
        TAP_TEMPERATURE_LIST_INPUT("tap_temperature_list_input"),                   //基礎体温一覧ボタン
        TAP_TEMPERATURE_ICON("tap_temperature_icon"),                         //基礎体温アイコンボタン
        TAP_TEMPERATURE_MENU("tap_temperature_menu"),                           //基礎体温メニューボタン
        TAP_TEMPERATURE_ALARM("tap_temperature_alarm"),                         //基礎体温アラームボタン
        TAP_TEMPERATURE_QUESTION("tap_temperature_question"),                     //基礎体温ショートカットボタン
        TAP_TEMPERATURE_OUTPUT("tap_temperature_output"),                       //基礎体温出力ボタン
        TAP_TUTORIAL_CONTINUE_BUTTON("tap_tutorial_continue_btn"),                 //チュートリアルコンテニューボタン
        TAP_TUTORIAL_CONTINUE_BUTTON_CONTRACEPTION("tap_tutorial_continue_btn_contraception"),//チュートリアルコンテニューボタン
        TAP_TUTORIAL_CONTINUE_BUTTON_PREGNANCY("tap_tutorial_continue_btn_pregnancy"),//チュートリアルコンテニューボタン
        TAP_WEIGHT_INPUT("tap_weight_input"),                                     //体重入力ボタン
        TAP_WEIGHT_ICON("tap_weight_icon"),                                   //体重アイコンボタン
        TAP_WEIGHT_LIST_INPUT("tap_weight_list_input"),                             //体重入力ボタン
        TAP_WEIGHT_MENU("tap_weight_menu"),                                   //体重メニューボタン
        TAP_WEIGHT_GOAL("tap_weight_goal"),                                       //体重目標ボタン
        TAP_WEIGHT_BMI("tap_weight_bmi"),                                         //体重BMIボタン
        TAP_WEIGHT_QUESTION("tap_weight_question"),
        TAP_WEIGHT_WEEK("tap_weight_week"),                                       //体重週ボタン
        TAP_WEIGHT_MONTH("tap_weight_month"),                                     //体重月ボタン
        TAP_WEIGHT_3MONTH("tap_weight_3month"),                                   //体重3ヶ月ボタン
        TAP_WEIGHT_6MONTH("tap_weight_6month"),                                   //体重6ヶ月ボタン
        TAP_WEIGHT_YEAR("tap_weight_year"),                                       //体重年ボタン
        TAP_MENSTRUATION_PREMIUM_LINK("tap_menstruation_premium_link"),//チュートリアル画面03リンク
        TAP_TRANSFER_BUTTON("tap_transfer_button"),
        TAP_BATCH_TRANSFER_BUTTON("tap_batch_transfer_button"),
        TAP_TRANSFER_BUTTON_ON_HOME("tap_transfer_button_on_home"),  //引き継ぎボタン (ホーム画面)
        COMPLETE_LOGIN("complete_login"),
        COMPLETE_CALENDAR_COMMENT_INPUT("complete_calendar_comment_input"),
        COMPLETE_MENSTRUATION_INPUT("complete_menstruation_input"),
        COMPLETE_MATERNITY_MODE_SETTING("complete_maternity_mode_setting"),
        COMPLETE_WEIGHT_AND_FAT_INPUT("complete_weight_and_fat_input"),
        COMPLETE_WEIGHT_INPUT("complete_weight_input"),
        COMPLETE_FAT_INPUT("complete_fat_input"),
        COMPLETE_TEMPERATURE_INPUT("complete_temperature_input"),
        COMPLETE_PURCHASE_PREMIUM("complete_purchase_premium"),
        COMPLETE_ONBOARD("complete_onboard"),

        NOTIFICATION_MENSTRUATION_SEND("notification_menstruation_send"),
        NOTIFICATION_OVULATION_SEND("notification_ovulation_send"),
        NOTIFICATION_BLUE_ZONE_SEND("notification_blue_zone_send"),
        NOTIFICATION_DIET_SEND("notification_diet_send"),
        NOTIFICATION_TEMPERATURE_SEND("notification_temperature_send"),
        NOTIFICATION_MATERNITY_SEND("notification_maternity_send"),

        NOTIFICATION_MENSTRUATION_RECEIVE("notification_menstruation_receive"),
        NOTIFICATION_OVULATION_RECEIVE("notification_ovulation_receive"),
        NOTIFICATION_BLUE_ZONE_RECEIVE("notification_blue_zone_receive"),
        NOTIFICATION_DIET_RECEIVE("notification_diet_receive"),
        NOTIFICATION_TEMPERATURE_RECEIVE("notification_temperature_receive"),
        NOTIFICATION_MATERNITY_RECEIVE("notification_maternity_receive"),

        TAP_NOTIFICATION_MENSTRUATION("tap_notification_menstruation"),
        TAP_NOTIFICATION_OVULATION("tap_notification_ovulation"),
        TAP_NOTIFICATION_BODY_INFO("tap_notification_body_info"),
        TAP_NOTIFICATION_MATERNITY_WEEK("tap_notification_maternity_week"),
        TAP_NOTIFICATION_TEMPERATURE("tap_notification_temperature"),
        TAP_NOTIFICATION_MESSAGE("tap_notification_message"),
        TAP_NOTIFICATION_REMIND_MENSTRUAL_DAY("tap_notification_remind_menstrual_day"),
        TAP_NOTIFICATION_REMIND_BODY_TEMPERATURE("tap_notification_remind_body_temperature"),
        TAP_NOTIFICATION_REMIND_BODY_WEIGHT("tap_notification_remind_body_weight"),

        TAP_NOTIFICATION_ARTICLE("tap_notification_article"),
        TAP_NOTIFICATION_COMMUNITY("tap_notification_community"),
        TAP_NOTIFICATION_HOROSCOPE("tap_notification_horoscope"),
        TAP_NOTIFICATION_NEWS("tap_notification_news"),
        TAP_NOTIFICATION_PREDICTION("tap_notification_prediction"),
        TAP_NOTIFICATION_MONTHLY_REPORT("tap_notification_monthly_report"),

        //オンボーディングイベント
        TAP_WELCOME_START("tap_welcome_start"),                             //はじめるボタン
        TAP_WELCOME_LOGIN("tap_welcome_login"),                             //引継ぎボタン

        //設定画面イベント
        TAP_EDIT_PARTNER_SETTING("tap_edit_partner_setting"), // カップル共有コード管理画面遷移

        //ユーザータイプ関連
        CHANGE_HOPE_FLAG("change_hope_flag"),                                //ユーザータイプ変更完了
        CHANGE_HOPE_FLAG_TO_PREGNANCY("change_hope_flag_to_pregnancy"),      //ユーザータイプを「妊娠希望」に変更した場合
        CHANGE_HOPE_FLAG_TO_MATERNITY("change_hope_flag_to_maternity"),      //ユーザータイプを「妊娠期」に変更した場合
        CHANGE_HOPE_FLAG_TO_CONTRACEPTION("change_hope_flag_to_contraception"),//ユーザータイプを「避妊希望」に変更した場合
        CHANGE_HOPE_FLAG_TO_NONE("change_hope_flag_to_none"),                //ユーザータイプを「設定なし」に変更した場合
        REGISTER_AS_PREGNANCY("register_as_pregnancy"),                     //チュートリアル「妊娠を希望する」を選択した場合

        COMPLETE_TUTORIAL_MENSTRUATION_INPUT("complete_tutorial_menstruation_input"),

        FINISH_PURCHASE_COMPLETION_ALERT("finish_purchase_completion_alert"),
        SHOW_AUTO_TRANSFER_MODAL_OF_COMPLETION("show_auto_transfer_modal_of_completion"),
        SHOW_AUTO_TRANSFER_MODAL_OF_FAILURE("show_auto_transfer_modal_of_failure"),
        TAP_RHYTHM_REPORT_TAB("tap_rhythm_report_tab"),
        TRANSFER_COMPLETED("transfer_completed"),
        MENSTRUATION_COMPLETION_ALERT_CLOSED("menstruation_completion_alert_closed"),
        OPEN_SELL_MODAL_ON_TEMPERATURE("open_sell_modal_on_temperature"),//体温報告画面の商材営業モーダル（センサー未保有の場合）
        OPEN_SELL_MODAL_ON_TEMPERATURE_INPUT("open_sell_modal_on_temperature_input"),//体温報告画面の商材営業モーダル（体温未報告の場合）
        OPEN_SELL_MODAL_ON_CALENDAR_INPUT("open_sell_modal_on_calendar_input"),//カレンダー画面（体温報告未完了の場合）
        TAP_OMRON_EC_LINK_ON_TEMPERATURE("tap_omron_ec_link_on_temperature"),//体温報告画面の商材営業モーダルの注文リンク
        TAP_OMRON_EC_LINK_ON_TEMPERATURE_INPUT("tap_omron_ec_link_on_temperature_input"),//体温報告画面の商材営業モーダルの注文リンク
        /**
         * The label ends in "_calendar" without the "_input" suffix that the constant name
         * carries; the label is what is recorded.
         */
        TAP_OMRON_EC_LINK_ON_CALENDAR_INPUT("tap_omron_ec_link_on_calendar"),// カレンダー画面の商材営業モーダルの注文リンク
        CLOSE_SELL_MODAL_ON_TEMPERATURE("close_sell_modal_on_temperature"),//同上モーダルのクローズ
        CLOSE_SELL_MODAL_ON_TEMPERATURE_INPUT("close_sell_modal_on_temperature_input"),//同上モーダルのクローズ
        CLOSE_SELL_MODAL_ON_CALENDAR_INPUT("close_sell_modal_on_calendar_input"),//同上モーダルのクローズ

        TAP_TUTORIAL_PREDICTION_TO_CALENDAR_BUTTON("tap_tutorial_prediction_to_calendar_btn"),        //チュートリアル画面04_01 カレンダーへ進むボタン
        TAP_TUTORIAL_PREDICTION_CONTINUE_BUTTON("tap_tutorial_prediction_continue_btn"),        //チュートリアル画面04_01 次へボタン
        SCREEN_TUTORIAL_PREDICTION_CONTRACEPTION ("screen_tutorial_prediction_contraception"),//チュートリアル画面04_02
        SCREEN_TUTORIAL_PREDICTION_PREGNANCY("screen_tutorial_prediction_pregnancy"),        //チュートリアル画面04_03
        ;

        /**
         * Set once by the constructor and returned unchanged by getLabel.
         */
        private String label;
        LaluneEvent(final String l) {
            label = l;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }

    /**
     * The Japanese-text labels serve as Repro user-profile keys, and some of them (HOPE_FLAG,
     * STATUS, AGE, REGISTER_DATE, APP_VERSION) also serve as Firebase user-property names in
     * setCustomUserProperty.
     */
    public enum UserProfile implements LaluneTrackable {
        EMAIL("メールアドレス登録"),
        AGE_RANGES("年代"),
        HOPE_FLAG("希望タイプ"),

        PUSH_SETTING_KEY_MENSTRUATION("アプリ側のプッシュ通知設定_生理予測通知"),
        PUSH_SETTING_KEY_OVULATION("アプリ側のプッシュ通知設定_排卵予測通知"),
        PUSH_SETTING_KEY_BODY_INFO("アプリ側のプッシュ通知設定_カラダ情報通知"),
        PUSH_SETTING_KEY_MATERNITY_WEEK("アプリ側のプッシュ通知設定_妊娠週お知らせ通知"),
        PUSH_SETTING_KEY_TEMPERATURE("アプリ側のプッシュ通知設定_基礎体温アラーム"),
        PUSH_SETTING_KEY_MESSAGE("アプリ側のプッシュ通知設定_新着メッセージ"),
        PUSH_SETTING_TIME("アプリ側のプッシュ通知設定_お知らせ時間"),
        PUSH_SETTING_KEY_REMIND_MENSTRUAL_DAY("アプリ側のプッシュ通知設定_リマインド通知 (生理日)"),
        PUSH_SETTING_KEY_REMIND_BODY_TEMPERATURE("アプリ側のプッシュ通知設定_リマインド通知 (基礎体温)"),
        PUSH_SETTING_KEY_REMIND_BODY_WEIGHT("アプリ側のプッシュ通知設定_リマインド通知 (体重)"),
        PUSH_SETTING_KEY_ARTICLE("アプリ側のプッシュ通知設定_コラム通知"),
        PUSH_SETTING_KEY_COMMUNITY("アプリ側のプッシュ通知設定_悩み相談通知"),
        PUSH_SETTING_KEY_HOROSCOPE("アプリ側のプッシュ通知設定_星占い通知"),
        PUSH_SETTING_KEY_NEWS("アプリ側のプッシュ通知設定_ラルーンからのお知らせ"),
        PUSH_SETTING_KEY_PREDICTION("アプリ側のプッシュ通知設定_AI予測による予定日更新"),
        PUSH_SETTING_KEY_MONTHLY_REPORT("アプリ側のプッシュ通知設定_月間レポートの作成完了"),

        MANUAL_CYCLE_SETTING("生理周期設定"),
        MENSTRUATION_CYCLE("生理周期日数"),
        MENSTRUATION("生理日入力経験"),
        LAST_MENSTRUATION_DATE("最終生理日入力日"),
        NEXT_MENSTRUATION_DATE("次回の生理予定日"),
        NEXT_OVULATION_DATE("次回の排卵予定日"),
        TEMPERATURE("体温入力経験"),
        LAST_TEMPERATURE_DATE("最終体温入力日"),
        WEIGHT("体重入力経験"),
        LAST_WEIGHT_DATE("最終体重入力日"),
        APP_LAST_START_DATE("アプリ最終起動日"),
        REGISTER_DATE("会員登録日"),
        PREMIUM("プレミアム会員"),
        APP_VERSION("Androidアプリのバージョン"),
        PERMISSION_ALERT("プッシュ通知の許可"),
        PREGNANCY_START_DATE("妊活開始日"),
        STATUS("会員ステータス"),
        AGE("年齢"),
        DOCOMO_MIGRATION_USER("カラダのキモチユーザ"),
        AUTO_TRANSFER_ENABLED("自動転送設定"),
        TARGET_USER_FOR_AD_FREE_PLAN_PROMOTION_202406("広告非表示プランの訴求対象ユーザ（2024年6月実施施策）"),
        ;

        /**
         * Set once by the constructor; it is the key passed to Repro and Firebase, not the
         * constant name.
         */
        private String label;

        UserProfile(final String l) {
            this.label = l;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }

    /**
     * Only the first call creates the client and clears the session flag, so a later call neither
     * replaces the client nor resets an active session.
     */
    public void initFirebaseAnalytics(final Context context){
        if (mFirebaseAnalytics == null){
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mSessionActive = false;
        }
    }

    /**
     * Builds the client from the application context if needed, so a screen can be reported before
     * any explicit initialization.
     */
    public void trackScreen(final Activity activity, final String screenName) {
        if (mFirebaseAnalytics == null){
            initFirebaseAnalytics(activity.getApplicationContext());
        }
        // The activity's simple class name is passed as the screen class, so every screen reported
        // from one activity shares that class value whatever screenName is.
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, activity.getClass().getSimpleName());
        mFirebaseAnalytics.setCurrentScreen(activity, null, null);
    }

    public boolean ismSessionActive(){
        return mSessionActive;
    }

    /**
     * Posts the check to a fresh HandlerThread, so each call creates a thread that lives about 1.5
     * seconds and then quits itself.
     */
    public void trackBackgroundEvent(final Context context){
        HandlerThread thread = new HandlerThread("background_tracking");
        thread.start();
        Handler handler = new Handler(thread.getLooper());

        // The flag is read when the task runs, not when it is posted, so a foreground event logged
        // within the 1.5-second delay still makes the background event count.
        Runnable task = () -> {
            if (mSessionActive) {
                try {
                    // Passing true as isBackgroundEvent flips the flag; because it was true here,
                    // it becomes false, so a second background task that runs before any
                    // foreground event logs nothing.
                    EventTrackingUtil.getInstance().logEvent(
                            context.getString(R.string.event_action_background),
                            context.getString(R.string.event_category), true);
                } catch (Exception e){
                    Timber.e(e);
                }
            }
            // Called after the check whether or not an event was logged, so the thread always ends
            // once the single task has run.
            thread.quitSafely();
        };

        // The 1500 ms delay gives the app a short window to become active again before the flag is
        // checked.
        handler.postDelayed(task, 1500L);
    }

    /**
     * Marks the session active before logging, so any enum event sent through trackBoth counts as
     * foreground activity for the next background check.
     */
    private void logEvent(LaluneEvent e, Bundle b){
        if (!ismSessionActive()){
            mSessionActive = true;
        }
        logEvent(e.getLabel(), b);
    }

    /**
     * When category is null the bundle is sent with no "category" entry.
     */
    public void logEvent(final String action, final String category, final boolean isBackgroundEvent){
        Bundle b = new Bundle();
        if (category != null) {
            b.putString("category", category);
        }
        // Foreground events (false) always set the flag to true; a background event toggles it,
        // e.g. true becomes false and false becomes true.
        mSessionActive = !isBackgroundEvent || !ismSessionActive();
        logEvent(action, b);
    }

    /**
     * Every Firebase event path ends here, with no null check on the client.
     */
    private void logEvent(final String name, final Bundle bundle){
        mFirebaseAnalytics.logEvent(name, bundle);
    }

    /**
     * Sends to Repro only and leaves the session flag untouched, unlike trackBoth and
     * trackFirebaseEventLog.
     */
    public void track(LaluneEvent e, HashMap<String, Object> props){
        Repro.track(e.getLabel(), props);
    }

    /**
     * Repro goes first; if it throws, the Firebase event is skipped, and any exception from either
     * is logged through Timber instead of reaching the caller.
     */
    public void trackBoth(LaluneEvent e, HashMap<String, Object> props, Bundle bundle){
        try {
            track(e, props);
            logEvent(e, bundle);
        } catch (Exception ex){
            Timber.e(ex);
        }
    }

    /**
     * For event names outside LaluneEvent; like the enum path, it marks the session active before
     * logging, and exceptions are not caught here.
     */
    public void trackFirebaseEventLog(final String eventName, Bundle bundle) {
        if (!ismSessionActive()){
            mSessionActive = true;
        }
        logEvent(eventName, bundle);
    }

    /**
     * Sends an arbitrary event name with its properties to Repro only, with no session-flag change
     * and no exception handling.
     */
    public void trackReproEventLog(final String eventName, Map<String, Object> map){
        Repro.track(eventName, map);
    }

    /**
     * Lets both enums hand their label to the tracking and profile methods.
     */
    interface LaluneTrackable {
        String getLabel();
    }

    /**
     * Each overload sends a value of a single type to the matching typed Repro setter under the
     * enum's label; none of them touches Firebase.
     */
    public void setUserProfile(UserProfile t, final Date d) {
        Repro.setDateUserProfile(t.getLabel(), d);
    }

    public void setUserProfile(UserProfile t, final Double d) {
        Repro.setDoubleUserProfile(t.getLabel(), d);
    }

    public void setUserProfile(UserProfile t, final Integer i) {
        Repro.setIntUserProfile(t.getLabel(), i);
    }

    public void setUserProfile(UserProfile t, final String s) {
        Repro.setStringUserProfile(t.getLabel(), s);
    }

    /**
     * Repro profile first, then Firebase user properties; both halves return early for an
     * unregistered member, and only the Repro half catches exceptions, so an error in the Firebase
     * half reaches the caller.
     */
    public void setUserProfile(MainActivity activity){
        setDefaultUserProfile(activity);
        setCustomUserProperty(activity);
    }

    /**
     * Everything is inside one catch-all, so a failure midway, for example in one of the logic
     * classes, leaves the values already sent to Repro in place and skips the rest.
     */
    private void setDefaultUserProfile(MainActivity activity){
        try {
            Member member = activity.getMember();
            // Unregistered members get no user ID and no profile values at all.
            if (member.isUnregister()) {
                return;
            }
            final Context context = activity.getApplicationContext();
            final ApplicationSetting appSetting = new ApplicationSetting(context);


            Repro.setUserID(String.valueOf(member.getId()));
            Repro.setStringUserProfile(UserProfile.EMAIL.getLabel(), member.registeredEmail()?"有":"無");
            Repro.setIntUserProfile(UserProfile.HOPE_FLAG.getLabel(), member.getHopeFlagInt());
            // Integer division rounds the age down to its decade, e.g. 37 / 10 * 10 = 30; a
            // negative age such as -1 truncates toward zero and is sent as 0.
            Repro.setIntUserProfile(UserProfile.AGE_RANGES.getLabel(), member.getAge() / 10 * 10);
            // Premium is 1 when SubscriptionACL allows the stored SKU and 0 otherwise.
            Repro.setIntUserProfile(UserProfile.PREMIUM.getLabel(), SubscriptionACL.INSTANCE.isAllow(appSetting.getSKU()) ? 1 : 0);

            // A ParseException in the registration date skips the pregnancy start date too, since
            // both parses share this try block.
            try {
                Calendar calendar = DateUtil.string2Calendar(member.getRegisteredAt(), context.getString(R.string.mbaas_format_registered_at_input));
                if (calendar != null) {
                    Repro.setDateUserProfile(UserProfile.REGISTER_DATE.getLabel(), calendar.getTime());
                }

                calendar = DateUtil.string2Calendar(member.getPregnancyStartDate(), context.getString(R.string.date_format_hyphenated));
                if (calendar != null) {
                    Repro.setDateUserProfile(UserProfile.PREGNANCY_START_DATE.getLabel(), calendar.getTime());
                }
            } catch (ParseException e){
                Timber.e(e);
            }
            // Splits members by ID parity for the ad-free plan promotion profile: even IDs get 1
            // and odd IDs get 0, e.g. 42 gives 1 and 43 gives 0; a negative odd ID leaves
            // remainder -1 and also gives 0.
            Repro.setIntUserProfile(
                    UserProfile.TARGET_USER_FOR_AD_FREE_PLAN_PROMOTION_202406.getLabel(),member.getId() % 2 == 0?1:0
            );
            // These three helpers each write their own "有"/"無" flag and latest date and are also
            // public, so each can refresh its part of the profile without resending the rest.
            setMenstruationUserProfile(activity);
            setBasalTemperatureUserProfile(activity);
            setWeightUserProfile(activity);

            // Each boolean setting is sent as the string "ON" or "OFF" rather than as a number.
            final NotificationSetting notificationSetting = NotificationSetting.getInstance();
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_MENSTRUATION.getLabel(), notificationSetting.getMenstruationForecast() ? "ON" : "OFF");
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_OVULATION.getLabel(), notificationSetting.getOvulationForecast() ? "ON" : "OFF");
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_BODY_INFO.getLabel(), notificationSetting.getTodayBody() ? "ON" : "OFF");
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_MATERNITY_WEEK.getLabel(), notificationSetting.getPregnancyWeek() ? "ON" : "OFF");
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_TEMPERATURE.getLabel(), notificationSetting.getBasalBodyTemperature() ? "ON" : "OFF");
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_MESSAGE.getLabel(), notificationSetting.getNewArrivalsMessage() ? "ON" : "OFF");
            // The stored value is an API-side code and is turned into its display text before
            // sending.
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_TIME.getLabel(), convertPushAllowTime(context, notificationSetting.getPushAllowTime()));
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_REMIND_MENSTRUAL_DAY.getLabel(), notificationSetting.getRemindMenstrualDay() ? "ON" : "OFF");
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_REMIND_BODY_WEIGHT.getLabel(), notificationSetting.getRemindBodyWeight() ? "ON" : "OFF");
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_REMIND_BODY_TEMPERATURE.getLabel(), notificationSetting.getRemindBodyTemperature() ? "ON" : "OFF");
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_ARTICLE.getLabel(), notificationSetting.getArticle() ? "ON" : "OFF");
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_COMMUNITY.getLabel(), notificationSetting.getCommunity() ? "ON" : "OFF");
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_HOROSCOPE.getLabel(), notificationSetting.getHoroscope() ? "ON" : "OFF");
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_NEWS.getLabel(), notificationSetting.getNews() ? "ON" : "OFF");
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_PREDICTION.getLabel(), notificationSetting.getPrediction() ? "ON" : "OFF");
            Repro.setStringUserProfile(UserProfile.PUSH_SETTING_KEY_MONTHLY_REPORT.getLabel(), notificationSetting.getMonthlyReport() ? "ON" : "OFF");

            // Stored as 1 or 0, combining notification permission with exact-alarm permission on
            // newer Android versions.
            Repro.setIntUserProfile(UserProfile.PERMISSION_ALERT.getLabel(), isAllowedPushNotification(context) ? 1 : 0);

            // Set to the current time on every run, so the profile records the last time this sync
            // ran.
            Repro.setDateUserProfile(UserProfile.APP_LAST_START_DATE.getLabel(), new Date());
            Repro.setIntUserProfile(UserProfile.APP_VERSION.getLabel(), appSetting.getVersionCode());
        }catch (Exception e){
            Timber.e(e);
        }
    }

    /**
     * Maps an API-side time code to its display text through two string arrays in the same order:
     * the code's index in the API array picks the entry at that index in the display array.
     */
    private String convertPushAllowTime(final Context context, final String time){
        try {
            Resources res = context.getResources();
            // indexOf returns -1 for an unknown or null code, which throws
            // ArrayIndexOutOfBoundsException here and falls through to the fixed default below.
            return res.getStringArray(R.array.notification_setting_new_message_time_display_items)
                    [Arrays.asList(res.getStringArray(R.array.notification_setting_new_message_time_webapi_items)).indexOf(time)];
        } catch (Exception e){
            // Any lookup failure, including the not-found case above, reports this fixed range
            // instead of failing the profile sync.
            return "8:00-20:00";
        }
    }

    /**
     * Sets the menstruation profile: a "有"/"無" flag, then the last start date, the cycle length
     * and the next menstruation and ovulation dates, all parsed as yyyy/MM/dd.
     */
    public void setMenstruationUserProfile(final Context context){
        final PhysiologyLogic logic = new PhysiologyLogic(context);
        final ApplicationSetting appSetting = new ApplicationSetting(context);

        // The value is the inverse of isActivePhysiologyCycle: true sends "OFF" and false sends
        // "ON".
        Repro.setStringUserProfile(UserProfile.MANUAL_CYCLE_SETTING.getLabel(), appSetting.isActivePhysiologyCycle()?"OFF":"ON");

        // The physiology summary is computed from every ovulation prediction result that is not
        // deleted.
        PhysiologyDto menstrualDto = logic.getPhysiology(new OvulationPredictionResultLogic(context).fetchAllByNotDelete());
        // With no summary or no start date only the "無" flag is sent, and the dates already stored
        // in Repro are left as they were.
        if (menstrualDto == null || menstrualDto.getSstart() == null){
            Repro.setStringUserProfile(UserProfile.MENSTRUATION.getLabel(), "無");
            return;
        }

        Repro.setStringUserProfile(UserProfile.MENSTRUATION.getLabel(), "有");

        try {
            Calendar calendar = DateUtil.string2Calendar(menstrualDto.getSstart(), "yyyy/MM/dd");
            if (calendar != null) {
                Repro.setDateUserProfile(UserProfile.LAST_MENSTRUATION_DATE.getLabel(), calendar.getTime());
                Repro.setIntUserProfile(UserProfile.MENSTRUATION_CYCLE.getLabel(), menstrualDto.getCycle());

                calendar = DateUtil.string2Calendar(logic.getCheckPointI(menstrualDto), "yyyy/MM/dd");
                calendar.add(Calendar.DAY_OF_MONTH, 3);
                Repro.setDateUserProfile(UserProfile.NEXT_MENSTRUATION_DATE.getLabel(), calendar.getTime());

                // The cycle length and last date are already sent before these later parses, so a
                // ParseException here leaves the earlier values set and skips only the rest.
                calendar = DateUtil.string2Calendar(menstrualDto.getPredictedOvulationDay(), "yyyy/MM/dd");
                Repro.setDateUserProfile(UserProfile.NEXT_OVULATION_DATE.getLabel(), calendar.getTime());
            }
        } catch (ParseException e){
            Timber.e(e);
        }
    }

    /**
     * The latest creation string from BasalTemperatureLogic decides the result: an empty or null
     * value sends "無" and stops, otherwise "有" plus that day as the last temperature date.
     */
    public void setBasalTemperatureUserProfile(final Context context){
        final BasalTemperatureLogic logic = new BasalTemperatureLogic(context);
        final String lastBodyTemp = logic.getLatestCreated();
        // TextUtils.isEmpty treats null and "" alike, so both count as no temperature ever
        // entered.
        if (TextUtils.isEmpty(lastBodyTemp)){
            Repro.setStringUserProfile(UserProfile.TEMPERATURE.getLabel(), "無");
            return;
        }

        Repro.setStringUserProfile(UserProfile.TEMPERATURE.getLabel(), "有");
        try {
            // If parsing fails the "有" flag has already been sent, so the profile can say a
            // temperature exists with no new last date.
            Calendar calendar = DateUtil.string2Calendar(lastBodyTemp, "yyyy/MM/dd");
            if (calendar != null) {
                Repro.setDateUserProfile(UserProfile.LAST_TEMPERATURE_DATE.getLabel(), calendar.getTime());
            }
        } catch (ParseException e){
            Timber.e(e);
        }
    }

    /**
     * Same pattern as the temperature profile, but the presence test is a null WeightDto and the
     * date comes from its creation string.
     */
    public void setWeightUserProfile(final Context context){
        final WeightLogic logic = new WeightLogic(context);
        final WeightDto lastDto = logic.getWeight();
        if (lastDto == null){
            Repro.setStringUserProfile(UserProfile.WEIGHT.getLabel(), "無");
            return;
        }

        Repro.setStringUserProfile(UserProfile.WEIGHT.getLabel(), "有");
        try {
            Calendar calendar = DateUtil.string2Calendar(lastDto.getCreated(), "yyyy/MM/dd");
            if (calendar != null) {
                Repro.setDateUserProfile(UserProfile.LAST_WEIGHT_DATE.getLabel(), calendar.getTime());
            }
        } catch (ParseException e){
            Timber.e(e);
        }
    }

    /**
     * Returns true only if notifications are enabled and, on Android 12 and later, exact alarms
     * can also be scheduled; either one being denied gives false.
     */
    private boolean isAllowedPushNotification(final Context context){
        // SDKバージョンに関わらず通知が許可されているか
        boolean bPermission = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (bPermission) {
            // Android12以降は正確なアラームのスケジュール許可も確認する
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AlarmManager a = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                bPermission = a.canScheduleExactAlarms();
            }
        }
        return bPermission;
    }

    /**
     * Firebase user properties take only strings, so numeric fields are converted with
     * String.valueOf before they are set.
     */
    private void setCustomUserProperty(MainActivity activity){
        if (mFirebaseAnalytics == null){
            initFirebaseAnalytics(activity.getApplicationContext());
        }
        // Like the Repro half, unregistered members are skipped, but this check runs after the
        // client has been created.
        final Member   member   = activity.getMember();
        if (member.isUnregister()) {
            return;
        }
        final Context context = activity.getApplicationContext();
        final ApplicationSetting appSetting = new ApplicationSetting(context);

        mFirebaseAnalytics.setUserId(String.valueOf(member.getId()));
        mFirebaseAnalytics.setUserProperty(UserProfile.HOPE_FLAG.getLabel(), String.valueOf(member.getHopeFlagInt()));
        mFirebaseAnalytics.setUserProperty(UserProfile.STATUS.getLabel(), String.valueOf(member.getStatus()));

        // A negative age is not sent at all here, while the Repro decade value above still
        // receives 0 for it.
        int age = member.getAge();
        if (age >= 0){
            mFirebaseAnalytics.setUserProperty(UserProfile.AGE.getLabel(), String.valueOf(age));
        }

        // The registration date is sent as the raw member string, unlike the Repro profile, which
        // sends a parsed Date.
        mFirebaseAnalytics.setUserProperty(UserProfile.REGISTER_DATE.getLabel(), member.getRegisteredAt());
        mFirebaseAnalytics.setUserProperty(UserProfile.APP_VERSION.getLabel(), String.valueOf(appSetting.getVersionCode()));
    }
}
