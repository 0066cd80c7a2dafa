/*
 * Sends a height target to the web API on a new background thread and reports the result to the
 * calling input fragment on the main thread. A null response from WeightTarget counts as a failure
 * and goes to onError; any other response goes to onComplete.
 */
package jp.daltarix.android.ui.weight.inputBmi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import jp.daltarix.android.dto.WeightTargetDto;
import jp.daltarix.android.model.WeightTarget;

import org.json.JSONObject;

public class SendWebApi {
    // レスポンスのハンドリング用のインターフェース
    public interface sendWebApiCompleteListener {

        // 処理が成功した場合に呼び出されます
        void onComplete(JSONObject response);

        // 処理が失敗した場合に呼び出されます
        void onError(Bundle args);
    }

    private sendWebApiCompleteListener mListener;
    Context context;
    SendWebApi(Context c) {
        context = c;
    }

    // 目標値を登録・更新
    void setWeightBmiTarget(WeightTargetDto dto, WeightInputBmiFragment callback) {
        // 別スレッドでWEBAPIの呼び出し
        new Thread(() -> {
                    // WEBAPIの呼び出し
                    WeightTarget sendWebAPI = new WeightTarget();
                    // Runs on the worker thread, so the network call does not block the UI thread.
                    final JSONObject respondToServer = sendWebAPI.modifyWeightToWebAPI(dto);
                    if (respondToServer == null) {
                        // Callbacks are posted to the main looper because the fragment touches
                        // views, toasts and fragment transactions in them.
                        new Handler(Looper.getMainLooper()).post(() -> {
                                    Bundle args = new Bundle();
                                    args.putString("DATE", "TEST");
                                    mListener = callback;
                                    callback.onError(args);
                                });
                        // Returning here ensures a failed call never also reaches onComplete.
                        return;
                    }

                    new Handler(Looper.getMainLooper()).post(() -> {
                                Bundle args = new Bundle();
                                args.putString("DATE", "TEST");
                                mListener = callback;
                                callback.onComplete(respondToServer);
                            });
                }).start();
    }

}
