/*
 * Passes body-memo add and fetch calls straight through to the BodyMemoRepository singleton and
 * returns its JSON results unchanged, with no state of its own.
 */
package jp.daltarix.android.model;

import java.io.IOException;

import jp.daltarix.android.webapi.repository.BodyMemoRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyMemo {
    public static final String TAG = "BodyMemo";

    /**
     * <h2>本関数の説明</h2>
     * <p>ボディーメモを更新する。
     *
     * @param targetObject POSTする内容
     * @return 取得結果
     * @throws IOException   入出力のエラー
     * @throws JSONException json関連のエラー
     */
    public JSONObject addBodyMemoFromWebAPI(JSONObject targetObject) throws IOException, JSONException {
        // IOException and JSONException from the repository reach the caller unhandled.
        return BodyMemoRepository.INSTANCE.addBodyMemoFromWebAPI(targetObject);
    }

    /**
     * <h2>本関数の説明</h2>
     * <p>ボディーメモを取得する。
     *
     * @return 取得結果
     */
    public JSONObject getBodyMemoFromWebAPI() {
        return BodyMemoRepository.INSTANCE.getBodyMemoFromWebAPI();
    }
}
