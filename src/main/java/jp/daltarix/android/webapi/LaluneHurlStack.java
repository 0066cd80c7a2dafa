package jp.daltarix.android.webapi;

import android.content.Context;

import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.daltarix.android.model.AccessToken;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.util.WebUtil;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * LaluneAPIの共通リクエスト用独自HttpStack
 */
public class LaluneHurlStack extends HurlStack {

    /**
     * Serializes 401 handling across concurrent requests and guards mLastRefreshAccessToken.
     */
    private final Object mLock = new Object();

    private Context mContext;

    /**
     * アクセストークン再取得の直近実行時間ミリ秒
     */
    private long mLastRefreshAccessToken;

    /**
     * LaluneAPI URL定数 <br/>
     * 注意: URL構造に依存する処理があるため、必ず正規のホスト名を指定すること
     */
    private static final URL LALUNE_API_URL;

    static {
        try {
            // Only requests on this host whose path starts with this path get the common headers,
            // e.g. "/v2/weight/get".
            LALUNE_API_URL = new URL("https://api.service.example/v2");
        } catch (MalformedURLException e) {
            // URLが不正な場合はクラス初期化時に失敗させる
            throw new ExceptionInInitializerError("Invalid LALUNE_API_HOST configuration: " + "https://api.service.example/v2" + ". This is a critical configuration error that must be fixed.");
        }
    }

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    LaluneHurlStack(Context context) {
        mContext = context;
        mLastRefreshAccessToken = 0L;
    }

    /**
     * Volleyのリクエストボディ情報をパラメータ形式に変換する
     *
     * @param request リクエスト情報
     * @return パラメータハッシュ
     * @throws ApiFailedException リクエストボディの変換に失敗したら例外発生
     */
    private Map<String, String> convertBodyToParams(Request<?> request) throws ApiFailedException {
        // A null body gives null params. A body from any other request type throws
        // IllegalArgumentException, which leaves executeRequest unwrapped.
        byte[] body = request.getBody();
        if (body == null) {
            return null;
        } else if (request instanceof JsonObjectRequest) {
            return convertJsonObjectBodyToParams(body);
        } else if (request instanceof StringRequest) {
            return convertStringBodyToParams(body);
        }

        // 対応してないリクエスト種別
        throw new IllegalArgumentException();
    }

    /**
     * JsonObject形式のリクエストボディデータをパラメータ形式に変換する
     *
     * @param body JsonObject形式のリクエストボディ
     * @return パラメータハッシュ
     * @throws ApiFailedException リクエストボディの変換に失敗したら例外発生
     */
    static Map<String, String> convertJsonObjectBodyToParams(byte[] body) throws ApiFailedException {
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject json = new JSONObject(new String(body));
            for (Iterator<String> i = json.keys(); i.hasNext(); ) {
                String name = i.next();
                // Only top-level keys are read. getString turns numbers and nested objects into
                // their text form.
                String value = json.getString(name);
                params.put(name, value);
            }
        } catch (JSONException e) {
            Timber.e(e);
            throw new ApiFailedException(e);
        }
        return params;
    }

    /**
     * 文字列形式のリクエストボディデータをパラメータ形式に変換する
     * <ul>
     * <li>エンコードはUTF-8とする</li>
     * </ul>
     *
     * @param body 文字列形式のリクエストボディ
     * @return パラメータハッシュ
     * @throws ApiFailedException リクエストボディの変換に失敗したら例外発生
     */
    private Map<String, String> convertStringBodyToParams(byte[] body) throws ApiFailedException {
        Map<String, String> params = new HashMap<>();
        String paramsString = new String(body);
        for (String s : paramsString.split("&")) {
            String[] paramArray = s.split("=");
            String name = paramArray[0];
            // A missing or empty value becomes "". "a=1&b=&c" gives {a=1, b=, c=}, and a repeated
            // name keeps its last value.
            String value = (paramArray.length == 2) ? paramArray[1] : "";
            try {
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Timber.e(e);
                throw new ApiFailedException(e);
            }
        }
        return params;
    }

    /**
     * LaluneAPIへのリクエストか確認する
     *
     * @param url URL情報
     * @return true: APIリクエスト
     */
    private boolean isTargetApiRequest(URL url) {
        // LALUNE_API_URLがnullの場合はfalseを返す（防御的プログラミング）
        if (LALUNE_API_URL == null || url == null) {
            return false;
        }

        // The host is compared case-insensitively, but the path prefix check is case-sensitive.
        String oriHost = LALUNE_API_URL.getHost();
        String reqHost = url.getHost();
        String ori = LALUNE_API_URL.getPath();
        String req = url.getPath();
        // ホスト名とパス名まで一致で判断
        return oriHost != null && oriHost.equalsIgnoreCase(reqHost) && req.startsWith(ori);
    }

    /**
     * Called to create a {@link HttpURLConnection} for the specified {@code url}.
     */
    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection urlConnection = super.createConnection(url);

        // 機種情報を含めたUserAgent生成
        StringBuilder userAgent = new StringBuilder();
        // If http.agent is unset, the literal "null" is appended.
        userAgent.append(System.getProperty("http.agent"));
        userAgent.append(" ");
        userAgent.append(WebUtil.getLaluneUserAgent(mContext));

        urlConnection.setRequestProperty("User-Agent", userAgent.toString());
        return urlConnection;
    }

    /**
     * 独自共通処理を実装するために{@link HurlStack#executeRequest(Request, Map)}をオーバーライド
     */
    @Override
    @SneakyThrows
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) {
        // Works on a copy so the caller's map is untouched. Common headers added later replace
        // same-named ones.
        Map<String, String> headers = new HashMap<>(additionalHeaders);
        String requestUrl = request.getUrl();

        // LalunePlatform APIなど、LALUNE_API_HOSTとは異なるドメインへのリクエストをスキップ
        // 対象ホストのリクエストのみヘッダー情報を追加する
        try {
            URL url = new URL(requestUrl);
            // Requests to other hosts pass through without the common headers.
            if (isTargetApiRequest(url)) {
                try {
                    ApplicationSetting setting = new ApplicationSetting(mContext);
                    // The body must be readable before sending because its params feed header
                    // generation.
                    Map<String, String> requestParams = convertBodyToParams(request);

                    // 共通ヘッダー情報を追加
                    Map<String, String> newRequestParams =
                            WebUtil.getLaluneRequestHeader(setting, request.getMethod(), requestUrl, requestParams);
                    headers.putAll(newRequestParams);
                } catch (ApiFailedException e) {
                    // リクエストボディの変換処理で例外発生した場合
                    Timber.e(e);
                    // Conversion failures leave through the IOException path, like network errors.
                    throw new IOException("Failed to generate Lalune request headers", e);
                }
            }
        } catch (MalformedURLException e) {
            // URLのパースに失敗した場合は致命的なエラーとして処理し、例外を投げる
            Timber.wtf(e, "Critical error: URL parsing failed for request. URL: %s, API_HOST: %s", requestUrl, "https://api.service.example/v2");
            // 致命的なエラーのため、リクエストが設定値通りでないことを明示するため例外を投げる
            throw new IOException("Request URL parsing failed: " + requestUrl, e);
        }

        // 元々の処理を呼び出す
        HttpResponse httpResponse = super.executeRequest(request, headers);
        // Only 200 and 401 get extra handling. Any other status is returned untouched.
        int status = httpResponse.getStatusCode();

        if (status == HttpURLConnection.HTTP_OK) {
            // httpレスポンスヘッダーからラルネやLaluneAPIの共通ヘッダー情報を取得する
            Map<String, String> responseHeaders = new HashMap<>();
            List<String> responseHeaderNames = WebUtil.getLaluneResponseHeaderNames();

            for (Header header : httpResponse.getHeaders()) {
                // Names are lowercased before lookup, so the header-name list must hold lowercase
                // names to match.
                String name = header.getName().toLowerCase();
                // レスポンスヘッダー情報から必要な情報を抽出
                if (responseHeaderNames.contains(name)) {
                    responseHeaders.put(name, header.getValue());
                }
            }

            // 抽出した共通ヘッダー情報の処理を実行する
            WebUtil.executeLaluneOriginalHeaderProcess(mContext, responseHeaders, null);

        } else if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
            synchronized (mLock) {
                boolean refreshed = true;
                // トークン再発行処理を30秒の間に1回だけにする。
                // 複数リクエスト時に多重で取りに行かないようにする
                if ((mLastRefreshAccessToken + 30000L) < System.currentTimeMillis()) {
                    // アクセストークンの再取得処理
                    refreshed = AccessToken.refreshAccessToken(mContext);
                    if (refreshed) {
                        mLastRefreshAccessToken = System.currentTimeMillis();
                    }
                }
                // 直後の処理で呼ばれる mCurrentRetryCount < mMaxNumRetries のチェックではじかれないようにしておく
                if (refreshed) {
                    // The forced retry applies only to LaluneRetryPolicy. Other policies keep
                    // their own counts.
                    RetryPolicy retry = request.getRetryPolicy();
                    if (retry instanceof LaluneRetryPolicy) {
                        ((LaluneRetryPolicy)retry).setForceRetry();
                    }
                }
            }
        }
        return httpResponse;
    }
}
