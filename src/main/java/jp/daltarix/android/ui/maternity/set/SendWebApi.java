/*
 * Sends the maternity settings to the web API on a new thread and reports back to the fragment. A
 * null response posts onError to the main looper. Otherwise the member data is refreshed, and
 * onComplete is then called directly on the worker thread, so the listener has to switch threads
 * for any UI work.
 */
package jp.daltarix.android.ui.maternity.set;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dto.MaternityDto;
import jp.daltarix.android.model.ApiConfig;
import jp.daltarix.android.model.Maternity;
import jp.daltarix.android.model.Member;

import org.json.JSONObject;

import timber.log.Timber;

public class SendWebApi {
    private sendWebApiCompleteListener mListener;
    Context context;

    SendWebApi(Context con){
        context = con;
    }

    /**
     * Each call starts its own thread, and overlapping sends are not queued. mListener is only
     * assigned inside the thread, just before it is used.
     */
    void setMatenity(final MaternityDto maternity, final MainActivity activity, final MaternitySetFragment fragment){
        new Thread(() -> {
            Maternity mApi = new Maternity(context);
            ApiConfig config;
            final JSONObject commonJson = mApi.modifyMaternityToWebAPI(activity, maternity);

            if (commonJson == null) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> {
                    Bundle errorData = new Bundle();
                    mListener = fragment;
                    mListener.onError(errorData);
                });
                return;
            }

            mListener = fragment;

            //会員取得（最新取得）
            config = activity.getApiConfig();
            try {
                // A failed member refresh is logged and does not stop onComplete from being
                // called.
                Member.getMemberWithWebApi(context, config);
            } catch (Exception e) {
                Timber.e(e);
            }

            mListener.onComplete(commonJson);
        }).start();
    }

    public interface sendWebApiCompleteListener {
        /**
         * 完了時
         * @param commonJson ：共通JSON
         */
        void onComplete(JSONObject commonJson);

        /**
         * エラー
         */
        void onError(Bundle errorData);
    }
}
