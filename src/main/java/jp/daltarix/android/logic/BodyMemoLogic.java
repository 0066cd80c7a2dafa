/*
 * Keeps body memo records in sync between the local database and a web API. appDatabaseRun writes
 * a JSON array from the API into the database inside one transaction. It turns hyphenated dates
 * into slashed ones and rolls back the whole batch on any error. appDatabaseSendToNotInsertWebAPI
 * works the other way: it reads unsent rows, builds a single request with one action per row
 * status, posts it, and then marks each date the server lists under "success" as sent. Dates are
 * stored with slashes and sent with hyphens, so the conversions in both methods have to stay
 * paired.
 */
package jp.daltarix.android.logic;

import android.content.Context;

import java.util.List;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dao.BodyMemoDao;
import jp.daltarix.android.dto.BodyMemoDto;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.BodyMemo;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * メモicon処理ロジック
 *
 */
public class BodyMemoLogic {

    /******************************************************************
     * フィールド
     ******************************************************************/
    /** 日付フォーマット */
    public final static String DATE_PATTERN = "yyyy/MM/dd";

    /**
     * Keys read from each element of the API response in appDatabaseRun; the sending method writes
     * the same names as literals, so a change must be made in both places.
     */
    public final static String KEY_DATE = "date";
    public final static String KEY_BIORHYTHM = "biorhythm";
    public final static String KEY_ICONS = "event_icons";
    public final static String KEY_MEMO = "memo";

    /**
     * Handed to every BodyMemoDao these methods create.
     */
    Context context;

    /******************************************************************
     * コンストラクタ
     ******************************************************************/
    /**
     * コンストラクタ
     */
    public BodyMemoLogic(Context context) {
        this.context = context;
    }

    /******************************************************************
     * パブリック メソッド
     ******************************************************************/

    /**
     * WebAPIから取得したBodyMemoデータをデータベースへ反映
     *
     * @return 成功時true、失敗時false
     */
    public boolean appDatabaseRun(JSONArray response) {
        // A new DAO is made for each call, and the transaction started below exists only on this
        // instance.
        BodyMemoDao dao = new BodyMemoDao(context);
        // Stays true unless some step in the try block throws.
        boolean flag = true;

        try {

            // Every element of the response is applied in one transaction, so a failure on any
            // element leaves none of them written.
            dao.startTransaction();

            for (int i = 0; i < response.length(); i++) {

                BodyMemoDto dto = new BodyMemoDto();
                // API dates use hyphens and are rewritten to the stored DATE_PATTERN form, so
                // "yyyy-MM-dd" becomes "yyyy/MM/dd".
                dto.setCreated(response.getJSONObject(i).getString(KEY_DATE).replace("-", "/"));
                dto.setSfeeling(response.getJSONObject(i).getString(KEY_BIORHYTHM));

                if (response.getJSONObject(i).getJSONArray(KEY_ICONS) != null) {
                    // Copies the event icon array into a String array of the same length, in
                    // order.
                    String[] icon = new String[response.getJSONObject(i).getJSONArray(KEY_ICONS).length()];
                    for (int j = 0; j < response.getJSONObject(i).getJSONArray(KEY_ICONS).length(); j++) {
                        icon[j] = response.getJSONObject(i).getJSONArray(KEY_ICONS).getString(j);
                    }
                    dto.setSicon(icon);
                }

                dto.setSmemo(response.getJSONObject(i).getString(KEY_MEMO));
                // Rows received from the server are always stored as not deleted.
                dto.setDeleteFlag(0);

                dao.updateFromWebAPI(dto);
            }

            dao.endTransaction();

        }catch (Exception e) {
            Timber.e(e);
            // On any failure the batch is rolled back and the method returns false instead of
            // throwing.
            dao.rollbackTransaction();
            flag = false;
        }

        return flag;
    }

    /**
     * 未送信のBodyMemoデータをWebAPIへ送信
     *
     *
     * @throws Exception
     *             例外エラー
     */
    public void appDatabaseSendToNotInsertWebAPI(MainActivity activity) throws Exception {

        ApplicationSetting appSet = new ApplicationSetting(activity.getApplicationContext());

        // Only members may send; non-members get an exception before the database is read.
        if(!appSet.isMembership()){
            throw new Exception("");
        }

        try {
            BodyMemo bodyMemo = new BodyMemo();

            //BodyMemoデータベース取得
            BodyMemoDao dao = new BodyMemoDao(context);
            // Only rows not yet sent are collected; their status decides the action sent for each
            // one.
            List<BodyMemoDto> dto = dao.select_from_date_no_send();
            JSONObject paramObject = new JSONObject();

            JSONArray data = new JSONArray();
            for (int i = 0; i < dto.size(); i++) {
                JSONObject object = new JSONObject();
                // A fresh icon array per row keeps icons from piling up across rows.
                JSONArray icon = new JSONArray();
                // ADDED maps to "add" and MODIFIED to "change", each with the full fields. DELETED
                // maps to "delete" with only the date. Any other status appends an empty object.
                if (dto.get(i).getSstatus().equals("ADDED")) {
                    object.put("action_type", "add");
                    object.put("date", dto.get(i).getCreated().replaceAll("/", "-"));
                    object.put("biorhythm", dto.get(i).getSfeeling());
                    // event_icons is left out entirely when the row has no icon array.
                    if (dto.get(i).getSicon() != null) {
                        for (int j = 0; j < dto.get(i).getSicon().length; j++) {
                            icon.put(dto.get(i).getSicon()[j]);

                        }
                        object.put("event_icons", icon);
                    }
                    object.put("memo", dto.get(i).getSmemo());

                } else if (dto.get(i).getSstatus().equals("MODIFIED")) {
                    object.put("action_type", "change");
                    object.put("date", dto.get(i).getCreated().replaceAll("/", "-"));
                    object.put("biorhythm", dto.get(i).getSfeeling());
                    if (dto.get(i).getSicon() != null) {
                        for (int j = 0; j < dto.get(i).getSicon().length; j++) {
                            icon.put(dto.get(i).getSicon()[j]);
                        }
                        object.put("event_icons", icon);
                    }
                    object.put("memo", dto.get(i).getSmemo());

                } else if (dto.get(i).getSstatus().equals("DELETED")) {
                    object.put("action_type", "delete");
                    object.put("date", dto.get(i).getCreated().replaceAll("/", "-"));
                }
                data.put(object);
            }
            // The API is called only when at least one unsent row exists.
            if (dto.size() > 0) {
                paramObject.put("data", data);
                JSONObject result = bodyMemo.addBodyMemoFromWebAPI(paramObject);
                // Only the dates the server returns under "success" are marked clean, after
                // converting them back to slashes. Rows not listed stay unsent and are sent again
                // on the next call.
                JSONArray succses = result.getJSONArray("success");
                for (int i = 0; i < succses.length(); i++) {
                    dao.updateCleanFromWebAPI(succses.get(i).toString().replaceAll("-", "/"));
                }

            }
        } catch (Exception e) {
            // Any failure, including a missing "success" array, is logged. A new exception is then
            // thrown that does not carry the caught one.
            Timber.e(e);
            throw new Exception("");
        }
    }

}
