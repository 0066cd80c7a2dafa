/*
 * Holds one endpoint's URL and HTTP method name, built either directly or by Gson from the
 * api_config JSON, and converts the method name to a Volley Request.Method constant when asked.
 */
package jp.daltarix.android.model;

import com.android.volley.Request;

/**
 * <h1>クラスの説明</h1>
 * <p>
 * JSONから読み取ったAPIの詳細
 *
 */
public class ApiItem {

    private String url;
    private String method;

    /* コンストラクタ */
    public ApiItem(String url, String method) {
        this.url = url;
        this.method = method;
    }

    /**
     * <h2>本関数の説明</h2>
     * <p>
     * 内部で使用するAPIメソッド一覧をvolley形式の値に変換する
     *
     * @param method APIリクエストメソッド名
     * @return volleyのリクエストメソッド
     */
    private int getVolleyHttpMethod(String method) {
        // Names must match exactly in upper case; an unknown name throws IllegalArgumentException,
        // and a null name makes the String switch throw NullPointerException.
        switch (method) {
            case "DEPRECATED_GET_OR_POST":
                return Request.Method.DEPRECATED_GET_OR_POST;
            case "OPTIONS":
                return Request.Method.OPTIONS;
            case "GET":
                return Request.Method.GET;
            case "PUT":
                return Request.Method.PUT;
            case "HEAD":
                return Request.Method.HEAD;
            case "POST":
                return Request.Method.POST;
            case "PATCH":
                return Request.Method.PATCH;
            case "TRACE":
                return Request.Method.TRACE;
            case "DELETE":
                return Request.Method.DELETE;
            default:
                throw new IllegalArgumentException("Illegal HTTP method: " + method);
        }
    }

    public int getMethod() {
        // The conversion runs on every call, so a bad method name surfaces when a request is
        // built, not when the item is created.
        return getVolleyHttpMethod(this.method);
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String toString() {
        return "ApiItem[" + this.method + "]" + this.url;
    }
}
