/*
 * Sends a weight target to the web API on a new background thread, then reports back to the
 * requesting fragment on the main thread. A null result from WeightTarget.modifyWeightToWebAPI
 * goes to onError; any other result goes to onComplete with that JSON object.
 */
package jp.daltarix.android.ui.weight.inputTarget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import jp.daltarix.android.dto.WeightTargetDto;
import jp.daltarix.android.model.WeightTarget;

import org.json.JSONObject;

public class SendTargetWebApi{

    Context context;

    //Interface to run after sending is complete
    public interface sendWebApiCompleteListener {

        void onComplete(JSONObject object);
        void onError(Bundle msg);

    }
    private sendWebApiCompleteListener mListener;

    SendTargetWebApi(Context context){
        this.context = context;
    }

    void setWeightTarget(WeightTargetDto sendData, WeightInputTargetFragment fragment){

        // A one-element array lets the worker lambda store the response, because a local captured
        // by a lambda must be effectively final.
        final JSONObject[] data = new JSONObject[1];

        Thread thread = new Thread(() -> {
            WeightTarget weightTarget = new WeightTarget();
            data[0] = weightTarget.modifyWeightToWebAPI(sendData);
            if ( data[0] == null ) {
                // Callbacks are posted to the main looper because the fragment touches views and
                // fragment state, which must happen on the UI thread.
                Handler mHandler1 = new Handler(Looper.getMainLooper());
                mHandler1.post(() -> {
                    Bundle b = new Bundle();
                    b.putString("DATE", "TEST");
                    mListener = fragment;
                    mListener.onError(b);
                });

            } else {
                Handler mHandler2 = new Handler(Looper.getMainLooper());

                //Run after sending is complete
                mHandler2.post(() -> {
                    Bundle b = new Bundle();
                    b.putString("DATE", "TEST");
                    mListener = fragment;
                    mListener.onComplete(data[0]);
                });

            }
        });
        thread.start();

    }

}
