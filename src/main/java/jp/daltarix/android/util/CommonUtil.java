/*
 * Static helpers that move app data between the local database tables and a web API, plus small
 * UI, unit-conversion, analytics and URL utilities. Most public sync entry points start a new
 * Thread. The thread calls a model class for the HTTP exchange, passes the returned JSON to a
 * matching Logic or Dao class that reads or writes the database, and reports back through one of
 * the listener interfaces declared here. Some results are posted to the main looper, while others
 * are delivered on the worker thread or the calling thread. Cycle-setting sync runs through
 * syncMenstruationCycle and checkResponseData, which save into ApplicationSetting and can call
 * each other again to retry.
 */
package jp.daltarix.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.VectorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.VolleyError;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.dao.BasalTemperatureDao;
import jp.daltarix.android.dao.BodyMemoDao;
import jp.daltarix.android.dao.InputOvulationDao;
import jp.daltarix.android.dao.MaternityDao;
import jp.daltarix.android.dao.OvulationPredictionResultDao;
import jp.daltarix.android.dao.PhysiologyCommentDao;
import jp.daltarix.android.dao.PhysiologyCommentDetailDao;
import jp.daltarix.android.dao.PhysiologyDao;
import jp.daltarix.android.dao.ScheduleIconDao;
import jp.daltarix.android.dao.WeightDao;
import jp.daltarix.android.dao.WeightTargetDao;
import jp.daltarix.android.dto.MyRhythmDto;
import jp.daltarix.android.logic.BasalTemperatureLogic;
import jp.daltarix.android.logic.BodyMemoLogic;
import jp.daltarix.android.logic.InputOvulationLogic;
import jp.daltarix.android.logic.MaternityLogic;
import jp.daltarix.android.logic.MyRhythmLogic;
import jp.daltarix.android.logic.OvulationPredictionResultLogic;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.logic.WeightLogic;
import jp.daltarix.android.logic.WeightTargetLogic;
import jp.daltarix.android.model.ApiConfig;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.AutoTransferSettings;
import jp.daltarix.android.model.BodyMemo;
import jp.daltarix.android.model.HopeFlag;
import jp.daltarix.android.model.InitialSettings;
import jp.daltarix.android.model.InputOvulation;
import jp.daltarix.android.model.Maternity;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.Menstrual;
import jp.daltarix.android.model.MenstruationCycleSetting;
import jp.daltarix.android.model.MyRhythm;
import jp.daltarix.android.model.OvulationPredictionResult;
import jp.daltarix.android.model.Temperature;
import jp.daltarix.android.model.TutorialSetting;
import jp.daltarix.android.model.Weight;
import jp.daltarix.android.model.WeightTarget;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.Subscription;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.ui.webview.WebViewFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public class CommonUtil {

    /**
     * Used as the prefix of the exception messages thrown by checkResponseData, so the logged
     * errors show where they came from.
     */
    private static final String TAG = CommonUtil.class.getSimpleName();

    /**
     * JSON keys under which the fetch responses hold their record arrays; accessWebApiAll reads
     * each array and hands it to the matching Logic class.
     */
    private static final String KEY_WEIGHT_LIST = "weight_list";
    private static final String KEY_MENSTRUAL_LIST = "menstruation_list";
    private static final String KEY_TEMPERATURE_LIST = "temperature_list";
    private static final String KEY_BODY_MEMO_LIST = "body_memo_list";
    private static final String KEY_OVULATION_LIST = "ovulation_list";

    /**
     * The private constructor blocks instantiation, so every member is reached statically.
     */
    private CommonUtil() {
    }

    /**
     * WebAPI側からデータを取得、DB保存行う
     *
     * @param activity
     * @param listener
     * @param isActionMainMenuClick true: 生理周期設定の同期も行う
     */
    public static void accessWebApiAll(final MainActivity activity, final readWebApiCompleteListener listener, final boolean isActionMainMenuClick) {
        // The steps run in a fixed order: temperature, weight, menstrual, weight target,
        // maternity, optional cycle sync, body memo, comment tables, ovulation and prediction
        // results. Any exception from a step that is not wrapped in its own try stops every later
        // step and calls onReadError. Records saved by earlier steps are kept. Both listener
        // callbacks run on this worker thread, not the UI thread.
        new Thread(() -> {
            try {
                final ApplicationSetting applicationSetting = new ApplicationSetting(activity.getApplicationContext());
                final Temperature temperatureWebApi = new Temperature();

                final JSONObject resultTemperatureJSONObject = temperatureWebApi.getTemperatureFromWebAPI();
                final BasalTemperatureLogic logic = new BasalTemperatureLogic(activity.getApplicationContext());
                // Temperature and weight are saved only when the response actually has the list
                // key, so a response without it is skipped quietly.
                if (resultTemperatureJSONObject != null && resultTemperatureJSONObject.has(KEY_TEMPERATURE_LIST)) {
                    logic.appDatabaseRun(resultTemperatureJSONObject.getJSONArray(KEY_TEMPERATURE_LIST));
                }

                final Weight weightWebApi = new Weight();

                final JSONObject resultWeightJSONObject = weightWebApi.getWeightFromWebAPI();
                final WeightLogic weightLogic = new WeightLogic(activity.getApplicationContext());
                if (resultWeightJSONObject != null && resultWeightJSONObject.has(KEY_WEIGHT_LIST)) {
                    weightLogic.appDatabaseRun(resultWeightJSONObject.getJSONArray(KEY_WEIGHT_LIST), true);
                }

                final Menstrual menstrualWebAPI = new Menstrual();

                final JSONObject resultMenstrualJSONObject = menstrualWebAPI.getMenstrualFromWebAPI();
                final PhysiologyLogic physiologyLogic = new PhysiologyLogic(activity.getApplicationContext());
                // This step checks only for null and not for the key, so a response without
                // menstruation_list makes getJSONArray throw and ends the whole run through
                // onReadError.
                if (resultMenstrualJSONObject != null) {
                    physiologyLogic.appDatabaseRun(resultMenstrualJSONObject.getJSONArray(KEY_MENSTRUAL_LIST));
                }

                final WeightTarget weightTarget = new WeightTarget();
                final JSONObject resultTargetJSONObject = weightTarget.getWeightTargetFromWebAPI();
                final WeightTargetLogic weightTargetLogic = new WeightTargetLogic(activity.getApplicationContext());
                if (resultTargetJSONObject != null) {
                    weightTargetLogic.appDatabaseRun(resultTargetJSONObject);
                }

                final JSONObject resultMaternityJSONObject = new Maternity(activity.getApplicationContext()).getMatenityFromWebAPI(activity);
                final MaternityLogic maternityLogic = new MaternityLogic(activity.getApplicationContext());
                if (resultMaternityJSONObject != null) {
                    maternityLogic.appDatabaseRun(resultMaternityJSONObject);
                }

                // A cycle-sync failure is only logged, so the body memo, comment and ovulation
                // steps still run after it.
                if (isActionMainMenuClick) {
                    try {
                        syncMenstruationCycle(activity, false, null);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                final BodyMemo bodyMemo = new BodyMemo();
                final JSONObject resultBodyMemoJSONObject = bodyMemo.getBodyMemoFromWebAPI();
                final BodyMemoLogic bodyMemoLogic = new BodyMemoLogic(activity.getApplicationContext());
                if (resultBodyMemoJSONObject != null) {
                    bodyMemoLogic.appDatabaseRun(resultBodyMemoJSONObject.getJSONArray(KEY_BODY_MEMO_LIST));
                }

                final InitialSettings initialSettings = new InitialSettings(activity.getApplicationContext());
                final PhysiologyCommentDao physiologyCommentDao = new PhysiologyCommentDao(activity.getApplicationContext());
                // The mapping table is reloaded when it is empty, when no version is stored, or
                // when the stored version is lower than the configured one. For example, a stored
                // "3" with a mapping version of 4 gives 3 < 4, so initial runs. The || order keeps
                // parseInt from seeing a null, but a stored value that is not numeric throws and
                // ends the run.
                if (physiologyCommentDao.getCount() == 0
                        || (applicationSetting.loadCommentMapWebAPIID() == null)
                        || (Integer.parseInt(applicationSetting.loadCommentMapWebAPIID()) < initialSettings.getMenstruationConfig().getCommentMappingVersion())) {
                    physiologyCommentDao.initial(activity);
                }

                final PhysiologyCommentDetailDao physiologyCommentDetailDao = new PhysiologyCommentDetailDao(activity.getApplicationContext());
                // Uses the same three-way check as the mapping table, but compares the detail ID
                // against the comment version instead.
                if (physiologyCommentDetailDao.getCount() == 0
                        || applicationSetting.loadCommentDetailWebAPIID() == null
                        || (Integer.parseInt(applicationSetting.loadCommentDetailWebAPIID()) < initialSettings.getMenstruationConfig().getCommentVersion())) {
                    physiologyCommentDetailDao.initial(activity);
                }

                final InputOvulation inputOvulationWebApi = new InputOvulation();
                final JSONObject resultOvulationJSONObject = inputOvulationWebApi.getOvulationFromWebAPI();
                final InputOvulationLogic inputOvulationLogic = new InputOvulationLogic(activity.getApplicationContext());
                if (resultOvulationJSONObject != null) {
                    final JSONArray ovulationArray = resultOvulationJSONObject.getJSONArray(KEY_OVULATION_LIST);
                    inputOvulationLogic.appDatabaseRun(ovulationArray);
                }

                try {
                    // The called method already logs and swallows its own exceptions, so this
                    // outer catch only adds a second guard and the listener is still called.
                    getOvulationPredictionResultAllFromWebApi(activity, activity.getApiConfig());
                } catch (Exception e) {
                    Timber.e(e);
                }

                if (listener != null) {
                    listener.onReadComplete();
                }

            } catch (Exception e) {
                Timber.e(e);
                if (listener != null)
                    listener.onReadError();
            }
        }).start();
    }

    /**
     * When no setting object is passed, one is built from the application context. A retry passes
     * the existing instance back in, so the repeated calls share it. Exceptions are not caught
     * here and go to the caller.
     */
    private static void syncMenstruationCycle(final MainActivity activity, boolean isRetried, MenstruationCycleSetting menstruationCycleSetting) throws Exception {
        if (menstruationCycleSetting == null) {
            menstruationCycleSetting = new MenstruationCycleSetting(activity.getApplicationContext());
        }

        final JSONObject responseData = menstruationCycleSetting.modifyMenstruationCycleSettingToWebAPI(activity.getApiConfig(), isRetried);
        checkResponseData(activity, menstruationCycleSetting, responseData, isRetried);
    }

    /**
     * Maps the server's cycle response onto local settings. MANUAL stores the server's cycle_days,
     * AUTO stores 0, and AI stores a value only for a SKU allowed MENSTRUATION_PREDICTION. The
     * response must hold integer "type" and "cycle_days" fields, or getInt throws before any
     * setting changes.
     */
    private static void checkResponseData(final MainActivity activity, MenstruationCycleSetting menstruationCycleSetting, JSONObject responseData, boolean isRetried) throws Exception {
        final ApplicationSetting.PhysiologyCycleType responseType = ApplicationSetting.PhysiologyCycleType.getType(responseData.getInt("type"));
        final int calculatedCycle = responseData.getInt("cycle_days");
        final ApplicationSetting applicationSetting = new ApplicationSetting(activity.getApplicationContext());

        // PhysiologyCycleType.getType returns null for a type number it does not know, and that
        // case is turned into an exception here instead of a NullPointerException at the switch.
        if (responseType == null) {
            throw new Exception(TAG + " checkResponseData. type is null.");
        }

        switch (responseType) {
            case MANUAL:
                applicationSetting.setPhysiologyCycleData(ApplicationSetting.PhysiologyCycleType.MANUAL, calculatedCycle);
                return;
            case AUTO:
                applicationSetting.setPhysiologyCycleData(ApplicationSetting.PhysiologyCycleType.AUTO, 0);
                return;
            case AI:
                // When the SKU is not allowed, the type is still recorded as AI with value 0
                // before the throw, so local settings reflect the server choice even though no
                // prediction is used.
                final boolean allowCyclePrediction = SubscriptionACL.INSTANCE.isAllow(PaidFunction.MENSTRUATION_PREDICTION, applicationSetting.getSKU());
                if (!allowCyclePrediction) {
                    applicationSetting.setPhysiologyCycleData(ApplicationSetting.PhysiologyCycleType.AI, 0);
                    throw new Exception(TAG + " checkResponseData. Not a premium member.");
                }

                final String predictedAt = responseData.getString("predicted_at");
                final String localLatestPredictedAt = applicationSetting.getLatestPhysiologyUpdate();
                // A new prediction is accepted when no local prediction time is stored, or when
                // DateUtil.compareTo returns false for the stored and received timestamps, both in
                // yyyy-MM-dd'T'HH:mm:ssZ form. Accepting it saves the cycle, stores predicted_at
                // for the next comparison, and refreshes notifications.
                if (TextUtils.isEmpty(localLatestPredictedAt) || !(DateUtil.compareTo(localLatestPredictedAt, "yyyy-MM-dd'T'HH:mm:ssZ", predictedAt, "yyyy-MM-dd'T'HH:mm:ssZ"))) {
                    applicationSetting.setPhysiologyCycleData(ApplicationSetting.PhysiologyCycleType.AI, calculatedCycle);
                    applicationSetting.saveAiPhysiologyCyclePredicted(predictedAt);
                    final PhysiologyLogic physiologyLogic = new PhysiologyLogic(activity.getApplicationContext());
                    physiologyLogic.updateNotification();
                } else {
                    // When the prediction is not accepted and this is a first call (isRetried
                    // false), nothing changes. On a retry, the request is repeated through
                    // syncMenstruationCycle until isOverLimit reports true. At that point the
                    // value is reset to 0, notifications are refreshed, and an exception ends the
                    // loop.
                    if (isRetried) {
                        if (menstruationCycleSetting.isOverLimit()) {
                            applicationSetting.setPhysiologyCycleData(ApplicationSetting.PhysiologyCycleType.AI, 0);
                            final PhysiologyLogic physiologyLogic = new PhysiologyLogic(activity.getApplicationContext());
                            physiologyLogic.updateNotification();
                            throw new Exception(TAG + " checkResponseData. retry count is over limit.");
                        }

                        syncMenstruationCycle(activity, true, menstruationCycleSetting);
                    }
                }
                return;
        }
        // Reached only when responseType is an enum constant other than MANUAL, AUTO or AI, since
        // every handled case returns or throws first.
        throw new Exception(TAG + " checkResponseData. type is unknown.");
    }

    /**
     * WebAPI側へデータを送信
     *
     * @param activity
     * @param listener
     */
    public static void sendWebApiAll(MainActivity activity, final sendWebApiCompleteListener listener) {
        // Pushes local records that are not yet on the server, in order: basal temperature
        // (members only), body memo, weight, maternity (maternity members only), physiology with
        // cycle sync, weight target, ovulation input, then deleted prediction results. An
        // exception from any step not wrapped in its own try skips the rest and calls onError on
        // this worker thread.
        new Thread(() -> {
            try {
                final ApplicationSetting applicationSetting = new ApplicationSetting(activity);
                if (applicationSetting.isMembership()) {
                    syncBasalTemperature(activity.getApplicationContext());
                }

                final BodyMemoLogic bodyMemoLogic = new BodyMemoLogic(activity.getApplicationContext());
                bodyMemoLogic.appDatabaseSendToNotInsertWebAPI(activity);

                final WeightLogic weightLogic = new WeightLogic(activity.getApplicationContext());
                weightLogic.appDatabaseSendToNotInsertWebAPI();

                if (activity.getMember() != null && activity.getMember().isMaternity()) {
                    final MaternityLogic maternityLogic = new MaternityLogic(activity.getApplicationContext());
                    maternityLogic.appDatabaseSendToNotInsertWebAPI(activity);
                }

                // In this branch sendWebApiPhysiologySync starts its own thread with isRetried
                // true. The physiology send and cycle sync then run alongside the remaining steps
                // here, and onComplete does not wait for them.
                if (activity.isMenstruationPredictionRequirementsAtAppStartUp()) {
                    sendWebApiPhysiologySync(activity, true, null);
                } else {
                    final PhysiologyLogic physiologyLogic = new PhysiologyLogic(activity.getApplicationContext());
                    physiologyLogic.appDatabaseSendToNotInsertWebAPI(activity);

                    // This branch sends pending physiology data before syncing the cycle, so the
                    // server works on the latest records. A sync exception is only logged, so the
                    // later sends still run.
                    try {
                        syncMenstruationCycle(activity, false, null);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                final WeightTargetLogic weightTargetLogic = new WeightTargetLogic(activity.getApplicationContext());
                weightTargetLogic.appDatabaseSendToNotInsertWebAPI(activity);

                final InputOvulationLogic inputOvulationLogic = new InputOvulationLogic(activity.getApplicationContext());
                inputOvulationLogic.appDatabaseSendToNotInsertWebAPI();

                final OvulationPredictionResultLogic ovulationPredictionResultLogic = new OvulationPredictionResultLogic(activity.getApplicationContext());
                ovulationPredictionResultLogic.appDatabaseSendToDeleteDataWebAPI(activity.getApiConfig());

                if (listener != null) {
                    listener.onComplete();
                }

            } catch (Exception e) {
                Timber.e(e);
                if (listener != null) {
                    listener.onError();
                }
            }
        }).start();
    }

    /**
     * WebAPIで会員を登録する
     *
     * @param activity
     * @param fragment
     * @param accountEdit
     * @param password
     * @param sex
     */
    public static void sendWebApiCreateUser(final MainActivity activity, final LaluneBaseFragment fragment, final String accountEdit,
                                            final String password, final String sex) {
        // The fragment must implement sendWebApiCompleteReturnJsonListener, because it is cast to
        // that type for both the success and error callbacks. The callbacks run on this worker
        // thread. A null response from createMember is reported as an error, not as a completed
        // call.
        new Thread(() -> {
            try {
                final TutorialSetting tutorialSetting = new TutorialSetting();
                final sendWebApiCompleteReturnJsonListener listener = (sendWebApiCompleteReturnJsonListener) fragment;
                final JSONObject jSONObject = tutorialSetting.createMember(activity, accountEdit, password, sex);

                if (jSONObject == null) {
                    listener.onErrorReturnJSON();
                    return;
                }

                listener.onComplete(jSONObject);

            } catch (Exception e) {
                Timber.e(e);
                ((sendWebApiCompleteReturnJsonListener) fragment).onErrorReturnJSON();
            }
        }).start();
    }

    /**
     * Returns true only when there is an active network and it reports itself connected. With no
     * active network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isConnected(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        final boolean isConnected;
        final NetworkInfo info = cm.getActiveNetworkInfo();
        isConnected = info != null && info.isConnected();

        return isConnected;
    }

    /**
     * Returns the toast centred on screen without showing it, so the caller must call show(). The
     * lint suppression covers that missing show() call.
     */
    @SuppressLint("ShowToast")
    public static Toast getToast(Context context, String message, int duration) {
        final Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        return toast;
    }

    /**
     * Takes the last path segment of the URL, removes its final extension, and looks up a drawable
     * with that name. For example, the path "/img/logo_a.png" gives "logo_a", and "a.b.png" gives
     * "a.b". getIdentifier returns 0 when no drawable matches. The path needs at least one
     * non-empty segment, because "/" splits to an empty array. A string that is not a URL throws
     * MalformedURLException.
     */
    public static int getResourceFromUrl(String logoUrl, String packageName, Resources resources) throws MalformedURLException {
        final URL url = new URL(logoUrl);
        final String[] urlPaths = url.getPath().split("/");
        String imageName = urlPaths[urlPaths.length - 1];
        final int extIndex = imageName.lastIndexOf(".");

        if (extIndex != -1) {
            imageName = imageName.substring(0, extIndex);
        }

        return resources.getIdentifier(imageName, "drawable", packageName);
    }

    /**
     * Multiplies by the display density and truncates toward zero. For example, 10dp at density
     * 2.75 gives 27.5, which is returned as 27.
     */
    public static int getPixelFromDp(float dp, Resources resources) {
        float scale = resources.getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * Same conversion without truncation, so 10dp at density 2.75 stays 27.5.
     */
    public static float getPixelFromDpFloat(float dp, Resources resources) {
        float scale = resources.getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * The resource must resolve to a VectorDrawable; any other drawable type makes the cast throw
     * ClassCastException.
     */
    public static void setVectorDrawable(ImageView imageView, Resources resources, int resId) {
        VectorDrawable drawable = (VectorDrawable) ResourcesCompat.getDrawable(resources, resId, null);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Each call creates a new Typeface from the asset file, so callers that need it often should
     * keep the result.
     */
    public static Typeface getRobotoRegularTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/Roboto-Regular.ttf");
    }

    public static Typeface getRobotoBoldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/Roboto-Bold.ttf");
    }

    /**
     * アドバタイジングIDを付与する
     *
     * @param context
     * @param baseUrl
     * @return
     */
    public static String addAdvertisingId(Context context, String baseUrl) {
        final ApplicationSetting applicationSetting = new ApplicationSetting(context);
        if (applicationSetting.loadAdvertisingID() != null) {
            return String.format("%s?idfa=%s", baseUrl, applicationSetting.loadAdvertisingID());
        }

        return baseUrl;
    }

    /**
     * WebAPIを呼び、会員情報取得を行う
     *
     * @param context
     * @param apiConfig
     * @param listener
     */
    public static void syncMember(final Context context, final ApiConfig apiConfig, final ResultMemberSyncListener listener) {
        // The listener is always called, on the main looper, because the call sits in finally. A
        // failed fetch delivers a null member.
        new Thread(() -> {
            Member member = null;
            try {
                member = Member.getMemberWithWebApi(context, apiConfig);
            } catch (Exception e) {
                Timber.e(e);
            } finally {
                if (listener != null) {
                    final Member resultMember = member;
                    new Handler(Looper.getMainLooper()).post(() -> listener.onResult(resultMember));
                }
            }
        }).start();
    }

    /**
     * 購入完了画面用の非同期通信処理を行う
     *
     * @param activity
     */
    public static void syncPurchaseFinish(final MainActivity activity, final SyncPurchaseFinishListener listener) {
        // The listener receives false if fetching or storing the member failed, and it runs on
        // this worker thread before the cycle sync starts. The cycle sync then runs whatever the
        // member result was, with isRetried true, so a rejected AI prediction is retried as
        // checkResponseData describes.
        new Thread(() -> {
            boolean result = true;

            try {

                final Member member = Member.getMemberWithWebApi(activity.getApplicationContext(), activity.getApiConfig());
                activity.setMember(member);

            } catch (Exception e) {
                Timber.e(e);
                result = false;
            } finally {
                if (listener != null) {
                    listener.onSyncResult(result);
                }
            }

            try {
                syncMenstruationCycle(activity, true, null);
            } catch (Exception e) {
                Timber.e(e);
            }
        }).start();
    }

    /**
     * The Adjust event token is the string resource resId, and the user ID is attached as the
     * USERID callback parameter.
     */
    public static void sendAdjust(final Resources resources, final int resId, int userId) {
        final AdjustEvent adjustEvent = new AdjustEvent(resources.getString(resId));
        adjustEvent.addCallbackParameter("USERID", Integer.toString(userId));
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Tracks up to two revenue events with the same amount, currency and order ID. A
     * subscription-specific event is sent only when the plan maps to a token. A hope-flag event is
     * always sent, so member.getHopeFlag() must not be null or the switch in getAdjustEventId
     * throws.
     */
    public static void sendAdjustWithRevenue(final Resources resources, Subscription subscription, Member member, final double revenue, final String currency, final String transactionId) {
        final String userId = Integer.toString(member.getId());

        final Integer subscriptionEventId = getAdjustEventId(subscription);
        if (subscriptionEventId != null) {
            final AdjustEvent adjustEvent = new AdjustEvent(resources.getString(subscriptionEventId));
            adjustEvent.addCallbackParameter("USERID", userId);
            adjustEvent.setRevenue(revenue, currency);
            adjustEvent.setOrderId(transactionId);
            Adjust.trackEvent(adjustEvent);
        }

        final Integer hopeFlagEventId = getAdjustEventId(member.getHopeFlag());
        final AdjustEvent adjustEvent = new AdjustEvent(resources.getString(hopeFlagEventId));
        adjustEvent.addCallbackParameter("USERID", userId);
        adjustEvent.setRevenue(revenue, currency);
        adjustEvent.setOrderId(transactionId);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Maps each of the six listed plans to its event string resource. Any other plan, and null,
     * returns null, and the caller then skips the subscription event.
     */
    private static Integer getAdjustEventId(Subscription subscription) {
        if (subscription == Subscription.LIGHT) {
            return R.string.adjust_event_purchase_premium_light_1month;
        }

        if (subscription == Subscription.LIGHT_HALF_YEAR) {
            return R.string.adjust_event_purchase_premium_light_6month;
        }

        if (subscription == Subscription.LIGHT_YEAR) {
            return R.string.adjust_event_purchase_premium_light_12month;
        }

        if (subscription == Subscription.STANDARD) {
            return R.string.adjust_event_purchase_premium_standard_1month;
        }

        if (subscription == Subscription.STANDARD_HALF_YEAR) {
            return R.string.adjust_event_purchase_premium_standard_6month;
        }

        if (subscription == Subscription.STANDARD_YEAR) {
            return R.string.adjust_event_purchase_premium_standard_12month;
        }

        return null;
    }

    private static Integer getAdjustEventId(HopeFlag hopeFlag) {
        // Switching on a null hopeFlag throws NullPointerException. The default branch is reached
        // only by a constant not listed here.
        switch (hopeFlag) {
            case NONE:
                return R.string.adjust_event_purchase_hope_flag_none;
            case PREGNANCY:
                return R.string.adjust_event_purchase_hope_flag_pregnancy;
            case CONTRACEPTION:
                return R.string.adjust_event_purchase_hope_flag_contraception;
            case MATERNITY:
                return R.string.adjust_event_purchase_hope_flag_maternity;
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Cancels through a new MyRhythm instance, so any request tracking must live outside that
     * instance for this to have an effect.
     */
    public static void cancelMyRhythmRequest(Context context) {
        MyRhythm myRhythm = new MyRhythm();
        myRhythm.callCancelRequest(context);
    }

    /**
     * The listener, posted to the main looper, receives a list and an error code. The list is
     * empty when the status is not OK or the result is null, and it is null when any exception
     * occurs, including a null response. The code is the HTTP status only when the exception's
     * cause is a VolleyError with a network response. For example, a wrapped 401 gives (null,
     * 401), and a failure with no response gives (null, 0).
     */
    public static void getMyRhythmFromWebApi(final Context context, final ApiConfig apiConfig, final ResultMyRhythmListener listener) {
        new Thread(() -> {
            ArrayList<MyRhythmDto> resultList = new ArrayList<>();
            int errorCode = 0;

            try {
                final MyRhythm myRhythm = new MyRhythm();
                final JSONObject responseData = myRhythm.getMyRhythmFromWebAPI(context, apiConfig);

                if ("OK".equals(responseData.getString("status")) && !responseData.isNull("result")) {
                    final JSONArray jsonArray = responseData.getJSONArray("result");
                    final MyRhythmLogic myRhythmLogic = new MyRhythmLogic(context);
                    resultList.addAll(myRhythmLogic.getMyRhythmDtoList(jsonArray));
                }
            } catch (Exception e) {
                Timber.e(e);
                // 通信エラー時は結果なしで通知する
                resultList = null;
                if ((e.getCause() instanceof VolleyError)) {
                    final VolleyError volleyError = (VolleyError) e.getCause();
                    errorCode = (volleyError.networkResponse != null) ? volleyError.networkResponse.statusCode : 0;
                }
            } finally {
                if (listener != null) {
                    final ArrayList<MyRhythmDto> finalResultList = resultList;
                    final int finalErrorCode = errorCode;
                    new Handler(Looper.getMainLooper()).post(() -> listener.onResult(finalResultList, finalErrorCode));
                }
            }
        }).start();
    }

    /**
     * Runs on the calling thread, so callers such as accessWebApiAll call it from a background
     * thread. It bulk-inserts the whole result object only when the status is OK and the result is
     * present. Every exception is logged and swallowed.
     */
    public static void getOvulationPredictionResultAllFromWebApi(final Context context, final ApiConfig apiConfig) {
        try {
            final OvulationPredictionResult ovulationPredictionResult = new OvulationPredictionResult(context, apiConfig);
            final JSONObject responseData = ovulationPredictionResult.fetchOvulationPredictionResultAllFromWebAPI();

            if (responseData != null && "OK".equals(responseData.getString("status")) && !responseData.isNull("result")) {
                final OvulationPredictionResultLogic ovulationPredictionResultLogic = new OvulationPredictionResultLogic(context);
                ovulationPredictionResultLogic.bulkInsertOvulationPredictionResult(responseData.getJSONObject("result"));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Works like the method above but fetches a single result and passes it to
     * updateOvulationPredictionResult instead of a bulk insert. It also runs synchronously and
     * swallows errors.
     */
    public static void getOvulationPredictionResultFromWebApi(final Context context, final ApiConfig apiConfig) {
        try {
            final OvulationPredictionResult ovulationPredictionResult = new OvulationPredictionResult(context, apiConfig);
            final JSONObject responseData = ovulationPredictionResult.fetchOvulationPredictionResultFromWebAPI();

            if (responseData != null && "OK".equals(responseData.getString("status")) && !responseData.isNull("result")) {
                final OvulationPredictionResultLogic ovulationPredictionResultLogic = new OvulationPredictionResultLogic(context);
                ovulationPredictionResultLogic.updateOvulationPredictionResult(responseData.getJSONObject("result"));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * WebAPIを呼び、基礎体温計の自動転送設定を取得する
     *
     * @param context
     * @param apiConfig
     * @param listener 取得できたか、できた場合は設定値を受け取る
     */
    public static void getAutoTransferSettings(final Context context, final ApiConfig apiConfig, final ResultAutoTransferListener listener) {
        // Reports (success, flag) on the main looper. success becomes true only after the flag has
        // been read from an OK response with a result. A missing flag key throws before either
        // variable changes, so the listener gets (false, false).
        new Thread(() -> {
            boolean success = false;
            boolean automaticallyTransfer = false;
            try {
                final JSONObject responseData = new AutoTransferSettings(context, apiConfig).getAutoTransferSettingsFromWebAPI();
                if (responseData != null && "OK".equals(responseData.getString("status")) && !responseData.isNull("result")) {
                    automaticallyTransfer = responseData.getJSONObject("result").getBoolean(AutoTransferSettings.JSON_KEY_AUTO_TRANSFER_FLAG);
                    success = true;
                }
            } catch (Exception e) {
                Timber.e(e);
            } finally {
                if (listener != null) {
                    final boolean resultSuccess = success;
                    final boolean resultAutomaticallyTransfer = automaticallyTransfer;
                    new Handler(Looper.getMainLooper()).post(() -> listener.onGetResult(resultSuccess, resultAutomaticallyTransfer));
                }
            }
        }).start();
    }

    /**
     * WebAPIを呼び、基礎体温計の自動転送設定を更新する
     *
     * @param context
     * @param apiConfig
     * @param automaticallyTransfer 自動転送するか
     * @param listener 更新できたかを受け取る
     */
    public static void syncAutoTransferSettings(final Context context, final ApiConfig apiConfig, final boolean automaticallyTransfer, final ResultAutoTransferListener listener) {
        // Success needs only an OK status and does not require a result field. Any exception
        // reports false. Only onSyncResult is called, on the main looper.
        new Thread(() -> {
            boolean success = false;
            try {
                final JSONObject responseData = new AutoTransferSettings(context, apiConfig).updateAutoTransferSettingsToWebAPI(automaticallyTransfer);
                success = responseData != null && "OK".equals(responseData.getString("status"));
            } catch (Exception e) {
                Timber.e(e);
            } finally {
                if (listener != null) {
                    final boolean resultSuccess = success;
                    new Handler(Looper.getMainLooper()).post(() -> listener.onSyncResult(resultSuccess));
                }
            }
        }).start();
    }

    /**
     * The listener's onComplete runs on the calling thread right after the worker starts, without
     * waiting for the send. Send failures are only logged, and onError is not called here.
     */
    public static void sendWebApiWeightSync(final MainActivity activity, final sendWebApiCompleteListener listener) {
        new Thread(() -> {
            try {
                final WeightLogic weightLogic = new WeightLogic(activity.getApplicationContext());
                weightLogic.appDatabaseSendToNotInsertWebAPI();
            } catch (Exception e) {
                Timber.e(e);
            }
        }).start();

        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * A failure while sending physiology records is only logged, so the cycle sync still runs
     * afterwards. The listener reflects only the cycle sync outcome and is called on this worker
     * thread.
     */
    public static void sendWebApiPhysiologySync(final MainActivity activity, boolean isRetried, final ResultMenstruationCycleSyncListener listener) {
        new Thread(() -> {
            try {
                final PhysiologyLogic physiologyLogic = new PhysiologyLogic(activity.getApplicationContext());
                physiologyLogic.appDatabaseSendToNotInsertWebAPI(activity);
            } catch (Exception e) {
                Timber.e(e);
            }

            try {
                syncMenstruationCycle(activity, isRetried, null);

                if (listener != null) {
                    listener.onCompleteSync();
                }
            } catch (Exception e) {
                Timber.e(e);
                if (listener != null) {
                    listener.onErrorSync();
                }
            }
        }).start();
    }

    /**
     * Basal temperature is sent only for members, and body memos only when isBodyMemoSync is true.
     * As in sendWebApiWeightSync, onComplete fires on the calling thread as soon as the worker
     * starts, and failures are only logged.
     */
    public static void sendWebApiBasalTemperatureSync(final MainActivity activity, boolean isBodyMemoSync, final sendWebApiCompleteListener listener) {
        new Thread(() -> {
            try {
                final ApplicationSetting applicationSetting = new ApplicationSetting(activity.getApplicationContext());
                if (applicationSetting.isMembership()) {
                    syncBasalTemperature(activity.getApplicationContext());
                }

                if (isBodyMemoSync) {
                    final BodyMemoLogic bodyMemoLogic = new BodyMemoLogic(activity.getApplicationContext());
                    bodyMemoLogic.appDatabaseSendToNotInsertWebAPI(activity);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }).start();

        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Runs on the calling thread. A null parameter from createSendParameter means there is nothing
     * to send, so no request is made. Local send status is updated only when the server returns a
     * response.
     */
    public static void syncBasalTemperature(Context context) {
        final BasalTemperatureLogic logic = new BasalTemperatureLogic(context);
        final JSONObject jsonObject = logic.createSendParameter();

        if (jsonObject != null) {
            final Temperature temperature = new Temperature();
            final JSONObject resultData = temperature.addTemperatureFromWebAPI(jsonObject);

            if (resultData != null) {
                logic.updateServerSendStatus(resultData);
            }
        }
    }

    /**
     * Unlike the weight and basal temperature variants, this one calls onComplete or onError on
     * the worker thread after the send finishes.
     */
    public static void sendWebApiInputOvulationSync(final Context context, final sendWebApiCompleteListener listener) {
        new Thread(() -> {
            try {
                final InputOvulationLogic inputOvulationLogic = new InputOvulationLogic(context);
                inputOvulationLogic.appDatabaseSendToNotInsertWebAPI();

                if (listener != null) {
                    listener.onComplete();
                }
            } catch (Exception e) {
                Timber.e(e);
                if (listener != null) {
                    listener.onError();
                }
            }
        }).start();
    }

    /**
     * Package-private shortcut that also clears the comment tables.
     */
    static void deleteDB(Context context) {
        deleteDB(context, true);
    }

    /**
     * Empties every data table. With hasCommentTableDB true it also empties the comment, comment
     * detail and schedule icon tables and clears their stored version IDs, so the next
     * accessWebApiAll sees empty tables and null IDs and reloads them through initial.
     */
    public static void deleteDB(Context context, boolean hasCommentTableDB) {
        final ApplicationSetting applicationSetting = new ApplicationSetting(context);

        new BasalTemperatureDao(context).deleteTable();
        new MaternityDao(context).deleteTable();
        new PhysiologyDao(context).deleteTable();
        new WeightDao(context).deleteTable();
        new WeightTargetDao(context).deleteTable();
        new BodyMemoDao(context).deleteTable();
        new InputOvulationDao(context).deleteTable();
        new OvulationPredictionResultDao(context).deleteTable();

        if (hasCommentTableDB) {
            new PhysiologyCommentDao(context).deleteTable();
            applicationSetting.saveCommentMapWebAPIID(null);
            new PhysiologyCommentDetailDao(context).deleteTable();
            applicationSetting.saveCommentDetailWebAPIID(null);
            new ScheduleIconDao(context).deleteTable();
        }
    }

    /**
     * Called on the accessWebApiAll worker thread.
     */
    public interface readWebApiCompleteListener {
        void onReadComplete();

        void onReadError();
    }

    /**
     * Used by sendWebApiAll, sendWebApiWeightSync, sendWebApiBasalTemperatureSync and
     * sendWebApiInputOvulationSync, which call it on different threads as each method describes.
     */
    public interface sendWebApiCompleteListener {
        void onComplete();

        void onError();
    }

    /**
     * Implemented by the fragment passed to sendWebApiCreateUser and called on its worker thread.
     */
    public interface sendWebApiCompleteReturnJsonListener {
        void onComplete(JSONObject jsonObject);

        void onErrorReturnJSON();
    }

    /**
     * Called on the main looper, with null when the member fetch failed.
     */
    public interface ResultMemberSyncListener {
        void onResult(final Member member);
    }

    /**
     * Called on the worker thread, before the cycle sync that follows the member refresh.
     */
    public interface SyncPurchaseFinishListener {
        void onSyncResult(final boolean result);
    }

    /**
     * Called on the main looper. A null list means the request failed, and errorCode is then an
     * HTTP status or 0.
     */
    public interface ResultMyRhythmListener {
        void onResult(final ArrayList<MyRhythmDto> resultList, final int errorCode);
    }

    /**
     * Called on the worker thread of sendWebApiPhysiologySync.
     */
    public interface ResultMenstruationCycleSyncListener {
        void onCompleteSync();

        void onErrorSync();
    }

    /**
     * getAutoTransferSettings uses only onGetResult, and syncAutoTransferSettings uses only
     * onSyncResult, both on the main looper.
     */
    public interface ResultAutoTransferListener {
        void onGetResult(final boolean success, final boolean automaticallyTransfer);

        void onSyncResult(final boolean success);
    }

    /**
     * Form-encodes the value as UTF-8, so "a b&c" becomes "a+b%26c". UTF-8 is always supported, so
     * the catch mainly covers a null val, which is returned unchanged as null.
     */
    public static String getURLEncode(final String val) {
        String encode = val;
        try {
            encode = URLEncoder.encode(val, "UTF-8");
        } catch (Exception e) {
            Timber.e(e);
        }
        return encode;
    }

    /**
     * Returns the manual cycle value only when a physiology cycle is active and the manual value
     * is not the -1 marker; otherwise it returns 0.
     */
    public static int getCycleFromPreference(final ApplicationSetting applicationSetting) {
        if (applicationSetting.isActivePhysiologyCycle()
                && (applicationSetting.getPhysiologyCycleValue(ApplicationSetting.PhysiologyCycleType.MANUAL) != -1)) {
            return applicationSetting.getPhysiologyCycleValue(ApplicationSetting.PhysiologyCycleType.MANUAL);
        }

        return 0;
    }

    /**
     * 引数の部分一致文字列が見つかったところにリンクを付与する
     *
     * @param fragment
     * @param textView
     * @param text
     * @param textLinkMap Key部分一致文字列, Value遷移先URL
     */
    public static void setTextLinkToTextView(final LaluneBaseFragment fragment, final TextView textView, final String text, final Map<String, String> textLinkMap) {
        // Each map key is compiled as a regular expression, so metacharacters in it are
        // interpreted. Only the first match of each key is linked. For text "Read the Terms" and
        // key "Terms", find gives start 9 and end 14.
        final SpannableString spannableString = new SpannableString(text);
        for (Map.Entry<String, String> entry : textLinkMap.entrySet()) {
            final Pattern pattern = Pattern.compile(entry.getKey());
            final Matcher matcher = pattern.matcher(text);

            // When a key does not match, start and end stay 0 and a zero-length span is placed at
            // the start of the text.
            int start = 0;
            int end = 0;
            if (matcher.find()) {
                start = matcher.start();
                end = matcher.end();
            }

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    final LaluneBaseFragment webViewFragment = WebViewFragment.newInstance(entry.getValue(), false, true);
                    // Opens the key's URL in a new WebViewFragment pushed through the owning
                    // fragment.
                    fragment.pushView(webViewFragment, webViewFragment.getFragmentTag(), 4097);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Link text uses the app colour and an underline in place of the default link
                    // styling.
                    ds.setColor(ContextCompat.getColor(fragment.getContext(), R.color.lalune_color));
                    ds.setUnderlineText(true);
                }

            }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        textView.setText(spannableString);
        // LinkMovementMethod is needed for the TextView to send taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills the %{IMAGE_NO}, %{DATE} and %{TERM_MODE} placeholders, replacing every occurrence of
     * each. A null url returns null.
     */
    public static String getTrackingUrl(String url, int imageNo, String create_ts, final int termMode) {
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        if (url == null) {
            return null;
        }

        // For example, "i=%{IMAGE_NO}&m=%{TERM_MODE}" with imageNo 3 and termMode 1 becomes
        // "i=3&m=1".
        String result = url.replaceAll("\\%\\{IMAGE_NO\\}", Integer.toString(imageNo));

        // Without a create_ts, today's date is used in yyyy-MM-dd form under the default locale. A
        // given create_ts has its slashes turned into hyphens so it matches that form.
        if (create_ts == null) {
            result = result.replaceAll("\\%\\{DATE\\}", dateFormat.format(new Date()));
        } else {
            result = result.replaceAll("\\%\\{DATE\\}", create_ts.replaceAll("/", "-"));
        }

        result = result.replaceAll("\\%\\{TERM_MODE\\}", Integer.toString(termMode));

        return result;
    }
}
