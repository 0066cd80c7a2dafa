/*
 * Fetches and renames the user's schedule icons through the Web API and saves them with
 * ScheduleIconLogic. Gson fills an instance from the response's "result" object, which supplies
 * the icon list and the IDs of static icons. Each icon becomes a ScheduleIconDto flagged by
 * isStatic. getWithWebApi stores every returned icon, while putScheduleIconWithWebApi posts new
 * names as form fields, stores only the icons it renamed and reports through PutCallback. Both
 * finish asynchronously in Volley callbacks.
 */
package jp.daltarix.android.model;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dto.ScheduleIconDto;
import jp.daltarix.android.logic.ScheduleIconLogic;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.webapi.WebApiManager;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ScheduleIcon {

  private static final String TAG = "ScheduleIcon";

  /**
   * IDs of icons the server marks as static; isStatic checks membership in this list.
   */
  @SerializedName("static_icon_ids")
  private List<Integer> staticIconIds;

  /**
   * Has no SerializedName, so Gson fills it from the "icons" key.
   */
  private List<ScheduleIconItem> icons;

  public ScheduleIcon() {
    staticIconIds = new ArrayList<>();
    icons = new ArrayList<>();
  }

  private List<ScheduleIconItem> getIcons() {
    return icons;
  }

  /**
   * スケジュールアイコンをWebAPIから取得する。
   * 失敗時はキャッシュを削除し、結果が不正な場合はエラー用のトーストを表示する
   * @param context コンテキスト
   * @param getScheduleIconItem WebAPI設定情報
   */
  public static void getWithWebApi(final Context context, final ApiItem getScheduleIconItem) {
    final WebApiManager webApiManager = WebApiManager.getInstance(context);
    // Non-members return here before any request is queued, and no toast is shown.
    if (!(new ApplicationSetting(context).isMembership())) {
      return;
    }

    webApiManager.addToRequestQueue(new JsonObjectRequest(
        getScheduleIconItem.getMethod(),
        getScheduleIconItem.getUrl(),
        null,
        response -> {
          JSONObject resultAsJson;
          try {
            resultAsJson = response.getJSONObject("result");
          } catch (JSONException e) {
            Timber.e(e);
            webApiManager.removeCache(getScheduleIconItem.getUrl());
            CommonUtil.getToast(
                context,
                context.getString(R.string.error_schedule_icon_get_failed),
                Toast.LENGTH_SHORT
            ).show();
            return;
          }

          // Because ScheduleIcon has a no-argument constructor, Gson runs it, so keys missing from
          // the result leave empty lists rather than null.
          ScheduleIcon scheduleIcon = new Gson().fromJson(resultAsJson.toString(), ScheduleIcon.class);
          List<ScheduleIconDto> scheduleIcons = new ArrayList<>();
          ScheduleIconLogic scheduleIconLogic = new ScheduleIconLogic();

          // 正常に取得できた場合、スケジュールアイコンを上書き更新
          for (ScheduleIconItem icon: scheduleIcon.getIcons()) {
            scheduleIcons.add(new ScheduleIconDto(
                icon,
                scheduleIcon.isStatic(icon)
            ));
          }
          // A failed save only shows a long toast; nothing is retried.
          if (!scheduleIconLogic.setScheduleIcons(context, scheduleIcons)) {
            CommonUtil.getToast(
                context,
                context.getString(R.string.error_schedule_icon_register_failed),
                Toast.LENGTH_LONG
            ).show();
          }
        },
        error -> webApiManager.removeCache(getScheduleIconItem.getUrl())
    ), TAG);
  }

  /**
   * For example, with staticIconIds [1, 5] an icon with id 5 is static and one with id 2 is not.
   */
  private boolean isStatic(ScheduleIconItem targetIcon) {
    return staticIconIds.contains(targetIcon.getId());
  }

  /**
   * スケジュールアイコンを更新する。
   * @param activity MainActivity
   * @param nextIcons 更新後のスケジュールアイコン
   * @param callback PUT成功/失敗時のコールバック
   */
  public static void putScheduleIconWithWebApi(
      final MainActivity activity,
      final List<ScheduleIconDto> nextIcons,
      final PutCallback callback) {
    final Context context = activity.getApplicationContext();
    final WebApiManager webApiManager = WebApiManager.getInstance(context);
    final ApiItem modifyScheduleIconItem = activity.getApiConfig().getApiItem("modify_schedule_icon");
    // The response arrives as raw text and is parsed into JSON by hand below; the body is sent as
    // form parameters from getParams.
    final StringRequest request = new StringRequest(
        modifyScheduleIconItem.getMethod(),
        modifyScheduleIconItem.getUrl(),
        (response) -> {
          // 成功時は取得APIのキャッシュを削除する
          webApiManager.removeCache(activity.getApiConfig().getApiItem("get_schedule_icon").getUrl());

          JSONObject resultAsJson;
          try {
            resultAsJson = new JSONObject(response).getJSONObject("result");
          } catch (JSONException e) {
            // A response without a "result" object removes the modify URL's cache entry and
            // reports onFailure when a callback is given.
            Timber.e(e);
            webApiManager.removeCache(modifyScheduleIconItem.getUrl());
            if (null != callback) {
              callback.onFailure();
            }
            return;
          }

          // 更新対象のものだけ更新する
          List<Integer> nextIconNids = new ArrayList<>();
          for (ScheduleIconDto next: nextIcons) { nextIconNids.add(next.getNid()); }

          ScheduleIcon scheduleIcon = new Gson().fromJson(resultAsJson.toString(), ScheduleIcon.class);
          List<ScheduleIconDto> scheduleIcons = new ArrayList<>();
          ScheduleIconLogic scheduleIconLogic = new ScheduleIconLogic();

          // Keeps only the icons the caller renamed: if nextIcons has nids 10 and 12 and the
          // response lists 10, 11 and 12, only 10 and 12 are saved and 11 is left as stored.
          for (ScheduleIconItem icon: scheduleIcon.getIcons()) {
            if (nextIconNids.contains(icon.getId())) {
              scheduleIcons.add(new ScheduleIconDto(
                  icon,
                  scheduleIcon.isStatic(icon)
              ));
            }
          }
          if (scheduleIconLogic.setScheduleIcons(context, scheduleIcons)) {
            if (null != callback) {
              callback.onSuccess();
            }
          } else {
            if (null != callback) {
              callback.onFailure();
            }
          }
        },
        error -> {
          // A network or server error shows a long toast and reports onFailure; unlike the parse
          // failure, no cache entry is removed here.
          CommonUtil.getToast(
              context,
              context.getString(R.string.error_schedule_icon_register_failed),
              Toast.LENGTH_LONG
          ).show();
          if (null != callback) {
            callback.onFailure();
          }
        }
    ) {
      @Override
      public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // icon_names[10]="自分で設定した名前"...という形式
        for (ScheduleIconDto icon : nextIcons) {
          params.put(String.format(Locale.getDefault(), "icon_names[%d]", icon.getNid()), icon.getSname());
        }
        return params;
      }
    };

    // Turns off Volley's response cache for this update request.
    request.setShouldCache(false);

    webApiManager.addToRequestQueue(request, TAG);
  }

  /**
   * onSuccess runs only after the filtered icons are saved; onFailure covers parse, save and
   * network failures. Callers may pass null to get no notification.
   */
  public interface PutCallback {
    public void onSuccess();

    public void onFailure();
  }
}
