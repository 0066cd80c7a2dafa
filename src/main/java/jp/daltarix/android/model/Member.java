/*
 * Represents the member as Gson reads it from the get_member API, and derives app behaviour from
 * it: age, days since registration or pregnancy start, hope-flag checks and access to paid
 * features. getMemberWithWebApi fetches the member synchronously. Through applyToSettings it
 * stores the member's JSON and SKU in ApplicationSetting and switches local notifications between
 * the maternity and menstruation categories. When the fetch fails, it falls back to the member
 * JSON stored there. The feature checks read the SKU back through ApplicationSetting and
 * SubscriptionACL, so they reflect the SKU most recently saved there.
 */
package jp.daltarix.android.model;

import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.daltarix.android.R;
import jp.daltarix.android.model.member.OfferFreeTrialUsageStatus;
import jp.daltarix.android.model.member.OfferFreeTrialUsageStatusDeserializer;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.notification.local.LocalNotificationCategory;
import jp.daltarix.android.notification.local.LocalNotificationManager;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.webapi.WebApiManager;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Member {
    private static final String TAG = Member.class.getSimpleName();

    private static final String BIRTHDAY_FORMAT = "yyyy-MM-dd";
    private static final int JSON_VALUE_REQUIRED_PASSWORD = 1;
    /**
     * Marks a member with no server account; isUnregister compares id against it.
     */
    private static final int UNREGISTER_MEMBER_ID = -1;

    private int id;
    private String nickname;
    private int status;
    @SerializedName("premium_course_status")
    private int premiumCourseStatus;
    @SerializedName("penalty_status")
    private int penaltyStatus;
    @SerializedName("hope_flag")
    private int hopeFlag;
    private String birthday;
    @SerializedName("registered_at")
    private String registeredAt;
    private String email;
    @SerializedName("is_configured_password")
    private int isConfiguredPassword;
    private int constellation;
    @SerializedName("jobs_code")
    private int jobsCode;
    @SerializedName("pref_code")
    private int prefCode;
    private int married;
    private int child;
    @SerializedName("valid_cycle")
    private int validCycle;
    @SerializedName("phase")
    private String phase;
    @SerializedName("pregnancy_start_date")
    private String pregnancyStartDate;
    @SerializedName("docomo_migrated")
    private int docomoMigrated;
    /**
     * Filled only from JSON. The long constructor takes no parameter for it and starts it as an
     * empty list.
     */
    @SerializedName("children")
    private List<Child> children;
    @SerializedName("is_children_not_input")
    private int isChildrenNotInput;

    @SerializedName("purchase_probability_segment")
    private int purchaseProbabilitySegment;

    @SerializedName("billing_course_id")
    private String billingCourseId;

    @SerializedName("introduction_summary")
    private String introductionSummary;

    @SerializedName("offer_free_trial_usage_status")
    private OfferFreeTrialUsageStatus offerFreeTrialUsageStatus;

    @SerializedName("is_partner_paired")
    private int isPartnerPaired;

    /**
     * Sent as an int; only 1 counts as paired.
     */
    public boolean isPartnerPaired() {
        return isPartnerPaired == 1;
    }

    /**
     * Gson uses this no-arg constructor when deserialising, so a response without an id leaves id
     * at -1 and the member counts as unregistered.
     */
    public Member() {
        this.id = UNREGISTER_MEMBER_ID;
    }
    /**
     * Builds an unregistered member with only the hope flag set, stored as its JSON code.
     */
    public Member(HopeFlag hopeFlag) {
        this.id = UNREGISTER_MEMBER_ID;
        this.hopeFlag = hopeFlag.getJsonVal();
    }
    public Member(
            int id,
            String nickname,
            int status,
            int premiumCourseStatus,
            int penaltyStatus,
            int hopeFlag,
            String birthday,
            String registeredAt,
            String email,
            int isConfiguredPassword,
            int constellation,
            int jobsCode,
            int prefCode,
            int married,
            int child,
            int validCycle,
            String phase,
            String pregnancyStartDate,
            int docomoMigrated,
            int isChildrenNotInput,
            int hashPurchaseProbabilitySegment,
            String billingCourseId,
            String introductionSummary,
            OfferFreeTrialUsageStatus offerFreeTrialUsageStatus,
            int isPartnerPaired) {
        this.id = id;
        this.nickname = nickname;
        this.status = status;
        this.premiumCourseStatus = premiumCourseStatus;
        this.penaltyStatus = penaltyStatus;
        this.hopeFlag = hopeFlag;
        this.birthday = birthday;
        this.registeredAt = registeredAt;
        this.email = email;
        this.isConfiguredPassword = isConfiguredPassword;
        this.constellation = constellation;
        this.jobsCode = jobsCode;
        this.prefCode = prefCode;
        this.married = married;
        this.child = child;
        this.validCycle = validCycle;
        this.phase = phase;
        this.pregnancyStartDate = pregnancyStartDate;
        this.docomoMigrated = docomoMigrated;
        this.children = new ArrayList<>();

        this.isChildrenNotInput = isChildrenNotInput;
        this.purchaseProbabilitySegment = hashPurchaseProbabilitySegment;
        this.billingCourseId = billingCourseId;
        this.introductionSummary = introductionSummary;
        this.offerFreeTrialUsageStatus = offerFreeTrialUsageStatus;
        this.isPartnerPaired = isPartnerPaired;
    }

    /**
     * Blocks for up to 10 000 ms on the get_member request, then parses its result object with a
     * Gson that has the custom OfferFreeTrialUsageStatus deserializer registered. Only
     * interruption, timeout, a Volley error or a missing result key trigger the fallback. Other
     * runtime exceptions, such as Gson's JsonParseException, propagate to the caller.
     */
    public static Member getMemberWithWebApi(Context context, ApiConfig apiConfig) throws Exception {
        WebApiManager webApiManager = WebApiManager.getInstance(context);
        Member member;
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        ApiItem apiItem = apiConfig.getApiItem("get_member");
        String url = apiItem.getUrl();
        webApiManager.addToRequestQueue(new JsonObjectRequest(apiItem.getMethod(), url, null, future, future));
        try {
            JSONObject result = future.get(10000, TimeUnit.MILLISECONDS).getJSONObject("result");
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(OfferFreeTrialUsageStatus.class, new OfferFreeTrialUsageStatusDeserializer())
                    .create();
            member = gson.fromJson(result.toString(), Member.class);
            // Only a freshly fetched member is written to settings; the fallback path below
            // returns the stored copy without reapplying it.
            member.applyToSettings(context);
        } catch (InterruptedException | ExecutionException | TimeoutException | JSONException e) {
            Timber.e(e);
            // Evicts the cached get_member response so the next call asks the server again.
            webApiManager.removeCache(url);

            // Falls back to the member JSON kept in ApplicationSetting. With none stored, the
            // caller gets a bare Exception.
            member = new ApplicationSetting(context).loadMemberWithJson();
            if (member == null) {
                throw new Exception();
            }
            return member;
        }
        return member;
    }

    /**
     * Serialises this member with a plain Gson that has no custom adapters. Afterwards exactly one
     * notification category stays reserved: maternity members get MATERNITY with MENSTRUATION
     * cancelled, and everyone else gets the reverse.
     */
    public void applyToSettings(Context context) {
        ApplicationSetting applicationSetting = new ApplicationSetting(context);
        applicationSetting.saveMemberJson(new Gson().toJson(this));
        applicationSetting.saveSKU(billingCourseId);
        LocalNotificationManager localNotificationManager = new LocalNotificationManager(context);
        if (isMaternity()) {
            localNotificationManager.cancel(LocalNotificationCategory.MENSTRUATION);
            localNotificationManager.reserve(LocalNotificationCategory.MATERNITY);
        } else {
            localNotificationManager.cancel(LocalNotificationCategory.MATERNITY);
            localNotificationManager.reserve(LocalNotificationCategory.MENSTRUATION);
        }
    }

    /**
     * Returns -1 when birthday does not parse, lies in the future, or parses to null.
     * Calendar.before returns false for a null argument, so a null birthday passes the future
     * check and is caught by the null test after it.
     */
    public int getAge() {
        Calendar birthday = null;
        Calendar today = Calendar.getInstance();

        try {
            birthday = DateUtil.string2Calendar(this.birthday, BIRTHDAY_FORMAT);
        } catch (ParseException e) {
            Timber.e(e);
            return -1;
        }

        if (today.before(birthday)) {
            return -1;
        }
        if (birthday == null) {
            return -1;
        }

        // Takes the year difference, less one if this year's birthday is still ahead. Example: a
        // gap of 30 years, with today in the birth month but on day 10 and the birthday on day 15,
        // gives 29.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH)< birthday.get(Calendar.MONTH)){
            age--;
        } else {

            if (today.get(Calendar.MONTH)==birthday.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH)){
                age--;
            }
        }

        return age;
    }

    public int getValidCycle() { return validCycle; }
    public String getPhase() {
        return phase;
    }

    public int getDocomoMigrated () {
        return docomoMigrated;
    }

    public int isChildrenNotInput () {
        return isChildrenNotInput;
    }

    public int getPurchaseProbabilitySegment() {
        return purchaseProbabilitySegment;
    }

    public String getBillingCourseId() {
        return billingCourseId;
    }

    /**
     * Any exception, including one from a null or unparseable registeredAt, gives 0.
     */
    public int getDaysFromRegistered() {
        Calendar cal = Calendar.getInstance();
        try {
            Calendar registered = DateUtil.string2Calendar(registeredAt, "yyyy-MM-dd hh:mm:ss");
            return DateUtil.compareDate(registered, cal);
        } catch (Exception e) {
            Timber.e(e);
            return 0;
        }
    }
    /**
     * Falls back to the unregistered-nickname string resource, or to a fixed Japanese literal when
     * no context is given, so the result is never null.
     */
    public String getNickname(Context context) {
        if(this.nickname != null) {
            return this.nickname;
        } else if (context != null) {
            return context.getString(R.string.unregister_member_nickname);
        }
        return "ゲスト";
    }

    public String getRegisteredAt() {
        return registeredAt;
    }

    public int getId() {
        return id;
    }

    public int getPrefCode() {
        return prefCode;
    }

    /**
     * MemberStatus.getEnum returns null for codes other than 0, 1 and 2, so this can return null.
     */
    public MemberStatus getStatus() {
        return MemberStatus.getEnum(status);
    }

    public int getConstellation() {
        return constellation;
    }

    public int getMarried() {
        return married;
    }

    public int getJobsCode() {
        return jobsCode;
    }

    public int getChild() {
        return child;
    }

    public List<Child> getChildren() {
        return children;
    }

    public HopeFlag getHopeFlag() {
        return HopeFlag.getEnum(hopeFlag);
    }

    public int getHopeFlagInt() {
        return this.hopeFlag;
    }

    /**
     * True for members built with the no-arg or HopeFlag constructor, and for JSON without an id.
     */
    public boolean isUnregister() {
        return this.id == UNREGISTER_MEMBER_ID;
    }

    /**
     * Premiumの広告Tutorialを表示するかどうかの判定
     * @return true: 広告チュートリアル hopeflagが妊娠or避妊の場合
     */
    public boolean showTutorialPremium()  {
        return (this.isPregnancyHope() || this.isContraceptionHope());
    }

    public boolean showHomeFloatingActionButton() {
        return !isMaternity();
    }

    public boolean isPregnancyHope() {
        return HopeFlag.getEnum(hopeFlag) == HopeFlag.PREGNANCY;
    }

    public boolean isMaternity() {
        return HopeFlag.getEnum(hopeFlag) == HopeFlag.MATERNITY;
    }

    public boolean isContraceptionHope() {
        return HopeFlag.getEnum(hopeFlag) == HopeFlag.CONTRACEPTION;
    }

    public String getPregnancyStartDate() {
        return pregnancyStartDate;
    }

    /**
     * Returns 0 when pregnancyStartDate does not parse as yyyy-MM-dd.
     */
    public int getDaysFromStartedPregnancy() {
        Calendar today = Calendar.getInstance();
        try {
            Calendar pregStart = DateUtil.string2Calendar(pregnancyStartDate, BIRTHDAY_FORMAT);
            return DateUtil.compareDate(pregStart, today);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getBirthday () {
        return birthday;
    }

    /**
     * An empty string counts as no email.
     */
    public boolean registeredEmail() {
        return (this.email != null && !this.email.equals(""));
    }

    public String getIntroductionSummary() {
        return introductionSummary;
    }

    public boolean isUncheckedOfferFreeTrial() {
        return offerFreeTrialUsageStatus == OfferFreeTrialUsageStatus.UNCHECKED;
    }

    /**
     * Checks run in order: an excluded ID or a pregnancy hope returns false first. Otherwise the
     * result is true only when SubscriptionACL does not allow the stored SKU.
     */
    public boolean isNativeHomeEnabled(Context context) {
        // members excluded from the native home
        List virtualAdmin = Arrays.asList(6973385);
        // Arrays.asList boxes the listed ID to Integer and contains boxes this.id, so the match is
        // by value.
        if (virtualAdmin.contains(this.id)) {
            return false;
        }

        if (isPregnancyHope()) {
            return false;
        }

        String sku = new ApplicationSetting(context).getSKU();
        return !SubscriptionACL.INSTANCE.isAllow(sku);
    }

    /**
     * Maternity members are always refused. Everyone else needs HIGH_POSSIBILITY_OF_PREGNANCY
     * allowed for the stored SKU.
     */
    public boolean canRecommendGraph(Context context) {
        if (this.isMaternity()) {
            return false;
        }

        ApplicationSetting setting = new ApplicationSetting(context);
        String sku = setting.getSKU();

        return SubscriptionACL.INSTANCE.isAllow(PaidFunction.HIGH_POSSIBILITY_OF_PREGNANCY, sku);
    }
}
