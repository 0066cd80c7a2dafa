/*
 * Sends the maternity release request for the fragment on a new thread for each call. A null
 * response is reported as onError with an empty Bundle, posted to the main thread. Otherwise
 * member data is fetched again, with any failure only logged, and onComplete is called directly on
 * the worker thread with the response.
 */
package jp.daltarix.android.ui.maternity.release;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.model.ApiConfig;
import jp.daltarix.android.model.Maternity;
import jp.daltarix.android.model.Member;

import org.json.JSONObject;

import timber.log.Timber;

public class SendWebApi {

    Context context;

    public SendWebApi(Context context) {
        this.context = context;
    }

    /**
     * onError arrives on the main thread, but onComplete arrives on the worker thread, so
     * implementations must post their own UI work.
     */
    public interface sendWebApiCompleteListener {

        void onComplete(JSONObject result);

        void onError(Bundle result);
    }

    private sendWebApiCompleteListener mListener;

    /**
     * Returns at once; the result reaches the fragment only through its listener methods.
     */
    public void releaseMatenity(int mode, MainActivity activity, MaternityReleaseFragment fragment) {
        Thread thread = new Thread(() -> {

            JSONObject matenity = new Maternity(context).deleteMaternityToWebAPI(activity, mode);
            if (matenity == null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Bundle extra = new Bundle();
                    mListener = fragment;
                    mListener.onError(extra);
                });
                return;
            }
            // 会員情報を再取得する
            mListener = fragment;
            ApiConfig apiConfig = activity.getApiConfig();
            try {
                Member.getMemberWithWebApi(context, apiConfig);
            } catch (Exception e) {
                Timber.e(e);
            }
            mListener.onComplete(matenity);
        });
        thread.start();
    }
}
