/*
 * Holds the tracking URL strings for screens shared across the app. Each value comes from either
 * the constructor or JSON deserialization, keyed by the snake_case names in the @SerializedName
 * annotations. Nothing in the class changes a field after it is set. Each getter returns the
 * stored string as is, null included.
 */
package jp.daltarix.android.model;

import com.google.gson.annotations.SerializedName;

public class TrackingCommonUrls {

    @SerializedName("mail_setting")
    private String mailSetting;
    @SerializedName("maternity_release_setting")
    private String maternityReleaseSetting;
    @SerializedName("maternity_release_setting_complete")
    private String maternityReleaseSettingComplete;
    @SerializedName("maternity_setting")
    private String maternitySetting;
    @SerializedName("maternity_setting_complete")
    private String maternitySettingComplete;
    @SerializedName("push_notification_setting")
    private String pushNotificationSetting;
    @SerializedName("schedule_icon_setting")
    private String scheduleIconSetting;
    @SerializedName("schedule_icon_setting_complete")
    private String scheduleIconSettingComplete;
    private String drawer;
    /**
     * home is the one field the constructor does not take, so a constructed instance has null here
     * and getHome returns null; only deserialization can fill it.
     */
    private String home;
    @SerializedName("passcode_lock_setting")
    private String passcodeLockSetting;
    @SerializedName("passcode_lock_setting_input")
    private String passcodeLockSettingInput;
    @SerializedName("passcode_input")
    private String passcodeInput;
    @SerializedName("purchase_complete")
    private String purchaseComplete;
    private String subscriptions;
    @SerializedName("my_menu")
    private String myMenu;

    /**
     * All fifteen parameters are Strings, and their order differs from the field declarations, so
     * the compiler cannot catch a swapped argument. For example, the second argument lands in
     * scheduleIconSetting and the fourth in mailSetting. Keep call sites aligned with this exact
     * order when adding or removing a URL.
     */
    public TrackingCommonUrls(String drawer, String scheduleIconSetting, String scheduleIconSettingComplete,
                              String mailSetting, String pushNotificationSetting, String maternitySetting,
                              String maternitySettingComplete, String maternityReleaseSetting, String maternityReleaseSettingComplete,
                              String passcodeLockSetting, String passcodeLockSettingInput, String passcodeInput,
                              String purchaseComplete, String subscriptions, String myMenu) {
        this.drawer = drawer;
        this.scheduleIconSetting = scheduleIconSetting;
        this.scheduleIconSettingComplete = scheduleIconSettingComplete;
        this.mailSetting = mailSetting;
        this.pushNotificationSetting = pushNotificationSetting;
        this.maternitySetting = maternitySetting;
        this.maternitySettingComplete = maternitySettingComplete;
        this.maternityReleaseSetting = maternityReleaseSetting;
        this.maternityReleaseSettingComplete = maternityReleaseSettingComplete;
        this.passcodeLockSetting = passcodeLockSetting;
        this.passcodeLockSettingInput = passcodeLockSettingInput;
        this.passcodeInput = passcodeInput;
        this.purchaseComplete = purchaseComplete;
        this.subscriptions = subscriptions;
        this.myMenu = myMenu;
    }

    public String getDrawer() {
        return drawer;
    }

    public String getHome() {
        return home;
    }

    public String getMailSetting() {
        return mailSetting;
    }

    public String getMaternityReleaseSetting() {
        return maternityReleaseSetting;
    }

    public String getMaternityReleaseSettingComplete() {
        return maternityReleaseSettingComplete;
    }

    public String getMaternitySetting() {
        return maternitySetting;
    }

    public String getMaternitySettingComplete() {
        return maternitySettingComplete;
    }

    public String getMyMenu() {
        return myMenu;
    }

    public String getPasscodeInput() {
        return passcodeInput;
    }

    public String getPasscodeLockSetting() {
        return passcodeLockSetting;
    }

    public String getPasscodeLockSettingInput() {
        return passcodeLockSettingInput;
    }

    public String getPurchaseComplete() {
        return purchaseComplete;
    }

    public String getPushNotificationSetting() {
        return pushNotificationSetting;
    }

    public String getScheduleIconSetting() {
        return scheduleIconSetting;
    }

    public String getScheduleIconSettingComplete() {
        return scheduleIconSettingComplete;
    }

    public String getSubscriptions() {
        return subscriptions;
    }
}
