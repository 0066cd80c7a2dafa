/*
 * Volley retry policy that allows no retries by default. Once setForceRetry is called it permits
 * one extra attempt, and the HTTP stack sets that flag after a 401 token refresh.
 */
package jp.daltarix.android.webapi;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

/**
 * Volleyのリトライなし（強制リトライ時のみ一度リトライ）のRetryPolicy
 */
public class LaluneRetryPolicy extends DefaultRetryPolicy {

    private static final String TAG = LaluneRetryPolicy.class.getSimpleName();

    /** リトライ回数の初期値 */
    public static final int MAX_RETRIES = 0;

    /** コンストラクタ */
    public LaluneRetryPolicy() {
        // Uses the manager's 10-second timeout and zero retries, so only a forced retry can repeat
        // a request.
        this(WebApiManager.TIMEOUT_MS, MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * コンストラクタ
     * @param initialTimeoutMs リクエストタイムアウト(ms)
     * @param maxNumRetries リクエスト失敗時のリトライ回数
     * @param backoffMultiplier リクエスト毎のタイムアウト時間を変動させる係数
     */
    public LaluneRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }

    /** リトライ処理フラグ（一度だけリトライする） */
    private boolean mForceRetry = false;
    /** 最大リトライ回数（一度だけリトライする） */
    private static final int MAX_FORCE_RETRIES = 1;
    /** リトライ中カウント */
    private int mForceRetryCount = 0;

    /**
     * リトライ回数設定を無視してリトライ実施
     */
    @Override
    protected boolean hasAttemptRemaining() {
        // The count is never reset, so one policy instance allows at most one forced retry in
        // total.
        if (mForceRetry && mForceRetryCount < MAX_FORCE_RETRIES) {
            mForceRetryCount++;
            return true;
        }
        return super.hasAttemptRemaining();
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        // DefaultRetryPolicy.retry raises the timeout and calls hasAttemptRemaining, e.g. 10 s
        // becomes 20 s with the default multiplier 1.
        super.retry(error);
        // Cleared after the retry is counted, so any later failure needs a new setForceRetry.
        mForceRetry = false;
    }

    /** 強制リトライフラグ */
    public void setForceRetry() {
        mForceRetry = true;
    }

}
