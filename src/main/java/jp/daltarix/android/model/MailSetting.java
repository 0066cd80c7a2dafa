/*
 * Models a member's mail-notification settings and reads and writes them through two Volley
 * endpoints looked up by name in the activity's ApiConfig. The server sends the settings as a
 * decimal string, mail_flag, whose bits are the MASK_ constants, plus an allow-time string. The
 * is/get accessors decode those bits. putWithWebApi encodes a key-to-boolean map into the same bit
 * field and posts it as form parameters. On success it evicts the cached get response, so the next
 * getWithWebApi call refetches. Both calls report back asynchronously through their callback
 * interfaces.
 */
package jp.daltarix.android.model;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.webapi.WebApiManager;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MailSetting {
    private static final String TAG = MailSetting.class.getSimpleName();

    /**
     * Keys callers use in the settings map given to putWithWebApi; each one selects a mask through
     * its maskMap.
     */
    public static final String KEY_NEW_MESSAGE = "new_message";
    public static final String KEY_IMPORTANT_DAY = "important_day";
    public static final String KEY_EVERYDAY_BODY = "everyday_body";
    public static final String KEY_MAIL_MAGAZINE = "mail_magazine";

    /**
     * Bit values inside mail_flag are 1, 2, 4, 8 and 16. getEverydayBodyTime reads the two
     * everyday-body bits together as one field.
     */
    private static final int MASK_IMPORTANT_DAY = 0x1 << 0;
    private static final int MASK_MAIL_MAGAZINE = 0x1 << 1;
    private static final int MASK_NEW_MESSAGE = 0x1 << 2;
    private static final int MASK_EVERYDAY_BODY_TOMORROW = 0x1 << 3;
    private static final int MASK_EVERYDAY_BODY_TODAY = 0x1 << 4;

    private static final String JSON_KEY_MAIL_FLAG = "mail_flag";
    private static final String JSON_KEY_ACTIVITY_MAIL_ALLOW_TIME = "activity_mail_allow_time";

    /**
     * Gson fills these from the JSON keys mail_flag and activity_mail_allow_time. mailFlag stays a
     * string and is parsed again on each bit query.
     */
    @SerializedName(value = JSON_KEY_MAIL_FLAG)
    private String mailFlag;
    @SerializedName(value = JSON_KEY_ACTIVITY_MAIL_ALLOW_TIME)
    private String acrivityMailAllowTime;

    public MailSetting(String mailFlag, String activityMailAllowTime) {
        this.mailFlag = mailFlag;
        this.acrivityMailAllowTime = activityMailAllowTime;
    }

    /**
     * Issues the get_mail_setting request and passes the object under the response's result key to
     * callback.onSuccess. On a missing result key or any Volley error, the cached response for the
     * URL is dropped so it is not served again, and onFailure is called instead.
     */
    public static void getWithWebApi(final MainActivity activity, final GetCallback callback) {
        final WebApiManager webApiManager = WebApiManager.getInstance(activity.getApplicationContext());
        ApiItem apiItem = activity.getApiConfig().getApiItem("get_mail_setting");
        final String url = apiItem.getUrl();
        int method = apiItem.getMethod();
        final String tag = TAG;
        webApiManager.addToRequestQueue(
                new JsonObjectRequest(
                        method,
                        url,
                        null,
                        response -> {
                            MailSetting mailSetting;
                            try {
                                JSONObject result = ((JSONObject) response).getJSONObject("result");
                                mailSetting = new Gson().fromJson(result.toString(), MailSetting.class);
                            } catch (JSONException e) {
                                Timber.e(e);
                                webApiManager.removeCache(url);
                                callback.onFailure();
                                return;
                            }
                            callback.onSuccess(mailSetting);
                        },
                        error -> {
                            webApiManager.removeCache(url);
                            callback.onFailure();
                        }
                ),
                tag
        );
    }

    /**
     * settings maps KEY_ constants to on/off. hashEverydayBodyTime is the bit value stored for
     * KEY_EVERYDAY_BODY, such as one returned by getEverydayBodyWebApiValues, rather than a fixed
     * mask.
     */
    public static void putWithWebApi (
            final MainActivity activity,
            final PutCallback callback,
            final Map<String, Boolean> settings,
            int hashEverydayBodyTime,
            String hashTimePushMailAllowedActivity) {
        final WebApiManager webApiManager = WebApiManager.getInstance(activity.getApplicationContext());
        ApiItem apiItem = activity.getApiConfig().getApiItem("modify_mail_setting");
        int method = apiItem.getMethod();
        final String url = apiItem.getUrl();

        // Unlike the other keys, everyday_body maps to the caller-chosen value, so turning it on
        // sets whatever bit was passed, such as 8 for tomorrow or 16 for today.
        final HashMap<String, Integer> maskMap = new HashMap<String, Integer>() {{
            put(KEY_EVERYDAY_BODY, hashEverydayBodyTime);
            put(KEY_IMPORTANT_DAY, MASK_IMPORTANT_DAY);
            put(KEY_MAIL_MAGAZINE, MASK_MAIL_MAGAZINE);
            put(KEY_NEW_MESSAGE, MASK_NEW_MESSAGE);
        }};
        // ORs in the mask of each key whose value is true; false keys are skipped. Example:
        // important_day, new_message and everyday_body true with hashEverydayBodyTime 8 gives
        // 1|4|8 = 13, sent as "13". A true value under a key missing from maskMap gets a null
        // mask, and unboxing it throws NullPointerException.
        int mailFlag = 0;
        for(Map.Entry<String, Boolean> entry : settings.entrySet()) {
            if(entry.getValue()) {
                mailFlag = mailFlag | maskMap.get(entry.getKey());
            }
        }
        final String hashMailFlag = ((Integer)mailFlag).toString();

        String tag = TAG;
        Request request = new StringRequest(
                method,
                url,
                response -> {
                    MailSetting mailSetting;
                    try {
                        JSONObject result = new JSONObject((String)response).getJSONObject("result");
                        mailSetting = new Gson().fromJson(result.toString(), MailSetting.class);
                    } catch (JSONException e) {
                        Timber.e(e);
                        callback.onFailure();
                        return;
                    }

                    // After a successful write, the cached get_mail_setting response is stale, so
                    // its URL is evicted before the callback runs.
                    ApiConfig apiConfig = activity.getApiConfig();
                    String apiUrl = apiConfig.getApiItem("get_mail_setting").getUrl();
                    webApiManager.removeCache(apiUrl);

                    callback.onSuccess(mailSetting);
                },
                error -> callback.onFailure()
        ) {
            // Volley sends this map as the request's form body, carrying the computed flag string
            // and the allow time unchanged.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(JSON_KEY_MAIL_FLAG, hashMailFlag);
                params.put(JSON_KEY_ACTIVITY_MAIL_ALLOW_TIME, hashTimePushMailAllowedActivity);
                return params;
            }
        };
        // Writes are never cached, unlike the get request, whose cache entry this class evicts by
        // hand.
        request.setShouldCache(false);
        webApiManager.addToRequestQueue(request, tag);
    }

    /**
     * Integer.valueOf throws NumberFormatException for a null or non-numeric mailFlag, and every
     * bit query below goes through here. isMainFlagNull lets a caller test for null first.
     */
    private int getMailFlag() {
        return Integer.valueOf(this.mailFlag);
    }

    public boolean isMainFlagNull() {
        return this.mailFlag == null;
    }

    public String getAcrivityMailAllowTime() { return acrivityMailAllowTime; }
    public boolean isOnNewMessage () {
        return ((getMailFlag() & MASK_NEW_MESSAGE) == MASK_NEW_MESSAGE);
    }
    public boolean isOnImportantDay() {
        return (getMailFlag() & MASK_IMPORTANT_DAY) == MASK_IMPORTANT_DAY;
    }
    public boolean isOnMailMagazine() {
        return (getMailFlag() & MASK_MAIL_MAGAZINE) == MASK_MAIL_MAGAZINE;
    }
    /**
     * Returns the masked value rather than a boolean. With mailFlag "13" this is 13 & 24 = 8, the
     * tomorrow bit; 0 means neither bit is set.
     */
    public int getEverydayBodyTime() {
        return getMailFlag() & (MASK_EVERYDAY_BODY_TOMORROW | MASK_EVERYDAY_BODY_TODAY);
    }
    public boolean isOnEverydayBody() {
        return (getMailFlag() & (MASK_EVERYDAY_BODY_TOMORROW | MASK_EVERYDAY_BODY_TODAY)) != 0;
    }

    /**
     * Lists the two everyday-body bit values, 8 and 16. These can be passed to putWithWebApi as
     * hashEverydayBodyTime and compared with getEverydayBodyTime.
     */
    public static int[] getEverydayBodyWebApiValues() {
        return new int[] {MASK_EVERYDAY_BODY_TOMORROW, MASK_EVERYDAY_BODY_TODAY};
    }

    /**
     * In both getWithWebApi and putWithWebApi, each request ends in exactly one call: onSuccess or
     * onFailure.
     */
    public interface GetCallback {
        void onSuccess(MailSetting mailSetting);
        void onFailure();
    }

    public interface PutCallback {
        void onSuccess(MailSetting mailSetting);
        void onFailure();
    }
}
