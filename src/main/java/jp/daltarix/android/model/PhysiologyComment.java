/*
 * Keeps the local table of menstruation comment mappings filled. It fetches the mappings with a
 * blocking request of up to 10 seconds, hands the array to the DAO, then records the mapping
 * version taken from the activity's menstruation config. When the fetch or parsing fails and the
 * table is still empty, it loads a bundled raw JSON resource instead, so the table gets data even
 * without the server.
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
import jp.daltarix.android.dao.PhysiologyCommentDao;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PhysiologyComment {
    private static final String TAG = PhysiologyComment.class.getSimpleName();

    /**
     * JSON key of the array, used both inside the server's "result" object and at the top of the
     * bundled default file.
     */
    public static final String KEY_MENSTRUATION_LIST = "menstruation_comment_mappings";
    private ApplicationSetting mAppSetting;

    public PhysiologyComment(Context context) {
        mAppSetting = new ApplicationSetting(context);
    }

    /**
     * Blocks the calling thread and returns nothing. The four caught exception kinds are logged,
     * not thrown.
     */
    public void getPhysiologyCommentFromWebAPI(MainActivity activity, PhysiologyCommentDao physiologyCommentDao) {
        Context context = activity.getApplicationContext();
        final WebApiManager webApiManager = WebApiManager.getInstance(context);
        ApiItem apiItem = activity.getApiConfig().getApiItem("get_menstruation_comment_mapping");
        int method = apiItem.getMethod();
        String url = apiItem.getUrl();

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new JsonObjectRequest(method, url, null, future, future);
        JSONArray menstruationCommentMappings = null;

        // Queued under the class tag.
        webApiManager.addToRequestQueue(request, TAG);
        try {
            JSONObject response = future.get(10000, TimeUnit.MILLISECONDS);
            menstruationCommentMappings = response.getJSONObject("result").getJSONArray(KEY_MENSTRUATION_LIST);
            physiologyCommentDao.appDatabaseRun(menstruationCommentMappings);
            //最後に取得した生理コメントマッピングのIDを保存
            mAppSetting.saveCommentMapWebAPIID(Integer.toString(activity.getMenstruationConfig().getCommentMappingVersion()));
        } catch (InterruptedException | ExecutionException | TimeoutException | JSONException e) {
            Timber.e(e);
            webApiManager.removeCache(apiItem.getUrl());
            // 既にデータがあるときはデフォルトJSONを読み込まない。
            if (physiologyCommentDao.getCount() == 0) {
                try {
                    InputStream inputStream  = context.getResources().openRawResource(R.raw.default_mas_physiology_comment);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String line;
                    StringBuilder builder = new StringBuilder();
                    JSONObject defaultJson = new JSONObject();
                    try {
                        // Lines are joined without separators, which JSON parsing does not need.
                        while ( (line = reader.readLine()) != null ) {
                            builder.append(line);
                        }
                        defaultJson = new JSONObject(builder.toString());
                    } finally {
                        // The default array is written in finally, after the streams are closed.
                        // If parsing failed, defaultJson is still an empty object, so getJSONArray
                        // throws a JSONException. That exception skips the IOException catch and
                        // is logged by the outer catch, and the table stays empty.
                        try {
                            reader.close();
                            inputStream.close();
                            physiologyCommentDao.appDatabaseRun(defaultJson.getJSONArray(KEY_MENSTRUATION_LIST));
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
