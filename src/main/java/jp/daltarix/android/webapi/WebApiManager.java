/*
 * Process-wide singleton that owns one Volley request queue built on LaluneHurlStack. It tags each
 * queued request and gives it a retry policy, a LaluneRetryPolicy unless one is passed in. It also
 * offers cancellation, cache clearing and start/stop on that queue. Volley.newRequestQueue starts
 * the queue when creating it, so startQueue matters only after stopQueue.
 */
package jp.daltarix.android.webapi;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * ネットワークアクセスのマネージャクラス
 */
public class WebApiManager {
    private static final String TAG = WebApiManager.class.getSimpleName();
    /**
     * Also the default timeout of LaluneRetryPolicy.
     */
    public static final int TIMEOUT_MS = 10 * 1000; // タイムアウト10秒

    private Context mContext;
    private RequestQueue mQueue;
    private static WebApiManager sInstance;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    private WebApiManager(Context context) {
        mContext = context;
        mQueue = getRequestQueue();
    }

    /**
     * WebApiManagerのインスタンスを取得する。
     * シングルトンとする。
     *
     * @param context コンテキスト
     * @return HTTPリクエストマネージャーのインスタンス
     */
    public static synchronized WebApiManager getInstance(Context context) {
        if (sInstance == null) {
            // The first caller's context is kept for the life of the process; later calls ignore
            // their argument.
            sInstance = new WebApiManager(context);
        }
        return sInstance;
    }

    /**
     * 指定したリクエストをキューに追加する。
     * タグはクラス名とする
     *
     * @param req  リクエスト情報
     */
    public <T> void addToRequestQueue(Request<T> req) {
        addToRequestQueue(req, TAG);
    }

    /**
     * 指定したリクエストをキューに追加する。
     *
     * @param req リクエスト情報
     * @param tag リクエストキャンセル時に使用する名前（通常はクラス名）
     *
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        addToRequestQueue(req, tag, new LaluneRetryPolicy());
    }

    public <T> void addToRequestQueue(Request<T> req, String tag, DefaultRetryPolicy policy) {
        // An empty tag falls back to the class name; a null tag throws NullPointerException.
        req.setTag(tag.equals("") ? TAG : tag);
        // Replaces whatever policy the request already carried.
        req.setRetryPolicy(policy);
        getRequestQueue().add(req);
    }

    /**
     * リクエストをキャンセルする
     *
     * @param tag リクエストキャンセル時に使用する名前（通常はクラス名）
     */
    public void cancelRequest(final String tag) {
        // Only GET requests with a matching tag are cancelled; POST and PUT requests under the
        // same tag keep running.
        RequestQueue.RequestFilter filter = req -> {
            String rTag = (String)req.getTag();
            if (req.getMethod() == Request.Method.GET && rTag != null) {
                return rTag.equals(tag);
            } else {
                return false;
            }
        };
        getRequestQueue().cancelAll(filter);
    }

    /**
     * リクエストキューを取得する。
     *
     * @return RequestQueue
     */
    public RequestQueue getRequestQueue() {
        // Created lazily; the constructor calls this, so any instance from getInstance already
        // holds a queue.
        if (mQueue == null) {
            // LaluneHurlStackを使用する
            mQueue = Volley.newRequestQueue(mContext, new LaluneHurlStack(mContext));
        }
        return mQueue;
    }

    /**
     * キャッシュを削除
     */
    public void removeAllCache() {
        // Clears Volley's cached responses for all requests.
        getRequestQueue().getCache().clear();
    }

    /**
     * キーに一致したキャッシュを削除
     * @param key クリアするキー
     */
    public void removeCache(String key) {
        getRequestQueue().getCache().remove(key);
    }

    /**
     * 非同期処理を開始する。
     */
    public void startQueue() {
        RequestQueue reqQueue = getRequestQueue();
        if (reqQueue != null) {
            reqQueue.start();
        }
    }

    /**
     * 非同期処理を停止する。
     */
    public void stopQueue() {
        RequestQueue reqQueue = getRequestQueue();
        if (reqQueue != null) {
            reqQueue.stop();
        }
    }
}
