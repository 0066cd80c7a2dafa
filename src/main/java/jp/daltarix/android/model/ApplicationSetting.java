/*
 * Keeps the app's persistent settings in Android SharedPreferences and gives each value a typed
 * load/save pair. Most values live in the default preference file held in mPrefs. Tokens, the
 * UUID, the passcode and the cycle data each get their own private file, opened fresh from
 * mContext on every call. Writes use apply(), so they finish asynchronously, but a read on the
 * same preference object straight after sees the new value. Some methods chain others: marking an
 * existing member also sets the logged-in-after-report flag, and setPhysiologyCycleData rewrites
 * the type, the status flag and both stored cycle values together.
 */
package jp.daltarix.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import jp.daltarix.android.R;
import jp.daltarix.android.util.FlexibleGsonFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.preference.PreferenceManager;

import timber.log.Timber;

/**
 * Every instance reads and writes the same underlying preference files, so separate instances see
 * each other's writes; only passCodeCheck is kept in memory, and it is static.
 */
public class ApplicationSetting {

    public static boolean isUITestPremium = false;

    /**
     * Value reported for AUTO and when no AI cycle is stored; saveAiPhysiologyCycle deletes its
     * key instead of writing this value.
     */
    public static final int PHYSIOLOGY_CYCLE_DEFAULT = 0;
    /**
     * Returned by getManualPhysiologyCycle when no manual value is stored, because
     * saveManualPhysiologyCycle(0) deletes the key rather than storing 0.
     */
    public static final int MANUAL_MENSTRUAL_CYCLE_EMPTY = -1;
    /**
     * A key is looked up in the default file unless its method opens one of the PREF_NAME_ files;
     * the token, UUID, skip, passcode and cycle keys are only used with those named files.
     */
    private static final String PREF_KEY_ACCESS_TOKEN = "access_token_value";
    private static final String PREF_KEY_REFRESH_TOKEN = "refresh_token_value";
    private static final String PREF_KEY_UUID = "uuid_value";
    private static final String PREF_KEY_LAST_ACCESS = "last_access";
    private static final String PREF_KEY_MEMBER = "member";
    private static final String PREF_KEY_WEBAPI_COMMENT_MAP = "comment_map_webapi";
    private static final String PREF_KEY_WEBAPI_COMMENT_DETAIL = "comment_detail_webapi";
    private static final String PREF_KEY_TUTORIAL_STATUS = "tutorial_status";
    private static final String PREF_KEY_TEMPERATURE_TUTORIAL = "temperature_tutorial";
    private static final String PREF_KEY_WEIGHT_TUTORIAL = "weight_tutorial";
    private static final String PREF_KEY_DATASYNC = "webapi_datasync";
    private static final String PREF_KEY_START_TUTORIAL = "start_tutorial";
    private static final String PREF_KEY_ADVERTISINGID = "advertising";
    private static final String PREF_KEY_ADTRACKING_ENABLE = "advertising_enable";
    private static final String PREF_KEY_LAST_DRAWER_OPENED = "drawer_last_opened";
    private static final String PREF_KEY_LAST_TEMPERATURE_INPUT = "temperature_last_input";
    private static final String PREF_KEY_LAST_TODAY_POPUP_SHOWN = "temperature_last_today_popup_shown";
    private static final String PREF_KEY_TEMPERATURE_POPUP_FLAG = "temperature_popup_flag";
    private static final String PREF_KEY_INITIAL_SETTING = "initial_setting";
    /**
     * Both skip keys are kept in the UUID file; the V1 key is only read here, and the other is
     * both read and written.
     */
    private static final String PREF_KEY_PENARTY_CHECK_SKIP = "is_skip";
    private static final String PREF_KEY_PENARTY_CHECK_SKIP_V1 = "is_skip_request_uuid";
    private static final String PREF_KEY_EXTERNAL_STORAGE_PERMISSION_REQUEST = "request_permission_external_storage";
    private static final String PREF_KEY_PASSCODE_STATUS = "is_passcode_enabled";
    private static final String PREF_KEY_PASSCODE_VALUE = "passcode_value";
    private static final String PREF_KEY_CONNECT_ACTION_NAME = "connect_action_name";
    private static final String PREF_KEY_CONNECT_TARGET_DATE = "connect_target_date";
    private static final String PREF_KEY_CONNECT_AUTO_TRANSFER_DATETIME = "auto_transfer_datetime";
    private static final String PREF_KEY_CONNECT_AUTO_TRANSFER_FLAG = "auto_transfer_flag";
    private static final String PREF_KEY_LATEST_PHYSIOLOGY_UPDATE = "latest_update";
    private static final String PREF_KEY_LAST_SYNCED_TEMPERATURE_WITH_OMRON_DATETIME = "last_synced_temperature_with_omron_datetime";
    private static final String PREF_KEY_LAST_SYNCED_BODY_WEIGHT_WITH_OMRON_DATETIME = "last_synced_body_weight_with_omron_datetime";
    private static final String PREF_KEY_PHYSIOLOGY_CYCLE_TYPE = "physiology_cycle_type";
    private static final String PREF_KEY_PHYSIOLOGY_CYCLE_STATUS = "physiology_cycle_flag";
    private static final String PREF_KEY_MANUAL_PHYSIOLOGY_CYCLE_VALUE = "physiology_cycle";
    private static final String PREF_KEY_AI_PHYSIOLOGY_CYCLE_VALUE = "ai_physiology_cycle";
    private static final String PREF_KEY_AI_PHYSIOLOGY_CYCLE_PREDICTED = "predicted_at_ai_cycle";
    private static final String PREF_KEY_IS_PARTNER_PAIRING_SHOWN = "is_partner_pairing_shown";
    private static final String PREF_KEY_DEVICE_CHANGED_SYNC = "device_changed_sync";
    private static final String PREF_KEY_MENSTRUAL_CYCLE_AUTO_DIALOG_NEVER_SHOW = "menstrual_cycle_auto_dialog_never_show";
    private static final String PREF_KEY_GET_AI_PHYSIOLOGY_CYCLE_FAILED = "get_ai_cycle_failed";
    private static final String PREF_KEY_IS_SHOWN_TUTORIAL_COMPLETE_DIALOG = "is_shown_tutorial_complete_dialog";
    private static final String PREF_KEY_BACKUP_DIALOG_LAST_SHOW = "backup_dialog_last_show";
    private static final String PREF_KEY_BACKUP_DIALOG_NEVER_SHOW = "backup_dialog_never_show";
    private static final String PREF_KEY_CURRENT_SKU = "current_sku";

    private static final String PREF_KEY_PHYSIOLOGY_FIRST_INPUT = "physiology_first_input";
    private static final String PREF_KEY_TEMPERATURE_FIRST_INPUT = "temperature_first_input";
    private static final String PREF_KEY_WEIGHT_FIRST_INPUT = "weight_first_input";
    private static final String PREF_KEY_OVULATION_FIRST_INPUT = "ovulation_first_input";
    private static final String PREF_KEY_FAT_RATE_FIRST_INPUT = "fat_rate_first_input";

    private static final String PREF_KEY_LOGGED_IN_AFTER_REPORT = "logged_in_after_report";

    // 会員 or 非会員
    private static final String PREF_KEY_IS_EXISTING_MEMBER = "is_existing_member";

    // 月経チュートリアル
    private static final String PREF_KEY_MENSTRUAL_TUTORIAL = "menstrual_tutorial";
    private static final String PREF_KEY_HOME_TUTORIAL = "home_tutorial";
    private static final String PREF_KEY_CALENDAR_TUTORIAL = "calendar_tutorial";
    private static final String PREF_KEY_MONTHLY_REPORT_TUTORIAL = "monthly_report_tutorial";
    private static final String PREF_KEY_MY_RHYTHM_TUTORIAL = "my_rhythm_tutorial";
    private static final String PREF_KEY_PICTURE_TUTORIAL_COMPLETE = "picture_tutorial";
    private static final String PREF_KEY_MY_RHYTHM_REPORT_FREE_TUTORIAL = "my_rhythm_report_free_tutorial";

    /**
     * Names of the separate preference files; clearAllPreferences clears exactly these five, so a
     * new named file must be added there as well.
     */
    private static final String PREF_NAME_UUID = "uuid";
    private static final String PREF_NAME_ACCESS_TOKEN = "access_token";
    private static final String PREF_NAME_REFRESH_TOKEN = "refresh_token";
    private static final String PREF_NAME_PHYSIOLOGY = "physiology";
    private static final String PREF_NAME_PASSCODE = "passcode";

    private static final String PREF_KEY_NOTIFICATION_MESSAGES = "push_notification_messages";
    private static final String PREF_KEY_NOTIFICATION_VERSION = "push_notification_message_version";

    /**
     * Default preference file for the context, fetched once in the constructor and reused by every
     * method that does not open a named file.
     */
    private SharedPreferences mPrefs;

    /**
     * Static and never persisted, so it is shared by all instances, lasts only as long as the
     * process, and is not reset by clearAllPreferences.
     */
    private static boolean passCodeCheck;

    private Context mContext;

    /**
     * Holds on to the given context, because the named preference files are opened from it on
     * every call.
     */
    public ApplicationSetting(Context context) {
        mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Wipes the default file and then every named file; the static passCodeCheck flag is left as
     * it is.
     */
    public void clearAllPreferences() {
        mPrefs.edit().clear().apply();
        // A named file missing from this array would keep its data after a full clear.
        String[] keys = new String[] { PREF_NAME_ACCESS_TOKEN, PREF_NAME_REFRESH_TOKEN, PREF_NAME_PASSCODE, PREF_NAME_PHYSIOLOGY, PREF_NAME_UUID };
        for (String key : keys) {
            mContext.getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    /**
     * Kept in its own file, so removeAccessToken or a clear of that file leaves the refresh token
     * and the UUID untouched.
     */
    public void saveAccessToken(String accessToken) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_ACCESS_TOKEN, Context.MODE_PRIVATE);
        prefs.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Returns null when nothing is stored; isMembership treats that null as not being a member.
     */
    public String loadAccessToken() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_ACCESS_TOKEN, Context.MODE_PRIVATE);
        String accessToken = prefs.getString(PREF_KEY_ACCESS_TOKEN, null);
        return accessToken;
    }

    public void removeAccessToken() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_ACCESS_TOKEN, Context.MODE_PRIVATE);
        prefs.edit().remove(PREF_KEY_ACCESS_TOKEN).apply();
    }

    /**
     * Stored in its own file under its own key; the parameter name does not change which key is
     * written.
     */
    public void saveRefreshToken(String accessToken) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_REFRESH_TOKEN, Context.MODE_PRIVATE);
        prefs.edit().putString(PREF_KEY_REFRESH_TOKEN, accessToken).apply();
    }

    public String loadRefreshToken() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_REFRESH_TOKEN, Context.MODE_PRIVATE);
        String accessToken = prefs.getString(PREF_KEY_REFRESH_TOKEN, null);
        return accessToken;
    }

    public void removeRefreshToken() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_REFRESH_TOKEN, Context.MODE_PRIVATE);
        prefs.edit().remove(PREF_KEY_REFRESH_TOKEN).apply();
    }

    /**
     * Written to the UUID file, which also holds both skip flags, so clearing that file clears
     * them as well.
     */
    public void saveUUID(String accessToken) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_UUID, Context.MODE_PRIVATE);
        prefs.edit().putString(PREF_KEY_UUID, accessToken).apply();
    }

    public String loadUUID() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_UUID, Context.MODE_PRIVATE);
        String accessToken = prefs.getString(PREF_KEY_UUID, null);
        return accessToken;
    }

    public void removeUUID() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_UUID, Context.MODE_PRIVATE);
        prefs.edit().remove(PREF_KEY_UUID).apply();
    }

    /**
     * @return V1でペナルティチェックをスキップしていたか
     **/
    public boolean isLaluneV1PenartyCheckSkip() {
        // Gives false both when the key is absent and when false is stored; use
        // isExistLaluneV1PenartyCheckSkip to tell these two cases apart.
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_UUID, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_KEY_PENARTY_CHECK_SKIP_V1, false);
    }

    /**
     * Uses contains, so it is true even when the stored value is false.
     */
    public boolean isExistLaluneV1PenartyCheckSkip() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_UUID, Context.MODE_PRIVATE);
        return prefs.contains(PREF_KEY_PENARTY_CHECK_SKIP_V1);
    }

    /**
     * Writes the current skip key, which is separate from the V1 key that
     * isLaluneV1PenartyCheckSkip reads.
     */
    public void savePenartyCheckSkip(boolean skip) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_UUID, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREF_KEY_PENARTY_CHECK_SKIP, skip).apply();
    }

    public boolean isPenartyCheckSkip() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_UUID, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_KEY_PENARTY_CHECK_SKIP, false);
    }

    /**
     * True once any UUID string, even an empty one, has been saved, and false again after
     * removeUUID.
     */
    public boolean isRegisteredUUID() {
        return loadUUID() != null;
    }

    public boolean loadIsExistingMember() {
        return mPrefs.getBoolean(PREF_KEY_IS_EXISTING_MEMBER, false);
    }

    /**
     * Only sets the flag to true; nothing in this pair writes false. It also sets the
     * logged-in-after-report flag, so both become true together.
     */
    public void saveIsExistingMember() {
        mPrefs.edit().putBoolean(PREF_KEY_IS_EXISTING_MEMBER, true).apply();
        saveLoggedInAfterReport();
    }

    /**
     * Stored as a string and parsed on every read; with nothing stored it gives 0, and a stored
     * string that is not a number makes Integer.parseInt throw NumberFormatException.
     */
    public int loadMenstrualTutorialStatus() {
        return Integer.parseInt(mPrefs.getString(PREF_KEY_MENSTRUAL_TUTORIAL, "0"));
    }

    public void saveMenstrualTutorialStatus(int status) {
        mPrefs.edit().putString(PREF_KEY_MENSTRUAL_TUTORIAL, Integer.toString(status)).apply();
    }

    /**
     * Depends only on whether an access token is stored, not on the existing-member flag.
     */
    public boolean isMembership() {
        return loadAccessToken() != null;
    }

    /**
     * Defaults to true, so sync counts as on until false is saved explicitly. The Boolean
     * parameter of saveWebapiSync is unboxed, so passing null throws NullPointerException.
     */
    public Boolean loadWebapiSync() {
        return mPrefs.getBoolean(PREF_KEY_DATASYNC, true);
    }

    public void saveWebapiSync(Boolean state) {
        mPrefs.edit().putBoolean(PREF_KEY_DATASYNC, state).apply();
    }

    public void saveCommentMapWebAPIID(String commentMapWebAPIID) {
        mPrefs.edit().putString(PREF_KEY_WEBAPI_COMMENT_MAP, commentMapWebAPIID).apply();
    }

    public void saveCommentDetailWebAPIID(String commentDetailWebAPIID) {
        mPrefs.edit().putString(PREF_KEY_WEBAPI_COMMENT_DETAIL, commentDetailWebAPIID).apply();
    }

    /**
     * Both comment IDs give null until they are saved.
     */
    public String loadCommentMapWebAPIID() {
        return  mPrefs.getString(PREF_KEY_WEBAPI_COMMENT_MAP, null);
    }

    public String loadCommentDetailWebAPIID() {
        return mPrefs.getString(PREF_KEY_WEBAPI_COMMENT_DETAIL, null);
    }

    /**
     * The Boolean is unboxed for putBoolean, so a null argument throws NullPointerException.
     */
    public void saveTutorial(Boolean status) {
        mPrefs.edit().putBoolean(PREF_KEY_TUTORIAL_STATUS, status).apply();
    }

    public boolean doneTutorial() {
        return mPrefs.getBoolean(PREF_KEY_TUTORIAL_STATUS, false);
    }

    public boolean loadStartTutorialStatus() {
        return mPrefs.getBoolean(PREF_KEY_START_TUTORIAL, false);
    }

    /**
     * Sets the in-memory flag that isPasscodeCheck reads; it is not stored, so a new process
     * starts with false.
     */
    public void setPasscodeCheck(boolean is) { passCodeCheck = is; }

    /**
     * True only when the lock is active and the in-memory flag is false. Example: lock on and flag
     * false gives true; lock on and flag true gives false; lock off gives false whatever the flag
     * is.
     */
    public boolean isPasscodeCheck() {
        if (isActivePasscodeLock() && passCodeCheck) {
            return false;
        }
        return isActivePasscodeLock();
    }

    /**
     * Every call also moves a true status left in the default file into the passcode file, so
     * callers need no separate migration step.
     */
    public boolean isActivePasscodeLock() {
        SharedPreferences passcodePrefs = mContext.getSharedPreferences(PREF_NAME_PASSCODE, Context.MODE_PRIVATE);
        // 旧保存先(デフォルトのプリファレンス)にある値をパスコード用プリファレンスへ移す
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Only a stored true is moved across. A false or missing value in the default file reads
        // as false anyway, so it is left where it is.
        if (defaultPrefs.getBoolean(PREF_KEY_PASSCODE_STATUS, false)) {
            passcodePrefs.edit().putBoolean(PREF_KEY_PASSCODE_STATUS, true).apply();
            defaultPrefs.edit().remove(PREF_KEY_PASSCODE_STATUS).apply();
            // Returns true at once, because the passcode file's own value may not have been read
            // back yet when the check falls through.
            return true;
        }
        return passcodePrefs.getBoolean(PREF_KEY_PASSCODE_STATUS, false);
    }

    /**
     * Stores the digest, never the raw input, and then turns the lock on. If MD5 is unavailable
     * the error is logged and the raw string is stored instead, so comparePasscodeLock still
     * matches because it takes the same fallback.
     */
    public void savePasscodeLock(String passcode) {
        try {
            passcode = calculateMD5Digest(passcode);
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
        }
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_PASSCODE, Context.MODE_PRIVATE).edit();
        // Both puts go through one editor, so after the second apply the file holds both the hash
        // and the status.
        editor.putString(PREF_KEY_PASSCODE_VALUE, passcode).apply();
        editor.putBoolean(PREF_KEY_PASSCODE_STATUS, true).apply();
    }

    /**
     * Removes the hash and stores an explicit false, so isActivePasscodeLock reads false from the
     * passcode file.
     */
    public void removePasscodeLock() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_PASSCODE, Context.MODE_PRIVATE).edit();
        editor.remove(PREF_KEY_PASSCODE_VALUE).apply();
        editor.putBoolean(PREF_KEY_PASSCODE_STATUS, false).apply();
    }

    /**
     * Hashes the input the same way as savePasscodeLock and compares hex strings; with no passcode
     * saved the stored value is "", which no 32-character digest can equal.
     */
    public boolean comparePasscodeLock(String passcode) {
        try {
            passcode = calculateMD5Digest(passcode);
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
        }
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_PASSCODE, Context.MODE_PRIVATE);
        String savePasscode = prefs.getString(PREF_KEY_PASSCODE_VALUE, "");
        if (savePasscode == null || passcode == null) {
            return false;
        }
        return savePasscode.equals(passcode);
    }

    /**
     * A null target throws NullPointerException at getBytes, before any hashing, so callers must
     * not pass null.
     */
    private static String calculateMD5Digest(String target) throws NoSuchAlgorithmException {
        MessageDigest m = MessageDigest.getInstance("MD5");
        // getBytes() uses the platform default charset, so a saved hash only matches input encoded
        // with that same charset.
        m.update(target.getBytes());
        byte[] digest = m.digest();
        return printDigest(digest);
    }

    /**
     * Turns each byte into two lowercase hex digits, so a 16-byte MD5 digest becomes a
     * 32-character string.
     */
    private static String printDigest(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte value : digest) {
            // Java bytes are signed. A byte of -1 becomes 255 and prints as "ff".
            int b = value;
            if (b < 0) {
                b += 256;
            }
            // Pads with a leading zero so every byte takes two characters; a byte of 5 prints as
            // "05", not "5".
            if (b < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toString(b, 16));
        }
        return sb.toString();
    }

    /**
     * Gives 0 until a time is saved; the value is stored exactly as the caller passes it.
     */
    public long loadLastDrawerOpened() {
        return mPrefs.getLong(PREF_KEY_LAST_DRAWER_OPENED, 0);
    }

    public void saveLastDrawerOpened(long time) {
        mPrefs.edit().putLong(PREF_KEY_LAST_DRAWER_OPENED, time).apply();
    }

    public void saveAdvertisingEnable(Boolean status) {
        mPrefs.edit().putBoolean(PREF_KEY_ADTRACKING_ENABLE, status).apply();
    }

    public void saveAdvertisingID(String strAdId) {
        mPrefs.edit().putString(PREF_KEY_ADVERTISINGID, strAdId).apply();
    }

    /**
     * Returns null unless tracking has been saved as enabled, even if an ID is stored; with no
     * enable flag saved, the default is disabled.
     */
    public String loadAdvertisingID() {
        if (!mPrefs.getBoolean(PREF_KEY_ADTRACKING_ENABLE, false)) {
            return null;
        }
        return mPrefs.getString(PREF_KEY_ADVERTISINGID, null);
    }

    public void saveLastAccess(String do_last_access) {
        mPrefs.edit().putString(PREF_KEY_LAST_ACCESS, do_last_access).apply();
    }

    public String loadLastAccess() {
        return mPrefs.getString(PREF_KEY_LAST_ACCESS, null);
    }

    public void saveMemberJson(String memberJson) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(PREF_KEY_MEMBER, memberJson).apply();
    }

    /**
     * Builds a new Gson each call with the integer factory registered. Any failure while parsing
     * is logged and turned into null, the same result as having nothing stored.
     */
    public Member loadMemberWithJson() {
        String memberString = mPrefs.getString(PREF_KEY_MEMBER, null);
        if (memberString == null) {
            return null;
        } else {
            try {
                return new GsonBuilder().registerTypeAdapterFactory(FlexibleGsonFactory.getIntegerFactory()).create().fromJson(memberString, Member.class);
            } catch (Exception e) {
                Timber.e(e);
                return null;
            }
        }
    }

    /**
     * The day strings for the last temperature input and the last popup are stored and returned as
     * given, with no parsing.
     */
    public String loadTemperatureLastInput() {
        return mPrefs.getString(PREF_KEY_LAST_TEMPERATURE_INPUT, null);
    }

    public void saveTemperatureLastInput(String day) {
        mPrefs.edit().putString(PREF_KEY_LAST_TEMPERATURE_INPUT, day).apply();
    }

    public void saveTemperaturePopupFlag(Boolean flg) {
        mPrefs.edit().putBoolean(PREF_KEY_TEMPERATURE_POPUP_FLAG, flg).apply();
    }

    public boolean loadTemperaturePopupFlag() {
        return mPrefs.getBoolean(PREF_KEY_TEMPERATURE_POPUP_FLAG, false);
    }

    public String loadTodayPopupLastShown() {
        return mPrefs.getString(PREF_KEY_LAST_TODAY_POPUP_SHOWN, null);
    }

    public void saveTodayPopupLastShown(String day) {
        mPrefs.edit().putString(PREF_KEY_LAST_TODAY_POPUP_SHOWN, day).apply();
    }

    /**
     * The never-show flags can only be set to true here, so once set they stay true until the
     * default file is cleared.
     */
    public boolean isNeverShowMenstrualCycleAutoDialog() {
        return mPrefs.getBoolean(PREF_KEY_MENSTRUAL_CYCLE_AUTO_DIALOG_NEVER_SHOW, false);
    }

    public void saveMenstrualCycleAutoDialogNeverShow() {
        mPrefs.edit().putBoolean(PREF_KEY_MENSTRUAL_CYCLE_AUTO_DIALOG_NEVER_SHOW, true).apply();
    }

    public boolean isNeverShowBackupDialog() {
        return mPrefs.getBoolean(PREF_KEY_BACKUP_DIALOG_NEVER_SHOW, false);
    }
    public void saveBackupDialogNeverShow() {
        mPrefs.edit().putBoolean(PREF_KEY_BACKUP_DIALOG_NEVER_SHOW, true).apply();
    }
    /**
     * Defaults to 0 when the backup dialog has never been recorded as shown.
     */
    public long loadBackupDialogLastShow() {
        return mPrefs.getLong(PREF_KEY_BACKUP_DIALOG_LAST_SHOW, 0);
    }
    public void saveBackupDialogLastShow(long time) {
        mPrefs.edit().putLong(PREF_KEY_BACKUP_DIALOG_LAST_SHOW, time).apply();
    }

    /**
     * Stores the object's string form; loadInitialSettingJson parses it back.
     */
    public void saveInitialSettingJson(JSONObject initialSettingJson) {
        mPrefs.edit().putString(PREF_KEY_INITIAL_SETTING, initialSettingJson.toString()).apply();
    }

    /**
     * A stored string is used first and the bundled resource only when none is stored; a stored
     * string that is not valid JSON throws JSONException rather than falling back to the resource.
     */
    public JSONObject loadInitialSettingJson() throws IOException, JSONException {
        String jsonString = mPrefs.getString(PREF_KEY_INITIAL_SETTING, null);
        if (jsonString != null) {
            return new JSONObject(jsonString);
        }
        return loadDefaultInitialSettingJson();
    }

    /**
     * Reads the raw resource line by line and joins the lines without separators before parsing.
     */
    private JSONObject loadDefaultInitialSettingJson() throws IOException, JSONException {
        InputStream in_s = mContext.getResources().openRawResource(R.raw.default_initial_setting);
        BufferedReader in_buf = new BufferedReader(new InputStreamReader(in_s, "UTF-8"));

        StringBuilder total = new StringBuilder();
        String line;
        JSONObject jsonObject = null;
        try {
            // readLine drops line breaks. JSON allows whitespace between tokens, so the joined
            // text parses the same as long as no string value spans lines.
            while ((line = in_buf.readLine()) != null) {
                total.append(line);
            }
            jsonObject = new JSONObject(total.toString());
        } finally {
            // Closes the reader and then the stream even when parsing throws; a close failure is
            // only logged, so the parse exception, if any, still propagates.
            try {
                in_buf.close();
                in_s.close();

            } catch (IOException e) {
                Timber.e(e);
            }
        }
        return jsonObject;
    }

    /**
     * Defaults to false until the request has been recorded once.
     */
    public boolean isOncePermissionRequestForExternalStorage() {
        return mPrefs.getBoolean(PREF_KEY_EXTERNAL_STORAGE_PERMISSION_REQUEST, false);
    }

    public void setOncePermissionRequestForExternalStorage(boolean state) {
        mPrefs.edit().putBoolean(PREF_KEY_EXTERNAL_STORAGE_PERMISSION_REQUEST, state).apply();
    }

    /**
     * Removing the key makes loadTemperatureTutorialStatus report false again, which is the same
     * as never saving it.
     */
    public void removeTemperatureTutorialStatus() {
        mPrefs.edit().remove(PREF_KEY_TEMPERATURE_TUTORIAL).apply();
    }

    public boolean loadTemperatureTutorialStatus() {
        return mPrefs.getBoolean(PREF_KEY_TEMPERATURE_TUTORIAL, false);
    }

    public void saveTemperatureTutorialStatus() {
        mPrefs.edit().putBoolean(PREF_KEY_TEMPERATURE_TUTORIAL, true).apply();
    }

    public void removeWeightTutorialStatus() {
        mPrefs.edit().remove(PREF_KEY_WEIGHT_TUTORIAL).apply();
    }

    public boolean loadWeightTutorialStatus() {
        return mPrefs.getBoolean(PREF_KEY_WEIGHT_TUTORIAL, false);
    }

    public void saveWeightTutorialStatus() {
        mPrefs.edit().putBoolean(PREF_KEY_WEIGHT_TUTORIAL, true).apply();
    }

    /**
     * The SKU and connection getters return "" rather than null when nothing is stored.
     */
    public String getSKU() {
        return mPrefs.getString(PREF_KEY_CURRENT_SKU, "");
    }

    public void saveSKU(String sku) {
        mPrefs.edit().putString(PREF_KEY_CURRENT_SKU, sku).apply();
    }

    public String getConnectedActionName() {
        return mPrefs.getString(PREF_KEY_CONNECT_ACTION_NAME, "");
    }

    public void saveConnectedActionName(String actionName) {
        mPrefs.edit().putString(PREF_KEY_CONNECT_ACTION_NAME, actionName).apply();
    }

    public String getConnectTemperatureInputDate() {
        return mPrefs.getString(PREF_KEY_CONNECT_TARGET_DATE, "");
    }

    public void saveConnectTemperatureInputDate(String date) {
        mPrefs.edit().putString(PREF_KEY_CONNECT_TARGET_DATE, date).apply();
    }

    /**
     * Defaults to false until saved.
     */
    public boolean getAutomaticallyTransferFlag() {
        return mPrefs.getBoolean(PREF_KEY_CONNECT_AUTO_TRANSFER_FLAG, false);
    }

    public void saveAutomaticallyTransferFlag(boolean automaticallyTransfer) {
        mPrefs.edit().putBoolean(PREF_KEY_CONNECT_AUTO_TRANSFER_FLAG, automaticallyTransfer).apply();
    }

    /**
     * This same key is parsed by getAutomaticallyTransferZonedDateTime as "yyyy-MM-dd HH:mm:ss" in
     * UTC, so other formats read back as null there.
     */
    public String getAutomaticallyTransferDatetime() {
        return mPrefs.getString(PREF_KEY_CONNECT_AUTO_TRANSFER_DATETIME, "");
    }

    public void saveAutomaticallyTransferDatetime(String dateTime) {
        mPrefs.edit().putString(PREF_KEY_CONNECT_AUTO_TRANSFER_DATETIME, dateTime).apply();
    }

    /**
     * Returns 0 when the package lookup fails; the error is only logged.
     */
    public int getVersionCode() {
        PackageManager pManager = mContext.getPackageManager();
        int version = 0;
        try {
            PackageInfo pInfo = pManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
        }
        return version;
    }

    public void saveNotificationVersion(int version) {
        mPrefs.edit().putInt(PREF_KEY_NOTIFICATION_VERSION, version).apply();
    }

    /**
     * Gives -1 when no version has been saved, which is below any version code saved by
     * saveNotificationVersion.
     */
    public int loadNotificationVersion() {
        return mPrefs.getInt(PREF_KEY_NOTIFICATION_VERSION, -1);
    }

    /**
     * Stored as text; loadNotificationMessages returns that text, or "" when nothing has been
     * saved.
     */
    public void saveNotificationMessages(JSONArray jsonArray) {
        mPrefs.edit().putString(PREF_KEY_NOTIFICATION_MESSAGES, jsonArray.toString()).apply();
    }

    public String loadNotificationMessages() {
        return mPrefs.getString(PREF_KEY_NOTIFICATION_MESSAGES, "");
    }

    /**
     * Count is stored as an int and defaults to 0.
     */
    public int loadMonthlyReportTutorialCount() {
        return mPrefs.getInt(PREF_KEY_MONTHLY_REPORT_TUTORIAL, 0);
    }

    public void saveMonthlyReportTutorialCount(int count) {
        mPrefs.edit().putInt(PREF_KEY_MONTHLY_REPORT_TUTORIAL, count).apply();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 月経関数
    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    public boolean isActivePhysiologyCycle() {
        // True only after setPhysiologyCycleData stores a MANUAL type; both AI and AUTO reset it
        // to false.
        SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE);
        return pref.getBoolean(PREF_KEY_PHYSIOLOGY_CYCLE_STATUS, false);
    }

    /**
     * Private, so the status is only changed together with the type and values in
     * setPhysiologyCycleData.
     */
    private void saveActivePhysiologyCycle(boolean shouldActive) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREF_KEY_PHYSIOLOGY_CYCLE_STATUS, shouldActive).apply();
    }

    public String getLatestPhysiologyUpdate() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE);
        return prefs.getString(PREF_KEY_LATEST_PHYSIOLOGY_UPDATE, "");
    }

    /**
     * The stored string is returned unchanged; getLatestPhysiologyUpdate gives "" when nothing is
     * stored.
     */
    public void saveLatestPhysiologyUpdate(String value) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE);
        prefs.edit().putString(PREF_KEY_LATEST_PHYSIOLOGY_UPDATE, value).apply();
    }

    private int getManualPhysiologyCycle() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE);
        // Gives -1 when the key is missing, which is the state after any non-MANUAL type is saved.
        return prefs.getInt(PREF_KEY_MANUAL_PHYSIOLOGY_CYCLE_VALUE, MANUAL_MENSTRUAL_CYCLE_EMPTY);
    }

    private void saveManualPhysiologyCycle(int value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE).edit();
        // Zero deletes the key rather than storing it, so a later read gives -1 and not 0.
        if(value == 0){
            editor.remove(PREF_KEY_MANUAL_PHYSIOLOGY_CYCLE_VALUE).apply();
        } else {
            editor.putInt(PREF_KEY_MANUAL_PHYSIOLOGY_CYCLE_VALUE, value).apply();
        }
    }

    private int getAiPhysiologyCycle() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE);
        // Gives 0 when the key is missing, which matches the value used for AUTO.
        return prefs.getInt(PREF_KEY_AI_PHYSIOLOGY_CYCLE_VALUE, PHYSIOLOGY_CYCLE_DEFAULT);
    }

    private void saveAiPhysiologyCycle(int value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE).edit();
        // A value of 0 deletes the key, so storing 0 and storing nothing read back the same.
        if(value == PHYSIOLOGY_CYCLE_DEFAULT){
            editor.remove(PREF_KEY_AI_PHYSIOLOGY_CYCLE_VALUE).apply();
        } else {
            editor.putInt(PREF_KEY_AI_PHYSIOLOGY_CYCLE_VALUE, value).apply();
        }
    }

    /**
     * The type is written first, and then all three cycle entries are rewritten so no value from
     * an earlier type is kept. Example: MANUAL with 28 stores type 0, status true, manual 28 and
     * removes the AI value; a later AUTO stores type 1, status false and removes both values, so
     * getPhysiologyCycleValue(MANUAL) then gives -1.
     */
    public void setPhysiologyCycleData(PhysiologyCycleType type, int value) {
        // TYPEを保存
        savePhysiologyCycleType(type);

        // タイプごとに保存
        switch (type) {
            case AI:
                // For AI, the value argument is stored as the AI cycle; for AUTO it is ignored.
                saveActivePhysiologyCycle(false);
                saveManualPhysiologyCycle(0);
                saveAiPhysiologyCycle(value);
                break;
            case AUTO:
                saveActivePhysiologyCycle(false);
                saveManualPhysiologyCycle(0);
                saveAiPhysiologyCycle(0);
                break;
            // A MANUAL value of 0 is deleted rather than stored, so it reads back as -1.
            case MANUAL:
                saveActivePhysiologyCycle(true);
                saveManualPhysiologyCycle(value);
                saveAiPhysiologyCycle(0);
                break;
        }
    }

    public PhysiologyCycleType getPhysiologyCycleType() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE);
        // Defaults to AUTO's number when no type is stored. A stored number matching no constant
        // makes getType return null.
        int type = prefs.getInt(PREF_KEY_PHYSIOLOGY_CYCLE_TYPE, PhysiologyCycleType.AUTO.getValue());
        return PhysiologyCycleType.getType(type);
    }

    private void savePhysiologyCycleType(PhysiologyCycleType type) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREF_KEY_PHYSIOLOGY_CYCLE_TYPE, type.getValue()).apply();
    }

    /**
     * Reads only the entry belonging to the given type, whatever type is currently saved. AUTO
     * always gives 0, and MANUAL gives -1 after a non-MANUAL save.
     */
    public int getPhysiologyCycleValue(PhysiologyCycleType type) {
        switch (type) {
            case AI:
                return getAiPhysiologyCycle();
            case AUTO:
                // AUTOは値をSharedPreferenceに持たないため0を返す
                return PHYSIOLOGY_CYCLE_DEFAULT;
            case MANUAL:
                return getManualPhysiologyCycle();
        }
        // 逃げ
        return PHYSIOLOGY_CYCLE_DEFAULT;
    }


    /**
     * The numbers given here are what is stored under the type key, so changing them changes how
     * existing stored types are read.
     */
    public enum PhysiologyCycleType {
        MANUAL(0), AUTO(1), AI(2);

        private int value;

        PhysiologyCycleType(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants; gives null when no constant has that number.
         */
        static public PhysiologyCycleType getType(int value) {
            for (PhysiologyCycleType type : PhysiologyCycleType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }

        int getValue() {
            return value;
        }
    }

    /**
     * Gives null for an empty or unparseable value; the parse error is not logged here.
     */
    private ZonedDateTime getAutomaticallyTransferZonedDateTime() {
        String autoTransferDateTime = mPrefs.getString(PREF_KEY_CONNECT_AUTO_TRANSFER_DATETIME, "");

        if (autoTransferDateTime.isEmpty()) {
            return null;
        }

        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            // The stored text has no zone, so it is read as UTC, the same zone the save methods
            // use when formatting.
            return LocalDateTime.parse(autoTransferDateTime, formatter).atZone(ZoneOffset.UTC);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * When no temperature sync time is stored, it falls back to the auto-transfer time; the
     * body-weight getter has no such fallback.
     */
    public ZonedDateTime getLastSyncedTemperatureDate() {
        String lastSyncedTemperatureDate = mPrefs.getString(PREF_KEY_LAST_SYNCED_TEMPERATURE_WITH_OMRON_DATETIME, "");

        if (lastSyncedTemperatureDate.isEmpty()) {
            return getAutomaticallyTransferZonedDateTime();
        }

        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            return LocalDateTime.parse(lastSyncedTemperatureDate, formatter).atZone(ZoneOffset.UTC);
        } catch (Exception e) {
            Timber.e(e);
        }

        // Reached only after a parse failure, which has already been logged.
        return null;
    }

    /**
     * Only moves the stored time forward. With a stored or fallback time at 1000 epoch seconds, a
     * call with 1000 is skipped and 1001 is written.
     */
    public void saveLastSyncedTemperatureDate(ZonedDateTime dateTime) {
        ZonedDateTime lastSyncedTemperatureDate = getLastSyncedTemperatureDate();

        // The comparison also uses the auto-transfer fallback, so with no sync time stored, a time
        // not later than the auto-transfer time is not saved.
        if ((lastSyncedTemperatureDate != null) &&
                (dateTime.toEpochSecond() <= lastSyncedTemperatureDate.toEpochSecond())) {
            return;
        }

        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            // Converts to UTC before formatting so the text matches how the getter parses it;
            // seconds are kept and fractions of a second are dropped.
            String dateTimeFormattedString = dateTime.withZoneSameInstant(ZoneOffset.UTC).format(formatter);
            mPrefs.edit().putString(PREF_KEY_LAST_SYNCED_TEMPERATURE_WITH_OMRON_DATETIME, dateTimeFormattedString).apply();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Same parsing as the temperature getter, but gives null when nothing is stored instead of
     * using a fallback.
     */
    public ZonedDateTime getLastSyncedBodyWeightDate() {
        String lastSyncedBodyWeightDate = mPrefs.getString(PREF_KEY_LAST_SYNCED_BODY_WEIGHT_WITH_OMRON_DATETIME, "");

        if (lastSyncedBodyWeightDate.isEmpty()) {
            return null;
        }

        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            return LocalDateTime.parse(lastSyncedBodyWeightDate, formatter).atZone(ZoneOffset.UTC);
        } catch (Exception e) {
            Timber.e(e);
        }

        return null;
    }

    /**
     * Same forward-only rule as the temperature save, compared against the stored body-weight time
     * alone; a stored value that fails to parse reads as null, so the new time is written.
     */
    public void saveLastSyncedBodyWeightDate(ZonedDateTime dateTime) {
        ZonedDateTime lastSyncedTemperatureDate = getLastSyncedBodyWeightDate();

        if ((lastSyncedTemperatureDate != null) &&
                (dateTime.toEpochSecond() <= lastSyncedTemperatureDate.toEpochSecond())) {
            return;
        }

        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String dateTimeFormattedString = dateTime.withZoneSameInstant(ZoneOffset.UTC).format(formatter);
            mPrefs.edit().putString(PREF_KEY_LAST_SYNCED_BODY_WEIGHT_WITH_OMRON_DATETIME, dateTimeFormattedString).apply();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public boolean loadLoggedInAfterReport() {
        return mPrefs.getBoolean(PREF_KEY_LOGGED_IN_AFTER_REPORT, false);
    }

    /**
     * Only writes true; saveIsExistingMember also calls this.
     */
    public void saveLoggedInAfterReport() {
        mPrefs.edit().putBoolean(PREF_KEY_LOGGED_IN_AFTER_REPORT, true).apply();
    }

    public boolean isPartnerPairingShown() {
        return mPrefs.getBoolean(PREF_KEY_IS_PARTNER_PAIRING_SHOWN, false);
    }

    public void saveIsPartnerPairingShown(boolean isShown) {
        mPrefs.edit().putBoolean(PREF_KEY_IS_PARTNER_PAIRING_SHOWN, isShown).apply();
    }

    /**
     * Defaults to true, so it counts as enabled until false is saved.
     */
    public boolean loadDeviceChangedSyncStatus() {
        return mPrefs.getBoolean(PREF_KEY_DEVICE_CHANGED_SYNC, true);
    }

    public void saveDeviceChangedSyncStatus(boolean state) {
        mPrefs.edit().putBoolean(PREF_KEY_DEVICE_CHANGED_SYNC, state).apply();
    }

    /**
     * The AI prediction date is kept in the cycle file with the cycle values, but
     * setPhysiologyCycleData does not reset it.
     */
    public void saveAiPhysiologyCyclePredicted(String dateStr) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_KEY_AI_PHYSIOLOGY_CYCLE_PREDICTED, dateStr).apply();
    }

    public String getAiPhysiologyCyclePredicted() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE);
        return prefs.getString(PREF_KEY_AI_PHYSIOLOGY_CYCLE_PREDICTED, "");
    }

    /**
     * Failure flag for getting the AI cycle, also kept in the cycle file; it defaults to false.
     */
    public boolean isFailedGetAiCycle() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_KEY_GET_AI_PHYSIOLOGY_CYCLE_FAILED, false);
    }

    public void saveAiCycleFailedFlag(boolean isFailed) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_PHYSIOLOGY, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREF_KEY_GET_AI_PHYSIOLOGY_CYCLE_FAILED, isFailed).apply();
    }

    public boolean isShownTutorialCompleteDialog() {
        return mPrefs.getBoolean(PREF_KEY_IS_SHOWN_TUTORIAL_COMPLETE_DIALOG, false);
    }

    /**
     * Write once: if the flag is already true the write is skipped; nothing here sets it back to
     * false.
     */
    public void setShownTutorialCompleteDialog() {
        if (isShownTutorialCompleteDialog()) {
            return;
        }
        mPrefs.edit().putBoolean(PREF_KEY_IS_SHOWN_TUTORIAL_COMPLETE_DIALOG, true).apply();
    }

    /**
     * Returns the opposite of the stored flag. With nothing stored it gives true; after
     * savePhysiologyFirstInput(true) it gives false.
     */
    public boolean isPhysiologyFirstInput() {
        return !mPrefs.getBoolean(PREF_KEY_PHYSIOLOGY_FIRST_INPUT, false);
    }

    /**
     * Unlike the ovulation, weight and fat-rate getters, this one defaults to false and is not
     * inverted.
     */
    public boolean loadTemperatureFirstInput() {
        return mPrefs.getBoolean(PREF_KEY_TEMPERATURE_FIRST_INPUT, false);
    }
    /**
     * Defaults to true until false is saved.
     */
    public boolean isOvulationFirstInput() {
        return mPrefs.getBoolean(PREF_KEY_OVULATION_FIRST_INPUT, true);
    }

    public boolean isWeightFirstInput() {
        return mPrefs.getBoolean(PREF_KEY_WEIGHT_FIRST_INPUT, true);
    }
    public boolean isFatRateFirstInput() {
        return mPrefs.getBoolean(PREF_KEY_FAT_RATE_FIRST_INPUT, true);
    }

    public void saveFatRateFirstInput(boolean isFatRateFirstInput) {
        mPrefs.edit().putBoolean(PREF_KEY_FAT_RATE_FIRST_INPUT, isFatRateFirstInput).apply();
    }

    public void savePhysiologyFirstInput(boolean isPhysiologyFirstInput) {
        mPrefs.edit().putBoolean(PREF_KEY_PHYSIOLOGY_FIRST_INPUT, isPhysiologyFirstInput).apply();
    }

    public void saveTemperatureFirstInput(Boolean isTemperatureFirstInput) {
        mPrefs.edit().putBoolean(PREF_KEY_TEMPERATURE_FIRST_INPUT, isTemperatureFirstInput).apply();
    }

    public void saveOvulationFirstInput(boolean isOvulationFirstInput) {
        mPrefs.edit().putBoolean(PREF_KEY_OVULATION_FIRST_INPUT, isOvulationFirstInput).apply();
    }

    public void saveWeightFirstInput(boolean isWeightFirstInput) {
        mPrefs.edit().putBoolean(PREF_KEY_WEIGHT_FIRST_INPUT, isWeightFirstInput).apply();
    }

    /**
     * These numbers are what is stored for the my-rhythm report tutorial, so they must stay stable
     * for stored values to keep reading correctly.
     */
    public enum MyRhythmTutorialStatus {
        NOT_EXECUTED(0), ON_THE_WAY(1), COMPLETED(2);

        private int value;

        MyRhythmTutorialStatus(int value) {
            this.value = value;
        }

        /**
         * Gives null for a stored number that matches no constant.
         */
        static public MyRhythmTutorialStatus getStatus(int value) {
            for (MyRhythmTutorialStatus status : MyRhythmTutorialStatus.values()) {
                if (status.getValue() == value) {
                    return status;
                }
            }
            return null;
        }

        int getValue() {
            return value;
        }
    }
    /**
     * With nothing stored, the default number maps to NOT_EXECUTED.
     */
    public MyRhythmTutorialStatus getMyRhythmReportTutorialStatus() {
        return MyRhythmTutorialStatus.getStatus(getMyRhythmReportTutorialStatusValue());
    }
    /**
     * Stores the constant's number through the private int overload; a null status throws
     * NullPointerException.
     */
    public void saveMyRhythmReportTutorialStatus(MyRhythmTutorialStatus status) {
        saveMyRhythmReportTutorialStatus(status.getValue());
    }

    private int getMyRhythmReportTutorialStatusValue() {
        return mPrefs.getInt(PREF_KEY_MY_RHYTHM_REPORT_FREE_TUTORIAL, MyRhythmTutorialStatus.NOT_EXECUTED.getValue());
    }

    private void saveMyRhythmReportTutorialStatus(int status) {
        mPrefs.edit().putInt(PREF_KEY_MY_RHYTHM_REPORT_FREE_TUTORIAL, status).apply();
    }
}
