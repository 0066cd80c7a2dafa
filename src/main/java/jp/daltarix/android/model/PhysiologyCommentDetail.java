/*
 * Keeps the local table of menstruation comment details filled, following the same steps as the
 * mapping sync but with its own key, version and default file. A blocking request of up to 10
 * seconds fetches the details; the array goes to the DAO and the comment version from the
 * activity's menstruation config is recorded. On failure, and only while the table is empty, a
 * bundled raw JSON resource fills it.
 */
package jp.daltarix.android.model;

import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dao.PhysiologyCommentDetailDao;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PhysiologyCommentDetail {
    private static final String TAG = PhysiologyCommentDetail.class.getSimpleName();

    /**
     * Array key in the server's "result" object and in the bundled default detail file.
     */
    public static final String KEY_MENSTRUATION_LIST = "menstruation_comments";
    private ApplicationSetting mAppSetting;

    public PhysiologyCommentDetail(Context context) {
        mAppSetting = new ApplicationSetting(context);
    }

    /**
     * Blocks the caller; the four caught exception kinds are logged and do not propagate.
     */
    public void getPhysiologyCommentDetailFromWebAPI(MainActivity activity, PhysiologyCommentDetailDao physiologyCommentDetailDao) {
        Context context = activity.getApplicationContext();
        final WebApiManager webApiManager = WebApiManager.getInstance(context);
        ApiItem apiItem = activity.getApiConfig().getApiItem("get_menstruation_comment");
        int method = apiItem.getMethod();
        String url = apiItem.getUrl();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new JsonObjectRequest(method, url, null, future, future);
        JSONArray menstruationCommentDetails = null;
        // Queued through the overload without a tag, unlike the mapping fetch.
        webApiManager.addToRequestQueue(request);
        try {
            JSONObject response = future.get(10000, TimeUnit.MILLISECONDS);
            menstruationCommentDetails = response.getJSONObject("result").getJSONArray(KEY_MENSTRUATION_LIST);
            physiologyCommentDetailDao.appDatabaseRun(menstruationCommentDetails);
            //最後に取得したコメント詳細のIDを保存
            mAppSetting.saveCommentDetailWebAPIID(Integer.toString(activity.getMenstruationConfig().getCommentVersion()));
        } catch (InterruptedException | ExecutionException | TimeoutException | JSONException e) {
            Timber.e(e);
            webApiManager.removeCache(apiItem.getUrl());
            // 既にデータがあるときはデフォルトJSONを読み込まない。
            if (physiologyCommentDetailDao.getCount() == 0) {
                try {
                    InputStream inputStream = context.getResources().openRawResource(R.raw.default_mas_physiology_comment_detail);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String line;
                    StringBuilder builder = new StringBuilder();
                    JSONObject defaultJson = new JSONObject();
                    try {
                        // Reads the whole resource into one string before parsing.
                        while ( (line = reader.readLine()) != null ) {
                            builder.append(line);
                        }
                        defaultJson = new JSONObject(builder.toString());
                    } finally {
                        // The streams are closed before the defaults are written. If parsing
                        // failed, the empty defaultJson makes getJSONArray throw a JSONException,
                        // which reaches the outer catch and is only logged.
                        try {
                            reader.close();
                            inputStream.close();
                            physiologyCommentDetailDao.appDatabaseRun(defaultJson.getJSONArray(KEY_MENSTRUATION_LIST));
                        } catch (IOException e2) {
                            Timber.e(e2);
                        }
                    }
                } catch(Exception e3) {
                    Timber.e(e3);
                }
            }
        }
    }
}
